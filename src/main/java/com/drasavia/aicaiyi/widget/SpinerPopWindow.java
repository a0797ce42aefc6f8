/*
 * A popup that lists strings through a NormalSpinerAdapter and reports which row was tapped.
 * refreshData passes the list and the selected index on to the adapter. A tap closes the popup
 * first and then gives the row position to the listener set with setItemListener, if there is one.
 */
package com.drasavia.aicaiyi.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drasavia.aicaiyi.R;

import java.util.List;

/**
 * 课程下拉框：点一行后关闭并回调 onItemClick(pos)
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private NormalSpinerAdapter mAdapter;
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup takes key events such as back. PopupWindow needs a background
		// drawable before back or a touch outside will close it, and the transparent one keeps the
		// layout's own look.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ListView listView = (ListView) view.findViewById(R.id.lv_spinner_coursename);
		mAdapter = new NormalSpinerAdapter(context);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void refreshData(List<String> list, int selIndex) {
		mAdapter.refreshData(list, selIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Dismissing before the callback lets the listener open other UI with this popup already
		// gone. pos is the tapped row's position in the adapter.
		dismiss();
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(pos);
		}
	}
}
