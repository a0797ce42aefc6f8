/*
 * Shows the student's orders, 10 per page, under four tabs. Each tab sets a status/pay_status
 * filter pair, resets the page to 1 and fetches. Pull-down reloads the first page. Pull-up
 * requests the next page and appends it. onResume and the adapter's GetRefreshable callback also
 * reload the first page. CourseOrder.parse fills the list that the adapter shares, then the
 * adapter is notified. A reply is dropped if the selected filter changed after its request was
 * sent.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.OrderStudentAdapter;
import com.drasavia.aicaiyi.adapter.OrderStudentAdapter.GetRefreshable;
import com.drasavia.aicaiyi.vo.CourseOrder;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.LoadingDialog;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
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

public class MyStudentOrderActivity extends Activity implements OnClickListener, GetRefreshable{  //我的订单--学生端界面

	private ImageView xuecaiyi_rebtn;
	private TextView title;
	private RelativeLayout[] selectorTitle = new RelativeLayout[4];//全部，待付款，进行中，待评价
	private HttpUtils http;
	/**
	 * Not read: getOrder's showLoading decides whether a request shows the loading dialog.
	 */
	private Boolean show = true;
	/**
	 * One-based page number, sent with per_page 10. A failed "more" load takes it back down.
	 */
	private int page = 1;
	/**
	 * The same list object is handed to the adapter, so clearing it or parsing into it, followed
	 * by notifyDataSetChanged, updates the view.
	 */
	private List<CourseOrder> olist = new ArrayList<CourseOrder>();
	private PullToRefreshListView mPullRefreshListView;
	private OrderStudentAdapter osAdapter;
	/**
	 * status and pay_status hold the current tab's filter. Each request captures them so a late
	 * reply can be compared against the filter in force when it arrives.
	 */
	private String str_url,pay_status,status;
	
	/**
	 * NEW_DATA clears the list before parsing. MORE_DATA appends, and on failure decrements page.
	 */
	private static final int LISTVIEW_NEW_DATA = 0x01;
    private static final int LISTVIEW_MORE_DATA = 0x02;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_me_student_order);
		init();
		initListener();
		initDate();
	}
	
	private void initDate() {
		titleSeletion(0);
		page = 1;
		status = "";
		pay_status = "";
		// onResume runs right after onCreate, so the first page is requested a second time as the
		// screen opens.
		getOrder(LISTVIEW_NEW_DATA,false,pay_status);
		osAdapter = new OrderStudentAdapter(this, olist); //订单适配器
		mPullRefreshListView.setAdapter(osAdapter);

		//列表刷新设置
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			//下拉刷新
			@Override
			public void onPullDownToRefresh(
					com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 with NEW_DATA makes the reply replace the list instead of
				// extending it.
				page=1;
				getOrder(LISTVIEW_NEW_DATA, false, pay_status);
			}

			//上滑加载更多
			@Override
			public void onPullUpToRefresh(
					com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
				// Page advances before the request; a failed load takes it back.
				page++;
				getOrder(LISTVIEW_MORE_DATA, false, pay_status);
			}
		});
	}

	private void initListener() {
		selectorTitle[0].setOnClickListener(this);
		selectorTitle[1].setOnClickListener(this);
		selectorTitle[2].setOnClickListener(this);
		selectorTitle[3].setOnClickListener(this);
	}

	private void init() {
		xuecaiyi_rebtn = (ImageView) findViewById(R.id.returnbtn);
		xuecaiyi_rebtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();		
			}
		});
		title = (TextView) findViewById(R.id.app_title_threeid);
		title.setText("我的订单");
		selectorTitle[0] = (RelativeLayout) findViewById(R.id.me_order_quanbu);
		selectorTitle[1] = (RelativeLayout) findViewById(R.id.me_order_daifukuan);
		selectorTitle[2] = (RelativeLayout) findViewById(R.id.me_order_jinxingzhong);
		selectorTitle[3] = (RelativeLayout) findViewById(R.id.me_order_daipingjia);
		mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.activity_me_student_order_listview);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_order_quanbu:
			titleSeletion(0);
			page = 1;
			status = "";
			pay_status = "";
			getOrder(LISTVIEW_NEW_DATA,false,pay_status);
			break;
		// Filter pairs (status, pay_status) by tab: all = ("",""), 待付款 = ("0","0"), 进行中 =
		// ("0","1"), 待评价 = ("1","1").
		case R.id.me_order_daifukuan:
			titleSeletion(1);
			page = 1;
			status = "0";
			pay_status = "0";
			getOrder(LISTVIEW_NEW_DATA,false,pay_status);
			break;
		case R.id.me_order_jinxingzhong:
			titleSeletion(2);
			page = 1;
			status = "0";
			pay_status = "1";
			getOrder(LISTVIEW_NEW_DATA,false,pay_status);
			break;
		case R.id.me_order_daipingjia:
			titleSeletion(3);
			page = 1;
			status = "1";
			pay_status = "1";
			getOrder(LISTVIEW_NEW_DATA,false,pay_status);
			break;
		default:
			break;
		}
	
	}
	/**
	 * Marks only tab num as selected and clears the others. A num outside 0–3 deselects all tabs
	 * without touching the array out of range.
	 */
	private void titleSeletion(int num) {
		for(int i = 0;i<selectorTitle.length;i++){
			if(i==num){
				selectorTitle[num].setSelected(true);
			}else{
				selectorTitle[i].setSelected(false);
			}
		}
	}
	// 获取学生订单数据
	private void getOrder(final int type,Boolean showLoading,String pay_status) {
		// Captures the status in force when the request is sent. The pay_status parameter shadows
		// the field and is captured the same way.
		final String asked = status;
		 HttpUtils http = ApiClient.getHttpUtils();
		 RequestParams params = new RequestParams();
		 params.addBodyParameter("page",String.valueOf(page));
		 params.addBodyParameter("per_page","10");
		 params.addBodyParameter("status",status);
		 params.addBodyParameter("pay_status",pay_status);
		 String url = URLUtil.MY_URL+"m=user&a=my_order";
		 http.send(HttpRequest.HttpMethod.POST, url ,params,new RequestCallBack<String>(){
			// A new dialog is made for each request. Every call in this class passes showLoading
			// false, so only dismiss() is ever reached.
			LoadingDialog loadingDialog = new LoadingDialog(MyStudentOrderActivity.this, "数据刷新中");
			@Override
			public void onStart() {
				super.onStart();
				if(showLoading){
					loadingDialog.show();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				loadingDialog.dismiss();
				// Example: tap 待付款 ("0","0"), then 进行中 ("0","1"), before the first reply arrives.
				// The first reply matches on status "0" but its pay_status "0" differs from the
				// field's "1", so it is discarded.
				if (!asked.equals(status) || !pay_status.equals(MyStudentOrderActivity.this.pay_status)) {
					return; // a tab left since; the request of the tab now shown fills the list
				}
				String json = responseInfo.result;
				if(type == LISTVIEW_NEW_DATA){
					// A fresh load empties the list first, so page 1 replaces earlier rows instead
					// of being added after them.
					olist.clear();
				}
				try {
					CourseOrder.parse(json,olist);
					osAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Ends the pull indicator for either direction.
				mPullRefreshListView.onRefreshComplete();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(MyStudentOrderActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
				mPullRefreshListView.onRefreshComplete();
				// Example: pull-up raises page from 1 to 2, and the request fails. page goes back
				// to 1, so the next pull-up asks for 2 again.
				if(type == LISTVIEW_MORE_DATA){
					page--;
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the foreground reloads the first page with the currently selected tab's
		// filter.
		page = 1;
		getOrder(LISTVIEW_NEW_DATA,false,pay_status);
	}

	/**
	 * Called through OrderStudentAdapter's GetRefreshable interface. It reloads the first page
	 * with the current filter.
	 */
	@Override
	public void getRefreshable() {
		page = 1;
		getOrder(LISTVIEW_NEW_DATA,false,pay_status);
	}
	
}
