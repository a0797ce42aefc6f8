// Stand-in for the app's backend (not the real server): the teacher's own courses (list, publish, edit, delete).
package backend;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * set_course, delete_course, course (publish or, with id, save changes) and theme for the
 * course settings screens. Courses live in the "courses" table (the rows the teacher page reads too), their pictures in "course_pics"
 * (course_id, photo).
 */
public final class CourseActions {
    private CourseActions() {
    }

    /** Every key a course row has (CourseSetting reads them all). */
    static final String[] COURSE_KEYS = {"id", "teacher_id", "couclass_id", "course_name", "price", "address",
            "course_time", "audition_places", "audition_amount", "begin_date", "end_date", "week", "begin_time",
            "end_time", "in_teacher_room", "in_student_room", "negotiation", "students_num", "create_time",
            "testable", "approve_status", "class_mode", "theme_id", "area_id"};

    /** The fields the publish and edit screens send and a course needs. */
    static final String[] FORM_KEYS = {"couclass_id", "course_name", "class_mode", "course_time", "address",
            "students_num", "price", "audition_places", "audition_amount", "theme_id", "week", "in_teacher_room",
            "in_student_room", "negotiation", "testable"};

    public static void register(BackendServer server) {
        server.register("set_course", CourseActions::setCourse);
        server.register("delete_course", CourseActions::deleteCourse);
        server.register("course", CourseActions::course);
        server.register("theme", CourseActions::theme);
    }

    /** GET set_course&class_mode=: the session teacher's courses of that mode, in table order. */
    static JSONObject setCourse(Request req) {
        String teacherId = teacherId(req);
        if (teacherId == null) return Action.fail("请先以老师身份登录");
        String mode = req.param("class_mode", "");
        return Action.okList(req.store().filter("courses", c -> teacherId.equals(c.optString("teacher_id"))
                && mode.equals(c.optString("class_mode"))).stream().map(c -> Store.pick(c, COURSE_KEYS))::iterator);
    }

    /** GET delete_course&id=: removes one of the session teacher's courses and its pictures. */
    static JSONObject deleteCourse(Request req) {
        JSONObject c = ownCourse(req);
        if (c == null) return Action.fail("没有这门课程");
        String id = c.optString("id");
        req.store().deleteById("courses", id);
        req.store().delete("course_pics", p -> id.equals(p.optString("course_id")));
        return Action.ok();
    }

    /**
     * POST course (multipart): every field of FORM_KEYS non-empty (one teaching place "1", week 21
     * flags 0/1), pictures pic0..pic{pic_num-1}. Without id it adds a course for the session
     * teacher; with id it saves the changes of that teacher's course (pictures sent replace its
     * pictures, none sent keeps them).
     */
    static JSONObject course(Request req) {
        String teacherId = teacherId(req);
        if (teacherId == null) return Action.fail("请先以老师身份登录");
        JSONObject old = null;
        if (req.has("id")) {
            old = ownCourse(req);
            if (old == null) return Action.fail("没有这门课程");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String k : FORM_KEYS) {
            String v = req.param(k, "").trim();
            if (v.isEmpty()) return Action.fail("缺少 " + k);
            fields.put(k, v);
        }
        if (!fields.get("week").matches("[01](,[01]){20}")) return Action.fail("week 须为 21 个 0/1");
        if (!"1".equals(fields.get("in_teacher_room")) && !"1".equals(fields.get("in_student_room"))
                && !"1".equals(fields.get("negotiation"))) return Action.fail("请选择上课方式");
        Store st = req.store();
        String id;
        if (old == null) {
            JSONObject row = new JSONObject(fields);
            Store.put(row, "teacher_id", teacherId);
            // dated like the seeded courses: from today for half a year, the first lesson from now for course_time hours
            LocalDateTime begin = LocalDateTime.now().withNano(0);
            Store.put(row, "begin_date", begin.toLocalDate().toString());
            Store.put(row, "end_date", begin.toLocalDate().plusMonths(6).toString());
            Store.put(row, "begin_time", begin.format(Store.TIME));
            Store.put(row, "end_time", begin.plusMinutes(Math.round(60 * Double.parseDouble(fields.get("course_time")))).format(Store.TIME));
            Store.put(row, "area_id", "");
            Store.put(row, "create_time", Store.now());
            Store.put(row, "approve_status", "1");
            id = st.insert("courses", row).optString("id");
        } else {
            id = old.optString("id");
            st.update("courses", id, fields);
        }
        int pics = req.intParam("pic_num", 0);
        if (old != null && pics > 0) st.delete("course_pics", p -> id.equals(p.optString("course_id")));
        for (int i = 0; i < pics; i++) {
            String path = req.saveUpload("pic" + i);
            if (path != null) st.insert("course_pics", new JSONObject(Map.of("course_id", id, "photo", path)));
        }
        return Action.ok();
    }

    /** GET theme: the trial-lesson themes (id, name). */
    static JSONObject theme(Request req) {
        return Action.okList(req.store().table("themes").stream().map(t -> Store.pick(t, "id", "name"))::iterator);
    }

    /** The session user's id when that user is a teacher, or null. */
    static String teacherId(Request req) {
        JSONObject teacher = ResumeActions.sessionTeacher(req);
        return teacher == null ? null : teacher.optString("id");
    }

    /** The course named by the id parameter when it is the session teacher's, or null. */
    static JSONObject ownCourse(Request req) {
        String teacherId = teacherId(req);
        JSONObject c = req.store().byId("courses", req.param("id", ""));
        return teacherId != null && c != null && teacherId.equals(c.optString("teacher_id")) ? c : null;
    }
}
