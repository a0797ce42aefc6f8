/*
 * Shows one ClassPeople record, passed as the "classpeople" serializable extra, in the add-person
 * form layout. The title is set to the student's name followed by "的简历". The fields are filled
 * once from the record, and nothing typed into them is read back. The confirm button simply closes
 * the screen.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.vo.ClassPeople;

public class MyStudentResume extends Activity implements OnClickListener {
	private Button bt_add_people_confrim;
	private EditText et_addpeople_name, et_addpeople_age,
			et_addpeople_address, et_addpeople_num;
	private TextView tv_addpeople_sex;
	private ImageView returnbtn;
	private TextView app_title_threeid;
	private EditText et_detail_address;
	private ClassPeople cp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_me_addpeople);
		// The extra must be present. A null record makes the title lookup in init throw before any
		// field is filled.
		cp = (ClassPeople) getIntent().getSerializableExtra("classpeople");
		init();
		addmessage();
	}

	private void init() {
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		returnbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		app_title_threeid.setText(cp.getStudent_name() + "的简历");

			bt_add_people_confrim = (Button) findViewById(R.id.bt_add_people_confrim);
			bt_add_people_confrim.setOnClickListener(this);
			et_addpeople_name = (EditText) findViewById(R.id.et_addpeople_name);
			et_addpeople_age = (EditText) findViewById(R.id.et_addpeople_age);
			et_addpeople_address = (EditText) findViewById(R.id.et_addpeople_address);
			et_detail_address = (EditText) findViewById(R.id.et_detail_address);
			et_addpeople_num = (EditText) findViewById(R.id.et_addpeople_num);
			tv_addpeople_sex = (TextView) findViewById(R.id.tv_addpeople_sex);
			// onClick handles only the confirm id, so tapping the sex label does nothing.
			tv_addpeople_sex.setOnClickListener(this);
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_add_people_confrim:
			finish();
			break;
		}
	}

	private void addmessage() {
		et_addpeople_name.setText(cp.getStudent_name());
		et_addpeople_age.setText(cp.getStudent_age());
		// "0" shows 男, and every other value shows 女.
		if (cp.getStudent_sex().equals("0")) {
			tv_addpeople_sex.setText("男");
		} else {
			tv_addpeople_sex.setText("女");
		}
		et_addpeople_num.setText(cp.getPhone());
		try {
			// The address is stored as "area,detail". "A,B" fills A and B. With no comma, arr[1]
			// throws and is swallowed, leaving only the area filled. A null address leaves both
			// fields empty.
			String arr[] = cp.getClass_address().split(",");
			et_addpeople_address.setText(arr[0]);
			et_detail_address.setText(arr[1]);
		} catch (Exception e) {
		}

	}
}
