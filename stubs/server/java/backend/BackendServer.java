// Stand-in for the app's backend (not the real server): a small HTTP server on the loopback address.
package backend;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves what the app asks of its backend, computed from a {@link Store}:
 * <ul>
 * <li>{@code /app/localuser/aicaiyin/api.php?m=user&a=<action>}: runs the registered action
 *     (query and body parameters merged) and answers its JSON;</li>
 * <li>{@code /app/localuser/aicaiyin/<path>}: the file at path (uploads, and the seeded images in
 *     data/backend/upload/). The app asks for IMAGE_URL + "/" + path, so repeated slashes are
 *     ignored.</li>
 * </ul>
 * Tests: {@code BackendServer s = BackendServer.start(0); URLUtil.MY_URL = s.apiUrl();
 * URLUtil.IMAGE_URL = s.imageUrl(); URLUtil.LOGIN_URL = s.apiUrl() + "m=user&a=login"; ... s.stop();}
 */
public class BackendServer {
    static final String PREFIX = "/app/localuser/aicaiyin/";

    private final Store store = new Store();
    private final Map<String, Action> actions = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private volatile boolean verbose;

    private BackendServer() {
        registerAreas();
    }

    /** The actions of each area of the app: one line per area class. */
    private void registerAreas() {
        HomeActions.register(this);
        OrderActions.register(this);
        AccountActions.register(this);
        ResumeActions.register(this);
        LearnActions.register(this);
        ShowActions.register(this);
        CourseActions.register(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
            s.http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    /** "http://127.0.0.1:PORT" */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** What the app's URLUtil.MY_URL should be: baseUrl + "/app/localuser/aicaiyin/api.php?". */
    public String apiUrl() {
        return baseUrl() + PREFIX + "api.php?";
    }

    /** What the app's URLUtil.IMAGE_URL should be: baseUrl + "/app/localuser/aicaiyin/". */
    public String imageUrl() {
        return baseUrl() + PREFIX;
    }

    public Store store() {
        return store;
    }

    /** Adds (or replaces) the action answering a=name. */
    public void register(String name, Action action) {
        actions.put(name, action);
    }

    /** Prints one line per request to System.out. */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the server alone: port from args[0] (default 8080); runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        s.setVerbose(true);
        System.out.println("Backend stand-in running at " + s.baseUrl());
        System.out.println("  MY_URL    = " + s.apiUrl());
        System.out.println("  IMAGE_URL = " + s.imageUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 500;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String rest = relativePath(ex.getRequestURI().getPath());
            if (rest == null) {
                status = send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (rest.equals("api.php")) {
                status = send(ex, 200, "application/json; charset=utf-8",
                        api(new Request(store, ex, body)).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] data;
                synchronized (store) {
                    data = store.file(rest);
                }
                status = data == null
                        ? send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8))
                        : send(ex, 200, contentType(rest), data);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException ignored) {
                // headers may already be gone
            }
        } finally {
            if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
            ex.close();
        }
    }

    private JSONObject api(Request req) {
        Action action = "user".equals(req.param("m")) ? actions.get(req.param("a", "")) : null;
        if (action == null) return Action.fail("unknown action");
        synchronized (store) {
            try {
                JSONObject out = action.handle(req);
                return out != null ? out : Action.fail("no answer");
            } catch (Exception e) {
                e.printStackTrace();
                return Action.fail("error: " + e);
            }
        }
    }

    /** The path below /app/localuser/aicaiyin/ with empty segments dropped ("//upload/a.png" -> "upload/a.png"), or null. */
    static String relativePath(String path) {
        List<String> segs = new ArrayList<>();
        for (String s : (path == null ? "" : path).split("/")) {
            if (s.isEmpty() || s.equals(".")) continue;
            if (s.equals("..")) return null;
            segs.add(s);
        }
        String[] prefix = PREFIX.substring(1).split("/");
        if (segs.size() <= prefix.length) return null;
        for (int i = 0; i < prefix.length; i++) if (!segs.get(i).equals(prefix[i])) return null;
        return String.join("/", segs.subList(prefix.length, segs.size()));
    }

    private static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }

    private static int send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || data.length == 0 ? -1 : data.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
        return status;
    }
}
