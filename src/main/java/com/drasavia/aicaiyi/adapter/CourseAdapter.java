/*
 * Fills a grid whose cells are described by maps. Each map's "type" entry picks a week-header cell
 * ("1") or a day cell ("2"), and its "week" or "image" entry supplies the content. getItemViewType
 * and getView parse the same "type" value, so a recycled view only comes back for a map of its own
 * layout. Every day cell's tag is reset to 0 on every bind.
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

public class CourseAdapter	 extends BaseAdapter{
	private List<Map<String, Object>> maplist;
	private Context context;
	private LayoutInflater inflater;
	public CourseAdapter(Context context, List<Map<String, Object>> maplist){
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
		// "1" maps to 0 and "2" maps to 1. Type must be one of these, since getViewTypeCount
		// reports two types, and those types must be 0 and 1.
		return Integer.parseInt(maplist.get(position).get("type").toString()) - 1;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final Map<String, Object> map = maplist.get(position);
		if(convertView == null){
			holder = new ViewHolder();
			switch (Integer.parseInt(map.get("type").toString())) {
			case 1:
				convertView = inflater.inflate(R.layout.adapter_grid_item_one, null);
				holder.item_week = (TextView)convertView.findViewById(R.id.item_week);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.adapter_grid_item_two, null);
				holder.image_day = (ImageView)convertView.findViewById(R.id.image_day);
				break;
			default:
				break;
			}
			// Kept under a key: a day cell is the image_day view itself, whose own tag is its slot state.
			convertView.setTag(R.id.image_day, holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.id.image_day);
		}
		// Which branch runs depends on the layout the recycled view was inflated with; the view types
		// make that the current map's type.
		if(holder.image_day == null){
			holder.item_week.setText(map.get("week").toString());
		}
		if (holder.item_week == null) {
			// The "image" value's string form is parsed as an int and used as a drawable resource
			// id, so it must be a decimal number.
			holder.image_day.setImageResource(Integer.parseInt(map.get("image").toString()));
			holder.image_day.setTag(0);
		}
		return convertView;
	}
	static class ViewHolder{
		TextView item_week;
		ImageView image_day;
	}
}
