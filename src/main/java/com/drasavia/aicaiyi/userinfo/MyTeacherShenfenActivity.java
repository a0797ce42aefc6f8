/*
 * Lets the teacher pick an identity from a fixed list and saves it to the server. Tapping an item
 * posts it as the "identity" parameter to the teacher_resume endpoint. If the reply has result 1,
 * the choice goes back to the caller under the same key with RESULT_OK and the screen closes. Any
 * other reply keeps the screen open, so another item can be picked.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class MyTeacherShenfenActivity extends Activity {
	private ListView lv_jianli;
	/**
	 * Option labels filled by init; the list view's row positions index straight into this list.
	 */
	private List<String> list = new ArrayList<String>();
	private TeacherResumeAdapter tadapter;
	private ImageView returnbtn;
	private TextView app_title_threeid; // 标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_teacher_jianli);
		init();
		initListener();
		// init must run before initView, because the adapter is built from list and the click
		// listener needs lv_jianli bound.
		initView();
	}

	private void initListener() {

	}

	private void init() {
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid); // 标题
		app_title_threeid.setText("身份");
		returnbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_jianli = (ListView) findViewById(R.id.lv_jianli);

		// Each label is displayed and also sent unchanged as the saved value.
		list.add("学生");
		list.add("老师");
		list.add("上班族");
		list.add("其他");
	}

	private void initView() {
		tadapter = new TeacherResumeAdapter(MyTeacherShenfenActivity.this, list);
		lv_jianli.setAdapter(tadapter);
		lv_jianli.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String identity = list.get(position);
				upload(identity);

			}
		});
	}

	/**
	 * Sends only the identity field; the parameter is final so the callback can hand it back to
	 * the caller.
	 */
	private void upload(final String identity) {
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("identity", identity);
		String url = URLUtil.MY_URL + "m=user&a=teacher_resume";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						try {
							JSONObject object = new JSONObject(json);
							int result = object.getInt("result");
							// For any result other than 1 nothing is shown and the activity stays
							// open; a reply with no result key throws JSONException, which is only
							// logged.
							if (result == 1) {
								Toast.makeText(MyTeacherShenfenActivity.this,
										"上传成功", Toast.LENGTH_SHORT).show();
								Intent intent = new Intent();
								intent.putExtra("identity", identity);
								// setResult comes before finish, so MyTeacherResumeActivity
								// receives RESULT_OK with the "identity" extra under request code
								// 3.
								setResult(RESULT_OK, intent);
								MyTeacherShenfenActivity.this.finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(MyTeacherShenfenActivity.this, "网络异常", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}
}
