/*
 * Binds a list of CourseOrder into rows of item_student_order for a teacher's view of orders. Each
 * row shows the student, course, unit price, quantity, total, lesson mode and a lesson time
 * derived from the order's week flags, and the order status decides which buttons are visible. The
 * confirm button calls confirmCourse (a GET) and the cancel button POSTs status 4 to cancel_order.
 * When the server answers result 1, both cast the Context to GetRefreshable and call
 * refreshableTeacher, so the hosting Context must implement that interface or the cast throws
 * ClassCastException.
 */
package com.drasavia.aicaiyi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.vo.CourseOrder;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.LoadingDialog;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class OrderTeacherAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied; getCount reads its size on each call, so changes to this list
	 * appear after the host calls notifyDataSetChanged.
	 */
	private List<CourseOrder> list;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Only assigned, by casting context, after a confirm or cancel request returns result 1.
	 */
	private GetRefreshable refreshable;

	public OrderTeacherAdapter(Context context, List<CourseOrder> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the CourseOrder; code that needs the order must index
		// the list itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated once and its child views are cached in a ViewHolder stored as the
		// view's tag. Recycled views reuse that holder, so any field not set below on every path
		// keeps the value of the row last bound to it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_student_order, null);
			holder = new ViewHolder();
			holder.student_order_leibie = (TextView) convertView
					.findViewById(R.id.student_order_leibie);
			holder.student_order_zhuangtai = (TextView) convertView
					.findViewById(R.id.student_order_zhuangtai);
			holder.student_order_kechen = (TextView) convertView
					.findViewById(R.id.student_order_kechen);
			holder.student_order_money = (TextView) convertView
					.findViewById(R.id.student_order_money);
			holder.student_order_shijian = (TextView) convertView
					.findViewById(R.id.student_order_shijian);
			holder.student_order_shuliang = (TextView) convertView
					.findViewById(R.id.student_order_shuliang);
			holder.student_order_fangshi = (TextView) convertView
					.findViewById(R.id.student_order_fangshi);
			holder.student_order_zongji = (TextView) convertView
					.findViewById(R.id.student_order_zongji);
			holder.student_order_quxiaodingdan = (Button) convertView
					.findViewById(R.id.student_order_quxiaodingdan);
			holder.student_order_zhifu = (Button) convertView
					.findViewById(R.id.student_order_zhifu);
			holder.student_order_pinjia = (Button) convertView
					.findViewById(R.id.student_order_pinjia);
			holder.student_order_si = (ImageView) convertView
					.findViewById(R.id.student_order_si);
			holder.student_order_cancle = (Button) convertView
					.findViewById(R.id.student_order_cancle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CourseOrder data = list.get(position);
		String week = data.getWeek();
		String student_name = data.getStudent_name();
		String status = data.getStatus();
		String class_name = data.getCourse_name();
		holder.student_order_kechen.setText(class_name);
		holder.student_order_money.setText("￥" + data.getPrice());
		holder.student_order_shuliang.setText("x" + data.getNum());

		String InTeacherRoom = data.getIn_teacher_room();
		String InStudentRoom = data.getIn_student_room();
		// A teacher-room flag of "1" (学生上门) takes precedence over the student-room flag. If
		// neither is "1", the text is emptied, as on a new row.
		if (InTeacherRoom.equals("1")) {
			holder.student_order_fangshi.setText("上课方式:学生上门");
		} else if (InStudentRoom.equals("1")) {
			holder.student_order_fangshi.setText("上课方式:老师上门");
		} else {
			holder.student_order_fangshi.setText("");
		}
		// Both getters must return integer strings, or Integer.valueOf throws
		// NumberFormatException. For example, num "3" and price "50" give a total of 150, shown as
		// 总计：￥150.
		int num = Integer.valueOf(data.getNum());
		int price = Integer.valueOf(data.getPrice());
		int sumPrice = num * price;
		// Declared final so the click listeners below can capture it.
		final String order_id = data.getId();
		int slot = 0;
		String resultHour = null;
		String resultDate = null;
		// the last slot flagged "1" in the week string decides the shown time
		String[] slots = week.split(",");
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].equals("1")) {
				slot = i + 1;
			}
		}
		// Slot numbers are 1-based positions in the week string. The row of 7 picks the part of
		// day and modulo 7 the weekday, so slot 5 gives period 0 and weekday 5. With no slot flagged,
		// slot stays 0, giving 周日上午.
		int period = (slot - 1) / 7;
		// Slots 1 to 21 give periods 0 to 2. For example, slot 14 gives period 1 (下午) and weekday
		// 0 (周日). A slot above 21 matches no period branch, leaves resultHour null, and the
		// concatenation below prints it as "null".
		int weekday = slot % 7;
		if (period == 0) {
			resultHour = "上午";
		} else if (period == 1) {
			resultHour = "下午";
		} else if (period == 2) {
			resultHour = "晚上";
		}
		if (weekday == 1) {
			resultDate = "周一";
		} else if (weekday == 2) {
			resultDate = "周二";
		} else if (weekday == 3) {
			resultDate = "周三";
		} else if (weekday == 4) {
			resultDate = "周四";
		} else if (weekday == 5) {
			resultDate = "周五";
		} else if (weekday == 6) {
			resultDate = "周六";
		} else if (weekday == 0) {
			resultDate = "周日";
		}
		holder.student_order_shijian.setText("上课时间:" + resultDate + resultHour);
		holder.student_order_zongji.setText("总计：￥" + String.valueOf(sumPrice));
		holder.student_order_leibie.setText("学生:" + student_name);
		// Only statuses 0 to 4 set the label and the button visibility. Any other status keeps
		// the state of a recycled view.
		switch (status) {
		case "0":
			holder.student_order_zhuangtai.setText("待确认");
			holder.student_order_cancle.setVisibility(View.VISIBLE);
			holder.student_order_quxiaodingdan.setVisibility(View.VISIBLE);
			holder.student_order_zhifu.setVisibility(View.VISIBLE);
			holder.student_order_pinjia.setVisibility(View.GONE);
			holder.student_order_zhifu.setText("确认上课");
			break;
		case "1":
			holder.student_order_zhuangtai.setText("进行中");
			holder.student_order_cancle.setVisibility(View.GONE);
			holder.student_order_quxiaodingdan.setVisibility(View.GONE);
			holder.student_order_zhifu.setVisibility(View.GONE);
			holder.student_order_pinjia.setVisibility(View.VISIBLE);
			break;
		case "3":
			holder.student_order_zhuangtai.setText("交易成功");
			holder.student_order_quxiaodingdan.setVisibility(View.GONE);
			holder.student_order_zhifu.setVisibility(View.GONE);
			holder.student_order_cancle.setVisibility(View.GONE);
			holder.student_order_pinjia.setVisibility(View.VISIBLE);
			break;
		case "2":
		case "4":
			holder.student_order_zhuangtai.setText("订单取消");
			holder.student_order_quxiaodingdan.setVisibility(View.GONE);
			holder.student_order_zhifu.setVisibility(View.GONE);
			holder.student_order_cancle.setVisibility(View.GONE);
			holder.student_order_pinjia.setVisibility(View.VISIBLE);
			break;
		}
		// This listener only shows a toast; it makes no request.
		holder.student_order_quxiaodingdan
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(context, "查看订单", Toast.LENGTH_SHORT).show();
					}
				});
		String in_teacher_room = data.getIn_teacher_room();
		// Any value other than "0", not only "1", selects the item_xuecaiyi_ban image.
		if (!in_teacher_room.equals("0")) {
			holder.student_order_si
					.setImageResource(R.drawable.item_xuecaiyi_ban);
		} else {
			holder.student_order_si.setImageResource(R.drawable.item_xuecaiyi_si);
		}

		// The confirm and cancel calls both send the order's id.
		holder.student_order_zhifu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmCourse(order_id);
			}
		});
		holder.student_order_pinjia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		holder.student_order_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel uses the HttpUtils from ApiClient, while confirmCourse builds a new
				// HttpUtils for each call.
				HttpUtils http = ApiClient.getHttpUtils();
				RequestParams params = new RequestParams();
				params.addBodyParameter("status", "4");
				params.addBodyParameter("id", order_id);
				String url = URLUtil.MY_URL + "m=user&a=cancel_order";
				http.send(HttpRequest.HttpMethod.POST, url, params,
						new RequestCallBack<String>() {
							// Created with the callback; it is shown in onStart and dismissed in
							// both onSuccess and onFailure.
							private LoadingDialog loadingDialog = new LoadingDialog(
									context, "订单取消中");

							@Override
							public void onStart() {
								super.onStart();
								loadingDialog.show();
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// Dismissed before parsing, so a JSONException below does not
								// leave the dialog on screen.
								loadingDialog.dismiss();
								String json = responseInfo.result;
								try {
									JSONObject jo = new JSONObject(json);
									int result = jo.getInt("result");
									// A result other than 1 gives no message and no refresh; a
									// malformed reply is only printed as a stack trace.
									if (result == 1) {
										Toast.makeText(context, "取消成功",
												Toast.LENGTH_SHORT).show();
										refreshable = (GetRefreshable) context;
										refreshable.refreshableTeacher();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								Toast.makeText(context, "网络异常",
										Toast.LENGTH_SHORT).show();
								loadingDialog.dismiss();

							}

						});

			}
		});

		return convertView;
	}

	/**
	 * Caches the child views of one order row, so getView calls findViewById only when it inflates
	 * a new row.
	 */
	static class ViewHolder {
		TextView student_order_leibie;
		TextView student_order_zhuangtai;
		TextView student_order_kechen;
		TextView student_order_money;
		TextView student_order_fangshi;
		TextView student_order_zongji;
		TextView student_order_shijian;
		TextView student_order_shuliang;
		ImageView student_order_si;

		Button student_order_quxiaodingdan;
		Button student_order_zhifu;
		Button student_order_pinjia;

		Button student_order_cancle;
	}

	/**
	 * The adapter's Context implements this interface; the adapter calls it after a successful
	 * confirm or cancel so the host can reload the orders.
	 */
	public interface GetRefreshable {
		public void refreshableTeacher();
	}

	/**
	 * Sends the order id in the query string of a GET, with no loading dialog. Result 1 shows a
	 * success toast and refreshes the host. Any other result shows 确认课程失败, and a network failure
	 * shows 网络异常.
	 */
	private void confirmCourse(String order_id) {
		HttpUtils http = new HttpUtils();
		String url = URLUtil.MY_URL + "m=user&a=confirm_order&id=" + order_id;
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				// Logs the raw response body under the tag "111" before parsing it.
				Log.i("111", json);
				try {
					JSONObject jo = new JSONObject(json);
					int result = jo.getInt("result");
					if (result == 1) {
						Toast.makeText(context, "确认课程成功", Toast.LENGTH_SHORT)
								.show();
						refreshable = (GetRefreshable) context;
						refreshable.refreshableTeacher();
					} else {
						Toast.makeText(context, "确认课程失败", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
