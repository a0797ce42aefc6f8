/*
 * Robolectric tests for the account flows against a local backend from TestBackend. They cover
 * phone login, Weibo and QQ login, two-step SMS registration, logout with the shake switch, and
 * profile edits. Screens are built directly, tapped with performClick, and checked through toasts,
 * started Intents, SharedPreferences, ApiClient.cookie and the backend's stored rows. Server
 * replies arrive asynchronously, so checks that follow a request wait with waitFor, and the next
 * helper takes started screens off the shared queue in order.
 */
package com.drasavia.aicaiyi;

import static com.drasavia.aicaiyi.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.sample.MyActivity;
import com.drasavia.aicaiyi.userinfo.MyCaiyixiuLoginActivity;
import com.drasavia.aicaiyi.userinfo.MyInfoActivity;
import com.drasavia.aicaiyi.userinfo.MyRegiestActivity;
import com.drasavia.aicaiyi.userinfo.MyRegiestXiaYiBuActivity;
import com.drasavia.aicaiyi.userinfo.MySetupActivity;
import com.drasavia.aicaiyi.userinfo.MyUpdateActivity;
import com.drasavia.aicaiyi.vo.User;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.drasavia.aicaiyi.widget.UrlInfo;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.smssdk.SMSSDK;

import java.util.Arrays;

