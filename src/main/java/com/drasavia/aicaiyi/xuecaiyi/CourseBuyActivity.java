/*
 * Lets a buyer purchase lessons from one teacher: it fetches the teacher's courses over HTTP and
 * splits them by class mode into parallel per-mode lists. The buyer then picks a mode and a course
 * from a dropdown popup. Picking a course rebuilds a timetable grid of seven days by three
 * periods, plus the three room-option buttons, from that course's data, and resets the chosen
 * slots. The lesson count comes from the edit field or the plus and minus buttons and drives the
 * total price. On confirm, the chosen course, options, count, prices and slot flags are passed by
 * Intent to CoursePaylActivity.
 */
package com.drasavia.aicaiyi.xuecaiyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.adapter.CourseBuyAdapter;
import com.drasavia.aicaiyi.vo.TeacherDetail;
import com.drasavia.aicaiyi.widget.AbstractSpinerAdapter;
import com.drasavia.aicaiyi.widget.CircleImageView;
import com.drasavia.aicaiyi.widget.ListUtils;
import com.drasavia.aicaiyi.widget.SpinerPopWindow;
import com.drasavia.aicaiyi.widget.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 课程购买Activity
 */
public class CourseBuyActivity extends Activity implements View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener{
	private RelativeLayout rl_xuecaiyi_buycourse_onetoone,rl_xuecaiyi_buycourse_onetomany,rl_comfrim_charge;
	/**
	 * Every course parsed from the response, of both class modes, in response order; it is cleared
	 * before each parse. The confirm step takes the teacher's name from its first entry.
	 */
	private List<TeacherDetail> tlist = new ArrayList<TeacherDetail>();
	private ImageView returnbtn,mBtnDropDown,image_day;
	/**
	 * The unprefixed lists are the current mode's view. onClick points them at either the
	 * one-prefixed or the many-prefixed lists, and until a mode is tapped they are empty.
	 */
	private List<String> nameList = new ArrayList<String>();//当前类型下拉所有课程名字
	private List<String> courseList = new ArrayList<String>();//所购买的课程ID
	private List<String> priceList = new ArrayList<String>();//当前类型所有课程价格
	private List<String> oneList = new ArrayList<String>();//一对一下拉课程名字
	private List<String> oneCourseList = new ArrayList<String>();//一对一所购买的课程ID
	private List<String> onePriceList = new ArrayList<String>();//一对一课程,所有课程价格
	private List<String> manyList = new ArrayList<String>();//一对多下拉课程名字
	private List<String> manyCourseList = new ArrayList<String>();//一对多所购买的课程ID
	private List<String> manyPriceList = new ArrayList<String>();//一对多课程,所有课程价格
	private TextView app_title_threeid;
	private TextView tv_xuecaiyi_buy_price;//课程价格
	private HttpUtils http;
	private String str_url = URLUtil.MY_URL;
	private EditText et_buy_num;//购买课程数量
	private CircleImageView cv_buy_reduction,cv_buy_add;//课程数量增减按钮
	/**
	 * Lesson count, kept in step with the edit field by its TextWatcher; empty or non-numeric text
	 * makes it 0.
	 */
	private int num;//课程数量
	private GridView gridview;//课表
	private CourseBuyAdapter cAdapter;//课表适配器
	/**
	 * couse_id, courseName and price are set when a course is picked and are null until then,
	 * which the confirm and price steps check. week is rebuilt from arryweek on confirm.
	 */
	private String couse_id,courseName,price,week="",teacher_id,phone;
	private List<Map<String, Object>> list_course;//课表时间集合
	private Map<String, Object> map;
	/**
	 * One flag per timetable slot, 1 meaning chosen: indices 0-6 are mornings, 7-13 afternoons and
	 * 14-20 evenings, Monday first. Grid position p maps to index p-7, because the grid starts
	 * with seven day headers.
	 */
	private int[] arryweek = new  int [21];
	private List<String> oneWeekList = new ArrayList<String>();//一对一所有课程上课时间集合
	private List<String> manyWeekList = new ArrayList<String>();//一对多所有课程上课时间集合
	private List<String> WeekList = new ArrayList<String>();//所购课程上课时间集合
	/**
	 * Per-course room-option offers as "0"/"1" strings, parallel to the name lists; the unprefixed
	 * ones follow the current mode.
	 */
	private List<String> oneInteacherList = new ArrayList<String>();
	private List<String> manyInteacherList = new ArrayList<String>();
	private List<String> InteacherList = new ArrayList<String>();
	private List<String> oneInStudentList = new ArrayList<String>();
	private List<String> manyInStudentList = new ArrayList<String>();
	private List<String> InstudentList = new ArrayList<String>();
	private List<String> oneNegotiationList = new ArrayList<String>();
	private List<String> manyNegotiationList = new ArrayList<String>();
	private List<String> NegotiationList = new ArrayList<String>();
	/**
	 * The buyer's ticked options, each "0" or "1", reset to "0" on every course pick; class_mode
	 * is read from tlist at the picked position.
	 */
	private String in_teacher_room,in_student_room,negotiation,class_mode;
	private TextView xuecaiyi_buy_student,xuecaiyi_buy_teacher,xuecaiyi_buy_xieshang;
	private ImageView iv_xuecaiyi_buy_selected1,iv_xuecaiyi_buy_selected2,iv_xuecaiyi_buy_selected3;
	private ImageView iv_hook_selected1,iv_hook_selected2, iv_hook_selected3;
	private RelativeLayout rl_tab_one,rl_tab_many;
	private SpinerPopWindow mSpinerPopWindow;
	private TextView mTView;
	private String value;
	/**
	 * num times the single price, recomputed whenever either the count or the course changes.
	 */
	private int sumPrice;//课程总价格
	
