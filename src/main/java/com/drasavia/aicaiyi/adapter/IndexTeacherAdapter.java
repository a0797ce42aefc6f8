/*
 * Fills a list of IndexTeacher rows with name, years of teaching, teaching features and a photo.
 * getView inflates a row once, caches the views in a ViewHolder kept as the view's tag, and
 * rebinds them from the list entry at each position. Photos load through the shared ImageLoader
 * using the display options from AppContext, with a default avatar when no photo is given.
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
import com.drasavia.aicaiyi.vo.IndexTeacher;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IndexTeacherAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<IndexTeacher> list;

	public IndexTeacherAdapter(Context context, List<IndexTeacher> list) {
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_index_ace_teacher,
					null);
			holder = new ViewHolder();

			holder.index_teacher_name = (TextView) convertView
					.findViewById(R.id.index_teacher_name);
			holder.tv_shouke_shijian = (TextView) convertView
					.findViewById(R.id.tv_shouke_shijian);
			holder.tv_teahcer_time = (TextView) convertView
					.findViewById(R.id.tv_teahcer_time);
			holder.tv_teahcer_kemu = (TextView) convertView
					.findViewById(R.id.tv_teahcer_kemu);
			holder.index_teacher_photo = (ImageView) convertView
					.findViewById(R.id.index_teacher_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IndexTeacher data = list.get(position);
		holder.index_teacher_name.setText(data.getName());
		// Seniority is followed by a fixed suffix, so a value of 8 displays as 8年教龄.
		holder.tv_teahcer_time.setText(data.getSeniority() + "年教龄");
		holder.tv_teahcer_kemu.setText(data.getTeaching_features());
		String photo = data.getPhoto();
		// With no photo (null or empty) the row shows the default avatar, as a new row does, not
		// the previous teacher's image.
		if (photo != null && !photo.equals("")) {
			// The address is IMAGE_URL, a slash and the photo name; a photo named t1.png resolves
			// to IMAGE_URL/t1.png.
			ImageLoader.getInstance().displayImage(
					URLUtil.IMAGE_URL + "/" + photo, holder.index_teacher_photo,
					AppContext.getImageLoadOptios());
		} else {
			// The pending load for this recycled view is cancelled before the default is set, so
			// an earlier teacher's photo cannot arrive later and replace it.
			ImageLoader.getInstance().cancelDisplayTask(holder.index_teacher_photo);
			holder.index_teacher_photo.setImageResource(R.drawable.default_avatar);
		}
		return convertView;
	}

	/**
	 * Holds the row's views so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		TextView index_teacher_name;
		TextView tv_shouke_shijian;
		TextView tv_teahcer_time;
		TextView tv_teahcer_kemu;
		ImageView index_teacher_photo;
	}

}
