// Stand-in for the app's backend (not the real server): buying a course, orders, evaluations and class people.
package backend;

import java.util.List;

import org.json.JSONObject;

/**
 * Orders (status 0 new, 1 confirmed by the teacher, 2 cancelled by the student, 3 evaluated,
 * 4 cancelled by the teacher; pay_status 0 unpaid, 1 paid) and the user's class people:
 * add_order, pay_order, my_order, teacher_order, cancel_order, confirm_order, publish_comments,
 * addstudent, student_list.
 */
public final class OrderActions {
    private OrderActions() {
    }

    public static void register(BackendServer server) {
        server.register("add_order", OrderActions::addOrder);
        server.register("pay_order", OrderActions::payOrder);
        server.register("my_order", OrderActions::myOrder);
        server.register("teacher_order", OrderActions::teacherOrder);
        server.register("cancel_order", OrderActions::cancelOrder);
        server.register("confirm_order", OrderActions::confirmOrder);
        server.register("publish_comments", OrderActions::publishComments);
        server.register("addstudent", OrderActions::addStudent);
        server.register("student_list", OrderActions::studentList);
    }

    /**
     * POST add_order: couse_id, num, price (unit), week, in_teacher_room, in_student_room,
     * negotiation, student_name, student_sex, student_age, student_phone, class_address, message.
     * A new unpaid order of the session user for that course's teacher; answers its "id".
     */
    static JSONObject addOrder(Request req) {
        Store st = req.store();
        String userId = req.userId();
        if (userId == null) return Action.fail("请先登录");
        JSONObject course = st.byId("courses", req.param("couse_id", ""));
        if (course == null) return Action.fail("no such course");
        JSONObject row = new JSONObject();
        for (String k : new String[] {"couse_id", "num", "price", "week", "in_teacher_room", "in_student_room",
                "student_name", "student_sex", "student_age", "student_phone", "class_address", "message"}) {
            Store.put(row, k, req.param(k, ""));
        }
        Store.put(row, "negotiation", req.param("negotiation", "0"));
        Store.put(row, "user_id", userId);
        Store.put(row, "teacher_id", course.optString("teacher_id"));
        Store.put(row, "status", "0");
        Store.put(row, "pay_status", "0");
        Store.put(row, "create_time", Store.now());
        JSONObject order = st.insert("orders", row);
        return Store.put(Action.ok(), "id", order.optString("id"));
    }

    /**
     * POST pay_order: id, and the class person as add_order names it (student_name, student_sex, student_age,
     * student_phone, class_address). The session user's order becomes paid, for that person.
     */
    static JSONObject payOrder(Request req) {
        JSONObject order = req.store().byId("orders", req.param("id", ""));
        if (order == null || !order.optString("user_id").equals(req.userId())) return Action.fail("no such order");
        for (String k : new String[] {"student_name", "student_sex", "student_age", "student_phone", "class_address"}) {
            Store.put(order, k, req.param(k, order.optString(k)));
        }
        Store.put(order, "pay_status", "1");
        return Action.ok();
    }

    /** POST my_order: page, per_page, status, pay_status ("" = any). The session user's orders, newest first. */
    static JSONObject myOrder(Request req) {
        String userId = req.userId();
        if (userId == null) return Action.fail("请先登录");
        String status = req.param("status", ""), payStatus = req.param("pay_status", "");
        return orderPage(req, req.store().filter("orders", o -> o.optString("user_id").equals(userId)
                && (status.isEmpty() || o.optString("status").equals(status))
                && (payStatus.isEmpty() || o.optString("pay_status").equals(payStatus))));
    }

    /** POST teacher_order: page, per_page, status ("" = any). Orders of the session teacher, newest first. */
    static JSONObject teacherOrder(Request req) {
        String userId = req.userId();
        if (userId == null) return Action.fail("请先登录");
        String status = req.param("status", "");
        return orderPage(req, req.store().filter("orders", o -> o.optString("teacher_id").equals(userId)
                && (status.isEmpty() || o.optString("status").equals(status))));
    }

