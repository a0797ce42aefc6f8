/*
 * Binds a list of SubMunu entries to rows with a visible name label and a second TextView that
 * only carries the entry's id as its tag. getView reuses recycled rows through a Wrapper kept in
 * the view's tag and writes the name and id into those views on every bind. selectedPosition
 * starts at 0 and is changed by setSelectedPosition; the row at that index is drawn selected.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.vo.SubMunu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class GrandSonCategoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	DisplayImageOptions options;
	private List<SubMunu> list;
	private int selectedPosition =0;

	public GrandSonCategoryAdapter(Context context, List<SubMunu> list) {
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
	 * Stores the index only; rows update on their next getView, such as after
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
					.inflate(R.layout.item_grandson_munu, null);
			wrapper = new Wrapper();
			wrapper.tv_category = (TextView) convertView
					.findViewById(R.id.tv_grandson_category);
			wrapper.tv_category_gone = (TextView) convertView
					.findViewById(R.id.tv_grandson_gone_category);
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}
		SubMunu data = list.get(position);
		wrapper.tv_category.setTag(data.getCouclass_name());
		wrapper.tv_category_gone.setTag(data.getId());
		wrapper.tv_category.setText(data.getCouclass_name());
		// Selection is cleared explicitly in the else branch because recycled rows keep their last
		// selected state.
		if (position == selectedPosition) {
			wrapper.tv_category.setSelected(true);
		} else {
			wrapper.tv_category.setSelected(false);
		}
		return convertView;
	}
	static class Wrapper {
		TextView tv_category;
		TextView tv_category_gone;
	}

}
