/*
 * Edits the teacher's teaching features using the tuition input layout. It posts the text to the
 * server and, on a reply whose "result" is 1, shows a toast and returns the text as the
 * "teaching_features" extra with RESULT_OK. Any other reply leaves the screen open, so the user
 * can edit and send again.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * 教学特点
 */
public class MyFeatureActivity extends Activity implements OnClickListener{
	private ImageView iv_ret;
	private EditText et_fabu_tuition_haha;
	private Button bt_tuition_confrim_hehe;
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Shares the activity_fabu_tuition layout, so the field and button ids are the tuition
		// ones, but the title is set to 教学特点.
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
		tv_title.setText("教学特点");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnbtn:
			finish();
			break;
		case R.id.bt_tuition_hehe:
			final String teaching_features = et_fabu_tuition_haha.getText().toString();
			upload(teaching_features);
			break;
		}
	}
	private void upload(final String teaching_features) {
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params = new RequestParams();
		// The text is sent as a POST body field, not in the URL query.
		params.addBodyParameter("teaching_features", teaching_features);
		
		String url = URLUtil.MY_URL + "m=user&a=teacher_resume";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}
					// Upload progress is not shown.
					@Override
					public void onLoading(long total, long current,boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						try {
							// A reply without a numeric "result" throws JSONException, which is
							// only logged. A reply with any value other than 1 does the same as a
							// failure but shows no message.
							if (new JSONObject(json).getInt("result") == 1) {
								Toast.makeText(MyFeatureActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
								Intent intent = new Intent();
								intent.putExtra("teaching_features", teaching_features);
								setResult(Activity.RESULT_OK, intent);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure shows a toast and keeps the typed text, so pressing
						// the button again resends it.
						Toast.makeText(MyFeatureActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
