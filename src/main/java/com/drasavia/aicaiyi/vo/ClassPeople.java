/*
 * Builds student entries from a JSON response and holds them for lists. parse fills five text
 * fields from each entry, and sing stays false until a caller sets it. Being Serializable,
 * instances can be written into intents and bundles.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上课人（addstudent 添加，student_list 列出）；sing 为列表里的选中标记，不来自 JSON
 */
public class ClassPeople implements Serializable {
	/**
	 * A fixed version id, so the serialized form does not change when the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	private String student_name;
	private String student_sex;
	private String student_age;
	private String class_address;
	private String phone;
	private boolean sing;

	/** 追加到 list，不清空 */
	public static void parse(String result, List<ClassPeople> list) throws JSONException {
		JSONObject json = new JSONObject(result);
		// getInt throws JSONException when "result" is missing. Any value other than 1 leaves the
		// list unchanged.
		if (1 == json.getInt("result")) {
			JSONArray arr = JsonUtils.getJsonArray(json, "list");
			// A null array adds nothing.
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					ClassPeople cp = new ClassPeople();
					// getString throws if any of the five keys is missing, which ends parsing;
					// entries added before that stay in the list.
					cp.student_name = obj.getString("student_name");
					cp.student_sex = obj.getString("student_sex");
					cp.student_age = obj.getString("student_age");
					cp.class_address = obj.getString("class_address");
					cp.phone = obj.getString("phone");
					list.add(cp);
				}
			}
		}
	}

	public String getStudent_name() {
		return student_name;
	}

	public String getStudent_sex() {
		return student_sex;
	}

	public String getStudent_age() {
		return student_age;
	}

	public String getClass_address() {
		return class_address;
	}

	public String getPhone() {
		return phone;
	}

	public boolean getSing() {
		return sing;
	}

	public void setSing(boolean sing) {
		this.sing = sing;
	}
}
