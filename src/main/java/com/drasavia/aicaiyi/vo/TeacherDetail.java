/*
 * Turns a JSON response string into a list of teacher course records, one per element of its
 * "list" array. The static parse method checks the response's "result" status first and, only when
 * it is 1, builds one TeacherDetail per array element. It then fills each record through its
 * setters and appends it to a list the caller supplies. Every value is kept as the string the
 * response carried; nothing is converted to numbers or dates, so callers parse prices, counts and
 * times themselves.
 */
package com.drasavia.aicaiyi.vo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One course-and-teacher record built from a single JSON object. Every field is a String holding
 * the raw JSON text, and it stays null until parse or a setter assigns it.
 */
public class TeacherDetail {

    private String id;
    private String teacher_id;
    /**
     * Read and written through getCouclass and setCouclass, whose names drop the "_id" suffix;
     * parse fills it from the "couclass_id" key.
     */
    private String couclass_id;
    private String course_name;
    /**
     * Raw price text as the response gave it; any arithmetic needs the caller to convert it first.
     */
    private String price;
    private String address;
    private String course_time;
    private String audition_places;
    private String audition_amount;
    private String begin_date;
    private String end_date;
    private String week;
    private String begin_time;
    private String end_time;
    private String in_teacher_room;
    private String in_student_room;
    private String negotiation;
    private String students_num;
    private String create_time;
    private String testable;
    private String approve_status;
    private String class_mode;
    private String theme_id;
    private String area_id;
    private String seniority;
    private String name;
    private String photo;
    /**
     * These four admit flags arrive as strings too, so compare them as text or convert them before
     * testing them.
     */
    private String identit_admit;
    private String teacher_admit;
    private String degrees_admit;
    private String major_admit;
    private String comments_num;
    private String course_id;
    private String pic;
    private String pic_id;
    private String pic_create_time;
    private String pic_height;
    private String pic_width;
    private String pic_video;
    /**
     * The only field parse reads with optString, so after parse it holds "" rather than null when
     * the key is absent.
     */
    private String phone;

    /**
     * Appends to list and returns nothing, so the caller reads results from the list it passed.
     * Any malformed input or missing required key ends the call with JSONException. The list is
     * never cleared or checked for duplicates, so parsing the same response twice adds each record
     * twice.
     */
    public static void parse(String result,List<TeacherDetail> list) throws JSONException{
        // Throws JSONException when result is not text of a JSON object.
        JSONObject json=new JSONObject(result);
        // getInt throws when "result" is absent or not numeric. Any status other than 1 leaves
        // list untouched and raises no error; for example, {"result":0} adds nothing.
        if (1==json.getInt("result")){
            // Throws when "list" is missing or is not an array; an empty array skips the loop and
            // adds nothing.
            JSONArray arr=json.getJSONArray("list");
            for (int i=0;i<arr.length();i++){
                JSONObject obj=arr.getJSONObject(i);
                // A fresh object per element, appended only after all its setters run. If a key is
                // missing midway, records from earlier elements stay in list while the half-filled
                // one is dropped.
                TeacherDetail teacher=new TeacherDetail();
                // getString throws JSONException when the key is absent, so every key from here on
                // is required in each element except "phone".
                teacher.setId(obj.getString("id"));
                teacher.setTeacher_id(obj.getString("teacher_id"));
                // The setter for couclass_id is named setCouclass; the JSON key keeps the full
                // "couclass_id" name.
                teacher.setCouclass(obj.getString("couclass_id"));
                teacher.setCourse_name(obj.getString("course_name"));
                teacher.setPrice(obj.getString("price"));
                teacher.setAddress(obj.getString("address"));
                teacher.setCourse_time(obj.getString("course_time"));
                teacher.setAudition_places(obj.getString("audition_places"));
                teacher.setAudition_amount(obj.getString("audition_amount"));
                teacher.setBegin_date(obj.getString("begin_date"));
                teacher.setEnd_date(obj.getString("end_date"));
                teacher.setWeek(obj.getString("week"));
                teacher.setBegin_time(obj.getString("begin_time"));
                teacher.setEnd_time(obj.getString("end_time"));
                teacher.setIn_teacher_room(obj.getString("in_teacher_room"));
                teacher.setIn_student_room(obj.getString("in_student_room"));
                teacher.setNegotiation(obj.getString("negotiation"));
                teacher.setStudents_num(obj.getString("students_num"));
                teacher.setCreate_time(obj.getString("create_time"));
                teacher.setTestable(obj.getString("testable"));
                teacher.setApprove_status(obj.getString("approve_status"));
                teacher.setClass_mode(obj.getString("class_mode"));
                teacher.setTheme_id(obj.getString("theme_id"));
                teacher.setArea_id(obj.getString("area_id"));
                teacher.setSeniority(obj.getString("seniority"));
                teacher.setName(obj.getString("name"));
                teacher.setIdentit_admit(obj.getString("identit_admit"));
                teacher.setTeacher_admit(obj.getString("teacher_admit"));
                teacher.setDegrees_admit(obj.getString("degrees_admit"));
                teacher.setMajor_admit(obj.getString("major_admit"));
                teacher.setComments_num(obj.getString("comments_num"));
                teacher.setPhoto(obj.getString("photo"));
                // optString yields "" for a missing key instead of throwing, so elements without a
                // phone are still accepted.
                teacher.setPhone(obj.optString("phone"));
                // Reached only for an element whose required keys were all present.
                list.add(teacher);
            }
        }

    }



