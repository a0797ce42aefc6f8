/*
 * Builds a teacher resume from a JSON response string, returning a new object or null. The static
 * parse method checks that "result" is 1, reads the "data" object, and copies its keys into a
 * fresh TeacherResume through the setters. Values stay as strings exactly as received.
 */
package com.drasavia.aicaiyi.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resume fields for one teacher, all raw strings from the response. It carries office_school,
 * which TeacherDetailValue lacks, but has no admit, mode or score totals.
 */
public class TeacherResume {

    private String id;
    private String degrees;
    private String user_id;
    private String graduated_school;
    private String identity;
    /**
     * Filled from the "office_school" key, which parse requires like every other key.
     */
    private String office_school;

    private String seniority;
    private String teaching_place;
    private String teaching_area;
    private String introduction;
    private String teaching_features;

    private String identit_admit;
    private String teacher_admit;
    private String major_admit;
    private String degrees_admit;
    /**
     * The admit flags and ace stay string text; compare them as text or convert them first.
     */
    private String ace;

    private String score1_num;
    private String score2_num;
    private String score3_num;
    private String comments_num;




    /**
     * Returns null whenever "result" is anything but 1, so callers must check for null before
     * using the result. Malformed JSON or any missing key throws JSONException; the partly built
     * object is then local and lost, so the caller never sees partial data.
     */
    public static TeacherResume parse(String result) throws JSONException{
        // Stays null on the non-success path and is returned as is.
        TeacherResume resume=null;
        JSONObject json=new JSONObject(result);
        // getInt throws when "result" is absent or not numeric; for example, {"result":2} returns
        // null without throwing.
        if (1==json.getInt("result")){
            // Created only once the status check passes, so a null return always means the status
            // was not 1.
            resume=new TeacherResume();
            // This response nests its payload under "data", not "list"; getJSONObject throws if
            // "data" is absent or not an object.
            JSONObject obj=json.getJSONObject("data");
                // Each getString throws on a missing key, and an exception here stops the method
                // before it returns anything.
                resume.setId(obj.getString("id"));
                resume.setDegrees(obj.getString("degrees"));
                resume.setUser_id(obj.getString("user_id"));
                resume.setGraduated_school(obj.getString("graduated_school"));
                resume.setIdentity(obj.getString("identity"));

                resume.setOffice_school(obj.getString("office_school"));
                resume.setSeniority(obj.getString("seniority"));
                resume.setTeaching_place(obj.getString("teaching_place"));
                resume.setTeaching_area(obj.getString("teaching_area"));
                resume.setIntroduction(obj.getString("introduction"));

                resume.setTeaching_features(obj.getString("teaching_features"));
                resume.setIdentit_admit(obj.getString("identit_admit"));
                resume.setTeacher_admit(obj.getString("teacher_admit"));
                resume.setMajor_admit(obj.getString("major_admit"));
                resume.setDegrees_admit(obj.getString("degrees_admit"));
                resume.setAce(obj.getString("ace"));

                // The three score counts and the comment count are stored as text, not numbers.
                resume.setScore1_num(obj.getString("score1_num"));
                resume.setScore2_num(obj.getString("score2_num"));
                resume.setScore3_num(obj.getString("score3_num"));
                resume.setComments_num(obj.getString("comments_num"));

        }
        // Returns either a fully filled resume or null; a partly filled one is never returned.
        return resume;
    }


    /**
     * Null only for an object not built by parse and not yet set through setId.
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

    /**
     * Raw "office_school" text from the "data" object.
     */
    public String getOffice_school() {
        return office_school;
    }

    public void setOffice_school(String office_school) {
        this.office_school = office_school;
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

    /**
     * Comment count as raw text from "comments_num"; convert it before any arithmetic.
     */
    public String getComments_num() {
        return comments_num;
    }

    public void setComments_num(String comments_num) {
        this.comments_num = comments_num;
    }
}
