/*
 * Turns each Teacher in the given list into a row showing name, years of teaching, course name,
 * starting price, distance, a combined count line and an avatar loaded through the shared
 * ImageLoader instance. Rows are inflated only when no convertView is passed, and their children
 * are found once and kept in a ViewHolder tag. Every field is overwritten on each getView call, so
 * a recycled row shows only the current teacher.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.vo.Teacher;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 课采艺老师列表的适配器
 */
public class TeacherlistAdapter extends BaseAdapter {
	/**
	 * The caller's list, kept by reference; getCount and getView read it directly, so it must be
	 * non-null.
	 */
	private List<Teacher> list;
	private Context context;
	private LayoutInflater inflater;

	public TeacherlistAdapter(Context context, List<Teacher> list) {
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
		// With no convertView a row is inflated and its views are cached in the tag; otherwise the
		// cached holder is taken back.
		if (convertView == null) {
			// A null parent means the row root's layout_width and layout_height are not applied.
			convertView = inflater.inflate(R.layout.item_xuecaiyi_teacher, null);
			holder = new ViewHolder();
			// 教师姓名
			holder.name = (TextView) convertView.findViewById(R.id.item_xuecaiyi_teacher_name);
			// 教龄
			holder.seniority = (TextView) convertView.findViewById(R.id.item_xuecaiyi_teacher_age);
			// 课程名称
			holder.course_name = (TextView) convertView.findViewById(R.id.item_xuecaiyi_teacher_admit);
			// 课费
			holder.price = (TextView) convertView.findViewById(R.id.item_xueciayi_teacher_money);
			// 头像
			holder.photo = (ImageView) convertView.findViewById(R.id.item_xuecaiyi_teacher_image);
			// Shows getDistance() as given, with no unit added here.
			holder.distance = (TextView) convertView.findViewById(R.id.item_xuecaiyi_teacher_distance);
			// 认证数量
			holder.admit_num = (TextView) convertView.findViewById(R.id.item_xuecaiyi_teacher_sanxiang);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Positions run from 0 to getCount()-1.
		Teacher teacher = list.get(position);
		// 教师id
		holder.seniority.setTag(teacher.getTeacher_id());
		// 教师名称
		holder.name.setText(teacher.getName());
		// The teacher id is stored as the seniority view's tag and the name as the name view's
		// tag. Both are reset on each bind, so a recycled row never carries another teacher's
		// values.
		holder.name.setTag(teacher.getName());
		// 教龄
		holder.seniority.setText(teacher.getSeniority()+"年教龄");
		// 课程名称
		holder.course_name.setText(teacher.getCourse_name());
		// For example, a price of "80" displays as "￥80起"; a null price would print as "￥null起".
		holder.price.setText("￥"+teacher.getPrice()+"起");
		//显示结果距离
		holder.distance.setText(teacher.getDistance());
		// 认证数量、评论数量、班级数量

		holder.admit_num.setText(teacher.getAdmit_num()+"项认证  | "+teacher.getComments_num()+"条评论 | "+teacher.getMode_num()+"个班级");
		String imageUrl = teacher.getPhoto();
		// When photo is null or empty no load is started, and the ImageView shows the default
		// avatar, as a new row does.
		if (imageUrl != null && !imageUrl.equals("")) {
			// The server path is joined to IMAGE_URL with one slash, so a photo of "a.jpg" loads
			// IMAGE_URL + "/a.jpg".
			ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL + "/" + imageUrl, holder.photo,
					AppContext.getImageLoadOptios());
		} else {
			// Cancelling stops a load still pending for this recycled ImageView from landing later
			// over the default avatar.
			ImageLoader.getInstance().cancelDisplayTask(holder.photo);
			holder.photo.setImageResource(R.drawable.default_avatar);
		}

		return convertView;
	}

	/**
	 * The child views of one inflated teacher row, looked up once and reused on every later bind.
	 */
	static class ViewHolder {
		/* 头像 */
		ImageView photo;
		/* 教师名称 */
		TextView name;
		/* 课费 */
		TextView price;
		/* 教龄 */
		TextView seniority;
		/* 课程名称 */
		TextView course_name;
		/*距离*/
		TextView distance;
		/*认证数量*/
		TextView admit_num;
	}
}
