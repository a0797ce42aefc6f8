/*
 * Binds ParentMunu items into item_parent_munu rows that show each subclass name, and marks one
 * row as selected through the TextView's selected state. selectedPosition starts at 0, so the
 * first row is selected before any call. setSelectedPosition only stores the index, so callers
 * must call notifyDataSetChanged for the highlight to move. Each TextView carries its item's id as
 * its tag.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.vo.ParentMunu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ParentCategoryAdapter extends BaseAdapter {

	private List<ParentMunu> list;
	private LayoutInflater inflater;
	private Context context;

	DisplayImageOptions options;
	private int selectedPosition = 0;

	public ParentCategoryAdapter(Context context, List<ParentMunu> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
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

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_parent_munu, null);
			wrapper = new Wrapper();
			wrapper.tv_category = (TextView) convertView
					.findViewById(R.id.tv_category);
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}

		ParentMunu data = this.list.get(position);
		// Stores the id on the view so click code can read it without looking up the list.
		wrapper.tv_category.setTag(data.getId());
		wrapper.tv_category.setText(data.getSubclass_name());

		// Both branches are needed: a recycled view may still be selected from its previous row.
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
