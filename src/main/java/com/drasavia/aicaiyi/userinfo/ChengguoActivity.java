/*
 * Form for sharing an achievement: a title, a date chosen through a picker dialog, and content,
 * posted as form fields to add_achievement. The date exists only as the text of the date button;
 * the picker is given that button, and upload reads its text back when sending start_time. Title
 * and content are checked locally, while the date is sent as whatever the button shows.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.utils.DateTimePickDialogUtil;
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
 * 成果分享：标题、日期和内容，上传后显示在老师主页的成果里
 */
public class ChengguoActivity extends Activity implements View.OnClickListener {
	private ImageView iv_ret;
	private TextView tv_title;
	private EditText et_share_title, et_chengguoe_content;
	private Button et_chengguo_start_time, bt_share_confrim;
	/**
	 * Shown on the date button until the user picks another value; with no pick it is sent as is,
	 * after trimming.
	 */
	private String initStartDateTime = "2015年1月1日 "; // 初始化时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chengguo);
		iv_ret = (ImageView) findViewById(R.id.returnbtn);
		tv_title = (TextView) findViewById(R.id.app_title_threeid);
		tv_title.setText("成果分享");
		et_share_title = (EditText) findViewById(R.id.et_share_title);
		et_chengguo_start_time = (Button) findViewById(R.id.et_chengguo_start_time);
		et_chengguoe_content = (EditText) findViewById(R.id.et_chengguoe_content);
		bt_share_confrim = (Button) findViewById(R.id.bt_share_confrim);
		et_chengguo_start_time.setText(initStartDateTime);
		iv_ret.setOnClickListener(this);
		et_chengguo_start_time.setOnClickListener(this);
		bt_share_confrim.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnbtn:
			finish();
			break;
		case R.id.et_chengguo_start_time: // 成果时间
			// The picker gets the button's current text and the button itself; start_time is later
			// read from that same button.
			new DateTimePickDialogUtil(ChengguoActivity.this, et_chengguo_start_time.getText().toString())
					.dateTimePicKDialog(et_chengguo_start_time);
			break;
		case R.id.bt_share_confrim: // 上传
			upload();
			break;
		default:
			break;
		}
	}

	private void upload() {
		String title = et_share_title.getText().toString().trim();
		String content = et_chengguoe_content.getText().toString().trim();
		// Checks run title first, then content, so only the first missing field is reported.
		if (title.equals("")) {
			Toast.makeText(ChengguoActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (content.equals("")) {
			Toast.makeText(ChengguoActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("title", title);
		params.addBodyParameter("content", content);
		// trim drops the trailing space the initial button text carries.
		params.addBodyParameter("start_time", et_chengguo_start_time.getText().toString().trim());
		String url = URLUtil.MY_URL + "m=user&a=add_achievement";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					int result = new JSONObject(responseInfo.result).getInt("result");
					// Only result 1 closes the screen; any other value, or a reply that is not
					// JSON, leaves the form open without a message.
					if (result == 1) {
						Toast.makeText(ChengguoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// No loading dialog is shown, so a failure surfaces only through this toast.
				Toast.makeText(ChengguoActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
