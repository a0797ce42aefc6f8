/*
 * Lets the user submit one kind of certification: pick a front photo and an optional back photo of
 * a document from the gallery, each copied into the app cache, then upload them with the kind
 * number as type to teacher_confirm. The request code of each pick (0 front, 1 back) serves as the
 * index into pics and as part of the cached file name, which ties the picker, the preview and the
 * upload together. The screen closes only when the reply's result is 1.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.LoadingDialog;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交一项认证：extra "view" 1 身份、2 教师证、3 学历、4 专业；从相册选证件正反面照片上传，该项变为待认证
 */
public class MyTeacherConfirm extends Activity implements View.OnClickListener {
	private static final String[] TITLES = { "身份认证", "教师证认证", "学历认证", "专业认证" };
	/**
	 * 1 to 4, default 1 when the extra is absent; it selects the title (view 3 gives TITLES[2],
	 * 学历认证) and is sent as type, so it must stay within 1..4 for the title lookup to work.
	 */
	private int view;
	private ImageView returnbtn, iv_paper_zheng, iv_paper_fan;
	private TextView app_title_threeid;
	/**
	 * Index 0 must be set before submit, index 1 is optional; null means that side has not been
	 * picked yet.
	 */
	private File[] pics = new File[2]; // 正面、反面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.teacher_confirm);
		view = getIntent().getIntExtra("view", 1);
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		app_title_threeid.setText(TITLES[view - 1]);
		iv_paper_zheng = (ImageView) findViewById(R.id.iv_paper_zheng);
		iv_paper_fan = (ImageView) findViewById(R.id.iv_paper_fan);
		returnbtn.setOnClickListener(this);
		iv_paper_zheng.setOnClickListener(this);
		iv_paper_fan.setOnClickListener(this);
		findViewById(R.id.btn_confirm_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnbtn:
			finish();
			break;
		case R.id.iv_paper_zheng: // 从相册选正面
		case R.id.iv_paper_fan: // 从相册选反面
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			// Request code 0 or 1 comes back in onActivityResult and is used there as the pics
			// index.
			startActivityForResult(intent, v.getId() == R.id.iv_paper_zheng ? 0 : 1);
			break;
		case R.id.btn_confirm_submit:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// 复制到本地文件再上传
		File file = new File(getCacheDir(), "confirm" + view + "_" + requestCode + ".jpg");
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			// Copies in 8 KB chunks until read reports end of stream.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			// On a read failure pics and the preview are left unchanged.
			Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Set only after the copy finished without an exception.
		pics[requestCode] = file;
		(requestCode == 0 ? iv_paper_zheng : iv_paper_fan).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
	}

	/** 提交按钮 */
	private void submit() {
		if (pics[0] == null) {
			Toast.makeText(this, "请选择证件照片", Toast.LENGTH_SHORT).show();
			return;
		}
		HttpUtils http = ApiClient.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", String.valueOf(view));
		params.addBodyParameter("pic0", pics[0]);
		// The back side is added only when picked, so a single-sided upload sends just type and
		// pic0.
		if (pics[1] != null) {
			params.addBodyParameter("pic1", pics[1]);
		}
		String url = URLUtil.MY_URL + "m=user&a=teacher_confirm";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			LoadingDialog loadingDialog = new LoadingDialog(MyTeacherConfirm.this, "上传中");

			@Override
			public void onStart() {
				loadingDialog.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				loadingDialog.dismiss();
				try {
					if (new JSONObject(responseInfo.result).getInt("result") == 1) {
						Toast.makeText(MyTeacherConfirm.this, "上传成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						// Any result other than 1 shows the message ApiClient.jsonError builds
						// from the reply and keeps the screen open.
						Toast.makeText(MyTeacherConfirm.this, ApiClient.jsonError(responseInfo.result),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				loadingDialog.dismiss();
				Toast.makeText(MyTeacherConfirm.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
