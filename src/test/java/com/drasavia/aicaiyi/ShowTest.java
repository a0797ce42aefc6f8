/*
 * Exercises the show circle: the waterfall on the main activity's tab, the message list, a show's
 * detail with comments and likes, publishing, and the my-shows page. Tests seed rows through the
 * store under its lock, build activities with Robolectric, wait for the asynchronous answers, and
 * compare what the screens show with rows the store holds. login sets both the server session and
 * the user the app saves, since the screens read both. pullUp calls the pull-to-refresh library's
 * private listener by reflection. text, rows and adapterItem skip header views so row numbers
 * start at the first data row.
 */
package com.drasavia.aicaiyi;

import static com.drasavia.aicaiyi.TestBackend.assertRecycledRowShows;
import static com.drasavia.aicaiyi.TestBackend.failRequests;
import static com.drasavia.aicaiyi.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavia.aicaiyi.app.AppContext;
import com.drasavia.aicaiyi.caiyiquan.CaiyiquanDetailActivity;
import com.drasavia.aicaiyi.caiyiquan.PubtalentActivity;
import com.drasavia.aicaiyi.sample.MyActivity;
import com.drasavia.aicaiyi.userinfo.MyCaiyixiuActivity;
import com.drasavia.aicaiyi.utils.ImagePagerActivity;
import com.drasavia.aicaiyi.vo.Caiyixiu;
import com.drasavia.aicaiyi.vo.MyCaiyixiu;
import com.drasavia.aicaiyi.vo.User;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.HomeActions;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ShowTest {
	/**
	 * Set before each test; store is the same object as server.store(), and the helpers lock on it
	 * while seeding.
	 */
	private BackendServer server;
	private Store store;

	@Before
	public void setUp() {
		server = TestBackend.start();
		store = server.store();
	}

	// ---- jobs ----

	@Test
	public void waterfallFillsRefreshesLoadsMoreAndOpensAShow() throws Exception {
		// Nine type-0 shows with pictures, dated 2015-01-01 to 2015-01-09. With the seed there are
		// then twelve of type 0: ten on the first page and two more on the second.
		for (int i = 1; i <= 9; i++) {
			addShow("1", "展示" + i, "2015-01-0" + i + " 10:00:00", "0", true);
		}
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		XListView grid = openShowCircle(activity);
		waitFor("first page", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
		assertEquals(expected("0").subList(0, 10), ids(grid.getAdapter()));

		// The "查看更多" control loads the next page, bringing the grid to every type-0 show in
		// newest-first order.
		findText(grid, "查看更多").performClick();
		waitFor("second page", () -> grid.getAdapter().getCount() == 12);
		assertEquals(expected("0"), ids(grid.getAdapter()));

		// Store.now() makes this the newest show, so a refresh must put it first.
		String newest = addShow("2", "新的展示", Store.now(), "0", true);
		// A 200-pixel downward drag refreshes the grid. The refresh replaces the list with the
		// first page, which is why the count falls back to 10.
		drag(grid, 200);
		waitFor("refresh", () -> grid.getAdapter().getCount() == 10
				&& newest.equals(((Caiyixiu) grid.getAdapter().getItem(0)).getId()));

		View cell = findText(grid, "新的展示");
		// The text view itself has no click listener, so the walk climbs parents until it reaches
		// the cell that has one.
		while (!cell.hasOnClickListeners()) {
			cell = (View) cell.getParent();
		}
		cell.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CaiyiquanDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(newest, intent.getStringExtra("id"));
		// The detail intent carries the show id and its author's name as taken from user 2's row.
		assertEquals(store.byId("users", "2").getString("name"), intent.getStringExtra("name"));
	}

	@Test
	public void messageListPages() throws Exception {
		for (int i = 1; i <= 9; i++) {
			// Nine type-1 shows by user 3, with no picture rows.
			addShow("3", "消息" + i, "2015-01-0" + i + " 10:00:00", "1", false);
		}
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		XListView grid = openShowCircle(activity);
		// the waterfall's first answer fills the same list, so it must be in before 消息 is opened
		waitFor("waterfall", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		activity.findViewById(R.id.rl_cycricle_information).performClick();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.lv_xuecaiyi_message);
		ListView rows = list.getRefreshableView();
		// The first page of messages holds ten rows, newest first.
		waitFor("first page", () -> rows(rows) == 10);
		assertEquals(View.VISIBLE, rows.getVisibility());
		assertEquals(store.byId("shows", expected("1").get(0)).getString("disc"), text(rows, 0, R.id.me_cycriclemessage_content));
		// rows without a photo (the first, 消息9) show the placeholder, not a picture their row showed for the waterfall
		for (int row : new int[] {0, 2}) {
			assertEquals(R.drawable.default_image, shadowOf(((ImageView) rows.getChildAt(row)
					.findViewById(R.id.me_cycriclemessage_image)).getDrawable()).getCreatedFromResId());
		}

		// Pulling up loads the rest, so the row count reaches every type-1 show.
		pullUp(list);
		waitFor("second page", () -> rows(rows) == expected("1").size());
	}

	@Test
	public void commentAndLikeOnAShow() throws Exception {
		login("4");
		// User 4's photo is cleared so the new comment's row must fall back to the default avatar.
		store.byId("users", "4").put("photo", "");
		CaiyiquanDetailActivity detail = openShow("1");
		ImageView zan = (ImageView) detail.findViewById(R.id.circleImageView2);
		TextView zanNum = (TextView) detail.findViewById(R.id.cy_detail_zan_num);
		int likers = store.count("praises", "show_id", "1");
		assertEquals(String.valueOf(likers), zanNum.getText().toString());

		EditText input = (EditText) detail.findViewById(R.id.et_cy_detail);
		// Sending an empty comment is refused with a toast and nothing is sent.
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		input.setText("弹得真好");
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		ListView rows = ((PullToRefreshListView) detail.findViewById(R.id.lv_cy_detail)).getRefreshableView();
		// The new comment appears as the first row once the success toast is shown.
		waitFor("comment shown", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast())
				&& rows(rows) > 0 && "弹得真好".equals(text(rows, 0, R.id.item_cy_detail_comment)));
		assertEquals("", input.getText().toString());
		// a row that showed 小红's avatar (the third), reused for the new comment by 4, who has no photo
		assertRecycledRowShows(rows, rows.getHeaderViewsCount() + 2, rows.getHeaderViewsCount(), R.id.item_cy_detail_photo,
				R.drawable.default_avatar);
		// Exactly one comment row is stored for the user and text.
		assertEquals(1, store.filter("show_comments", c -> "4".equals(c.optString("user_id"))
				&& "弹得真好".equals(c.optString("disc"))).size());

		// The first tap likes: the count rises by one, the button turns orange and a praise row
		// for user 4 appears.
		zan.performClick();
		waitFor("liked", () -> String.valueOf(likers + 1).equals(zanNum.getText().toString()));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		assertEquals(color(detail, R.color.orange), ((ColorDrawable) zan.getBackground()).getColor());
		assertTrue(store.first("praises", "user_id", "4") != null);
		assertLikersShown(detail);

		// The second tap takes the like back: the count and the white background return, and the
		// praise row for user 4 on show 1 is gone.
		zan.performClick();
		waitFor("unliked", () -> String.valueOf(likers).equals(zanNum.getText().toString()));
		assertEquals("取消点赞成功", ShadowToast.getTextOfLatestToast());
		assertEquals(color(detail, R.color.white), ((ColorDrawable) zan.getBackground()).getColor());
		assertEquals(0, store.filter("praises", p -> "4".equals(p.optString("user_id"))
				&& "1".equals(p.optString("show_id"))).size());
		assertLikersShown(detail);
	}

	@Test
	public void publishedShowAppearsInTheWaterfallAndInMyShows() throws Exception {
		login("1");
		PubtalentActivity pub = Robolectric.buildActivity(PubtalentActivity.class).setup().get();
		((EditText) pub.findViewById(R.id.pb_cyq_content)).setText("我的新作品");
		GridView photos = (GridView) pub.findViewById(R.id.fabu_caiyi_noScrollgridview);
		// Tapping the grid's first cell opens a chooser; its first item starts the picker for
		// result.
		photos.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadowOf(pub).getNextStartedActivityForResult();
		// The picker's answer is a file URI to the seeded 80 x 60 picture.
		shadowOf(pub).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		// One picked picture makes the grid hold two cells.
		assertEquals(2, photos.getAdapter().getCount());
		pub.findViewById(R.id.pb_cycricle_comfrim).performClick();
		waitFor("published", pub::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		JSONObject show = store.first("shows", "disc", "我的新作品");
		assertEquals("1", show.getString("user_id"));
		JSONObject pic = store.first("show_pics", "show_id", show.getString("id"));
		// The stored picture row records a width of 80, matching the picked picture, and the
		// uploaded file exists in the store.
		assertEquals("80", pic.getString("width"));
		assertNotNull(store.file(pic.getString("photo")));

		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		XListView grid = openShowCircle(activity);
		waitFor("waterfall", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		// The new show is newest, so it is the waterfall's first item and the first row of my
		// shows.
		assertEquals(show.getString("id"), ((Caiyixiu) grid.getAdapter().getItem(0)).getId());

		MyCaiyixiuActivity mine = Robolectric.buildActivity(MyCaiyixiuActivity.class).setup().get();
		ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.lv_me_caiyixiu)).getRefreshableView();
		waitFor("my shows", () -> rows(rows) > 0);
		assertEquals(show.getString("id"), ((MyCaiyixiu) adapterItem(rows, 0)).getId());
	}

	@Test
	public void myShowsPageOpenThePagerChangeTheBackgroundAndPublish() throws Exception {
		login("1");
		for (int i = 1; i <= 10; i++) {
			// Ten more shows for user 1, dated 2015-01-11 to 2015-01-20.
			addShow("1", "旧作" + i, "2015-01-" + (10 + i) + " 10:00:00", "0", true);
		}
		// Counted after seeding, so this includes user 1's seeded shows and is the size of the
		// full list.
		int mine = store.count("shows", "user_id", "1");
		MyCaiyixiuActivity activity = Robolectric.buildActivity(MyCaiyixiuActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.lv_me_caiyixiu);
		ListView rows = list.getRefreshableView();
		waitFor("first page", () -> rows(rows) == 10);
		assertEquals(store.byId("users", "1").getString("name"),
				((TextView) activity.findViewById(R.id.tv_caiyixiu_name)).getText().toString());
		pullUp(list);
		waitFor("second page", () -> rows(rows) == mine);

		// Builds the first data row after the headers. Its first image opens the pager, with that
		// show's first photo first in image_urls.
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		row.findViewById(R.id.rl_imagepage1).performClick();
		Intent pager = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(((MyCaiyixiu) adapterItem(rows, 0)).getPhoto1(), pager.getStringArrayListExtra("image_urls").get(0));

		// Storage is marked mounted before the background change begins.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity.findViewById(R.id.iv_caiyixiu_topbackground).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		// After the pick, the screen starts a crop for result with an "output" URI. No cropper
		// runs here, so the test writes the picture to that file itself and returns RESULT_OK with
		// no data.
		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
		Files.copy(picture().toPath(), cropped.toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
		waitFor("uploaded", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(store.file(store.byId("users", "1").getString("bgimg")));

		// The publish button opens the publishing screen.
		activity.findViewById(R.id.my_caiyixiu_fbphoto).performClick();
		assertEquals(PubtalentActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedLoadsStopTheSpinnerAndAShowWhoseFirstLoadFailedStillPages() throws Exception {
		login("1");
		MyCaiyixiuActivity mine = Robolectric.buildActivity(MyCaiyixiuActivity.class).setup().get();
		PullToRefreshListView myShows = (PullToRefreshListView) mine.findViewById(R.id.lv_me_caiyixiu);
		waitFor("my shows", () -> rows(myShows.getRefreshableView()) > 0);
		// The loads after failRequests are the failing ones this test checks.
		failRequests();
		// Puts the list into its refreshing state without scrolling, so the later check shows that
		// the failure ended it.
		myShows.setRefreshing(false);
		pullUp(myShows);
		// The failed page shows one toast and stops the spinner.
		waitFor("my shows failed", () -> ShadowToast.shownToastCount() == 1);
		assertFalse(myShows.isRefreshing());

		CaiyiquanDetailActivity detail = Robolectric.buildActivity(CaiyiquanDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CaiyiquanDetailActivity.class).putExtra("id", "1"))
				.setup().get();
		// The detail's first load fails too, giving the second toast.
		waitFor("show failed", () -> ShadowToast.shownToastCount() == 2);
		// Pointing URLUtil.MY_URL at the server's API lets the next request reach the backend
		// again.
		URLUtil.MY_URL = server.apiUrl();
		PullToRefreshListView comments = (PullToRefreshListView) detail.findViewById(R.id.lv_cy_detail);
		comments.setRefreshing(false);
		// Paging comments on a show whose first load failed still completes and stops refreshing.
		pullUp(comments);
		waitFor("more comments", () -> !comments.isRefreshing());
	}

	// ---- rules ----

	@Test
	public void myShowsAreGroupedByDay() throws Exception {
		login("2");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// One day in milliseconds, used to form yesterday's time.
		long day = 24L * 3600 * 1000;
		String today = f.format(new Date());
		addShow("2", "今天的", today, "0", false);
		addShow("2", "昨天的", f.format(new Date(System.currentTimeMillis() - day)), "0", false);
		// User 2 then has four shows: seed show 5 and these three.
		addShow("2", "同一天", "2015-06-24 08:00:00", "0", false);   // seed show 5 is 2015-06-24 21:05
		MyCaiyixiuActivity activity = Robolectric.buildActivity(MyCaiyixiuActivity.class).setup().get();
		ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.lv_me_caiyixiu)).getRefreshableView();
		waitFor("my shows", () -> rows(rows) == 4);
		// Rows are newest first. Today's row shows no labels and yesterday's shows "昨天". Seed show
		// 5 is the first row of 2015-06-24, so it shows "24" and "06月". The 08:00 show on the same
		// day is blank because the row above already named that day.
		String[][] labels = {{"", ""}, {"昨天", ""}, {"24", "06月"}, {"", ""}};
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i][0], text(rows, i, R.id.me_caiyixiu_day));
			assertEquals(labels[i][1], text(rows, i, R.id.me_caiyixiu_month));
		}
	}

	@Test
	public void aShowLooksLikedOnlyToItsLikers() throws Exception {
		login("2");   // seed: user 2 liked show 1
		// As a seeded liker, user 2 sees the like button orange.
		CaiyiquanDetailActivity liker = openShow("1");
		ImageView zan = (ImageView) liker.findViewById(R.id.circleImageView2);
		assertEquals(color(liker, R.color.orange), ((ColorDrawable) zan.getBackground()).getColor());

		login("3");
		// User 3 has not liked show 1, so the button is white.
		CaiyiquanDetailActivity other = openShow("1");
		zan = (ImageView) other.findViewById(R.id.circleImageView2);
		assertEquals(color(other, R.color.white), ((ColorDrawable) zan.getBackground()).getColor());

		// user 3 as the sixth liker has no avatar shown, yet sees the show liked and a tap takes the like back
		synchronized (store) {
			// insert returns the stored row with its new id.
			String zhao = store.insert("users", new JSONObject().put("name", "赵六").put("photo", "upload/u1.png"))
					.getString("id");
			for (String by : new String[] {"4", zhao, "3"}) {
				store.insert("praises", new JSONObject().put("show_id", "1").put("user_id", by)
						.put("create_time", Store.now()));
			}
		}
		CaiyiquanDetailActivity late = openShow("1");
		ImageView lateZan = (ImageView) late.findViewById(R.id.circleImageView2);
		// User 3's like is shown even though the five avatar slots are already filled by earlier
		// likers.
		assertEquals(color(late, R.color.orange), ((ColorDrawable) lateZan.getBackground()).getColor());
		lateZan.performClick();
		waitFor("unliked", () -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---- helpers ----

	/** A session for the user, as the login screen leaves it: the cookie and the saved user. */
	private void login(String userId) throws Exception {
		// Sets the server-side session; saveLoginUserInfo below stores the user the screens read
		// as the one logged in.
		TestBackend.logIn(userId);
		JSONObject row = store.byId("users", userId);
		User user = new User();
		user.setId(userId);
		user.setName(row.getString("name"));
		user.setNikename(row.getString("nickname"));
		user.setPhoto(row.getString("photo"));
		AppContext.saveLoginUserInfo(user, RuntimeEnvironment.getApplication());
	}

	/**
	 * Seeds one show with hot_spot "0" under the store lock and returns the id the store assigned.
	 * When pic is set, it also adds an 80 x 60 picture row pointing at the seeded upload.
	 */
	private String addShow(String userId, String disc, String time, String type, boolean pic) throws Exception {
		synchronized (store) {
			JSONObject show = store.insert("shows", new JSONObject().put("user_id", userId).put("disc", disc)
					.put("create_time", time).put("show_type", type).put("hot_spot", "0"));
			if (pic) {
				store.insert("show_pics", new JSONObject().put("show_id", show.getString("id"))
						.put("photo", "upload/s1.png").put("width", "80").put("height", "60"));
			}
			return show.getString("id");
		}
	}

	/** The ids of the shows of a type, newest first, as the lists should show them. */
	private List<String> expected(String type) {
		List<String> ids = new ArrayList<>();
		synchronized (store) {
			// The lock is held while the rows are read and sorted by create_time.
			for (JSONObject s : HomeActions.newestFirst(store.where("shows", "show_type", type), "create_time")) {
				ids.add(s.optString("id"));
			}
		}
		return ids;
	}

	private static List<String> ids(ListAdapter adapter) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every item must be a Caiyixiu, or the cast fails.
			ids.add(((Caiyixiu) adapter.getItem(i)).getId());
		}
		return ids;
	}

	/** Taps the bottom tab labelled 才艺圈 and returns the waterfall. */
	private static XListView openShowCircle(MyActivity activity) {
		// The tab's click listener sits on the label's parent. Idling the looper lets the tab
		// switch finish before the grid is looked up.
		View label = findText(activity.findViewById(R.id.tabs), "才艺圈");
		((View) label.getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (XListView) activity.findViewById(R.id.listview_cycricle_xiu);
	}

	private CaiyiquanDetailActivity openShow(String id) throws Exception {
		JSONObject show = store.byId("shows", id);
		JSONObject author = store.byId("users", show.getString("user_id"));
		// comments_num starts at "0", and the author's name and photo come from the show's user
		// row.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaiyiquanDetailActivity.class)
				.putExtra("id", id).putExtra("comments_num", "0").putExtra("name", author.getString("name"))
				.putExtra("peoplePhoto", author.getString("photo")).putExtra("photo", "upload/s1.png");
		CaiyiquanDetailActivity detail = Robolectric.buildActivity(CaiyiquanDetailActivity.class, intent).setup().get();
		TextView disc = (TextView) detail.findViewById(R.id.cy_detail_description);
		// The description matching the stored disc is the sign that the detail's answer has been
		// applied.
		waitFor("show", () -> show.optString("disc").equals(disc.getText().toString()));
		return detail;
	}

	/** The liker avatars shown in the header: one per liker, at most 5. */
	private void assertLikersShown(Activity detail) {
		// Counts the visible avatar slots. Six likers give min(5, 6) = 5.
		int shown = 0;
		for (int id : new int[] {R.id.cv_userphoto1, R.id.cv_userphoto2, R.id.cv_userphoto3, R.id.cv_userphoto4,
				R.id.cv_userphoto5}) {
			shown += detail.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(Math.min(5, store.count("praises", "show_id", "1")), shown);
	}

	private static int color(Activity a, int id) {
		return a.getResources().getColor(id);
	}

	/**
	 * Counts data rows only, and 0 while no adapter is set. An adapter of 12 with one header and
	 * one footer gives 10.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static Object adapterItem(ListView list, int row) {
		// The row is offset past the header views, so row 0 is the first data item.
		return list.getAdapter().getItem(list.getHeaderViewsCount() + row);
	}

	/** The text of a view in a row of the list (header views not counted). */
	private static String text(ListView list, int row, int id) {
		// Builds a fresh row view with no view to reuse, so the result does not depend on what is
		// on screen.
		View view = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** A drag of dy pixels on the view (positive: downwards). */
	private static void drag(View view, int dy) {
		// Sends DOWN and UP 100 ms apart at x 10, starting at y 300, with no MOVE events between
		// them.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
	}

	@SuppressWarnings("unchecked")
	private static void pullUp(PullToRefreshListView list) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list)).onPullUpToRefresh(list);
	}

	/**
	 * Depth-first search that returns the first TextView whose text matches, in child order, or
	 * null if none does.
	 */
	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A seeded 80 x 60 picture copied to a file, as the album or camera would leave it. */
	private static File picture() throws Exception {
		// The temp file is removed when the JVM exits. The seeded picture is read from the
		// classpath at /backend/upload/s1.png.
		File file = File.createTempFile("show", ".png");
		file.deleteOnExit();
		try (InputStream in = ShowTest.class.getResourceAsStream("/backend/upload/s1.png")) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file;
	}
}
