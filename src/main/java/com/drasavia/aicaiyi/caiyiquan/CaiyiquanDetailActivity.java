/*
 * Shows one item, chosen by the Intent extra id, as a pull-to-refresh list whose header holds the
 * item's picture, text, liker avatars and counts, and whose rows are its comments. onCreate reads
 * the extras, finds the views and starts a page-1 load through getCaiYiDetail, which fills the
 * header and clist from the JSON reply, ten comments per page. Pull-down reloads page 1 and
 * pull-up asks for the next page. Sending a comment from the keyboard, liking and unliking each
 * call the server and, on a result of 1, reset page to 1 and reload. The callbacks share page,
 * clist, cyDetail and canZan.
 */
package com.drasavia.aicaiyi.caiyiquan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.CydetailCommentAdapter;
import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.vo.CaiyixiuDetail;
import com.drasavia.aicaiyi.vo.CydetailComment;
import com.drasavia.aicaiyi.vo.User;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.CircleImageView;
import com.drasavia.aicaiyi.widget.LoadingDialog;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaiyiquanDetailActivity extends Activity implements
		OnClickListener {
	/**
	 * 初始化组件
	 */
	private ImageView returnbtn,cy_detail_image,touch_zan;
	private TextView app_title_threeid,cy_detail_time,cy_detail_description,cy_detail_zan_num,cy_detail_comment_num,
	cy_detail_share_num,cy_detail_username;
	private EditText et_cy_detail;
	private CircleImageView username_photo_myself,cy_detail_photo,cv_userphoto1,cv_userphoto2,
	cv_userphoto3,cv_userphoto4,cv_userphoto5;
	private RelativeLayout rl_photo;
	private User user;
	
	private PullToRefreshListView mPullRefreshListView;  
	private ListView listview;
	private View headView;
	
	private CydetailCommentAdapter cAdapter;
	/**
	 * This same list object is handed to CydetailCommentAdapter in initData; getCaiYiDetail clears
	 * it on a fresh load and CydetailComment.parse appends into it, so the adapter only needs
	 * notifyDataSetChanged to show the change.
	 */
	private List<CydetailComment> clist = new ArrayList<CydetailComment>();
	/**
	 * 上拉加载，下拉刷新，拉去消息条目数分页
	 */
	private static final int LISTVIEW_NEW_DATA = 1;
	private static final int LISTVIEW_MORE_DATA = 2;
	/**
	 * Page number sent to the server, starting at 1; it is set back to 1 before every fresh load
	 * and raised by each pull-up.
	 */
	private int page =1;
	
	//存储获取的才艺秀详情
	private CaiyixiuDetail cyDetail;
	
	/**
	 * id selects the item in every request, while name, photo, peoplePhoto and comments_num come
	 * from the launching Intent and are shown as they are, not taken from the server reply.
	 */
	private String str_url,id,name,comment,photo,peoplePhoto,comments_num,zanPhoto;
	private int type=0;
	
	/**
	 * The five liker avatar slots in the header, filled in initView; the array length caps how
	 * many likers get a picture.
	 */
	private CircleImageView [] circleImageView = new CircleImageView[5];
	/**
	 * true means a tap on the like button sends a like, false means it sends an unlike.
	 */
	private boolean canZan = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.include_cycricle_detail);
		id = getIntent().getStringExtra("id");
		comments_num = getIntent().getStringExtra("comments_num");
		name = getIntent().getStringExtra("name");
		peoplePhoto = getIntent().getStringExtra("peoplePhoto");
		photo = getIntent().getStringExtra("photo");
		// The order matters: initListener uses returnbtn found by init, and initView must build
		// headView before initData attaches it to the list.
		init();
		initListener();
		
		initView();
		initData();
	}

	/**
	 * 评论列表组件及数据初始化
	 */
	@SuppressWarnings("deprecation")
	private void initView(){
		headView = LayoutInflater.from(CaiyiquanDetailActivity.this).inflate(R.layout.activity_cycricle_detail, null);
		cy_detail_image = (ImageView) headView.findViewById(R.id.cy_detail_image);
		cy_detail_username = (TextView) headView.findViewById(R.id.cy_detail_username);
		cy_detail_time = (TextView) headView.findViewById(R.id.cy_detail_time);
		cy_detail_description = (TextView) headView.findViewById(R.id.cy_detail_description);
		cy_detail_zan_num = (TextView) headView.findViewById(R.id.cy_detail_zan_num);
		cy_detail_comment_num = (TextView) headView.findViewById(R.id.cy_detail_comment_num);
		cy_detail_share_num = (TextView) headView.findViewById(R.id.cy_detail_share_num);
		rl_photo = (RelativeLayout) headView.findViewById(R.id.rl_photo);
		circleImageView[0] = (CircleImageView) headView.findViewById(R.id.cv_userphoto1);
		circleImageView[1] = (CircleImageView) headView.findViewById(R.id.cv_userphoto2);
		circleImageView[2] = (CircleImageView) headView.findViewById(R.id.cv_userphoto3);
		circleImageView[3] = (CircleImageView) headView.findViewById(R.id.cv_userphoto4);
		circleImageView[4] = (CircleImageView) headView.findViewById(R.id.cv_userphoto5);
		touch_zan = (ImageView) headView.findViewById(R.id.circleImageView2);
		touch_zan.setOnClickListener(this);
		
				
		et_cy_detail = (EditText) headView.findViewById(R.id.et_cy_detail);
		
		// The list lives in the activity layout, not in headView, so it is looked up on the
		// activity.
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_cy_detail);
		
		et_cy_detail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false lets the default editor handling still run.
				if (actionId == EditorInfo.IME_ACTION_SEND) // 按下发送键后提交评论
				{
					// Trimming means a comment made only of spaces is refused with the toast
					// below.
					comment = et_cy_detail.getText().toString().trim();
					if(comment!=null && comment.length()>0 && !comment.equals(""))
					{
						sendComment(comment);
					}
					else
					{
						Toast.makeText(CaiyiquanDetailActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
					}
				}
				return false;
			}
		});
}
 
	/**
	 * 发送评论请求
	 */
	private void sendComment(String comment)
	{
		HttpUtils http = ApiClient.getHttpUtils();
		String disc = comment;
		try {
			// Encoding keeps spaces, & and = in the comment from breaking the query string; UTF-8
			// is a charset every Java runtime must support, so the raw-text fallback is not
			// expected to be used.
			disc = URLEncoder.encode(comment, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// This local str_url shadows the field, which keeps the last detail request URL. praise is
		// always sent as 1.
		String str_url = URLUtil.MY_URL+"m=user&a=show_comments"+"&show_id="+id+"&disc="+disc+"&praise="+1;
		http.send(HttpMethod.GET, str_url,
		new RequestCallBack<String>() 
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				String json = responseInfo.result;
				try {
					JSONObject jObject = new JSONObject(json);
					int result = jObject.getInt("result");
					if(result==1)
					{
						Toast.makeText(CaiyiquanDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
						et_cy_detail.setText("");
						// Reloading page 1 replaces the list so the new comment shows up; the
						// header's comment count is not changed by this reload.
						page = 1;
						getCaiYiDetail(LISTVIEW_NEW_DATA,false);
					}
					else
					{
						Toast.makeText(CaiyiquanDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(CaiyiquanDetailActivity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(CaiyiquanDetailActivity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * 初始化其他组件监听
	 */
	private void initListener() {
		returnbtn.setOnClickListener(this);
		
	}

	/**
	 * 初始化其他组件控件
	 */
	private void init() {
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		app_title_threeid.setText("才艺详情");
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.returnbtn:
			finish();
			break;
		case R.id.circleImageView2:
			// canZan is true while this user is not yet shown as liking the item. touchzan and
			// cancelzan change it only after the server replies with result 1, and then reload
			// page 1. If the user's photo is no longer among the first five likers, the reload
			// does not set canZan back to true.
			if(canZan){
			touchzan();
			}else if(!canZan){
				cancelzan();
			}
			
			break;
		default:
			break;
		}
	}
	/**
	 * 评论列表组件数据初始化
	 */
	private void initData(){
		// The reply handler in getCaiYiDetail uses cAdapter and the list set up below, so it
		// relies on the reply arriving after initData has returned.
		page = 1;
		getCaiYiDetail(LISTVIEW_NEW_DATA,false);
		cAdapter = new CydetailCommentAdapter(CaiyiquanDetailActivity.this,clist);

		listview = mPullRefreshListView.getRefreshableView();
		listview.addHeaderView(headView);
		listview.setAdapter(cAdapter);

		// BOTH turns on pull-down, which reloads page 1, and pull-up, which fetches the next page.
		mPullRefreshListView.setMode(Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			/**
			 * 下拉刷新
			 */
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				page =1;
				getCaiYiDetail(LISTVIEW_NEW_DATA,false);
			}

			/**
			 * 上拉加载
			 */
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Raises page before the request; a failed pull-up lowers it again.
				page++;
				getCaiYiDetail(LISTVIEW_MORE_DATA,false);
			}
		});
	}

	
	/**
	 * 获取才艺秀详情
	 */
	private void getCaiYiDetail(final int type,final Boolean showLoading)
	{
		// Asks for ten comments per page; for example page 3 requests the third group of ten.
		str_url = URLUtil.MY_URL+"m=user&a=show_dtails&id="+id+"&page="+page+"&per_page="+10;
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.GET, str_url,
				new RequestCallBack<String>() {
				// One dialog per request. Every call in this class passes showLoading as false, so
				// the dialog is created but not shown.
				LoadingDialog dialog = new LoadingDialog(CaiyiquanDetailActivity.this);

					@Override
					public void onStart() {
						super.onStart();
						if(showLoading){
						dialog.show();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if(showLoading){
						dialog.dismiss();
						}
						// Only a fresh load clears the list and reads the header data again. If
						// that parse fails, cyDetail keeps the value from the last successful
						// fresh load.
						if(type==LISTVIEW_NEW_DATA)
						{
							clist.clear();
							try {
								cyDetail = CaiyixiuDetail.parse(result);
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						try {
							// This page's comments are appended in both modes: after the clear
							// above, page 1 replaces the list, while a pull-up adds to its end. A
							// pull-up that returns no comments still leaves page raised.
							CydetailComment.parse(result, clist);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//先隐藏所有点赞头像
						for(int i =0;i<circleImageView.length;i++){
							circleImageView[i].setVisibility(View.INVISIBLE);
						}
						cAdapter.notifyDataSetChanged();
						// cyDetail is set only by a fresh load that parsed; until one has, the
						// header has nothing to show.
						if(cyDetail==null){
							Toast.makeText(CaiyiquanDetailActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
							mPullRefreshListView.onRefreshComplete();
							return;
						}
						cy_detail_description.setText(cyDetail.getDisc());
						cy_detail_time.setText(cyDetail.getCreate_time());
						username_photo_myself = (CircleImageView) headView.findViewById(R.id.username_photo_myself);
						//判断头像
						user = AppContext.getLoginUserinfo(getApplicationContext());
					// The logged-in user's photo path is shown next to the comment box and is used
					// below to spot this user among the likers.
					ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+user.getPhoto(), username_photo_myself, AppContext.getImageLoadOptios());
					
						try {
							JSONArray arr = cyDetail.getZan();
							if(arr!=null&&arr.length()>0){
								// shown is the number of avatars drawn, the smaller of the liker
								// count and five. For example, 7 likers give shown 5 and a count
								// of 7; 3 likers give shown 3, and slots 3 and 4 stay hidden by
								// the loop above.
								int shown = circleImageView.length;
								if(arr.length()<=circleImageView.length)
								{
									shown = arr.length();
								}
								for (int i= 0;i<shown;i++) {
									JSONObject obj_zan = cyDetail.getZan().getJSONObject(i);
									zanPhoto = obj_zan.getString("photo");
								ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+zanPhoto, circleImageView[i], AppContext.getImageLoadOptios());
								rl_photo.setVisibility(View.VISIBLE);//设置布局中的圆形头像控件
								circleImageView[i].setVisibility(View.VISIBLE);
								// A liker is matched to this user by photo path, not by any id.
								if(user.getPhoto().equals(zanPhoto))
								{
									//将点赞图标设置成已赞状态
									touch_zan.setBackgroundResource(R.color.orange);
									canZan = false;
								}
								}
								// Likers past the fifth have no avatar but may be this user.
								for (int i = shown; i < arr.length(); i++) {
									if(user.getPhoto().equals(arr.getJSONObject(i).getString("photo")))
									{
										touch_zan.setBackgroundResource(R.color.orange);
										canZan = false;
									}
								}
								cy_detail_zan_num.setText(arr.length()+"");
							}
							else{
								rl_photo.setVisibility(View.GONE);
								cy_detail_zan_num.setText("0");
							}
						} catch (JSONException e) {
							// A bad like entry only zeroes the count; avatars already drawn in
							// this pass stay visible.
							cy_detail_zan_num.setText("0");
						}
						// comments_num and name are the Intent values, so the count shown here
						// stays the same after a comment is posted.
						cy_detail_comment_num.setText(comments_num);
						cy_detail_username.setText(name);
						cy_detail_photo = (CircleImageView) headView.findViewById(R.id.cy_detail_photo);
						ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+peoplePhoto, cy_detail_photo, AppContext.getImageLoadOptios());
						ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+photo, cy_detail_image, AppContext.getImageLoadOptios());
						mPullRefreshListView.onRefreshComplete();
					}

					@SuppressLint("ShowToast")
					@Override
					public void onFailure(HttpException error, String msg) {
						if(showLoading){
							dialog.dismiss();
							}
						Toast.makeText(CaiyiquanDetailActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
						mPullRefreshListView.onRefreshComplete();
						// Undoes the pull-up's page++ so the next pull-up asks for the same page
						// again; for example page 2 becomes 3 on pull-up and goes back to 2 on
						// failure.
						if(type==LISTVIEW_MORE_DATA){
							page--;
						}
					}
				});
	}
/**
 * 点赞的方法
 */
private void touchzan(){
	HttpUtils http = ApiClient.getHttpUtils();
	// A POST that carries only the item id, in the query string.
	String url = URLUtil.MY_URL+ "m=user&a=praise&show_id="+id;
	http.send(HttpMethod.POST, url, new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String json = responseInfo.result;
			// Starting at 0 makes a reply without a readable integer result count as a failure.
			int result = 0;
			try {
				JSONObject jObject = new JSONObject(json);
				result = jObject.getInt("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (result == 1) {
				Toast.makeText(CaiyiquanDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT)
						.show();
				//将点赞图标设置成已赞状态
				touch_zan.setBackgroundResource(R.color.orange);
				canZan=false;
				page = 1;
				getCaiYiDetail(LISTVIEW_NEW_DATA,false);
			} else {						
				Toast.makeText(CaiyiquanDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(CaiyiquanDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	});		
}
/**
 * 取消点赞的方法
 */
private void cancelzan(){
	HttpUtils http = ApiClient.getHttpUtils();
	String cancel_url = URLUtil.MY_URL+ "m=user&a=canceled_praise&show_id="+id;
	http.send(HttpMethod.POST, cancel_url, new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String json = responseInfo.result;
			int result = 0;
			try {
				JSONObject jObject = new JSONObject(json);
				result = jObject.getInt("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Same rule as touchzan: a missing or bad "result" counts as a failure, and canZan does
			// not change.
			if(result==1)
			{
				Toast.makeText(CaiyiquanDetailActivity.this, "取消点赞成功", Toast.LENGTH_SHORT).show();
				
				// White marks the not-liked state, matching canZan set to true below.
				touch_zan.setBackgroundResource(R.color.white);
				
				canZan=true;
				page = 1;
				getCaiYiDetail(LISTVIEW_NEW_DATA,false);
			}
			else{
				Toast.makeText(CaiyiquanDetailActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(CaiyiquanDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	});
}
}
