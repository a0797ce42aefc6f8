/*
 * Binds each TeacherDetail in the given list to a reusable course row. getView inflates a row only
 * when no convertView is passed, caches its seven child views in a ViewHolder kept as the view's
 * tag, and then rewrites every field on each call. Those fields are the course name, the price, a
 * date and time range cut out of begin_time and end_time, a teaching-mode label chosen from three
 * "1" flags, and the visibility of keshiting, ban and si.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.vo.TeacherDetail;

import java.util.List;

/**
 * 课采艺老师详情的课程列表
 */
public class TeacherDetaiCourselAdapter extends BaseAdapter {
	/**
	 * The caller's list itself, stored without copying; it must be non-null, since getCount and
	 * getView call it directly.
	 */
	private List<TeacherDetail> list;
	private Context context;
	private LayoutInflater inflater;

	public TeacherDetaiCourselAdapter(Context context, List<TeacherDetail> list) {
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// children are looked up once; otherwise the holder cached in the tag is reused.
		if (convertView == null) {
			// Inflating with a null parent means the row root's own layout_width and layout_height
			// are not applied.
			convertView = inflater.inflate(R.layout.item_xuecaiyi_course, null);
			holder = new ViewHolder();
			holder.classname = (TextView) convertView.findViewById(R.id.tv_item_coursename);
			holder.price = (TextView) convertView.findViewById(R.id.tv_item_price);
			holder.keshiting = (TextView) convertView.findViewById(R.id.tv_item_keshiting);
			holder.data = (TextView) convertView.findViewById(R.id.tv_item_data);
			holder.classmode = (TextView) convertView.findViewById(R.id.tv_item_method);
			holder.ban = (ImageView) convertView.findViewById(R.id.iv_item_ban);
			holder.si = (ImageView) convertView.findViewById(R.id.iv_item_si);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The ListView asks only for positions 0 to getCount()-1, so this lookup stays in range
		// while the list is unchanged.
		TeacherDetail courseDetail = list.get(position);
		String course_name = courseDetail.getCourse_name();
		// A null or empty name still sets "" so that a recycled row does not keep the previous
		// course's name.
		if (course_name != null && !TextUtils.isEmpty(course_name)) {
			holder.classname.setText(course_name);
		} else {
			holder.classname.setText("");
		}
		holder.price.setText(courseDetail.getPrice());
		String startTime = courseDetail.getBegin_time();
		String endTime = courseDetail.getEnd_time();
		// Both strings must be at least 16 characters, with year, month, day and HH:mm at indexes
		// 0–3, 5–6, 8–9 and 11–15; shorter or null values throw. For example, clock parts "09:00"
		// and "11:30" end the text as "日09:00--11:30". Only the start day is printed.
		holder.data.setText(startTime.substring(0, 4) +"年"+startTime.subSequence(5, 7)+"月"+startTime.subSequence(8, 10)+"日"
				+ startTime.subSequence(11, 16)+"--"+endTime.subSequence(11, 16));

		// All five flags must be non-null because each is tested with equals; any value other than
		// "1", such as "0" or "", counts as off.
		String instudent = courseDetail.getIn_student_room();
		String inteacher = courseDetail.getIn_teacher_room();
		String negotiation = courseDetail.getNegotiation();
		String classmode = courseDetail.getClass_mode();
		String testable = courseDetail.getTestable();

		// Order matters here. Each later check overwrites the text set by an earlier one, so the
		// two-flag combinations come last and win over the single-flag labels. With no flag "1"
		// the label stays empty, as on a new row.
		holder.classmode.setText("");
		if (instudent.equals("1")) {
			holder.classmode.setText("老师上门");
		}
		if (inteacher.equals("1")) {
			holder.classmode.setText("学生上门");
		}
		if (negotiation.equals("1")) {
			holder.classmode.setText("双方协商");
		}
		if (negotiation.equals("1")&&instudent.equals("1")) {
			holder.classmode.setText("老师上门,双方协商");
		}
		if (negotiation.equals("1")&&inteacher.equals("1")) {
			holder.classmode.setText("学生上门,双方协商");
		}
		// With all three placement flags set to "1", this last check wins, so the label reads
		// 老师上门,学生上门 and 双方协商 is dropped.
		if (inteacher.equals("1")&&instudent.equals("1")) {
			holder.classmode.setText("老师上门,学生上门");
		}
		// keshiting shows only when testable is exactly "1". Both branches set visibility, so a
		// recycled row is always reset.
		if (testable.equals("1")) {
			holder.keshiting.setVisibility(View.VISIBLE);
		}
		else 
		{
			holder.keshiting.setVisibility(View.GONE);
		}
		// A class_mode of "1" shows ban and hides si; any other non-null value does the reverse.
		if (classmode.equals("1")) {
			holder.ban.setVisibility(View.VISIBLE);
			holder.si.setVisibility(View.GONE);

		} else {
			holder.ban.setVisibility(View.GONE);
			holder.si.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView classname;
		TextView keshiting;
		TextView data;
		TextView price;
		TextView classmode;
		ImageView ban;
		ImageView si;
	}
}
