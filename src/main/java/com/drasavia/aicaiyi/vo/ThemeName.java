/*
 * Reads each entry of a response's "list" array into a theme with an id and a name.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试听课程主题（theme）：id, name
 */
public class ThemeName {
	private String id;
	private String name;

	/** 追加到 list，不清空 */
	public static void parse(String result, List<ThemeName> list) throws JSONException {
		JSONObject json = new JSONObject(result);
		// Only a result of 1 adds entries; getInt throws when "result" is missing.
		if (1 == json.getInt("result")) {
			JSONArray arr = JsonUtils.getJsonArray(json, "list");
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					ThemeName theme = new ThemeName();
					// Both keys are required; a missing one throws JSONException and ends the
					// parse.
					theme.id = obj.getString("id");
					theme.name = obj.getString("name");
					list.add(theme);
				}
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
