// Stand-in for the app's backend (not the real server): one API call as an action sees it.
package backend;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;

/**
 * The parameters of a call (query string and body merged; the body wins on a clash), its file
 * parts, and its session. Bodies are read as application/x-www-form-urlencoded (UTF-8) or
 * multipart/form-data. The user comes only from the PHPSESSID cookie.
 */
public class Request {
    /** A file part of a multipart body. */
    public static class Upload {
        public final String field;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Upload(String field, String filename, String contentType, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final Store store;
    private final HttpExchange exchange;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private String sessionId;

    Request(Store store, HttpExchange exchange, byte[] body) {
        this.store = store;
        this.exchange = exchange;
        parseForm(exchange.getRequestURI().getRawQuery(), params, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/form-data")) {
            parseMultipart(body, headerParam(type, "boundary"));
        } else if (body.length > 0) {
            Charset cs = charset(headerParam(type, "charset"));
            parseForm(new String(body, cs), params, cs);
        }
        this.sessionId = cookie(exchange.getRequestHeaders().getFirst("Cookie"), "PHPSESSID");
    }

    public Store store() {
        return store;
    }

    /** A parameter, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** A parameter, or def when it was not sent or is blank. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() ? def : v;
    }

    /** A parameter read as an int, or def when missing or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The file part sent under this field name, or null. */
    public Upload upload(String field) {
        return uploads.get(field);
    }

    /** Keeps the file part of this field in the store; returns its path ("upload/abc.jpg") or null when none was sent. */
    public String saveUpload(String field) {
        Upload u = uploads.get(field);
        if (u == null) return null;
        return store.saveFile(u.data, extension(u));
    }

    /** The logged-in user's row (from the session cookie), or null. */
    public JSONObject user() {
        return store.sessionUser(sessionId);
    }

    /** The logged-in user's id, or null. */
    public String userId() {
        JSONObject u = user();
        return u == null ? null : u.optString("id");
    }

    /** Starts a session for the user and sends "Set-Cookie: PHPSESSID=...; Path=/" with this answer. */
    public void startSession(String userId) {
        if (sessionId != null) store.endSession(sessionId);
        sessionId = store.newSession(userId);
        exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sessionId + "; Path=/");
    }

    // ---- parsing ----

    static void parseForm(String text, Map<String, String> out, Charset cs) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k, cs), decode(v, cs));
        }
    }

    static String decode(String s, Charset cs) {
        try {
            return URLDecoder.decode(s, cs);
        } catch (IllegalArgumentException e) {
            return s;   // a stray '%' in a value sent without encoding: keep it as it came
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null || boundary.isEmpty()) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;  // closing delimiter
            start = skipLineEnd(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;                                   // the part ends before the CRLF ahead of the delimiter
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            readPart(body, start, Math.max(start, end));
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int dataStart;
        if (headEnd >= 0 && headEnd <= end) {
            dataStart = headEnd + 4;
        } else {
            headEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) return;
            dataStart = headEnd + 2;
        }
        String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
        String disposition = null, type = null;
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            if (name.equals("content-disposition")) disposition = line.substring(colon + 1).trim();
            if (name.equals("content-type")) type = line.substring(colon + 1).trim();
        }
        String field = headerParam(disposition, "name");
        if (field == null) return;
        byte[] data = java.util.Arrays.copyOfRange(body, Math.min(dataStart, end), end);
        String filename = headerParam(disposition, "filename");
        if (filename != null) {
            if (!filename.isEmpty() || data.length > 0) uploads.put(field, new Upload(field, filename, type, data));
        } else {
            params.put(field, new String(data, charset(headerParam(type, "charset"))));
        }
    }

    /** The value of name=... in a header such as Content-Type or Content-Disposition (quotes removed), or null. */
    static String headerParam(String header, String name) {
        if (header == null) return null;
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    static String cookie(String header, String name) {
        if (header == null) return null;
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) return p.substring(name.length() + 1);
        }
        return null;
    }

    private static Charset charset(String name) {
        try {
            return name == null ? StandardCharsets.UTF_8 : Charset.forName(name);
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }

    private static String extension(Upload u) {
        String f = u.filename == null ? "" : u.filename;
        int dot = f.lastIndexOf('.');
        if (dot >= 0 && dot < f.length() - 1) return f.substring(dot + 1);
        String t = u.contentType == null ? "" : u.contentType.toLowerCase(Locale.ROOT);
        if (t.contains("png")) return "png";
        if (t.contains("gif")) return "gif";
        return "jpg";
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
