/*
 * Reads each entry of a response's "comments" array into a comment with four text fields. Fields
 * are read with optString, so a missing key does not stop the parse.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 才艺秀详情的一条评论（show_dtails 的 comments 数组）
 */
public class CydetailComment {
	private String nickname;
	private String photo;
	private String comment_time;
	private String disc;

	/** 追加到 list，不清空 */
	public static void parse(String result, List<CydetailComment> list) throws JSONException {
		JSONObject json = new JSONObject(result);
		// Any result other than 1 adds nothing; a missing "result" key throws.
		if (1 == json.getInt("result")) {
			JSONArray arr = JsonUtils.getJsonArray(json, "comments");
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					CydetailComment comment = new CydetailComment();
					// A missing nickname, time or text becomes an empty string.
					comment.nickname = obj.optString("nickname");
					// photo defaults to null instead, so callers can tell an absent photo from an
					// empty one and must check for null.
					comment.photo = obj.optString("photo", null);
					comment.comment_time = obj.optString("comment_time");
					comment.disc = obj.optString("disc");
					list.add(comment);
				}
			}
		}
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public String getComment_time() {
		return comment_time;
	}

	public String getDisc() {
		return disc;
	}
}
