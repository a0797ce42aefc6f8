/*
 * Looks up nested JSON arrays and objects and returns null instead of throwing.
 */
package com.drasavia.aicaiyi.widget;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取 JSON 数组或对象；键不存在或类型不符时返回 null，不抛异常
 */
public class JsonUtils {
	public static JSONArray getJsonArray(JSONObject json, String name) {
		// A null parent gives null, the same result as a missing key or a value of the wrong type.
		return json == null ? null : json.optJSONArray(name);
	}

	public static JSONObject getJsonObject(JSONObject json, String name) {
		return json == null ? null : json.optJSONObject(name);
	}
}
