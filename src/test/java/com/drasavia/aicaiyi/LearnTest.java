/*
 * Covers the learning side of the app against the backend store: category tabs and course grid,
 * paged teacher lists, the teacher page with its tabs and slot grid, paged and filtered comments,
 * failed or unreadable answers, search history and the chat entry. Tests build activities under
 * Robolectric, wait for asynchronous loads, and compare adapter counts and texts with the store.
 * Paging is driven by reading the pull-to-refresh listener through reflection and calling it.
 * Failures come from failRequests or from pointing URLUtil.MY_URL at an address that answers
 * something other than JSON, restored afterwards.
 */
package com.drasavia.aicaiyi;

import static com.drasavia.aicaiyi.TestBackend.assertRecycledRowShows;
import static com.drasavia.aicaiyi.TestBackend.failRequests;
import static com.drasavia.aicaiyi.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavia.aicaiyi.sample.MyActivity;
import com.drasavia.aicaiyi.userinfo.MyCaiyixiuLoginActivity;
import com.drasavia.aicaiyi.utils.ImagePagerActivity;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.drasavia.aicaiyi.xuecaiyi.CourseSearchActivity;
import com.drasavia.aicaiyi.xuecaiyi.TeacherCommentActivity;
import com.drasavia.aicaiyi.xuecaiyi.TeacherDetailActivity;
import com.drasavia.aicaiyi.xuecaiyi.TeacherlistActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {
	private BackendServer server;

	@Before
	public void setUp() {
		server = TestBackend.start();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Rows of a pull-to-refresh list, without its own header/footer views. */
	private static int rows(PullToRefreshListView list) {
		// Header and footer views are subtracted because the refreshable view's adapter counts
		// them together with the data rows.
		ListView lv = list.getRefreshableView();
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/**
	 * Reads the private mOnRefreshListener2 field and calls its pull-up or pull-down method
	 * directly, starting a next-page or first-page load without a gesture.
	 */
	@SuppressWarnings("unchecked")
	private static void pull(PullToRefreshListView list, boolean up) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list);
		if (up) {
			l.onPullUpToRefresh(list);
		} else {
			l.onPullDownToRefresh(list);
		}
	}

	/**
	 * Extras for teacher 3. The detail and chat checks compare the extras those screens pass on
	 * against these values.
	 */
	private static Intent teacherIntent() {
		return new Intent().putExtra("teacher_id", "3").putExtra("teacher_name", "张琴").putExtra("username", "acy3");
	}

	/** Adds n courses of kind couclass 1 for teacher 4. */
	private void addCourses(int n) throws Exception {
		// Each copy starts from course 1's JSON text, so course 1 itself is unchanged, with its id
		// emptied and teacher 4 set.
		synchronized (server.store()) {
			JSONObject seed = server.store().byId("courses", "1");
			for (int i = 0; i < n; i++) {
				JSONObject c = new JSONObject(seed.toString()).put("id", "").put("teacher_id", "4")
						.put("course_name", "钢琴课" + i);
				server.store().insert("courses", c);
			}
		}
	}

	@Test
	public void homeCircleOpensLearnTabWithCategoriesSubclassesAndCourseGrid() {
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		// The home circle switches to the learn tab, whose views exist only after that, hence the
		// wait before looking them up.
		activity.findViewById(R.id.index_arts).performClick();
		waitFor("learn tab", () -> activity.findViewById(R.id.gv_category) != null);
		final ListView subclasses = (ListView) activity.findViewById(R.id.lv_category);
		final GridView grid = (GridView) activity.findViewById(R.id.gv_category);
		// The first category is selected at start, with three courses in its grid and two
		// subclasses in its list.
		waitFor("course grid", () -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 3);
		assertEquals("音乐", text(activity, R.id.textView_xuecaiyi_yinyue));
		assertEquals("美术", text(activity, R.id.textView_xuecaiyi_meishu));
		assertEquals("体育", text(activity, R.id.textView_xuecaiyi_tiyu));
		assertTrue(activity.findViewById(R.id.xuecaiyi_title_yinyue).isSelected());
		assertEquals(2, subclasses.getAdapter().getCount());
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("钢琴", ((TextView) cell.findViewById(R.id.tv_subcourse_name)).getText().toString());

		// 美术: its subclasses; a subclass row fills the grid with its courses
		activity.findViewById(R.id.xuecaiyi_title_meishu).performClick();
		waitFor("art subclasses", () -> "绘画".equals(((TextView) subclasses.getAdapter().getView(0, null, subclasses)
				.findViewById(R.id.tv_category)).getText().toString()));
		// Clicking subclass 1 of the art category reloads the grid, whose count must equal the
		// couclasses stored under subclass 4.
		subclasses.performItemClick(subclasses.getAdapter().getView(1, null, subclasses), 1, 1);
		waitFor("calligraphy grid", () -> grid.getVisibility() == View.VISIBLE
				&& "硬笔书法".equals(((TextView) grid.getAdapter().getView(0, null, grid)
						.findViewById(R.id.tv_subcourse_name)).getText().toString()));
		assertEquals(server.store().where("couclasses", "subclass_id", "4").size(), grid.getAdapter().getCount());
	}

	@Test
	public void courseCellOpensPagedTeacherListAndARowOpensTheTeacherPage() throws Exception {
		// Eleven extra courses for teacher 4 make 13 rows for couclass 1: 10 on page 1 and 3 on
		// page 2. User 4's photo is emptied for the placeholder check.
		addCourses(11);
		server.store().byId("users", "4").put("photo", "");
		MyActivity home = Robolectric.buildActivity(MyActivity.class).setup().get();
		home.findViewById(R.id.index_music).performClick();
		waitFor("learn tab", () -> home.findViewById(R.id.gv_category) != null);
		final GridView grid = (GridView) home.findViewById(R.id.gv_category);
		waitFor("course grid", () -> grid.getVisibility() == View.VISIBLE);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals("1", intent.getStringExtra("couclass_id"));

		TeacherlistActivity activity = Robolectric.buildActivity(TeacherlistActivity.class, intent).setup().get();
		assertEquals("钢琴", text(activity, R.id.xuecaiyi_title_middle));
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.lv_teacher_list);
		waitFor("page 1", () -> rows(list) == 10);
		pull(list, true);
		waitFor("page 2", () -> rows(list) == 13);
		// A pull down reloads page 1 and replaces the rows instead of adding to them, so the count
		// goes back to 10.
		pull(list, false);
		waitFor("page 1 again", () -> rows(list) == 10);

		ListView lv = list.getRefreshableView();
		// rows 0 and 1 are teacher 3's courses, row 2 one of teacher 4's, who has no photo
		assertRecycledRowShows(lv, lv.getHeaderViewsCount(), lv.getHeaderViewsCount() + 2,
				R.id.item_xuecaiyi_teacher_image, R.drawable.default_avatar);
		// The row is built straight from the wrapped adapter, past the header view wrapper, so
		// index 0 is the first data row.
		View row = ((ListAdapter) ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter())
				.getView(0, null, lv);
		// the row shows the teacher's class count (mode_num), not the class_mode flag
		JSONObject teacher = server.store().byId("teachers", "3");
		// mode_num comes from the backend's own teacherCard, so the expected count follows the
		// store.
		String modeNum = backend.HomeActions.teacherCard(server.store(), teacher).getString("mode_num");
		assertTrue(((TextView) row.findViewById(R.id.item_xuecaiyi_teacher_sanxiang)).getText().toString()
				.endsWith(modeNum + "个班级"));
		// The click carries list position 1 and id 0. The started intent must carry the teacher
		// extras from the store.
		lv.performItemClick(row, 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(TeacherDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("teacher_id"));
		assertEquals("张琴", detail.getStringExtra("teacher_name"));
		assertEquals("acy3", detail.getStringExtra("username"));
	}

	@Test
	public void teacherPageShowsCoursesSlotsCommentProfileAndShows() {
		TeacherDetailActivity activity = Robolectric.buildActivity(TeacherDetailActivity.class, teacherIntent())
				.setup().get();
		final ListView courses = (ListView) activity.findViewById(R.id.lv_detail_course);
		final GridView slots = (GridView) activity.findViewById(R.id.gv_xuecaiyi_detail_course);
		// Waits for every part of the first tab: two courses, the slot grid, the summary line and
		// the comment count.
		waitFor("courses and summary", () -> courses.getAdapter().getCount() == 2 && slots.getAdapter() != null
				&& text(activity, R.id.xuecaiyi_detail_comprehensive).length() > 0
				&& text(activity, R.id.parentscomment).equals("家长点评(1)"));
		JSONObject card = backend.HomeActions.teacherCard(server.store(), server.store().byId("teachers", "3"));
		assertEquals(card.optString("score_num"), text(activity, R.id.xuecaiyi_detail_score));
		// The summary joins teaching years, the certification and class counts from teacherCard,
		// and the single seeded comment.
		assertEquals("8年教龄 | " + card.optString("admit_num") + "项认证 | 1条评价 | " + card.optString("mode_num") + "个班课",
				text(activity, R.id.xuecaiyi_detail_comprehensive));
		assertEquals("小明", text(activity, R.id.xuecaiyi_detail_comment_name));
		assertEquals("老师很耐心，孩子进步很快。", text(activity, R.id.xuecaiyi_detail_comment_content));

		// the profile tab
		activity.findViewById(R.id.rl_xuecaiyi_detail_manager).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_detail2).getVisibility());
		final ListView experiences = (ListView) activity.findViewById(R.id.lv_xuecaiyi_detail_keyan);
		final ListView shares = (ListView) activity.findViewById(R.id.lv_xuecaiyi_detail_share);
		waitFor("experiences and achievements", () -> experiences.getAdapter() != null && shares.getAdapter() != null);
		assertEquals(2, experiences.getAdapter().getCount());
		assertEquals("2007年09月-2010年06月", ((TextView) experiences.getAdapter().getView(0, null, experiences)
				.findViewById(R.id.experience_date)).getText().toString());
		assertEquals("学生获市钢琴比赛一等奖", ((TextView) shares.getAdapter().getView(0, null, shares)
				.findViewById(R.id.share_title)).getText().toString());
		assertEquals("教师简介:" + card.optString("introduction"), text(activity, R.id.xuecaiyi_detail_teacher));

		// the 才艺秀 tab: the teacher's shows, once each however often it is opened
		int shows = server.store().where("shows", "user_id", "3").size();
		final ListView showList = (ListView) activity.findViewById(R.id.ll4);
		// The tab is clicked twice, so two loads may answer, and the list must still hold each
		// show exactly once.
		activity.findViewById(R.id.rl_xuecaiyi_detail_caiyixiu).performClick();
		activity.findViewById(R.id.rl_xuecaiyi_detail_caiyixiu).performClick();
		waitFor("shows", () -> showList.getAdapter() != null && showList.getAdapter().getCount() >= shows);
		// The sleep lets the remaining answers arrive, and the waitFor with a condition that
		// already holds gives their results a turn before the count is checked.
		try {
			Thread.sleep(1000); // the answers to the other two loads
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		waitFor("all answers", () -> true);
		assertEquals(shows, showList.getAdapter().getCount());
		View row = showList.getAdapter().getView(0, null, showList);
		// rl_imagepage2 opens the image pager with the first show's two image URLs.
		row.findViewById(R.id.rl_imagepage2).performClick();
		Intent pager = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(2, pager.getStringArrayListExtra("image_urls").size());
	}

	@Test
	public void weekFlagsOfAllCoursesAreJoinedIntoTheSlotGrid() {
		TeacherDetailActivity activity = Robolectric.buildActivity(TeacherDetailActivity.class, teacherIntent())
				.setup().get();
		final GridView slots = (GridView) activity.findViewById(R.id.gv_xuecaiyi_detail_course);
		waitFor("slot grid", () -> slots.getAdapter() != null);
		// 28 cells: 7 day headers, the first reading 周一, then 21 slots.
		assertEquals(28, slots.getAdapter().getCount());
		assertEquals("周一", ((TextView) slots.getAdapter().getView(0, null, slots)).getText().toString());
		int[] offered = {R.drawable.confrim_ke1, R.drawable.confrim_ke2, R.drawable.confrim_ke3};
		int[] not = {R.drawable.unclick_moning, R.drawable.unclick_afternoon, R.drawable.unclick_eveing};
		List<JSONObject> courses = server.store().where("courses", "teacher_id", "3");
		// Slot j is offered when any of the teacher's courses has 1 at index j of its week string.
		// j / 7 picks the morning, afternoon or evening drawables and j % 7 the day, so j = 8 is
		// the second day's afternoon.
		for (int j = 0; j < 21; j++) {
			boolean any = false;
			for (JSONObject c : courses) {
				any |= "1".equals(c.optString("week").split(",")[j]);
			}
			ImageView cell = (ImageView) slots.getAdapter().getView(7 + j, null, slots);
			assertEquals("slot " + j, any ? offered[j / 7] : not[j / 7],
					shadowOf(cell.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void commentsShowScoresAndPageAndTheGradeTabsStartAtPageOne() throws Exception {
		synchronized (server.store()) {
			// Twelve evaluations with grade i % 3 + 1 add 4 of each grade. With the seeded one
			// that makes 13 in all, and the asserted 好评(5) and 中评(4) counts.
			for (int i = 0; i < 12; i++) {
				server.store().insert("evaluations", new JSONObject().put("orders_id", "1").put("teacher_id", "3")
						.put("user_id", "2").put("comments", "评价" + i).put("score1", "4").put("score2", "4")
						.put("score3", "4").put("grade", String.valueOf(i % 3 + 1))
						.put("comm_time", String.format("2015-07-%02d 10:00:00", i + 1)));
			}
		}
		// The comment screen gets only teacher_id, while the teacher page before it got the full
		// teacherIntent.
		Intent intent = new Intent().putExtra("teacher_id", "3");
		TeacherDetailActivity detail = Robolectric.buildActivity(TeacherDetailActivity.class, teacherIntent())
				.setup().get();
		detail.findViewById(R.id.xuecaiyi_detail_comment_chakan).performClick();
		assertEquals(TeacherCommentActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		TeacherCommentActivity activity = Robolectric.buildActivity(TeacherCommentActivity.class, intent).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.lv_teacher_comment_list);
		waitFor("page 1", () -> rows(list) == 10);
		assertEquals("家长点评", text(activity, R.id.app_title_threeid));
		assertEquals("(共13人评价)", text(activity, R.id.teacher_comment_num));
		assertEquals("好评(5)", ((Button) activity.findViewById(R.id.bt_hao_comment)).getText().toString());
		assertEquals("中评(4)", ((Button) activity.findViewById(R.id.bt_zhong_comment)).getText().toString());
		pull(list, true);
		// After the second page: 10 plus the remaining 3.
		waitFor("page 2", () -> rows(list) == 13);

		// The 中评 tab reloads from page 1 with only the 4 grade-2 entries. Each row's text is
		// looked up in the store to confirm its grade.
		activity.findViewById(R.id.bt_zhong_comment).performClick();
		waitFor("中评", () -> rows(list) == 4);
		assertTrue(activity.findViewById(R.id.bt_zhong_comment).isSelected());
		ListView lv = list.getRefreshableView();
		for (int i = 0; i < 4; i++) {
			View row = lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
			String dis = ((TextView) row.findViewById(R.id.item_xue_teacher_comment_dis)).getText().toString();
			assertEquals("2", server.store().first("evaluations", "comments", dis).getString("grade"));
		}
		// 全部 goes back to page 1 of all comments, 10 rows, not the 13 loaded earlier.
		activity.findViewById(R.id.bt_all_comment).performClick();
		waitFor("全部", () -> rows(list) == 10);
	}

	@Test
	public void failedLoadsStopTheSpinnerAndKeepThePage() throws Exception {
		addCourses(11);
		Intent intent = new Intent().putExtra("couclass_id", "1").putExtra("couclass", "钢琴");
		TeacherlistActivity teachers = Robolectric.buildActivity(TeacherlistActivity.class, intent).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) teachers.findViewById(R.id.lv_teacher_list);
		waitFor("page 1", () -> rows(list) == 10);
		TeacherCommentActivity comments = Robolectric.buildActivity(TeacherCommentActivity.class,
				new Intent().putExtra("teacher_id", "3")).setup().get();
		PullToRefreshListView clist = (PullToRefreshListView) comments.findViewById(R.id.lv_teacher_comment_list);
		waitFor("comments", () -> rows(clist) == 1);

		// MY_URL is saved here and put back after the failing pulls.
		String good = URLUtil.MY_URL;
		failRequests();
		for (PullToRefreshListView l : new PullToRefreshListView[] {list, clist}) {
			// setRefreshing(false) puts the list into the refreshing state without scrolling, so
			// isRefreshing afterwards shows whether the failure handler stopped it. The toast is
			// reset so that the failure toast seen belongs to this list.
			ShadowToast.reset();
			l.setRefreshing(false);
			pull(l, true);
			waitFor("failure", () -> "数据解析异常".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(l.isRefreshing());
		}
		URLUtil.MY_URL = good;
		// The failed pull did not advance the page, so the next pull up still brings page 2 and 13
		// rows.
		pull(list, true);
		waitFor("page 2 after the failed one", () -> rows(list) == 13);
	}

	@Test
	public void unreadableAnswersEmptyTheTeacherPageListsAndCommentsWithoutScoresStillLoad() throws Exception {
		TeacherDetailActivity detail = Robolectric.buildActivity(TeacherDetailActivity.class, teacherIntent())
				.setup().get();
		ListView courses = (ListView) detail.findViewById(R.id.lv_detail_course);
		ListView shows = (ListView) detail.findViewById(R.id.ll4);
		String good = URLUtil.MY_URL;
		// The trailing ? turns whatever the app appends to MY_URL into a query string, so every
		// request still fetches the image.
		String picture = server.imageUrl() + "upload/c1.png?"; // answers a picture, not JSON
		waitFor("courses", () -> courses.getChildCount() == 2);
		URLUtil.MY_URL = picture;
		// Reloading the courses tab with an unreadable answer must clear the two rows shown before
		// rather than keep them.
		detail.findViewById(R.id.rl_xuecaiyi_detail_kechen).performClick();
		waitFor("no stale courses", () -> courses.getChildCount() == 0);

		URLUtil.MY_URL = good;
		detail.findViewById(R.id.rl_xuecaiyi_detail_caiyixiu).performClick();
		waitFor("shows", () -> shows.getChildCount() > 0);
		URLUtil.MY_URL = picture;
		detail.findViewById(R.id.rl_xuecaiyi_detail_caiyixiu).performClick();
		waitFor("no stale shows", () -> shows.getChildCount() == 0);

		// a teacher the server does not know: no score summary
		URLUtil.MY_URL = good;
		TeacherCommentActivity none = Robolectric.buildActivity(TeacherCommentActivity.class,
				new Intent().putExtra("teacher_id", "99")).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) none.findViewById(R.id.lv_teacher_comment_list);
		// The pull down for teacher 99 must still end the refresh and leave no rows.
		list.setRefreshing(false);
		pull(list, false);
		waitFor("answer", () -> !list.isRefreshing());
		assertEquals(0, rows(list));
	}

	@Test
	public void searchFromHomeKeepsHistoryAndOpensTheTeacherPage() {
		MyActivity home = Robolectric.buildActivity(MyActivity.class).setup().get();
		home.findViewById(R.id.bt_index_search_teacher111111).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(CourseSearchActivity.class.getName(), intent.getComponent().getClassName());
		CourseSearchActivity activity = Robolectric.buildActivity(CourseSearchActivity.class, intent).setup().get();
		EditText box = (EditText) activity.findViewById(R.id.et_search);
		final ListView list = (ListView) activity.findViewById(R.id.auto_listview);

		// an empty keyword is refused and not kept
		activity.findViewById(R.id.tv_search).performClick();
		assertEquals("请输入课程或老师", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());

		// Searching the keyword gives two results, and the clear-record button is hidden while the
		// results show.
		box.setText("钢琴");
		activity.findViewById(R.id.iv_search).performClick();
		waitFor("results", () -> list.getAdapter().getCount() == 2
				&& activity.findViewById(R.id.bt_clear_record).getVisibility() == View.GONE);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("钢琴一对一", ((TextView) row.findViewById(R.id.item_xuecaiyi_teacher_admit)).getText().toString());
		list.performItemClick(row, 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(TeacherDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("teacher_id"));
		assertEquals("张琴", detail.getStringExtra("teacher_name"));
		assertEquals("acy3", detail.getStringExtra("username"));

		// the keyword is kept, also for the next visit; 清除记录 empties it
		CourseSearchActivity again = Robolectric.buildActivity(CourseSearchActivity.class, intent).setup().get();
		ListView history = (ListView) again.findViewById(R.id.auto_listview);
		// A new screen shows the kept keyword as its first history item, so the history outlives
		// the activity. After clearing, a third screen also starts empty.
		assertEquals("钢琴", history.getAdapter().getItem(0));
		again.findViewById(R.id.bt_clear_record).performClick();
		assertEquals(0, history.getAdapter().getCount());
		assertEquals(0, Robolectric.buildActivity(CourseSearchActivity.class, intent).setup().get()
				.<ListView>findViewById(R.id.auto_listview).getAdapter().getCount());
	}

	@Test
	public void onlineChatNeedsTheChatLoginAndOtherwiseOnlyOpensTheLoginScreen() {
		TeacherDetailActivity activity = Robolectric.buildActivity(TeacherDetailActivity.class, teacherIntent())
				.setup().get();
		final ListView courses = (ListView) activity.findViewById(R.id.lv_detail_course);
		waitFor("courses", () -> courses.getAdapter().getCount() == 2);

		// Without stored chat credentials the online button only opens the login screen, and no
		// second activity follows it.
		activity.findViewById(R.id.rl_xuecaiyi_detail_online).performClick();
		assertEquals(MyCaiyixiuLoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Credentials in the huanxin preferences make the same click open the chat with teacher
		// 3's username, name and photo path.
		activity.getSharedPreferences("huanxin", 0).edit().putString("loginName", "acy1")
				.putString("loginPassword", "acy1").commit();
		activity.findViewById(R.id.rl_xuecaiyi_detail_online).performClick();
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("acy3", chat.getStringExtra("userId"));
		assertEquals("张琴", chat.getStringExtra("teacher_name"));
		assertEquals("upload/u3.png", chat.getStringExtra("photo"));
	}
}
