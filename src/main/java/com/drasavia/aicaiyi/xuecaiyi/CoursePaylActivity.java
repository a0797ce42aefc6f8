/*
 * Shows a confirm-order screen for a course whose details arrive as Intent extras. The user must
 * first pick a class attendee through MyAddClassActivity. A confirm tap then either creates an
 * order with add_order and pays it, or, when type is "0", pays the order already named by
 * order_id. After the payment call succeeds, pay_order stores the attendee on the order and
 * PaySuccessActivity opens. order_id and type are shared state: add_order's reply rewrites them so
 * that later taps reuse the order just created.
 */
package com.drasavia.aicaiyi.xuecaiyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.userinfo.MyAddClassActivity;
import com.drasavia.aicaiyi.vo.ClassPeople;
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

import pay.PayService;

/**
 * 确认订单并支付：来自课程购买（新订单）或我的订单的立即支付（type "0"，已有 order_id）
 */
public class CoursePaylActivity extends Activity implements View.OnClickListener {
	/**
	 * The request code that ties startActivityForResult in onClick to the check in
	 * onActivityResult.
	 */
	private static final int REQUEST_CLASSPEOPLE = 1;

	private ImageView returnbtn, iv_coursemethod;
	private TextView app_title_threeid;
	private RelativeLayout rl_add_classpeople, rl_comfrim_pay;
	private TextView confrim_pay_name, confrim_pay_message, pay_course_address, pay_course_phonenum;
	private TextView pay_course_name, pay_teacher_name, pay_teacher_classmode, pay_teacher_phonenum, pay_teacher_time;
	private TextView tv_xuecaiyi_pay_price;
	private EditText et_teacher_messager;

