// Stand-in for the app's backend (not the real server): the account actions.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * login (MyCaiyixiuLoginActivity), isPhoneRegged (MyRegiestActivity), regist
 * (MeServiceimpl.regist) and edit (MyUpdateActivity; MeFragment reads the user with it).
 * A user's chat account name is its "username" ("acy" + id for new users).
 */
public final class AccountActions {
    private AccountActions() {
    }

    public static void register(BackendServer server) {
        server.register("login", AccountActions::login);
        server.register("isPhoneRegged", AccountActions::isPhoneRegged);
        server.register("regist", AccountActions::regist);
        server.register("edit", AccountActions::edit);
    }

    /**
     * GET login&login_name=&login_password= (md5 hex), or login&weibo_token= / qq_token= /
     * weixin_token= (the third-party account id; an unknown one makes a new user). Starts the
     * session (cookie) and answers {"result":1,"username":chat account name}.
     */
    static JSONObject login(Request req) {
        Store st = req.store();
        JSONObject user = null;
        for (String token : new String[] {"weibo_token", "qq_token", "weixin_token"}) {
            String id = req.param(token, "");
            if (id.isEmpty()) continue;
            user = st.first("users", token, id);
            if (user == null) user = newUser(st, Store.put(new JSONObject(), token, id));
            break;
        }
        if (user == null) {
            String name = req.param("login_name", "");
            JSONObject u = name.isEmpty() ? null : st.first("users", "login_name", name);
            if (u == null || !u.optString("login_password").equals(req.param("login_password", ""))) {
                return Action.fail("用户名或密码错误");
            }
            user = u;
        }
        req.startSession(user.optString("id"));
        return Store.put(Action.ok(), "username", user.optString("username"));
    }

    /** GET isPhoneRegged&phone=: result 1 when no user has this phone (the number is free), else 0. */
    static JSONObject isPhoneRegged(Request req) {
        String phone = req.param("phone", "");
        return taken(req.store(), phone) ? Action.fail("手机号码已被注册") : Action.ok();
    }

    /** POST regist: phone, password (md5 hex). Makes the user: {"result":1,"result_text":"注册成功"}. */
    static JSONObject regist(Request req) {
        Store st = req.store();
        String phone = req.param("phone", "");
        String password = req.param("password", "");
        if (phone.isEmpty() || password.isEmpty()) return Store.put(Action.fail("缺少手机号或密码"), "result_text", "注册失败");
        if (taken(st, phone)) return Store.put(Action.fail("手机号码已被注册"), "result_text", "注册失败");
        JSONObject row = new JSONObject();
        Store.put(row, "login_name", phone);
        Store.put(row, "login_password", password);
        Store.put(row, "phone", phone);
        newUser(st, row);
        return Store.put(Action.ok(), "result_text", "注册成功");
    }

    /**
     * GET/POST edit: sets whichever of name, nickname, phone was sent on the session's user, then
     * answers the user as User.parse reads it: {"result":1,"list":{id,name,nickname,phone,photo}}.
     */
    static JSONObject edit(Request req) {
        JSONObject user = req.user();
        if (user == null) return Action.fail("请先登录");
        Map<String, String> fields = new LinkedHashMap<>();
        for (String k : new String[] {"name", "nickname", "phone"}) {
            if (req.has(k)) fields.put(k, req.param(k));
        }
        req.store().update("users", user.optString("id"), fields);
        return Store.put(Action.ok(), "list", Store.pick(user, "id", "name", "nickname", "phone", "photo"));
    }

    private static boolean taken(Store st, String phone) {
        return st.first("users", "phone", phone) != null || st.first("users", "login_name", phone) != null;
    }

    /** Adds a user with these fields and the rest empty; its chat name is "acy" + id. */
    private static JSONObject newUser(Store st, JSONObject fields) {
        JSONObject row = Store.pick(fields, "login_name", "login_password", "name", "nickname", "phone",
                "photo", "username", "bgimg", "weibo_token", "qq_token", "weixin_token");
        Store.put(row, "create_time", Store.now());
        JSONObject stored = st.insert("users", row);
        Store.put(stored, "username", "acy" + stored.optString("id"));
        return stored;
    }
}
