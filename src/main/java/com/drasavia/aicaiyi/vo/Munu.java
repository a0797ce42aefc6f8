/*
 * Reads each entry of a response's "list" array into a menu item that holds the class_name text.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一级分类（getGoodsCategory 不带 class_name）：class_name
 */
public class Munu {
	private String className;

	/** 追加到 list，不清空 */
	public static void parse(String result, List<Munu> list) throws JSONException {
		JSONObject json = new JSONObject(result);
		// Any result other than 1 adds nothing; a missing "result" key throws.
		if (1 == json.getInt("result")) {
			JSONArray arr = JsonUtils.getJsonArray(json, "list");
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					Munu munu = new Munu();
					// The JSON key class_name fills the field className. A missing key throws and
					// stops the loop.
					munu.className = obj.getString("class_name");
					list.add(munu);
				}
			}
		}
	}

	public String getClassName() {
		return className;
	}
}
