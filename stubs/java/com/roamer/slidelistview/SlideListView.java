// Stand-in for the slide list library (com.roamer.slidelistview), which is not served: only the members the app calls.
package com.roamer.slidelistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.swiplistview.R;

/**
 * A ListView whose rows (made by a {@link SlideBaseAdapter}) open on a sideways swipe: swiping
 * left shows the right back view, swiping right the left one, as the slide mode allows (XML
 * attribute slideMode: none, left, right, both). One row is open at a time; a touch on another
 * row or a change of the data closes it.
 */
public class SlideListView extends ListView {
	public enum SlideMode {
		NONE, LEFT, RIGHT, BOTH
	}

	private SlideMode slideMode = SlideMode.NONE;
	private SlideBaseAdapter slideAdapter;
	private final int touchSlop;
	private float downX;
	private int downPosition = INVALID_POSITION;
	private boolean sliding;
	private View openRow;

	private final DataSetObserver closer = new DataSetObserver() {
		@Override
		public void onChanged() {
			close();
		}
	};

	public SlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideListView);
		slideMode = SlideMode.values()[a.getInt(R.styleable.SlideListView_slideMode, 0)];
		a.recycle();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		close();
		if (slideAdapter != null) {
			slideAdapter.unregisterDataSetObserver(closer);
		}
		slideAdapter = adapter instanceof SlideBaseAdapter ? (SlideBaseAdapter) adapter : null;
		if (slideAdapter != null) {
			slideAdapter.setSlideMode(slideMode);
			slideAdapter.registerDataSetObserver(closer);
		}
		super.setAdapter(adapter);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			sliding = false;
			downX = ev.getX();
			downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (openRow != null && openRow != getChildAt(downPosition - getFirstVisiblePosition())) {
				close();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!sliding && slideAdapter != null && downPosition != INVALID_POSITION
					&& Math.abs(ev.getX() - downX) > touchSlop) {
				sliding = true;
				open(downPosition, ev.getX() < downX);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			break;
		}
		return sliding || super.dispatchTouchEvent(ev);
	}

	private void open(int position, boolean toLeft) {
		close();
		SlideMode mode = slideAdapter.getSlideModeInPosition(position);
		boolean allowed = mode == SlideMode.BOTH || mode == (toLeft ? SlideMode.RIGHT : SlideMode.LEFT);
		View row = getChildAt(position - getFirstVisiblePosition());
		View back = row == null ? null
				: row.findViewById(toLeft ? R.id.slide_id_right_back_view : R.id.slide_id_left_back_view);
		if (!allowed || back == null) {
			return;
		}
		back.setVisibility(View.VISIBLE);
		row.findViewById(R.id.slide_id_front_view).setTranslationX(toLeft ? -back.getWidth() : back.getWidth());
		openRow = row;
	}

	private void close() {
		if (openRow == null) {
			return;
		}
		for (int id : new int[] {R.id.slide_id_left_back_view, R.id.slide_id_right_back_view}) {
			View back = openRow.findViewById(id);
			if (back != null) {
				back.setVisibility(View.INVISIBLE);
			}
		}
		openRow.findViewById(R.id.slide_id_front_view).setTranslationX(0);
		openRow = null;
	}
}
