/*
 * Parses the reply's list array into SubMunu entries holding id, subclass_id, couclass_name and
 * photo, appends them to a caller's list, and offers plain accessors.
 */
package com.drasavia.aicaiyi.vo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubMunu {
    private String id;
    private String subclass_id;
    private String couclass_name;
    private String photo;

    public static void parse(String result,List<SubMunu> list) throws JSONException{

        JSONObject json = new JSONObject(result);
        if (1 == json.getInt("result")){
            // getJSONArray throws JSONException when list is absent or not an array, so a result
            // of 1 without a list fails instead of adding nothing.
            JSONArray arr = json.getJSONArray("list");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                SubMunu smunu = new SubMunu();
                smunu.id=obj.getString("id");
                smunu.subclass_id=obj.getString("subclass_id");
                smunu.couclass_name=obj.getString("couclass_name");
                // photo is read with optString, so only this key may be missing without throwing;
                // the other three keys are required.
                smunu.photo=obj.optString("photo");
                list.add(smunu);
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubclass_id() {
        return subclass_id;
    }

    public void setSubclass_id(String subclass_id) {
        this.subclass_id = subclass_id;
    }

    public String getCouclass_name() {
        return couclass_name;
    }

    public void setCouclass_name(String couclass_name) {
        this.couclass_name = couclass_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
