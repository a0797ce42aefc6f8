/*
 * Lets the user type a course address and hands it back to the calling activity in an "address"
 * extra with RESULT_OK. The back image finishes without setting a result, so the caller gets the
 * default canceled code.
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

import com.drasavia.aicaiyi.R;

/**
 * 发布课程地址输入
 */
public class MyFbAddressActivity extends Activity implements View.OnClickListener {
	
	
	
	private EditText et_fabu_address_haha;
	private Button   bt_address_confrim_hehe;

	//返回按钮
	private ImageView iv_ret;
	private TextView app_title_threeid;
	private ImageView returnbtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fabu_address);
		init();
		initListener();
		
	}

	private void initListener() {
		// iv_ret and returnbtn are the same R.id.returnbtn view; this listener replaces the
		// anonymous one set in init, and both only call finish.
		iv_ret.setOnClickListener(MyFbAddressActivity.this);
		
		bt_address_confrim_hehe.setOnClickListener(MyFbAddressActivity.this);
	}

	private void init() {
		et_fabu_address_haha = (EditText) findViewById(R.id.et_fabu_address_haha);
		// The field is bound to R.id.bt_address_hehe, the same id that the onClick switch matches.
		bt_address_confrim_hehe = (Button) findViewById(R.id.bt_address_hehe);
		iv_ret = (ImageView) findViewById(R.id.returnbtn);
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		app_title_threeid.setText("");
		
		returnbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnbtn:
			finish();
			break;
		case R.id.bt_address_hehe:
			// The text is returned as typed, including an empty string when nothing was entered.
			String address = et_fabu_address_haha.getText().toString();
			Intent intent = new Intent();
			  // 携带地址返回给上一界面
            intent.putExtra("address", address);
            // 结果码和要传递的数据
            setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
		
	}
}