	@Override //课程购买
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuecaiyi_buycourse);
		Intent intent = getIntent();
		teacher_id = intent.getStringExtra("teacher_id");//教师ID
		phone = intent.getStringExtra("phone");
		// initControl must run first, because initListener dereferences the views it finds.
		initControl();
		initListener();
		// Asynchronous; the per-mode lists stay empty until the response is parsed, so the
		// dropdown does nothing before then.
		getData();//获取教师课程详情
		// Neither mode starts selected, so the current-mode lists stay empty until one is tapped.
		rl_xuecaiyi_buycourse_onetoone.setSelected(false);//一对一课程按钮
		rl_xuecaiyi_buycourse_onetomany.setSelected(false);//一对多课程按钮
	}
	
	/**
	 * Fills the per-mode lists from tlist in one pass, appending to all seven lists of a mode
	 * together. One position therefore indexes the same course in each of them.
	 */
	private void initView() {
		if (!ListUtils.isEmpty(tlist)) {
			for (int i=0; i < tlist.size();i++) {
				String class_mode = tlist.get(i).getClass_mode();
				// A course whose mode is neither "0" nor "1" is left out of both groups.
				if (class_mode.equals("0")) {//一对一课程
					oneList.add(tlist.get(i).getCourse_name());//一对一课程名字
					oneCourseList.add(tlist.get(i).getId());//一对一课程id
					onePriceList.add(tlist.get(i).getPrice());//一对一课程价格
					oneWeekList.add(tlist.get(i).getWeek());//一对一课程上课时间
					oneInteacherList.add(tlist.get(i).getIn_teacher_room());
					oneInStudentList.add(tlist.get(i).getIn_student_room());
					oneNegotiationList.add(tlist.get(i).getNegotiation());
				} else if (class_mode.equals("1")) {//一对多课程
					manyList.add(tlist.get(i).getCourse_name());
					manyCourseList.add(tlist.get(i).getId());
					manyPriceList.add(tlist.get(i).getPrice());
					manyWeekList.add(tlist.get(i).getWeek());
					manyInteacherList.add(tlist.get(i).getIn_teacher_room());
					manyInStudentList.add(tlist.get(i).getIn_student_room());
					manyNegotiationList.add(tlist.get(i).getNegotiation());
				}
			}
			// Built on whatever nameList holds at this moment, which is the empty initial list
			// unless a mode was tapped before the data arrived; tapping a mode builds a new popup
			// anyway.
			mSpinerPopWindow = new SpinerPopWindow(CourseBuyActivity.this);
			mSpinerPopWindow.refreshData(nameList, 0);
			mSpinerPopWindow.setItemListener(this);
		}
	}

	private void initListener() {
		rl_xuecaiyi_buycourse_onetoone.setOnClickListener(this);
		rl_xuecaiyi_buycourse_onetomany.setOnClickListener(this);
		mBtnDropDown.setOnClickListener(this);
		rl_comfrim_charge.setOnClickListener(this);
		// getCourselist later gives these three buttons their own listeners, which replace this
		// one; onClick has no case for them.
		xuecaiyi_buy_student.setOnClickListener(this);
		xuecaiyi_buy_teacher.setOnClickListener(this);
		xuecaiyi_buy_xieshang.setOnClickListener(this);
		returnbtn.setOnClickListener(this);
		// Both buttons share one listener class and are told apart by the tags set in initControl.
		cv_buy_add.setOnClickListener(new OnButtonClickListener());
		cv_buy_reduction.setOnClickListener(new OnButtonClickListener());
		et_buy_num.addTextChangedListener(new TextWatcher() {//输入的课程数量
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				try {
					// The plus and minus buttons' setText also lands here, so num is reparsed
					// after every change to the field.
					num = Integer.parseInt(s.toString());
				} catch (NumberFormatException e) {
					num = 0;
				}
				if (price != null) {
					// For example, "4" with a price of "80" gives 320; a price that is not a whole
					// number makes Integer.valueOf throw NumberFormatException.
					sumPrice = num * Integer.valueOf(price);
					tv_xuecaiyi_buy_price.setText("总价："+"￥"+sumPrice);
				}
			}
		});
	}

	private void initControl() {
		rl_xuecaiyi_buycourse_onetoone = (RelativeLayout) findViewById(R.id.rl_xuecaiyi_buycourse_onetoone);//一对一课程
		rl_xuecaiyi_buycourse_onetomany = (RelativeLayout) findViewById(R.id.rl_xuecaiyi_buycourse_onetomany);//一对多课程
		rl_comfrim_charge = (RelativeLayout) findViewById(R.id.rl_comfrim_charge);
		xuecaiyi_buy_student = (TextView) findViewById(R.id.xuecaiyi_buy_student); //我出教室
		xuecaiyi_buy_teacher = (TextView) findViewById(R.id.xuecaiyi_buy_teacher); //您出教室
		xuecaiyi_buy_xieshang = (TextView) findViewById(R.id.xuecaiyi_buy_xieshang);//协商
		iv_hook_selected1 = (ImageView) findViewById(R.id.iv_xuecaiyi_buy_selected1);//钩
		iv_hook_selected2 = (ImageView) findViewById(R.id.iv_xuecaiyi_buy_selected2);
		iv_hook_selected3 = (ImageView) findViewById(R.id.iv_xuecaiyi_buy_selected3);
		rl_tab_one = (RelativeLayout) findViewById(R.id.tab_one_one);		
		rl_tab_many = (RelativeLayout) findViewById(R.id.tab_one_many);
		
		mTView = (TextView) findViewById(R.id.tv_value);
		
		app_title_threeid = (TextView) findViewById(R.id.app_title_threeid);
		app_title_threeid.setText("课程购买");
		mBtnDropDown = (ImageView) findViewById(R.id.bt_dropdown);
		
		returnbtn = (ImageView) findViewById(R.id.returnbtn);
		et_buy_num = (EditText) findViewById(R.id.et_buy_num);//课程数量
		
		cv_buy_reduction = (CircleImageView) findViewById(R.id.cv_buy_reduction);//减号
		// These tags are what OnButtonClickListener compares to decide between adding and
		// subtracting.
		cv_buy_reduction.setTag("-");
		cv_buy_add = (CircleImageView) findViewById(R.id.cv_buy_add);//加号
		cv_buy_add.setTag("+");
		
		gridview = (GridView) findViewById(R.id.gv_xuecaiyi_buy_course);//课表
		tv_xuecaiyi_buy_price = (TextView) findViewById(R.id.tv_xuecaiyi_buy_price);
		
  		iv_xuecaiyi_buy_selected1 = (ImageView) findViewById(R.id.iv_xuecaiyi_buy_selected1);//选中图标
  		iv_xuecaiyi_buy_selected2 = (ImageView) findViewById(R.id.iv_xuecaiyi_buy_selected2);
  		iv_xuecaiyi_buy_selected3 = (ImageView) findViewById(R.id.iv_xuecaiyi_buy_selected3);
	}
		

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_xuecaiyi_buycourse_onetoone://一对一课程
			rl_xuecaiyi_buycourse_onetoone.setSelected(true);
			rl_xuecaiyi_buycourse_onetomany.setSelected(false);
			// These assignments share the per-mode lists rather than copying them. selectCourse and
			// getCourselist index every one of them with the same spinner position, so the lists
			// must stay parallel and the same length.
			nameList = oneList;//一对一课程名字
			courseList = oneCourseList;//一对一课程id
			priceList = onePriceList;//一对一课程价格
			WeekList = oneWeekList;//一对一课程上课时间
			InteacherList = oneInteacherList;
			InstudentList = oneInStudentList;
			NegotiationList = oneNegotiationList;
			// An empty mode only shows a toast; otherwise a new popup is built on this mode's
			// names with position 0 passed in.
			if (nameList.size() == 0) {
				Toast.makeText(CourseBuyActivity.this, "没有一对一课程", Toast.LENGTH_SHORT).show();
			} else {
				mSpinerPopWindow = new SpinerPopWindow(CourseBuyActivity.this);
				mSpinerPopWindow.refreshData(nameList, 0);
				mSpinerPopWindow.setItemListener(this);
			}
			break;
		case R.id.rl_xuecaiyi_buycourse_onetomany://一对多课程
			rl_xuecaiyi_buycourse_onetoone.setSelected(false);
			rl_xuecaiyi_buycourse_onetomany.setSelected(true);
			nameList = manyList;
			courseList = manyCourseList;
			priceList = manyPriceList;
			WeekList = manyWeekList;
			InteacherList = manyInteacherList;
			InstudentList = manyInStudentList;
			NegotiationList = manyNegotiationList;
			if (nameList.size() == 0) {
				Toast.makeText(CourseBuyActivity.this, "没有一对多课程", Toast.LENGTH_SHORT).show();
			} else {
				mSpinerPopWindow = new SpinerPopWindow(CourseBuyActivity.this);
				mSpinerPopWindow.refreshData(nameList, 0);
				mSpinerPopWindow.setItemListener(this);
			}
			break;
		case R.id.rl_comfrim_charge://确认支付,跳转到CoursePaylActivity,并且把CourseBuyActivity信息传递过去
			Intent intent = new Intent(CourseBuyActivity.this,CoursePaylActivity.class);
			// Checks run in the order course id, course name, room option, count, and each failing
			// step shows its own toast, except a missing course id, which does nothing.
			if (couse_id != null) {
				intent.putExtra("couse_id", couse_id);
				if (courseName != null) {
					intent.putExtra("courseName", courseName);
					// Continues as soon as one of the three room options is ticked; all three are
					// sent as "0" or "1".
					if ("1".equals(in_teacher_room) || "1".equals(in_student_room) || "1".equals(negotiation)) {
						intent.putExtra("in_teacher_room", in_teacher_room);
						intent.putExtra("in_student_room", in_student_room);
						intent.putExtra("negotiation", negotiation);
						// The count is the sole guard here; sumPrice follows the count and the course.
						if (num != 0) {
							intent.putExtra("num", num);
							intent.putExtra("price", sumPrice);
							intent.putExtra("singlePrice", price);
							// Joins all 21 slot flags with commas; for example, choosing only
							// Monday morning gives a 1 followed by twenty 0s, 21 values in all.
							for (int i = 0; i < arryweek.length; i++) {
								if (i == 0) {
									week=String.valueOf(arryweek[0]);
								} else {
									week+=","+String.valueOf(arryweek[i]);
								}
							}
							String name = tlist.get(0).getName();
							intent.putExtra("week", week);
							intent.putExtra("name", name);
							intent.putExtra("phone", phone);
							startActivity(intent);
						} else {
							Toast.makeText(CourseBuyActivity.this, "请选择课程数量", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(CourseBuyActivity.this, "请选择课程类型", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(CourseBuyActivity.this, "请选择课程", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.returnbtn://返回
			finish();
			break;
		case R.id.bt_dropdown://下拉
			showSpinWindow();
			break;
		}
	}

	private void getData() {
		// Appends the query to the base URL held in str_url, so afterwards the field holds the
		// full request URL.
		str_url += "m=user&a=teacher_details&teacher_id="+teacher_id;//获取课程详情
		http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, str_url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {// 有数据
				String result = responseInfo.result;
				// Cleared first so the parse adds to an empty list.
				tlist.clear();
				try {
					// initView runs only if parsing succeeds; on a JSONException the per-mode
					// lists stay empty.
					TeacherDetail.parse(result, tlist);
					initView();//展示获取课程数据
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A failed request leaves every list empty without any message, so both mode buttons
			// later report that there are no courses.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	/**
	 * Called from the popup with the tapped row: it shows that row's name, stores it as
	 * courseName, then builds that course's timetable and options.
	 */
	private void selectCourse(int pos) {
		if (pos >= 0 && pos <= nameList.size()) {
			value = nameList.get(pos);
			mTView.setText(value);
			courseName = value;
			getCourselist(pos);
		}
	}
	
	private void getCourselist(int position) {
		arryweek = new int[21];//换课程时清空所选时段
		// The grid's first seven cells are the day headers, type 1, Monday to Sunday.
		list_course = new ArrayList<Map<String, Object>>();
		map = new HashMap<String, Object>();
		map.put("week", "周一");
		map.put("type", 1);
		list_course.add(map);
		map = new HashMap<String, Object>();
		map.put("week", "周二");
		map.put("type", 1);
		list_course.add(map);
		map = new HashMap<String, Object>();
		map.put("week", "周三");
		map.put("type", 1);
		list_course.add(map);
		map = new HashMap<String, Object>();
		map.put("week", "周四");
		map.put("type", 1);
		list_course.add(map);
		map = new HashMap<String, Object>();
		map.put("week", "周五");
		map.put("type", 1);
		list_course.add(map);

		map = new HashMap<String, Object>();
		map.put("week", "周六");
		map.put("type", 1);
		list_course.add(map);

		map = new HashMap<String, Object>();
		map.put("week", "周日");
		map.put("type", 1);
		list_course.add(map);
		
		class_mode=tlist.get(position).getClass_mode();
		// The course's offered options; the chosen ones start unticked.
		String offer_student_room=InstudentList.get(position);
		String offer_teacher_room=InteacherList.get(position);
		String offer_negotiation=NegotiationList.get(position);
		in_teacher_room = in_student_room = negotiation = "0";
		TextView[] roomButtons = {xuecaiyi_buy_student, xuecaiyi_buy_teacher, xuecaiyi_buy_xieshang};
		ImageView[] roomHooks = {iv_xuecaiyi_buy_selected1, iv_xuecaiyi_buy_selected2, iv_xuecaiyi_buy_selected3};
		// Puts all three buttons in the disabled look with no tag and hides every hook, so nothing
		// from the previous course carries over.
		for (int i = 0; i < 3; i++) {
			roomButtons[i].setTag(null);
			roomButtons[i].setBackgroundResource(R.drawable.bg_default_unableclick);
			roomHooks[i].setVisibility(View.GONE);
		}
		
		// Every offered option gets the "1" tag, in the order teacher room, student room,
		// negotiation; the others keep no tag and cannot be ticked.
		if (offer_teacher_room.equals("1")) {
			xuecaiyi_buy_student.setBackgroundResource(R.drawable.bg_alibuy_zhifu_button_default);
			//判断如果此标签里面的值为1 就显示选中钩
			xuecaiyi_buy_student.setTag("1");
		}
		if (offer_student_room.equals("1")) {
			xuecaiyi_buy_teacher.setBackgroundResource(R.drawable.bg_alibuy_zhifu_button_default);
			xuecaiyi_buy_teacher.setTag("1");
		}
		if (offer_negotiation.equals("1")) {
			xuecaiyi_buy_xieshang.setBackgroundResource(R.drawable.bg_alibuy_zhifu_button_default);
			xuecaiyi_buy_xieshang.setTag("1");
		}
		// Tag protocol for the three buttons: "1" means offered and unticked, "0" means ticked,
		// and a click swaps them and sets the matching option. A button with no tag throws on
		// equals, and the empty catch makes that click do nothing.
		xuecaiyi_buy_student.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					String tag1 = (String) xuecaiyi_buy_student.getTag();
					if (tag1.equals("1")) {
						iv_xuecaiyi_buy_selected1.setVisibility(View.VISIBLE);//显示钩
						xuecaiyi_buy_student.setTag("0");
						// The student-labelled button sets in_teacher_room, matching the
						// offer_teacher_room value it was enabled from above.
						in_teacher_room = "1";
					} else if (tag1.equals("0")) {
						iv_xuecaiyi_buy_selected1.setVisibility(View.GONE);
						xuecaiyi_buy_student.setTag("1");
						in_teacher_room = "0";
					}
				} catch (Exception e) {
				}
			}
		});
		xuecaiyi_buy_teacher.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					String tag2 = (String) xuecaiyi_buy_teacher.getTag();
					if (tag2.equals("1")) {
						iv_xuecaiyi_buy_selected2.setVisibility(View.VISIBLE);//显示钩
						xuecaiyi_buy_teacher.setTag("0");
						in_student_room = "1";
					} else if (tag2.equals("0")) {
						iv_xuecaiyi_buy_selected2.setVisibility(View.GONE);
						xuecaiyi_buy_teacher.setTag("1");
						in_student_room = "0";
					}
				} catch (Exception e) {
				}
			}
		});
		xuecaiyi_buy_xieshang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					String tag3 = (String) xuecaiyi_buy_xieshang.getTag();
					if (tag3.equals("1")) {
						iv_xuecaiyi_buy_selected3.setVisibility(View.VISIBLE);//显示钩
						xuecaiyi_buy_xieshang.setTag("0");
						negotiation = "1";
					} else if (tag3.equals("0")) {
						iv_xuecaiyi_buy_selected3.setVisibility(View.GONE);
						xuecaiyi_buy_xieshang.setTag("1");
						negotiation = "0";
					}
				} catch (Exception e) {
				}
			}
		});
		
		// The course's week string must hold at least 21 comma-separated flags, read below as 7
		// mornings, 7 afternoons and 7 evenings, Monday first; "1" makes that slot selectable.
		String isweek = WeekList.get(position);//所选课程从周几到周几上课
		couse_id = courseList.get(position);//所选课程ID
		price = priceList.get(position);//所选课程价格
		// The total is refreshed for the new price with the current count; for example, a count of
		// 0 gives a total of 0.
		sumPrice = num * Integer.valueOf(price);
		tv_xuecaiyi_buy_price.setText("总价："+"￥"+sumPrice);
		String[] strArray = null;
		strArray = isweek.split(",");
		for (int i = 0; i < 7; i++) {
			map = new HashMap<String, Object>();
			String string = strArray[i];
			if (string.equals("1")) {
				map.put("image", R.drawable.morning_one);
				map.put("click", "1");
			} else {
				map.put("image", R.drawable.unclick_moning);
				map.put("click", "0");
			}
			// Type 2 marks a slot cell, and "click" records whether the course offers that slot.
			map.put("type", 2);
			list_course.add(map);
		}
		for (int i = 7; i < 14; i++) {
			map = new HashMap<String, Object>();
			String string = strArray[i];
			if (string.equals("1")) {
				map.put("image", R.drawable.afternoon_one);
				map.put("click", "1");
			} else {
				map.put("image", R.drawable.unclick_afternoon);
				map.put("click", "0");
			}
			map.put("type", 2);
			list_course.add(map);
		}
		for (int i = 14; i < 21; i++) {
			map = new HashMap<String, Object>();
			String string = strArray[i];
			if (string.equals("1")) {
				map.put("image", R.drawable.night_one);
				map.put("click", "1");
			} else {
				map.put("image", R.drawable.unclick_eveing);
				map.put("click", "0");
			}
			map.put("type", 2);
			list_course.add(map);
		}

		// A new adapter per pick, so the grid shows only this course's slots, matching the freshly
		// cleared arryweek.
		cAdapter = new CourseBuyAdapter(this, list_course);
		gridview.setAdapter(cAdapter);
		// 课表点击事件,前7项为星期标题
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Header cells are ignored. For a slot cell the image tag toggles between 0
				// (unchosen) and 2 (chosen), and any other tag leaves both the cell and arryweek
				// unchanged. For example, Wednesday afternoon is position 7+7+2 = 16, which is
				// flag index 9.
				if (position < 7) {
					return;
				} else {
					image_day = (ImageView) view
							.findViewById(R.id.image_day);
					int num_tag = (Integer) image_day.getTag();
					if (num_tag == 0) {// 灰色上学图片
						image_day.setImageResource(R.drawable.course_time_ok);
						image_day.setTag(2);
						arryweek[position-7] = 1;

					} else if (num_tag == 2) {
						// Restores the period image by row: positions 7-13 are mornings, 14-20
						// afternoons and 21-27 evenings.
						if (position >= 7 && position < 14) {
							image_day
									.setImageResource(R.drawable.morning_one);
						} else if (position >= 14 && position < 21) {
							image_day
									.setImageResource(R.drawable.afternoon_one);
						} else if (position >= 21 && position < 28) {
							image_day.setImageResource(R.drawable.night_one);
						}
						image_day.setTag(0);
						arryweek[position-7] = 0;
					}

				}
			}
		});
	}
	
	/**
	 * 显示下拉大标题
	 */
	private void showSpinWindow() {
		Log.e("", "showSpinWindow");
		// No popup before the teacher's courses arrive, nor when there are none.
		if (mSpinerPopWindow == null) {
			return;
		}
		// Matches the popup's width to the title view and opens it directly below that view.
		mSpinerPopWindow.setWidth(mTView.getWidth());
		mSpinerPopWindow.showAsDropDown(mTView);

	}
	/**
	 * 大标题填入值时回调
	 * @param pos
	 */
	@Override
	public void onItemClick(int pos) {
		// The popup reports the tapped position, which indexes the current mode's lists.
		selectCourse(pos);
		
	}
	class OnButtonClickListener implements View.OnClickListener {//点击监听
		@Override
		public void onClick(View v) {
			// An empty field resets the count to 0 without applying the press.
			String edinput = et_buy_num.getText().toString();
			if (edinput == null || edinput.equals("")) {
				num = 0;
				et_buy_num.setText("0");
			} else {
				// num is the value last parsed by the TextWatcher, so plus and minus step from
				// what the field shows.
				if (v.getTag().equals("+")) {//加
					num++;
					// num only goes negative after ++ on int overflow; the step is then undone and
					// the field is left unchanged.
					if(num<0){
						num=num-1;
						Toast.makeText(CourseBuyActivity.this, "请输入一个大于0的数字", Toast.LENGTH_SHORT).show();
					}else{
						// setText triggers the TextWatcher, which reparses num and updates the
						// total as well.
						et_buy_num.setText(String.valueOf(num));
					}
				} else if (v.getTag().equals("-")) {//减
					num--;
					// Going below zero is undone with a toast, so 0 is the lowest count these
					// buttons reach.
					if(num<0){
						num=num+1;
						Toast.makeText(CourseBuyActivity.this, "请输入一个大于0的数字", Toast.LENGTH_SHORT).show();
					}else{
						et_buy_num.setText(String.valueOf(num));	
					}
				}
			}
			// The price must parse as a whole number, or Integer.valueOf throws
			// NumberFormatException. For example, 3 lessons at "120" gives a total of 360. Before a
			// course is chosen there is no price, and only the count changes.
			if (price != null) {
				sumPrice = num * Integer.valueOf(price);
				tv_xuecaiyi_buy_price.setText("总价："+"￥"+sumPrice);
			}
		}
	}
}
