/*
 * Second step of sign-up: the number verified in the first step arrives as the "phone" extra. The
 * user enters a password twice. Once both are non-empty and equal, a worker thread calls
 * MeServiceimpl.regist with the number and the MD5 of the password. It reads "result" from the
 * reply: 1 toasts success and opens MyCaiyixiuLoginActivity, and anything else toasts failure.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.serviceimpl.MeServiceimpl;
import com.drasavia.aicaiyi.widget.UrlInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRegiestXiaYiBuActivity extends Activity implements
		View.OnClickListener {

	private Button wancheng;
	private EditText et_usernumber;
	private EditText et_pwd;
	String pwd;
	String confrim_pwd;
	String usernumber;
	private EditText et_confrim_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_next);
		// This number, not the et_usernumber field, is what gets registered.
		usernumber = getIntent().getStringExtra("phone");
		init();
		initListener();
	}

	private void initListener() {
		wancheng.setOnClickListener(this);
		findViewById(R.id.returnbtn).setOnClickListener(this);

	}

	private void init() {
		wancheng = (Button) findViewById(R.id.button_register_next_wancheng);
		et_usernumber = (EditText) findViewById(R.id.editText_usernumber);
		et_pwd = (EditText) findViewById(R.id.editText_pwd);
		et_confrim_pwd = (EditText) findViewById(R.id.editText_confrim_pwd);
		TextView tv = (TextView) findViewById(R.id.app_title_threeid);
		tv.setText("注册");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_register_next_wancheng:
			pwd = et_pwd.getText().toString();
			confrim_pwd = et_confrim_pwd.getText().toString();
			// The checks run in order and only the first failing one shows a toast. Passwords are
			// compared as typed, without trimming, so "abc " and "abc" do not match.
			if (pwd.equals("")) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (confrim_pwd.equals("")) {

				Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();

			} else if (!pwd.equals(confrim_pwd)) {
				Toast.makeText(this, "密码和确认密码不一致", Toast.LENGTH_SHORT).show();

			} else {
				new Thread() {
					public void run() {
						// prepare gives this worker thread a message queue so Toast.makeText and
						// new Handler() work here. Looper.loop at the end blocks until the delayed
						// quit.
						Looper.prepare();
						MeServiceimpl meserviceimpl = new MeServiceimpl();
						String result = meserviceimpl.regist(usernumber,
								UrlInfo.getMD5(pwd));
						// The value stays 0 if the reply cannot be parsed, and that case is
						// reported as "注册失败".
						int jsonResult = 0;
						try {
							JSONObject jsonobject = new JSONObject(result);
							jsonResult = jsonobject.getInt("result");
							jsonobject.getString("result_text");
						} catch (JSONException e) {
							
							e.printStackTrace();
						}

						if (jsonResult == 1) {
							Toast.makeText(MyRegiestXiaYiBuActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(
									MyRegiestXiaYiBuActivity.this,
									MyCaiyixiuLoginActivity.class);
							MyRegiestXiaYiBuActivity.this.startActivity(intent);
							MyRegiestXiaYiBuActivity.this.finish();
						}else{
							Toast.makeText(MyRegiestXiaYiBuActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
							
						}
						// the looper runs while the toast shows (2 s, with time to spare), then quits so the thread ends
						new Handler().postDelayed(new Runnable() {
							public void run() {
								Looper.myLooper().quit();
							}
						}, 4000);
						Looper.loop();
					};

				}.start();
			}

			break;
		case R.id.returnbtn:
			finish();
			break;

		default:
			break;
		}
	}
}
