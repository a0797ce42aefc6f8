/*
 * First step of sign-up: the user types an 11-character phone number and taps the send field. A
 * background thread asks the server through xUtils whether the number is free. Only a "result" of
 * 1 starts a 60-second countdown and has SMSSDK text a code to that number under country code 86.
 * Tapping next submits the typed code to SMSSDK. Every SMSSDK outcome reaches the handler as a
 * Message, and only a completed submit opens MyRegiestXiaYiBuActivity with the phone number. A
 * touch-down outside the focused EditText hides the soft keyboard.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 第一步：通过手机号码发送短信
 */
public class MyRegiestActivity extends Activity implements View.OnClickListener {

	private Button xiayibu;
	private EditText mobilePhone;
	private EditText yanzhenma;
	/**
	 * phone and yanzhenNum are read again from the inputs at the start of every click. The number
	 * checked, texted and later passed on is therefore whatever the box held at that click.
	 */
	String phone;
	String yanzhenNum;
	private TextView sendnum;
	TimeCount time;
	/**
	 * Both values are handed to SMSSDK.initSDK in initSDK(), which runs once per onCreate.
	 */
	private static String APPKEY = "YOUR_SMSSDK_APPKEY";
	private static String APPSECRET = "YOUR_SMSSDK_APPSECRET";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		init();
		initListener();
		// initSDK registers the one EventHandler that all SMS results come through; onDestroy
		// removes it again.
		initSDK();

	}

	private void initListener() {
		xiayibu.setOnClickListener(this);
		sendnum.setOnClickListener(this);
		findViewById(R.id.returnbtn).setOnClickListener(this);
	}

	private void init() {
		xiayibu = (Button) findViewById(R.id.button_xiayibu);
		mobilePhone = (EditText) findViewById(R.id.editText_register_usernumber);
		yanzhenma = (EditText) findViewById(R.id.editText_register_pwd);
		sendnum = (TextView) findViewById(R.id.tv_sendnum);
		// Total 60000 ms with 1000 ms ticks. onTick shows the remaining whole seconds by integer
		// division, so 42700 ms shows as 42, and onFinish makes the field clickable again.
		time = new TimeCount(60000, 1000);
		TextView tv = (TextView) findViewById(R.id.app_title_threeid);
		tv.setText("注册");

	}

	@Override
	public void onClick(View v) {
		phone = mobilePhone.getText().toString().trim();
		yanzhenNum = yanzhenma.getText().toString();
		switch (v.getId()) {
		// 发送验证码
		// (参数：phone string 手机号码)
		// 返回 result 为 1 表示号码没有注册
		case R.id.tv_sendnum:

			// Only the length is checked: any trimmed 11-character text passes and goes into the
			// query string unchanged.
			if (phone.length() != 11) {
				Toast.makeText(this, "手机号码输入错误", Toast.LENGTH_SHORT).show();
			} else {
				new Thread() {
					public void run() {
						HttpUtils http = ApiClient.getHttpUtils();
						String url = URLUtil.MY_URL
								+ "m=user&a=isPhoneRegged&phone=" + phone;
						http.send(HttpRequest.HttpMethod.GET, url,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										String result = responseInfo.result;

										int jsonResult = 0;
										try {
											JSONObject jsonobject = new JSONObject(
													result);
											jsonResult = jsonobject
													.getInt("result");
										} catch (JSONException e) {
											e.printStackTrace();
										}

										// jsonResult stays 0 when the reply is not JSON or lacks
										// "result". That case shows the already-registered toast,
										// like any value other than 1.
										if (jsonResult == 1) {
											// The countdown starts before the SMS request is made,
											// and its ticks keep sendnum unclickable, so a second
											// request cannot be fired while the 60 seconds run.
											time.start();
											SMSSDK.getVerificationCode("86",
													phone);
											sendnum.setClickable(false);
										} else {
											Toast.makeText(
													MyRegiestActivity.this,
													"手机号码已被注册,请重新输入!",
													Toast.LENGTH_SHORT).show();
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										Toast.makeText(MyRegiestActivity.this,
												"网络异常!", Toast.LENGTH_SHORT)
												.show();
									}
								});

					}
				}.start();
			}
			break;

		case R.id.button_xiayibu:
			// 填写验证码,如果正确就进入下一步,如果不正确提示错误
			SMSSDK.submitVerificationCode("86", phone, yanzhenNum);
			break;
		case R.id.returnbtn:
			finish();
			break;

		default:
			break;
		}
	}

	private void initSDK() {
		SMSSDK.initSDK(this, APPKEY, APPSECRET);
		// SMSSDK reports through afterEvent. Its event, result and data are copied into arg1, arg2
		// and obj so that handler, which is built on the activity's thread, does the UI work.
		EventHandler eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {

				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eh);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes every registered SMSSDK handler, which covers the single one added in initSDK.
		SMSSDK.unregisterAllEventHandler();
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			Log.e("event", "event=" + event);
			// Any result other than RESULT_COMPLETE, for any event including a failed send
			// request, casts data to Throwable, prints it and shows the code-error toast.
			if (result == SMSSDK.RESULT_COMPLETE) {
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					// 验证码正确，进入下一步
					Intent intent = new Intent(MyRegiestActivity.this,
							MyRegiestXiaYiBuActivity.class);
					intent.putExtra("phone", phone);
					startActivity(intent);
					MyRegiestActivity.this.finish();
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					Toast.makeText(getApplicationContext(), "验证码已经发送",
							Toast.LENGTH_SHORT).show();
				} else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
					Toast.makeText(getApplicationContext(), "获取国家列表成功",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				((Throwable) data).printStackTrace();
				Toast.makeText(MyRegiestActivity.this, "验证码错误",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			sendnum.setText("重新获取");
			sendnum.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			sendnum.setClickable(false);
			sendnum.setText("获取中" + millisUntilFinished / 1000 + "秒");
		}
	}
	
	/**
	 * 点击空白处收起键盘
	 *	覆写Activity类的dispatchTouchEvent方法
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    // Only ACTION_DOWN triggers the hide check. The event is still dispatched normally
	    // afterwards, so the tap also reaches the view under it.
	    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
	        View v = getCurrentFocus();
	        if (isShouldHideInput(v, ev)) {

	            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            if (imm != null) {
	                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	            }
	        }
	        return super.dispatchTouchEvent(ev);
	    }
	    // 必不可少，否则所有的组件都不会有TouchEvent了
	    if (getWindow().superDispatchTouchEvent(ev)) {
	        return true;
	    }
	    return onTouchEvent(ev);
	}
	public  boolean isShouldHideInput(View v, MotionEvent event) {

	    if (v != null && (v instanceof EditText)) {
	        // The focused EditText's window position gives its bounds, and the touch must fall
	        // strictly inside them. Example: a box at (20,300) sized 680×96 keeps the keyboard for
	        // a touch at (100,350), but hides it for (100,500).
	        int[] leftTop = { 0, 0 };
	        //获取输入框当前的location位置
	        v.getLocationInWindow(leftTop);
	        int left = leftTop[0];
	        int top = leftTop[1];
	        int bottom = top + v.getHeight();
	        int right = left + v.getWidth();
	        if (event.getX() > left && event.getX() < right
	                && event.getY() > top & event.getY() < bottom) {
	            // 点击的是输入框区域，保留点击EditText的事件
	            return false;
	        } else {
	        	return true;
	           
	        }
	    }
	    return false;
	}
}
