/*
 * Shows a list of plain strings in the item_teacher_resume_zi layout, one per row; getItem returns
 * the string itself, so a click handler can read the chosen option directly.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;

import java.util.List;

/**
 * 简历选项列表：每行显示一个选项文字（学历、身份、教龄）
 */
public class TeacherResumeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> list;

	public TeacherResumeAdapter(Context context, List<String> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_teacher_resume_zi, parent, false);
		}
		// The TextView is looked up on every call, recycled rows included, because no holder is
		// kept in the tag.
		TextView tv = (TextView) convertView.findViewById(R.id.tv_teacher_resume_zi);
		tv.setText(list.get(position));
		return convertView;
	}
}
