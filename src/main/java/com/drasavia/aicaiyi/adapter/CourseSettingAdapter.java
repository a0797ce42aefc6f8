/*
 * Shows course settings in a SlideListView. Each row's front view lists the course name, price,
 * trial price and teaching mode, and a right-hand back view revealed by sliding holds the delete
 * and edit controls. Delete removes the entry from the list at once and refreshes. It then asks
 * the server to delete the course by id and reports the reply in a toast. Edit opens MyUpdate with
 * the row's CourseSetting in the intent extras.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.userinfo.MyUpdate;
import com.drasavia.aicaiyi.vo.CourseSetting;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.roamer.slidelistview.SlideBaseAdapter;
import com.roamer.slidelistview.SlideListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseSettingAdapter extends SlideBaseAdapter {
	private List<CourseSetting> list;
	private LayoutInflater inflater;
	private Context context;

	public CourseSettingAdapter(Context context, List<CourseSetting> list) {
		super(context);
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public SlideListView.SlideMode getSlideModeInPosition(int position) {
		return super.getSlideModeInPosition(position);
	}

	public int getFrontViewId(int position) {
		return R.layout.item_course_setting;
	}

	public int getLeftBackViewId(int position) {
		return 0;
	}

	public int getRightBackViewId(int position) {
		return R.layout.row_right_back_view;
	}

	/**
	 * All rows share one front and back layout, so a single view type is enough.
	 */
	public int getViewTypeCount() {
		return 1;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (convertView == null) {
			// The row is built by the SlideBaseAdapter base class for this position rather than
			// inflated here, and the holder looks up the front and back controls in what it
			// returns.
			view = createConvertView(position);
			holder = new ViewHolder();
			holder.classname = (TextView) view
					.findViewById(R.id.tv_course_setting_coursename);
			holder.price = (TextView) view
					.findViewById(R.id.tv_course_setting_price);
			holder.keshiting_name = (TextView) view
					.findViewById(R.id.tv_course_setting_shiting);
			holder.keshiting_price = (TextView) view
					.findViewById(R.id.tv_course_setting_shiting_price);
			holder.classmode = (TextView) view
					.findViewById(R.id.tv_course_setting_method);
			holder.ban = (ImageView) view
					.findViewById(R.id.iv_course_setting_ban);
			holder.si = (ImageView) view
					.findViewById(R.id.iv_course_setting_si);
			holder.rl_delete = (RelativeLayout) view
					.findViewById(R.id.rl_delete);
			holder.rl_edit = (RelativeLayout) view.findViewById(R.id.rl_edit);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		final CourseSetting data = this.list.get(position);
		String course_name = data.getCourse_name();
		// A null or empty name leaves the name the recycled row already showed.
		if (course_name != null) {
			if (!TextUtils.isEmpty(course_name)) {
				holder.classname.setText(course_name);
			}
		}
		// A price of 80 shows "￥：80元/课".
		holder.price.setText("￥："+data.getPrice() + "元/课");
		final String id = data.getId();

		String instudent = data.getIn_student_room();
		String inteacher = data.getIn_teacher_room();
		String negotiation = data.getNegotiation();
		String classmode = data.getClass_mode();
		String testable = data.getTestable();

		// The three location flags are checked in order and each match overwrites the text, so the
		// last match wins. For example, instudent and negotiation both "1" shows 双方协商. If none is
		// "1", the text is left as it was. A null flag throws NullPointerException.
		if (instudent.equals("1")) { // 老师上门
			holder.classmode.setText("老师上门");
		}

		if (inteacher.equals("1")) { // 学生上门
			holder.classmode.setText("学生上门");
		}

		if (negotiation.equals("1")) { // 双方可协商
			holder.classmode.setText("双方协商");
		}

		// The trial views are hidden again for non-trial courses, so a recycled row does not keep
		// them.
		if (testable.equals("1")) {
			holder.keshiting_name.setVisibility(View.VISIBLE);
			holder.keshiting_price.setVisibility(View.VISIBLE);

			holder.keshiting_name.setText("试听");
			holder.keshiting_price.setText("￥："+data.getAudition_amount() + "元/课");
		}else {
			holder.keshiting_name.setVisibility(View.GONE);
			holder.keshiting_price.setVisibility(View.GONE);
		}

		// Class mode "1" shows the ban image and "0" shows si. Any other value leaves both as the
		// recycled row had them.
		if (classmode.equals("1")) {
			holder.ban.setVisibility(View.VISIBLE);
			holder.si.setVisibility(View.GONE);
		} else if (classmode.equals("0")) {
			holder.ban.setVisibility(View.GONE);
			holder.si.setVisibility(View.VISIBLE);
		}

		// The listener is re-set on every bind, so it captures the position and id of the course
		// this row now shows.
		if (holder.rl_delete != null) {
			holder.rl_delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The entry is removed and the list redrawn before the request is sent. It
					// stays removed whatever the server answers.
					list.remove(position);
					notifyDataSetChanged();
					String str_url = URLUtil.MY_URL + "m=user&a=delete_course&id="+id;
					HttpUtils http = ApiClient.getHttpUtils();
					http.send(HttpRequest.HttpMethod.GET, str_url, new RequestCallBack<String>() {
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String str = responseInfo.result;
							try {
								JSONObject jb = new JSONObject(str);
								// A result of 1 means the course was deleted and any other number
								// shows the failure toast. A reply that is not JSON or lacks
								// "result" only prints a stack trace and shows no toast.
								int result = jb.getInt("result");
								if (result == 1) {
									Toast.makeText(context, "课程删除成功", Toast.LENGTH_SHORT).show();
								}else {
									Toast.makeText(context, "课程删除失败", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Called when the request itself fails, for example on a network error. No
						// JSON is parsed in this case.
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(context, "数据解析异常", Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
		}
		
		holder.rl_edit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,MyUpdate.class);
				Bundle bundle = new Bundle();
				// putSerializable accepts only Serializable values, so the whole CourseSetting
				// goes under the key "cslist".
				bundle.putSerializable("cslist", data);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return view;
	}

	static class ViewHolder {
		ImageView ban;
		TextView classmode;
		TextView classname;
		TextView price;
		TextView keshiting_name;
		TextView keshiting_price;
		RelativeLayout rl_delete;
		RelativeLayout rl_edit;
		ImageView si;
	}
}
