/*
 * Drives the teacher's course screens under Robolectric against an in-process backend store and
 * checks both what each screen shows and what it writes back. setUp starts the backend, empties
 * the static Bimp photo state and mounts external storage before every test, because the photo
 * lists are static and would otherwise carry over between tests. Each test builds an activity,
 * waits for its asynchronous loads with waitFor, then drives it by clicks, synthetic swipes or
 * handed-back picker results. It then compares views and store rows. The private helpers chain
 * picker screens into the form: pick starts a picker from a form row, lets a lambda drive it and
 * passes its result back to the form.
 */
package com.drasavia.aicaiyi;

import static com.drasavia.aicaiyi.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drasavia.aicaiyi.adapter.ClassTableAdapter;
import com.drasavia.aicaiyi.adapter.CourseAdapter;
import com.drasavia.aicaiyi.adapter.CourseBuyAdapter;
import com.drasavia.aicaiyi.adapter.CourseTeacherAdapter;
import com.drasavia.aicaiyi.userinfo.MyFbAddressActivity;
import com.drasavia.aicaiyi.userinfo.MyFbCourseActivity;
import com.drasavia.aicaiyi.userinfo.MyFbCourseUpdateActivity;
import com.drasavia.aicaiyi.userinfo.MyFbModeActivity;
import com.drasavia.aicaiyi.userinfo.MyFbNumberActivity;
import com.drasavia.aicaiyi.userinfo.MyFbSettingActivity;
import com.drasavia.aicaiyi.userinfo.MyFbShitingCActivity;
import com.drasavia.aicaiyi.userinfo.MyFbShitingNActivity;
import com.drasavia.aicaiyi.userinfo.MyFbTimeActivity;
import com.drasavia.aicaiyi.userinfo.MyFbTuitionActivity;
import com.drasavia.aicaiyi.userinfo.MyFbthemeActivity;
import com.drasavia.aicaiyi.userinfo.MyUpdate;
import com.drasavia.aicaiyi.userinfo.PhotoActivity;
import com.drasavia.aicaiyi.userinfo.TestPicActivity;
import com.drasavia.aicaiyi.utils.Bimp;
import com.drasavia.aicaiyi.xuecaiyi.TeacherDetailActivity;
import com.example.swiplistview.R.id;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The teacher's courses: the list by mode, delete, publish (with photos) and edit. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
	/**
	 * Backend returned by TestBackend.start in setUp. Tests read and change its store directly,
	 * holding the store's lock where they insert.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		server = TestBackend.start();
		// Bimp keeps chosen photos in static fields, so they are reset here. The photo tests
		// assert exact list sizes and max counts starting from zero.
		Bimp.bmp.clear();
		Bimp.drr.clear();
		Bimp.max = 0;
		// Marks external storage as mounted for the photo steps, which write image files to paths
		// on it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the teacher 13900000003 (id 3) is logged in: the session cookie the login screen keeps
		TestBackend.logIn("3");
	}

	@Test
	public void myCoursesListByModeAndASwipeShowsEditAndDelete() throws Exception {
		// The store's lock is held while course 2 is copied and inserted, as in the other tests
		// that change the store.
		synchronized (server.store()) {
			// The row is copied through its JSON text so that the put calls below do not alter
			// course 2 itself. The empty id and new name make a second one-to-many course.
			JSONObject extra = new JSONObject(server.store().byId("courses", "2").toString());
			server.store().insert("courses", extra.put("id", "").put("course_name", "钢琴合奏班"));
		}
		MyFbSettingActivity screen = Robolectric.buildActivity(MyFbSettingActivity.class).setup().get();
		ListView many = (ListView) screen.findViewById(R.id.lv_fabu_course_setting);
		ListView one = (ListView) screen.findViewById(R.id.lv_fabu_course_setting_one_on_one);
		// Waits until the adapter is set and both rows are laid out, since getChildAt only returns
		// attached child views.
		waitFor("one-to-many courses", () -> many.getAdapter() != null && many.getChildCount() == 2);
		assertEquals("钢琴考级班", text(many.getChildAt(0), R.id.tv_course_setting_coursename));

		// the tabs keep their own rows (2 and 1), switching back and forth
		screen.findViewById(R.id.rl_course_setting_one_one).performClick();
		waitFor("one-to-one courses", () -> one.getAdapter() != null && one.getChildCount() == 1);
		assertEquals("钢琴一对一", text(one.getChildAt(0), R.id.tv_course_setting_coursename));
		// The one-to-many adapter still counts 2 after the switch, so each tab keeps its own
		// loaded rows.
		assertEquals(2, many.getAdapter().getCount());
		screen.findViewById(R.id.rl_course_setting_one_many).performClick();
		waitFor("one-to-many again", () -> many.isShown() && many.getChildCount() == 2);

		// Row 1 is the inserted copy. Its back view starts hidden, and the swipe must reveal it
		// while moving the front view left (negative translation).
		View row = many.getChildAt(1);
		assertEquals(View.INVISIBLE, row.findViewById(id.slide_id_right_back_view).getVisibility());
		swipeLeft(many, row);
		assertEquals(View.VISIBLE, row.findViewById(id.slide_id_right_back_view).getVisibility());
		assertEquals("编辑", text(row, R.id.tv_edit));
		assertEquals("删除", text(row, R.id.tv_delete));
		assertTrue(row.findViewById(id.slide_id_front_view).getTranslationX() < 0);
	}

	@Test
	public void deletingACourseTakesItOutOfTheListAndTheStore() {
		// With only the seeded data, the one-to-many list holds a single row, course 2, which the
		// last line expects to be gone from the store.
		MyFbSettingActivity screen = Robolectric.buildActivity(MyFbSettingActivity.class).setup().get();
		ListView many = (ListView) screen.findViewById(R.id.lv_fabu_course_setting);
		waitFor("courses", () -> many.getChildCount() == 1);
		swipeLeft(many, many.getChildAt(0));
		many.getChildAt(0).findViewById(R.id.rl_delete).performClick();
		// The adapter count drops to 0 at once on the click. The toast and the store check come
		// only after the request has been answered.
		assertEquals(0, many.getAdapter().getCount());
		waitFor("delete answer", () -> "课程删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.store().byId("courses", "2"));
	}

	@Test
	public void publishingACourseStoresItWithItsPhotos() throws Exception {
		MyFbSettingActivity list = Robolectric.buildActivity(MyFbSettingActivity.class).setup().get();
		// tv_lianxiren on the list screen starts the publishing form, which is built from that
		// started intent.
		list.findViewById(R.id.tv_lianxiren).performClick();
		// The controller is kept so that the form can later be taken through a stop and restart,
		// as on returning from the album.
		ActivityController<MyFbCourseActivity> controller = Robolectric.buildActivity(MyFbCourseActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		MyFbCourseActivity form = controller.get();

		// The subject picker needs three levels of list clicks before it finishes and hands back
		// its choice.
		pick(form, R.id.rl_kemu, MyFbCourseUpdateActivity.class, s -> {
			clickRow(s, R.id.lv_fabu_frist, 1);                       // 美术
			clickRow(s, R.id.lv_fabu_second, 0);                      // 绘画
			clickRow(s, R.id.lv_fabu_thrid, 1);                       // 素描
		});
		// The subject text joins the first-level and third-level names and leaves out the middle
		// level.
		assertEquals("美术-素描", text(form, R.id.tv_teacher_subject));
		pick(form, R.id.rl_classmode, MyFbModeActivity.class,
				s -> ((RadioButton) s.findViewById(R.id.rb_yiduiduo)).setChecked(true));
		// Spinner selections are traced into the stored row below: time position 2 is stored as
		// course_time 2, number position 3 as students_num 4, and audition position 1 as
		// audition_places 2.
		pick(form, R.id.rl_class_time, MyFbTimeActivity.class, s -> {
			((android.widget.Spinner) s.findViewById(R.id.sp_number)).setSelection(2);
			s.findViewById(R.id.bt_time_confrim_hehe).performClick();
		});
		pick(form, R.id.rl_address, MyFbAddressActivity.class, s -> type(s, R.id.et_fabu_address_haha, "朝阳区建国路8号", R.id.bt_address_hehe));
		pick(form, R.id.rl_number, MyFbNumberActivity.class, s -> {
			((android.widget.Spinner) s.findViewById(R.id.sp_fabu_course_number)).setSelection(3);
			s.findViewById(R.id.bt_number_confrim_hehe).performClick();
		});
		pick(form, R.id.rl_tuition, MyFbTuitionActivity.class, s -> type(s, R.id.et_fabu_tuition_haha, "180", R.id.bt_tuition_hehe));
		pick(form, R.id.rl_shiting_number, MyFbShitingNActivity.class, s -> {
			((android.widget.Spinner) s.findViewById(R.id.sp_shiting_num)).setSelection(1);
			s.findViewById(R.id.bt_shitingnum_confrim_hehe).performClick();
		});
		pick(form, R.id.rl_shiting_cost, MyFbShitingCActivity.class, s -> type(s, R.id.et_fabu_shiting_cost, "30", R.id.bt_shiting_cost));
		// Theme row 2 shows its name on the form and is stored as theme_id 3.
		pick(form, R.id.rl_shiting_theme, MyFbthemeActivity.class, s -> clickRow(s, R.id.lv_fb_theme, 2));
		assertEquals("兴趣培养", text(form, R.id.tv_shiting_theme));
		// This place choice ends up in the stored row as in_teacher_room 0, in_student_room 1 and
		// negotiation 0.
		form.findViewById(R.id.fabu_coursemethod_teacher).performClick();
		// Slot positions count the 7 day-header cells first, so position 7 is week flag 0, 15 is
		// flag 8 and 27 is flag 20. Position 20 (flag 13) is clicked twice and toggles back off,
		// which gives the week string asserted below.
		clickSlot(form, 7);        // 周一上午
		clickSlot(form, 15);       // 周二下午
		clickSlot(form, 27);       // 周日晚上
		clickSlot(form, 20);       // 周日下午, then off again
		clickSlot(form, 20);

		// a photo from the camera and one from the album; the preview deletes the first
		GridView photos = (GridView) form.findViewById(R.id.noScrollgridview);
		// With no photo chosen, item 0 is the add cell. It opens a popup with the camera and album
		// choices.
		photos.performItemClick(null, 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		// The camera intent names an output file. The test writes a small JPEG there itself and
		// returns RESULT_OK with null data, so the form has only that path to read the photo from.
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		writeImage(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);

		// The grid has not yet shown the camera photo, which is decoded only after the restart
		// below, so position 0 is still the add cell.
		photos.performItemClick(null, 0, 0);
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent album = shadowOf(form).getNextStartedActivity();
		assertEquals(TestPicActivity.class.getName(), album.getComponent().getClassName());
		// a picture in the device's images, where the album reads them
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DISPLAY_NAME, "album.jpg");
		image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		String picture;
		try (Cursor c = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image),
				new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
			c.moveToFirst();
			picture = c.getString(0);
		}
		writeImage(picture);
		// Tapping cell 0 selects the one picture, and the button counts selections in its label.
		// Pressing the button finishes the album screen.
		TestPicActivity pics = Robolectric.buildActivity(TestPicActivity.class, album).setup().get();
		((GridView) pics.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		assertEquals("完成(1)", text(pics, R.id.bt));
		pics.findViewById(R.id.bt).performClick();
		assertTrue(pics.isFinishing());
		// The return from the album is simulated as a full stop and restart of the form. After it,
		// both photos are decoded: max 2, and three grid cells (two photos plus the add cell).
		controller.pause().stop().restart().start().resume();
		waitFor("both photos decoded", () -> Bimp.max == 2 && photos.getAdapter().getCount() == 3);

		// With photos present, position 0 is the first photo and opens the preview with ID 0.
		// Deleting there and confirming leaves only the album picture in Bimp.drr.
		photos.performItemClick(null, 0, 0);
		Intent preview = shadowOf(form).getNextStartedActivity();
		assertEquals(0, preview.getIntExtra("ID", -1));
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, preview).setup().get();
		photo.findViewById(R.id.photo_bt_del).performClick();
		photo.findViewById(R.id.photo_bt_enter).performClick();
		assertEquals(Arrays.asList(picture), Bimp.drr);

		// Counting the courses before publishing makes the check below compare against whatever
		// rows earlier steps left.
		int before = server.store().table("courses").size();
		form.findViewById(R.id.rl_publishcourse).performClick();
		waitFor("published", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(form.isFinishing());
		// A successful publish empties both Bimp lists and resets max, so the next form starts
		// with no photos.
		assertEquals(0, Bimp.drr.size() + Bimp.bmp.size() + Bimp.max);
		List<JSONObject> courses = server.store().table("courses");
		assertEquals(before + 1, courses.size());
		JSONObject c = courses.get(courses.size() - 1);
		// Expected in order: teacher 3, couclass 7 from the subject picks, the joined subject as
		// name, and mode 1 for the one-to-many radio. Then come time 2, the address, 4 students,
		// price 180, 2 audition places, audition cost 30, theme 3 and the three place flags.
		assertEquals("3|7|美术-素描|1|2|朝阳区建国路8号|4|180|2|30|3|0|1|0",
				String.join("|", c.getString("teacher_id"), c.getString("couclass_id"), c.getString("course_name"),
						c.getString("class_mode"), c.getString("course_time"), c.getString("address"),
						c.getString("students_num"), c.getString("price"), c.getString("audition_places"),
						c.getString("audition_amount"), c.getString("theme_id"), c.getString("in_teacher_room"),
						c.getString("in_student_room"), c.getString("negotiation")));
		assertEquals("1,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,0,0,1", c.getString("week"));
		// Only one picture row is stored because the camera photo was deleted in the preview. Its
		// photo field names a stored file that must not be empty.
		List<JSONObject> pictures = server.store().where("course_pics", "course_id", c.getString("id"));
		assertEquals(1, pictures.size());
		assertTrue(server.store().file(pictures.get(0).getString("photo")).length > 0);

		// back on the list, the tab shows it
		list.findViewById(R.id.rl_course_setting_one_many).performClick();
		// The list screen is still alive, and clicking its tab reloads it, so the new course
		// appears as the second row.
		ListView many = (ListView) list.findViewById(R.id.lv_fabu_course_setting);
		waitFor("the new course in the list", () -> many.getChildCount() == 2);
		assertEquals("美术-素描", text(many.getChildAt(1), R.id.tv_course_setting_coursename));

		// the teacher's page opens and lists it, dated from its publishing
		TeacherDetailActivity page = Robolectric.buildActivity(TeacherDetailActivity.class,
				new Intent().putExtra("teacher_id", "3")).setup().get();
		// Three rows: teacher 3's two seeded courses and, last, the new one. Its date cell must
		// read as year年month月day日 followed by an HH:mm--HH:mm range.
		ListView listed = (ListView) page.findViewById(R.id.lv_detail_course);
		waitFor("the teacher's courses", () -> listed.getChildCount() == 3);
		assertEquals("美术-素描", text(listed.getChildAt(2), R.id.tv_item_coursename));
		assertTrue(text(listed.getChildAt(2), R.id.tv_item_data).matches("\\d{4}年\\d\\d月\\d\\d日\\d\\d:\\d\\d--\\d\\d:\\d\\d"));
	}

	@Test
	public void aMissingFieldGivesTheFailureToastAndStoresNothing() {
		// fillForm answers every picker with a valid result, and then the address answer is
		// replayed with an empty string, leaving exactly one field missing.
		MyFbCourseActivity form = Robolectric.buildActivity(MyFbCourseActivity.class).setup().get();
		fillForm(form);
		shadowOf(form).receiveResult(new Intent(form, MyFbAddressActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("address", ""));
		int before = server.store().table("courses").size();
		form.findViewById(R.id.rl_publishcourse).performClick();
		waitFor("refused", () -> "发布课程失败".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal leaves the course count unchanged, and the back button still finishes the
		// form.
		assertEquals(before, server.store().table("courses").size());
		form.findViewById(R.id.returnbtn).performClick();
		assertTrue(form.isFinishing());
	}

	@Test
	public void editingACourseShowsItAndSavesTheChange() throws Exception {
		// Editing opens MyUpdate with the intent started from the list. The form shows course 2's
		// stored name and its price formatted per lesson.
		Intent edit = editTheCourse();
		assertEquals(MyUpdate.class.getName(), edit.getComponent().getClassName());
		MyUpdate form = Robolectric.buildActivity(MyUpdate.class, edit).setup().get();
		assertEquals("钢琴考级班", text(form, R.id.tv_teacher_subject));
		assertEquals("80元/课", text(form, R.id.tv_tuition));

		pick(form, R.id.rl_tuition, MyFbTuitionActivity.class, s -> type(s, R.id.et_fabu_tuition_haha, "220", R.id.bt_tuition_hehe));
		// Course 2 is copied before saving so that the whole row can be compared afterwards. Only
		// the price may change, and every other field must come back unchanged.
		JSONObject before = new JSONObject(server.store().byId("courses", "2").toString());
		form.findViewById(R.id.rl_publishcourse).performClick();
		waitFor("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(form.isFinishing());
		JSONObject after = server.store().byId("courses", "2");
		assertEquals("220", after.getString("price"));
		before.put("price", "220");
		assertEquals(before.toString(), after.toString());
	}

	/** On both forms the camera hands its photo back after Android restarts the form; one that does not decode is dropped. */
	@Test
	public void cameraPhotosShowAfterTheRestartAndOneThatDoesNotDecodeIsDropped() throws Exception {
		// The same steps run on the publishing form and on the edit form, each with its own
		// controller so that the restart can be simulated.
		Intent edit = editTheCourse();
		for (ActivityController<? extends Activity> controller : Arrays.asList(
				Robolectric.buildActivity(MyFbCourseActivity.class).setup(), Robolectric.buildActivity(MyUpdate.class, edit).setup())) {
			Activity form = controller.get();
			GridView photos = (GridView) form.findViewById(R.id.noScrollgridview);
			String shot = null;
			for (int i = 0; i < 2; i++) {
				SystemClock.sleep(1000); // a new file name for each shot
				// Position Bimp.bmp.size() is the add cell, which follows the photos already
				// shown.
				photos.performItemClick(null, Bimp.bmp.size(), 0);
				shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
						.findViewById(R.id.item_popupwindows_camera).performClick();
				Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
				shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
				// Only the second shot gets a file. The first returns RESULT_OK with nothing at
				// its path and must be dropped without leaving a cell.
				if (i == 1) {
					writeImage(shot); // the first shot left no picture
				}
				// as Android does: the form restarts, then gets the result, then resumes
				controller.pause().stop().restart().start();
				shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
				controller.resume();
				// kept is the photo count expected after shot i: 0 after the unwritten first shot
				// and 1 after the second. The grid then has kept + 1 cells, counting the add cell.
				int kept = i;
				waitFor("the shot dropped or shown", () -> Bimp.max == kept && Bimp.drr.size() == kept
						&& photos.getAdapter().getCount() == kept + 1);
			}
			assertEquals(Arrays.asList(shot), Bimp.drr);
			assertEquals(2, photos.getAdapter().getCount());
			// Clears the static photo state before the second form, which would otherwise start
			// with this form's photo.
			Bimp.bmp.clear();
			Bimp.drr.clear();
			Bimp.max = 0;
		}
	}

	@Test
	public void slotGridsKeepWeekAndDayCellsApartWhenTheyScroll() {
		// Builds 7 header cells of type 1 and 21 slot cells of type 2, the same 28-cell shape as
		// the slot grids, and runs each of the four adapters through it.
		List<Map<String, Object>> cells = new ArrayList<>();
		for (String day : "周一,周二,周三,周四,周五,周六,周日".split(",")) {
			cells.add(new HashMap<String, Object>(Map.of("type", 1, "week", day)));
		}
		for (int i = 0; i < 21; i++) {
			cells.add(new HashMap<String, Object>(Map.of("type", 2, "image", R.drawable.morning_one, "click", "1")));
		}
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// A row is 36dp in pixels. The grid is two rows high, so only 14 cells are laid out at
		// once and scrolling has to reuse views.
		int row = (int) (36 * screen.getResources().getDisplayMetrics().density);
		for (BaseAdapter adapter : new BaseAdapter[] {new CourseAdapter(screen, cells), new CourseBuyAdapter(screen, cells),
				new CourseTeacherAdapter(screen, cells), new ClassTableAdapter(screen, cells)}) {
			// a grid two rows high, scrolled to its end and back: the cells that leave are reused for those that come
			GridView grid = new GridView(screen);
			grid.setNumColumns(7);
			grid.setAdapter(adapter);
			screen.setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2 * row));
			shadowOf(Looper.getMainLooper()).idle();
			for (int first : new int[] {7, 14, 7, 0}) {
				// Each scroll moves two rows, so the first visible position goes 7, 14, 7, 0.
				// After each move, the first 7 positions must be TextViews (day headers) and all
				// others must not be, so a reused header never shows up as a slot or the reverse.
				grid.scrollListBy(first > grid.getFirstVisiblePosition() ? 2 * row : -2 * row);
				assertEquals(first, grid.getFirstVisiblePosition());
				for (int i = 0; i < grid.getChildCount(); i++) {
					assertEquals(grid.getFirstVisiblePosition() + i < 7, grid.getChildAt(i) instanceof TextView);
				}
			}
		}
	}

	/** The intent that the course list's 编辑 (behind a swipe on its only row) starts. */
	private static Intent editTheCourse() {
		// Relies on the one-to-many list holding only the seeded course. The swipe exposes
		// rl_edit, whose click starts the intent returned here.
		MyFbSettingActivity list = Robolectric.buildActivity(MyFbSettingActivity.class).setup().get();
		ListView many = (ListView) list.findViewById(R.id.lv_fabu_course_setting);
		waitFor("courses", () -> many.getChildCount() == 1);
		swipeLeft(many, many.getChildAt(0));
		many.getChildAt(0).findViewById(R.id.rl_edit).performClick();
		return shadowOf(list).getNextStartedActivity();
	}

	/** Starts the picker from the form's row, lets act drive it and hands its result to the form. */
	private static <T extends Activity> void pick(Activity form, int row, Class<T> picker, Consumer<T> act) {
		// The started intent is given both to the picker and to receiveResult, so the form gets
		// the result as the answer to that same request.
		form.findViewById(row).performClick();
		Intent started = shadowOf(form).getNextStartedActivity();
		assertEquals(picker.getName(), started.getComponent().getClassName());
		T screen = Robolectric.buildActivity(picker, started).setup().get();
		act.accept(screen);
		// The picker must have finished itself. Its result code and intent are then forwarded to
		// the form as Android would on return.
		assertTrue(screen.isFinishing());
		shadowOf(form).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Every field filled by handing back what the pickers return. */
	private static void fillForm(MyFbCourseActivity form) {
		// results and rows are parallel arrays: entry i holds the picker class that the i-th row
		// must start and the intent returned to the form.
		Object[][] results = {{MyFbCourseUpdateActivity.class, new Intent().putExtra("couclass_id", "1")
				.putExtra("subjectname", "钢琴").putExtra("className", "音乐")},
				{MyFbModeActivity.class, new Intent().putExtra("mode", 0)},
				{MyFbTimeActivity.class, new Intent().putExtra("time", "1")},
				{MyFbAddressActivity.class, new Intent().putExtra("address", "海淀区")},
				{MyFbNumberActivity.class, new Intent().putExtra("number", "1")},
				{MyFbTuitionActivity.class, new Intent().putExtra("tuition", "100")},
				{MyFbShitingNActivity.class, new Intent().putExtra("shiting_num", "1")},
				{MyFbShitingCActivity.class, new Intent().putExtra("shiting_cost", "20")},
				{MyFbthemeActivity.class, new Intent().putExtra("theme_id", "1").putExtra("theme_name", "零基础入门")}};
		int[] rows = {R.id.rl_kemu, R.id.rl_classmode, R.id.rl_class_time, R.id.rl_address, R.id.rl_number,
				R.id.rl_tuition, R.id.rl_shiting_number, R.id.rl_shiting_cost, R.id.rl_shiting_theme};
		for (int i = 0; i < rows.length; i++) {
			form.findViewById(rows[i]).performClick();
			Intent started = shadowOf(form).getNextStartedActivity();
			assertEquals(((Class<?>) results[i][0]).getName(), started.getComponent().getClassName());
			shadowOf(form).receiveResult(started, Activity.RESULT_OK, (Intent) results[i][1]);
		}
		// Sets the place choice with the fabu_coursemethod_xieshang button, after all picker
		// fields are filled.
		form.findViewById(R.id.fabu_coursemethod_xieshang).performClick();
	}

	/** Taps a row of a list once its rows are on screen. */
	private static void clickRow(Activity screen, int list, int position) {
		AbsListView view = (AbsListView) screen.findViewById(list);
		// Waits until at least position + 1 rows are laid out, since the click passes that row's
		// view.
		waitFor("rows of the list", () -> view.getAdapter() != null && view.getChildCount() > position);
		view.performItemClick(view.getChildAt(position), position, position);
	}

	private static void clickSlot(Activity form, int position) {
		GridView grid = (GridView) form.findViewById(R.id.gridview_course);
		// 28 children are 7 day headers plus 21 slots, the layout that the slot positions in the
		// publishing test rely on.
		waitFor("the slot grid", () -> grid.getChildCount() == 28);
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	private static void type(Activity screen, int edit, String text, int button) {
		((EditText) screen.findViewById(edit)).setText(text);
		screen.findViewById(button).performClick();
	}

	private static String text(Object in, int id) {
		// Accepts an Activity or a View, so one helper reads texts both from screens and from list
		// rows.
		View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** A finger moving left across the row. */
	private static void swipeLeft(ListView list, View row) {
		// The events go to the list, not the row, at the row's vertical middle. x moves from 20 to
		// 220 pixels left of the right edge in a down, move, up sequence 20 ms apart.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		float[] xs = {row.getWidth() - 20, row.getWidth() - 120, row.getWidth() - 220};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], xs[i], y, 0);
			list.dispatchTouchEvent(e);
			// Each obtained event is recycled once it has been dispatched.
			e.recycle();
		}
	}

	/**
	 * Creates missing parent directories, then writes a 40×30 JPEG so that the path holds a
	 * decodable picture.
	 */
	private static void writeImage(String path) throws Exception {
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}
}
