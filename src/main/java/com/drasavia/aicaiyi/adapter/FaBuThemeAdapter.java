/*
 * Binds a list of ThemeName items to one-line rows and marks a single row as selected. getView
 * reuses recycled rows through a Wrapper kept in the view's tag, writes the name as text, and
 * stores the item's id and name as tags so they can be read back from the row's views.
 * selectedPosition starts at 0, so the first row is selected until setSelectedPosition records
 * another index.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.vo.ThemeName;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class FaBuThemeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	DisplayImageOptions options;
	private List<ThemeName> list;
	private int selectedPosition;

	public FaBuThemeAdapter(Context context, List<ThemeName> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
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
	 * Visible rows change only when getView runs again, for instance after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_parent_munu, null);
			wrapper = new Wrapper();
			wrapper.tv_themeName = (TextView) convertView
					.findViewById(R.id.tv_category);
			wrapper.tv_category_name = (TextView) convertView
					.findViewById(R.id.tv_category_name);
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}

		ThemeName data = list.get(position);
		wrapper.tv_themeName.setTag(data.getId());
		wrapper.tv_themeName.setText(data.getName());
		wrapper.tv_category_name.setTag(data.getName());
		// Both branches set the state, because a recycled row may still carry the selection of an
		// earlier position.
		if (position == selectedPosition) {
			wrapper.tv_themeName.setSelected(true);
		} else {
			wrapper.tv_themeName.setSelected(false);
		}
		return convertView;
	}

	static class Wrapper {
		TextView tv_themeName;
		TextView tv_category_name;

	}


}
