/*
 * Binds TeacherComments into item_xuecaiyi_teacher_comment rows showing the commenter's name, a
 * formatted comment time, the comment text, the course name and a circular photo. Child views are
 * found once per inflated row and cached in a ViewHolder tag, so recycled rows only rebind data.
 * Time text comes from TimeFormat.formatDisplayTime, given the raw comm_time and the pattern
 * yyyy-MM-dd HH:mm:ss. Photos are fetched through Universal Image Loader with the shared
 * AppContext options.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.utils.TimeFormat;
import com.drasavia.aicaiyi.vo.TeacherComments;
import com.drasavia.aicaiyi.widget.CircleImageView;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeacherCommentAdapter extends BaseAdapter {

	private List<TeacherComments> list;
	@SuppressWarnings("unused")
	private Context context;
	private LayoutInflater inflater;

	public TeacherCommentAdapter(Context context, List<TeacherComments> list) {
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
		// Returns the position, not the comment object; callers index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_xuecaiyi_teacher_comment, null);
			holder = new ViewHolder();
			holder.item_xue_teacher_comment_name = (TextView) convertView
					.findViewById(R.id.item_xue_teacher_comment_name);
			holder.item_xue_teacher_comment_time = (TextView) convertView
					.findViewById(R.id.item_xue_teacher_comment_time);
			holder.item_xue_teacher_comment_dis = (TextView) convertView
					.findViewById(R.id.item_xue_teacher_comment_dis);
			holder.item_xue_teacher_comment_kechen = (TextView) convertView
					.findViewById(R.id.item_xue_teacher_comment_kechen);
			holder.photo = (CircleImageView) convertView
					.findViewById(R.id.item_xue_teacher_comment_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeacherComments data = list.get(position);
		holder.item_xue_teacher_comment_name.setText(data.getName());
		String time = data.getComm_time();
		// Passes comm_time with the pattern it is written in; the shown text is whatever
		// formatDisplayTime returns for that input.
		String display = TimeFormat.formatDisplayTime(time,
				"yyyy-MM-dd HH:mm:ss");
		holder.item_xue_teacher_comment_time.setText(display);
		holder.item_xue_teacher_comment_dis.setText(data.getComments());
		// The 课程: prefix is joined to the name, so a null course name shows as 课程:null.
		holder.item_xue_teacher_comment_kechen.setText("课程:"
				+ data.getCourse_name());
		// Unlike the subcategory list, the load runs even when photo is empty or null. The request
		// URL is then IMAGE_URL followed by "/" plus nothing or "null".
		ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL + "/" + data.getPhoto(),
				holder.photo, AppContext.getImageLoadOptios());
		return convertView;
	}

	/**
	 * Holds the five child views of one comment row, set once when the row is inflated.
	 */
	static class ViewHolder {
		TextView item_xue_teacher_comment_name;
		TextView item_xue_teacher_comment_time;
		TextView item_xue_teacher_comment_dis;
		TextView item_xue_teacher_comment_kechen;
		CircleImageView photo;
	}
}
