/*
 * Edits one teacher-resume field: the typed text is POSTed to the teacher_resume action under the
 * parameter name held in field. When the JSON reply has "result" 1, the page returns RESULT_OK
 * with the value under the same key and closes. Any other result, unparsable reply or network
 * error leaves it open with a toast.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRenZhiActivity extends Activity implements View.OnClickListener {
	/** 简历字段名和标题（MyGraduationActivity、MyIntroctionActivity 沿用此页，改为自己的字段和标题） */
	protected String field = "office_school";
	/**
	 * init() puts the title on screen during onCreate. A subclass's field initializers have
	 * already run by then, so its own title is what appears.
	 */
	protected String title = "任职学校";
	private ImageView iv_ret;
	private TextView tv_title;
	private EditText et_fabu_tuition_haha;
	private Button bt_tuition_confrim_hehe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fabu_tuition);
		init();
		initListener();
	}

	private void initListener() {
		iv_ret.setOnClickListener(this);
		bt_tuition_confrim_hehe.setOnClickListener(this);
	}

	private void init() {
		et_fabu_tuition_haha = (EditText) findViewById(R.id.et_fabu_tuition_haha);
		bt_tuition_confrim_hehe = (Button) findViewById(R.id.bt_tuition_hehe);
		iv_ret = (ImageView) findViewById(R.id.returnbtn);
		tv_title = (TextView) findViewById(R.id.app_title_threeid);
		tv_title.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnbtn:
			finish();
			break;
		case R.id.bt_tuition_hehe:
			// The text is sent as typed, without trimming, and empty input is not blocked.
			String value = et_fabu_tuition_haha.getText().toString();
			upload(value);
			break;
		default:
			break;
		}
	}

	private void upload(final String value) {
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params = new RequestParams();
		// Because the parameter name comes from field, the same endpoint stores whichever resume
		// field a subclass names.
		params.addBodyParameter(field, value);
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
				String result = responseInfo.result;
				try {
					JSONObject jsonobject = new JSONObject(result);
					int jsonResult = jsonobject.getInt("result");
					// Only result 1 closes the page. The caller receives the uploaded value keyed
					// by field, the same key used in the request.
					if (jsonResult ==1) {
						Toast.makeText(MyRenZhiActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						// 数据是使用Intent返回
						intent.putExtra(field, value);
						// 设置返回数据
						MyRenZhiActivity.this.setResult(Activity.RESULT_OK,
								intent);
						MyRenZhiActivity.this.finish();
					} else {
						Toast.makeText(MyRenZhiActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A reply that is not JSON or lacks "result" gets the same "上传失败" toast as a
					// result other than 1.
					Toast.makeText(MyRenZhiActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(MyRenZhiActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
