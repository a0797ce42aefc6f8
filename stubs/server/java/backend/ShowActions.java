// Stand-in for the app's backend (not the real server): the show circle's actions.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The show circle (CaiyixiuFragment, CaiyiquanDetailActivity, MyCaiyixiuActivity,
 * PubtalentActivity): show, show_comments, praise, canceled_praise, my_show, show_bgimg and
 * add_show. The user is the session's; shows are listed newest first.
 */
public final class ShowActions {
    private ShowActions() {
    }

    /** The most pictures one show keeps (add_show reads pic1..pic4). */
    static final int MAX_PICS = 4;

    public static void register(BackendServer server) {
        server.register("show", ShowActions::show);
        server.register("show_comments", ShowActions::comment);
        server.register("praise", ShowActions::praise);
        server.register("canceled_praise", ShowActions::cancelPraise);
        server.register("my_show", ShowActions::myShow);
        server.register("show_bgimg", ShowActions::bgimg);
        server.register("add_show", ShowActions::addShow);
    }

    /** GET show&show_type=&page=&per_page=: one page of the shows of that type, as HomeActions.showCard. */
    static JSONObject show(Request req) {
        Store st = req.store();
        List<JSONObject> shows = HomeActions.newestFirst(st.where("shows", "show_type", req.param("show_type", "0")),
                "create_time");
        JSONArray list = new JSONArray();
        for (JSONObject s : Store.page(shows, req.intParam("page", 1), req.intParam("per_page", 10))) {
            list.put(HomeActions.showCard(st, s));
        }
        return Store.put(Action.ok(), "list", list);
    }

    /** GET show_comments&show_id=&disc=: the session's user comments on the show. */
    static JSONObject comment(Request req) {
        String userId = req.userId();
        if (userId == null) return Action.fail("请先登录");
        JSONObject show = req.store().byId("shows", req.param("show_id", ""));
        String disc = req.param("disc", "").trim();
        if (show == null || disc.isEmpty()) return Action.fail("评论失败");
        req.store().insert("show_comments", row("show_id", show.optString("id"), "user_id", userId,
                "disc", disc, "comment_time", Store.now()));
        return Action.ok();
    }

    /** POST praise&show_id=: the session's user likes the show (once). */
    static JSONObject praise(Request req) {
        String userId = req.userId();
        if (userId == null) return Action.fail("请先登录");
        JSONObject show = req.store().byId("shows", req.param("show_id", ""));
        if (show == null || praiseOf(req.store(), show.optString("id"), userId) != null) return Action.fail("点赞失败");
        req.store().insert("praises", row("show_id", show.optString("id"), "user_id", userId,
                "create_time", Store.now()));
        return Action.ok();
    }

    /** POST canceled_praise&show_id=: the session's user takes back the like. */
    static JSONObject cancelPraise(Request req) {
        String userId = req.userId();
        if (userId == null) return Action.fail("请先登录");
        JSONObject p = praiseOf(req.store(), req.param("show_id", ""), userId);
        if (p == null) return Action.fail("没有点赞");
        req.store().deleteById("praises", p.optString("id"));
        return Action.ok();
    }

    /**
     * GET my_show&page=&per_page=[&user_id=]: the shows of user_id, or of the session's user, with
     * "pic" always there; "bgimg" is always an object ({"pic": the user's background or ""}).
     */
    static JSONObject myShow(Request req) {
        Store st = req.store();
        String userId = req.param("user_id", req.userId());
        JSONObject user = userId == null ? null : st.byId("users", userId);
        JSONObject bgimg = Store.put(new JSONObject(), "pic", user == null ? "" : user.optString("bgimg"));
        if (user == null) return Store.put(Action.fail("请先登录"), "bgimg", bgimg);
        List<JSONObject> shows = HomeActions.newestFirst(st.where("shows", "user_id", userId), "create_time");
        JSONArray list = new JSONArray();
        for (JSONObject s : Store.page(shows, req.intParam("page", 1), req.intParam("per_page", 10))) {
            JSONObject card = HomeActions.showCard(st, s);
            Store.put(card, "pic", HomeActions.pics(st, s.optString("id")));
            list.put(card);
        }
        return Store.put(Store.put(Action.ok(), "list", list), "bgimg", bgimg);
    }

    /** POST show_bgimg, multipart "pic": the session's user's my-shows background. */
    static JSONObject bgimg(Request req) {
        String userId = req.userId();
        if (userId == null) return Action.fail("请先登录");
        String path = req.saveUpload("pic");
        if (path == null) return Action.fail("没有图片");
        req.store().update("users", userId, Map.of("bgimg", path));
        return Action.ok();
    }

    /**
     * POST add_show, multipart: disc and the pictures pic1..pic4. A show with pictures goes to the
     * waterfall (show_type "0"), one with text only to the messages ("1").
     */
    static JSONObject addShow(Request req) {
        String userId = req.userId();
        if (userId == null) return Action.fail("请先登录");
        String disc = req.param("disc", "").trim();
        List<String> fields = new ArrayList<>();
        for (int i = 1; i <= MAX_PICS; i++) if (req.upload("pic" + i) != null) fields.add("pic" + i);
        if (disc.isEmpty() && fields.isEmpty()) return Action.fail("内容不能为空");
        JSONObject show = req.store().insert("shows", row("user_id", userId, "disc", disc,
                "create_time", Store.now(), "show_type", fields.isEmpty() ? "1" : "0", "hot_spot", "0"));
        for (String f : fields) {
            int[] size = size(req.upload(f).data);
            req.store().insert("show_pics", row("show_id", show.optString("id"), "photo", req.saveUpload(f),
                    "width", String.valueOf(size[0]), "height", String.valueOf(size[1])));
        }
        return Store.put(Action.ok(), "id", show.optString("id"));
    }

    private static JSONObject praiseOf(Store st, String showId, String userId) {
        for (JSONObject p : st.where("praises", "show_id", showId)) {
            if (p.optString("user_id").equals(userId)) return p;
        }
        return null;
    }

    /** Width and height of an image file, or 1 x 1 when it can't be read. */
    private static int[] size(byte[] data) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img != null) return new int[] {img.getWidth(), img.getHeight()};
        } catch (Exception ignored) {
            // not an image the JDK reads
        }
        return new int[] {1, 1};
    }

    private static JSONObject row(String... keyValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put(keyValues[i], keyValues[i + 1]);
        return new JSONObject(m);
    }
}
