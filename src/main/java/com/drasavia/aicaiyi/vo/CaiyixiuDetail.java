/*
 * Parses one post's detail from a JSON response whose list key holds a single object rather than
 * an array. Besides the text fields it keeps the zan entries as a raw JSONArray fetched through
 * GetJsonArr, so a missing or non-array zan key gives null instead of an exception.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.utils.GetJsonArr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaiyixiuDetail {
	private String id;
    private String user_id;
    private String disc;
    private String create_time;
    private String show_type;
    private String hot_spot;
    private JSONArray zan;
    
    /**
     * Returns an object even when result is not 1, with every field left null, so a failed
     * response is not signalled by a null return; a missing list key, or a missing text key inside
     * it, throws JSONException.
     */
    public static CaiyixiuDetail parse(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        CaiyixiuDetail cyDetail = new CaiyixiuDetail();
        if (1 == json.getInt("result")) {
        	JSONObject obj = json.getJSONObject("list");
        	cyDetail.id = obj.getString("id");
        	cyDetail.create_time = obj.getString("create_time");
        	cyDetail.user_id = obj.getString("user_id");
        	cyDetail.disc = obj.getString("disc");
        	cyDetail.show_type = obj.getString("show_type");
        	cyDetail.hot_spot = obj.getString("hot_spot");
        	cyDetail.zan = GetJsonArr.getJsonArray(obj, "zan");
            }
        return cyDetail;
    }

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getDisc() {
		return disc;
	}

	public void setDisc(String disc) {
		this.disc = disc;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getShow_type() {
		return show_type;
	}

	public void setShow_type(String show_type) {
		this.show_type = show_type;
	}

	public String getHot_spot() {
		return hot_spot;
	}

	public void setHot_spot(String hot_spot) {
		this.hot_spot = hot_spot;
	}

	public JSONArray getZan() {
		return zan;
	}

	public void setZan(JSONArray zan) {
		this.zan = zan;
	}
    
}
