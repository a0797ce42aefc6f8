/*
 * Lets the user type a trial fee and returns it to the calling activity as the "shiting_cost"
 * extra with RESULT_OK. The back image only finishes, which leaves the caller with no result data.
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

import com.drasavia.aicaiyi.R;

/**
 * 试听费
 */

public class MyFbShitingCActivity extends Activity implements OnClickListener {
	private ImageView iv_rebtn;
	private EditText et_fabu_shiting_cost;
	private Button bt_shiting_cost;
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fabu_shiting_cost);
		init();
		initListener();
	}
	private void initListener() {
		iv_rebtn.setOnClickListener(this);
		bt_shiting_cost.setOnClickListener(this);
	}
	private void init() {
		et_fabu_shiting_cost = (EditText) findViewById(R.id.et_fabu_shiting_cost);
		bt_shiting_cost = (Button) findViewById(R.id.bt_shiting_cost);
		iv_rebtn = (ImageView) findViewById(R.id.returnbtn);
		tv_title = (TextView) findViewById(R.id.app_title_threeid);
		// The shared title bar is cleared so that no title shows.
		tv_title.setText("");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnbtn:
			finish();
			break;
		case R.id.bt_shiting_cost:
			// The text is sent exactly as typed, without trimming or number checks. An empty field
			// returns an empty string.
			String shiting_cost = et_fabu_shiting_cost.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("shiting_cost", shiting_cost);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}
}
