/*
 * Lets the user enter a teaching area and POSTs it as "teaching_area" to the user/teacher_resume
 * endpoint. The field is read only when the confirm button is tapped. If the JSON reply has result
 * 1, the screen shows a toast, returns the text to its caller in a RESULT_OK intent and closes.
 * Any other result, or an unparsable reply, leaves the screen open with no message. A network
 * failure shows a toast.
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

public class MyShoukeActivity extends Activity implements OnClickListener{

	private EditText et_fabu_tuition_haha;
	private Button bt_tuition_confrim_hehe;
	private ImageView iv_ret;
	private TextView tv_title;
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
		// The view is looked up by R.id.bt_tuition_hehe, and that is also the id onClick switches
		// on.
		bt_tuition_confrim_hehe = (Button) findViewById(R.id.bt_tuition_hehe);
		
		iv_ret = (ImageView) findViewById(R.id.returnbtn);
		tv_title = (TextView) findViewById(R.id.app_title_threeid);
		tv_title.setText("授课区域");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnbtn:
			finish();
			break;
		case R.id.bt_tuition_hehe:
			// The text is sent as typed, so an empty field is posted as an empty string.
			String teaching_area = et_fabu_tuition_haha.getText().toString();
			upload(teaching_area);
			break;
		}
	}
	
	/**
	 * Declared final so the callback can put the same text into the result intent.
	 */
	private void upload(final String teaching_area){
		 HttpUtils http = ApiClient.getHttpUtils();
		 RequestParams params = new RequestParams();
		 params.addBodyParameter("teaching_area", teaching_area);
		 // The action is chosen by query parameters appended directly to URLUtil.MY_URL.
		 String url = URLUtil.MY_URL+"m=user&a=teacher_resume";
		 http.send(HttpRequest.HttpMethod.POST, url ,params,new RequestCallBack<String>(){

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
					// getInt throws JSONException when "result" is missing or not numeric. The
					// catch below only logs it, and the screen stays open.
					int result = object.getInt("result");
					if(result==1){
						Toast.makeText(MyShoukeActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.putExtra("teaching_area", teaching_area);
						// A caller that used startActivityForResult reads the submitted area back
						// from the "teaching_area" extra.
						setResult(RESULT_OK,intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(MyShoukeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
		      }
		  });
		}

}
