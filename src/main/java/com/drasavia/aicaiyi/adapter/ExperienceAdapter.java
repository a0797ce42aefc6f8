/*
 * Feeds a list view with Experience rows, each showing a date range and text content. getView
 * inflates a row layout once, caches its two TextViews in a ViewHolder stored as the view's tag,
 * and on every bind rewrites both from the list entry at that position. The adapter keeps the
 * reference to the caller's list, so changes to that list show once the list view binds its rows
 * again.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.vo.Experience;

import java.util.List;

public class ExperienceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<Experience> list;

	public ExperienceAdapter(Context context, List<Experience> list) {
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
			convertView = inflater.inflate(R.layout.item_xuecaiyi_experience,
					null);
			holder = new ViewHolder();

			holder.e_date = (TextView) convertView
					.findViewById(R.id.experience_date);
			holder.e_content = (TextView) convertView
					.findViewById(R.id.experience_content);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Experience data = list.get(position);
		String start_time = data.getStart_time();
		String create_time = data.getCreate_time();
		// Both times must be at least seven characters, with the year at 0-4 and the month at 5-7;
		// a start of 2012-09-01 and a create time of 2015-06-30 display as 2012年09月-2015年06月.
		holder.e_date.setText(start_time.substring(0, 4) + "年"
				+ start_time.substring(5, 7) + "月" + "-"
				+ create_time.substring(0, 4) + "年"
				+ create_time.substring(5, 7) + "月");
		holder.e_content.setText(data.getContent());
		return convertView;
	}

	static class ViewHolder {
		TextView e_date;
		TextView e_content;
	}

}
