/*
 * Holds one course-listing record from a search reply and turns that reply into records. The
 * static parse reads the top-level JSON, checks its result flag, walks the list array, and fills a
 * new instance per element through the setters, appending each one to a list the caller owns. Each
 * field parse fills is a String copied from the JSON key of the same name; mode_num is the one
 * field parse never touches. The rest of the class is plain getters and setters, with getCouclass
 * and setCouclass as a second pair over couclass_id.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherSearch {

	/**
	 * id
	 */
	private String id;

	/**
	 * 老师id
	 */
	private String teacher_id;

	/**
	 * 课程id
	 */
	private String couclass_id;

	/**
	 * 课程名称
	 */
	private String course_name;

	/**
	 * 课程费用
	 */
	private String price;

	/**
	 * 地点
	 */
	private String address;

	/**
	 * 课程时间
	 */
	private String course_time;

	/**
	 * 试听地点
	 */
	private String audition_places;

	/**
	 * 试听课时
	 */
	private String audition_amount;

	/**
	 * 开始周期
	 */
	private String begin_date;

	/**
	 * 结束周期
	 */
	private String end_date;

	/**
	 * 星期几
	 */
	private String week;

	/**
	 * 开始时间
	 */
	private String begin_time;

	/**
	 * 结束时间
	 */
	private String end_time;

	/**
	 * 老师上门
	 */
	private String in_teacher_room;

	/**
	 * 学生上门
	 */
	private String in_student_room;

	/**
	 * 费用商议
	 */
	private String negotiation;

	/**
	 * 学生人数
	 */
	private String students_num;

	/**
	 * 发布时间
	 */
	private String create_time;

	/**
	 * 是否能试听
	 */
	private String testable;

	/**
	 * 是否通过验证
	 */
	private String approve_status;

	/**
	 * 上课模式
	 */
	private String class_mode;

	/**
	 * 科目标识
	 */
	private String theme_id;

	/**
	 * 区域标识
	 */
	private String area_id;

	/**
	 * 工作年限
	 */
	private String seniority;

	/**
	 * 老师名字
	 */
	private String name;

	private String photo;

	/**
	 * 证件认证
	 */
	private String identit_admit;

	/**
	 * 教师认证
	 */
	private String teacher_admit;

	/**
	 * 学历认证
	 */
	private String degrees_admit;

	/**
	 * 专业认证
	 */
	private String major_admit;

	/**
	 * 评论数
	 */
	private String comments_num;

	private String username;

	/**
	 * Never read from JSON by parse, so on parsed records it stays null unless setMode_num is
	 * called afterwards.
	 */
	private String mode_num;

	/**
	 * 解析接口返回的 JSON，result 为 1 时把 list 中的每一项加入 teacherSearchs
	 */
	public static void parse(String result, List<TeacherSearch> teacherSearchs)
			throws JSONException {
		// Throws JSONException when result is not JSON object text, before anything is added to
		// the list.
		JSONObject jsonObject = new JSONObject(result);

		// getInt throws when the result key is missing or cannot be read as a number, so such a
		// reply fails the whole call instead of being treated as an unsuccessful one.
		int success = jsonObject.getInt("result");
		// Any other value, for example 0, returns quietly with the list unchanged.
		if (1 == success) {
			// When the helper yields null for list the call ends with nothing added, and an empty
			// array likewise adds nothing.
			JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, "list");
			if (jsonArray == null) {
				return;
			}

			// Appends in array order and never clears the list first, so parsing the same reply
			// twice into one list leaves each record in it twice.
			for (int i = 0; i < jsonArray.length(); i++) {
				// Throws if an element of the array is not a JSON object.
				JSONObject obj = jsonArray.getJSONObject(i);
				TeacherSearch teacherSearch = new TeacherSearch();
				// Every key read in this block must be present, since getString throws on a
				// missing key and the exception leaves the loop; records from earlier elements
				// stay in the list and later ones are never added. For example, with three
				// elements where the second lacks price, only the first ends up in the list.
				teacherSearch.setId(obj.getString("id"));
				teacherSearch.setTeacher_id(obj.getString("teacher_id"));
				teacherSearch.setCouclass_id(obj.getString("couclass_id"));
				teacherSearch.setCourse_name(obj.getString("course_name"));
				teacherSearch.setPrice(obj.getString("price"));
				teacherSearch.setAddress(obj.getString("address"));
				teacherSearch.setCourse_time(obj.getString("course_time"));
				teacherSearch
						.setAudition_places(obj.getString("audition_places"));
				teacherSearch
						.setAudition_amount(obj.getString("audition_amount"));
				teacherSearch.setBegin_date(obj.getString("begin_date"));
				teacherSearch.setEnd_date(obj.getString("end_date"));
				teacherSearch.setWeek(obj.getString("week"));
				teacherSearch.setBegin_time(obj.getString("begin_time"));
				teacherSearch.setEnd_time(obj.getString("end_time"));
				teacherSearch
						.setIn_teacher_room(obj.getString("in_teacher_room"));

				teacherSearch
						.setIn_student_room(obj.getString("in_student_room"));
				teacherSearch.setNegotiation(obj.getString("negotiation"));

				// Counts, prices and flags such as students_num, price and testable are all kept
				// as text, so callers must convert them themselves.
				teacherSearch.setStudents_num(obj.getString("students_num"));
				teacherSearch.setCreate_time(obj.getString("create_time"));
				teacherSearch.setTestable(obj.getString("testable"));

				teacherSearch
						.setApprove_status(obj.getString("approve_status"));
				teacherSearch.setClass_mode(obj.getString("class_mode"));
				teacherSearch.setTheme_id(obj.getString("theme_id"));

				teacherSearch.setArea_id(obj.getString("area_id"));
				teacherSearch.setSeniority(obj.getString("seniority"));
				teacherSearch.setName(obj.getString("name"));
				teacherSearch.setIdentit_admit(obj.getString("identit_admit"));
				teacherSearch.setTeacher_admit(obj.getString("teacher_admit"));
				teacherSearch
						.setDegrees_admit(obj.getString("degrees_admit"));
				teacherSearch.setMajor_admit(obj.getString("major_admit"));
				teacherSearch.setComments_num(obj.getString("comments_num"));
				teacherSearch.setUsername(obj.getString("username"));
				// Set last of all, so a reply missing only photo still aborts that element after
				// every other setter has run.
				teacherSearch.setPhoto(obj.getString("photo"));

				// Adding only after every setter has succeeded keeps half-filled records out of
				// the caller's list.
				teacherSearchs.add(teacherSearch);
			}

		}
	}

	/**
	 * Reads the same field as getCouclass, so a value set through either setter is seen through
	 * both getters.
	 */
	public String getCouclass_id() {
		return couclass_id;
	}

	public void setCouclass_id(String couclass_id) {
		this.couclass_id = couclass_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTeacher_id() {
		return teacher_id;
	}

	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	/**
	 * Second accessor pair over couclass_id, interchangeable with getCouclass_id and
	 * setCouclass_id.
	 */
	public String getCouclass() {
		return couclass_id;
	}

	public void setCouclass(String couclass_id) {
		this.couclass_id = couclass_id;
	}

	public String getCourse_name() {
		return course_name;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCourse_time() {
		return course_time;
	}

	public void setCourse_time(String course_time) {
		this.course_time = course_time;
	}

	public String getAudition_places() {
		return audition_places;
	}

	public void setAudition_places(String audition_places) {
		this.audition_places = audition_places;
	}

	public String getAudition_amount() {
		return audition_amount;
	}

	public void setAudition_amount(String audition_amount) {
		this.audition_amount = audition_amount;
	}

	public String getBegin_date() {
		return begin_date;
	}

	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getIn_teacher_room() {
		return in_teacher_room;
	}

	public void setIn_teacher_room(String in_teacher_room) {
		this.in_teacher_room = in_teacher_room;
	}

	public String getIn_student_room() {
		return in_student_room;
	}

	public void setIn_student_room(String in_student_room) {
		this.in_student_room = in_student_room;
	}

	public String getNegotiation() {
		return negotiation;
	}

	public void setNegotiation(String negotiation) {
		this.negotiation = negotiation;
	}

	public String getStudents_num() {
		return students_num;
	}

	public void setStudents_num(String students_num) {
		this.students_num = students_num;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getTestable() {
		return testable;
	}

	public void setTestable(String testable) {
		this.testable = testable;
	}

	public String getApprove_status() {
		return approve_status;
	}

	public void setApprove_status(String approve_status) {
		this.approve_status = approve_status;
	}

	public String getClass_mode() {
		return class_mode;
	}

	public void setClass_mode(String class_mode) {
		this.class_mode = class_mode;
	}

	public String getTheme_id() {
		return theme_id;
	}

	public void setTheme_id(String theme_id) {
		this.theme_id = theme_id;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getSeniority() {
		return seniority;
	}

	public void setSeniority(String seniority) {
		this.seniority = seniority;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getIdentit_admit() {
		return identit_admit;
	}

	public void setIdentit_admit(String identit_admit) {
		this.identit_admit = identit_admit;
	}

	public String getTeacher_admit() {
		return teacher_admit;
	}

	public void setTeacher_admit(String teacher_admit) {
		this.teacher_admit = teacher_admit;
	}

	public String getDegrees_admit() {
		return degrees_admit;
	}

	public void setDegrees_admit(String degrees_admit) {
		this.degrees_admit = degrees_admit;
	}

	public String getMajor_admit() {
		return major_admit;
	}

	public void setMajor_admit(String major_admit) {
		this.major_admit = major_admit;
	}

	public String getComments_num() {
		return comments_num;
	}

	public void setComments_num(String comments_num) {
		this.comments_num = comments_num;
	}

	public String getMode_num() {
		return mode_num;
	}

	public void setMode_num(String mode_num) {
		this.mode_num = mode_num;
	}

}
