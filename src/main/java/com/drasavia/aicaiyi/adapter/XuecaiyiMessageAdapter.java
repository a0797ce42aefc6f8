/*
 * Feeds a list of Caiyixiu posts into message rows showing the text, like count, comment count,
 * creation time and one image. getView follows the inflate-once, ViewHolder-in-tag recycling
 * pattern, copying the four strings straight onto their TextViews. It then either starts an image
 * load under IMAGE_URL or resets the row to a placeholder.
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
import com.drasavia.aicaiyi.vo.Caiyixiu;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 
 * 课采艺消息Adapter
*/
public class XuecaiyiMessageAdapter extends BaseAdapter {
	/**
	 * The caller's list, held by reference; it must be non-null for getCount and getView.
	 */
	private List<Caiyixiu> list;
	private Context context;
	private LayoutInflater inflater;

	public XuecaiyiMessageAdapter(Context context, List<Caiyixiu> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/** 获取数据数量 */
	@Override
	public int getCount() {
		return list.size();
	}

	/** 获取指定item */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/** 获取指定item ID */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 获取指定item的样式 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated and its views are cached only when there is nothing to recycle.
		if (convertView == null) {
			// With a null parent, the row root's layout size attributes are not applied.
			convertView = inflater.inflate(R.layout.item_cycricle_message, null);
			holder = new ViewHolder();
			// 内容
			holder.message_content = (TextView) convertView.findViewById(R.id.me_cycriclemessage_content);
			// 点赞数目
			holder.message_zan = (TextView) convertView.findViewById(R.id.me_cycriclemessage_zan);
			// 评论数目
			holder.message_comment = (TextView) convertView.findViewById(R.id.me_cycriclemessage_pinglun);
			// 发布时间
			holder.message_time = (TextView) convertView.findViewById(R.id.me_cycriclemessage_createtime);
			// 所属的图片
			holder.message_image = (ImageView) convertView.findViewById(R.id.me_cycriclemessage_image);
			// 赞的图标
			holder.iv_message_zan = (ImageView) convertView.findViewById(R.id.iv_message_zan);
			// 评论的图标
			holder.iv_message_comment = (ImageView) convertView.findViewById(R.id.iv_message_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Valid positions are 0 to getCount()-1.
		Caiyixiu caiyixiu = list.get(position);
		// These values go onto the TextViews unchanged. A null makes the TextView show empty text,
		// so no stale count survives recycling.
		String disc = caiyixiu.getDisc();
		String zan_num = caiyixiu.getZan_num();
		String comments_num = caiyixiu.getComments_num();
		String create_time = caiyixiu.getCreate_time();
		String photo = caiyixiu.getPhoto();
		// 内容
		holder.message_content.setText(disc);

		// 点赞数目
		holder.message_zan.setText(zan_num);

		// 评论数目
		holder.message_comment.setText(comments_num);

		// 发布时间
		holder.message_time.setText(create_time);

		// Without a photo path the row shows the placeholder, so a recycled row does not keep the
		// image of the item it showed earlier.
		if (photo != null) {
			// A photo of "p.jpg" loads IMAGE_URL + "/p.jpg" with the shared options from
			// AppContext.
			ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL + "/" + photo, holder.message_image,
					AppContext.getImageLoadOptios());
		} else {
			// Cancelling first keeps an older load for this reused ImageView from replacing the
			// placeholder.
			ImageLoader.getInstance().cancelDisplayTask(holder.message_image);
			holder.message_image.setImageResource(R.drawable.default_image);
		}

		return convertView;
	}

	/**
	 * The views of one message row, found once at inflation and kept in its tag.
	 */
	static class ViewHolder {
		/* 内容 */
		TextView message_content;
		/* 点赞 */
		TextView message_zan;
		/* 评论 */
		TextView message_comment;
		/* 发布时间 */
		TextView message_time;
		/*图片*/
		ImageView message_image;
		/**赞 */
		ImageView iv_message_zan;
		/**评论*/
		ImageView iv_message_comment;

	}
}
