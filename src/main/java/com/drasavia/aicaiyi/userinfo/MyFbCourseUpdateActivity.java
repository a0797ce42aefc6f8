/*
 * Picks a course subject through three linked lists and returns it to the caller. The first list
 * is loaded by a GET of getGoodsCategory. Tapping a first-level row posts its tag as class_name to
 * the same endpoint to fill the second list. Tapping a second-level row posts its tag as
 * subclass_id to couclass to fill the third list. Tapping a third-level row returns that row's id
 * and name plus the chosen className. The fields className and couclass_id carry each choice down
 * to the next request, and failed requests change nothing.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.GrandSonCategoryAdapter;
import com.drasavia.aicaiyi.adapter.MenuCategoryAdapter;
import com.drasavia.aicaiyi.adapter.SonCategoryAdapter;
import com.drasavia.aicaiyi.vo.Munu;
import com.drasavia.aicaiyi.vo.ParentMunu;
import com.drasavia.aicaiyi.vo.SubMunu;
import com.drasavia.aicaiyi.widget.ListUtils;
import com.drasavia.aicaiyi.widget.URLUtil;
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
 * 发布课程科目三级联动
 */
public class MyFbCourseUpdateActivity extends Activity {
	/**
	 * One HttpUtils instance created for this activity serves all three list requests.
	 */
	private HttpUtils http = new HttpUtils();
	/**
	 * The same endpoint serves the first level by GET with no body and the second level by POST
	 * with class_name.
	 */
	private String stu_url = URLUtil.MY_URL + "m=user&a=getGoodsCategory";
	private String stu_class_url = URLUtil.MY_URL + "m=user&a=couclass";
	
	private TextView app_title_threeid;
	private ImageView returnbtn;
	
	//listview 数据
	private List<Munu> mlist = new ArrayList<>();
	
	/**
	 * Second-level items, cleared at the start of each successful second-level response.
	 */
	private List<ParentMunu> plist = new ArrayList<>();
	
	private List<SubMunu> slist = new ArrayList<>();
	
	private String className;
	/**
	 * Holds the tapped second-level tag and is posted as subclass_id; the returned couclass_id
	 * extra comes instead from the tapped third-level row.
	 */
	private String couclass_id;// 年级学科的id
   //三个Listview
	private ListView lv_frist;
	private ListView lv_second;
	private ListView lv_thrid;
	
	
	//三个适配器
	private MenuCategoryAdapter madapter;
	private SonCategoryAdapter sadapter;
	private GrandSonCategoryAdapter gadapter;
	// 孙子类的名称
	private String couser_name; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fabu_course_kemu);
		// initControl must run first because initView attaches listeners to the list views it
		// finds.
		initControl();
		initView();
		
	}
	/**
	 * 加载一级目录并设置三个列表的监听
	 */
	private void initView() {
		getMunu();
		//一、listview监听老爸元素
				lv_frist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						//设置颜色
						madapter.setSelectedPosition(position);
						madapter.notifyDataSetChanged();
						
						TextView tv = (TextView) view.findViewById(R.id.tv_fb_parent_category);
						// A first-level row keeps its class name in the tag; an empty or null tag
						// sends no request.
						className = (String) tv.getTag();
						if(!TextUtils.isEmpty(className)){
							// Hiding the third list on a new parent keeps the old parent's
							// grandsons out of sight until a second-level row is tapped.
							lv_thrid.setVisibility(View.INVISIBLE);
							getSubmenu(className);
						}
						
					}
					
					/**
					 * 2.根据点击的className再次发送网络请求显示二级菜单
					 * @param className
					 */
					private void getSubmenu(String className) {
						RequestParams params = new RequestParams();
						params.addBodyParameter("class_name", className);
						//请求数据
						http.send(HttpRequest.HttpMethod.POST, stu_url,params,new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								plist.clear();
								String result = responseInfo.result;
								try {
									 ParentMunu.parse(result,plist);
									 // The adapter is replaced only when the parse yields items,
									 // so an empty reply leaves the previous adapter on the list.
									 if(!ListUtils.isEmpty(plist)){
										 sadapter = new SonCategoryAdapter(MyFbCourseUpdateActivity.this, plist);
										 lv_second.setAdapter(sadapter);
									 }
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
								
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								
							}
						});
						
					}
				});
				
				
				// 二、listview监听儿子元素
				lv_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
				
						//设置颜色
						sadapter.setSelectedPosition(position);
						sadapter.notifyDataSetChanged();
						
						TextView tv = (TextView) view.findViewById(R.id.tv_son_category);
						couclass_id = (String) tv.getTag();
						// The guard checks className, so the request goes out whenever a parent
						// was chosen, even if couclass_id is empty.
						if(!TextUtils.isEmpty(className)){
							lv_thrid.setVisibility(View.VISIBLE);
							getGrandSonmunu();
						}
					}

					/**
					 * 3.根据couclass_id 获取孙子目录
					 */
					private void getGrandSonmunu() {
						RequestParams params = new RequestParams();
						params.addBodyParameter("subclass_id", couclass_id);
						http.send(HttpRequest.HttpMethod.POST, stu_class_url,params,new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								String result = responseInfo.result;
								try {
									// Unlike the other two levels, the third adapter is rebuilt
									// even when the parse yields nothing, which shows an empty
									// list.
									slist.clear();
									SubMunu.parse(result,slist);
									//加适配器
									gadapter = new GrandSonCategoryAdapter(MyFbCourseUpdateActivity.this, slist);
									lv_thrid.setAdapter(gadapter);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								
							}
						});
						
					}

		
				});
				//将数据返回给上一界面
				lv_thrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						//在此处获取科目的名称和科目id 回传给parent这个界面
						TextView tv_subjectname = (TextView) view.findViewById(R.id.tv_grandson_category);
						TextView tv_subject_id = (TextView) view.findViewById(R.id.tv_grandson_gone_category);

						// The name comes from the tag of the visible text view, and the id from
						// the tag of tv_grandson_gone_category.
						String subjectname = (String) tv_subjectname.getTag();
						String subjectId = (String) tv_subject_id.getTag();
						
						Intent intent = new Intent();
						intent.putExtra("couclass_id", subjectId);
						intent.putExtra("subjectname", subjectname);
						// The caller receives the third-level id, its name and the top-level class
						// in one intent.
						intent.putExtra("className", className);
						setResult(RESULT_OK, intent);
						finish();

					}
				});

	}

	/**
	 * 获取一级目录
	 */
	private void getMunu() {
		// Runs once from onCreate; mlist is never cleared, so a second call would parse into the
		// existing list.
		http.send(HttpRequest.HttpMethod.GET, stu_url,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					 Munu.parse(result,mlist);
					 //如果mlist不为空，进行适配
					 if(!ListUtils.isEmpty(mlist)){
						 madapter = new MenuCategoryAdapter(MyFbCourseUpdateActivity.this, mlist);
						 lv_frist.setAdapter(madapter);
					 }
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			// Failures here, as at the other two levels, are ignored and leave the list as it was.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
		
	}
	/**
	 * 控件初始化
	 */
	private void initControl() {
		lv_frist = (ListView) findViewById(R.id.lv_fabu_frist);
		lv_second = (ListView) findViewById(R.id.lv_fabu_second);
		lv_thrid = (ListView) findViewById(R.id.lv_fabu_thrid);
		
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		app_title_threeid.setText("科目");
		
		returnbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
}
