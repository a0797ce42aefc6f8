/*
 * Binds SubMunu items into item_sub_munu rows, each with a course-class name and a circular photo.
 * Universal Image Loader loads the photo from IMAGE_URL joined to the photo path with "/", using
 * the shared options from AppContext. The text view is tagged with the item id and the image view
 * with its name, so clicks on either part can identify the item.
 */
package com.drasavia.aicaiyi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.vo.SubMunu;
import com.drasavia.aicaiyi.widget.CircleImageView;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SubCategoryAdapter extends BaseAdapter {

	private List<SubMunu> list;
	private LayoutInflater inflater;
	private Context context;

	public SubCategoryAdapter(Context context, List<SubMunu> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_sub_munu, null);
			wrapper = new Wrapper();
			wrapper.tv_category = (TextView) convertView
					.findViewById(R.id.tv_subcourse_name);
			wrapper.iv_category = (CircleImageView) convertView
					.findViewById(R.id.iv_subcourse_photo);
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}
		SubMunu data = this.list.get(position);
		wrapper.tv_category.setTag(data.getId());
		// The image view's tag holds the name rather than the id, so click code reading this tag
		// gets a name.
		wrapper.iv_category.setTag(data.getCouclass_name());
		wrapper.tv_category.setText(data.getCouclass_name());

		String photo = data.getPhoto();
		// With an empty or null photo, no load is requested, so a recycled row keeps whatever
		// image it last showed. For example, photo "a.png" loads IMAGE_URL + "/a.png".
		if (!TextUtils.isEmpty(photo)) {
			ImageLoader.getInstance().displayImage(
					URLUtil.IMAGE_URL + "/" + photo,
					wrapper.iv_category, AppContext.getImageLoadOptios());
		}


		return convertView;
	}

	static class Wrapper {
		TextView tv_category;
		CircleImageView iv_category;
	}


}
