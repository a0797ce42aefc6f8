/*
 * Lets the user choose a trial head count from a spinner and returns it as the "shiting_num" extra
 * with RESULT_OK. The spinner listener stores each choice as text, and the confirm button sends
 * the last stored value.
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
 * 试听人数
 */

public class MyFbShitingNActivity extends Activity {
	private Spinner sp_shiting_number;
	private ImageView iv_ret;
	private Button bt_shiting_num;
	/**
	 * Set only by onItemSelected. It stays null until a selection event arrives, and then confirm
	 * returns a null extra.
	 */
	private String str_shiting_number;
	private TextView tv_title;
	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fabu_course_shitingnum);
		init();
	
	}
	private void init() {
		sp_shiting_number = (Spinner) findViewById(R.id.sp_shiting_num);
		bt_shiting_num = (Button) findViewById(R.id.bt_shitingnum_confrim_hehe);
		tv_title = (TextView) findViewById(R.id.app_title_threeid);
		tv_title.setText("");
		iv_ret = (ImageView) findViewById(R.id.returnbtn);
		iv_ret.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		// The spinner's items come from the layout, not from this class.
		sp_shiting_number.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Stores the item's toString form, so the caller always receives a String whatever
				// the adapter holds.
				str_shiting_number = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		bt_shiting_num.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("shiting_num", str_shiting_number);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});	
	}

}
