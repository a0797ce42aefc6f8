/*
 * Full-screen pager over a list of image paths passed in the intent, with a "current/total" label.
 * Each page shows a placeholder, then loads the image from URLUtil.IMAGE_URL + "/" + path through
 * the Universal Image Loader. The pager creates and removes page views as the user swipes. The
 * label is updated on every page change and once at start.
 */
package com.drasavia.aicaiyi.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 全屏查看图片：image_urls（图片相对路径）, image_index（起始位置）
 */
public class ImagePagerActivity extends Activity {
	private ArrayList<String> urls;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		// getCount and showIndicator both call size() on this list, so the "image_urls" extra must
		// be present.
		urls = getIntent().getStringArrayListExtra("image_urls");
		indicator = (TextView) findViewById(R.id.indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImagePagerActivity.this);
				// The placeholder stays until the loader puts the real image in its place.
				image.setImageResource(R.drawable.default_image);
				ImageLoader.getInstance().displayImage(URLUtil.IMAGE_URL + "/" + urls.get(position),
						image, AppContext.getImageLoadOptios());
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		// Opening at page 0 does not change the page, so onPageSelected does not fire; that is why
		// the label is set here directly.
		int index = getIntent().getIntExtra("image_index", 0);
		pager.setCurrentItem(index);
		showIndicator(index);
	}

	private void showIndicator(int position) {
		// Shows the position counting from 1; position 0 of 5 shows "1/5".
		indicator.setText((position + 1) + "/" + urls.size());
	}
}
