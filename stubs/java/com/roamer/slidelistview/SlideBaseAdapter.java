// Stand-in for the slide list library (com.roamer.slidelistview), which is not served: only the members the app calls.
package com.roamer.slidelistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.example.swiplistview.R;

/**
 * An adapter whose rows hold a front view over hidden back views; {@link SlideListView} shows a
 * back view when its row is swiped.
 */
public abstract class SlideBaseAdapter extends BaseAdapter {
	private Context context;
	private SlideListView.SlideMode slideMode = SlideListView.SlideMode.NONE;

	public SlideBaseAdapter(Context context) {
		this.context = context;
	}

	void setSlideMode(SlideListView.SlideMode slideMode) {
		this.slideMode = slideMode;
	}

	/** The list's slide mode, which may be overridden per row. */
	public SlideListView.SlideMode getSlideModeInPosition(int position) {
		return slideMode;
	}

	public abstract int getFrontViewId(int position);

	/** 0 = no left back view. */
	public abstract int getLeftBackViewId(int position);

	/** 0 = no right back view. */
	public abstract int getRightBackViewId(int position);

	/** A row: the back views (invisible) under the front view, named by com.example.swiplistview.R's ids. */
	protected View createConvertView(int position) {
		LayoutInflater inflater = LayoutInflater.from(context);
		FrameLayout row = new FrameLayout(context);
		addBackView(row, inflater, getLeftBackViewId(position), R.id.slide_id_left_back_view, Gravity.LEFT);
		addBackView(row, inflater, getRightBackViewId(position), R.id.slide_id_right_back_view, Gravity.RIGHT);
		View front = inflater.inflate(getFrontViewId(position), row, false);
		front.setId(R.id.slide_id_front_view);
		row.addView(front);
		return row;
	}

	private void addBackView(FrameLayout row, LayoutInflater inflater, int layout, int id, int gravity) {
		if (layout == 0) {
			return;
		}
		FrameLayout back = new FrameLayout(context);
		back.setId(id);
		back.addView(inflater.inflate(layout, back, false));
		back.setVisibility(View.INVISIBLE);
		row.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, gravity));
	}
}
