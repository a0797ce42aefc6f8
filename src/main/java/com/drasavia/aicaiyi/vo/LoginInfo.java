/*
 * Reads the login result and the username from a JSON response.
 */
package com.drasavia.aicaiyi.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录返回（m=user&a=login）：{"result":1,"username":环信用户名}
 */
public class LoginInfo {
	/**
	 * Starts as an empty string; an instance returned by parse holds the username from the
	 * response.
	 */
	private String username = "";

	/** result 不为 1 时返回 null */
	public static LoginInfo parse(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		if (1 != json.getInt("result")) {
			return null;
		}
		LoginInfo info = new LoginInfo();
		// Even when result is 1, getString throws JSONException if "username" is missing.
		info.username = json.getString("username");
		return info;
	}

	public String getUsername() {
		return username;
	}
}
