/*
 * Checks the home tab against the backend store: the teacher and student counts, the hot-show list
 * and the ace-teacher grid, rows without a photo, and opening a hot show with paged comments. Each
 * test builds the home activity and waits for its first load. It then compares adapters and texts
 * with counts taken from the store's own tables.
 */
package com.drasavia.aicaiyi;

import static com.drasavia.aicaiyi.TestBackend.assertRecycledRowShows;
import static com.drasavia.aicaiyi.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavia.aicaiyi.caiyiquan.CaiyiquanDetailActivity;
import com.drasavia.aicaiyi.sample.MyActivity;
import com.easemob.chatuidemo.activity.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private BackendServer server;

	@Before
	public void setUp() {
		server = TestBackend.start();
	}

	@Test
	public void homeTabShowsCountsAndListsFromTheStore() {
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		final ListView shows = (ListView) activity.findViewById(R.id.index_caiyixiu);
		waitFor("home info", () -> shows.getAdapter().getCount() > 0);
		int teachers = server.store().table("teachers").size();
		// Students are counted as all users minus the teachers, the same split the home text is
		// checked against.
		int students = server.store().table("users").size() - teachers;
		assertEquals(String.valueOf(teachers),
				((TextView) activity.findViewById(R.id.index_teacher_num)).getText().toString());
		assertEquals("共有学生" + students + "名",
				((TextView) activity.findViewById(R.id.index_student)).getText().toString());
		// Only shows with hot_spot 1 are listed, and only teachers with ace 1 fill the grid.
		assertEquals(server.store().where("shows", "hot_spot", "1").size(), shows.getAdapter().getCount());
		assertEquals(server.store().where("teachers", "ace", "1").size(),
				((GridView) activity.findViewById(R.id.index_gridview)).getAdapter().getCount());

		activity.findViewById(R.id.iv_index_message).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeRowsWithoutAPhotoShowThePlaceholderNotAnotherRowsPicture() throws Exception {
		synchronized (server.store()) {
			// User 4 loses its photo and a hot show without a picture is added, both under the
			// store's lock and before the activity loads.
			server.store().byId("users", "4").put("photo", "");
			server.store().insert("shows", new JSONObject().put("user_id", "1").put("disc", "没有图片")
					.put("create_time", "2015-06-25 10:00:00").put("show_type", "0").put("hot_spot", "1"));
		}
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		final ListView shows = (ListView) activity.findViewById(R.id.index_caiyixiu);
		final GridView teachers = (GridView) activity.findViewById(R.id.index_gridview);
		waitFor("home info", () -> shows.getAdapter().getCount() > 0);
		// the newest hot show (row 0) has no picture; the ace teachers are 3 (with a photo) and 4 (without)
		assertRecycledRowShows(shows, 1, 0, R.id.me_cycriclemessage_image, R.drawable.default_image);
		assertRecycledRowShows(teachers, 0, 1, R.id.index_teacher_photo, R.drawable.default_avatar);
	}

	@Test
	public void hotShowOpensWithItsCommentsAndPagesOnPullUp() throws Exception {
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		final ListView shows = (ListView) activity.findViewById(R.id.index_caiyixiu);
		waitFor("home info", () -> shows.getAdapter().getCount() > 0);
		shows.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The show's id comes from the intent that the click started. Eleven comments are added to
		// it, so the total runs past a first page of 10.
		String id = intent.getStringExtra("id");
		synchronized (server.store()) {
			for (int i = 0; i < 11; i++) {
				server.store().insert("show_comments", new JSONObject().put("show_id", id)
						.put("user_id", "1").put("disc", "评论" + i).put("comment_time", "2026-12-01 10:00:00"));
			}
		}
		int comments = server.store().where("show_comments", "show_id", id).size();

		CaiyiquanDetailActivity detail = Robolectric.buildActivity(CaiyiquanDetailActivity.class, intent)
				.setup().get();
		PullToRefreshListView list = (PullToRefreshListView) detail.findViewById(R.id.lv_cy_detail);
		// the comment rows follow the list's own header views
		final ListView rows = list.getRefreshableView();
		// Pages hold up to 10 comments: the first load shows min(10, total), and after a pull up
		// the list shows min(20, total).
		waitFor("first page", () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount()
				- rows.getFooterViewsCount() == Math.min(10, comments));
		TextView text = (TextView) detail.findViewById(R.id.cy_detail_description);
		assertEquals(server.store().byId("shows", id).getString("disc"), text.getText().toString());

		// The refresh listener is read by reflection from PullToRefreshBase's private field and
		// called directly, which starts the pull-up load without a touch gesture.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list)).onPullUpToRefresh(list);
		waitFor("second page", () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount()
					- rows.getFooterViewsCount() == Math.min(20, comments));
	}
}
