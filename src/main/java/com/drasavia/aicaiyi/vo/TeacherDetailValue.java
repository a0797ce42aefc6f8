/*
 * Reads one teacher profile out of a JSON response string into an object the caller supplies. The
 * static parse method checks that "result" is 1, takes the "list" value as a single JSON object,
 * and copies its keys into the target one by one through the setters. All values stay strings, and
 * parse returns nothing, so the caller reads the filled fields afterwards.
 */
package com.drasavia.aicaiyi.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A teacher profile with qualifications, admit flags and rating counts. Every field holds the raw
 * JSON string and is null until parse or a setter assigns it.
 */
public class TeacherDetailValue {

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
    /**
     * The three score counts and the totals below are kept as text; convert them before doing any
     * sums or comparisons.
     */
    private String score1_num;
    private String score2_num;
    private String score3_num;
    private String comments_num;
    private String admit_num;
    private String mode_num;
    private String score_num;

    /**
     * Writes into tValue in place, so the caller must create the object before calling. Malformed
     * JSON or any missing key ends the call with JSONException.
     */
    public static void parse(String result,TeacherDetailValue tValue) throws JSONException{
        JSONObject json=new JSONObject(result);
        // getInt throws when "result" is absent or not numeric. Any status other than 1 returns
        // quietly and leaves tValue exactly as it was.
        if (1==json.getInt("result")){
            // Here "list" must be a single object; getJSONObject throws if it is an array or
            // absent.
            JSONObject obj=json.getJSONObject("list");
                // Fields are overwritten in order, and each getString throws on a missing key. A
                // failure partway leaves earlier fields holding new values and later ones holding
                // old values; for example, a missing "ace" leaves fields from "id" through
                // "degrees_admit" already replaced.
                tValue.setId(obj.getString("id"));
                tValue.setDegrees(obj.getString("degrees"));
                tValue.setUser_id(obj.getString("user_id"));
                tValue.setGraduated_school(obj.getString("graduated_school"));
                tValue.setIdentity(obj.getString("identity"));
                tValue.setSeniority(obj.getString("seniority"));
                tValue.setTeaching_place(obj.getString("teaching_place"));
                tValue.setTeaching_area(obj.getString("teaching_area"));
                tValue.setIntroduction(obj.getString("introduction"));
                tValue.setTeaching_features(obj.getString("teaching_features"));
                tValue.setIdentit_admit(obj.getString("identit_admit"));
                tValue.setTeacher_admit(obj.getString("teacher_admit"));
                tValue.setMajor_admit(obj.getString("major_admit"));
                tValue.setDegrees_admit(obj.getString("degrees_admit"));
                tValue.setAce(obj.getString("ace"));
                tValue.setScore1_num(obj.getString("score1_num"));
                tValue.setScore2_num(obj.getString("score2_num"));
                tValue.setScore3_num(obj.getString("score3_num"));
                tValue.setComments_num(obj.getString("comments_num"));

                // These last three keys are required just like the rest; a missing "score_num"
                // fails after every other field has already been written.
                tValue.setAdmit_num(obj.getString("admit_num"));
                tValue.setMode_num(obj.getString("mode_num"));
                tValue.setScore_num(obj.getString("score_num"));

        }
    }


    /**
     * Null until parse succeeds or setId is called.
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
     * Raw "admit_num" text from the response.
     */
    public String getAdmit_num() {
        return admit_num;
    }

    public void setAdmit_num(String admit_num) {
        this.admit_num = admit_num;
    }

    public String getMode_num() {
        return mode_num;
    }

    public void setMode_num(String mode_num) {
        this.mode_num = mode_num;
    }

    /**
     * Raw "score_num" text; it is the last field parse writes, so it is set only when every other
     * key was present.
     */
    public String getScore_num() {
        return score_num;
    }

    public void setScore_num(String score_num) {
        this.score_num = score_num;
    }
}
