/*
 * Lets the user enter a teaching place and upload it. onCreate runs init() before initListener(),
 * because the listeners are set on the views init() finds. onClick dispatches by view id. The
 * confirm button POSTs the field text as the "teaching_place" body parameter to URLUtil.MY_URL
 * with m=user&a=teacher_resume. On a reply whose "result" is 1, it returns the text to the caller
 * under the same key with RESULT_OK and finishes. The return button simply finishes.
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

/** 
* @ClassName: MyjiaoxueActivity 
*/
public class MyjiaoxueActivity extends Activity implements View.OnClickListener {
	/**
	 * Its text is read only when the confirm button is pressed.
	 */
	private  EditText et_fabu_tuition_haha;
	private Button bt_tuition_confrim_hehe;
	private ImageView iv_ret;
	private TextView tv_title;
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
		et_fabu_tuition_haha=(EditText) findViewById(R.id.et_fabu_tuition_haha);
		bt_tuition_confrim_hehe=(Button) findViewById(R.id.bt_tuition_hehe);
		iv_ret = (ImageView) findViewById(R.id.returnbtn);
		tv_title = (TextView) findViewById(R.id.app_title_threeid);
		tv_title.setText("教学地点");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_tuition_hehe://上传
			// No emptiness check is made, so an empty string is posted as the teaching place.
			final String teaching_place = et_fabu_tuition_haha.getText().toString();
			upload(teaching_place);
			break;
		case R.id.returnbtn:
			finish();
			break;
		// This id gets no listener in initListener(), and the case does nothing.
		case R.id.et_fabu_tuition_haha:
			break;	
		}
	}
	


	/**
	 * 教学地点上传
	 */	
	private void upload(final String teaching_place) {
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params= new RequestParams();
		// The place travels in the POST body, so unlike the GET edits it needs no URL encoding.
		params.addBodyParameter("teaching_place", teaching_place);
		
		String url=URLUtil.MY_URL+"m=user&a=teacher_resume";
		http.send(HttpRequest.HttpMethod.POST,url, params, new RequestCallBack<String>() {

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
					// A result other than 1 leaves the screen open without any toast, and
					// unparsable JSON only prints a stack trace.
					int result = new JSONObject(json).getInt("result");
					if (result == 1) {
						Toast.makeText(MyjiaoxueActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						// teaching_place is final so this callback can capture it, and the caller
						// gets exactly the text that was sent.
						intent.putExtra("teaching_place",teaching_place);
						setResult(RESULT_OK,intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(MyjiaoxueActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
