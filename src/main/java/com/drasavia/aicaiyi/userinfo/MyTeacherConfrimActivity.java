/*
 * Shows four teacher certification rows with their review status and opens the certification
 * screen for the row tapped. onCreate finds the views and wires the clicks. onResume calls
 * loadStatus, so the status is fetched again each time the screen comes back to the front,
 * including after MyTeacherConfirm closes. The callback of loadStatus writes a label into each
 * row's status text and enables or disables the row, which decides whether onClick can open
 * MyTeacherConfirm for that row.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.vo.TeacherResume;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.LoadingDialog;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;

public class MyTeacherConfrimActivity extends Activity implements
		View.OnClickListener {

	private RelativeLayout rl_teacher_confrim1;
	private RelativeLayout rl_teacher_confrim2;
	private RelativeLayout rl_teacher_confrim3;
	private RelativeLayout rl_teacher_confrim4;
	private ImageView returnbtn;
	/**
	 * Row number, 1 to 4, that was last sent to MyTeacherConfirm as the "view" extra; only onClick
	 * writes it.
	 */
	private int view;
	/**
	 * Holds the last parsed status response and is replaced on each successful loadStatus.
	 */
	private TeacherResume teacherresume;
	private TextView tv_teacher_confrim1_select;
	private TextView tv_teacher_confrim2_select;
	private TextView tv_teacher_confrim3_select;
	private TextView tv_teacher_confrim4_select;
	private TextView app_title_threeid; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_me_teacher_confrim); 
		// init must run before initListener, since the listeners are attached to the views that
		// init looks up.
		init();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running here rather than in onCreate refreshes the labels after the user returns from
		// submitting a certification.
		loadStatus();
	}

	private void init() {
		rl_teacher_confrim1 = (RelativeLayout) findViewById(R.id.rl_teacher_confrim1);
		rl_teacher_confrim2 = (RelativeLayout) findViewById(R.id.rl_teacher_confrim2);
		rl_teacher_confrim3 = (RelativeLayout) findViewById(R.id.rl_teacher_confrim3);
		rl_teacher_confrim4 = (RelativeLayout) findViewById(R.id.rl_teacher_confrim4);
		tv_teacher_confrim1_select = (TextView) findViewById(R.id.tv_teacher_confrim1_select);
		tv_teacher_confrim2_select = (TextView) findViewById(R.id.tv_teacher_confrim2_select);
		tv_teacher_confrim3_select = (TextView) findViewById(R.id.tv_teacher_confrim3_select);
		tv_teacher_confrim4_select = (TextView) findViewById(R.id.tv_teacher_confrim4_select);
		returnbtn = (ImageView) findViewById(R.id.returnbtn); 
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		app_title_threeid.setText("教师认证");
	}

	private void initListener() {
		rl_teacher_confrim1.setOnClickListener(this);
		rl_teacher_confrim2.setOnClickListener(this);
		rl_teacher_confrim3.setOnClickListener(this);
		rl_teacher_confrim4.setOnClickListener(this);
		returnbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One intent serves all four rows, and only its "view" extra differs: 1 for the first row
		// through 4 for the fourth. For the return button the intent is built but never started.
		Intent intent = new Intent(MyTeacherConfrimActivity.this,
				MyTeacherConfirm.class);
		switch (v.getId()) {
		case R.id.rl_teacher_confrim1:
			view = 1;
			intent.putExtra("view", view);
			startActivity(intent);
			break;
		case R.id.rl_teacher_confrim2:
			view = 2;
			intent.putExtra("view", view);
			startActivity(intent);
			break;
		case R.id.rl_teacher_confrim3:
			view = 3;
			intent.putExtra("view", view);
			startActivity(intent);
			break;
		case R.id.rl_teacher_confrim4:
			view = 4;
			intent.putExtra("view", view);
			startActivity(intent);
			break;

		case R.id.returnbtn:
			finish();
			break;
		default:
			break;
		}
	}

	private void loadStatus() {
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params = new RequestParams();
		String url = URLUtil.MY_URL + "m=user&a=teacher_resume";

		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			// Each request gets its own dialog, shown in onStart and dismissed in onSuccess and
			// onFailure.
			LoadingDialog loadingDialog = new LoadingDialog(
					MyTeacherConfrimActivity.this, "查询中");

			@Override
			public void onStart() {
				super.onStart();
				loadingDialog.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				loadingDialog.dismiss();
				String json = responseInfo.result;
				try {
					teacherresume = TeacherResume.parse(json);
					if (teacherresume == null) return; // result is not 1
					// Each of the four switches maps "0" to not certified, "1" to pending, "2" to
					// certified and "3" to failed. Pending and certified disable the row, so
					// onClick gets no taps from it. Failed re-enables the row for a new
					// submission. "0" leaves the enabled state as it was, and any other code
					// changes neither the text nor the state.
					switch (teacherresume.getIdentit_admit()) {
					case "0":
						tv_teacher_confrim1_select.setText("未认证");
						break;
					case "1":
						tv_teacher_confrim1_select.setText("待认证");
						rl_teacher_confrim1.setEnabled(false);
						break;
					case "2":
						tv_teacher_confrim1_select.setText("已认证");
						rl_teacher_confrim1.setEnabled(false);
						break;
					case "3":
						tv_teacher_confrim1_select.setText("认证未通过");
						rl_teacher_confrim1.setEnabled(true);
						break;
					}
					// Same mapping as above, applied to the second row.
					switch (teacherresume.getTeacher_admit()) {
					case "0":
						tv_teacher_confrim2_select.setText("未认证");
						break;
					case "1":
						tv_teacher_confrim2_select.setText("待认证");
						rl_teacher_confrim2.setEnabled(false);
						break;
					case "2":
						tv_teacher_confrim2_select.setText("已认证");
						rl_teacher_confrim2.setEnabled(false);
						break;
					case "3":
						tv_teacher_confrim2_select.setText("认证未通过");
						rl_teacher_confrim2.setEnabled(true);
						break;
					}
					switch (teacherresume.getDegrees_admit()) {
					case "0":
						tv_teacher_confrim3_select.setText("未认证");
						break;
					case "1":
						tv_teacher_confrim3_select.setText("待认证");
						rl_teacher_confrim3.setEnabled(false);
						break;
					case "2":
						tv_teacher_confrim3_select.setText("已认证");
						rl_teacher_confrim3.setEnabled(false);
						break;
					case "3":
						tv_teacher_confrim3_select.setText("认证未通过");
						rl_teacher_confrim3.setEnabled(true);
						break;
					}
					// Same mapping again, for the fourth row.
					switch (teacherresume.getMajor_admit()) {
					case "0":
						tv_teacher_confrim4_select.setText("未认证");
						break;
					case "1":
						tv_teacher_confrim4_select.setText("待认证");
						rl_teacher_confrim4.setEnabled(false);
						break;
					case "2":
						tv_teacher_confrim4_select.setText("已认证");
						rl_teacher_confrim4.setEnabled(false);
						break;
					case "3":
						tv_teacher_confrim4_select.setText("认证未通过");
						rl_teacher_confrim4.setEnabled(true);
						break;
					}
				} catch (JSONException e) {
					// A malformed response throws before teacherresume is assigned, so the rows
					// keep the labels and enabled states from the previous load.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failure only reports the error, and the labels keep their earlier values.
				Toast.makeText(MyTeacherConfrimActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
				loadingDialog.dismiss();
			}
		});

	}
}
