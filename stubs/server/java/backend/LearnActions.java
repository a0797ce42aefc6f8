// Stand-in for the app's backend (not the real server): the learn tab's actions.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Categories (XuecaiyiFragment), the teacher list, the teacher page (TeacherDetailActivity), the
 * parent comments (TeacherCommentActivity) and the search (CourseSearchActivity). A teacher's
 * id is its user id, so teacher_id and user_id name the same person.
 */
public final class LearnActions {
    private LearnActions() {
    }

    public static void register(BackendServer server) {
        server.register("getGoodsCategory", LearnActions::goodsCategory);
        server.register("couclass", LearnActions::couclass);
        server.register("teacher_list", LearnActions::teacherList);
        server.register("teacher_details", LearnActions::teacherDetails);
        server.register("teacher_num", LearnActions::teacherNum);
        server.register("comments", LearnActions::comments);
        server.register("experience", LearnActions::experience);
        server.register("achievements", LearnActions::achievements);
        server.register("search", LearnActions::search);
    }

    /**
     * getGoodsCategory: without class_name the top categories (id, class_name); with class_name
     * (query or body) the subclasses of the category of that name (id, class_id, subclass_name).
     */
    static JSONObject goodsCategory(Request req) {
        Store st = req.store();
        if (!req.has("class_name")) return Action.okList(st.table("categories"));
        JSONObject category = st.first("categories", "class_name", req.param("class_name"));
        if (category == null) return Action.okList(new ArrayList<>());
        return Action.okList(st.where("subclasses", "class_id", category.optString("id")));
    }

    /** couclass&subclass_id=: the course kinds of a subclass (id, subclass_id, couclass_name, photo). */
    static JSONObject couclass(Request req) {
        return Action.okList(req.store().where("couclasses", "subclass_id", req.param("subclass_id", "")));
    }

