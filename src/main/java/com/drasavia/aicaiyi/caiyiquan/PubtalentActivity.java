/*
 * Screen for posting a talent item: the user types text and builds up a grid of at most four
 * photos, each picked from the gallery or shot with the camera, then publishes everything in one
 * POST. Picked file paths accumulate in photos, which both the grid adapter and publish read;
 * onActivityResult is the only place that appends to it, and the adapter's extra last cell leads
 * back into the picker. publish sends the text as disc and the photos as numbered file parts, and
 * closes the screen only when the reply's result is 1.
 */
package com.drasavia.aicaiyi.caiyiquan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.ImageUtils;
import com.drasavia.aicaiyi.widget.LoadingDialog;
import com.drasavia.aicaiyi.widget.StringUtils;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布才艺：文字和至多 4 张照片（相册或拍照），以 multipart 提交 add_show（照片 pic1..pic4）
 */
public class PubtalentActivity extends Activity implements View.OnClickListener {

	/**
	 * Caps both the grid and the list: once photos holds 4 paths the add cell disappears, so no
	 * further pick can be started.
	 */
	private static final int MAX_PHOTOS = 4;
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;
	/** 拍照的照片存储位置 */
	private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/AiCaiYi/Camera/";

	private ImageView returnbtn;
	private EditText pb_cyq_content;
	private GridView gridview;
	private Button pb_cycricle_comfrim;
	private ArrayList<String> photos = new ArrayList<String>();
	private PhotoAdapter adapter;
	/**
	 * Path the camera was told to write to, kept between startActionCamera and the camera result
	 * because onActivityResult reads the path from here, not from the returned intent.
	 */
	private String cameraPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cycricle_pubtalent);
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		((TextView) findViewById(R.id.app_title_threeid)).setText("发布才艺");
		pb_cyq_content = (EditText) findViewById(R.id.pb_cyq_content);
		gridview = (GridView) findViewById(R.id.fabu_caiyi_noScrollgridview);
		pb_cycricle_comfrim = (Button) findViewById(R.id.pb_cycricle_comfrim);
		adapter = new PhotoAdapter();
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 最后一格是“添加图片”
				if (position == photos.size()) {
					imageChooseItem();
				}
			}
		});
		returnbtn.setOnClickListener(this);
		pb_cycricle_comfrim.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnbtn:
			finish();
			break;
		case R.id.pb_cycricle_comfrim:
			publish();
			break;
		default:
			break;
		}
	}

	private void imageChooseItem() {
		CharSequence[] items = { getString(R.string.img_from_album), getString(R.string.img_from_camera) };
		new AlertDialog.Builder(this).setTitle("添加图片").setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					// ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for images that can be opened
					// as a stream, and the chooser lets the user pick which app supplies one.
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_ALBUM);
				} else if (item == 1) {
					startActionCamera();
				}
			}
		}).create().show();
	}

	private void startActionCamera() {
		// The photo is written to external storage, so without mounted storage the camera is not
		// started at all.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
			return;
		}
		File savedir = new File(FILE_SAVEPATH);
		if (!savedir.exists()) {
			savedir.mkdirs();
		}
		// A second-resolution timestamp names each shot, so separate shots get separate files
		// unless two start within the same second.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		cameraPath = FILE_SAVEPATH + "aicaiyi_camera_" + timeStamp + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera save the full-size image at cameraPath instead of
		// returning a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or shot adds nothing and shows no message.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == REQUEST_CAMERA) {
			// For the camera the intent is not consulted; the file check below decides whether the
			// shot succeeded.
			path = cameraPath;
		} else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
			// Two lookups: first a direct conversion of the URI, and only if StringUtils.isEmpty
			// rejects that result, a query through the content resolver.
			path = ImageUtils.getAbsolutePathFromNoStandardUri(data.getData());
			if (StringUtils.isEmpty(path)) {
				path = ImageUtils.getAbsoluteImagePath(this, data.getData());
			}
		}
		// Both sources end here: a path that is empty or points to no file is rejected, so photos
		// only ever holds paths of files that existed when they were added.
		if (StringUtils.isEmpty(path) || !new File(path).exists()) {
			Toast.makeText(this, "照片获取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		photos.add(path);
		adapter.notifyDataSetChanged();
	}

	private void publish() {
		String content = pb_cyq_content.getText().toString().trim();
		// Either text or at least one photo is enough; only both empty is refused, and since the
		// text is trimmed first, whitespace alone counts as empty.
		if (content.length() == 0 && photos.isEmpty()) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("disc", content);
		for (int i = 0; i < photos.size(); i++) {
			// Part names are 1-based in list order: three photos go out as pic1, pic2, pic3.
			params.addBodyParameter("pic" + (i + 1), new File(photos.get(i)));
		}
		String url = URLUtil.MY_URL + "m=user&a=add_show";
		ApiClient.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			// Created together with the callback, on the UI thread inside publish, so onStart and
			// both end handlers share one dialog.
			LoadingDialog loadingDialog = new LoadingDialog(PubtalentActivity.this, "发布中");

			@Override
			public void onStart() {
				super.onStart();
				loadingDialog.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				loadingDialog.dismiss();
				// Stays 0 when the reply is not JSON or lacks result, which falls through to the
				// failure toast.
				int result = 0;
				try {
					result = new JSONObject(responseInfo.result).getInt("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (result == 1) {
					Toast.makeText(PubtalentActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(PubtalentActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				loadingDialog.dismiss();
				Toast.makeText(PubtalentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 已选照片的缩略图，未满 4 张时最后一格为“添加图片” */
	private class PhotoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One extra cell for adding while under the cap: 2 photos give 3 cells, 4 photos give
			// exactly 4 and no add cell.
			return photos.size() < MAX_PHOTOS ? photos.size() + 1 : photos.size();
		}

		@Override
		public Object getItem(int position) {
			return position < photos.size() ? photos.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 80 dp in pixels; at density 2.0 each cell is 160 px square, and the same size bounds
			// the thumbnail decode.
			int size = (int) (80 * getResources().getDisplayMetrics().density);
			// The add cell always sits at index photos.size(), matching the click check in
			// onCreate.
			if (position == photos.size()) {
				TextView add = new TextView(PubtalentActivity.this);
				add.setBackgroundResource(R.drawable.icon_addpic_unfocused);
				add.setGravity(Gravity.CENTER);
				add.setText("添加图片");
				add.setLayoutParams(new GridView.LayoutParams(size, size));
				return add;
			}
			// convertView is not reused; each call builds a new view and decodes the thumbnail
			// again.
			ImageView image = new ImageView(PubtalentActivity.this);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setLayoutParams(new GridView.LayoutParams(size, size));
			image.setImageBitmap(ImageUtils.loadImgThumbnail(photos.get(position), size, size));
			return image;
		}
	}
}
