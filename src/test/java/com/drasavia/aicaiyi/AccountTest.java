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
import android.widget.EditText;

import com.drasavia.aicaiyi.sample.MyActivity;
import com.drasavia.aicaiyi.userinfo.MyCaiyixiuLoginActivity;
import com.drasavia.aicaiyi.widget.ApiClient;
import com.easemob.chat.EMChatManager;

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
		server = TestBackend.start();
		EMChatManager.getInstance().getAccounts().clear();
	}

	private static String started(Activity activity) {
		Intent next = shadowOf(activity).peekNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types phone and password on a new login screen and taps 登 录. */
	private static MyCaiyixiuLoginActivity logIn(String phone, String password) {
		MyCaiyixiuLoginActivity login = Robolectric.buildActivity(MyCaiyixiuLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.editText_usernumber)).setText(phone);
		((EditText) login.findViewById(R.id.editText_pwd)).setText(password);
		login.findViewById(R.id.button_login).performClick();
		return login;
	}

	@Test
	public void phoneLoginKeepsSessionAndPrefsCreatesChatAccountAndShowsMain() {
		MyCaiyixiuLoginActivity login = logIn("13800000001", "123456");
		waitFor("main screen", () -> started(login) != null);
		assertEquals(MyActivity.class.getName(), started(login));
		assertEquals("登陆成功", toast());
		assertTrue(login.isFinishing());
		assertEquals("PHPSESSID", ApiClient.cookie.getCookies().get(0).getName());
		SharedPreferences user = login.getSharedPreferences("user", Activity.MODE_PRIVATE);
		assertEquals("13800000001", user.getString("loginName", ""));
		assertEquals("123456", user.getString("loginPassword", ""));
		SharedPreferences chat = login.getSharedPreferences("huanxin", Activity.MODE_PRIVATE);
		assertEquals("acy1", chat.getString("loginName", ""));
		assertEquals("acy1", EMChatManager.getInstance().getAccounts().keySet().iterator().next());
	}

	@Test
	public void wrongPasswordOrEmptyFieldsFail() {
		MyCaiyixiuLoginActivity login = logIn("13800000001", "654321");
		waitFor("answer", () -> "登陆失败".equals(toast()));
		assertNull(ApiClient.cookie);
		assertNull(started(login));
		logIn("", "123456");
		assertEquals("请输入账号", toast());
		logIn("13800000001", "");
		assertEquals("请输入密码", toast());
	}
}
