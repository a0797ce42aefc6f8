/*
 * Reads each object in a response's "comments" array into a review holding the reviewer's name,
 * photo, time, text and course name. Every field is read with getString, so a single incomplete
 * entry stops the parse.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长对老师的一条评论（comments 的 comments 数组；"list" 是评分汇总）
 */
public class TeacherComments {
	private String name;
	private String photo;
	private String comm_time;
	private String comments;
	private String course_name;

	/** 追加到 list，不清空 */
	public static void parse(String result, List<TeacherComments> list) throws JSONException {
		JSONObject json = new JSONObject(result);
		// Any result other than 1 adds nothing; a missing "result" key throws JSONException.
		if (1 == json.getInt("result")) {
			// Reads the "comments" array, not "list", from the response.
			JSONArray arr = JsonUtils.getJsonArray(json, "comments");
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					TeacherComments comment = new TeacherComments();
					comment.name = obj.getString("name");
					// photo is required here as well; a missing key throws, and entries added
					// before it stay in the list.
					comment.photo = obj.getString("photo");
					comment.comm_time = obj.getString("comm_time");
					comment.comments = obj.getString("comments");
					comment.course_name = obj.getString("course_name");
					list.add(comment);
				}
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	public String getComm_time() {
		return comm_time;
	}

	public String getComments() {
		return comments;
	}

	public String getCourse_name() {
		return course_name;
	}
}
