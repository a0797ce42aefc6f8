// Stand-in for the app's backend (not the real server): what one api.php action is.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One action of api.php (m=user&a=&lt;name&gt;). It answers with a JSON object; the server sends
 * it as the body. Register it with {@link BackendServer#register(String, Action)}.
 */
@FunctionalInterface
public interface Action {
    JSONObject handle(Request req) throws Exception;

    /** {"result":"1"} */
    static JSONObject ok() {
        return Store.put(new JSONObject(), "result", "1");
    }

    /** {"result":"1","list":[...]} */
    static JSONObject okList(Iterable<JSONObject> rows) {
        JSONArray list = new JSONArray();
        for (JSONObject r : rows) list.put(r);
        return Store.put(ok(), "list", list);
    }

    /** {"result":"0","message":message} */
    static JSONObject fail(String message) {
        return Store.put(Store.put(new JSONObject(), "result", "0"), "message", message);
    }
}
