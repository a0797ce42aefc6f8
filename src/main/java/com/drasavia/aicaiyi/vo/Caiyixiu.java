/*
 * Turns a server JSON response into a list of post entries carrying author, counts and
 * first-picture data. parse checks the top-level result flag, walks the list array, copies string
 * fields from each element and, when a pic array is present, takes the size and image path from
 * its first entry. Every field stays a String, counts and dimensions included; the other members
 * are plain accessors.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Caiyixiu {
	private String id;
	private String user_id;
	private String disc;
	private String create_time;
	private String show_type;
	private String hot_spot;
	private String zan_num;
	private String photo;
	private String comments_num;
	private String width;
	private String height;
	private String name;
	private String peoplePhoto;
	
	 /**
	  * Appends to the caller's list rather than replacing it; nothing is added when result is not
	  * 1 or JsonUtils.getJsonArray gives null for list. getInt and each getString throw
	  * JSONException on an absent key, which aborts the loop with the earlier elements already
	  * appended.
	  */
	 public static void parse(String result, List<Caiyixiu> list) throws JSONException {
	        JSONObject json = new JSONObject(result);
	        if (1 == json.getInt("result")) {
	            JSONArray arr = JsonUtils.getJsonArray(json, "list");
	            if (arr != null) {
	                for (int i = 0; i < arr.length(); i++) {
	                    JSONObject obj = arr.getJSONObject(i);
	                    Caiyixiu caiyixiu = new Caiyixiu();
	                    caiyixiu.id = obj.getString("id");
	                    caiyixiu.user_id = obj.getString("user_id");
	                    caiyixiu.disc = obj.getString("disc");
	                    caiyixiu.create_time = obj.getString("create_time");
	                    caiyixiu.show_type = obj.getString("show_type");
	                    caiyixiu.hot_spot = obj.getString("hot_spot");
	                    caiyixiu.zan_num = obj.getString("zan_num");
	                    caiyixiu.comments_num = obj.getString("comments_num");
	                    caiyixiu.name = obj.getString("name");
	                    // peoplePhoto takes the element's own photo key, while the photo field is
	                    // filled from the first pic entry below, so the two sources must not be
	                    // swapped.
	                    caiyixiu.peoplePhoto = obj.getString("photo");
	                    JSONArray arrpic = JsonUtils.getJsonArray(obj, "pic");
	                    if (arrpic != null && !arrpic.equals(null)) {
	                        // Only index 0 is read: an empty pic array makes getJSONObject(0)
	                        // throw JSONException, and a null array leaves width, height and photo
	                        // null.
	                        JSONObject objpic = arrpic.getJSONObject(0);
	                        caiyixiu.width = objpic.getString("width");
	                        caiyixiu.height = objpic.getString("height");
	                        caiyixiu.photo = objpic.getString("photo");
	                    }
	                    list.add(caiyixiu);
	                }
	            }
	        }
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

	public String getZan_num() {
		return zan_num;
	}

	public void setZan_num(String zan_num) {
		this.zan_num = zan_num;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getComments_num() {
		return comments_num;
	}

	public void setComments_num(String comments_num) {
		this.comments_num = comments_num;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPeoplePhoto() {
		return peoplePhoto;
	}

	public void setPeoplePhoto(String peoplePhoto) {
		this.peoplePhoto = peoplePhoto;
	}
	
}
