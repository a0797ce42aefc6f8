/*
 * Shows a list of IndexCaiyixiu posts, each row with its text, like count, comment count, a
 * formatted creation time and an image. getView inflates a row once, caches its views in a
 * ViewHolder held as the view's tag, and on each bind rewrites every shown field from the entry at
 * that position. Images load asynchronously through the shared ImageLoader with the app-wide
 * options from AppContext.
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
import com.drasavia.aicaiyi.utils.TimeFormat;
import com.drasavia.aicaiyi.vo.IndexCaiyixiu;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IndexCaiyixiuAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<IndexCaiyixiu> list;

	public IndexCaiyixiuAdapter(Context context, List<IndexCaiyixiu> list) {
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
			convertView = inflater.inflate(R.layout.item_cycricle_message,
					null);
			holder = new ViewHolder();
			holder.message_content = (TextView) convertView
					.findViewById(R.id.me_cycriclemessage_content);
			holder.message_zan = (TextView) convertView
					.findViewById(R.id.me_cycriclemessage_zan);
			holder.message_comment = (TextView) convertView
					.findViewById(R.id.me_cycriclemessage_pinglun);
			holder.message_time = (TextView) convertView
					.findViewById(R.id.me_cycriclemessage_createtime);
			holder.message_image = (ImageView) convertView
					.findViewById(R.id.me_cycriclemessage_image);
			holder.iv_message_zan = (ImageView) convertView
					.findViewById(R.id.iv_message_zan);
			holder.iv_message_comment = (ImageView) convertView
					.findViewById(R.id.iv_message_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		IndexCaiyixiu data = list.get(position);
		String disc = data.getDisc();
		String zan_num = data.getZan_num();
		String comments_num = data.getComments_num();
		String create_time = data.getCreate_time();
		String photo = data.getPhoto();
		holder.message_content.setText(disc);
		// The counts arrive as strings, so setText shows them as given rather than treating them
		// as resource ids.
		holder.message_zan.setText(zan_num);
		holder.message_comment.setText(comments_num);
		// create_time is passed together with the pattern it is written in, such as 2015-06-30
		// 14:05:00 for yyyy-MM-dd HH:mm:ss.
		String formatDisplayTime = TimeFormat.formatDisplayTime(create_time,
				"yyyy-MM-dd HH:mm:ss");
		holder.message_time.setText(formatDisplayTime);
		// A null photo skips loading, and the ImageView shows the placeholder, as a new row does,
		// not the image a recycled row showed before.
		if (photo != null) {
			// The URL joins the server base and the photo name with a slash, so a photo named
			// a.jpg loads from IMAGE_URL/a.jpg into this row's ImageView.
			ImageLoader.getInstance().displayImage(
					URLUtil.IMAGE_URL + "/" + photo, holder.message_image,
					AppContext.getImageLoadOptios());
		} else {
			// Cancelling first keeps a load started while this recycled view showed another row
			// from finishing after the placeholder is set.
			ImageLoader.getInstance().cancelDisplayTask(holder.message_image);
			holder.message_image.setImageResource(R.drawable.default_image);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView message_content;
		TextView message_zan;
		TextView message_comment;
		TextView message_time;
		ImageView message_image;
		ImageView iv_message_zan;
		ImageView iv_message_comment;
	}

}
