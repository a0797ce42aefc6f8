/*
 * Lists the teacher's orders in pages of 10, filtered by one of three tabs that send the status
 * values "", "0" or "1". Tab clicks, pull-down and refreshableTeacher reset page to 1 and reload
 * with LISTVIEW_NEW_DATA, which clears olist before parsing. Pull-up raises page and loads with
 * LISTVIEW_MORE_DATA, which appends. page and status are shared fields that getOrder reads when it
 * builds the request, so each caller sets them first.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.OrderTeacherAdapter;
import com.drasavia.aicaiyi.vo.CourseOrder;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.LoadingDialog;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Teacher order list with three filter tabs and pull-to-refresh in both directions. Pages hold 10
 * orders, and the "page" field tracks the last page requested that did not fail.
 */
public class MyTeacherOrderActivity extends Activity implements
		View.OnClickListener, OrderTeacherAdapter.GetRefreshable {
	private ImageView xuecaiyi_rebtn;
	private String status, str_url;
	/**
	 * Not read: getOrder's showLoading decides whether a request shows the loading dialog.
	 */
	private Boolean show = true;
	private int page = 1;
	/**
	 * Shared with osAdapter, so CourseOrder.parse filling it in place followed by
	 * notifyDataSetChanged updates the list without building a new adapter.
	 */
	private List<CourseOrder> olist = new ArrayList<CourseOrder>();
	private OrderTeacherAdapter osAdapter;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Load kinds passed to getOrder: NEW_DATA replaces olist, and MORE_DATA appends to it and
	 * undoes the page increment on failure.
	 */
	private static final int LISTVIEW_NEW_DATA = 1;
	private static final int LISTVIEW_MORE_DATA = 2;
	private TextView title;

	/**
	 * Tab headers in index order; index 0 sends an empty status, index 1 sends "0" and index 2
	 * sends "1".
	 */
	private RelativeLayout[] selectorTitle = new RelativeLayout[3];

	private HttpUtils http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_me_teacher_order);
		init();
		initListener();
		initDate();
	}

	private void initDate() {
		titleSeletion(0);
		page = 1;
		status = "";
		// Sent before osAdapter is created below; onSuccess calls osAdapter, so it depends on the
		// adapter being set by the time the response is handled.
		getOrder(LISTVIEW_NEW_DATA, false);

		osAdapter = new OrderTeacherAdapter(MyTeacherOrderActivity.this, olist);
		mPullRefreshListView.setAdapter(osAdapter);

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down keeps the current tab's status and reloads from the first
						// page.
						page = 1;
						getOrder(LISTVIEW_NEW_DATA, false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Page goes up before the request; a failed load takes it back, an empty
						// one does not.
						page = page + 1;
						// Example: after pages 1 and 2 are shown, page becomes 3; if this request
						// fails, onFailure sets it back to 2, so the next pull asks for page 3
						// again.
						getOrder(LISTVIEW_MORE_DATA, false);
					}
				});

	}

	private void initListener() {
		selectorTitle[0].setOnClickListener(this);
		selectorTitle[1].setOnClickListener(this);
		selectorTitle[2].setOnClickListener(this);

	}

	private void init() {
		xuecaiyi_rebtn = (ImageView) findViewById(R.id.returnbtn);
		xuecaiyi_rebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.app_title_threeid);
		title.setText("我的订单");
		selectorTitle[0] = (RelativeLayout) findViewById(R.id.me_order_teacher_quanbu);
		selectorTitle[1] = (RelativeLayout) findViewById(R.id.me_order_teacher_daifukuan);
		selectorTitle[2] = (RelativeLayout) findViewById(R.id.me_order_teacher_jinxinzhong);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_me_teacher_order_listview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_order_teacher_quanbu:
			titleSeletion(0);
			// Switching tabs restarts at page 1, so the new filter's first page is requested
			// rather than the page reached on the old tab.
			page = 1;
			status = "";
			getOrder(LISTVIEW_NEW_DATA, false);
			break;
		case R.id.me_order_teacher_daifukuan:
			titleSeletion(1);
			page = 1;
			status = "0";
			getOrder(LISTVIEW_NEW_DATA, false);
			break;
		case R.id.me_order_teacher_jinxinzhong:
			titleSeletion(2);
			page = 1;
			status = "1";
			getOrder(LISTVIEW_NEW_DATA, false);
			break;
		default:
			break;
		}
	}

	private void titleSeletion(int num) {
		// Each call passes 0 to 2, so exactly one tab ends up selected; selectorTitle[num] is
		// selectorTitle[i] when i equals num.
		for (int i = 0; i < selectorTitle.length; i++) {
			if (i == num) {
				selectorTitle[num].setSelected(true);
			} else {
				selectorTitle[i].setSelected(false);
			}
		}
	}

	private void getOrder(final int type, Boolean showLoading) {
		// status is copied now so that onSuccess can compare the filter this request was sent for
		// with the one shown when the response arrives.
		final String asked = status;
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params = new RequestParams();
		// page is read at this point, so callers must set it before calling getOrder.
		params.addBodyParameter("page", String.valueOf(page));

		params.addBodyParameter("per_page", "10");
		params.addBodyParameter("status", status);

		String url = URLUtil.MY_URL + "m=user&a=teacher_order";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			LoadingDialog loadingDialog = new LoadingDialog(
					MyTeacherOrderActivity.this, "数据刷新中");

			@Override
			public void onStart() {
				super.onStart();
				// Every call in this class passes false, so the dialog is not shown, though the
				// dismiss calls still run.
				if (showLoading) {
					loadingDialog.show();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				loadingDialog.dismiss();
				if (!asked.equals(status)) {
					return; // a tab left since; the request of the tab now shown fills the list
				}
				String json = responseInfo.result;
				if (type == LISTVIEW_NEW_DATA) {
					// Clearing waits until the response is in, so the old rows stay visible while
					// the request runs.
					olist.clear();
				}
				try {
					CourseOrder.parse(json, olist);
					osAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Ends the pull indicator for a current-tab response, including when parsing
				// threw.
				mPullRefreshListView.onRefreshComplete();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(MyTeacherOrderActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
				mPullRefreshListView.onRefreshComplete();
				// Only pull-up changes page before sending, so only that case is rolled back;
				// new-data loads already use page 1.
				if (type == LISTVIEW_MORE_DATA) {
					page--;
				}
			}
		});
	}

	@Override
	public void refreshableTeacher() {
		// Reached through OrderTeacherAdapter.GetRefreshable; reloads the first page of the
		// current tab, replacing olist.
		page = 1;
		getOrder(LISTVIEW_NEW_DATA, false);

	}

}
