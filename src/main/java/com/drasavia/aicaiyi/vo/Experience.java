/*
 * Reads each entry of a response's "list" array into an experience entry with three text fields,
 * which getters return. There are no setters.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师的一条经历（experience）：start_time, create_time, content
 */
public class Experience {
	private String start_time;
	private String create_time;
	private String content;

	/** 追加到 list，不清空 */
	public static void parse(String result, List<Experience> list) throws JSONException {
		JSONObject json = new JSONObject(result);
		// Only a result of 1 adds entries; getInt throws if the key is missing.
		if (1 == json.getInt("result")) {
			JSONArray arr = JsonUtils.getJsonArray(json, "list");
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					Experience experience = new Experience();
					// getString throws JSONException for a missing key, which ends the parse
					// partway; entries added before it stay in the list.
					experience.start_time = obj.getString("start_time");
					experience.create_time = obj.getString("create_time");
					experience.content = obj.getString("content");
					list.add(experience);
				}
			}
		}
	}

	public String getStart_time() {
		return start_time;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getContent() {
		return content;
	}
}
