// Stand-in for the app's backend (not the real server): the home tab's actions and the show detail.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * homeinfo (IndexFragment) and show_dtails (CaiyiquanDetailActivity), plus the row shapes they
 * share with other areas: {@link #showCard} and {@link #teacherCard}.
 */
public final class HomeActions {
    private HomeActions() {
    }

    static final int HOT_SHOWS = 5;

    public static void register(BackendServer server) {
        server.register("homeinfo", HomeActions::homeinfo);
        server.register("show_dtails", HomeActions::showDetails);
    }

    /**
     * GET homeinfo: teacher and student counts, hot shows (hot_spot "1", newest first) and ace
     * teachers (ace "1").
     */
    static JSONObject homeinfo(Request req) {
        Store st = req.store();
        Set<String> teacherIds = new HashSet<>();
        for (JSONObject t : st.table("teachers")) teacherIds.add(t.optString("id"));
        int students = st.filter("users", u -> !teacherIds.contains(u.optString("id"))).size();

        List<JSONObject> hot = newestFirst(st.where("shows", "hot_spot", "1"), "create_time");
        JSONArray hotshow = new JSONArray();
        for (JSONObject show : Store.page(hot, 1, HOT_SHOWS)) hotshow.put(showCard(st, show));

        JSONArray ace = new JSONArray();
        for (JSONObject t : st.where("teachers", "ace", "1")) ace.put(teacherCard(st, t));

        JSONObject out = Action.ok();
        Store.put(out, "teacher_num", String.valueOf(teacherIds.size()));
        Store.put(out, "student_num", String.valueOf(students));
        Store.put(out, "hotshow", hotshow);
        Store.put(out, "ace_teacher", ace);
        return out;
    }

    /**
     * GET show_dtails&id=&page=&per_page=: "list" is the show (an object) with its likers under
     * "zan" (photo of each, in the order they liked); "comments" is one page of its comments,
     * newest first (nickname, photo, comment_time, disc).
     */
    static JSONObject showDetails(Request req) {
        Store st = req.store();
        JSONObject show = st.byId("shows", req.param("id", ""));
        if (show == null) return Action.fail("no such show");
        String showId = show.optString("id");
        JSONObject author = user(st, show.optString("user_id"));

        JSONObject detail = Store.pick(show, "id", "create_time", "user_id", "disc", "show_type", "hot_spot");
        Store.put(detail, "name", author.optString("name"));
        Store.put(detail, "photo", author.optString("photo"));
        Store.put(detail, "zan_num", String.valueOf(st.count("praises", "show_id", showId)));
        Store.put(detail, "comments_num", String.valueOf(st.count("show_comments", "show_id", showId)));
        JSONArray zan = new JSONArray();
        for (JSONObject p : st.where("praises", "show_id", showId)) {
            JSONObject liker = user(st, p.optString("user_id"));
            JSONObject z = Store.pick(p, "user_id", "create_time");
            Store.put(z, "name", liker.optString("name"));
            Store.put(z, "photo", liker.optString("photo"));
            zan.put(z);
        }
        Store.put(detail, "zan", zan);
        Store.put(detail, "pic", pics(st, showId));

        List<JSONObject> all = newestFirst(st.where("show_comments", "show_id", showId), "comment_time");
        JSONArray comments = new JSONArray();
        for (JSONObject c : Store.page(all, req.intParam("page", 1), req.intParam("per_page", 10))) {
            JSONObject who = user(st, c.optString("user_id"));
            JSONObject row = Store.pick(c, "id", "show_id", "user_id", "disc", "comment_time");
            Store.put(row, "nickname", nickname(who));
            Store.put(row, "photo", who.optString("photo"));
            comments.put(row);
        }

        JSONObject out = Action.ok();
        Store.put(out, "list", detail);
        Store.put(out, "comments", comments);
        return out;
    }

    // ---- shapes shared with other areas ----

    /**
     * A show as the home, show-circle and my-shows lists read it: id user_id disc create_time
     * show_type hot_spot zan_num comments_num name photo (the author's), and "pic" (every
     * picture: width height photo) — left out when the show has none, since IndexCaiyixiu and
     * Caiyixiu read pic[0] whenever the key is there (my_show must put "pic":[] itself instead).
     */
    public static JSONObject showCard(Store st, JSONObject show) {
        String showId = show.optString("id");
        JSONObject author = user(st, show.optString("user_id"));
        JSONObject out = Store.pick(show, "id", "user_id", "disc", "create_time", "show_type", "hot_spot");
        Store.put(out, "zan_num", String.valueOf(st.count("praises", "show_id", showId)));
        Store.put(out, "comments_num", String.valueOf(st.count("show_comments", "show_id", showId)));
        Store.put(out, "name", author.optString("name"));
        Store.put(out, "photo", author.optString("photo"));
        JSONArray pic = pics(st, showId);
        if (pic.length() > 0) Store.put(out, "pic", pic);
        return out;
    }

    /**
     * A teacher's résumé with the figures computed from the store: every key IndexTeacher,
     * TeacherDetailValue and TeacherResume read. id = user_id = the teacher's user id; name and
     * photo are the user's; score1_num..score3_num are the averages of the teacher's
     * evaluations ("0" with none), score_num their mean, comments_num the number of
     * evaluations, admit_num the certifications granted ("2"), mode_num the class-mode courses.
     */
    public static JSONObject teacherCard(Store st, JSONObject teacher) {
        String id = teacher.optString("id");
        JSONObject u = user(st, id);
        JSONObject out = Store.pick(teacher, "id", "user_id", "degrees", "graduated_school", "identity",
                "office_school", "seniority", "teaching_place", "teaching_area", "introduction",
                "teaching_features", "identit_admit", "teacher_admit", "major_admit", "degrees_admit", "ace");
        List<JSONObject> evals = st.where("evaluations", "teacher_id", id);
        double s1 = average(evals, "score1"), s2 = average(evals, "score2"), s3 = average(evals, "score3");
        Store.put(out, "score1_num", score(s1, evals));
        Store.put(out, "score2_num", score(s2, evals));
        Store.put(out, "score3_num", score(s3, evals));
        Store.put(out, "score_num", score((s1 + s2 + s3) / 3, evals));
        Store.put(out, "comments_num", String.valueOf(evals.size()));
        int admitted = 0;
        for (String k : ResumeActions.ADMITS) {
            if ("2".equals(teacher.optString(k))) admitted++;
        }
        Store.put(out, "admit_num", String.valueOf(admitted));
        Store.put(out, "mode_num", String.valueOf(
                st.filter("courses", c -> id.equals(c.optString("teacher_id")) && "1".equals(c.optString("class_mode"))).size()));
        Store.put(out, "name", u.optString("name"));
        Store.put(out, "photo", u.optString("photo"));
        return out;
    }

    /** The user row with this id, or an empty object (so optString gives ""). */
    public static JSONObject user(Store st, String id) {
        JSONObject u = st.byId("users", id);
        return u != null ? u : new JSONObject();
    }

    /** The name shown beside a user's comment: the nickname, or the name when there is none. */
    public static String nickname(JSONObject user) {
        String n = user.optString("nickname");
        return n.isEmpty() ? user.optString("name") : n;
    }

    /** The pictures of a show in the order they were added: [{width, height, photo}]. */
    public static JSONArray pics(Store st, String showId) {
        JSONArray out = new JSONArray();
        for (JSONObject p : st.where("show_pics", "show_id", showId)) out.put(Store.pick(p, "width", "height", "photo"));
        return out;
    }

    /** A copy of rows ordered by a time key (yyyy-MM-dd HH:mm:ss sorts as text), newest first; ties: higher id first. */
    public static List<JSONObject> newestFirst(List<JSONObject> rows, String timeKey) {
        List<JSONObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((JSONObject r) -> r.optString(timeKey))
                .thenComparingInt(r -> parseInt(r.optString("id")))
                .reversed());
        return out;
    }

    private static double average(List<JSONObject> rows, String key) {
        double sum = 0;
        for (JSONObject r : rows) sum += parseInt(r.optString(key));
        return rows.isEmpty() ? 0 : sum / rows.size();
    }

    private static String score(double v, List<JSONObject> evals) {
        return evals.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", v);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
