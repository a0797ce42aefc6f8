/*
 * Shows a payment confirmation screen filled entirely from string extras on the launching Intent:
 * student name, class address, course name, price, a sex code and an age. onCreate copies the
 * extras into fields before init runs, because init writes them straight into the TextViews. Two
 * buttons leave the screen. One opens the student order list and the other opens MyActivity on tab
 * 0. Both finish this activity, so Back from the new screen does not land here again.
 */
package com.drasavia.aicaiyi.xuecaiyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.sample.MyActivity;
import com.drasavia.aicaiyi.userinfo.MyStudentOrderActivity;

public class PaySuccessActivity extends Activity implements View.OnClickListener{
	private Button bt_vieworders,return_home;
	private ImageView xuecaiyi_rebtn;
	private TextView title,confrim_success_name,confrim_success_message,course_success_address,success_course_name,succcess_money; 
	/**
	 * Filled from the Intent in onCreate. init reads them, so they must be set before init is
	 * called.
	 */
	private String student_name,class_address,courseName,price,class_sex,class_age;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuecaiyi_pay_success);
		//获取上一个界面传过来的值
		Intent intent = getIntent();
		student_name = intent.getStringExtra("student_name");
		class_address = intent.getStringExtra("class_address");
		courseName = intent.getStringExtra("courseName");
		price = intent.getStringExtra("price");
		//性别
		class_sex = intent.getStringExtra("class_sex");
		//年龄
		class_age = intent.getStringExtra("class_age");
		// Called only after every extra is read, since init formats those fields into the views.
		init();
	}

	private void init() {
		xuecaiyi_rebtn = (ImageView) findViewById(R.id.returnbtn);
		xuecaiyi_rebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		title = (TextView) findViewById(R.id.app_title_threeid);
		title.setText("支付成功");
		bt_vieworders = (Button) findViewById(R.id.bt_vieworders);//查看订单
		return_home = (Button) findViewById(R.id.return_home);//返回首页
		bt_vieworders.setOnClickListener(this);
		return_home.setOnClickListener(this);
		
		confrim_success_name = (TextView) findViewById(R.id.confrim_success_name);
		confrim_success_message = (TextView) findViewById(R.id.confrim_success_message);
		course_success_address = (TextView) findViewById(R.id.course_success_address);
		success_course_name = (TextView) findViewById(R.id.success_course_name);
		succcess_money = (TextView) findViewById(R.id.succcess_money);

		confrim_success_name.setText("上课人："+student_name);
		String sex = null;
		// Sex arrives as a code: "0" is shown as 男 and "1" as 女. For example, class_sex "1" and
		// class_age "8" render as "(女 8岁)".
		if(class_sex.equals("0")){
			sex = "男";
		}else if(class_sex.equals("1")){
			sex = "女";
		}
		confrim_success_message.setText("("+sex+" "+class_age+"岁)");
		course_success_address.setText("上课地址："+class_address);
		success_course_name.setText("课程："+courseName);
		succcess_money.setText("￥"+price);
		
		
	}
	
	private void initDate() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_vieworders:
			Intent intent = new Intent(this,MyStudentOrderActivity.class);
			startActivity(intent);
			// Removes the confirmation from the back stack, so Back from the order list skips it.
			finish();
			break;
		case R.id.return_home://首页标签
			// Tab 0 is the index this code labels as the home tab. MyActivity receives it as the
			// "tab" extra.
			startActivity(new Intent(this, MyActivity.class).putExtra("tab", 0));
			finish();
			break;
		default:
			break;
		}

	}

}
