/*
 * Reads each entry of a response's "list" array into a record of title, content and start_time
 * text, which getters return.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师的一项成果（achievements）：title, content, start_time
 */
public class ResultShare {
	private String title;
	private String content;
	private String start_time;

	/** 追加到 list，不清空 */
	public static void parse(String result, List<ResultShare> list) throws JSONException {
		JSONObject json = new JSONObject(result);
		// Nothing is added unless result is 1; a missing "result" key throws.
		if (1 == json.getInt("result")) {
			JSONArray arr = JsonUtils.getJsonArray(json, "list");
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					ResultShare share = new ResultShare();
					// All three keys are required. A missing one makes getString throw, so later
					// entries are not read, while earlier ones stay in the list.
					share.title = obj.getString("title");
					share.content = obj.getString("content");
					share.start_time = obj.getString("start_time");
					list.add(share);
				}
			}
		}
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getStart_time() {
		return start_time;
	}
}
