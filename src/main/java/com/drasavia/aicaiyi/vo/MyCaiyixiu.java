/*
 * Converts a JSON reply into MyCaiyixiu records and appends them to a caller's list; each record
 * holds post fields plus up to four pictures, each with a width and height. parse walks the
 * top-level list array and fills the plain keys of each element. It then walks that element's pic
 * array and copies picture j into slot j+1. Every value is stored as a String, and the remaining
 * methods are plain accessors.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCaiyixiu {
    /**
     * parse never sets bgimg, so it stays null unless setBgimg is called.
     */
    private String bgimg;
    private String id;
    private String user_id;
    private String disc;
    private String create_time;
    private String show_type;
    private String hot_spot;
    private String zan_num;
    private String comments_num;
    /**
     * Slots 1 to 4 hold the first four entries of the pic array in order, and any slot without a
     * matching picture stays null; for example, two pictures leave photo3, width3, height3,
     * photo4, width4 and height4 null.
     */
    private String photo1;private String width1;private String height1;
    private String photo2;private String width2;private String height2;
    private String photo3;private String width3;private String height3;
    private String photo4;private String width4;private String height4;

    /**
     * Appends to list without clearing it, in the order of the list array. Throws JSONException
     * for text that is not a JSON object, for a missing or non-integer result, or for any missing
     * required key, and entries appended before the failure stay in the list. A result other than
     * 1 returns with the list unchanged.
     */
    public static void parse(String result,List<MyCaiyixiu> list) throws JSONException{

        JSONObject json = new JSONObject(result);
        if (1 == json.getInt("result")){

            // A null from JsonUtils.getJsonArray is handled as nothing to parse.
            JSONArray arr = JsonUtils.getJsonArray(json, "list");
            if(arr!=null){
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    MyCaiyixiu caiyixiu = new MyCaiyixiu();
                    // These eight keys are required for every element, because getString throws
                    // when one is absent.
                    caiyixiu.id=obj.getString("id");
                    caiyixiu.user_id=obj.getString("user_id");
                    caiyixiu.disc=obj.getString("disc");
                    caiyixiu.create_time=obj.getString("create_time");
                    caiyixiu.show_type=obj.getString("show_type");
                    caiyixiu.hot_spot=obj.getString("hot_spot");
                    caiyixiu.zan_num=obj.getString("zan_num");
                    caiyixiu.comments_num=obj.getString("comments_num");


                    // The pic array is fetched for each element; when it is null the element is
                    // skipped entirely, because list.add sits inside this branch.
                    JSONArray arrpic = JsonUtils.getJsonArray(obj, "pic");
                    if(arrpic!=null){
                        if(arrpic.equals(null)){
                        }else{

                            // The loop visits every picture, but only indexes 0 to 3 have a
                            // branch, so a fifth or later entry must still be a JSON object yet
                            // its values are dropped; six pictures, for example, fill slots 1 to 4
                            // and ignore the last two.
                            for (int j = 0; j < arrpic.length(); j++) {
                                JSONObject objpic = arrpic.getJSONObject(j);
                                // Each kept picture needs width, height and photo keys, and width
                                // and height are stored as text, not numbers.
                                if(j==0){
                                    caiyixiu.width1=objpic.getString("width");
                                    caiyixiu.height1=objpic.getString("height");
                                    caiyixiu.photo1=objpic.getString("photo");
                                }
                                if(j==1){
                                    caiyixiu.width2=objpic.getString("width");
                                    caiyixiu.height2=objpic.getString("height");
                                    caiyixiu.photo2=objpic.getString("photo");
                                }
                                if(j==2){
                                    caiyixiu.width3=objpic.getString("width");
                                    caiyixiu.height3=objpic.getString("height");
                                    caiyixiu.photo3=objpic.getString("photo");
                                }
                                if(j==3){
                                    caiyixiu.width4=objpic.getString("width");
                                    caiyixiu.height4=objpic.getString("height");
                                    caiyixiu.photo4=objpic.getString("photo");
                                }


                            }
                            // Runs once per element after its pictures are read, so an element
                            // with an empty pic array is still added, with all four slots null.
                            list.add(caiyixiu);

                        }

                    }







                }

            }
        }
    }

    public String getBgimg() {
        return bgimg;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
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

    public String getComments_num() {
        return comments_num;
    }

    public void setComments_num(String comments_num) {
        this.comments_num = comments_num;
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getWidth1() {
        return width1;
    }

    public void setWidth1(String width1) {
        this.width1 = width1;
    }

    public String getHeight1() {
        return height1;
    }

    public void setHeight1(String height1) {
        this.height1 = height1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }

    public String getWidth2() {
        return width2;
    }

    public void setWidth2(String width2) {
        this.width2 = width2;
    }

    public String getHeight2() {
        return height2;
    }

    public void setHeight2(String height2) {
        this.height2 = height2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public void setPhoto3(String photo3) {
        this.photo3 = photo3;
    }

    public String getWidth3() {
        return width3;
    }

    public void setWidth3(String width3) {
        this.width3 = width3;
    }

    public String getHeight3() {
        return height3;
    }

    public void setHeight3(String height3) {
        this.height3 = height3;
    }

    public String getPhoto4() {
        return photo4;
    }

    public void setPhoto4(String photo4) {
        this.photo4 = photo4;
    }

    public String getWidth4() {
        return width4;
    }

    public void setWidth4(String width4) {
        this.width4 = width4;
    }

    public String getHeight4() {
        return height4;
    }

    public void setHeight4(String height4) {
        this.height4 = height4;
    }
}
