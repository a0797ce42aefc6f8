/*
 * Adds a class attendee. upload() checks the name, age, address and phone fields in order and
 * posts them as body parameters to MY_URL with m=user&a=addstudent. Sex is picked in the
 * PopupWindows bottom sheet, which writes the shared field student_sex and the label; if nothing
 * was picked, "0" is sent. Each failed check shows a toast and returns before any request, and a
 * reply with result 1 finishes the activity.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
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
import org.json.JSONObject;

public class MyClassPeopleActivity extends Activity implements
		OnClickListener {
	private ImageView returnbtn;
	/**
	 * Never changed in this class, so the loading dialog is shown on every upload.
	 */
	private Boolean showLoading = true;
	private TextView app_title_threeid;
	private Button bt_add_people_confrim;
	private EditText et_addpeople_name;
	private EditText et_addpeople_age;
	private EditText et_addpeople_address;
	private EditText et_addpeople_num;
	private TextView tv_addpeople_sex;
	private EditText et_detail_address;
	/**
	 * "0" for 男 and "1" for 女, as set by the popup; null until a choice is made.
	 */
	private String student_sex;
	private String student_name;
	private String student_age;
	private String class_address;
	private String student_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_me_addpeople);
		init();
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
		app_title_threeid.setText("添加上课人");
		bt_add_people_confrim = (Button) findViewById(R.id.bt_add_people_confrim);
		bt_add_people_confrim.setOnClickListener(this);

		et_addpeople_name = (EditText) findViewById(R.id.et_addpeople_name);
		et_addpeople_age = (EditText) findViewById(R.id.et_addpeople_age);
		et_addpeople_address = (EditText) findViewById(R.id.et_addpeople_address);
		et_detail_address = (EditText) findViewById(R.id.et_detail_address);
		et_addpeople_num = (EditText) findViewById(R.id.et_addpeople_num);
		tv_addpeople_sex = (TextView) findViewById(R.id.tv_addpeople_sex);
		tv_addpeople_sex.setOnClickListener(this);
		

	}

	/**
	 * Each tap on the sex label builds and shows a new popup; the confirm button runs upload().
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_addpeople_sex:
			new PopupWindows(this, tv_addpeople_sex);
			break;
		case R.id.bt_add_people_confrim:
			upload();
			break;

		default:
			break;
		}
	}

	/**
	 * params grows as each check passes; a failed check simply returns, so the partly filled
	 * params is dropped and nothing is sent.
	 */
	private void upload() {
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params = new RequestParams();
		
		student_name = et_addpeople_name.getText().toString().trim();
		// Trimmed first, so a name of only spaces counts as empty.
		if (student_name == null || student_name.length() == 0) {
			Toast.makeText(MyClassPeopleActivity.this, "请输入上课人姓名",
					Toast.LENGTH_SHORT).show();
		} else {
			params.addBodyParameter("student_name", student_name);
			// The default "0" is the same value the popup's 男 button sets.
			if (student_sex == null) {
				student_sex = "0";
				params.addBodyParameter("student_sex", student_sex);
			} else {
				params.addBodyParameter("student_sex", student_sex);
			}
			student_age = et_addpeople_age.getText().toString().trim();
			int age;
			try {
				// Empty or non-numeric text throws NumberFormatException and gets the same toast
				// as an out-of-range value. The accepted range is 4 to 80 inclusive, so 3 is
				// rejected and 4 is accepted.
				age = Integer.valueOf(student_age);
				if (student_age == null) {
					Toast.makeText(MyClassPeopleActivity.this, "请输入上课人年龄",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (age < 4 || age > 80) {
					Toast.makeText(MyClassPeopleActivity.this, "请输入正确的年龄",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					params.addBodyParameter("student_age", student_age);
				}
			} catch (NumberFormatException e) {
				Toast.makeText(MyClassPeopleActivity.this, "请输入正确的年龄",
						Toast.LENGTH_SHORT).show();
				return;
			}
			String detail_address = et_detail_address.getText().toString();
			// Joins the region field and the detail field with a comma, so "A" and "B" give "A,B".
			// Only the untrimmed detail part must be non-empty, so spaces alone pass.
			class_address = et_addpeople_address.getText().toString() + ","
					+ et_detail_address.getText().toString();

			if (detail_address == null || detail_address.length() == 0) {
				Toast.makeText(MyClassPeopleActivity.this, "请输入上课人详细地址",
						Toast.LENGTH_SHORT).show();
			} else {
				params.addBodyParameter("class_address", class_address);
				student_phone = et_addpeople_num.getText().toString().trim();
			
				// Long.valueOf rejects empty or non-digit text (an optional leading sign is
				// accepted), then exactly 11 characters are required. A 10-digit "1380000000" is
				// rejected.
				try {
					// 只校验是否为数字
					Long.valueOf(student_phone);
					
					if (student_phone == null) {
						Toast.makeText(MyClassPeopleActivity.this, "请输入上课人联系电话",
								Toast.LENGTH_SHORT).show();
						return;
					} else if (student_phone.length() != 11) {
						Toast.makeText(MyClassPeopleActivity.this, "请输入正确的电话号码",
								Toast.LENGTH_SHORT).show();
						return;
					} else {
						params.addBodyParameter("phone", student_phone);
					}
				} catch (Exception e) {
					
					Toast.makeText(MyClassPeopleActivity.this, "请输入正确的电话号码",
							Toast.LENGTH_SHORT).show();
					return;
				}
				
				String url = URLUtil.MY_URL + "m=user&a=addstudent";
				http.send(HttpRequest.HttpMethod.POST, url, params,
						new RequestCallBack<String>() {
							// Each request callback makes its own dialog; both onSuccess and
							// onFailure dismiss it.
							private LoadingDialog loadingDialog = new LoadingDialog(
									MyClassPeopleActivity.this,"上传中");

							@Override
							public void onStart() {
								super.onStart();
								if (showLoading) {
									loadingDialog.show();
								}
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								loadingDialog.dismiss();
								String json = responseInfo.result;
								try {
									int result = new JSONObject(json)
											.getInt("result");
									// Any other result, or JSON that fails to parse, keeps the
									// form open with a "上传失败" toast.
									if (result == 1) {
										Toast.makeText(
												MyClassPeopleActivity.this,
												"上传成功", Toast.LENGTH_SHORT)
												.show();
										finish();
									} else {
										Toast.makeText(MyClassPeopleActivity.this,
												"上传失败", Toast.LENGTH_SHORT).show();
									}

								} catch (JSONException e) {
									Toast.makeText(MyClassPeopleActivity.this,
											"上传失败", Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								Toast.makeText(MyClassPeopleActivity.this,
										"网络异常", Toast.LENGTH_SHORT).show();
								loadingDialog.dismiss();
							}
						});
			}
		}

	}

	/**
	 * Shows itself from the constructor: full-screen, focusable and closed by outside touches,
	 * anchored at the bottom of parent, with fade and slide-in animations. Its buttons write the
	 * enclosing activity's tv_addpeople_sex and student_sex, so it must be an inner, non-static
	 * class.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			super(mContext);

			View view = View
					.inflate(mContext, R.layout.item_popupwindows_sex, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup_sex);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// A background drawable is set so that outside touches and the back key can close the
			// popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_man);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_women);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel_sex);
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					tv_addpeople_sex.setText("男");
					student_sex = "0";
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					tv_addpeople_sex.setText("女");
					student_sex = "1";
					dismiss();
				}
			});
			// Cancel closes the popup and keeps the earlier choice, so student_sex keeps its
			// previous value or stays null.
			bt3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}

	}

}
