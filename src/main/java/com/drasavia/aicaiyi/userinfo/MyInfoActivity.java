/*
 * Shows the stored name, nickname and phone, read once from the login preferences, and opens
 * MyUpdateActivity for the row tapped. Each row passes a type code whose numeric value doubles as
 * the request code, and onActivityResult uses that code to update only the matching TextView.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.vo.User;

/**
 * 个人信息：姓名、昵称（才艺号）、电话，点击各行进入 MyUpdateActivity 修改
 */
public class MyInfoActivity extends Activity implements OnClickListener {
	private TextView caiyi_name, tv_caiyi_number, caiyi_phonenumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_info);
		((TextView) findViewById(R.id.app_title_threeid)).setText("个人信息");
		caiyi_name = (TextView) findViewById(R.id.caiyi_name);
		tv_caiyi_number = (TextView) findViewById(R.id.tv_caiyi_number);
		caiyi_phonenumber = (TextView) findViewById(R.id.caiyi_phonenumber);
		findViewById(R.id.returnbtn).setOnClickListener(this);
		findViewById(R.id.rl_realname).setOnClickListener(this);
		findViewById(R.id.rl_caiyihao).setOnClickListener(this);
		findViewById(R.id.rl_phone).setOnClickListener(this);

		// Read only in onCreate; later changes reach this screen only through onActivityResult.
		User user = AppContext.getLoginUserinfo(this);
		caiyi_name.setText(user.getName());
		tv_caiyi_number.setText(user.getNikename());
		caiyi_phonenumber.setText(user.getPhone());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_realname:
			update("001");
			break;
		case R.id.rl_caiyihao:
			update("003");
			break;
		case R.id.rl_phone:
			update("005");
			break;
		case R.id.returnbtn:
			finish();
			break;
		default:
			break;
		}
	}

	private void update(String type) {
		Intent intent = new Intent(this, MyUpdateActivity.class);
		intent.putExtra("type", type);
		// Integer.parseInt drops the leading zeros, so "003" becomes request code 3, which
		// onActivityResult checks.
		startActivityForResult(intent, Integer.parseInt(type));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit, or one returning no intent, leaves all rows as they were.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// MyUpdateActivity 返回的姓名和昵称都在 "name" 中，按请求码区分
		if (requestCode == 1) {
			caiyi_name.setText(data.getStringExtra("name"));
		} else if (requestCode == 3) {
			tv_caiyi_number.setText(data.getStringExtra("name"));
		} else if (requestCode == 5) {
			// Unlike the other two rows, the phone comes back under its own "phone" key.
			caiyi_phonenumber.setText(data.getStringExtra("phone"));
		}
	}
}
