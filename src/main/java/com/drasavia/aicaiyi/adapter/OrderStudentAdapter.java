/*
 * Turns a list of course orders into list rows showing the course, unit price, quantity, lesson
 * slot, teacher and an order status built from both pay_status and status. Each row also has
 * buttons that open the order detail, payment or evaluation screens, or post a cancel request to
 * the server. getView inflates a row once, caches its child views in a ViewHolder filled by
 * initViews, and re-binds every field and listener on each call. The Context passed in must also
 * implement GetRefreshable, because the evaluation click and a successful cancel cast it and call
 * getRefreshable so the host can reload its orders.
 */
package com.drasavia.aicaiyi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.userinfo.MyCourseEvaluationActivity;
import com.drasavia.aicaiyi.userinfo.MySeeOrder;
import com.drasavia.aicaiyi.vo.CourseOrder;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.LoadingDialog;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.drasavia.aicaiyi.xuecaiyi.CoursePaylActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows come from the caller's list as held by reference; getCount and getView read it on every
 * call, so changes to that list show up on the next layout pass.
 */
@SuppressLint("ResourceAsColor")
public class OrderStudentAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows, start activities, show toasts and the loading dialog, and, by cast, as
	 * the GetRefreshable host.
	 */
	private Context context;
	private List<CourseOrder> list;
	private LayoutInflater inflater;
	/**
	 * Assigned from context only inside click handlers, just before getRefreshable is called.
	 */
	private GetRefreshable refreshable;
	public OrderStudentAdapter(Context context,List<CourseOrder> list){
		this.list=list;
		this.context=context;
		this.inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position itself, not the CourseOrder; code that needs the order must index the
	 * list directly.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row keeps whatever texts, visibilities and listeners it last had, so
		// everything that can differ per order has to be set again below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_student_order, null);
			holder = new ViewHolder();
			this.initViews(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The getters' values are copied into finals so the listeners created further down capture
		// this row's order, not whichever order the view shows after it is recycled.
		final CourseOrder data = list.get(position);
		
		final String teacher_phone = data.getTeacher_phone();
		final String student_phone=data.getStudent_phone();
		final String teachername=data.getTeacher_name();
		final String student_age=data.getStudent_age();
		final String student_sex=data.getStudent_sex();
		final String class_address=data.getClass_address();
		final String week=data.getWeek();
		final String pay_status=data.getPay_status();
		final String status=data.getStatus();
		final String class_name=data.getCourse_name();
		holder.student_order_kechen.setText(class_name);
		holder.student_order_money.setText("￥"+data.getPrice());
		holder.student_order_shuliang.setText("x"+data.getNum());
		final String InTeacherRoom=data.getIn_teacher_room();
		final String InStudentRoom=data.getIn_student_room();
		final String student_name=data.getStudent_name();
		// Student-visit takes precedence when both flags are "1". If neither flag is "1", the text
		// is emptied, as on a new row.
		if(InTeacherRoom.equals("1")){
			holder.student_order_fangshi.setText("上课方式:学生上门");
		}else if(InStudentRoom.equals("1")){
			holder.student_order_fangshi.setText("上课方式:老师上门");
		}else{
			holder.student_order_fangshi.setText("");
		}
		// Quantity times unit price, both parsed as ints; for example num "3" and price "50" give
		// 150. Integer.valueOf throws NumberFormatException on a value such as "50.00".
		final int sumPrice=Integer.valueOf(data.getNum())*Integer.valueOf(data.getPrice());
		final String order_id=data.getId();
		int index = 0;
		String strTime = null;
		String strWeek = null;
		// week is a comma-separated list of "0"/"1" flags, one per slot, read in rows of seven.
		String[] slots = week.split(",");

		// index is the 1-based position of the last selected slot
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].equals("1")) {
				index = i + 1;
			}
		}
		// The slot maps to a time of day by its row of 7 and to a weekday by index % 7. For example,
		// "0,0,0,0,1" gives index 5, which shows 上午 and 周五. If no flag is "1", index stays 0,
		// which shows 周日上午.
		int period = (index - 1) / 7;
		int weekday = index % 7;
		// Rows 0, 1 and 2 stand for morning, afternoon and evening.
		if (period == 0) {
			strTime = "上午";
		} else if (period == 1) {
			strTime = "下午";
		} else if (period == 2) {
			strTime = "晚上";
		}
		// weekday 0 is Sunday because index 7, 14 and 21 are the last slot of each row.
		if (weekday == 1) {
			strWeek = "周一";
		} else if (weekday == 2) {
			strWeek = "周二";
		} else if (weekday == 3) {
			strWeek = "周三";
		} else if (weekday == 4) {
			strWeek = "周四";
		} else if (weekday == 5) {
			strWeek = "周五";
		} else if (weekday == 6) {
			strWeek = "周六";
		} else if (weekday == 0) {
			strWeek = "周日";
		}
		holder.student_order_shijian.setText("上课时间:"+strWeek+strTime);
		
		holder.student_order_zongji.setText("总计：￥"+String.valueOf(sumPrice));
		holder.student_order_leibie.setText("教师:"+teachername);
		// getCouse_id is spelled as the CourseOrder getter declares it.
		final String courseId=data.getCouse_id();
		final String singlePrice=data.getPrice();
		final String num=data.getNum();
		final String name=data.getTeacher_name();
		//最终显示的状态需要综合pay_status和status判断
		final String message=data.getMessage();
		// Only pay_status "0" and "1" set the status text and button visibility. Any other value,
		// or any status not listed in a case, leaves whatever this recycled row last showed. An
		// order cancelled by either side (status 2 or 4) shows as cancelled whatever it paid.
		switch (status.equals("2") || status.equals("4") ? "0" : pay_status) {
		// Reached for unpaid orders and, through the switch key, for every cancelled order.
		case "0":
			//未付款
			if(status.equals("2") || status.equals("4")){
				//交易关闭
				holder.student_order_cancle.setVisibility(View.VISIBLE);
				holder.student_order_zhuangtai.setText("订单已取消");
				holder.student_order_quxiaodingdan.setVisibility(View.GONE);
				holder.student_order_zhifu.setVisibility(View.GONE);
				holder.student_order_pinjia.setVisibility(View.VISIBLE);
				holder.student_order_evaluation.setVisibility(View.GONE);
				holder.student_order_cancle.setVisibility(View.GONE);
				holder.student_order_pinjia.setText("查看订单");
			}else{
				holder.student_order_cancle.setVisibility(View.VISIBLE);
				holder.student_order_zhuangtai.setText("待付款");
				holder.student_order_quxiaodingdan.setVisibility(View.VISIBLE);
				holder.student_order_zhifu.setVisibility(View.VISIBLE);
				holder.student_order_pinjia.setVisibility(View.GONE);
				holder.student_order_evaluation.setVisibility(View.GONE);
				holder.student_order_zhifu.setText("立即支付");
			}
			
			
			break;
		// Paid orders branch on status: 0 is in progress, 1 is waiting for an evaluation, 3 has
		// been evaluated.
		case "1":
			//支付成功
			if(status.equals("0")){
				//进行中
				holder.student_order_zhuangtai.setText("进行中");
				holder.student_order_quxiaodingdan.setVisibility(View.GONE);
				holder.student_order_zhifu.setVisibility(View.GONE);
				holder.student_order_pinjia.setVisibility(View.VISIBLE);
				holder.student_order_evaluation.setVisibility(View.GONE);
				holder.student_order_cancle.setVisibility(View.GONE);
				holder.student_order_pinjia.setText("查看订单");
			}else if(status.equals("1")){
				//等待评价
				holder.student_order_zhuangtai.setText("待评价");
				holder.student_order_zhifu.setText("立即评价");
				holder.student_order_quxiaodingdan.setVisibility(View.VISIBLE);
				holder.student_order_zhifu.setVisibility(View.GONE);
				holder.student_order_pinjia.setVisibility(View.VISIBLE);
				holder.student_order_evaluation.setVisibility(View.VISIBLE);
				holder.student_order_cancle.setVisibility(View.GONE);
				holder.student_order_zhifu.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			}else if(status.equals("3")){
				holder.student_order_zhuangtai.setText("交易成功");
				//已完成交易,即已评价
				holder.student_order_zhuangtai.setText("已评价");
				holder.student_order_quxiaodingdan.setVisibility(View.GONE);
				holder.student_order_zhifu.setVisibility(View.GONE);
				holder.student_order_pinjia.setVisibility(View.VISIBLE);
				holder.student_order_evaluation.setVisibility(View.GONE);
				holder.student_order_cancle.setVisibility(View.GONE);
				holder.student_order_pinjia.setText("查看订单");
			}
		break;
		}
		// The detail buttons get new listeners on every bind. Both send MySeeOrder the same extras
		// taken from this row's order.
		holder.student_order_quxiaodingdan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MySeeOrder.class);
				intent.putExtra("in_teacher_room",InTeacherRoom );
				intent.putExtra("in_student_room", InStudentRoom);
				intent.putExtra("phone", teacher_phone);
				intent.putExtra("s_phone", student_phone);
				intent.putExtra("name", teachername);
				intent.putExtra("courseName", class_name);
				intent.putExtra("student_name", student_name);
				intent.putExtra("week", week);
				intent.putExtra("message", message);
				intent.putExtra("student_age", student_age);
				intent.putExtra("student_sex", student_sex);
				intent.putExtra("class_address", class_address);
				context.startActivity(intent);
			}
		});
		holder.student_order_pinjia.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MySeeOrder.class);
				intent.putExtra("in_teacher_room",InTeacherRoom );
				intent.putExtra("in_student_room", InStudentRoom);
				intent.putExtra("phone", teacher_phone);
				intent.putExtra("s_phone", student_phone);
				intent.putExtra("name", teachername);
				intent.putExtra("courseName", class_name);
				intent.putExtra("student_name", student_name);
				intent.putExtra("week", week);
				intent.putExtra("message", message);
				intent.putExtra("student_age", student_age);
				intent.putExtra("student_sex", student_sex);
				intent.putExtra("class_address", class_address);
				context.startActivity(intent);
			}
		});
		final String in_teacher_room=data.getIn_teacher_room();
		// The 班 drawable is set when in_teacher_room is not "0", the 私 one otherwise.
		if(!in_teacher_room.equals("0")){
			holder.student_order_si.setImageResource(R.drawable.item_xuecaiyi_ban);
		}else{
			holder.student_order_si.setImageResource(R.drawable.item_xuecaiyi_si);
		}
		
		// This listener is set for every row, whatever its state. The total goes in as an int
		// extra "price", while num and singlePrice stay strings. type "0" is passed to
		// CoursePaylActivity as given.
		holder.student_order_zhifu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,CoursePaylActivity.class);
				intent.putExtra("couse_id", courseId);
				intent.putExtra("in_teacher_room",InTeacherRoom );
				intent.putExtra("in_student_room", InStudentRoom);
				intent.putExtra("price", sumPrice);
				intent.putExtra("num", num);
				intent.putExtra("week", week);
				intent.putExtra("name", name);
				intent.putExtra("courseName", class_name);
				intent.putExtra("singlePrice", singlePrice);
				intent.putExtra("order_id", order_id);
				intent.putExtra("type", "0");
				intent.putExtra("phone", teacher_phone);
				context.startActivity(intent);
			}
		});
		
		// The host is told to refresh as soon as startActivity returns, without waiting for the
		// evaluation screen to finish.
		holder.student_order_evaluation.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyCourseEvaluationActivity.class);
				intent.putExtra("orders_id", order_id);
				intent.putExtra("num", num);
				intent.putExtra("singlePrice", singlePrice);
				intent.putExtra("student_name", student_name);
				intent.putExtra("in_teacher_room", InTeacherRoom);
				intent.putExtra("in_student_room", InStudentRoom);
				context.startActivity(intent);
				// Throws ClassCastException if the adapter was built with a Context that does not
				// implement GetRefreshable.
				refreshable=(GetRefreshable) context;
				refreshable.getRefreshable();
			}
		});
		// Posts status "2" and the order id to the cancel_order endpoint. The dialog is shown in
		// onStart and dismissed on both success and failure, so it never stays open after the
		// request ends.
		holder.student_order_cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final HttpUtils http = ApiClient.getHttpUtils();
				RequestParams params = new RequestParams();
				params.addBodyParameter("status", "2");
				params.addBodyParameter("id",order_id);
				final String url = URLUtil.MY_URL+"m=user&a=cancel_order";
				http.send(HttpRequest.HttpMethod.POST, url, params,
						new RequestCallBack<String>() {
							// A new dialog is created for each cancel request, tied to the
							// adapter's context.
							LoadingDialog loadingDialog=new LoadingDialog(context, "订单取消中");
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
							loadingDialog.dismiss();
							String result=responseInfo.result;
							try {
								JSONObject jsonObject=new JSONObject(result);
								// Only result 1 is treated as cancelled. Any other value just
								// closes the dialog. A missing or non-numeric "result", or a body
								// that is not JSON, raises a JSONException that is printed here.
								int res=jsonObject.getInt("result");
								if(res==1){
									Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
									// The host reloads its orders, and the rebuilt rows then show
									// the new status.
									refreshable=(GetRefreshable) context;
									refreshable.getRefreshable();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
							loadingDialog.dismiss();
						}
					});
			}
		});
		return convertView;
	}
	/**
	 * Holds one row's child views so findViewById runs only when the row is first inflated.
	 */
	static class ViewHolder {
		ImageView student_order_si;
		TextView student_order_zhuangtai;
		// 课程
		TextView student_order_kechen;
		// 时间
		TextView student_order_shijian;
		// 方式
		TextView student_order_fangshi;
		// 数量
		TextView student_order_shuliang;
		// 类别
		TextView student_order_leibie;
		// 金额
		TextView student_order_money;
		// 总计
		TextView student_order_zongji;

		Button student_order_quxiaodingdan;

		// 支付
		Button student_order_zhifu;

		Button student_order_pinjia;
		//取消订单
		Button student_order_cancle;
		//评价
		Button student_order_evaluation;
	}

	/**
	 * Looks up every child of item_student_order into the holder. It must run before the holder is
	 * first used, and every field must be filled here because getView touches each one on each
	 * bind.
	 */
	private void initViews(View view, ViewHolder holder) {
		holder.student_order_leibie = (TextView) view
				.findViewById(R.id.student_order_leibie);
		holder.student_order_zhuangtai = (TextView) view
				.findViewById(R.id.student_order_zhuangtai);
		holder.student_order_kechen = (TextView) view
				.findViewById(R.id.student_order_kechen);
		holder.student_order_money = (TextView) view
				.findViewById(R.id.student_order_money);
		holder.student_order_shijian = (TextView) view
				.findViewById(R.id.student_order_shijian);
		holder.student_order_shuliang = (TextView) view
				.findViewById(R.id.student_order_shuliang);
		holder.student_order_fangshi = (TextView) view
				.findViewById(R.id.student_order_fangshi);
		holder.student_order_zongji = (TextView) view
				.findViewById(R.id.student_order_zongji);
		holder.student_order_quxiaodingdan = (Button) view
				.findViewById(R.id.student_order_quxiaodingdan);
		holder.student_order_zhifu = (Button) view
				.findViewById(R.id.student_order_zhifu);
		holder.student_order_pinjia = (Button) view
				.findViewById(R.id.student_order_pinjia);
		holder.student_order_si=(ImageView) view
				.findViewById(R.id.student_order_si);
		holder.student_order_evaluation=(Button) view
				.findViewById(R.id.student_order_evaluation);
		holder.student_order_cancle=(Button) view
				.findViewById(R.id.student_order_cancle);
	}
	/**
	 * Implemented by the hosting screen so it can reload its order list after a cancel succeeds or
	 * an evaluation is started.
	 */
	public interface GetRefreshable {
		void getRefreshable();
	}
}
