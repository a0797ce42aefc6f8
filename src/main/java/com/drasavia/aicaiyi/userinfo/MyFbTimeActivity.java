/*
 * Lets the user pick a course time from a spinner and returns it as the "time" extra with
 * RESULT_OK. The spinner listener records each pick, and the confirm button sends the last one.
 * The back image closes the screen without setting data.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;

/**
 * 课程时间
 */
public class MyFbTimeActivity extends Activity {
	private Spinner sp_number;
	private ImageView iv_ret;
	private Button bt_time;
	/**
	 * Holds the text of the last spinner pick. It remains null if no onItemSelected call has
	 * happened, and the "time" extra is then null.
	 */
	private String str_time;
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fabu_course_time);
		init();
	}
	private void init() {
		sp_number = (Spinner) findViewById(R.id.sp_number);
		bt_time = (Button) findViewById(R.id.bt_time_confrim_hehe);
		tv_title = (TextView) findViewById(R.id.app_title_threeid);
		tv_title.setText("");
		iv_ret = (ImageView) findViewById(R.id.returnbtn);
		iv_ret.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		sp_number.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// The item is converted with toString, so the caller reads the extra as a String.
				str_time = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		bt_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm does not check whether a time was chosen; it passes str_time as it
				// stands.
				Intent intent = new Intent();
				intent.putExtra("time", str_time);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

}
