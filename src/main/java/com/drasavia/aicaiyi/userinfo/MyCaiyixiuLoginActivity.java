/*
 * Runs the login screen. It can send a typed account and password to the login endpoint. It can
 * also use a Sina Weibo or QQ authorization through ShareSDK, whose user id is sent as a token
 * parameter to the same endpoint. When the reply has result 1, either path copies the HTTP
 * client's cookie store into ApiClient.cookie and saves credentials in the "user" and "huanxin"
 * preferences. It then calls regiestHuanxin, which creates the chat account off the UI thread and
 * opens MyActivity. ShareSDK is started in onCreate and stopped in onDestroy, so authorize() only
 * works between the two.
 */
package com.drasavia.aicaiyi.userinfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.sample.MyActivity;
import com.drasavia.aicaiyi.vo.LoginInfo;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.drasavia.aicaiyi.widget.UrlInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCaiyixiuLoginActivity extends Activity implements OnClickListener {
	private ImageView btn_wei, btn_qq, btn_sina, rebtn;
	private static int ID_USER = 291;
	private Button btn_login;
	private static final int MSG_USERID_FOUND = 1;

	/**
	 * Message codes for UIHandler; each callback compares msg.what with the code it was posted
	 * with, so it reacts only to its own message.
	 */
	private static final int MSG_LOGIN = 2;

	/**
	 * One code for each outcome of the ShareSDK user-info request: cancel, error and complete.
	 */
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	/**
	 * Read from the edit texts on every login click and later read by the request callback; the
	 * password is passed through UrlInfo.getMD5 each time it is sent or stored.
	 */
	private String name, pwd;
	/**
	 * Parsed reply of the latest login; the password path takes the chat credentials from its
	 * username.
	 */
	private LoginInfo logininfo;
	private EditText userNumber, userPassword;
	private TextView regiestNum;
	private TextView titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ShareSDK has to be initialised before authorize() builds the SinaWeibo or QQ platform
		// objects; onDestroy stops it again.
		ShareSDK.initSDK(this);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_userlogin);
		// init() must run first, because initListener() dereferences the views it looks up.
		init();
		initListener();

	}

	private void initListener() {
		btn_login.setOnClickListener(this);
		rebtn.setOnClickListener(this);
		btn_qq.setOnClickListener(this);
		btn_sina.setOnClickListener(this);
		regiestNum.setOnClickListener(this);
	}

	private void init() {
		userNumber = (EditText) findViewById(R.id.editText_usernumber);
		userPassword = (EditText) findViewById(R.id.editText_pwd);
		btn_login = (Button) findViewById(R.id.button_login);
		btn_qq = (ImageView) findViewById(R.id.qqloginButton);
		btn_sina = (ImageView) findViewById(R.id.xinlangButton);
		rebtn = (ImageView) findViewById(R.id.returnbtn);
		titleName = (TextView) findViewById(R.id.app_title_threeid);
		regiestNum = (TextView) findViewById(R.id.textviewregister);
		titleName.setText("登 录");
	}

	/**
	 * Calls EMChatManager.createAccountOnServer on a new thread and moves all UI work back with
	 * runOnUiThread. On success, and also on error code -1015, it stores the user name in
	 * AppContext, starts MyActivity and finishes this screen. Other listed codes show their own
	 * string resource; any unlisted code shows Registration_failed followed by e.getMessage().
	 */
	private void regiestHuanxin(final String username, final String pwd) {

		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage(getResources().getString(R.string.Is_the_registered));
		new Thread(new Runnable() {
			public void run() {

				try {
					// 调用sdk的注册方法
					EMChatManager.getInstance().createAccountOnServer(username,
							pwd);
					runOnUiThread(new Runnable() {
						public void run() {
							// Skips the dialog once the activity is already finishing.
							if (!MyCaiyixiuLoginActivity.this.isFinishing())
								pd.dismiss();
							// 保存用户名

							AppContext.getInstance().setUserName(username);
							startActivity(new Intent(
									MyCaiyixiuLoginActivity.this,
									MyActivity.class));
							finish();
						}
					});
				} catch (final EaseMobException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							if (!MyCaiyixiuLoginActivity.this.isFinishing())
								pd.dismiss();
							// Codes are matched exactly; anything other than the four listed falls
							// to the generic toast.
							int errorCode = e.getErrorCode();
							if (errorCode == -1001) {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.network_anomalies),
										Toast.LENGTH_SHORT).show();
							} else if (errorCode == -1015) {
								// 已登录过的用户：聊天账号已存在，同样进入主界面
								AppContext.getInstance().setUserName(username);
								startActivity(new Intent(MyCaiyixiuLoginActivity.this, MyActivity.class));
								finish();
							} else if (errorCode == -1021) {
								Toast.makeText(
										getApplicationContext(),
										getResources()
												.getString(
														R.string.registration_failed_without_permission),
										Toast.LENGTH_SHORT).show();
							} else if (errorCode == -1025) {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.illegal_user_name),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.Registration_failed)
												+ e.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		}).start();

	}

	/**
	 * Dispatches on view id. For a password login it sends GET
	 * LOGIN_URL&login_name=<name>&login_password=<md5 of pwd>; for example, name "a" becomes
	 * "...&login_name=a&login_password=" followed by the hash.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_login:
			name = userNumber.getText().toString();
			pwd = userPassword.getText().toString();
			// The account is checked before the password, so with both blank only "请输入账号" appears
			// and no request is sent.
			if (name.equals("")) {
				Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
			} else if (pwd.equals("")) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			} else {
				new Thread() {
					public void run() {
						final HttpUtils http = ApiClient.getHttpUtils();
						String URL = URLUtil.LOGIN_URL + "&login_name=" + name
								+ "&login_password=" + UrlInfo.getMD5(pwd);
						http.send(HttpRequest.HttpMethod.GET, URL,
								new RequestCallBack<String>() {
									@Override
									public void onStart() {
										super.onStart();
									}

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										String json = responseInfo.result;
										int result = 0;
										// If parsing throws, result stays 0, so a malformed reply
										// takes the failure branch.
										try {
											logininfo = LoginInfo.parse(json);
											result = new JSONObject(json)
													.getInt("result");

										} catch (JSONException e) {
											e.printStackTrace();
										}
										if (result == 1) {
											// The cast assumes ApiClient's HttpUtils wraps a
											// DefaultHttpClient; its cookie store is kept in the
											// static ApiClient.cookie for other code to read.
											DefaultHttpClient dh = (DefaultHttpClient) http
													.getHttpClient();
											ApiClient.cookie = dh
													.getCookieStore();
											// Saves the login name and hashed password in the
											// private "user" preferences; commit() writes
											// synchronously before the chat account step.
											SharedPreferences mySharedPreferences = getSharedPreferences(
													"user",
													Activity.MODE_PRIVATE);
											SharedPreferences.Editor editor = mySharedPreferences
													.edit();
											editor.putString("loginName", name);
											editor.putString("loginPassword",
													UrlInfo.getMD5(pwd));
											editor.commit();

											// Both chat credentials are taken from
											// logininfo.getUsername() and saved under "huanxin"
											// before regiestHuanxin uses them.
											String XHusername = logininfo
													.getUsername();
											String XHpwd = logininfo
													.getUsername();
											SharedPreferences huanxinPreferences = getSharedPreferences(
													"huanxin",
													Activity.MODE_PRIVATE);
											SharedPreferences.Editor huanxinEditor = huanxinPreferences
													.edit();
											huanxinEditor.putString("loginName",
													XHusername);
											huanxinEditor.putString("loginPassword",
													XHpwd);
											huanxinEditor.commit();

											regiestHuanxin(XHusername, XHpwd);

											Toast.makeText(
													MyCaiyixiuLoginActivity.this,
													"登陆成功", Toast.LENGTH_SHORT)
													.show();

											finish();
										} else {
											Toast.makeText(
													MyCaiyixiuLoginActivity.this,
													"登陆失败", Toast.LENGTH_SHORT)
													.show();
										}
									}

									// A transport failure only shows a toast; the screen stays
									// open for another try.
									@Override
									public void onFailure(HttpException error,
											String msg) {
										Toast.makeText(
												MyCaiyixiuLoginActivity.this,
												"请检查用户名和密码",
												Toast.LENGTH_SHORT).show();
									}

								});
					}

				}.start();

			}
			break;
		// Opens registration with request code 100.
		case R.id.textviewregister:
			Intent intent = new Intent(this, MyRegiestActivity.class);
			startActivityForResult(intent, 100);
			break;

		case R.id.xinlangButton:// 新浪微博
			// The second argument picks the token name in login(): 2 gives weibo_token, and 3 (or
			// any value other than 1 or 2) gives qq_token.
			authorize(new SinaWeibo(this), 2);
			break;
		case R.id.qqloginButton:// QQ
			authorize(new QQ(this), 3);
			break;
		case R.id.returnbtn:// 返回
			finish();
			break;
		default:
			break;
		}

	}

	/** 授权 */
	private void authorize(Platform plat, final int num) {
		/** 通过授取授权列表中的平台，判断平台是否已经授权 */
		if (plat.isValid()) {
			/** 通过此方法删除权限 */
			ShareSDK.removeCookieOnAuthorize(true);
			// An already valid session is dropped and its cookie cleared, so the user goes through
			// authorization again.
			plat.removeAccount();
		}

		// Only ACTION_USER_INFOR events are acted on. onComplete posts a toast through UIHandler
		// and passes the platform name, user id, info map, name, icon and num to login().
		plat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action,
					final HashMap<String, Object> res) {
				if (action == Platform.ACTION_USER_INFOR) {
					UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE,
							new Callback() {
								@Override
								public boolean handleMessage(Message msg) {
									if (msg.what == MSG_AUTH_COMPLETE) {
										Toast.makeText(
												getApplicationContext(),
												R.string.auth_complete,
												Toast.LENGTH_SHORT).show();
									}
									return false;
								}
							});
					// platform.getDb() now holds the id from the finished user-info request;
					// login() sends it as the token value.
					login(platform.getName(), platform.getDb().getUserId(), res,
							platform.getDb().getUserName(), platform.getDb()
									.getUserIcon(), num);
				}
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				if (action == Platform.ACTION_USER_INFOR) {
					UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, new Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							if (msg.what == MSG_AUTH_ERROR) {
								Toast.makeText(getApplicationContext(),
										R.string.auth_error, Toast.LENGTH_SHORT)
										.show();
							}
							return false;
						}
					});
				}
				// The stack trace is printed for every failed action, not only user-info ones.
				t.printStackTrace();
			}

			@Override
			public void onCancel(Platform platform, int action) {
				if (action == Platform.ACTION_USER_INFOR) {
					UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, new Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							if (msg.what == MSG_AUTH_CANCEL) {
								Toast.makeText(getApplicationContext(),
										R.string.auth_cancel,
										Toast.LENGTH_SHORT).show();
							}
							return false;
						}
					});
				}
			}
		});

		plat.SSOSetting(true);
		// showUser(null) asks for the current user's own info, authorizing first if needed; the
		// listener above receives the result.
		plat.showUser(null);
	}

	/**
	 * Back also finishes the instance held in the static MyActivity.activity, when there is one,
	 * before the default handling closes this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && MyActivity.activity != null)
			MyActivity.activity.finish();
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Query parameter name that login()'s message callback sets from num just before building the
	 * URL.
	 */
	private String three_id;
	/**
	 * Posts MSG_LOGIN through UIHandler; the callback sends GET LOGIN_URL&<three_id>=<userId>, so
	 * num 3 with id "abc" gives "...&qq_token=abc". With result 1, userId is stored as both name
	 * and password in the "user" and "huanxin" preferences and is passed as both chat credentials.
	 */
	private void login(final String plat, final String userId,
			HashMap<String, Object> userInfo, final String user_name,
			final String user_icon, final int num) {
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = plat;
		UIHandler.sendMessage(msg, new Callback() {
			public boolean handleMessage(Message msg) {
				if (msg.what == MSG_LOGIN) {
					if (num == 1) {
						three_id="weixin_token";
					} else if (num == 2) {
						three_id="weibo_token";
						
					} else {
						three_id="qq_token";
						
					}
				
					final HttpUtils http = ApiClient.getHttpUtils();
					String URL = URLUtil.LOGIN_URL + "&"
							+three_id+ "=" + userId;
					http.send(HttpRequest.HttpMethod.GET, URL,
							new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String json = responseInfo.result;
							
							// Starts at 0, so a reply that fails to parse counts as a failed
							// login.
							int result = 0;
							try {
								logininfo = LoginInfo.parse(json);
								result = new JSONObject(json)
										.getInt("result");

							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (result == 1) {
								DefaultHttpClient dh = (DefaultHttpClient) http
										.getHttpClient();
								ApiClient.cookie = dh
										.getCookieStore();
								SharedPreferences mySharedPreferences = getSharedPreferences(
										"user",
										Activity.MODE_PRIVATE);
								SharedPreferences.Editor editor = mySharedPreferences
										.edit();
								editor.putString("loginName", userId);
								editor.putString("loginPassword",
										userId);
								editor.commit();

								String XHusername = userId;
								String XHpwd = userId;
								SharedPreferences huanxinPreferences = getSharedPreferences(
										"huanxin",
										Activity.MODE_PRIVATE);
								SharedPreferences.Editor huanxinEditor = huanxinPreferences
										.edit();
								huanxinEditor.putString("loginName",
										userId);
								huanxinEditor.putString("loginPassword",
										userId);
								huanxinEditor.commit();

								regiestHuanxin(XHusername, XHpwd);

								Toast.makeText(
										MyCaiyixiuLoginActivity.this,
										"登陆成功", Toast.LENGTH_SHORT)
										.show();

								finish();
							} else {
								Toast.makeText(
										MyCaiyixiuLoginActivity.this,
										"登陆失败", Toast.LENGTH_SHORT)
										.show();
							}
						
						}

						@Override
						public void onFailure(HttpException error,
								String msg) {
							// A transport failure only shows a network toast; nothing is stored.
							Toast.makeText(
									MyCaiyixiuLoginActivity.this,
									"请检查网络",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {

		// ShareSDK is stopped before the superclass teardown.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

}
