/*
 * Binds ParentMunu items into item_son_munu rows and keeps one selected row, in the same way as
 * the parent category list. The selection index starts at 0 and changes only through
 * setSelectedPosition. The view is not redrawn until the caller calls notifyDataSetChanged. The id
 * of each item is stored as the tag of its tv_son_category view for click handlers.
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

public class SonCategoryAdapter extends BaseAdapter {

	private List<ParentMunu> list;
	private LayoutInflater inflater;
	private Context context;

	DisplayImageOptions options;
	private int selectedPosition = 0;

	public SonCategoryAdapter(Context context, List<ParentMunu> list) {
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
			convertView = inflater.inflate(R.layout.item_son_munu, null);
			wrapper = new Wrapper();
			wrapper.tv_category = (TextView) convertView
					.findViewById(R.id.tv_son_category);
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}
		ParentMunu data = this.list.get(position);
		// The tag carries the item id, so a click can identify the subcategory from the view
		// alone.
		wrapper.tv_category.setTag(data.getId());
		wrapper.tv_category.setText(data.getSubclass_name());

		// Resets the selected state on every bind, since recycled rows keep their earlier state.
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
