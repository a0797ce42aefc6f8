/*
 * Feeds a ListView with one row per ResultShare, showing its start time, title and content in the
 * item_xuecaiyi_share layout. Rows are recycled: a new row is inflated only when the list passes
 * no convertView, and its three TextViews are looked up once and kept in a ViewHolder stored as
 * the row's tag.
 */
package com.drasavia.aicaiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.vo.ResultShare;

import java.util.List;

/**
 * 老师成果列表：日期、标题、内容
 */
public class ShareAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held by reference, so after changing the list the owner must call notifyDataSetChanged
	 * before getCount and getView show the new size.
	 */
	private List<ResultShare> list;

	public ShareAdapter(Context context, List<ResultShare> list) {
		this.list = list;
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
			convertView = inflater.inflate(R.layout.item_xuecaiyi_share, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.share_date);
			holder.title = (TextView) convertView.findViewById(R.id.share_title);
			holder.content = (TextView) convertView.findViewById(R.id.share_content);
			// Every row built here carries a ViewHolder tag, which is what makes the cast in the
			// else branch valid.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ResultShare data = list.get(position);
		holder.date.setText(data.getStart_time());
		holder.title.setText(data.getTitle());
		holder.content.setText(data.getContent());
		return convertView;
	}

	static class ViewHolder {
		TextView date;
		TextView title;
		TextView content;
	}
}
