/*
 * Parses course listings from a JSON response into CourseSetting objects and exposes them through
 * accessors. parse checks the result flag, iterates the list array and copies twenty-four keys per
 * element into same-named String fields, so prices, dates, times, counts and flags all stay as
 * text and any conversion falls to the caller. The class is Serializable, which works because
 * every field is a String.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No serialVersionUID is declared, so the default one is computed from the class shape; adding or
 * renaming a field changes it and stops previously serialized instances from being read back.
 */
public class CourseSetting implements Serializable{
	private String id;          
	private String teacher_id;
	private String couclass_id;
	private String course_name;
	private String price;
	private String address;
	private String course_time;
	private String audition_places;
	private String audition_amount;
	private String begin_date;
	private String end_date;
	private String week;
	private String begin_time;
	private String end_time;
	private String in_teacher_room;
	private String in_student_room;
	private String negotiation;
	private String students_num;
	private String create_time;
	private  String testable;
	private String approve_status;
	private String class_mode;
	private String theme_id;
	private String area_id;
	
	 /**
	  * Appends one CourseSetting per element of list to the caller's list and returns nothing; a
	  * result other than 1, or a null array from JsonUtils.getJsonArray, leaves the list
	  * unchanged. getString throws JSONException on any absent key, so one element missing, say,
	  * area_id aborts the loop after the earlier courses were already appended.
	  */
	 public static void parse(String result, List<CourseSetting> list) throws JSONException {
	        JSONObject json = new JSONObject(result);
	        // getInt throws JSONException when result is absent or not numeric, so a malformed
	        // response reaches the caller as an exception instead of an empty list.
	        if (1 == json.getInt("result")) {
	            JSONArray arr = JsonUtils.getJsonArray(json, "list");
	            if (arr != null) {
	                for (int i = 0; i < arr.length(); i++) {
	                    // getJSONObject(i) throws JSONException when an element is not an object,
	                    // for example a null entry in the array.
	                    JSONObject obj = arr.getJSONObject(i);
	                    CourseSetting course = new CourseSetting();
	                    // JSON key and field names are identical for all twenty-four entries, so
	                    // adding a field means adding a declaration, a read line here and an
	                    // accessor pair.
	                    course.id = obj.getString("id");
	                    course.teacher_id = obj.getString("teacher_id");
	                    course.couclass_id  = obj.getString("couclass_id");
	                    course.course_name  = obj.getString("course_name");
	                    course.price = obj.getString("price");
	                    course.address = obj.getString("address");
	                    course.course_time  = obj.getString("course_time");
	                    course.audition_places  = obj.getString("audition_places");
	                    course.audition_amount  = obj.getString("audition_amount");
	                    course.begin_date  = obj.getString("begin_date");
	                    course.end_date  = obj.getString("end_date");
	                    course.week  = obj.getString("week");
	                    course.begin_time  = obj.getString("begin_time");
	                    course.end_time  = obj.getString("end_time");
	                    course.in_teacher_room  = obj.getString("in_teacher_room");
	                    course.in_student_room  = obj.getString("in_student_room");
	                    course.negotiation  = obj.getString("negotiation");
	                    course.students_num  = obj.getString("students_num");
	                    course.create_time  = obj.getString("create_time");
	                    course.testable  = obj.getString("testable");
	                    course.approve_status  = obj.getString("approve_status");
	                    course.class_mode  = obj.getString("class_mode");
	                    course.theme_id  = obj.getString("theme_id");
	                    course.area_id  = obj.getString("area_id");
	                    // The course is added only after every key was read, so a failing key
	                    // never leaves a half-filled CourseSetting in the list.
	                    list.add(course);
	                }
	            }
	        }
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
	 * This accessor pair drops the _id suffix from its name, unlike the other id fields, while
	 * still reading and writing couclass_id.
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
	
	
}
