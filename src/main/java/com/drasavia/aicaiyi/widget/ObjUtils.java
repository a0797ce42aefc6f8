package com.drasavia.aicaiyi.widget;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjUtils {

	public static String getJsonArray(JSONObject json, String key) {
		String array = null;
		try {
			array = json.getString(key);
			if (array.equals("")) {
				array = "0";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}
}
