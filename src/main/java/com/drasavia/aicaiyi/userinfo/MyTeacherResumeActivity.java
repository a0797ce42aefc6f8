/*
 * Shows a teacher's résumé as a list of rows, each opening its own editor screen, and shows how
 * complete the résumé is. onCreate binds the views, wires the clicks, then posts to the
 * teacher_resume endpoint. The parsed reply fills nine of the ten value TextViews and sets a
 * percentage label and the bar's secondary progress. Tapping an editable row starts its editor
 * with a request code, and onActivityResult writes the returned string into the matching TextView
 * through the shared textView array. The two sharing rows open their screens without expecting
 * anything back.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.vo.TeacherResume;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;

/**
 * The activity itself is the click listener for all eleven rows; only the back button uses its own
 * anonymous listener.
 */
public class MyTeacherResumeActivity extends Activity implements
		OnClickListener {
	private RelativeLayout rl_me_tresume_xueli, rl_me_tresume_graduate,
			rl_me_tresume_shenfen, rl_me_tresume_workschool,
			rl_me_tresume_jiaoling, rl_me_tresume_teacherarea,
			rl_me_tresume_shoukequyu, rl_me_tresume_introduction,
			rl_me_tresume_jiaoxuetedian, rl_me_tresume_chengguofenxiang,
			rl_me_tshare_more;
	private ImageView returnbtn;
	private TextView app_title_threeid; // 标题
	private TeacherResume teacherresume;
	private TextView my_tresume_pentage;
	private ProgressBar my_progress;
	/**
	 * Completeness percentage, built up by ten points per non-empty field in loadResume; it starts
	 * at zero and no shown code lowers it.
	 */
	private int progress = 0;
	/**
	 * Value views for the ten résumé fields, indexed as filled in initControl; loadResume, the
	 * completeness count and onActivityResult all address fields by these indexes.
	 */
	private TextView[] textView = new TextView[10];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_me_teacher_resume);
		initControl();
		initListener();
		// loadResume runs last because its callback writes into textView and the progress views,
		// which initControl must already have bound.
		loadResume();
	}

	/**
	 * Fetches the résumé with an empty POST to the same endpoint the editor screens post single
	 * fields to; the screen is filled later, when the callback runs.
	 */
	private void loadResume() {
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params = new RequestParams();
		String url = URLUtil.MY_URL + "m=user&a=teacher_resume";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				try {
					// TeacherResume.parse can throw JSONException, which lands in the catch below
					// and shows the parse-error toast instead of filling anything.
					teacherresume = TeacherResume.parse(json);
					if (teacherresume == null) return; // result is not 1
					// Indexes 0 to 8 follow the row order bound in initControl; textView[9] is not
					// written here, so it keeps its current text.
					textView[0].setText(teacherresume.getDegrees());
					textView[1].setText(teacherresume.getGraduated_school());
					textView[2].setText(teacherresume.getIdentity());
					textView[3].setText(teacherresume.getOffice_school());
					textView[4].setText(teacherresume.getSeniority());
					textView[5].setText(teacherresume.getTeaching_place());
					textView[6].setText(teacherresume.getTeaching_area());
					textView[7].setText(teacherresume.getIntroduction());
					textView[8].setText(teacherresume.getTeaching_features());
					// Counts all ten views, textView[9] included, adding 10 for each non-empty
					// text: six filled fields give 60, and all ten give 100.
					for (int i = 0; i < 10; i++) {
						String text = textView[i].getText().toString();
						if (text.length() > 0) {
							progress = progress + 10;
						}
					}

					// With 60 points the label reads "60%"; the bar shows the value as its
					// secondary progress, not its primary progress.
					my_tresume_pentage.setText(String.valueOf(progress)
							+ "%");
					my_progress.setSecondaryProgress(progress);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MyTeacherResumeActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On a network failure the fields and the percentage keep the contents they had
				// before the request.
				Toast.makeText(MyTeacherResumeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Binds the views and fills textView; it has to run before initListener and loadResume,
	 * because both use these fields.
	 */
	private void initControl() {
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid); // 标题
		app_title_threeid.setText("我的简历");

		rl_me_tresume_xueli = (RelativeLayout) findViewById(R.id.rl_me_tresume_xueli);

		rl_me_tresume_graduate = (RelativeLayout) findViewById(R.id.rl_me_tresume_graduate);

		rl_me_tresume_shenfen = (RelativeLayout) findViewById(R.id.rl_me_tresume_shenfen);

		rl_me_tresume_workschool = (RelativeLayout) findViewById(R.id.rl_me_tresume_workschool);

		rl_me_tresume_jiaoling = (RelativeLayout) findViewById(R.id.rl_me_tresume_jiaoling);

		rl_me_tresume_teacherarea = (RelativeLayout) findViewById(R.id.rl_me_tresume_teacherarea);

		rl_me_tresume_shoukequyu = (RelativeLayout) findViewById(R.id.rl_me_tresume_shoukequyu);

		rl_me_tresume_introduction = (RelativeLayout) findViewById(R.id.rl_me_tresume_introduction); // 简介

		rl_me_tresume_jiaoxuetedian = (RelativeLayout) findViewById(R.id.rl_me_tresume_jiaoxuetedian);

		rl_me_tresume_chengguofenxiang = (RelativeLayout) findViewById(R.id.rl_me_tresume_chengguofenxiang);
		rl_me_tshare_more = (RelativeLayout) findViewById(R.id.rl_me_tshare_more);
		my_tresume_pentage = (TextView) findViewById(R.id.my_tresume_pentage);
		my_progress = (ProgressBar) findViewById(R.id.my_progress);

		// The order here defines the index used by loadResume and onActivityResult, so it has to stay
		// aligned with both.
		textView[0] = (TextView) findViewById(R.id.me_tresume_xueli);
		textView[1] = (TextView) findViewById(R.id.me_tresume_graduate);
		textView[2] = (TextView) findViewById(R.id.me_tresume_shenfen);
		textView[3] = (TextView) findViewById(R.id.me_tresume_workschool);
		textView[4] = (TextView) findViewById(R.id.me_tresume_jiaoling);
		textView[5] = (TextView) findViewById(R.id.me_tresume_teacherarea);
		textView[6] = (TextView) findViewById(R.id.me_tresume_shoukequyu);
		textView[7] = (TextView) findViewById(R.id.me_tresume_introduction); // 简介
		textView[8] = (TextView) findViewById(R.id.me_tresume_jiaoxuetedian);
		textView[9] = (TextView) findViewById(R.id.me_tresume_fenxiang);

	}

	/**
	 * Back closes the screen without setting a result; all the résumé rows are sent to onClick
	 * below.
	 */
	private void initListener() {
		returnbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_me_tresume_xueli.setOnClickListener(this);
		rl_me_tresume_graduate.setOnClickListener(this);
		rl_me_tresume_shenfen.setOnClickListener(this);
		rl_me_tresume_workschool.setOnClickListener(this);
		rl_me_tresume_jiaoling.setOnClickListener(this);
		rl_me_tresume_teacherarea.setOnClickListener(this);
		rl_me_tresume_shoukequyu.setOnClickListener(this); // 带学生区域
		rl_me_tresume_introduction.setOnClickListener(this); // 完善简介
		rl_me_tresume_jiaoxuetedian.setOnClickListener(this); // 完善教学特点
		rl_me_tresume_chengguofenxiang.setOnClickListener(this); // 成果分享
		rl_me_tshare_more.setOnClickListener(this);// 更多作品
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_me_tresume_xueli: // 我的学历
			intent = new Intent(MyTeacherResumeActivity.this,
					MyTeacherjianliActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_me_tresume_graduate: // 毕业院校
			intent = new Intent(MyTeacherResumeActivity.this,
					MyGraduationActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.rl_me_tresume_shenfen: // 身份
			intent = new Intent(MyTeacherResumeActivity.this,
					MyTeacherShenfenActivity.class);
			startActivityForResult(intent, 3);
			break;
		case R.id.rl_me_tresume_workschool: // 执教院校
			intent = new Intent(MyTeacherResumeActivity.this,
					MyRenZhiActivity.class);
			startActivityForResult(intent, 4);
			break;
		case R.id.rl_me_tresume_jiaoling: // 教龄
			intent = new Intent(MyTeacherResumeActivity.this,
					MyTeacherJiaolingActivity.class);
			startActivityForResult(intent, 5);
			break;
		case R.id.rl_me_tresume_teacherarea: // 教学区域
			intent = new Intent(MyTeacherResumeActivity.this,
					MyjiaoxueActivity.class);
			startActivityForResult(intent, 6);
			break;
		case R.id.rl_me_tresume_shoukequyu: // 带学生区域
			intent = new Intent(MyTeacherResumeActivity.this,
					MyShoukeActivity.class);
			startActivityForResult(intent, 7);
			break;
		case R.id.rl_me_tresume_introduction: // 完善简介
			intent = new Intent(MyTeacherResumeActivity.this,
					MyIntroctionActivity.class);
			// Introduction uses code 15 and teaching features uses 14, so in onActivityResult 15
			// writes textView[7] and 14 writes textView[8], against numeric order.
			startActivityForResult(intent, 15);
			break;
		case R.id.rl_me_tresume_jiaoxuetedian: // 完善教学特点
			intent = new Intent(MyTeacherResumeActivity.this,
					MyFeatureActivity.class);
			startActivityForResult(intent, 14);
			break;
		case R.id.rl_me_tresume_chengguofenxiang:// 成果分享
			intent = new Intent(MyTeacherResumeActivity.this,
					SuccessShareActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_me_tshare_more: // 更多作品
			intent = new Intent(MyTeacherResumeActivity.this,
					ChengguoActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				String education = data.getStringExtra("xueli");
				textView[0].setText(education);
				break;
			case 2:
				String graduated_school = data.getStringExtra("graduated_school");
				textView[1].setText(graduated_school);
				break;
			case 3:
				String shenfen = data.getStringExtra("identity");
				textView[2].setText(shenfen);
				break;
			case 4:
				String office_school = data.getStringExtra("office_school");
				textView[3].setText(office_school);
				break;
			case 5:
				String seniority = data.getStringExtra("seniority");
				textView[4].setText(seniority);
				break;
			case 6:
				String teaching_place = data.getStringExtra("teaching_place");
				textView[5].setText(teaching_place);
				break;
			case 7:
				String teaching_area = data.getStringExtra("teaching_area");
				textView[6].setText(teaching_area);
				break;
			// Code 14 carries teaching features into index 8, the slot that loadResume fills from
			// getTeaching_features.
			case 14:
				String teaching_features = data
						.getStringExtra("teaching_features");
				textView[8].setText(teaching_features);
				break;
			case 15:
				String introduction = data.getStringExtra("introduction");
				textView[7].setText(introduction);
				break;
			}
		}

	}
}
