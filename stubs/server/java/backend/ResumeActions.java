// Stand-in for the app's backend (not the real server): the teacher's résumé, experiences, achievements and certification.
package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * teacher_resume (MyTeacherResumeActivity, MyTeacherConfrimActivity and the field editors),
 * add_experience (SuccessShareActivity), add_achievement (ChengguoActivity) and teacher_confirm
 * (MyTeacherConfirm). All of them act for the session's teacher (a row of "teachers" whose id is
 * the user's id); experiences and achievements get user_id = that id, as the teacher page reads them.
 */
public final class ResumeActions {
    private ResumeActions() {
    }

    /** The résumé fields the editors may save, one per call. */
    static final String[] FIELDS = {"degrees", "graduated_school", "identity", "office_school", "seniority",
            "teaching_place", "teaching_area", "introduction", "teaching_features"};

    /** Certification kind (MyTeacherConfirm's "view" 1-4) to its status column. */
    static final String[] ADMITS = {"identit_admit", "teacher_admit", "degrees_admit", "major_admit"};

    public static void register(BackendServer server) {
        server.register("teacher_resume", ResumeActions::teacherResume);
        server.register("add_experience", ResumeActions::addExperience);
        server.register("add_achievement", ResumeActions::addAchievement);
        server.register("teacher_confirm", ResumeActions::teacherConfirm);
    }

    /**
     * POST teacher_resume: with one of {@link #FIELDS} in the body, saves it and answers
     * {"result":1}; with none, answers {"result":1,"data":{the résumé}} (HomeActions.teacherCard).
     */
    static JSONObject teacherResume(Request req) {
        JSONObject teacher = sessionTeacher(req);
        if (teacher == null) return Action.fail("请先以老师身份登录");
        Map<String, String> fields = new HashMap<>();
        for (String f : FIELDS) if (req.has(f)) fields.put(f, req.param(f));
        if (!fields.isEmpty()) {
            req.store().update("teachers", teacher.optString("id"), fields);
            return Action.ok();
        }
        return Store.put(Action.ok(), "data", HomeActions.teacherCard(req.store(), teacher));
    }

    /** POST add_experience: content, start_time, end_time (dates as "2013年9月3日" or "2013-09-03"). */
    static JSONObject addExperience(Request req) {
        JSONObject teacher = sessionTeacher(req);
        if (teacher == null) return Action.fail("请先以老师身份登录");
        String content = req.param("content", "").trim();
        String start = date(req.param("start_time", "")), end = date(req.param("end_time", ""));
        if (content.isEmpty() || start == null || end == null) return Action.fail("经历或时间不对");
        JSONObject row = new JSONObject();
        Store.put(row, "user_id", teacher.optString("id"));
        Store.put(row, "content", content);
        Store.put(row, "start_time", start);
        Store.put(row, "end_time", end);
        // the teacher page shows start_time to create_time, as the seeded rows have it
        Store.put(row, "create_time", end + " 00:00:00");
        req.store().insert("experiences", row);
        return Action.ok();
    }

    /** POST add_achievement: title, content, start_time (a date as for add_experience). */
    static JSONObject addAchievement(Request req) {
        JSONObject teacher = sessionTeacher(req);
        if (teacher == null) return Action.fail("请先以老师身份登录");
        String title = req.param("title", "").trim(), content = req.param("content", "").trim();
        String start = date(req.param("start_time", ""));
        if (title.isEmpty() || content.isEmpty() || start == null) return Action.fail("成果或时间不对");
        JSONObject row = new JSONObject();
        Store.put(row, "user_id", teacher.optString("id"));
        Store.put(row, "title", title);
        Store.put(row, "content", content);
        Store.put(row, "start_time", start);
        Store.put(row, "create_time", Store.now());
        req.store().insert("achievements", row);
        return Action.ok();
    }

    /**
     * POST teacher_confirm (multipart): type 1-4 (identity, teacher certificate, degree, major) and
     * the photos pic0 (needed) and pic1; keeps them in "certifications" and sets the status to
     * "1" (待认证). A kind already pending or granted is refused.
     */
    static JSONObject teacherConfirm(Request req) {
        JSONObject teacher = sessionTeacher(req);
        if (teacher == null) return Action.fail("请先以老师身份登录");
        int type = req.intParam("type", 0);
        if (type < 1 || type > ADMITS.length) return Action.fail("认证类型不对");
        if (req.upload("pic0") == null) return Action.fail("请上传证件照片");
        String admit = ADMITS[type - 1];
        String status = teacher.optString(admit);
        if (status.equals("1") || status.equals("2")) return Action.fail("已提交认证");
        JSONObject row = new JSONObject();
        Store.put(row, "user_id", teacher.optString("id"));
        Store.put(row, "type", String.valueOf(type));
        Store.put(row, "pic0", req.saveUpload("pic0"));
        Store.put(row, "pic1", req.upload("pic1") == null ? "" : req.saveUpload("pic1"));
        Store.put(row, "create_time", Store.now());
        req.store().insert("certifications", row);
        Map<String, String> fields = new HashMap<>();
        fields.put(admit, "1");
        req.store().update("teachers", teacher.optString("id"), fields);
        return Action.ok();
    }

    /** The teachers row of the session's user, or null (no session, or not a teacher). */
    static JSONObject sessionTeacher(Request req) {
        String id = req.userId();
        return id == null ? null : req.store().byId("teachers", id);
    }

    private static final Pattern CN_DATE = Pattern.compile("(\\d{4})年(\\d{1,2})月(\\d{1,2})日?");
    private static final Pattern ISO_DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");

    /** "2013年9月3日" or "2013-9-3" as "2013-09-03" (what the teacher page reads), or null. */
    static String date(String text) {
        String t = text.trim();
        Matcher m = CN_DATE.matcher(t);
        if (!m.matches()) m = ISO_DATE.matcher(t);
        if (!m.matches()) return null;
        return String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }
}
