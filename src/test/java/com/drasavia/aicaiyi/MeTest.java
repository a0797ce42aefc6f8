/*
 * Robolectric tests of the 我 (me) tab on the main screen. They cover the forced login, the profile
 * header for two users in turn, a profile request that fails after the main screen is destroyed,
 * and the screen each row opens. Each test starts from TestBackend.start(), then drives real
 * activities. Clicks queue started intents on each activity's shadow, and next() takes them off
 * that queue. The intents are then fed to Robolectric.buildActivity, so every hop runs the next
 * screen's own lifecycle.
 */
package com.drasavia.aicaiyi;

import static com.drasavia.aicaiyi.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavia.aicaiyi.sample.MyActivity;
import com.drasavia.aicaiyi.userinfo.MyAddClassActivity;
import com.drasavia.aicaiyi.userinfo.MyCaiyixiuActivity;
import com.drasavia.aicaiyi.userinfo.MyCaiyixiuLoginActivity;
import com.drasavia.aicaiyi.userinfo.MyFbSettingActivity;
import com.drasavia.aicaiyi.userinfo.MyInfoActivity;
import com.drasavia.aicaiyi.userinfo.MySetupActivity;
import com.drasavia.aicaiyi.userinfo.MyStudentOrderActivity;
import com.drasavia.aicaiyi.userinfo.MyTeacherConfrimActivity;
import com.drasavia.aicaiyi.userinfo.MyTeacherOrderActivity;
import com.drasavia.aicaiyi.userinfo.MyTeacherResumeActivity;
import com.drasavia.aicaiyi.widget.URLUtil;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

	@Before
	public void setUp() {
		TestBackend.start();
	}

	private static void openMeTab(Activity main) {
		LinearLayout tabs = (LinearLayout) main.findViewById(R.id.tabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View tab = tabs.getChildAt(i);
			// Clicks the tab whose label reads 我. contentEquals compares any CharSequence, so a
			// styled label text still matches. If no tab matches, nothing is clicked, and the
			// next() call after it fails in waitFor.
			if ("我".contentEquals(((TextView) tab.findViewById(R.id.textview)).getText())) {
				tab.performClick();
			}
		}
	}

	/** Waits for the next started screen and takes it off the queue. */
	private static Intent next(Activity activity) {
		// Peeking leaves the intent queued, so the poll does not consume it; only the get on the
		// next line takes it off.
		waitFor("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void logIn(Intent loginIntent, String phone) {
		// The login screen is built from the intent the app itself started, so it gets whatever
		// extras the caller put there. Only the phone number varies; every test account uses the
		// same password.
		MyCaiyixiuLoginActivity login = Robolectric.buildActivity(MyCaiyixiuLoginActivity.class, loginIntent)
				.setup().get();
		((EditText) login.findViewById(R.id.editText_usernumber)).setText(phone);
		((EditText) login.findViewById(R.id.editText_pwd)).setText("123456");
		login.findViewById(R.id.button_login).performClick();
		// A successful login is proven only by the login screen starting MyActivity.
		assertEquals(MyActivity.class.getName(), next(login).getComponent().getClassName());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void meTabForcesLoginThenShowsTheUserAndFollowsLogOutAndLogIn() {
		ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
		MyActivity main = controller.get();
		openMeTab(main);
		Intent login = next(main);
		assertEquals(MyCaiyixiuLoginActivity.class.getName(), login.getComponent().getClassName());

		// The login screen's back key is sent by hand through onKeyDown; the assertion after it
		// checks that this also finishes the main screen underneath.
		MyCaiyixiuLoginActivity back = Robolectric.buildActivity(MyCaiyixiuLoginActivity.class, login).setup().get();
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue("Back on the login screen leaves the app", main.isFinishing());

		// A fresh main screen is needed because the first one is finishing.
		controller = Robolectric.buildActivity(MyActivity.class).setup();
		main = controller.get();
		openMeTab(main);
		logIn(next(main), "13800000001");
		// The header is refreshed on resume, so pause and resume make the tab reload the profile
		// of the user who just logged in.
		controller.pause().resume();
		// main is reassigned above, so the lambdas need this effectively final copy.
		final MyActivity shown = main;
		waitFor("header", () -> "刘小明".equals(text(shown, R.id.me_username)));
		assertEquals("小明", text(main, R.id.Me_caiyihao));

		main.findViewById(R.id.me_setup_RelativeLayout).performClick();
		MySetupActivity setup = Robolectric.buildActivity(MySetupActivity.class, next(main)).setup().get();
		// This row in the settings screen sends the user back through the login screen, this time
		// as a second account.
		setup.findViewById(R.id.edit_login11111).performClick();
		logIn(next(setup), "13800000002");
		controller.pause().resume();
		waitFor("header of the new user", () -> "陈小红".equals(text(shown, R.id.me_username)));
		assertEquals("小红", text(main, R.id.Me_caiyihao));
	}

	@Test
	public void profileRequestFailingAfterTheMainScreenIsGoneIsDropped() throws Exception {
		ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
		// the 我 tab's profile request reaches a port that drops it only once the main screen is destroyed
		try (ServerSocket silent = new ServerSocket(0)) {
			// Points the app's API base at the silent local socket; port 0 lets the OS pick a free
			// port.
			URLUtil.MY_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/api.php?";
			openMeTab(controller.get());
			// Runs the tab's queued main-thread work so the profile request is sent before the
			// screen is torn down.
			shadowOf(Looper.getMainLooper()).idle();
			controller.pause().stop().destroy();
			// Bounds accept() to ten seconds; if no request arrives, a SocketTimeoutException
			// fails the test instead of hanging it.
			silent.setSoTimeout(10000);
			// Reading one byte and closing the connection makes the request fail only now, after
			// destroy(), so its failure callback reaches a destroyed screen.
			try (Socket request = silent.accept()) {
				request.getInputStream().read();
			}
		}
		// The one-second wait gives the failure callback time to run inside the test, so a crash
		// from it would fail this test rather than a later one.
		long end = System.currentTimeMillis() + 1000;
		waitFor("the failed profile request", () -> System.currentTimeMillis() > end);
	}

	@Test
	public void everyRowOpensItsScreen() {
		MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
		openMeTab(main);
		logIn(next(main), "13900000003");
		// rows and screens are parallel arrays: row i must open screens[i]. The order matters,
		// because the toggle at index 5 switches to the teacher rows that indices 6 to 10 then
		// click.
		int[] rows = { R.id.me_caiyihao_RelativeLayout, R.id.me_caiyixiu_RelativeLayout, R.id.me_order_RelativeLayout,
				R.id.me_resume_RelativeLayout, R.id.me_setup_RelativeLayout, R.id.me_fragment_qiehuan,
				R.id.me_caiyihao_t_RelativeLayout, R.id.rl_me_t_order_RelativeLayout, R.id.me_kecheng_t_RelativeLayout,
				R.id.rl_teacher_confrim, R.id.me_jiaoshijingli_t_RelativeLayout };
		Class<?>[] screens = { MyInfoActivity.class, MyCaiyixiuActivity.class, MyStudentOrderActivity.class,
				MyAddClassActivity.class, MySetupActivity.class, null, MyInfoActivity.class, MyTeacherOrderActivity.class,
				MyFbSettingActivity.class, MyTeacherConfrimActivity.class, MyTeacherResumeActivity.class };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			// A null screen marks the row that switches the tab in place between the student and
			// teacher layouts instead of starting a screen.
			if (screens[i] == null) {
				assertEquals("我是学生", text(main, R.id.me_fragment_qiehuan));
				assertEquals(View.GONE, main.findViewById(R.id.me_Linearlayout_student).getVisibility());
				assertEquals(View.VISIBLE, main.findViewById(R.id.me_Linearlayout_teacher).getVisibility());
				continue;
			}
			Intent intent = next(main);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Setting up each opened screen checks that it starts from the exact intent the row
			// sent.
			Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
		}
		// A second tap on the toggle switches back, so the toggle flips in both directions.
		main.findViewById(R.id.me_fragment_qiehuan).performClick();
		assertEquals("我是老师", text(main, R.id.me_fragment_qiehuan));
		assertEquals(View.VISIBLE, main.findViewById(R.id.me_Linearlayout_student).getVisibility());
	}
}
