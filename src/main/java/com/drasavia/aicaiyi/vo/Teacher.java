/*
 * Maps each element of a JSON reply's list array onto a Teacher object and appends the objects to
 * a list the caller supplies, keeping the array order. The static parse method is the only code
 * that reads JSON, and it keeps every value as a String, so callers must convert counts, prices,
 * dates and distance themselves. The instance methods are getters and setters, plus one extra pair
 * that reads and writes couclass_id under a second name.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All 36 fields are Strings, and parse assigns every one of them from the JSON key with the same
 * spelling, for example in_teacher_room from the key in_teacher_room.
 */
public class Teacher {
    // 成员属性
    private String username;
    private String id;
    private String teacher_id;
    /**
     * couclass_id has two accessor pairs, getCouclass_id with setCouclass_id and getCouclass with
     * setCouclass, and both pairs read and write this one field.
     */
    private String couclass_id;
    private String course_name;
    /**
     * price is stored exactly as received; nothing here parses it as a number.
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

    private String identit_admit;
    private String teacher_admit;
    private String degrees_admit;
    private String major_admit;
    private String comments_num;
    /**
     * distance is kept as the reply's raw text, so sorting or comparing by it needs a numeric
     * conversion first.
     */
    private String distance;
    private String admit_num;
    private String mode_num;

    /**
     * Appends to list without clearing it. Throws JSONException for text that is not a JSON
     * object, for a missing or non-integer result, or when any of the 36 keys is missing from an
     * element, and objects appended before the failure stay in list. For example, a reply with
     * result 1 and a three-element list adds three Teachers, while result 0 returns with list
     * unchanged.
     */
    public static void parse(String result,List<Teacher> list) throws JSONException{

        JSONObject json = new JSONObject(result);
        // Only a result of exactly 1 reaches the array; any other integer is a silent no-op.
        if (1 == json.getInt("result")){
            // A null from JsonUtils.getJsonArray is handled as a reply with nothing to add, not as
            // an error.
            JSONArray arr = JsonUtils.getJsonArray(json, "list");
            if(arr!=null){
                for (int i = 0; i < arr.length(); i++) {
                    // Each element must be a JSON object, otherwise getJSONObject throws and the
                    // loop stops.
                    JSONObject obj = arr.getJSONObject(i);
                    Teacher teacher = new Teacher();
                    // Every key here is read with getString, so each one is mandatory; unlike the
                    // photo read in SubMunu, none of them has an optString fallback.
                    teacher.id = obj.getString("id");
                    teacher.teacher_id = obj.getString("teacher_id");
                    teacher.couclass_id = obj.getString("couclass_id");
                    teacher.course_name = obj.getString("course_name");
                    teacher.price = obj.getString("price");
                    teacher.address = obj.getString("address");
                    teacher.course_time = obj.getString("course_time");
                    teacher.audition_places = obj.getString("audition_places");
                    teacher.audition_amount = obj.getString("audition_amount");
                    teacher.begin_date = obj.getString("begin_date");
                    teacher.end_date = obj.getString("end_date");
                    teacher.week = obj.getString("week");
                    teacher.begin_time = obj.getString("begin_time");
                    teacher.end_time = obj.getString("end_time");
                    teacher.in_teacher_room = obj.getString("in_teacher_room");
                    teacher.in_student_room = obj.getString("in_student_room");
                    teacher.negotiation = obj.getString("negotiation");
                    teacher.students_num = obj.getString("students_num");
                    teacher.create_time = obj.getString("create_time");
                    teacher.testable = obj.getString("testable");
                    teacher.approve_status = obj.getString("approve_status");
                    teacher.class_mode = obj.getString("class_mode");
                    teacher.theme_id = obj.getString("theme_id");
                    teacher.area_id = obj.getString("area_id");
                    teacher.seniority = obj.getString("seniority");
                    teacher.name = obj.getString("name");

                    // These four admit keys and the counters after them are required, just like
                    // the earlier keys, even though they follow the profile fields.
                    teacher.identit_admit = obj.getString("identit_admit");
                    teacher.teacher_admit = obj.getString("teacher_admit");
                    teacher.degrees_admit = obj.getString("degrees_admit");
                    teacher.major_admit = obj.getString("major_admit");
                    teacher.comments_num = obj.getString("comments_num");
                    teacher.distance = obj.getString("distance");
                    teacher.admit_num = obj.getString("admit_num");
                    teacher.mode_num = obj.getString("mode_num");

                    // username comes from its own key and is a separate field from name, which was
                    // read from the name key above.
                    teacher.username = obj.getString("username");
                    teacher.photo = obj.getString("photo");
                    // Reached only after all 36 reads succeed, so a partly filled Teacher is never
                    // added.
                    list.add(teacher);
                }

            }
        }

    }

    public String getCouclass_id() {
        return couclass_id;
    }

    public void setCouclass_id(String couclass_id) {
        this.couclass_id = couclass_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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
     * Returns the same couclass_id field as getCouclass_id.
     */
    public String getCouclass() {
        return couclass_id;
    }

    /**
     * Writes couclass_id, the same field setCouclass_id writes, so whichever setter runs last
     * decides the value.
     */
    public void setCouclass(String couclass_id) {
        this.couclass_id = couclass_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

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

    public String getComments_num() {
        return comments_num;
    }

    public void setComments_num(String comments_num) {
        this.comments_num = comments_num;
    }

    /**
     * Returns distance as the raw text taken from the reply.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Unlike in IndexTeacher, parse fills admit_num and mode_num here, so parsed objects carry
     * values for both.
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
}
