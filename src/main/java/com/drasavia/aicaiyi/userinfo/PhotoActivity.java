/*
 * Shows the bitmaps already picked in Bimp as swipeable pages, starting at a given page, and lets
 * the user remove pages. Removals change only private copies of Bimp's lists and count, made in
 * onCreate. Confirming writes those copies back into Bimp and deletes the saved JPEG for each
 * removed path, while the exit button throws the edits away. Removing the last page instead clears
 * Bimp and the whole image folder at once, then closes. The adapter reads listViews directly, so
 * bmp, drr and listViews must all change at the same index together.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.utils.Bimp;
import com.drasavia.aicaiyi.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览已选图片（从第 ID 张开始），可删除；确定后写回 Bimp
 */
public class PhotoActivity extends Activity {
	private ViewPager pager;
	private MyPageAdapter adapter;
	/**
	 * One ImageView per bitmap, at the same indices as bmp and drr; the pager shows its pages from
	 * this list.
	 */
	private List<View> listViews = new ArrayList<View>();
	private List<Bitmap> bmp = new ArrayList<Bitmap>();
	private List<String> drr = new ArrayList<String>();
	/**
	 * Base names of removed images, without folder or extension; their files are deleted from disk
	 * only on confirm.
	 */
	private List<String> del = new ArrayList<String>();
	private int max;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photo);
		bmp.addAll(Bimp.bmp);
		drr.addAll(Bimp.drr);
		max = Bimp.max;
		for (Bitmap bitmap : bmp) {
			ImageView img = new ImageView(this);
			img.setBackgroundColor(Color.BLACK);
			img.setImageBitmap(bitmap);
			listViews.add(img);
		}
		pager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new MyPageAdapter();
		pager.setAdapter(adapter);
		// Opens at the page index passed as "ID", or at 0 when it is absent.
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));

		((Button) findViewById(R.id.photo_bt_exit)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.photo_bt_del)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Removing the only page leaves nothing selected, so Bimp and the folder are
				// cleared right away instead of waiting for confirm.
				if (listViews.size() == 1) {
					Bimp.bmp.clear();
					Bimp.drr.clear();
					Bimp.max = 0;
					FileUtils.deleteDir();
					finish();
				} else {
					int position = pager.getCurrentItem();
					String path = drr.remove(position);
					// Keeps the text between the last "/" and the last "."; for example
					// "/a/b/abc.jpg" gives "abc".
					del.add(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
					bmp.remove(position);
					max--;
					listViews.remove(position);
					// Detaching every page, together with POSITION_NONE in the adapter, makes the
					// pager rebuild all pages from the shorter list.
					pager.removeAllViews();
					adapter.notifyDataSetChanged();
				}
			}
		});
		((Button) findViewById(R.id.photo_bt_enter)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Bimp now points at this activity's lists themselves, not at copies of them.
				Bimp.bmp = bmp;
				Bimp.drr = drr;
				Bimp.max = max;
				for (String name : del) {
					FileUtils.delFile(name + ".JPEG");
				}
				finish();
			}
		});
	}

	class MyPageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return listViews.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Reports every page as gone after notifyDataSetChanged, so the pager recreates them
			// all and a removed view is not left at its old position.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = listViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
