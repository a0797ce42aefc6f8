/*
 * Lets the user pick a unit from a spinner and returns it in a "number" extra with RESULT_OK when
 * confirm is tapped. The selection listener keeps the latest choice in str_number, which the
 * confirm listener reads. The back image finishes without a result.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;

/**
 * 老师发布课程单位选择
 */
public class MyFbNumberActivity extends Activity {
	private Button bt_number;
	private Spinner sp_number;
	private TextView tv_title;
	private ImageView r_bt;
	/**
	 * Stays null until the spinner reports a selection, and in that case the returned extra is
	 * null.
	 */
	private String str_number;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fabu_course_number);
		init();

	}
	
	

	private void init() {
		sp_number = (Spinner) findViewById(R.id.sp_fabu_course_number);
		bt_number = (Button) findViewById(R.id.bt_number_confrim_hehe);
		tv_title = (TextView) findViewById(R.id.app_title_threeid);
		tv_title.setText("");
		r_bt = (ImageView) findViewById(R.id.returnbtn);
		
		r_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		

		sp_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The item's toString is stored, so whatever object the spinner adapter holds is
				// returned as text.
				str_number = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		
		// Confirm returns the last stored choice; picking again before confirming simply replaces
		// it.
		bt_number.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 创建一个Intent对象
				Intent intent = new Intent();
				  // 携带选中的单位返回给上一界面
                intent.putExtra("number", str_number);
                // 结果码和要传递的数据
                setResult(RESULT_OK, intent);
				finish();

			}
		});

	}
}
