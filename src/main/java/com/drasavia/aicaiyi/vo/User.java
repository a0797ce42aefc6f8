/*
 * Builds the signed-in user from a JSON response whose "list" holds a single object, and stores
 * with it the password the caller passes in. Fields start as empty strings and have setters, so a
 * user can also be built or changed without parsing.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户（m=user&a=edit 返回的 list）
 */
public class User {
	private String id = "";
	private String name = "";
	private String nikename = "";
	private String phone = "";
	private String photo = "";
	private String password = "";

	/** result 不为 1 时返回 null */
	public static User parse(String result, String password) throws JSONException {
		JSONObject json = new JSONObject(result);
		if (1 != json.getInt("result")) {
			return null;
		}
		// Here "list" is an object, not an array; when it is missing, parse returns null, just as
		// it does for a failed result.
		JSONObject obj = JsonUtils.getJsonObject(json, "list");
		if (obj == null) {
			return null;
		}
		User user = new User();
		// optString gives "" for a missing key, so after parsing these fields hold a string even
		// when keys are absent.
		user.id = obj.optString("id");
		user.name = obj.optString("name");
		// The JSON key "nickname" fills the field nikename.
		user.nikename = obj.optString("nickname");
		user.phone = obj.optString("phone");
		user.photo = obj.optString("photo");
		// The password comes from the caller, not from the response; null becomes "".
		user.password = password == null ? "" : password;
		return user;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNikename() {
		return nikename;
	}

	public void setNikename(String nikename) {
		this.nikename = nikename;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
