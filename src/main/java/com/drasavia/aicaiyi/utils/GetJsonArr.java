/*
 * Fetches a named JSONArray, returning null and printing the stack trace when the key is absent or
 * holds no array.
 */
package com.drasavia.aicaiyi.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetJsonArr {
	public static JSONArray getJsonArray(JSONObject jsonobj, String name){
		JSONArray array = null;
		try {
			array = jsonobj.getJSONArray(name);
		} catch (JSONException e) {
			array = null;
			e.printStackTrace();
		}
		return array;
	}
}