    /** POST cancel_order: status ("2" by the student, "4" by the teacher), id. */
    static JSONObject cancelOrder(Request req) {
        String status = req.param("status", "");
        JSONObject order = req.store().byId("orders", req.param("id", ""));
        String owner = status.equals("2") ? "user_id" : status.equals("4") ? "teacher_id" : null;
        if (order == null || owner == null || !order.optString(owner).equals(req.userId())) return Action.fail("no such order");
        Store.put(order, "status", status);
        return Action.ok();
    }

    /** GET confirm_order&id=: the teacher confirms (status 1). The app sends no cookie here, so the id alone names the order. */
    static JSONObject confirmOrder(Request req) {
        JSONObject order = req.store().byId("orders", req.param("id", ""));
        if (order == null || !order.optString("status").equals("0")) return Action.fail("no such order");
        Store.put(order, "status", "1");
        return Action.ok();
    }

    /**
     * POST publish_comments: orders_id, comments, score1..3 ("4.0"), grade (1 好, 2 中, 3 差).
     * Stores the evaluation as the teacher's comment (scores as whole numbers) and sets status 3.
     */
    static JSONObject publishComments(Request req) {
        Store st = req.store();
        JSONObject order = st.byId("orders", req.param("orders_id", ""));
        if (order == null || !order.optString("user_id").equals(req.userId())) return Action.fail("no such order");
        JSONObject row = new JSONObject();
        Store.put(row, "orders_id", order.optString("id"));
        Store.put(row, "teacher_id", order.optString("teacher_id"));
        Store.put(row, "user_id", order.optString("user_id"));
        Store.put(row, "comments", req.param("comments", ""));
        for (String k : new String[] {"score1", "score2", "score3"}) Store.put(row, k, wholeScore(req.param(k, "")));
        Store.put(row, "grade", req.param("grade", "1"));
        Store.put(row, "comm_time", Store.now());
        st.insert("evaluations", row);
        Store.put(order, "status", "3");
        return Action.ok();
    }

    /** POST addstudent: student_name, student_sex, student_age, class_address, phone. A class person of the session user. */
    static JSONObject addStudent(Request req) {
        String userId = req.userId();
        if (userId == null) return Action.fail("请先登录");
        JSONObject row = new JSONObject();
        for (String k : new String[] {"student_name", "student_sex", "student_age", "class_address", "phone"}) {
            Store.put(row, k, req.param(k, ""));
        }
        Store.put(row, "user_id", userId);
        req.store().insert("class_people", row);
        return Action.ok();
    }

    /** GET student_list: the session user's class people (id, student_name, student_sex, student_age, class_address, phone). */
    static JSONObject studentList(Request req) {
        String userId = req.userId();
        if (userId == null) return Action.fail("请先登录");
        List<JSONObject> rows = req.store().where("class_people", "user_id", userId);
        rows.replaceAll(r -> Store.pick(r, "id", "student_name", "student_sex", "student_age", "class_address", "phone"));
        return Action.okList(rows);
    }

    /** One page of orders, newest first, in the form CourseOrder reads. */
    static JSONObject orderPage(Request req, List<JSONObject> orders) {
        Store st = req.store();
        List<JSONObject> page = Store.page(HomeActions.newestFirst(orders, "create_time"),
                req.intParam("page", 1), req.intParam("per_page", 10));
        page.replaceAll(o -> orderCard(st, o));
        return Action.okList(page);
    }

    static JSONObject orderCard(Store st, JSONObject order) {
        JSONObject card = Store.pick(order, "id", "couse_id", "price", "num", "week", "in_teacher_room", "in_student_room",
                "status", "pay_status", "student_name", "student_phone", "student_age", "student_sex", "class_address", "message");
        JSONObject course = st.byId("courses", order.optString("couse_id"));
        JSONObject teacher = HomeActions.user(st, order.optString("teacher_id"));
        Store.put(card, "course_name", course == null ? "" : course.optString("course_name"));
        Store.put(card, "teacher_name", teacher.optString("name"));
        Store.put(card, "teacher_phone", teacher.optString("phone"));
        return card;
    }

    /** "4.0" -> "4"; what is not a number is kept as sent. */
    static String wholeScore(String s) {
        try {
            return String.valueOf(Math.round(Float.parseFloat(s)));
        } catch (NumberFormatException e) {
            return s;
        }
    }
}
