/*
 * Lists Munu class names as single-line menu rows and highlights one of them. Rows are inflated
 * once and reused through a Wrapper kept in the view's tag; each bind writes the class name as
 * both text and tag, so the name can be read back from the TextView. selectedPosition starts at 0,
 * so the first row is highlighted until setSelectedPosition is called.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.vo.Munu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MenuCategoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	DisplayImageOptions options;
	private List<Munu> list;
	private int selectedPosition =0;

	public MenuCategoryAdapter(Context context, List<Munu> list) {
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
	 * Only records the index; visible rows follow after the adapter is rebound, for example by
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
		Munu data = list.get(position);
		wrapper.tv_category.setTag(data.getClassName());
		wrapper.tv_category.setText(data.getClassName());
		// Selection is set on every bind, true or false, because reused rows keep their last
		// state.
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