    /**
     * After parse, a missing phone key gives "" here; only a record that never went through parse
     * or setPhone returns null.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    /**
     * Returns couclass_id despite the shorter accessor name.
     */
    public String getCouclass() {
        return couclass_id;
    }

    public void setCouclass(String couclass_id) {
        this.couclass_id = couclass_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    /**
     * Returns the price text unchanged; a value like "120.00" stays a string.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCourse_time() {
        return course_time;
    }

    public void setCourse_time(String course_time) {
        this.course_time = course_time;
    }

    public String getAudition_places() {
        return audition_places;
    }

    public void setAudition_places(String audition_places) {
        this.audition_places = audition_places;
    }

    public String getAudition_amount() {
        return audition_amount;
    }

    public void setAudition_amount(String audition_amount) {
        this.audition_amount = audition_amount;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getIn_teacher_room() {
        return in_teacher_room;
    }

    public void setIn_teacher_room(String in_teacher_room) {
        this.in_teacher_room = in_teacher_room;
    }

    public String getIn_student_room() {
        return in_student_room;
    }

    public void setIn_student_room(String in_student_room) {
        this.in_student_room = in_student_room;
    }

    public String getNegotiation() {
        return negotiation;
    }

    public void setNegotiation(String negotiation) {
        this.negotiation = negotiation;
    }

    public String getStudents_num() {
        return students_num;
    }

    public void setStudents_num(String students_num) {
        this.students_num = students_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTestable() {
        return testable;
    }

    public void setTestable(String testable) {
        this.testable = testable;
    }

    public String getApprove_status() {
        return approve_status;
    }

    public void setApprove_status(String approve_status) {
        this.approve_status = approve_status;
    }

    public String getClass_mode() {
        return class_mode;
    }

    public void setClass_mode(String class_mode) {
        this.class_mode = class_mode;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getSeniority() {
        return seniority;
    }

    public void setSeniority(String seniority) {
        this.seniority = seniority;
    }

    /**
     * Filled from the "name" key of the element.
     */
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

    public String getDegrees_admit() {
        return degrees_admit;
    }

    public void setDegrees_admit(String degrees_admit) {
        this.degrees_admit = degrees_admit;
    }

    public String getMajor_admit() {
        return major_admit;
    }

    public void setMajor_admit(String major_admit) {
        this.major_admit = major_admit;
    }

    /**
     * Comment count as raw text from "comments_num", not an int.
     */
    public String getComments_num() {
        return comments_num;
    }

    public void setComments_num(String comments_num) {
        this.comments_num = comments_num;
    }
}
