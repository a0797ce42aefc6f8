/*
 * Lists Area names as single-line menu rows, one of which is highlighted. getView reuses recycled
 * rows through a Wrapper held in the view's tag, sets each row's text and tag to the area name,
 * and marks the row whose index equals selectedPosition. selectedPosition starts at 0, so the
 * first area is highlighted until setSelectedPosition picks another.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.vo.Area;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MenuAreaAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	DisplayImageOptions options;
	private List<Area> list;
	private int selectedPosition = 0;

	public MenuAreaAdapter(Context context, List<Area> list) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The new index shows only once rows are bound again, for instance after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_fb_parent_munu, null);
			wrapper = new Wrapper();
			wrapper.tv_category = (TextView) convertView
					.findViewById(R.id.tv_fb_parent_category);
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}
		Area data = list.get(position);
		wrapper.tv_category.setTag(data.getName());
		wrapper.tv_category.setText(data.getName());

		// Both branches set the state, since a recycled row may still hold the selection of
		// another area.
		if (position == selectedPosition) {
			wrapper.tv_category.setSelected(true);
		} else {
			wrapper.tv_category.setSelected(false);
		}
		return convertView;
	}

	static class Wrapper {
		TextView tv_category;
	}

}