import org.apache.http.impl.client.BasicCookieStore;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private BackendServer server;

	@Before
	public void setUp() {
		// Each test starts the backend and resets the SDK state that outlives a single test: SMS
		// event handlers, the chat manager's accounts, and the Weibo and QQ accounts.
		server = TestBackend.start();
		SMSSDK.unregisterAllEventHandler();
		EMChatManager.getInstance().getAccounts().clear();
		Platform.setAccount(SinaWeibo.NAME, null);
		Platform.setAccount(QQ.NAME, null);
	}

	/** The activity started next (all activities share one queue), or null when none was. */
	private static Intent started(Activity activity) {
		return shadowOf(activity).peekNextStartedActivity();
	}

	/** Waits for the next started activity, takes it off the queue and gives its class name. */
	private static String next(Activity activity) {
		// Peeking lets the wait end without taking the Intent. Only after that does
		// getNextStartedActivity remove it, so the following call sees the screen started after
		// this one.
		waitFor("next screen", () -> started(activity) != null);
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String toast() {
		// Only the latest toast is returned. Where two toasts appear in a row, the tests use
		// showedToast instead.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types phone and password on a new login screen and taps 登 录. */
	private static MyCaiyixiuLoginActivity logIn(String phone, String password) {
		// setup runs create, start and resume, so the views and their listeners exist before
		// typing.
		MyCaiyixiuLoginActivity login = Robolectric.buildActivity(MyCaiyixiuLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.editText_usernumber)).setText(phone);
		((EditText) login.findViewById(R.id.editText_pwd)).setText(password);
		login.findViewById(R.id.button_login).performClick();
		return login;
	}

	@Test
	public void phoneLoginKeepsSessionAndPrefsCreatesChatAccountAndShowsMain() {
		MyCaiyixiuLoginActivity login = logIn("13800000001", "123456");
		assertEquals(MyActivity.class.getName(), next(login));
		assertEquals("登陆成功", toast());
		assertTrue(login.isFinishing());
		// The login keeps the server's session cookie in the static ApiClient.cookie.
		assertEquals("PHPSESSID", ApiClient.cookie.getCookies().get(0).getName());
		SharedPreferences user = login.getSharedPreferences("user", Activity.MODE_PRIVATE);
		assertEquals("13800000001", user.getString("loginName", ""));
		// The password is stored as its MD5, not in plain form.
		assertEquals(UrlInfo.getMD5("123456"), user.getString("loginPassword", ""));
		SharedPreferences chat = login.getSharedPreferences("huanxin", Activity.MODE_PRIVATE);
		// The chat login name comes from the server's reply, not from the phone number.
		assertEquals("acy1", chat.getString("loginName", ""));
		assertEquals("acy1", EMChatManager.getInstance().getAccounts().keySet().iterator().next());

		// log out and in again: the chat account exists now, and the main screen still opens
		MySetupActivity setup = Robolectric.buildActivity(MySetupActivity.class).setup().get();
		// Logging out opens the login screen. next(setup) takes that Intent off the queue, so the
		// following next sees what the second login opens.
		setup.findViewById(R.id.edit_login11111).performClick();
		next(setup);
		// The second login finds the chat account already created and must still reach the main
		// screen.
		assertEquals(MyActivity.class.getName(), next(logIn("13800000001", "123456")));
	}

	@Test
	public void wrongPasswordOrEmptyFieldsFail() {
		MyCaiyixiuLoginActivity login = logIn("13800000001", "654321");
		// The failure arrives asynchronously, so the test waits for its toast. A refused login
		// leaves no cookie and starts no screen.
		waitFor("answer", () -> "登陆失败".equals(toast()));
		assertNull(ApiClient.cookie);
		assertNull(started(login));
		logIn("", "123456");
		// Empty fields are answered without waiting, so they are checked before any request is
		// sent.
		assertEquals("请输入账号", toast());
		logIn("13800000001", "");
		assertEquals("请输入密码", toast());

		// Back on a login screen that Android brought back alone, with no main screen under it
		MyActivity.activity = null;
		// With no main screen recorded, the login screen must still consume the back key, which
		// onKeyDown shows by returning true.
		assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void weiboLoginMakesTheUserOnFirstSightAndQqWithoutAccountCancels() {
		// Setting a Weibo account before the tap makes authorization succeed. QQ has none, since
		// setUp cleared it, so the QQ login below is cancelled.
		Platform.setAccount(SinaWeibo.NAME, "wb_1001");
		MyCaiyixiuLoginActivity login = Robolectric.buildActivity(MyCaiyixiuLoginActivity.class).setup().get();
		login.findViewById(R.id.xinlangButton).performClick();
		assertEquals(MyActivity.class.getName(), next(login));
		assertTrue(ShadowToast.showedToast("授权成功") && ShadowToast.showedToast("登陆成功"));
		// The first Weibo login creates a user row keyed by its token, and that token also becomes
		// the chat login name.
		assertNotNull(server.store().first("users", "weibo_token", "wb_1001"));
		assertNotNull(ApiClient.cookie);
		assertEquals("wb_1001", login.getSharedPreferences("huanxin", Activity.MODE_PRIVATE)
				.getString("loginName", ""));

		MyCaiyixiuLoginActivity qq = Robolectric.buildActivity(MyCaiyixiuLoginActivity.class).setup().get();
		qq.findViewById(R.id.qqloginButton).performClick();
		waitFor("cancel", () -> "取消授权".equals(toast()));
		assertNull(started(qq));
	}

	@Test
	public void registerWithSmsCodeThenLogIn() {
		MyRegiestActivity step1 = Robolectric.buildActivity(MyRegiestActivity.class).setup().get();
		type(step1, R.id.editText_register_usernumber, "13812345678");
		step1.findViewById(R.id.tv_sendnum).performClick();
		waitFor("code sent", () -> "验证码已经发送".equals(toast()));
		// After a code is sent, the send button shows a countdown whose text starts with 获取中.
		assertTrue(text(step1, R.id.tv_sendnum).startsWith("获取中"));
		// The SMS SDK here records the code it sent for each number, so the test can type the
		// right one.
		String code = SMSSDK.getSentCode("13812345678");
		type(step1, R.id.editText_register_pwd, code);
		step1.findViewById(R.id.button_xiayibu).performClick();
		waitFor("step 2", () -> started(step1) != null);
		Intent next = shadowOf(step1).getNextStartedActivity();
		assertEquals(MyRegiestXiaYiBuActivity.class.getName(), next.getComponent().getClassName());

		// Step 2 is built from step 1's own Intent, so it receives whatever step 1 put in it, such
		// as the phone number.
		MyRegiestXiaYiBuActivity step2 = Robolectric.buildActivity(MyRegiestXiaYiBuActivity.class, next)
				.setup().get();
		type(step2, R.id.editText_pwd, "abc123");
		type(step2, R.id.editText_confrim_pwd, "abc123");
		step2.findViewById(R.id.button_register_next_wancheng).performClick();
		assertEquals(MyCaiyixiuLoginActivity.class.getName(), next(step2));
		assertTrue(ShadowToast.showedToast("注册成功"));
		// the registering thread ends once its toast has had its time
		waitFor("register thread ends", () -> {
			SystemClock.sleep(1000);
			return Thread.getAllStackTraces().values().stream()
					.noneMatch(s -> Arrays.toString(s).contains(MyRegiestXiaYiBuActivity.class.getName()));
		});

		MyCaiyixiuLoginActivity login = logIn("13812345678", "abc123");
		assertEquals(MyActivity.class.getName(), next(login));
	}

	@Test
	public void takenNumberWrongCodeAndDifferentPasswordsAreRefused() {
		MyRegiestActivity step1 = Robolectric.buildActivity(MyRegiestActivity.class).setup().get();
		type(step1, R.id.editText_register_usernumber, "13800000001");
		step1.findViewById(R.id.tv_sendnum).performClick();
		waitFor("taken", () -> "手机号码已被注册,请重新输入!".equals(toast()));
		// A number already registered gets a toast and no code is sent.
		assertNull(SMSSDK.getSentCode("13800000001"));

		type(step1, R.id.editText_register_usernumber, "13812340000");
		step1.findViewById(R.id.tv_sendnum).performClick();
		waitFor("code sent", () -> SMSSDK.getSentCode("13812340000") != null);
		// The "x" prefix makes the typed code differ from the real one whatever its value.
		type(step1, R.id.editText_register_pwd, "x" + SMSSDK.getSentCode("13812340000"));
		step1.findViewById(R.id.button_xiayibu).performClick();
		waitFor("wrong code", () -> "验证码错误".equals(toast()));
		assertNull(started(step1));

		// Step 2 is built directly with only the phone extra, to test the password check on its
		// own.
		MyRegiestXiaYiBuActivity step2 = Robolectric.buildActivity(MyRegiestXiaYiBuActivity.class,
				new Intent().putExtra("phone", "13812340000")).setup().get();
		type(step2, R.id.editText_pwd, "abc123");
		type(step2, R.id.editText_confrim_pwd, "abc124");
		step2.findViewById(R.id.button_register_next_wancheng).performClick();
		// Mismatched passwords are answered immediately, and no user row is created for the
		// number.
		assertEquals("密码和确认密码不一致", toast());
		assertNull(server.store().first("users", "phone", "13812340000"));
	}

	@Test
	public void logOutClearsLoginAndSwitchIsStored() {
		MySetupActivity setup = Robolectric.buildActivity(MySetupActivity.class).setup().get();
		// Prefs and a cookie store are seeded so that logout has something to clear.
		setup.getSharedPreferences("user", Activity.MODE_PRIVATE).edit()
				.putString("loginName", "13800000001").putString("loginPassword", "123456").commit();
		ApiClient.cookie = new BasicCookieStore();

		// Closing the switch stores "关" and shows the open button, and tapping that button stores
		// "开".
		setup.findViewById(R.id.wifi_close).performClick();
		SharedPreferences shake = setup.getSharedPreferences("shake_switch", Activity.MODE_PRIVATE);
		assertEquals("关", shake.getString("tag", ""));
		assertEquals(View.VISIBLE, setup.findViewById(R.id.wifi_open).getVisibility());
		setup.findViewById(R.id.wifi_open).performClick();
		assertEquals("开", shake.getString("tag", ""));

		setup.findViewById(R.id.edit_login11111).performClick();
		assertTrue(setup.getSharedPreferences("user", Activity.MODE_PRIVATE).getAll().isEmpty());
		assertNull(ApiClient.cookie);
		assertEquals(MyCaiyixiuLoginActivity.class.getName(), next(setup));
		assertTrue(setup.isFinishing());
	}

	@Test
	public void editNameNicknameAndPhoneThroughInfoScreen() throws Exception {
		MyCaiyixiuLoginActivity login = logIn("13800000001", "123456");
		next(login);
		User me = new User();
		me.setName("刘小明");
		// Saves a user with only a name set, so the info screen has a known value to show.
		AppContext.saveLoginUserInfo(me, login);

		MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		assertEquals("刘小明", text(info, R.id.caiyi_name));
		// Each pair is the row to tap and the label that should show the new value.
		int[][] rows = { { R.id.rl_realname, R.id.caiyi_name }, { R.id.rl_caiyihao, R.id.tv_caiyi_number },
				{ R.id.rl_phone, R.id.caiyi_phonenumber } };
		// The values hold &, + and # plus Chinese text, to check that form encoding survives the
		// trip to the server.
		String[] values = { "Tom&Jerry+1", "琴童#2班", "13811112222" };
		for (int i = 0; i < rows.length; i++) {
			info.findViewById(rows[i][0]).performClick();
			// The update screen is built from the Intent the info row started, which tells it
			// which field it edits.
			Intent open = shadowOf(info).getNextStartedActivity();
			MyUpdateActivity update = Robolectric.buildActivity(MyUpdateActivity.class, open).setup().get();
			type(update, R.id.et_update_username_haha, values[i]);
			update.findViewById(R.id.bt_update_confrim_hehe).performClick();
			waitFor("saved", update::isFinishing);
			assertEquals("修改成功", toast());
			// Robolectric does not deliver results between separately built activities, so the
			// update screen's result is handed to the info screen here.
			shadowOf(info).receiveResult(open, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
			assertEquals(values[i], text(info, rows[i][1]));
		}

		// An array lets the anonymous callback store the reply. onFailure stores its message, so
		// the wait also ends on an error and the asserts below fail.
		final String[] body = new String[1];
		HttpUtils http = ApiClient.getHttpUtils();
		// Reads the profile back from the server to check that the edits were stored there and not
		// only shown on screen.
		http.send(HttpRequest.HttpMethod.GET, URLUtil.MY_URL + "m=user&a=edit", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				body[0] = responseInfo.result;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				body[0] = msg;
			}
		});
		waitFor("edit", () -> body[0] != null);
		User user = User.parse(body[0], "");
		assertEquals("Tom&Jerry+1", user.getName());
		assertEquals("琴童#2班", user.getNikename());
		assertEquals("13811112222", user.getPhone());
	}
}
