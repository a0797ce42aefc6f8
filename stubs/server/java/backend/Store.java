// Stand-in for the app's backend (not the real server): the in-memory store behind BackendServer.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tables of rows. A row is a JSONObject whose values are all strings; every row has a string
 * "id" given by the table's counter unless the row brings its own. The tables, the sessions and
 * the uploaded files start from /backend/seed.json and go back to it with {@link #reset()}.
 * Not thread-safe: the server runs every action while holding the store's lock.
 */
public class Store {
    public static final String SEED = "/backend/seed.json";

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();   // session id -> user id
    private final Map<String, byte[]> files = new HashMap<>();      // "upload/x.jpg" -> bytes
    private final SecureRandom random = new SecureRandom();

    public Store() {
        reset();
    }

    /** Drops everything (rows, sessions, uploads) and loads the seed again. */
    public synchronized void reset() {
        tables.clear();
        lastIds.clear();
        sessions.clear();
        files.clear();
        byte[] seed = resource(SEED);
        if (seed == null) throw new IllegalStateException("missing resource " + SEED);
        try {
            JSONObject json = new JSONObject(new String(seed, StandardCharsets.UTF_8));
            Iterator<String> names = json.keys();
            while (names.hasNext()) {
                String name = names.next();
                if (name.startsWith("_")) continue;               // "_about": a comment
                JSONArray rows = json.getJSONArray(name);
                table(name);
                for (int i = 0; i < rows.length(); i++) insert(name, rows.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("bad " + SEED, e);
        }
    }

    // ---- rows ----

    /** The live list of a table (created empty when unknown), in insertion order. */
    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a copy of row with every value turned to a string; gives it the next id unless it has one. Returns the stored row. */
    public JSONObject insert(String table, JSONObject row) {
        JSONObject stored = copy(row);
        int last = lastIds.getOrDefault(table, 0);
        String id = stored.optString("id", "");
        if (id.isEmpty()) {
            id = String.valueOf(last + 1);
            put(stored, "id", id);
        }
        try {
            last = Math.max(last, Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
            // a non-numeric id does not move the counter
        }
        lastIds.put(table, last);
        table(table).add(stored);
        return stored;
    }

    /** The row with this id, or null. */
    public JSONObject byId(String table, String id) {
        return first(table, "id", id);
    }

    /** The first row whose key equals value, or null. */
    public JSONObject first(String table, String key, String value) {
        for (JSONObject row : table(table)) {
            if (row.optString(key, "").equals(value)) return row;
        }
        return null;
    }

    /** The rows for which test is true, in table order (a new list; the rows are the live ones). */
    public List<JSONObject> filter(String table, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) if (test.test(row)) out.add(row);
        return out;
    }

    /** The rows whose key equals value. */
    public List<JSONObject> where(String table, String key, String value) {
        return filter(table, r -> r.optString(key, "").equals(value));
    }

    /** How many rows have key equal to value. */
    public int count(String table, String key, String value) {
        return where(table, key, value).size();
    }

    /** Sets fields of the row with this id (values turned to strings). Returns the row, or null if there is none. */
    public JSONObject update(String table, String id, Map<String, ?> fields) {
        JSONObject row = byId(table, id);
        if (row != null) for (Map.Entry<String, ?> e : fields.entrySet()) put(row, e.getKey(), str(e.getValue()));
        return row;
    }

    /** Removes the rows for which test is true; returns how many went. */
    public int delete(String table, Predicate<JSONObject> test) {
        int before = table(table).size();
        table(table).removeIf(test);
        return before - table(table).size();
    }

    /** Removes the row with this id; true if there was one. */
    public boolean deleteById(String table, String id) {
        return delete(table, r -> r.optString("id", "").equals(id)) > 0;
    }

    // ---- sessions ----

    /** Starts a session for the user and returns its id (the PHPSESSID cookie value). */
    public String newSession(String userId) {
        String sid = randomHex(16);
        sessions.put(sid, userId);
        return sid;
    }

    /** The user row of a session id, or null (unknown session, or no such user). */
    public JSONObject sessionUser(String sid) {
        String userId = sid == null ? null : sessions.get(sid);
        return userId == null ? null : byId("users", userId);
    }

    public void endSession(String sid) {
        sessions.remove(sid);
    }

    // ---- files ----

    /** Keeps an uploaded file and returns its relative path, "upload/<random>.<ext>". */
    public String saveFile(byte[] data, String ext) {
        String clean = ext == null ? "" : ext.toLowerCase().replaceAll("[^a-z0-9]", "");
        String path = "upload/" + randomHex(8) + (clean.isEmpty() ? "" : "." + clean);
        files.put(path, data.clone());
        return path;
    }

    /** The bytes of an uploaded file, or of a seeded one (data/backend/upload/...), or null. */
    public byte[] file(String path) {
        if (path == null || !path.startsWith("upload/") || path.endsWith("/") || path.contains("..")) return null;
        byte[] data = files.get(path);
        return data != null ? data : resource("/backend/" + path);
    }

    // ---- helpers for actions ----

    /** The time format the app reads: "yyyy-MM-dd HH:mm:ss". */
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Now in {@link #TIME}. */
    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** One page (1-based) of perPage items; a page past the end is empty. */
    public static <T> List<T> page(List<T> rows, int page, int perPage) {
        if (page < 1) page = 1;
        if (perPage < 1) perPage = 10;
        long from = (long) (page - 1) * perPage;
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + perPage)));
    }

    /** A copy of the row with only these keys; a missing key becomes "". */
    public static JSONObject pick(JSONObject row, String... keys) {
        JSONObject out = new JSONObject();
        for (String k : keys) put(out, k, row == null ? "" : str(row.opt(k)));
        return out;
    }

    /** A copy of the row with every value as a string (null and JSON null become ""). */
    public static JSONObject copy(JSONObject row) {
        JSONObject out = new JSONObject();
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            put(out, k, str(row.opt(k)));
        }
        return out;
    }

    /** The string form the app expects: null and JSON null give "", numbers give their text ("1", not "1.0"). */
    public static String str(Object value) {
        if (value == null || value == JSONObject.NULL) return "";
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
        }
        return String.valueOf(value);
    }

    /** JSONObject.put without the checked exception. */
    public static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static byte[] resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
