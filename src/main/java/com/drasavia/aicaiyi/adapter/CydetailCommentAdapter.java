/*
 * Binds comment objects to list rows showing an avatar, nickname, time and comment text, and marks
 * the first row with a comment marker image. Avatars load asynchronously through Universal Image
 * Loader from URLUtil.IMAGE_URL joined with the comment's photo path. Rows are recycled through a
 * Wrapper kept as the row's tag.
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
import com.drasavia.aicaiyi.vo.CydetailComment;
import com.drasavia.aicaiyi.widget.CircleImageView;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CydetailCommentAdapter extends BaseAdapter {

	private List<CydetailComment> list;
	private LayoutInflater inflater;
	private Context context;
	public CydetailCommentAdapter(Context context,List<CydetailComment> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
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
		Wrapper wrapper;
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_cy_detail_comment, null);
			wrapper = new Wrapper();
			wrapper.comment_mark = (ImageView) view.findViewById(R.id.imageView_comment_mark);
			wrapper.item_cy_detail_photo = (CircleImageView) view.findViewById(R.id.item_cy_detail_photo);
			wrapper.item_cy_detail_name = (TextView) view.findViewById(R.id.item_cy_detail_name);
			wrapper.item_cy_detail_time = (TextView) view.findViewById(R.id.item_cy_detail_time);
			wrapper.item_cy_detail_comment = (TextView) view.findViewById(R.id.item_cy_detail_comment);
			view.setTag(wrapper);
		}else {
			view = convertView;
			wrapper = (Wrapper) view.getTag();
		}
		CydetailComment cydetail = list.get(position);
		// Only position 0 shows the marker. Other rows hide it explicitly, so a recycled first row
		// does not carry the marker to a later position.
		if (position == 0) {
			wrapper.comment_mark.setVisibility(View.VISIBLE);
		} else {
			wrapper.comment_mark.setVisibility(View.GONE);
		}
		String photo = cydetail.getPhoto();
		// With a null or empty photo the row shows the default avatar, as a new row does, so a
		// recycled row does not keep the previous comment's avatar.
		if (photo != null && !photo.equals("")) {
			// A photo "a.jpg" loads from IMAGE_URL + "/a.jpg". The load is asynchronous and tied
			// to the view, so a later display call for the same recycled view replaces the pending
			// one.
			ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL+"/"+photo, wrapper.item_cy_detail_photo, AppContext.getImageLoadOptios());
		}else {
			ImageLoader.getInstance().cancelDisplayTask(wrapper.item_cy_detail_photo);
			wrapper.item_cy_detail_photo.setImageResource(R.drawable.default_avatar);
		}
		wrapper.item_cy_detail_name.setText(cydetail.getNickname());
		wrapper.item_cy_detail_time.setText(cydetail.getComment_time());
		wrapper.item_cy_detail_comment.setText(cydetail.getDisc());
		return view;
	}

	/**
	 * Holds a row's child views so a recycled row skips the findViewById lookups.
	 */
	static class Wrapper{
		ImageView comment_mark;
		CircleImageView item_cy_detail_photo;
		TextView item_cy_detail_name,item_cy_detail_time,item_cy_detail_comment;
	}
}
