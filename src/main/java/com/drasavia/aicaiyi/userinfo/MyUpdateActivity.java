/*
 * Lets the user edit one profile field, picked by the "type" intent extra. "001" edits the name,
 * "003" the nickname and "005" the phone number. select() attaches a single click listener to the
 * confirm button for that type. The listener checks the input, then starts a thread that sends a
 * GET to URLUtil.MY_URL with the URL-encoded text as a query parameter. A JSON reply whose
 * "result" is 1 hands the value back through setResult with RESULT_OK and finishes. Any other
 * reply shows a failure toast, and a transport error shows a network toast.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUpdateActivity extends Activity{

	private EditText etUserName;
	private Button btConfrim;
	private TextView title;
	private String phone;
	private String type,userPhone;
	private String userSex;
	private String userArea;
	private String userRealname;
	/**
	 * init() must run before select(), because select() attaches listeners to the button that
	 * init() looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_me_update);
		title = (TextView) findViewById(R.id.app_title_threeid);
		title.setText("");
		
		// An unmatched or absent type leaves the confirm button with no click listener, so
		// pressing it does nothing.
		type = this.getIntent().getStringExtra("type");


		init();
		initListener();
		select();
		
	}
	private void init() {
		etUserName = (EditText) findViewById(R.id.et_update_username_haha);
		btConfrim = (Button) findViewById(R.id.bt_update_confrim_hehe);
		
	}
	private void select() {
		// afterTextChanged returns early on empty text, parses the rest as an int, and shows a
		// toast when the number is negative.
		class OnTextChangeListener implements TextWatcher {

		    // 文本框里的字改变后，这个函数被调用
			@Override
		    public void afterTextChanged(Editable s) {

		        String numString = s.toString();

		        if (numString == null || numString.equals(""))
		            return;

		        // parseInt throws NumberFormatException on text such as "-" or "3000000000"
		        // (beyond int range), and nothing here catches it.
		        int numInt = Integer.parseInt(numString);

		        if (numInt < 0)
		            Toast.makeText(MyUpdateActivity.this,"请输入一个大于0的数字", Toast.LENGTH_SHORT).show(); // 提示不能小于0
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		    }

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before,int count) {
		    }
		}
		//姓名
		if (type.equals("001")) {
			btConfrim.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The length is checked without trimming, so a field holding only spaces
						// passes and is sent.
						if (etUserName.getText().toString().length() == 0) {
							Toast.makeText(MyUpdateActivity.this, "编辑框不能为空", Toast.LENGTH_SHORT).show();
						} else{
							new Thread(){
								@Override
								public void run() {
									HttpUtils http = ApiClient.getHttpUtils();
									// Uri.encode percent-encodes reserved characters, so a name
									// like "a&b" goes out as "a%26b" and cannot add a query
									// parameter.
									String URL = URLUtil.MY_URL + "m=user&a=edit&name=" + Uri.encode(etUserName.getText().toString());
									http.send(HttpRequest.HttpMethod.GET, URL, new RequestCallBack<String>(){
										@Override
										public void onStart() {
											super.onStart();
										}
										@Override
										public void onSuccess(ResponseInfo<String> responseInfo) {
											// result starts at 0, so a reply that is not JSON or
											// lacks "result" falls through to the failure toast.
											int result=0;
											String json = responseInfo.result;
											try {
												result = new JSONObject(json).getInt("result");
											} catch (JSONException e) {
												e.printStackTrace();
											}
											if (result == 1) {
												Toast.makeText(MyUpdateActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
												// The field is read again when the reply arrives, so
												// the caller gets whatever the field holds at that
												// moment.
												String username = etUserName.getText().toString();
												Intent intent = new Intent();
												intent.putExtra("name", username);
												setResult(RESULT_OK,intent);
												finish();
											}else{
												Toast.makeText(MyUpdateActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
											}
										}
										@Override
										public void onFailure(HttpException error,String msg) {
											Toast.makeText(MyUpdateActivity.this,"请检查网络连接", Toast.LENGTH_SHORT).show();
										}
									});
								}
							}.start();
						}
					}
				});
		}
		//电话
		if (type.equals("005")) {
			btConfrim.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Long.valueOf throws for empty or non-numeric text, which jumps to the
						// catch below. "" and "1380013800a" both end in the wrong-number toast,
						// while "13800138000" parses and then passes the 11-character check.
						phone = etUserName.getText().toString().trim();
						Long.valueOf(phone);
						if (phone == null) {
							Toast.makeText(MyUpdateActivity.this, "编辑框不能为空", Toast.LENGTH_SHORT).show();
						}else if (phone.length() != 11) {
							Toast.makeText(MyUpdateActivity.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
						}else {
							
							new Thread(){
								@Override
								public void run() {
									HttpUtils http = ApiClient.getHttpUtils();
									String URL = URLUtil.MY_URL + "m=user&a=edit&phone=" + Uri.encode(etUserName.getText().toString());
									http.send(HttpRequest.HttpMethod.GET, URL, new RequestCallBack<String>(){
										
										@Override
										public void onStart() {
											super.onStart();
										}
										
										@Override
										public void onSuccess(ResponseInfo<String> responseInfo) {
											int result = 0;
											String json = responseInfo.result;
											try {
												 result = new JSONObject(json).getInt("result");
											} catch (JSONException e) {
												e.printStackTrace();
											}
											if (result == 1) {
												Toast.makeText(MyUpdateActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
												Intent intent = new Intent();
												intent.putExtra("phone", phone);
												setResult(RESULT_OK,intent);
												finish();
											}else{
												Toast.makeText(MyUpdateActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
											}
										}
										
										@Override
										public void onFailure(HttpException error,String msg) {
											Toast.makeText(MyUpdateActivity.this,"请检查网络连接", Toast.LENGTH_SHORT).show();
										}
									});
								}								
							}.start();
						}
					} catch (NumberFormatException e) {
						Toast.makeText(MyUpdateActivity.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		//昵称
		if (type.equals("003")) {
			btConfrim.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (etUserName.getText().toString().length() == 0) {
						Toast.makeText(MyUpdateActivity.this, "编辑框不能为空", Toast.LENGTH_SHORT).show();
					} else{
						new Thread(){
							@Override
							public void run() {
								HttpUtils http = ApiClient.getHttpUtils();
								String URL = URLUtil.MY_URL + "m=user&a=edit&nickname=" + Uri.encode(etUserName.getText().toString());
								http.send(HttpRequest.HttpMethod.GET, URL, new RequestCallBack<String>(){
									@Override
									public void onStart() {
										super.onStart();
									}
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										String json = responseInfo.result;
										int result=0;
										try {
											result = new JSONObject(json).getInt("result");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										if (result == 1) {
											Toast.makeText(MyUpdateActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
											String username = etUserName.getText().toString();
											Intent intent = new Intent();
											// The nickname goes back under the same "name" key as
											// the name branch, so the caller tells the two apart
											// only by which edit it started.
											intent.putExtra("name", username);
											setResult(RESULT_OK,intent);
											finish();
										}else{
											Toast.makeText(MyUpdateActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
										}
									}
									@Override
									public void onFailure(HttpException error,String msg) {
										Toast.makeText(MyUpdateActivity.this,"请检查网络连接", Toast.LENGTH_SHORT).show();
									}
								});
							}
						}.start();
					}
				}
			});
		}else {
			// This else pairs only with the "003" check, so it also logs for "001", "005" and any
			// other type.
			Log.i("aaaaaaaaaaaaaa", "ddddddddd");
		}
	}
	/**
	 * Intentionally empty; every listener of this screen is attached in select().
	 */
	private void initListener() {
		
	}
}
