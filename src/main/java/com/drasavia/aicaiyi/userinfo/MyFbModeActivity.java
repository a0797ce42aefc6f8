/*
 * Offers two teaching modes as radio buttons and returns the choice as soon as one is checked,
 * with no confirm step. rb_yiduiyi yields mode 0 and rb_yiduiduo yields mode 1, both with
 * RESULT_OK. The back image finishes without a result.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;

/**
 * 发布课程教育方式选择
 */
public class MyFbModeActivity extends Activity {
	private RadioGroup mRadiogroup;
	private RadioButton mRadio1, mRadio2;
	private TextView app_title_threeid;
	private ImageView returnbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fabu_course_mode);
		init();

	}

	private void init() {
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		app_title_threeid.setText("");

		returnbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRadiogroup = (RadioGroup) findViewById(R.id.course_mode);
		mRadio1 = (RadioButton) findViewById(R.id.rb_yiduiyi);
		mRadio2 = (RadioButton) findViewById(R.id.rb_yiduiduo);

		mRadiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The callback fires when the checked button changes; any other id, such
						// as -1 after a clear, sets no result and keeps the screen open.
						if (checkedId == mRadio1.getId()) {
							// 创建一个Intent对象
							Intent intent = new Intent();
							// The mode is put as an int, so the caller must read it with
							// getIntExtra.
							intent.putExtra("mode", 0 );
							setResult(RESULT_OK, intent);
							finish();
						} else if (checkedId == mRadio2.getId()) {
							// 创建一个Intent对象
							Intent intent = new Intent();
							intent.putExtra("mode", 1);
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				});
	}

}
