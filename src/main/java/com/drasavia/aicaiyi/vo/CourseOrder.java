/*
 * Reads each object in a response's "list" array into an order record of eighteen text fields,
 * which plain getters return. parse is the only code here that sets fields, and there are no
 * setters, so a record does not change once built. Price, count and both statuses are kept as
 * strings too, so callers convert them as needed.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程订单（my_order / teacher_order 返回的 list）
 */
public class CourseOrder {
	private String id;
	private String couse_id;
	private String course_name;
	private String price;
	private String num;
	private String week;
	private String in_teacher_room;
	private String in_student_room;
	private String status;
	private String pay_status;
	private String teacher_name;
	private String teacher_phone;
	private String student_name;
	private String student_phone;
	private String student_age;
	private String student_sex;
	private String class_address;
	private String message;

	/** 追加到 list，不清空；result 不为 1 时不添加 */
	public static void parse(String result, List<CourseOrder> list) throws JSONException {
		JSONObject json = new JSONObject(result);
		// getInt throws JSONException when "result" is absent.
		if (1 == json.getInt("result")) {
			JSONArray arr = JsonUtils.getJsonArray(json, "list");
			// A null array adds nothing.
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					CourseOrder order = new CourseOrder();
					// Every field is read with getString, which throws JSONException for a missing
					// key. An entry that lacks any of the eighteen keys stops the whole parse, and
					// entries added before it remain in the list.
					order.id = obj.getString("id");
					order.couse_id = obj.getString("couse_id");
					order.course_name = obj.getString("course_name");
					order.price = obj.getString("price");
					order.num = obj.getString("num");
					order.week = obj.getString("week");
					order.in_teacher_room = obj.getString("in_teacher_room");
					order.in_student_room = obj.getString("in_student_room");
					order.status = obj.getString("status");
					order.pay_status = obj.getString("pay_status");
					order.teacher_name = obj.getString("teacher_name");
					order.teacher_phone = obj.getString("teacher_phone");
					order.student_name = obj.getString("student_name");
					order.student_phone = obj.getString("student_phone");
					order.student_age = obj.getString("student_age");
					order.student_sex = obj.getString("student_sex");
					order.class_address = obj.getString("class_address");
					order.message = obj.getString("message");
					list.add(order);
				}
			}
		}
	}

	/**
	 * An instance made with new outside parse returns null from every getter, because fields have
	 * no defaults.
	 */
	public String getId() {
		return id;
	}

	public String getCouse_id() {
		return couse_id;
	}

	public String getCourse_name() {
		return course_name;
	}

	public String getPrice() {
		return price;
	}

	public String getNum() {
		return num;
	}

	public String getWeek() {
		return week;
	}

	public String getIn_teacher_room() {
		return in_teacher_room;
	}

	public String getIn_student_room() {
		return in_student_room;
	}

	public String getStatus() {
		return status;
	}

	public String getPay_status() {
		return pay_status;
	}

	public String getTeacher_name() {
		return teacher_name;
	}

	public String getTeacher_phone() {
		return teacher_phone;
	}

	public String getStudent_name() {
		return student_name;
	}

	public String getStudent_phone() {
		return student_phone;
	}

	public String getStudent_age() {
		return student_age;
	}

	public String getStudent_sex() {
		return student_sex;
	}

	public String getClass_address() {
		return class_address;
	}

	public String getMessage() {
		return message;
	}
}
