/*
 * Lists Province names as single-line menu rows with one row marked selected. getView reuses rows
 * via a Wrapper stored as the view's tag, writes the province name as text and as the TextView's
 * tag, and compares the position with selectedPosition. That index starts at 0, so the first
 * province is selected until setSelectedPosition moves it.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.vo.Province;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MenuProvinceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	DisplayImageOptions options;
	private List<Province> list;
	private int selectedPosition = 0;

	public MenuProvinceAdapter(Context context, List<Province> list) {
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
	 * Changes nothing on screen by itself; rows reflect it on their next getView, such as after
	 * notifyDataSetChanged.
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
		Province pv = list.get(position);
		wrapper.tv_category.setTag(pv.getName());
		wrapper.tv_category.setText(pv.getName());

		// Each bind sets the state both ways, since a reused row may carry selection from another
		// position.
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
