/*
 * Reads a string value from a JSON object, returning "0" when the value is empty and null when
 * reading the key throws.
 */
package com.drasavia.aicaiyi.widget;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjUtils {

	public static String getString(JSONObject json, String key) {
		String value = null;
		try {
			value = json.getString(key);
			if (value.equals("")) {
				value = "0";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
}
