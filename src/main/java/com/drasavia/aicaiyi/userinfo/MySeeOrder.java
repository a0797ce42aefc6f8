/*
 * Shows a read-only order card. onCreate copies the order details from Intent extras into fields,
 * init binds the views, and add() writes the text. add() picks the visit mode from
 * in_teacher_room, builds the weekly schedule from the comma-separated week flags, and maps the
 * student's sex code to 男 or 女. The only action is the return button, which closes the screen.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;

/**
 * @function 订单卡片显示
 * 
 */
public class MySeeOrder extends Activity implements View.OnClickListener {

	private ImageView returnbtn;
	private TextView app_title_threeid;
	private TextView confrim_pay_name;
	private TextView confrim_pay_message;
	private TextView pay_course_address;
	private TextView pay_course_phonenum;
	private ImageView iv_coursemethod;
	private TextView pay_course_name;
	private TextView pay_teacher_name;
	private TextView pay_teacher_phonenum;
	private TextView pay_teacher_classmode;
	private TextView pay_teacher_time;
	private EditText et_teacher_messager;
	private String InTeacherRoom;
	private String InStudentRoom;
	private String teacher_phone;
	private String student_phone;
	private String teachername;
	private String class_name;
	private String week;
	private String[] strArray = null;
	private String message;
	private String student_name;
	private String sex;
	private String student_age;
	private String student_sex;
	private String class_address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.seeorder);
		// 1. 首先接收参数，然后在去判断老师端口和学生端进行显示
		// 2. 最后封装数据，进行显示
		Intent i = getIntent();
		// add() calls methods on in_teacher_room, week and student_sex, so those three extras must
		// be present. Any other missing extra is concatenated and shows as the text "null".
		InTeacherRoom = i.getStringExtra("in_teacher_room");
		InStudentRoom = i.getStringExtra("in_student_room");
		teacher_phone = i.getStringExtra("phone");
		student_phone = i.getStringExtra("s_phone");
		teachername = i.getStringExtra("name");
		class_name = i.getStringExtra("courseName");
		week = i.getStringExtra("week");
		student_name = i.getStringExtra("student_name");
		message = i.getStringExtra("message");
		student_age = i.getStringExtra("student_age");
		student_sex = i.getStringExtra("student_sex");
		class_address = i.getStringExtra("class_address");
		init();
		initListener();
		add();
	}

	/**
	 * @function 把接收的数据显示出来
	 */
	private void add() {
		// Only "1" shows the 学生上门 mode and swaps in the item_xuecaiyi_ban image. Every other value
		// shows 老师上门 with the layout's own image.
		if (InTeacherRoom.equals("1")) {// 学生
			iv_coursemethod.setImageResource(R.drawable.item_xuecaiyi_ban);
			pay_teacher_classmode.setText("上门方式:" + "学生上门");
		} else {
			pay_teacher_classmode.setText("上门方式:" + "老师上门");
		}
		pay_teacher_name.setText("教师:" + teachername);
		pay_course_name.setText(class_name);
		pay_teacher_phonenum.setText("联系方式:" + teacher_phone);
		et_teacher_messager.setText(message);
		String time = "";
		String period = null;
		String weekday = null;
		// 把传递的数据进行分割处理
		strArray = week.split(",");
		// 遍历数组，值为"1"的时段表示已选中
		for (int i = 0; i < strArray.length; i++) {
			if (!strArray[i].equals("1"))
				continue;
			// slot is 1-based, and slot % 7 gives the weekday, with 7, 14 and 21 giving 0 for 周日.
			// Example: a "1" at index 8 gives slot 9, day 2 and period 下午, which appends "周二下午\t".
			int slot = 1 + i;
			int day = slot % 7;
			// 上下午判断
			if (slot <= 7) {
				period = "上午";
			} else if (slot > 7 && slot <= 14) {
				period = "下午";
			} else if (slot > 14 && slot <= 21) {
				period = "晚上";
			}
			// 星期几判断
			if (day == 1) {
				weekday = "周一";
			} else if (day == 2) {
				weekday = "周二";
			} else if (day == 3) {
				weekday = "周三";
			} else if (day == 4) {
				weekday = "周四";
			} else if (day == 5) {
				weekday = "周五";
			} else if (day == 6) {
				weekday = "周六";
			} else if (day == 0) {
				weekday = "周日";
			}
			// Each chosen slot adds its text plus a tab, so the shown time ends with a trailing
			// tab. With no chosen slots it is empty.
			time += weekday + period + "\t";

		}
		pay_teacher_time.setText("上课时间:" + time);

		confrim_pay_name.setText("上课人:" + student_name);
		pay_course_address.setText("上课地址:" + class_address);
		pay_course_phonenum.setText("联系方式:" + student_phone);
		// "0" maps to 男, and any other value maps to 女.
		if (student_sex.equals("0")) {// 学生性别
			sex = "男";
		} else {
			sex = "女";
		}
		confrim_pay_message.setText("(" + sex + "  " + student_age + ")");
	}

	private void init() {
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		app_title_threeid.setText("查看订单");
		confrim_pay_name = (TextView) findViewById(R.id.confrim_pay_name);
		confrim_pay_message = (TextView) findViewById(R.id.confrim_pay_message);
		pay_course_address = (TextView) findViewById(R.id.pay_course_address);
		pay_course_phonenum = (TextView) findViewById(R.id.pay_course_phonenum);
		iv_coursemethod = (ImageView) findViewById(R.id.iv_coursemethod);
		pay_course_name = (TextView) findViewById(R.id.pay_course_name);
		pay_teacher_name = (TextView) findViewById(R.id.pay_teacher_name);
		pay_teacher_phonenum = (TextView) findViewById(R.id.pay_teacher_phonenum);
		pay_teacher_classmode = (TextView) findViewById(R.id.pay_teacher_classmode);
		pay_teacher_time = (TextView) findViewById(R.id.pay_teacher_time);
		et_teacher_messager = (EditText) findViewById(R.id.et_teacher_messager);
	}

	private void initListener() {
		returnbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnbtn:
			finish();
			break;

		default:
			break;
		}
	}
}
