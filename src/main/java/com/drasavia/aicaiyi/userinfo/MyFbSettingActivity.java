/*
 * Shows the user's course settings in two tabs, each with its own SlideListView, and fetches a
 * tab's rows from the server each time that tab is chosen. init finds the views, selects the
 * one-many tab with class_mode "1" and loads it. onClick switches the selection, visibility and
 * class_mode for a tab, then calls loadCourses. loadCourses parses the reply into a new list and
 * binds an adapter to the list view that matches the mode it was passed. The title text button
 * opens MyFbCourseActivity, and the title image closes the screen.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.CourseSettingAdapter;
import com.drasavia.aicaiyi.vo.CourseSetting;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.ListUtils;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.roamer.slidelistview.SlideListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 课程设置
 */
public class MyFbSettingActivity extends Activity implements OnClickListener {
	/**
	 * The two tab rows; their selected states are always set as a pair so that exactly one tab
	 * shows as selected.
	 */
	private RelativeLayout rl_course_setting_one_many,rl_course_setting_one_one;
	private ImageView iv_four_title;
	private TextView tv_lianxiren,tv_title_four_title;
	private CourseSettingAdapter csadapter;
	private SlideListView lv_fabu_course_setting,lv_fabu_course_setting_one_on_one;
	/**
	 * Replaced on each successful reply, so it holds the rows of whichever request answered last,
	 * not necessarily the visible tab.
	 */
	private List<CourseSetting> cslist = new ArrayList<CourseSetting>();
	/**
	 * "1" for the one-many tab and "0" for the one-on-one tab; passed to loadCourses as the
	 * class_mode query value.
	 */
	private String class_mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fabu_course_setting);
		init();
		initListener();
	}

	private void initListener() {
		rl_course_setting_one_many.setOnClickListener(this);
		rl_course_setting_one_one.setOnClickListener(this);
		tv_lianxiren.setOnClickListener(this);
		iv_four_title.setOnClickListener(this);
	}

	private void init() {
		rl_course_setting_one_many = (RelativeLayout) findViewById(R.id.rl_course_setting_one_many);
		rl_course_setting_one_one = (RelativeLayout) findViewById(R.id.rl_course_setting_one_one);
		lv_fabu_course_setting = (SlideListView) findViewById(R.id.lv_fabu_course_setting);
		lv_fabu_course_setting_one_on_one = (SlideListView) findViewById(R.id.lv_fabu_course_setting_one_on_one);
		iv_four_title = (ImageView) findViewById(R.id.iv_four_title);
		tv_lianxiren = (TextView) findViewById(R.id.tv_lianxiren);
		tv_title_four_title = (TextView) findViewById(R.id.tv_title_four_title);
		tv_title_four_title.setText("课程设置");
		tv_lianxiren.setText("发布课程");
		// Starts on the one-many tab, repeating the steps of the first onClick case so the first
		// screen is not empty.
		rl_course_setting_one_many.setSelected(true);
		rl_course_setting_one_one.setSelected(false);
		class_mode = "1";
		lv_fabu_course_setting_one_on_one.setVisibility(View.GONE);
		lv_fabu_course_setting.setVisibility(View.VISIBLE);
		loadCourses(class_mode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_course_setting_one_many:
			rl_course_setting_one_many.setSelected(true);
			rl_course_setting_one_one.setSelected(false);
			// Each tab tap sends a new request, even if that tab is already showing, so a repeated
			// tap reloads its rows.
			class_mode = "1";
			lv_fabu_course_setting_one_on_one.setVisibility(View.GONE);
			lv_fabu_course_setting.setVisibility(View.VISIBLE);
			loadCourses(class_mode);
			break;
		case R.id.rl_course_setting_one_one:
			rl_course_setting_one_many.setSelected(false);
			rl_course_setting_one_one.setSelected(true);
			class_mode = "0";
			lv_fabu_course_setting_one_on_one.setVisibility(View.VISIBLE);
			lv_fabu_course_setting.setVisibility(View.GONE);
			loadCourses(class_mode);
			break;
		case R.id.iv_four_title:
			finish();
			break;
		case R.id.tv_lianxiren:
			Intent intent = new Intent(MyFbSettingActivity.this,MyFbCourseActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Loads courses for one mode into a new cslist and binds a fresh adapter to the list for that
	 * mode.
	 */
	private void loadCourses(final String classMode) {
		// The mode is appended as the last query parameter, giving for example
		// "...a=set_course&class_mode=0" for the one-on-one tab.
		String str_url = URLUtil.MY_URL + "m=user&a=set_course&class_mode="+ classMode;
		HttpUtils http = ApiClient.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, str_url,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// A fresh list per reply, so the other tab's adapter keeps its own rows.
						cslist = new ArrayList<CourseSetting>();
						try {
							CourseSetting.parse(result, cslist);
							// An empty or unparsable reply binds nothing, so the list keeps the
							// adapter from its last good load, or stays blank.
							if (!ListUtils.isEmpty(cslist)) {
								// The choice uses the classMode captured for this request, not the
								// class_mode field. A late reply therefore still fills its own
								// tab's list, even if the user has switched tabs meanwhile.
								if (classMode.equals("1")) {
									csadapter = new CourseSettingAdapter(MyFbSettingActivity.this,cslist);
									lv_fabu_course_setting.setAdapter(csadapter);
								} else {
									csadapter = new CourseSettingAdapter(MyFbSettingActivity.this,cslist);
									lv_fabu_course_setting_one_on_one.setAdapter(csadapter);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a failed request no list or adapter changes, so both tabs keep what
						// they last showed.
						Toast.makeText(MyFbSettingActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
