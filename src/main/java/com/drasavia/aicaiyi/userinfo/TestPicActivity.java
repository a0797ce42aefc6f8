/*
 * Lists every image in external media storage as a grid of thumbnails, newest first, with a tick
 * on each chosen item. A tap flips the item's isSelected flag and updates a running count. A new
 * pick is refused once paths already in Bimp.drr plus the current picks reach 9. The finish button
 * appends the chosen paths to Bimp.drr in grid order, stopping at 9, and closes. The adapter draws
 * from the same list and flags.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.utils.Bimp;
import com.drasavia.aicaiyi.utils.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：列出手机里的图片，选中的（连同已选的最多 9 张）点“完成”后加入 Bimp.drr
 */
public class TestPicActivity extends Activity {
	private List<ImageItem> list = new ArrayList<ImageItem>();
	private GridView gridView;
	private Button bt;
	/**
	 * Number of items in list flagged as selected; it changes with every toggle, so the cap check
	 * does not need to rescan the list.
	 */
	private int selected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_grid);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the grid empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				list.add(item);
			}
			cursor.close();
		}
		gridView = (GridView) findViewById(R.id.gridview);
		bt = (Button) findViewById(R.id.bt);
		final ImageGridAdapter adapter = new ImageGridAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = list.get(position);
				// Unticking is always allowed. A new pick is refused when, for example, drr
				// already holds 6 paths and 3 are picked, since 6 + 3 = 9.
				if (!item.isSelected && Bimp.drr.size() + selected >= 9) {
					Toast.makeText(TestPicActivity.this, "最多选择9张图片", Toast.LENGTH_SHORT).show();
					return;
				}
				item.isSelected = !item.isSelected;
				selected += item.isSelected ? 1 : -1;
				bt.setText("完成(" + selected + ")");
				adapter.notifyDataSetChanged();
			}
		});
		bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				for (ImageItem item : list) {
					// The cap is checked again before each add, so drr cannot grow past 9 here.
					if (item.isSelected && Bimp.drr.size() < 9) {
						Bimp.drr.add(item.imagePath);
					}
				}
				finish();
			}
		});
	}

	class ImageGridAdapter extends BaseAdapter {
		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(TestPicActivity.this).inflate(R.layout.item_image_grid, parent, false);
			}
			ImageItem item = list.get(position);
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at 1/8 of the width and height, which is 1/64 of the pixels. Each call to
			// getView decodes the file again.
			options.inSampleSize = 8;
			image.setImageBitmap(BitmapFactory.decodeFile(item.imagePath, options));
			// INVISIBLE, unlike GONE, keeps the tick's space in the layout.
			convertView.findViewById(R.id.isselected).setVisibility(item.isSelected ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}
}