    /** teacher_list&couclass_id=&page=&per_page=: one page of the courses of that kind, each with its teacher. */
    static JSONObject teacherList(Request req) {
        Store st = req.store();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : st.where("courses", "couclass_id", req.param("couclass_id", ""))) rows.add(courseRow(st, c));
        return Action.okList(Store.page(rows, req.intParam("page", 1), req.intParam("per_page", 10)));
    }

    /** teacher_details&teacher_id=: every course of the teacher, each with the teacher's figures and phone. */
    static JSONObject teacherDetails(Request req) {
        Store st = req.store();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : st.where("courses", "teacher_id", req.param("teacher_id", ""))) rows.add(courseRow(st, c));
        return Action.okList(rows);
    }

    /** teacher_num&teacher_id=: "list" is the teacher's résumé with its figures (an object). */
    static JSONObject teacherNum(Request req) {
        Store st = req.store();
        JSONObject teacher = st.byId("teachers", req.param("teacher_id", ""));
        if (teacher == null) return Action.fail("no such teacher");
        return Store.put(Action.ok(), "list", HomeActions.teacherCard(st, teacher));
    }

    /**
     * comments&teacher_id=[&grade=][&page=&per_page=]: "list" is the score summary (an object:
     * score_num score1_num..score3_num comments_num grade1_num..grade3_num, over all the
     * teacher's evaluations); "comments" the evaluations of that grade (all without grade),
     * newest first, one page when per_page is sent: name photo comm_time comments course_name.
     */
    static JSONObject comments(Request req) {
        Store st = req.store();
        String teacherId = req.param("teacher_id", "");
        JSONObject teacher = st.byId("teachers", teacherId);
        if (teacher == null) return Action.fail("no such teacher");
        List<JSONObject> all = st.where("evaluations", "teacher_id", teacherId);
        JSONObject card = HomeActions.teacherCard(st, teacher);
        JSONObject summary = Store.pick(card, "score_num", "score1_num", "score2_num", "score3_num", "comments_num");
        for (int g = 1; g <= 3; g++) {
            Store.put(summary, "grade" + g + "_num", String.valueOf(count(all, "grade", String.valueOf(g))));
        }

        String grade = req.param("grade", null);
        List<JSONObject> chosen = new ArrayList<>();
        for (JSONObject e : all) if (grade == null || grade.equals(e.optString("grade"))) chosen.add(e);
        chosen = HomeActions.newestFirst(chosen, "comm_time");
        if (req.has("per_page")) chosen = Store.page(chosen, req.intParam("page", 1), req.intParam("per_page", 10));
        JSONArray rows = new JSONArray();
        for (JSONObject e : chosen) {
            JSONObject who = HomeActions.user(st, e.optString("user_id"));
            JSONObject order = st.byId("orders", e.optString("orders_id"));
            JSONObject course = order == null ? null : st.byId("courses", order.optString("couse_id"));
            JSONObject row = Store.pick(e, "id", "comm_time", "comments", "grade", "score1", "score2", "score3");
            Store.put(row, "name", HomeActions.nickname(who));
            Store.put(row, "photo", who.optString("photo"));
            Store.put(row, "course_name", course == null ? "" : course.optString("course_name"));
            rows.put(row);
        }
        JSONObject out = Store.put(Action.ok(), "list", summary);
        return Store.put(out, "comments", rows);
    }

    /** experience&user_id=: the user's experiences (start_time end_time create_time content). */
    static JSONObject experience(Request req) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : req.store().where("experiences", "user_id", req.param("user_id", ""))) {
            rows.add(Store.pick(e, "id", "user_id", "start_time", "end_time", "create_time", "content"));
        }
        return Action.okList(rows);
    }

    /** achievements&user_id=: the user's achievements (title content start_time create_time). */
    static JSONObject achievements(Request req) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : req.store().where("achievements", "user_id", req.param("user_id", ""))) {
            rows.add(Store.pick(a, "id", "user_id", "title", "content", "start_time", "create_time"));
        }
        return Action.okList(rows);
    }

    /**
     * search&keyword=: the courses whose name, kind (couclass_name), teacher's name or teaching
     * features contain the keyword (case-insensitive), each with its teacher; a blank keyword
     * finds nothing.
     */
    static JSONObject search(Request req) {
        Store st = req.store();
        String kw = req.param("keyword", "").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> rows = new ArrayList<>();
        if (kw.isEmpty()) return Action.okList(rows);
        for (JSONObject c : st.table("courses")) {
            JSONObject kind = st.byId("couclasses", c.optString("couclass_id"));
            JSONObject teacher = st.byId("teachers", c.optString("teacher_id"));
            String text = c.optString("course_name") + "\n" + (kind == null ? "" : kind.optString("couclass_name"))
                    + "\n" + HomeActions.user(st, c.optString("teacher_id")).optString("name")
                    + "\n" + (teacher == null ? "" : teacher.optString("teaching_features"));
            if (text.toLowerCase(Locale.ROOT).contains(kw)) rows.add(courseRow(st, c));
        }
        return Action.okList(rows);
    }

    /**
     * A course as the teacher list, the teacher page and the search read it: the course's own
     * keys, then its teacher's seniority, name, photo, certifications, comments_num, admit_num,
     * mode_num, the teacher's chat account (username) and phone, and distance ("": no places here).
     */
    static JSONObject courseRow(Store st, JSONObject course) {
        JSONObject out = Store.pick(course, CourseActions.COURSE_KEYS);
        String teacherId = course.optString("teacher_id");
        JSONObject teacher = st.byId("teachers", teacherId);
        JSONObject card = HomeActions.teacherCard(st, teacher == null ? Store.put(new JSONObject(), "id", teacherId) : teacher);
        for (String k : new String[] {"seniority", "name", "photo", "identit_admit", "teacher_admit", "degrees_admit",
                "major_admit", "comments_num", "admit_num", "mode_num"}) {
            Store.put(out, k, card.optString(k));
        }
        JSONObject user = HomeActions.user(st, teacherId);
        Store.put(out, "username", user.optString("username"));
        Store.put(out, "phone", user.optString("phone"));
        Store.put(out, "distance", "");
        return out;
    }

    private static int count(List<JSONObject> rows, String key, String value) {
        int n = 0;
        for (JSONObject r : rows) if (value.equals(r.optString(key))) n++;
        return n;
    }
}
