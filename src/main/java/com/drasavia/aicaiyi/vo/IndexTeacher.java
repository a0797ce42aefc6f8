/*
 * Turns a JSON reply into IndexTeacher objects and appends them to a list the caller owns, with
 * getters and setters for every field. The static parse method is the only code that fills fields
 * from JSON, and it stores each value as a String without converting or checking it. Data goes
 * from the reply's result flag to the ace_teacher array, and one new object is made for each
 * element of that array, in array order.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is a String, including the count-like ones such as score1_num and comments_num, so
 * callers must convert numbers themselves.
 */
public class IndexTeacher {

    /**
     * parse never assigns id, admit_num, mode_num or score_num, so on parsed objects these stay
     * null until a setter writes them.
     */
    private String id;
    private String degrees;
    private String user_id;
    private String graduated_school;
    private String identity;
    private String seniority;
    private String teaching_place;
    private String teaching_area;
    private String introduction;
    private String teaching_features;
    private String identit_admit;
    private String teacher_admit;
    private String major_admit;
    private String degrees_admit;
    private String ace;
    private String score1_num;
    private String score2_num;
    private String score3_num;
    private String comments_num;
    private String admit_num;
    private String mode_num;
    private String score_num;

    private String name;
    private String photo;

    /**
     * Appends to list without clearing it, so any entries already there stay ahead of the new
     * ones. Throws JSONException when result is not a JSON object or its result key is missing or
     * not an integer. For example, a reply with result 1 and a two-element ace_teacher array adds
     * two objects, while a reply with result 0 adds nothing and returns normally.
     */
    public static void parse(String result,List<IndexTeacher> list) throws JSONException{

        JSONObject json = new JSONObject(result);
        // Only a result of exactly 1 leads to parsing; any other integer returns with the list
        // unchanged.
        if (1 == json.getInt("result")){

            // The null check below means a null from JsonUtils.getJsonArray is handled as a reply
            // with nothing to add, not as an error.
            JSONArray arr = JsonUtils.getJsonArray(json, "ace_teacher");
            if(arr!=null){
                for (int i = 0; i < arr.length(); i++) {
                    // getJSONObject throws if an element is not a JSON object, and objects
                    // appended in earlier iterations stay in the list when that happens.
                    JSONObject obj = arr.getJSONObject(i);

                    IndexTeacher tValue = new IndexTeacher();
                    // Every key read with getString is required: a missing key throws
                    // JSONException and abandons this element and the rest of the array.
                    tValue.degrees=obj.getString("degrees");
                    tValue.user_id=obj.getString("user_id");
                    tValue.graduated_school=obj.getString("graduated_school");
                    tValue.identity=obj.getString("identity");
                    tValue.seniority=obj.getString("seniority");
                    tValue.teaching_place=obj.getString("teaching_place");

                    tValue.teaching_area=obj.getString("teaching_area");
                    tValue.introduction=obj.getString("introduction");
                    tValue.teaching_features=obj.getString("teaching_features");
                    tValue.identit_admit=obj.getString("identit_admit");
                    tValue.teacher_admit=obj.getString("teacher_admit");

                    tValue.major_admit=obj.getString("major_admit");
                    tValue.degrees_admit=obj.getString("degrees_admit");
                    tValue.ace=obj.getString("ace");
                    tValue.score1_num=obj.getString("score1_num");
                    tValue.score2_num=obj.getString("score2_num");

                    tValue.score3_num=obj.getString("score3_num");
                    tValue.comments_num=obj.getString("comments_num");
                    tValue.name=obj.getString("name");
                    tValue.photo=obj.getString("photo");
                    // The object is appended only after all its reads succeed, so the list never
                    // receives a half-filled entry.
                    list.add(tValue);
                }

            }
        }



    }


    /**
     * Returns null for objects built by parse, because parse does not read an id key.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDegrees() {
        return degrees;
    }

    public void setDegrees(String degrees) {
        this.degrees = degrees;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGraduated_school() {
        return graduated_school;
    }

    public void setGraduated_school(String graduated_school) {
        this.graduated_school = graduated_school;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getSeniority() {
        return seniority;
    }

    public void setSeniority(String seniority) {
        this.seniority = seniority;
    }

    public String getTeaching_place() {
        return teaching_place;
    }

    public void setTeaching_place(String teaching_place) {
        this.teaching_place = teaching_place;
    }

    public String getTeaching_area() {
        return teaching_area;
    }

    public void setTeaching_area(String teaching_area) {
        this.teaching_area = teaching_area;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTeaching_features() {
        return teaching_features;
    }

    public void setTeaching_features(String teaching_features) {
        this.teaching_features = teaching_features;
    }

    public String getIdentit_admit() {
        return identit_admit;
    }

    public void setIdentit_admit(String identit_admit) {
        this.identit_admit = identit_admit;
    }

    public String getTeacher_admit() {
        return teacher_admit;
    }

    public void setTeacher_admit(String teacher_admit) {
        this.teacher_admit = teacher_admit;
    }

    public String getMajor_admit() {
        return major_admit;
    }

    public void setMajor_admit(String major_admit) {
        this.major_admit = major_admit;
    }

    public String getDegrees_admit() {
        return degrees_admit;
    }

    public void setDegrees_admit(String degrees_admit) {
        this.degrees_admit = degrees_admit;
    }

    public String getAce() {
        return ace;
    }

    public void setAce(String ace) {
        this.ace = ace;
    }

    public String getScore1_num() {
        return score1_num;
    }

    public void setScore1_num(String score1_num) {
        this.score1_num = score1_num;
    }

    public String getScore2_num() {
        return score2_num;
    }

    public void setScore2_num(String score2_num) {
        this.score2_num = score2_num;
    }

    public String getScore3_num() {
        return score3_num;
    }

    public void setScore3_num(String score3_num) {
        this.score3_num = score3_num;
    }

    public String getComments_num() {
        return comments_num;
    }

    public void setComments_num(String comments_num) {
        this.comments_num = comments_num;
    }

    /**
     * Returns null for parsed objects, because parse does not read admit_num.
     */
    public String getAdmit_num() {
        return admit_num;
    }

    public void setAdmit_num(String admit_num) {
        this.admit_num = admit_num;
    }

    /**
     * Returns null for parsed objects, because parse does not read mode_num.
     */
    public String getMode_num() {
        return mode_num;
    }

    public void setMode_num(String mode_num) {
        this.mode_num = mode_num;
    }

    /**
     * Returns null for parsed objects, because parse does not read score_num.
     */
    public String getScore_num() {
        return score_num;
    }

    public void setScore_num(String score_num) {
        this.score_num = score_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
