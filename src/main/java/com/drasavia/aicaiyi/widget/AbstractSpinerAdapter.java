/*
 * List adapter that shows each item, via String.valueOf, as a padded row of text and marks one row
 * as selected. refreshData replaces the list and the selected index together, then redraws.
 */
package com.drasavia.aicaiyi.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框的列表：每行一个文字，选中的一行高亮
 */
public class AbstractSpinerAdapter<T> extends BaseAdapter {

	public static interface IOnItemSelectListener {
		/**
		 * Receives the index of the row that was picked.
		 */
		void onItemClick(int pos);
	}

	private Context context;
	private List<T> list = new ArrayList<T>();
	/**
	 * -1 means no row is marked.
	 */
	private int selectItem = -1;

	public AbstractSpinerAdapter(Context context) {
		this.context = context;
	}

	public void refreshData(List<T> objects, int selIndex) {
		// Stores the caller's list as given, so later outside changes show on the next redraw.
		// objects must not be null, since getCount calls size() on it.
		list = objects;
		selectItem = selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView as a TextView, because every row this adapter makes is one.
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(context);
			text.setPadding(20, 20, 20, 20);
			text.setTextSize(16);
		}
		text.setText(String.valueOf(list.get(position)));
		// Marking the row as selected lets a state-dependent background or text color highlight
		// the chosen item.
		text.setSelected(position == selectItem);
		return text;
	}
}
