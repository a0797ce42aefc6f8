/*
 * Lets the user pick a seniority value from a list and uploads it, then hands the choice back to
 * the caller on success. init builds the list items and the back button, then initView binds them
 * to TeacherResumeAdapter. Tapping a row calls upload with that row's string. upload posts it as
 * "seniority" to the teacher_resume endpoint and, when the response's result is 1, returns the
 * value through setResult and closes.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.TeacherResumeAdapter;
import com.drasavia.aicaiyi.widget.ApiClient;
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
import org.json.JSONObject;

public class MyTeacherJiaolingActivity extends Activity {
	private ListView lv_jianli;
	private TeacherResumeAdapter tadapter;
	/**
	 * Backing list for the adapter; upload sends the tapped entry unchanged.
	 */
	private List<String> list = new ArrayList<String>();
	private ImageView returnbtn;
	private TextView app_title_threeid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_teacher_jianli);
		init();
		initListener();
		// initView must follow init, because init fills list and finds lv_jianli before the
		// adapter is built.
		initView();
	}

	private void initListener() { 
	}

	private void init() {
		returnbtn = (ImageView) findViewById(R.id.returnbtn); 
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		app_title_threeid.setText("教龄");
		returnbtn.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) { 
				finish();
			}
		});
		lv_jianli = (ListView) findViewById(R.id.lv_jianli);
		// Starts at 1 and stops before 20, giving 19 entries, "1" through "19".
		for (int i = 1; i < 20; i++) {
			list.add(String.valueOf(i));
		}
	}

	private void initView() {
		tadapter = new TeacherResumeAdapter(MyTeacherJiaolingActivity.this, list);
		lv_jianli.setAdapter(tadapter);
		lv_jianli.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes list directly, in the same order the adapter was given.
				upload(list.get(position));
			}
		});
	}

	/**
	 * There is no loading dialog or guard, so each tap sends its own request.
	 */
	private void upload(final String seniority) {
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("seniority", seniority);
		
		String url = URLUtil.MY_URL + "m=user&a=teacher_resume";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				try {
					JSONObject object = new JSONObject(json);
					int result = object.getInt("result");
					// Any other result code leaves the screen open with no message, so the user
					// can pick again.
					if (1 == result) {
						Toast.makeText(MyTeacherJiaolingActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						// The caller reads the chosen value from the "seniority" extra of the
						// result intent.
						intent.putExtra("seniority", seniority); 
						setResult(RESULT_OK, intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

				// The user can tap the row again to resend.
				Toast.makeText(MyTeacherJiaolingActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});

	}

}
