/*
 * Fills a grid of week-header and day cells from maps. Each map's "type" entry ("1" or "2") picks
 * the cell layout and also serves as the view type, and "week" or "image" gives the content. No
 * state is written on the day cell's image view, so the holder is kept as the view's plain tag.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;

import java.util.List;
import java.util.Map;

public class CourseTeacherAdapter extends BaseAdapter{
	
	private List<Map<String, Object>> maplist;
	private Context context;
	private LayoutInflater inflater;

	public CourseTeacherAdapter(Context context, List<Map<String, Object>> maplist){
		this.maplist = maplist;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}



	@Override
	public int getCount() {
		return maplist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type "1" gives view type 0 and "2" gives 1, within the two types reported above.
		return Integer.parseInt(maplist.get(position).get("type").toString()) - 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Map<String, Object> map = maplist.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			switch (Integer.parseInt(map.get("type").toString())) {
			case 1:
				convertView = inflater.inflate(R.layout.adapter_grid_item_one,null);
				holder.item_week = (TextView) convertView.findViewById(R.id.item_week);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.adapter_grid_item_two, null);
				holder.image_day = (ImageView)convertView.findViewById(R.id.image_day);
				break;
			default:
				break;
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A cell keeps its first layout, so the branch follows the view; the view types hand it
		// only cells of the map's type.
		if(holder.image_day == null){
			holder.item_week.setText(map.get("week").toString());
		}

		if (holder.item_week == null) {
			// "image" must hold a drawable resource id whose string form parses as an int.
			holder.image_day.setImageResource(Integer.parseInt(map.get("image").toString()));
		}
		return convertView;
	}
	static class ViewHolder{
		TextView item_week;
		ImageView image_day;
	}

}
