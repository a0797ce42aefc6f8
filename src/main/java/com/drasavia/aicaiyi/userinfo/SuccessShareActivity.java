/*
 * Records a past experience made of free text plus a start and an end date. The dates are picked
 * with DateTimePickDialogUtil on two buttons. onCreate runs init() to find the views and set the
 * title, initListener() to route every click to onClick, and initView() to write the initial date
 * strings onto the date buttons. upload() POSTs "content", "start_time" and "end_time" to
 * URLUtil.MY_URL with m=user&a=add_experience. On a reply whose "result" is 1, it shows a toast
 * and finishes without setting a result.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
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

public class SuccessShareActivity extends Activity implements View.OnClickListener{

	/**
	 * Refilled from the edit text on every upload() call.
	 */
	private String experience;
	/**
	 * Buttons, despite the et_ prefix; their text is the date value that gets uploaded.
	 */
	private Button et_start_time,et_end_time;
	private EditText et_experience_content;
    /**
     * Initial dates shown on et_start_time and et_end_time; upload sends what the buttons show.
     */
    private String initStartDateTime = "2013年9月3日 "; // 初始化开始时间
    private String initEndDateTime = "2014年8月23日 "; // 初始化结束时间
    private ImageView iv_ret;
	private TextView tv_title;
	private Button bt_experience_confrim;
	/**
	 * startTime and endTime are refilled from the button text on every upload attempt.
	 */
	private String startTime;
	private String endTime;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_success_share);
		
		init();
		initListener();
		initView();
	}

	private void initListener() {
		iv_ret.setOnClickListener(this);
		et_start_time.setOnClickListener(this);
		et_end_time.setOnClickListener(this);
		bt_experience_confrim.setOnClickListener(this);
	}
	
	private void init() {
		iv_ret = (ImageView) findViewById(R.id.returnbtn);
		tv_title = (TextView) findViewById(R.id.app_title_threeid);
		tv_title.setText("过往经历");
		et_start_time = (Button) findViewById(R.id.et_start_time);
		et_end_time = (Button) findViewById(R.id.et_end_time);
		et_experience_content=(EditText) findViewById(R.id.et_experience_content);
		bt_experience_confrim=(Button) findViewById(R.id.bt_experience_confrim);
	}

    @SuppressWarnings("deprecation")
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.et_start_time:     //开始时间　
        	// Each click builds a new dialog seeded with the initial start string and hands it the
        	// start button as its target.
        	DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                    SuccessShareActivity.this, initStartDateTime);
                dateTimePicKDialog.dateTimePicKDialog(et_start_time);
            break;
        case R.id.et_end_time:    //结束时间 
        	// Same as the start case, but seeded with the initial end string and targeting the end
        	// button.
        	DateTimePickDialogUtil dateTimePicKDialog1 = new DateTimePickDialogUtil(
        	SuccessShareActivity.this, initEndDateTime);
            dateTimePicKDialog1.dateTimePicKDialog(et_end_time);
            break;
        case R.id.bt_experience_confrim:  //上传按钮
        	upload();
        	break;
        case R.id.returnbtn:
			finish();
			break;
        default:
            break;
        }

    }

    /**
     * 日期显示控制
     */
	private void initView() {
		// Must run after init() has found the buttons; otherwise they would be null here.
		et_start_time .setText(initStartDateTime);
        et_end_time.setText(initEndDateTime);
	}
	

	/**
	 * 经历上传
	 */	
	private void upload() {
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params= new RequestParams();
		experience=et_experience_content.getText().toString();
		Log.i("123",experience);
		// The check is exact, with no trim, so text made only of spaces counts as an experience
		// and is sent.
		if (experience.equals("")) {
			Toast.makeText(SuccessShareActivity.this, "经历不能为空", Toast.LENGTH_SHORT).show();
		} else {	
			params.addBodyParameter("content",experience);
			Log.i("123",experience+"111111");
			// The dates the buttons show, e.g. "2013年9月3日"; the buttons always show one, so this
			// check and the end-time check never fire.
			startTime = et_start_time.getText().toString().trim();
			if (startTime.equals("")) {
				Toast.makeText(SuccessShareActivity.this, "开始时间不能为空", Toast.LENGTH_SHORT).show();
			}else {
				// Parameters are added one at a time as each check passes; if a later check stops
				// the upload, params is dropped unsent.
				params.addBodyParameter("start_time",startTime);
				endTime = et_end_time.getText().toString().trim();
				if (endTime.equals("")) {
					Toast.makeText(SuccessShareActivity.this, "结束时间不能为空", Toast.LENGTH_SHORT).show();
				} else {
					params.addBodyParameter("end_time",endTime);
					// The POST is sent only after all three values have been added to params.
					String url=URLUtil.MY_URL+"m=user&a=add_experience";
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
							Log.i("123",json+"");
							try {
								// Any result other than 1 leaves the screen open with no message,
								// and a parse failure only prints a stack trace.
								int result = new JSONObject(json).getInt("result");
								if (result == 1) {
									Toast.makeText(SuccessShareActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
									// No setResult is called, so a caller that started this for a
									// result receives RESULT_CANCELED.
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
		
						@Override
						public void onFailure(HttpException error, String msg) {
							// Reached on transport errors, not on a reply that reports failure.
							Toast.makeText(SuccessShareActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
						}
					});	
				}
			}
		
		}		
	}
}
