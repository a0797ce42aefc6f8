/*
 * Lists the teachers of one course class in a pull-to-refresh list, ten per page. The class id
 * comes from the couclass_id extra and the title from couclass. onCreate reads the extras, init
 * finds the views and sets the title, initListView fires the first GET, and initDate installs the
 * adapter plus the refresh and item listeners. The page field is shared: pull-down resets it to 1
 * and replaces tlist, pull-up increments it and appends, and a failed pull-up rolls it back.
 * Tapping a row stores the teacher id in SharedPreferences and opens TeacherDetailActivity with
 * the name, username and id.
 */
package com.drasavia.aicaiyi.xuecaiyi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.TeacherlistAdapter;
import com.drasavia.aicaiyi.vo.Teacher;
import com.drasavia.aicaiyi.widget.LoadingDialog;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 教师列表
 *
 */
public class TeacherlistActivity extends Activity implements View.OnClickListener{
	private PullToRefreshListView mPullRefreshListView;
	private RelativeLayout rl_teacher_allregions,rl_teacher_Intelligentsorting,rl_teacher_Screening;
	/**
	 * Found by the same ids as the three fields above. These fields are the ones given click
	 * listeners.
	 */
	private RelativeLayout teacher_allregions,teacher_Intelligentsorting,teacher_Screening;//全部，智能排序，筛选

	private ImageView xuecaiyi_rebtn,image_search;//返回退出当前Activity
	private TextView title;//课程类型
	private TeacherlistAdapter tadapter;
	/**
	 * Shared by reference with the adapter, so it is changed in place and never replaced.
	 */
	private ArrayList<Teacher> tlist = new ArrayList<Teacher>();
	private String str_url,course_id;
	private HttpUtils http;
	private String type ,course_name;
	/**
	 * Starts at 1. It only grows through pull-up and only falls back through a failed pull-up.
	 */
	private int page = 1;//默认的选择第一页
	private final static int LISTVIEW_NEW_DATA = 1;
	private final static int LISTVIEW_MORE_DATA = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiaoshiliebiao);
		//获取id和课程类型名称
		Intent intent = getIntent();
		if(intent.getStringExtra("couclass_id")!=null){
			course_id = intent.getStringExtra("couclass_id");
		}
		if(intent.getStringExtra("couclass")!=null){
			course_name = intent.getStringExtra("couclass");
		}
		
		init();
		initListView();
		initDate();
	}
	
	private void initListView() {
		// Every call in this activity passes showLoading false, so the LoadingDialog is created
		// but not shown.
		getTeacherList(LISTVIEW_NEW_DATA,false);
	}

	/**
	 * 控件的初始化
	 */
	private void init() {
		mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.lv_teacher_list);
		rl_teacher_allregions = (RelativeLayout)findViewById(R.id.teacher_allregions);//全部
		rl_teacher_Intelligentsorting = (RelativeLayout)findViewById(R.id.teacher_Intelligentsorting);//智能排序
		rl_teacher_Screening = (RelativeLayout)findViewById(R.id.teacher_Screening);//筛选
		xuecaiyi_rebtn = (ImageView) findViewById(R.id.xuecaiyi_btn_one);
		xuecaiyi_rebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//课程类型名称
		title = (TextView) findViewById(R.id.xuecaiyi_title_middle);
		// course_name stays null when the couclass extra is absent, because onCreate assigns it
		// only when present.
		title.setText(course_name);
		
		image_search = (ImageView) findViewById(R.id.app_title_one_search);
		//绑定监听器
		teacher_allregions = (RelativeLayout)findViewById(R.id.teacher_allregions);
		teacher_Intelligentsorting = (RelativeLayout)findViewById(R.id.teacher_Intelligentsorting);
		teacher_Screening = (RelativeLayout)findViewById(R.id.teacher_Screening);
		teacher_allregions.setOnClickListener(this);
		teacher_Intelligentsorting.setOnClickListener(this);
		teacher_Screening.setOnClickListener(this);

	}
	
	private void initDate() {
		tadapter = new TeacherlistAdapter(TeacherlistActivity.this, tlist);
		mPullRefreshListView.setAdapter(tadapter);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page).
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//设置列表的模式 下拉刷新和上拉加载
		// 刷新监听，下拉加载
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				getTeacherList(LISTVIEW_NEW_DATA,false);
			}

			// 上拉加载更多
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page++;
				getTeacherList(LISTVIEW_MORE_DATA,false);

			}
		});
	
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				//老师id保存在该控件的tag中
				TextView tv_teacher_age = (TextView) view.findViewById(R.id.item_xuecaiyi_teacher_age);
				//教师的姓名
				TextView tv_teacher_name = (TextView) view.findViewById(R.id.item_xuecaiyi_teacher_name);
				//老师id
				String teacherId = (String) tv_teacher_age.getTag();
				// The id is saved in the preferences file "teacher_id" under key "id". commit
				// writes it synchronously before the detail screen starts.
				SharedPreferences mySharedPreferences = getSharedPreferences("teacher_id", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putString("id", teacherId);
				editor.commit();
				
				Intent intent = new Intent(TeacherlistActivity.this,TeacherDetailActivity.class);
				//老师的姓名
				String teacherName = (String) tv_teacher_name.getTag();
				
				// The code treats position as offset by one leading row. Tapping the first teacher
				// gives position 1, which reads tlist.get(0).
				String username = tlist.get(position-1).getUsername();
				intent.putExtra("teacher_name", teacherName);
				intent.putExtra("username", username);
				intent.putExtra("teacher_id", teacherId);
				startActivity(intent);
				
				
			}
		});
	}
	/**
	 * 获取课程老师列表的接口
	 *
	 */
	private void getTeacherList(final int type,final Boolean showLoading){
		// Ten per page. With page 2, the request asks for the second block of ten teachers for
		// course_id.
		str_url = URLUtil.MY_URL+"m=user&a=teacher_list&couclass_id="+course_id+"&page="+page+"&per_page="+10;
		http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET,str_url,new RequestCallBack<String>() {
			// Created once per request as a field of the callback, so onStart, onSuccess and
			// onFailure all share the same dialog.
			LoadingDialog dialog = new LoadingDialog(TeacherlistActivity.this);
			@Override
			public void onStart() {
				super.onStart();
				if (showLoading) {
					dialog.show();
				}
			}
						
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (showLoading) {
					dialog.dismiss();
				}
				// Only a new-data load clears the list, so pull-up keeps earlier pages and appends
				// the next one.
				if (type == LISTVIEW_NEW_DATA) {
					tlist.clear();
				}
				try {
					// On a parse error, any teachers already appended stay in tlist, and a toast
					// reports the failure.
					Teacher.parse(result, tlist);
				} catch (JSONException e) {
					Toast.makeText(TeacherlistActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				// Both called whether or not parsing succeeded.
				tadapter.notifyDataSetChanged();
				mPullRefreshListView.onRefreshComplete();
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (showLoading) {
					dialog.dismiss();
				}
				Toast.makeText(TeacherlistActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
				if (type == LISTVIEW_MORE_DATA) {
					// Undoes the page++ from pull-up, so the next pull asks for the same page
					// again.
					page--;
				}
				// Stops the refresh indicator on failure too, so the list can be pulled again.
				mPullRefreshListView.onRefreshComplete();
			}
		});
	}

	/**
	 * 各控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
