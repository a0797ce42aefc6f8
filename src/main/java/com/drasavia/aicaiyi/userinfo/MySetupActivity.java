/*
 * A settings screen with two controls. One is an on/off switch drawn as two images, wifi_close and
 * wifi_open, and only one of them is visible at a time. Its state lives under the key "tag" in the
 * "shake_switch" preferences, as "开" or "关". The other is a logout row that clears the stored
 * login data and opens the login screen. On start the saved value picks which image shows. Tapping
 * the visible image writes the opposite value and swaps the images.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.widget.ApiClient;

public class MySetupActivity extends Activity implements OnClickListener{
	private RelativeLayout edit_login;
	private ImageView returnbtn,wifi_open,wifi_close;
	private TextView app_title_threeid;
	/**
	 * Starts as "开", so a first tap on wifi_close with nothing stored counts as on and flips to
	 * "关". Both listeners overwrite this field.
	 */
	private String tag = "开";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_me_setup);
		initControl();
	}

	/*
	 * 初始化控件
	 */
	private void initControl() {
		wifi_open=(ImageView) findViewById(R.id.wifi_open);
		edit_login = (RelativeLayout) findViewById(R.id.edit_login11111);
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		edit_login.setOnClickListener(this);
		returnbtn.setOnClickListener(this);
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		app_title_threeid.setText("设置");
		wifi_open = (ImageView) findViewById(R.id.wifi_open);
		wifi_close = (ImageView) findViewById(R.id.wifi_close);

		//取出保存的switch的值，来设置是否开关
		SharedPreferences sp = getSharedPreferences("shake_switch", Activity.MODE_PRIVATE);
		// An empty default means nothing has been stored yet; the check below treats that the same
		// as "开".
		String saved = sp.getString("tag", "");
		if(saved.equals("开") || saved.equals("")){
			wifi_close.setVisibility(View.VISIBLE);
			wifi_open.setVisibility(View.GONE);
		}else{
			wifi_close.setVisibility(View.GONE);
			wifi_open.setVisibility(View.VISIBLE);
		}
		
		//监听开关
		wifi_close.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			SharedPreferences sp = getSharedPreferences(
					"shake_switch", Activity.MODE_PRIVATE);
		String saved = sp.getString("tag", "");
		// The stored value replaces the field only when one exists; otherwise the field's current
		// value decides the toggle.
		if(!saved.equals("")){
			tag = sp.getString("tag", "");
		}
			if (tag.equals("开")||tag.equals("")) {
				wifi_close.setVisibility(View.GONE);
				wifi_open.setVisibility(View.VISIBLE);
				tag = "关";
				SharedPreferences sp1 = getSharedPreferences(
						"shake_switch", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp1.edit();
				// clear() removes every key in "shake_switch" before the put, so that file only
				// ever holds "tag". commit() writes synchronously.
				editor.clear();
				editor.putString("tag", tag);
				editor.commit();
			} 					
		};
	});
	wifi_open.setOnClickListener(new OnClickListener() {	
		public void onClick(View v) {
			SharedPreferences sp = getSharedPreferences(
					"shake_switch", Activity.MODE_PRIVATE);
			tag = sp.getString("tag","");
			// Acts only on an exact "关". wifi_open is visible only in that state, so an empty or
			// "开" value leaves this tap doing nothing.
			if (tag.equals("关")) {
				wifi_close.setVisibility(View.VISIBLE);
				wifi_open.setVisibility(View.GONE);
				tag = "开";
				SharedPreferences sp1 = getSharedPreferences(
						"shake_switch", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp1.edit();
				editor.clear();
				editor.putString("tag", tag);
				editor.commit();
			}		
		};
		});
			
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_login11111:
			// Logout does four things: clears the AppContext user info, wipes the whole "user"
			// preferences file, drops the shared HTTP cookie, and marks the app as logged out. It
			// then finishes after starting the login screen, so Back does not lead here.
			AppContext.clearLoginUserInfo(MySetupActivity.this);
			SharedPreferences sp = getSharedPreferences("user",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.clear();
			editor.commit();
			ApiClient.cookie = null;
			AppContext.isLogin = false;
			startActivity(new Intent(MySetupActivity.this, MyCaiyixiuLoginActivity.class));
			finish();
			break;
		case R.id.returnbtn:
			finish();
			break;
		default:
			break;
		}
	}

}
