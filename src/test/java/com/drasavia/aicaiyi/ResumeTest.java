/*
 * Drives the teacher résumé and certification screens under Robolectric against a test backend,
 * checking what the screens show against the backend's store and what edits write back into it.
 * Each test logs in as a seeded teacher, builds the activity and uses waitFor until the
 * asynchronous answers have been applied. Child screens are not launched by Robolectric, so the
 * test builds each one from the intent its parent started and hands any result back with
 * receiveResult. The store is the shared state: tests read rows from it to form expectations and
 * change rows under its lock so that the next screen load sees the change.
 */
package com.drasavia.aicaiyi;

import static com.drasavia.aicaiyi.TestBackend.logIn;
import static com.drasavia.aicaiyi.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drasavia.aicaiyi.userinfo.MyTeacherConfrimActivity;
import com.drasavia.aicaiyi.userinfo.MyTeacherResumeActivity;
import com.drasavia.aicaiyi.xuecaiyi.TeacherDetailActivity;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Teacher résumé, its editors, experiences, achievements and certification. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
	/**
	 * Holds the backend from setUp; its store supplies expected values and takes edits between
	 * screen loads.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		// Runs before each test, so every test reads the store through the server started here.
		server = TestBackend.start();
	}

	/**
	 * Throws ClassCastException if the id names a view that is not a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The completion label reads 0% until the résumé answer is applied, as the no-session test
	 * shows, so leaving 0% is the sign that loading is done. A résumé that really computes to 0%
	 * would keep this waiting.
	 */
	private MyTeacherResumeActivity openResume() {
		MyTeacherResumeActivity a = Robolectric.buildActivity(MyTeacherResumeActivity.class).setup().get();
		waitFor("résumé", () -> !text(a, R.id.my_tresume_pentage).equals("0%"));
		return a;
	}

	/**
	 * The date button opens an AlertDialog holding a DatePicker. m is 1-based and DatePicker
	 * months are 0-based, so pickDate(a, id, 2015, 3, 1) sets March 1st. The looper is idled so
	 * work the positive button posts has run before the caller goes on.
	 */
	private static void pickDate(Activity a, int buttonId, int y, int m, int d) {
		a.findViewById(buttonId).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(y, m - 1, d);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Teacher 3's seeded résumé shows 90%. Blanking introduction and teaching_area makes a fresh
	 * load show 70%, a drop of 20 points for those two fields.
	 */
	@Test
	public void resumeShowsEveryFieldAndCompletion() throws Exception {
		logIn("3");
		MyTeacherResumeActivity a = openResume();
		JSONObject t = server.store().byId("teachers", "3");
		// views and keys are parallel: views[i] must show the teacher row's keys[i] value.
		int[] views = {R.id.me_tresume_xueli, R.id.me_tresume_graduate, R.id.me_tresume_shenfen,
				R.id.me_tresume_workschool, R.id.me_tresume_jiaoling, R.id.me_tresume_teacherarea,
				R.id.me_tresume_shoukequyu, R.id.me_tresume_introduction, R.id.me_tresume_jiaoxuetedian};
		String[] keys = {"degrees", "graduated_school", "identity", "office_school", "seniority", "teaching_place",
				"teaching_area", "introduction", "teaching_features"};
		for (int i = 0; i < views.length; i++) assertEquals(t.getString(keys[i]), text(a, views[i]));
		assertEquals("90%", text(a, R.id.my_tresume_pentage));
		// The bar's secondary progress carries the same number as the label.
		assertEquals(90, ((ProgressBar) a.findViewById(R.id.my_progress)).getSecondaryProgress());
		// The row is changed while holding the store's monitor, the lock taken everywhere the
		// tests edit the store.
		synchronized (server.store()) {
			t.put("introduction", "").put("teaching_area", "");
		}
		// A second résumé activity loads again from the backend, so it sees the blanked fields.
		assertEquals("70%", text(openResume(), R.id.my_tresume_pentage));
	}

	@Test
	public void eachEditorSavesItsFieldAndTheResumeShowsIt() throws Exception {
		logIn("3");
		MyTeacherResumeActivity a = openResume();
		// row, value view, store key, value (a list row's text, or typed text)
		Object[][] rows = {
				{R.id.rl_me_tresume_xueli, R.id.me_tresume_xueli, "degrees", "博士"},
				{R.id.rl_me_tresume_shenfen, R.id.me_tresume_shenfen, "identity", "上班族"},
				{R.id.rl_me_tresume_jiaoling, R.id.me_tresume_jiaoling, "seniority", "12"},
				{R.id.rl_me_tresume_graduate, R.id.me_tresume_graduate, "graduated_school", "上海音乐学院"},
				{R.id.rl_me_tresume_workschool, R.id.me_tresume_workschool, "office_school", "北京四中"},
				{R.id.rl_me_tresume_teacherarea, R.id.me_tresume_teacherarea, "teaching_place", "西城区金融街"},
				{R.id.rl_me_tresume_shoukequyu, R.id.me_tresume_shoukequyu, "teaching_area", "西城区"},
				{R.id.rl_me_tresume_introduction, R.id.me_tresume_introduction, "introduction", "十年教龄 & 考级"},
				{R.id.rl_me_tresume_jiaoxuetedian, R.id.me_tresume_jiaoxuetedian, "teaching_features", "因材施教"}};
		for (Object[] r : rows) {
			String value = (String) r[3];
			a.findViewById((Integer) r[0]).performClick();
			IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
			// The editor class is taken from the started intent's component, and the intent is
			// passed in so its extras reach the editor.
			Activity editor = Robolectric.buildActivity(
					Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class),
					started.intent).setup().get();
			// There are two kinds of editor. If the list lv_jianli is present the value is chosen
			// from it; otherwise it is typed into a text field and sent with a button.
			ListView list = (ListView) editor.findViewById(R.id.lv_jianli);
			if (list != null) {
				// The value must be one of the list's items; otherwise the search runs past the
				// end and getItem fails.
				int pos = 0;
				while (!list.getAdapter().getItem(pos).equals(value)) pos++;
				list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
			} else {
				((EditText) editor.findViewById(R.id.et_fabu_tuition_haha)).setText(value);
				editor.findViewById(R.id.bt_tuition_hehe).performClick();
			}
			// The editor finishes only after the save is answered. The wait is labelled with the
			// store key so each field's wait is told apart.
			waitFor((String) r[2], editor::isFinishing);
			assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
			// The editor's result is not delivered to the résumé automatically, so its result code
			// and intent are passed over by hand.
			shadowOf(a).receiveResult(started.intent, shadowOf(editor).getResultCode(),
					shadowOf(editor).getResultIntent());
			assertEquals(value, text(a, (Integer) r[1]));
			assertEquals(value, server.store().byId("teachers", "3").getString((String) r[2]));
		}
	}

	@Test
	public void pastExperienceIsStoredWithThePickedDates() throws Exception {
		logIn("3");
		MyTeacherResumeActivity a = openResume();
		// This row starts its screen with startActivity, not for result, so the class is loaded by
		// name and built without the intent.
		a.findViewById(R.id.rl_me_tresume_chengguofenxiang).performClick();
		Activity share = Robolectric.buildActivity(Activity.class.getClassLoader()
				.loadClass(shadowOf(a).getNextStartedActivity().getComponent().getClassName())
				.asSubclass(Activity.class)).setup().get();
		pickDate(share, R.id.et_start_time, 2015, 3, 1);
		pickDate(share, R.id.et_end_time, 2016, 7, 15);
		((EditText) share.findViewById(R.id.et_experience_content)).setText("少年宫钢琴教师");
		share.findViewById(R.id.bt_experience_confrim).performClick();
		waitFor("experience", share::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// The saved experience is checked on the public teacher page. Its date shows as a
		// year-month range, so 2015-03-01 to 2016-07-15 becomes "2015年03月-2016年07月": the day is
		// dropped and the months are zero-padded.
		View row = lastRowOnTeacherPage(R.id.lv_xuecaiyi_detail_keyan);
		assertEquals("2015年03月-2016年07月", ((TextView) row.findViewById(R.id.experience_date)).getText().toString());
	}

	/** The last row of one of teacher 3's profile lists on the teacher page. */
	private static View lastRowOnTeacherPage(int list) {
		// Builds teacher 3's page and taps rl_xuecaiyi_detail_manager before reading the lists. It
		// waits until the chosen list has rows and returns the last one, which is where the tests
		// expect a newly added entry.
		Intent intent = new Intent().putExtra("teacher_id", "3").putExtra("teacher_name", "张琴")
				.putExtra("username", "acy3");
		TeacherDetailActivity page = Robolectric.buildActivity(TeacherDetailActivity.class, intent).setup().get();
		page.findViewById(R.id.rl_xuecaiyi_detail_manager).performClick();
		ListView rows = (ListView) page.findViewById(list);
		waitFor("profile lists", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		return rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
	}

	@Test
	public void achievementIsStoredForTheTeacherPage() throws Exception {
		logIn("3");
		MyTeacherResumeActivity a = openResume();
		a.findViewById(R.id.rl_me_tshare_more).performClick();
		Activity share = Robolectric.buildActivity(Activity.class.getClassLoader()
				.loadClass(shadowOf(a).getNextStartedActivity().getComponent().getClassName())
				.asSubclass(Activity.class)).setup().get();
		((EditText) share.findViewById(R.id.et_share_title)).setText("学生考级全部通过");
		// Only the start date is picked for an achievement.
		pickDate(share, R.id.et_chengguo_start_time, 2015, 6, 30);
		((EditText) share.findViewById(R.id.et_chengguoe_content)).setText("指导的十名学生钢琴八级全部通过。");
		share.findViewById(R.id.bt_share_confrim).performClick();
		waitFor("achievement", share::isFinishing);
		View row = lastRowOnTeacherPage(R.id.lv_xuecaiyi_detail_share);
		assertEquals("学生考级全部通过", ((TextView) row.findViewById(R.id.share_title)).getText().toString());
	}

	@Test
	public void submittingACertificationMakesItPending() throws Exception {
		// With the seed values, 2 reads "已认证", 1 reads "待认证" and 0 reads "未认证". The fourth row is
		// major_admit, which the upload later sets to 1.
		logIn("4");   // seeded: identity 2, teacher 1, degree 2, major 0
		ActivityController<MyTeacherConfrimActivity> c = Robolectric.buildActivity(MyTeacherConfrimActivity.class)
				.setup();
		MyTeacherConfrimActivity a = c.get();
		// Statuses arrive together, so a non-empty fourth label means all four are shown.
		waitFor("statuses", () -> text(a, R.id.tv_teacher_confrim4_select).length() > 0);
		assertEquals("已认证", text(a, R.id.tv_teacher_confrim1_select));
		assertEquals("待认证", text(a, R.id.tv_teacher_confrim2_select));
		assertEquals("已认证", text(a, R.id.tv_teacher_confrim3_select));
		assertEquals("未认证", text(a, R.id.tv_teacher_confrim4_select));
		// A pending row is disabled and an unverified row can be tapped.
		assertFalse(a.findViewById(R.id.rl_teacher_confrim2).isEnabled());
		assertTrue(a.findViewById(R.id.rl_teacher_confrim4).isEnabled());

		a.findViewById(R.id.rl_teacher_confrim4).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		// The "view" extra tells the confirm screen which certification, 4 here, is being
		// submitted.
		assertEquals(4, intent.getIntExtra("view", 0));
		Activity confirm = Robolectric.buildActivity(Activity.class.getClassLoader()
				.loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		confirm.findViewById(R.id.iv_paper_zheng).performClick();
		IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// The URI gets bytes in the shadow content resolver so the screen can open the picked
		// photo.
		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadowOf(confirm.getContentResolver()).registerInputStream(photo,
				new ByteArrayInputStream(new byte[] {1, 2, 3, 4}));
		shadowOf(confirm).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		confirm.findViewById(R.id.btn_confirm_submit).performClick();
		waitFor("upload", confirm::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// Submitting moves major_admit from 0 to 1, the pending state.
		assertEquals("1", server.store().byId("teachers", "4").getString("major_admit"));

		// Pausing and resuming makes the screen load its statuses again, which is when the fourth
		// row turns pending and disabled.
		c.pause().resume();
		waitFor("pending", () -> text(a, R.id.tv_teacher_confrim4_select).equals("待认证"));
		assertFalse(a.findViewById(R.id.rl_teacher_confrim4).isEnabled());
	}

	@Test
	public void withoutATeacherSessionBothScreensStayEmpty() throws Exception {
		MyTeacherResumeActivity resume = Robolectric.buildActivity(MyTeacherResumeActivity.class).setup().get();
		MyTeacherConfrimActivity confirm = Robolectric.buildActivity(MyTeacherConfrimActivity.class).setup().get();
		// the confirm screen's loading dialog closes on its answer; the résumé's went out before it
		waitFor("answers", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		// A fixed 300 ms pause, then a waitFor that is already satisfied, gives the résumé's
		// answer time to arrive before the screens are read.
		Thread.sleep(300);
		waitFor("idle", () -> true);
		assertEquals("0%", text(resume, R.id.my_tresume_pentage));
		assertEquals("", text(resume, R.id.me_tresume_xueli));
		assertEquals("", text(confirm, R.id.tv_teacher_confrim1_select));
	}
}