	/**
	 * Course details are copied from the Intent in onCreate, shown by add, and sent as form fields
	 * by addOrder.
	 */
	private String couse_id, courseName, in_teacher_room, in_student_room, negotiation, num, singlePrice, week, name, phone;
	/**
	 * Both are null when the Intent lacks them. A successful add_order sets order_id to the new id
	 * and type to "0", which sends later confirm taps to pay().
	 */
	private String order_id, type;
	/**
	 * Read with a default of 0. This total is what is shown and charged, while singlePrice is what
	 * add_order receives as "price".
	 */
	private int price;//总价
	/**
	 * Stays null until a person is picked. Confirm refuses to go on while it is null, because both
	 * requests read its fields.
	 */
	private ClassPeople cp;//上课人

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xuecaiyi_pay);
		Intent intent = getIntent();
		couse_id = intent.getStringExtra("couse_id");
		courseName = intent.getStringExtra("courseName");
		in_teacher_room = intent.getStringExtra("in_teacher_room");
		in_student_room = intent.getStringExtra("in_student_room");
		negotiation = intent.getStringExtra("negotiation");
		// 课程购买传 int，我的订单传 String
		num = String.valueOf(intent.getExtras().get("num"));
		price = intent.getIntExtra("price", 0);
		singlePrice = intent.getStringExtra("singlePrice");
		week = intent.getStringExtra("week");
		name = intent.getStringExtra("name");
		phone = intent.getStringExtra("phone");
		order_id = intent.getStringExtra("order_id");
		type = intent.getStringExtra("type");
		// init must run first, because add writes into the views that init looks up.
		init();
		add();
	}

	private void init() {
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		returnbtn.setOnClickListener(this);
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		app_title_threeid.setText("确认订单");
		rl_add_classpeople = (RelativeLayout) findViewById(R.id.rl_add_classpeople);
		rl_add_classpeople.setOnClickListener(this);
		rl_comfrim_pay = (RelativeLayout) findViewById(R.id.rl_comfrim_pay);
		rl_comfrim_pay.setOnClickListener(this);
		confrim_pay_name = (TextView) findViewById(R.id.confrim_pay_name);
		confrim_pay_message = (TextView) findViewById(R.id.confrim_pay_message);
		pay_course_address = (TextView) findViewById(R.id.pay_course_address);
		pay_course_phonenum = (TextView) findViewById(R.id.pay_course_phonenum);
		iv_coursemethod = (ImageView) findViewById(R.id.iv_coursemethod);
		pay_course_name = (TextView) findViewById(R.id.pay_course_name);
		pay_teacher_name = (TextView) findViewById(R.id.pay_teacher_name);
		pay_teacher_classmode = (TextView) findViewById(R.id.pay_teacher_classmode);
		pay_teacher_phonenum = (TextView) findViewById(R.id.pay_teacher_phonenum);
		pay_teacher_time = (TextView) findViewById(R.id.pay_teacher_time);
		et_teacher_messager = (EditText) findViewById(R.id.et_teacher_messager);
		tv_xuecaiyi_pay_price = (TextView) findViewById(R.id.tv_xuecaiyi_pay_price);
	}

	/** 课程信息，与 MySeeOrder 相同 */
	private void add() {
		// Only the exact string "1" selects student-comes. Any other value shows teacher-comes and
		// keeps the layout's own image.
		if ("1".equals(in_teacher_room)) {// 学生
			iv_coursemethod.setImageResource(R.drawable.item_xuecaiyi_ban);
			pay_teacher_classmode.setText("上门方式:" + "学生上门");
		} else {
			pay_teacher_classmode.setText("上门方式:" + "老师上门");
		}
		pay_teacher_name.setText("教师:" + name);
		pay_course_name.setText(courseName);
		pay_teacher_phonenum.setText("联系方式:" + phone);
		String time = "";
		String period = null;
		String[] days = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		// week holds comma-separated flags, and only entries equal to "1" count. Seven flags per
		// period cover morning, afternoon and evening.
		String[] strArray = week.split(",");
		for (int i = 0; i < strArray.length; i++) {
			if (!strArray[i].equals("1"))
				continue;
			// Index i becomes slot i+1, and slot % 7 picks the day with Sunday at 0. Index 0 gives
			// Monday morning, index 6 gives slot 7, which is Sunday morning, and index 7 gives
			// Monday afternoon.
			int slot = 1 + i;
			int day = slot % 7;
			if (slot <= 7) {
				period = "上午";
			} else if (slot <= 14) {
				period = "下午";
			} else {
				period = "晚上";
			}
			// Each entry ends with a tab. For example, "0,1,0,0,0,0,0,1" gives "周二上午\t周一下午\t".
			time += days[day] + period + "\t";
		}
		pay_teacher_time.setText("上课时间:" + time);
		tv_xuecaiyi_pay_price.setText("总价：￥" + price);
	}

	/** 显示所选上课人 */
	private void showClassPeople() {
		confrim_pay_name.setText("上课人:" + cp.getStudent_name());
		// A sex value of "0" shows 男, and any other value shows 女.
		confrim_pay_message.setText("(" + ("0".equals(cp.getStudent_sex()) ? "男" : "女") + "  " + cp.getStudent_age() + ")");
		pay_course_address.setText("上课地址:" + cp.getClass_address());
		pay_course_phonenum.setText("联系方式:" + cp.getPhone());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or missing data keeps the person chosen before.
		if (requestCode == REQUEST_CLASSPEOPLE && resultCode == RESULT_OK && data != null) {
			cp = (ClassPeople) data.getSerializableExtra("classpeople");
			showClassPeople();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnbtn:
			finish();
			break;
		case R.id.rl_add_classpeople://选择上课人
			startActivityForResult(new Intent(this, MyAddClassActivity.class), REQUEST_CLASSPEOPLE);
			break;
		case R.id.rl_comfrim_pay://确认支付
			// The attendee check comes first because both addOrder and pay call addClassPeople,
			// which reads cp.
			if (cp == null) {
				Toast.makeText(this, "请选择上课人", Toast.LENGTH_SHORT).show();
			} else if ("0".equals(type)) {
				pay();
			} else {
				addOrder();
			}
			break;
		}
	}

	/** 所选上课人，下单和支付都带上 */
	private void addClassPeople(RequestParams params) {
		params.addBodyParameter("student_name", cp.getStudent_name());
		params.addBodyParameter("student_sex", cp.getStudent_sex());
		params.addBodyParameter("student_age", cp.getStudent_age());
		params.addBodyParameter("student_phone", cp.getPhone());
		params.addBodyParameter("class_address", cp.getClass_address());
	}

	/** 下单：订单为待付款，然后支付 */
	private void addOrder() {
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("couse_id", couse_id);
		params.addBodyParameter("num", num);
		// add_order receives the unit-price string singlePrice, not the int total.
		params.addBodyParameter("price", singlePrice);
		params.addBodyParameter("week", week);
		params.addBodyParameter("in_teacher_room", in_teacher_room);
		params.addBodyParameter("in_student_room", in_student_room);
		params.addBodyParameter("negotiation", negotiation);
		addClassPeople(params);
		params.addBodyParameter("message", et_teacher_messager.getText().toString());
		http.send(HttpRequest.HttpMethod.POST, URLUtil.MY_URL + "m=user&a=add_order", params, new RequestCallBack<String>() {
			// The dialog is created with the callback, shown in onStart and dismissed on both
			// outcomes. A reply that is not JSON only prints its stack trace, with no toast.
			LoadingDialog loadingDialog = new LoadingDialog(CoursePaylActivity.this, "提交订单中");

			@Override
			public void onStart() {
				super.onStart();
				loadingDialog.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				loadingDialog.dismiss();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// A result of 1 means the order was created, and "id" carries its order_id.
					if (json.getInt("result") == 1) {
						// 订单已生成，再次点击只支付这一单
						order_id = json.getString("id");
						type = "0";
						pay();
					} else {
						Toast.makeText(CoursePaylActivity.this, "下单失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				loadingDialog.dismiss();
				Toast.makeText(CoursePaylActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 支付宝支付；未支付时订单保持待付款。所选上课人随之存入订单，与支付成功页一致 */
	private void pay() {
		// The answer from PayService.pay decides what happens. On false, pay_order is never sent,
		// the order stays unpaid, and the next confirm tap tries again with the same order_id.
		if (!PayService.pay(order_id, String.valueOf(price))) {
			Toast.makeText(this, "支付未完成，订单待付款", Toast.LENGTH_SHORT).show();
			return;
		}
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", order_id);
		addClassPeople(params);
		http.send(HttpRequest.HttpMethod.POST, URLUtil.MY_URL + "m=user&a=pay_order", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// Only a result of 1 opens the success screen. Any other value leaves the user
					// on this screen with a toast.
					if (new JSONObject(responseInfo.result).getInt("result") == 1) {
						Intent intent = new Intent(CoursePaylActivity.this, PaySuccessActivity.class);
						intent.putExtra("student_name", cp.getStudent_name());
						intent.putExtra("class_address", cp.getClass_address());
						intent.putExtra("courseName", courseName);
						// The total goes out as text here, while the screen took it in as an int.
						intent.putExtra("price", String.valueOf(price));
						intent.putExtra("class_sex", cp.getStudent_sex());
						intent.putExtra("class_age", cp.getStudent_age());
						startActivity(intent);
						// Finishing means back from the success screen does not return to this
						// already-paid order.
						finish();
					} else {
						Toast.makeText(CoursePaylActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(CoursePaylActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
