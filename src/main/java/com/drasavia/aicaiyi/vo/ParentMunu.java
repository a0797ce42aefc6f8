/*
 * Reads each entry of a response's "list" array into a sub-item that holds an id and a
 * subclass_name, both as text.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级分类（getGoodsCategory 带 class_name）：id, subclass_name
 */
public class ParentMunu {
	private String id;
	private String subclass_name;

	/** 追加到 list，不清空 */
	public static void parse(String result, List<ParentMunu> list) throws JSONException {
		JSONObject json = new JSONObject(result);
		// Only a result of 1 adds entries; a missing "result" key throws JSONException.
		if (1 == json.getInt("result")) {
			JSONArray arr = JsonUtils.getJsonArray(json, "list");
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					ParentMunu munu = new ParentMunu();
					// Both keys are required. getString throws if either is missing, and entries
					// added before it stay in the list.
					munu.id = obj.getString("id");
					munu.subclass_name = obj.getString("subclass_name");
					list.add(munu);
				}
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getSubclass_name() {
		return subclass_name;
	}
}
