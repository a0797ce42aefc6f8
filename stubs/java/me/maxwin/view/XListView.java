// Stand-in for XListView (me.maxwin.view, the waterfall variant built on PLA_AdapterView), which is
// not served here; own code written from the app's calls, not copied from the library.
package me.maxwin.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huewu.pla.lib.internal.PLA_AdapterView;

/**
 * Shows its adapter's items in two columns, under a pull-down header and above a "more" footer.
 * The header counts as position 0, so item i is reported as position i + 1. Dragging down at the
 * top refreshes, dragging up at the bottom (or tapping the footer) loads more; the listener is told
 * and stopRefresh() / stopLoadMore() end the state.
 */
public class XListView extends PLA_AdapterView<ListAdapter> {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL_DISTANCE = 50;

	private final ScrollView scroll;
	private final TextView header;
	private final TextView footer;
	private final LinearLayout[] columns = new LinearLayout[2];
	private ListAdapter adapter;
	private IXListViewListener listener;
	private boolean pullLoadEnabled;
	private boolean refreshing;
	private boolean loadingMore;
	private float downY;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroll = new ScrollView(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		header = hint(context, "正在刷新...");
		header.setVisibility(View.GONE);
		content.addView(header);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < columns.length; i++) {
			columns[i] = new LinearLayout(context);
			columns[i].setOrientation(LinearLayout.VERTICAL);
			row.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		content.addView(row);
		footer = hint(context, "查看更多");
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		content.addView(footer);
		scroll.addView(content);
		addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private static TextView hint(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 20, 0, 20);
		return view;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footer.setText("查看更多");
	}

	private void startRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		header.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!pullLoadEnabled || loadingMore) {
			return;
		}
		loadingMore = true;
		footer.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - downY;
			if (dy > PULL_DISTANCE && scroll.getScrollY() == 0) {
				startRefresh();
			} else if (dy < -PULL_DISTANCE && !scroll.canScrollVertically(1)) {
				startLoadMore();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Builds the cells again: item i goes to column i % 2. */
	private void fill() {
		for (LinearLayout column : columns) {
			column.removeAllViews();
		}
		if (adapter == null) {
			return;
		}
		// Every cell is built here at once, with a null convertView, and placed by index parity.
		// The library's list instead makes only the rows on screen, reuses scrapped views and puts
		// each item in its shortest column.
		for (int i = 0; i < adapter.getCount(); i++) {
			final LinearLayout column = columns[i % columns.length];
			final View cell = adapter.getView(i, null, column);
			final int position = i + 1;
			final long id = adapter.getItemId(i);
			cell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(cell, position, id);
				}
			});
			column.addView(cell, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
}
