/*
 * Fills a grid of week-header and day cells from maps, in the same way as the other type-driven
 * grid adapters. Each day cell also records its map's "click" value in the image view's tag, and
 * that tag is rebuilt on each bind. The holder is kept under a keyed tag so the image view's own
 * tag stays free for that value.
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

public class CourseBuyAdapter extends BaseAdapter{
	
	private List<Map<String, Object>> maplist;
	private Context context;
	private LayoutInflater inflater;

	public CourseBuyAdapter(Context context, List<Map<String, Object>> maplist){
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
		// "1" maps to 0 (header) and "2" maps to 1 (day), the same parse getView uses to pick a
		// layout.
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
			// Kept under a key: a day cell is the image_day view itself, whose own tag is its slot state.
			convertView.setTag(R.id.image_day, holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.id.image_day);
		}
		if(holder.image_day == null){
			holder.item_week.setText(map.get("week").toString());
		}

		if (holder.item_week == null) {
			holder.image_day.setImageResource(Integer.parseInt(map.get("image").toString()));
			// The mapping is inverted: "click" "1" stores tag 0 and "0" stores tag 1. Any other
			// value leaves the tag the cell got at its previous binding, and a missing "click"
			// entry throws on toString.
			String click = map.get("click").toString();
			if (click.equals("1")) {
				holder.image_day.setTag(0);
			} else if (click.equals("0")) {
				holder.image_day.setTag(1);
			}
		}
		return convertView;
	}
	static class ViewHolder{
		TextView item_week;
		ImageView image_day;
	}

}
