/*
 * Lets the user type a tuition amount and returns it as the "tuition" extra with RESULT_OK. The
 * back image finishes without setting data.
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
 * 学费
 */
public class MyFbTuitionActivity extends Activity implements OnClickListener {
	private ImageView iv_ret;
	private EditText et_fabu_tuition_haha;
	private Button bt_tuition_confrim_hehe;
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
		bt_tuition_confrim_hehe = (Button) findViewById(R.id.bt_tuition_hehe);
		iv_ret = (ImageView) findViewById(R.id.returnbtn);
		tv_title = (TextView) findViewById(R.id.app_title_threeid);
		// The title bar is blanked, leaving only the back image and the form.
		tv_title.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnbtn:
			finish();
			break;
		case R.id.bt_tuition_hehe:
			// The raw text is returned untrimmed and unvalidated; an empty field sends "" and the
			// caller must handle it.
			String tuition = et_fabu_tuition_haha.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("tuition", tuition);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}
}
