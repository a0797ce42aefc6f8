/*
 * Robolectric tests of buying a course, paying for it, listing student and teacher orders,
 * evaluating an order and managing class people (the students an order is booked for). Each test
 * runs against the in-process backend from TestBackend. It checks the screens through views,
 * toasts and started intents, and it checks the stored rows through server.store(). Rows are
 * seeded straight into the store with insertOrder, so the list tests know the exact totals.
 * PayService answers every payment as unpaid unless a test switches it to paid, and tearDown
 * switches it back. The order adapters are also tested directly on parsed JSON, so status labels
 * and row recycling are checked without a network round trip.
 */
package com.drasavia.aicaiyi;

import static com.drasavia.aicaiyi.TestBackend.failRequests;
import static com.drasavia.aicaiyi.TestBackend.logIn;
import static com.drasavia.aicaiyi.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.drasavia.aicaiyi.adapter.OrderStudentAdapter;
import com.drasavia.aicaiyi.adapter.OrderTeacherAdapter;
import com.drasavia.aicaiyi.sample.MyActivity;
import com.drasavia.aicaiyi.userinfo.MyAddClassActivity;
import com.drasavia.aicaiyi.userinfo.MyClassPeopleActivity;
import com.drasavia.aicaiyi.userinfo.MyCourseEvaluationActivity;
import com.drasavia.aicaiyi.userinfo.MySeeOrder;
import com.drasavia.aicaiyi.userinfo.MyStudentOrderActivity;
import com.drasavia.aicaiyi.userinfo.MyStudentResume;
import com.drasavia.aicaiyi.userinfo.MyTeacherOrderActivity;
import com.drasavia.aicaiyi.vo.CourseOrder;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.drasavia.aicaiyi.xuecaiyi.CourseBuyActivity;
import com.drasavia.aicaiyi.xuecaiyi.CoursePaylActivity;
import com.drasavia.aicaiyi.xuecaiyi.PaySuccessActivity;
import com.drasavia.aicaiyi.xuecaiyi.TeacherDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import pay.PayService;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	/**
	 * Twenty-one comma-separated slot flags with only slot 5 set. The pay screen shows this as
	 * 上课时间:周六上午. The asserted labels fit slot i meaning period i / 7 (morning, afternoon, evening)
	 * of weekday i % 7. For example, slot 20 is 周日晚上 and slot 8 is 周二下午.
	 */
	private static final String WEEK = "0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
	/**
	 * The backend started for each test; the tests read and seed its store directly.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		server = TestBackend.start();
	}

	@After
	public void tearDown() {
		// answerPaid is shared static state, so a test that switches it to paid would otherwise
		// leak into the next test's unpaid expectations.
		PayService.answerPaid(false);
	}

	@Test
	public void buyFromTheTeacherPageChoosesCourseRoomSlotsAndCount() {
		Intent page = new Intent(RuntimeEnvironment.getApplication(), TeacherDetailActivity.class)
				.putExtra("teacher_id", "4").putExtra("teacher_name", "赵老师").putExtra("username", "acy4");
		TeacherDetailActivity detail = Robolectric.buildActivity(TeacherDetailActivity.class, page).setup().get();
		ListView courses = (ListView) detail.findViewById(R.id.lv_detail_course);
		// The teacher page must have loaded its two courses before the buy screen opens, or the
		// buy screen finds nothing to offer.
		waitFor("teacher courses", () -> courses.getAdapter().getCount() == 2);
		detail.findViewById(R.id.rl_xuecaiyi_detail_buy).performClick();
		CourseBuyActivity buy = Robolectric.buildActivity(CourseBuyActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) buy.findViewById(R.id.gv_xuecaiyi_buy_course);

		// 一对一 finds the teacher's one-to-one courses once they have arrived
		waitFor("courses to buy", () -> {
			// Each poll resets the toasts and taps 一对一 again. Once the courses have arrived, the
			// tap raises no toast and the loop ends.
			ShadowToast.reset();
			buy.findViewById(R.id.rl_xuecaiyi_buycourse_onetoone).performClick();
			return ShadowToast.shownToastCount() == 0;
		});
		// before a course is chosen, + and − change only the count
		buy.findViewById(R.id.cv_buy_add).performClick();
		assertEquals("1", text(buy, R.id.et_buy_num));
		buy.findViewById(R.id.cv_buy_reduction).performClick();
		assertEquals("0", text(buy, R.id.et_buy_num));
		chooseCourse(buy, 0);
		assertEquals("素描一对一", text(buy, R.id.tv_value));
		// A course and a count alone are not enough; confirming without a room option is refused
		// with a toast.
		buy.findViewById(R.id.rl_comfrim_charge).performClick();
		assertEquals("请选择课程类型", ShadowToast.getTextOfLatestToast());
		// both offered room options can be ticked
		buy.findViewById(R.id.xuecaiyi_buy_teacher).performClick();
		buy.findViewById(R.id.xuecaiyi_buy_xieshang).performClick();
		assertEquals(View.VISIBLE, buy.findViewById(R.id.iv_xuecaiyi_buy_selected2).getVisibility());
		assertEquals(View.VISIBLE, buy.findViewById(R.id.iv_xuecaiyi_buy_selected3).getVisibility());
		// Slot 14 sits in grid cell 21, after the seven weekday headers.
		tapSlot(grid, 14);
		((EditText) buy.findViewById(R.id.et_buy_num)).setText("2");
		// Two of the first course cost 240, so one costs 120. The + button then raises the count
		// to 3 and the total to 360.
		assertEquals("总价：￥240", text(buy, R.id.tv_xuecaiyi_buy_price));
		buy.findViewById(R.id.cv_buy_add).performClick();
		assertEquals("3", text(buy, R.id.et_buy_num));
		assertEquals("总价：￥360", text(buy, R.id.tv_xuecaiyi_buy_price));

		// another course: the total follows, the room options and slots start again
		buy.findViewById(R.id.rl_xuecaiyi_buycourse_onetomany).performClick();
		chooseCourse(buy, 0);
		// The count of 3 is kept across the switch, so 180 means this course costs 60 each. The
		// room ticks are cleared, so confirming is refused again.
		assertEquals("总价：￥180", text(buy, R.id.tv_xuecaiyi_buy_price));
		assertEquals(View.GONE, buy.findViewById(R.id.iv_xuecaiyi_buy_selected2).getVisibility());
		buy.findViewById(R.id.rl_comfrim_charge).performClick();
		assertEquals("请选择课程类型", ShadowToast.getTextOfLatestToast());
		buy.findViewById(R.id.xuecaiyi_buy_student).performClick();
		tapSlot(grid, 12);
		buy.findViewById(R.id.rl_comfrim_charge).performClick();
		Intent pay = shadowOf(buy).getNextStartedActivity();
		assertEquals(CoursePaylActivity.class.getName(), pay.getComponent().getClassName());
		// The pay intent carries course 3, count 3, total 180 and single price 60. Its room flags
		// read 1 for the teacher's room (the student option's view) and 0 for the other two
		// options.
		assertEquals("3|3|180|60|1|0|0", String.join("|", pay.getStringExtra("couse_id"),
				String.valueOf(pay.getIntExtra("num", 0)), String.valueOf(pay.getIntExtra("price", 0)),
				pay.getStringExtra("singlePrice"), pay.getStringExtra("in_teacher_room"),
				pay.getStringExtra("in_student_room"), pay.getStringExtra("negotiation")));
		assertEquals(slot(12), pay.getStringExtra("week"));
	}

	@Test
	public void withoutTheTeachersCoursesBuyAndChatWaitAndTheDropDownStaysShut() throws Exception {
		// From here on, requests fail, so the teacher page never gets its courses.
		failRequests();
		Intent page = new Intent().putExtra("teacher_id", "4").putExtra("teacher_name", "赵老师").putExtra("username", "acy4");
		TeacherDetailActivity detail = Robolectric.buildActivity(TeacherDetailActivity.class, page).setup().get();
		// Stores chat login details in the "huanxin" preferences so the online button's test is
		// not cut short by a missing login. With no courses, neither button may start a screen.
		detail.getSharedPreferences("huanxin", 0).edit().putString("loginName", "acy1")
				.putString("loginPassword", "acy1").commit();
		waitFor("failed loads", () -> ShadowToast.shownToastCount() > 0);
		detail.findViewById(R.id.rl_xuecaiyi_detail_buy).performClick();
		detail.findViewById(R.id.rl_xuecaiyi_detail_online).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());

		CourseBuyActivity buy = Robolectric.buildActivity(CourseBuyActivity.class,
				new Intent().putExtra("teacher_id", "4")).setup().get();
		// With no courses loaded, the drop-down opens no popup, while the count buttons still
		// work.
		buy.findViewById(R.id.bt_dropdown).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		buy.findViewById(R.id.cv_buy_add).performClick();
		assertEquals("1", text(buy, R.id.et_buy_num));
	}

	@Test
	public void payAnswersUnpaidAndTheOrderWaitsInMyOrders() {
		// Logs in as user 1; the backend seeds this user's class people and orders.
		logIn("1");
		// the extras the buy screen sends (num an int)
		Intent buy = new Intent(RuntimeEnvironment.getApplication(), CoursePaylActivity.class)
				.putExtra("couse_id", "1").putExtra("courseName", "钢琴一对一").putExtra("in_teacher_room", "0")
				.putExtra("in_student_room", "1").putExtra("negotiation", "0").putExtra("num", 2)
				.putExtra("price", 300).putExtra("singlePrice", "150").putExtra("week", WEEK)
				.putExtra("name", "王老师").putExtra("phone", "13900000003");
		CoursePaylActivity pay = Robolectric.buildActivity(CoursePaylActivity.class, buy).setup().get();
		// The pay screen decodes WEEK into its time label and shows the total from the price extra
		// as it stands.
		assertEquals("上课时间:周六上午\t", text(pay, R.id.pay_teacher_time));
		assertEquals("总价：￥300", text(pay, R.id.tv_xuecaiyi_pay_price));
		pay.findViewById(R.id.rl_comfrim_pay).performClick();
		assertEquals("请选择上课人", ShadowToast.getTextOfLatestToast());

		chooseFirstClassPeople(pay);
		assertEquals("上课人:刘小明", text(pay, R.id.confrim_pay_name));
		((EditText) pay.findViewById(R.id.et_teacher_messager)).setText("周末上课");
		// Counts the orders first so the test can show that the two pay taps create only one row.
		int orders = server.store().table("orders").size();
		pay.findViewById(R.id.rl_comfrim_pay).performClick();
		// PayService answers unpaid by default, so the order is stored and the screen reports that
		// payment is still pending.
		waitFor("unpaid answer", () -> "支付未完成，订单待付款".equals(ShadowToast.getTextOfLatestToast()));
		pay.findViewById(R.id.rl_comfrim_pay).performClick();
		assertEquals("a second tap pays the same order", orders + 1, server.store().table("orders").size());
		JSONObject order = last("orders");
		// The stored order keeps the single price 150, not the total 300, beside num 2, and it
		// starts with status and pay_status at 0.
		assertEquals("1|1|2|150|0|0|周末上课|刘小明", String.join("|", order.optString("user_id"),
				order.optString("couse_id"), order.optString("num"), order.optString("price"),
				order.optString("status"), order.optString("pay_status"), order.optString("message"),
				order.optString("student_name")));

		MyStudentOrderActivity list = Robolectric.buildActivity(MyStudentOrderActivity.class).setup().get();
		ListView rows = rows(list, R.id.activity_me_student_order_listview);
		list.findViewById(R.id.me_order_daifukuan).performClick();
		// The 待付款 tab filter must return just this one order.
		waitFor("unpaid tab", () -> count(rows) == 1 && "钢琴一对一".equals(text(row(rows, 0), R.id.student_order_kechen)));
		assertEquals("待付款", text(row(rows, 0), R.id.student_order_zhuangtai));
	}

	@Test
	public void payingAnUnpaidOrderShowsTheSuccessPage() throws Exception {
		logIn("1");
		// insertOrder stores num 10 at price 150 for user 1. The list shows 3 rows because two
		// orders for this user come from the backend's seed.
		String id = insertOrder("1", "3", "1", "0", "0").optString("id");
		MyStudentOrderActivity list = Robolectric.buildActivity(MyStudentOrderActivity.class).setup().get();
		ListView rows = rows(list, R.id.activity_me_student_order_listview);
		waitFor("orders", () -> count(rows) == 3);
		row(rows, 0).findViewById(R.id.student_order_zhifu).performClick();
		Intent again = shadowOf(list).getNextStartedActivity();
		// Paying again from the list marks the pay intent with type "0".
		assertEquals("0", again.getStringExtra("type"));

		PayService.answerPaid(true);
		int orders = server.store().table("orders").size();
		CoursePaylActivity pay = Robolectric.buildActivity(CoursePaylActivity.class, again).setup().get();
		chooseFirstClassPeople(pay);
		ShadowActivity shadow = shadowOf(pay);
		// Clears intents queued earlier, such as the class-people chooser, so the poll below sees
		// only what the pay tap starts.
		shadow.clearNextStartedActivities();
		pay.findViewById(R.id.rl_comfrim_pay).performClick();
		waitFor("success page", () -> shadow.peekNextStartedActivity() != null);
		Intent done = shadow.getNextStartedActivity();
		assertEquals(PaySuccessActivity.class.getName(), done.getComponent().getClassName());
		// Paying an existing order sets its pay_status to 1 and adds no new row.
		assertEquals("1", server.store().byId("orders", id).optString("pay_status"));
		assertEquals(orders, server.store().table("orders").size());
		JSONObject paid = server.store().byId("orders", id);
		assertEquals("the order names the person on the success page", String.join("|", done.getStringExtra("student_name"),
				done.getStringExtra("class_sex"), done.getStringExtra("class_age"), done.getStringExtra("class_address")),
				String.join("|", paid.optString("student_name"), paid.optString("student_sex"),
						paid.optString("student_age"), paid.optString("class_address")));

		PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, done).setup().get();
		// The seeded person is sex 0, age 9, shown as (男 9岁). The sum is num 10 times price 150,
		// shown as ￥1500.
		assertEquals("(男 9岁)", text(success, R.id.confrim_success_message));
		assertEquals("￥1500", text(success, R.id.succcess_money));
		success.findViewById(R.id.bt_vieworders).performClick();
		assertEquals(MyStudentOrderActivity.class.getName(),
				shadowOf(success).getNextStartedActivity().getComponent().getClassName());

		ActivityController<MyActivity> main = Robolectric.buildActivity(MyActivity.class).setup();
		MyActivity home = main.get();
		home.setSelectedMusic();
		// The main screen is left with another tab selected and stopped with saved state, as it
		// would be behind the success page.
		main.pause().saveInstanceState(new Bundle()).stop();
		success = Robolectric.buildActivity(PaySuccessActivity.class, done).setup().get();
		success.findViewById(R.id.return_home).performClick();
		Intent back = shadowOf(success).getNextStartedActivity();
		assertEquals(MyActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(success.isFinishing());
		// The return-home intent is delivered to the existing main screen through newIntent, and
		// the tab colour check shows that this reselects the first tab.
		main.newIntent(back).restart().resume();
		TextView homeTab = (TextView) ((LinearLayout) home.findViewById(R.id.tabs)).getChildAt(0)
				.findViewById(R.id.textview);
		assertEquals("the home tab is selected again", home.getResources().getColor(R.color.main_botton_text_color),
				homeTab.getCurrentTextColor());
	}

	@Test
	public void studentOrderTabsFilterPageAndCancelReloadsTheFirstPage() throws Exception {
		logIn("1");
		String id = insertOrder("1", "4", "4", "0", "0").optString("id");
		// User 1 now has 11 unpaid orders from here, one paid and teacher-confirmed order, and the
		// two seeded ones: 14 in all.
		for (int i = 0; i < 10; i++) insertOrder("1", "4", "4", "0", "0");
		insertOrder("1", "1", "3", "1", "1");
		MyStudentOrderActivity list = Robolectric.buildActivity(MyStudentOrderActivity.class).setup().get();
		PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.activity_me_student_order_listview);
		ListView rows = ptr.getRefreshableView();
		// Pages hold 10 rows, so the first page shows 10 and a pull-up adds the other 4.
		waitFor("first page", () -> count(rows) == 10);
		pullUp(ptr);
		waitFor("second page", () -> count(rows) == 14);

		list.findViewById(R.id.me_order_daipingjia).performClick();
		waitFor("to evaluate", () -> count(rows) == 1);
		assertEquals("待评价", text(row(rows, 0), R.id.student_order_zhuangtai));
		list.findViewById(R.id.me_order_jinxingzhong).performClick();
		waitFor("going on", () -> count(rows) == 1 && "进行中".equals(text(row(rows, 0), R.id.student_order_zhuangtai)));
		list.findViewById(R.id.me_order_daifukuan).performClick();
		// The 11 unpaid orders need two pages, 10 then 1.
		waitFor("unpaid", () -> count(rows) == 10);
		pullUp(ptr);
		waitFor("unpaid page 2", () -> count(rows) == 11);

		// Row 10 is the first row of page 2, the earliest inserted order, whose id was kept above.
		View unpaid = row(rows, 10);
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.student_order_cancle).getVisibility());
		unpaid.findViewById(R.id.student_order_cancle).performClick();
		waitFor("cancelled", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		// Cancelling sets status 2 and reloads only the first page, so the count drops back to 10.
		assertEquals("2", server.store().byId("orders", id).optString("status"));
		waitFor("page 1 again", () -> count(rows) == 10);
	}

	@Test
	public void studentViewsAndEvaluatesAFinishedOrder() throws Exception {
		logIn("1");
		// A paid order with status 1 is the one the student may view and evaluate.
		String id = insertOrder("1", "3", "1", "1", "1").optString("id");
		MyStudentOrderActivity list = Robolectric.buildActivity(MyStudentOrderActivity.class).setup().get();
		ListView rows = rows(list, R.id.activity_me_student_order_listview);
		waitFor("orders", () -> count(rows) == 3);
		View row = row(rows, 0);
		// This button on a paid row opens the order card, MySeeOrder, instead of cancelling.
		row.findViewById(R.id.student_order_quxiaodingdan).performClick();
		MySeeOrder card = Robolectric.buildActivity(MySeeOrder.class, shadowOf(list).getNextStartedActivity())
				.setup().get();
		assertEquals("上门方式:学生上门", text(card, R.id.pay_teacher_classmode));
		assertEquals("上课人:刘小明", text(card, R.id.confrim_pay_name));

		row.findViewById(R.id.student_order_evaluation).performClick();
		MyCourseEvaluationActivity eval = Robolectric.buildActivity(MyCourseEvaluationActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// Submitting before a grade is picked is refused with a toast.
		eval.findViewById(R.id.rl_my_evaluation_confrim).performClick();
		assertEquals("请选择评价", ShadowToast.getTextOfLatestToast());
		eval.findViewById(R.id.evaluation_zhong).performClick();
		((RatingBar) eval.findViewById(R.id.rb_evalution_kaopu)).setRating(4);
		((RatingBar) eval.findViewById(R.id.rb_evalution_jiaoxue)).setRating(3);
		((EditText) eval.findViewById(R.id.my_evaluation_course_neirong)).setText("不错");
		eval.findViewById(R.id.rl_my_evaluation_confrim).performClick();
		waitFor("evaluated", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
		// A submitted evaluation moves the order to status 3 and adds a row to evaluations. The 中
		// button is stored as grade 2.
		assertEquals("3", server.store().byId("orders", id).optString("status"));
		JSONObject e = last("evaluations");
		// 教学态度 is score2 and 响应速度 score3, as the teacher page reads them; an untouched bar is sent as 0, not empty
		assertEquals("3|1|不错|4|3|0|2", String.join("|", e.optString("teacher_id"), e.optString("user_id"),
				e.optString("comments"), e.optString("score1"), e.optString("score2"), e.optString("score3"),
				e.optString("grade")));
		// and it is the teacher's newest parent comment
		TeacherDetailActivity page = Robolectric.buildActivity(TeacherDetailActivity.class,
				new Intent().putExtra("teacher_id", "3").putExtra("teacher_name", "王老师")).setup().get();
		// The page counts the new comment among the teacher's parent comments and shows its text
		// first.
		waitFor("teacher comments", () -> "家长点评(2)".equals(text(page, R.id.parentscomment)));
		assertEquals("不错", text(page, R.id.xuecaiyi_detail_comment_content));
	}

	@Test
	public void teacherConfirmsAndCancelsOrders() throws Exception {
		// User 5 is the teacher of the seeded order with id 3.
		logIn("5");
		String other = insertOrder("2", "5", "5", "0", "0").optString("id");
		MyTeacherOrderActivity list = Robolectric.buildActivity(MyTeacherOrderActivity.class).setup().get();
		PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.activity_me_teacher_order_listview);
		ListView rows = ptr.getRefreshableView();
		list.findViewById(R.id.me_order_teacher_daifukuan).performClick();
		// The 待确认 tab holds the seeded order and the one just inserted. The assertions expect the
		// inserted one at the top.
		waitFor("to confirm", () -> count(rows) == 2);
		View first = row(rows, 0);
		assertEquals("待确认", text(first, R.id.student_order_zhuangtai));
		assertEquals("确认上课", text(first, R.id.student_order_zhifu));
		first.findViewById(R.id.student_order_cancle).performClick();
		waitFor("cancelled", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		// A teacher's cancel sets status 4, unlike the student's cancel, which sets status 2.
		assertEquals("4", server.store().byId("orders", other).optString("status"));
		waitFor("one left", () -> count(rows) == 1);
		row(rows, 0).findViewById(R.id.student_order_zhifu).performClick();
		waitFor("confirmed", () -> "确认课程成功".equals(ShadowToast.getTextOfLatestToast()));
		// Confirming sets the seeded order 3 to status 1, which moves it to the 进行中 tab.
		assertEquals("1", server.store().byId("orders", "3").optString("status"));
		list.findViewById(R.id.me_order_teacher_jinxinzhong).performClick();
		waitFor("going on", () -> count(rows) == 1 && "进行中".equals(text(row(rows, 0), R.id.student_order_zhuangtai)));
	}

	@Test
	public void teacherOrdersPageOnAfterAFailedPullUp() throws Exception {
		logIn("5");
		// Ten new orders plus the seeded one give 11, one more than a page.
		for (int i = 0; i < 10; i++) insertOrder("1", "5", "5", "0", "0");
		MyTeacherOrderActivity list = Robolectric.buildActivity(MyTeacherOrderActivity.class).setup().get();
		PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.activity_me_teacher_order_listview);
		ListView rows = ptr.getRefreshableView();
		waitFor("first page", () -> count(rows) == 10);
		failRequests();
		pullUp(ptr);
		waitFor("failed", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		// Points requests back at the test server after failRequests.
		URLUtil.MY_URL = server.apiUrl();
		pullUp(ptr);
		// Reaching 11 rows shows that the failed pull-up did not advance the page, so the retry
		// still loads page 2.
		waitFor("second page", () -> count(rows) == 11);
	}

	@Test
	public void classPeopleAreListedAddedAndViewed() {
		logIn("1");
		ActivityController<MyAddClassActivity> shown = Robolectric.buildActivity(MyAddClassActivity.class).setup();
		MyAddClassActivity people = shown.get();
		ListView lv = (ListView) people.findViewById(R.id.lv_me_addclass);
		// User 1 starts with one class person from the seed.
		waitFor("class people", () -> lv.getAdapter().getCount() == 1);
		people.findViewById(R.id.bt_add_class).performClick();
		MyClassPeopleActivity add = Robolectric.buildActivity(MyClassPeopleActivity.class,
				shadowOf(people).getNextStartedActivity()).setup().get();
		// The add screen checks its fields in order: name, age, address, then phone. Each tap
		// below fills one more field and gets the next toast.
		add.findViewById(R.id.bt_add_people_confrim).performClick();
		assertEquals("请输入上课人姓名", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_addpeople_name)).setText("刘小红");
		add.findViewById(R.id.tv_addpeople_sex).performClick();
		PopupWindow sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		sex.getContentView().findViewById(R.id.item_popupwindows_women).performClick();
		((EditText) add.findViewById(R.id.et_addpeople_age)).setText("3");
		add.findViewById(R.id.bt_add_people_confrim).performClick();
		// An age of 3 is rejected and 7 accepted; a 7-digit phone is rejected and an 11-digit one
		// accepted.
		assertEquals("请输入正确的年龄", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_addpeople_age)).setText("7");
		add.findViewById(R.id.bt_add_people_confrim).performClick();
		assertEquals("请输入上课人详细地址", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_addpeople_address)).setText("海淀区");
		((EditText) add.findViewById(R.id.et_detail_address)).setText("中关村1号");
		((EditText) add.findViewById(R.id.et_addpeople_num)).setText("1380000");
		add.findViewById(R.id.bt_add_people_confrim).performClick();
		assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_addpeople_num)).setText("13800000009");
		add.findViewById(R.id.bt_add_people_confrim).performClick();
		waitFor("added", add::isFinishing);
		JSONObject cp = last("class_people");
		// The 女 choice is stored as student_sex 1, and the district and street are joined with a
		// comma into class_address.
		assertEquals("1|刘小红|1|7|海淀区,中关村1号|13800000009", String.join("|", cp.optString("user_id"),
				cp.optString("student_name"), cp.optString("student_sex"), cp.optString("student_age"),
				cp.optString("class_address"), cp.optString("phone")));

		// The list reloads on resume, which now shows the added person as item 1.
		shown.pause().resume();
		waitFor("reloaded", () -> lv.getAdapter().getCount() == 2);
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		MyStudentResume resume = Robolectric.buildActivity(MyStudentResume.class,
				shadowOf(people).getNextStartedActivity()).setup().get();
		assertEquals("刘小红的简历", text(resume, R.id.app_title_threeid));
		assertEquals("中关村1号", text(resume, R.id.et_detail_address));
		assertEquals("女", text(resume, R.id.tv_addpeople_sex));
	}

	@Test
	public void orderRowsFollowStatusAndDecodeTheWeek() throws Exception {
		List<CourseOrder> orders = parse(card("0", "0", "1", WEEK), card("1", "1", "0", slot(20)),
				card("4", "1", "0", slot(8)), card("2", "0", "0", WEEK));
		OrderStudentAdapter student = new OrderStudentAdapter(RuntimeEnvironment.getApplication(), orders);
		View row = student.getView(0, null, null);
		assertEquals("待付款|上课方式:学生上门|上课时间:周六上午", labels(row));
		// The icon comes from the row data: unpaid gives item_xuecaiyi_ban, and the recycled paid
		// row below gives item_xuecaiyi_si.
		assertEquals(R.drawable.item_xuecaiyi_ban, shadowOf(((ImageView) row.findViewById(R.id.student_order_si))
				.getDrawable()).getCreatedFromResId());
		// the same row recycled for a paid, teacher-confirmed order
		row = student.getView(1, row, null);
		assertEquals("待评价|上课方式:老师上门|上课时间:周日晚上", labels(row));
		assertEquals(View.GONE, row.findViewById(R.id.student_order_cancle).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.student_order_evaluation).getVisibility());
		assertEquals(R.drawable.item_xuecaiyi_si, shadowOf(((ImageView) row.findViewById(R.id.student_order_si))
				.getDrawable()).getCreatedFromResId());
		row = student.getView(2, row, null);
		assertEquals("订单已取消|上课方式:老师上门|上课时间:周二下午", labels(row));
		assertEquals(View.GONE, row.findViewById(R.id.student_order_zhifu).getVisibility());

		OrderTeacherAdapter teacher = new OrderTeacherAdapter(RuntimeEnvironment.getApplication(), orders);
		row = teacher.getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.student_order_zhifu).getVisibility());
		row = teacher.getView(1, row, null);
		assertEquals("进行中|上课方式:老师上门|上课时间:周日晚上", labels(row));
		// A fresh unpaid teacher row is passed in as the recycled view, so the test shows that a
		// cancelled order hides the buttons that row had shown.
		row = teacher.getView(3, teacher.getView(0, null, null), null);
		assertEquals("订单取消|上课方式:老师上门|上课时间:周六上午", labels(row));
		assertEquals(View.GONE, row.findViewById(R.id.student_order_zhifu).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.student_order_cancle).getVisibility());
	}

	// ---- helpers ----

	/** Opens the course drop-down and taps a row of it. */
	private static void chooseCourse(CourseBuyActivity buy, int row) {
		// Each call opens a new popup, so the latest popup on the application shadow is the one
		// just opened.
		buy.findViewById(R.id.bt_dropdown).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView names = (ListView) popup.getContentView().findViewById(R.id.lv_spinner_coursename);
		names.performItemClick(names.getAdapter().getView(row, null, names), row, row);
	}

	/** Taps the grid cell of week slot i (0-based; the 7 weekday headers come first). */
	private static void tapSlot(GridView grid, int i) {
		// The view built by the adapter is passed in as the clicked view; the grid's own click
		// listener handles it at position i + 7.
		grid.performItemClick(grid.getAdapter().getView(i + 7, null, grid), i + 7, i + 7);
	}

	/** Opens the class people list from the pay screen, ticks the first one and confirms. */
	private void chooseFirstClassPeople(CoursePaylActivity pay) {
		pay.findViewById(R.id.rl_add_classpeople).performClick();
		// The pay screen starts the chooser for a result, so the result must be handed back to it
		// by hand.
		ShadowActivity.IntentForResult chooser = shadowOf(pay).getNextStartedActivityForResult();
		MyAddClassActivity people = Robolectric.buildActivity(MyAddClassActivity.class, chooser.intent).setup().get();
		ListView lv = (ListView) people.findViewById(R.id.lv_me_addclass);
		waitFor("class people", () -> lv.getAdapter().getCount() > 0);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.select_add_class).performClick();
		people.findViewById(R.id.bt_addclass_confrim).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(people).getResultCode());
		// Passes the chooser's result intent back to the pay screen as if the chooser had
		// returned.
		shadowOf(pay).receiveResult(chooser.intent, Activity.RESULT_OK, shadowOf(people).getResultIntent());
	}

	private JSONObject insertOrder(String user, String teacher, String course, String status, String pay)
			throws Exception {
		// Locks the store object so the insert does not interleave with other code that
		// synchronizes on the same store. Returns the stored row, whose id the tests read.
		synchronized (server.store()) {
			return server.store().insert("orders", new JSONObject().put("user_id", user).put("teacher_id", teacher)
					.put("couse_id", course).put("num", "10").put("price", "150").put("week", WEEK)
					.put("in_teacher_room", "1").put("in_student_room", "0").put("negotiation", "0")
					.put("status", status).put("pay_status", pay).put("student_name", "刘小明").put("student_sex", "0")
					.put("student_age", "9").put("student_phone", "13800000001").put("class_address", "海淀区,中关村")
					.put("message", "").put("create_time", "2026-12-01 10:00:00"));
		}
	}

	private JSONObject last(String table) {
		List<JSONObject> rows = server.store().table(table);
		// Throws IndexOutOfBoundsException if the table is empty.
		return rows.get(rows.size() - 1);
	}

	private static void pullUp(PullToRefreshListView ptr) throws Exception {
		// Reads the list's private refresh listener by reflection and calls it as if the user had
		// pulled up. This breaks with NoSuchFieldException if the field is renamed.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(ptr)).onPullUpToRefresh(ptr);
	}

	private static ListView rows(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	private static int count(ListView lv) {
		// The list's adapter also counts header and footer views, such as the refresh views, so
		// they are subtracted to leave only the order rows.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static View row(ListView lv, int i) {
		// Offsets by the header count so that i is the index of a data row.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String labels(View row) {
		return text(row, R.id.student_order_zhuangtai) + "|" + text(row, R.id.student_order_fangshi) + "|"
				+ text(row, R.id.student_order_shijian);
	}

	/** The week string with only slot i (0-based) chosen. */
	private static String slot(int i) {
		// Clears every flag in WEEK, then sets slot i. For example, slot(12) gives twenty-one
		// flags with only the thirteenth set to 1.
		String[] flags = WEEK.replace('1', '0').split(",");
		flags[i] = "1";
		return String.join(",", flags);
	}

	/**
	 * in_student_room is always the opposite of inTeacherRoom, so each card has exactly one room
	 * option.
	 */
	private static JSONObject card(String status, String pay, String inTeacherRoom, String week) throws Exception {
		return new JSONObject().put("id", "9").put("couse_id", "1").put("course_name", "钢琴").put("price", "150")
				.put("num", "2").put("week", week).put("in_teacher_room", inTeacherRoom)
				.put("in_student_room", "1".equals(inTeacherRoom) ? "0" : "1").put("status", status)
				.put("pay_status", pay).put("teacher_name", "王老师").put("teacher_phone", "13900000003")
				.put("student_name", "刘小明").put("student_phone", "13800000001").put("student_age", "9")
				.put("student_sex", "0").put("class_address", "海淀区,中关村").put("message", "");
	}

	private static List<CourseOrder> parse(JSONObject... cards) throws Exception {
		List<CourseOrder> out = new ArrayList<CourseOrder>();
		// Wraps the cards the way a list reply is shaped, result 1 with a list array, and lets
		// CourseOrder.parse fill the output list.
		CourseOrder.parse(new JSONObject().put("result", 1).put("list", new JSONArray(java.util.Arrays.asList(cards)))
				.toString(), out);
		return out;
	}
}
