package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend server (and the risk service's token and uploads), on
 * 127.0.0.1 at a free port, state in memory. Each area class (AccountEndpoints ...) adds its
 * paths with {@link #on}; the constructor creates one of each. Replies are Gson JSON.
 */
public class BackendServer {

    /** One endpoint: takes the parsed call, returns the reply object. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A parsed call: `data` as JSON, plus every form field / part and query parameter as text. */
    public static class Request {
        public final String path;
        public final JsonObject data;
        public final Map<String, String> fields;
        public final Map<String, String> query;

        Request(String path, JsonObject data, Map<String, String> fields, Map<String, String> query) {
            this.path = path;
            this.data = data;
            this.fields = fields;
            this.query = query;
        }

        /** A `data` member as text, null when absent. */
        public String str(String key) {
            JsonElement e = data.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final String baseUrl;
    /** Paths without leading slash; a key ending in "/" also takes every path below it. */
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    private int lastCid = 10000;
    private final Map<String, String[]> tickets = new HashMap<>();   // mobile/type -> {number, code}
    private int lastTicket;
    private final Set<String> tokens = new HashSet<>();
    private final AtomicInteger requests = new AtomicInteger();
    private final AtomicInteger answered = new AtomicInteger();

    /** The AppConfig the server hands out (appconfig). */
    public JsonObject appConfig;
    /** The Android release the server offers (version). */
    public int versionCode = 1;
    public String versionDesc = "";
    public String versionUrl = "";
    /** Uploads received by the risk service, each with all its parts and access_token. */
    public final List<Map<String, String>> fingerprints = new ArrayList<>();
    public final List<Map<String, String>> behaviors = new ArrayList<>();
    /** The verification centre's items (test hook setCarrier). */
    public final CreditEndpoints credit;
    /** The risk service's collection tasks (test hook collected). */
    public final RiskEndpoints risk;
    /** Voice statement, contract, verification fee and review (test hook markPaid). */
    public final ReviewEndpoints review;
    /** The 我的 area (test hooks notice, replyFeedback, feedbackSent). */
    public final ProfileEndpoints profile;
    /** Lending area, with its test hooks. */
    public final LoanEndpoints loans;
    /** Partner lists and large-amount reservations. */
    public final OrphanEndpoints orphans;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", ex -> {
            requests.incrementAndGet();
            try {
                serve(ex);
            } finally {
                answered.incrementAndGet();
            }
        });
        // one line per area
        new AccountEndpoints(this);
        new CustomerEndpoints(this);
        credit = new CreditEndpoints(this);
        risk = new RiskEndpoints(this);
        review = new ReviewEndpoints(this);
        profile = new ProfileEndpoints(this);
        new PhotoEndpoints(this);
        loans = new LoanEndpoints(this);
        orphans = new OrphanEndpoints(this);
        http.start();
    }

    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String path, Handler h) {
        handlers.put(path, h);
    }

    // ---- test hooks

    /** Requests received and requests answered so far: tests wait until the two agree. */
    public int requests() {
        return requests.get();
    }

    public int answered() {
        return answered.get();
    }

    /** The code last texted to mobile for this identifyCode type, null when none. */
    public synchronized String smsCode(String mobile, String type) {
        String[] t = tickets.get(mobile + "/" + type);
        return t == null ? null : t[1];
    }

    public synchronized void setAndroidStyle(boolean on) {
        appConfig.addProperty("androidstyle", on);
    }

    /** Offers a new release: version answers this code and desc, with the APK served here. */
    public synchronized void publishVersion(int code, String desc, byte[] apk) {
        versionCode = code;
        versionDesc = desc;
        versionUrl = putFile("download/beixue_" + code + ".apk", "application/vnd.android.package-archive", apk);
    }

    // ---- state used by the areas

    public synchronized Account account(String mobile) {
        return mobile == null ? null : accounts.get(mobile);
    }

    public Account createAccount(String mobile, String password) {
        Account a = new Account();
        a.user.mobile = mobile;
        a.user.cid = ++lastCid;
        a.password = password;
        accounts.put(mobile, a);
        return a;
    }

    /** Texts a fresh random code to mobile; returns the ticket number the app sends back. */
    public String sendCode(String mobile, String type) {
        String number = String.valueOf(++lastTicket);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        tickets.put(mobile + "/" + type, new String[]{number, code});
        return number;
    }

    /** True when number and code match the last code sent; the ticket is then used up. */
    public boolean checkTicket(String mobile, String type, String number, String code) {
        String[] t = tickets.get(mobile + "/" + type);
        if (t == null || !t[0].equals(number) || !t[1].equals(code)) {
            return false;
        }
        tickets.remove(mobile + "/" + type);
        return true;
    }

    public String issueToken() {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        tokens.add(token);
        return token;
    }

    public boolean validToken(String token) {
        return token != null && tokens.contains(token);
    }

    /** Serves bytes at baseUrl + path; returns that URL. */
    public String putFile(String path, String contentType, byte[] bytes) {
        files.put(path, bytes);
        fileTypes.put(path, contentType);
        return baseUrl + path;
    }

    // ---- envelopes {success, msg[, data]}

    public static JsonObject ok(String msg) {
        return reply(true, msg);
    }

    public static JsonObject ok(String msg, Object data) {
        JsonObject o = reply(true, msg);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(String msg) {
        return reply(false, msg);
    }

    private static JsonObject reply(boolean success, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        return o;
    }

    // ---- HTTP

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            if (files.containsKey(path)) {
                send(ex, 200, fileTypes.get(path), files.get(path));
                return;
            }
            Handler h = handlers.get(path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : handlers.entrySet()) {
                    if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                        h = e.getValue();
                    }
                }
            }
            if (h == null) {
                send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> fields = parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body);
            String d = fields.get("data");
            JsonObject data = d == null || d.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(d).getAsJsonObject();
            Object reply = h.handle(new Request(path, data, fields, parseForm(ex.getRequestURI().getRawQuery())));
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Form fields of an x-www-form-urlencoded or multipart/form-data body. */
    private static Map<String, String> parseBody(String type, byte[] body) throws UnsupportedEncodingException {
        if (type == null) {
            return new HashMap<>();
        }
        if (!type.startsWith("multipart/")) {
            return parseForm(new String(body, StandardCharsets.UTF_8));
        }
        Map<String, String> fields = new HashMap<>();
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 keeps one char per byte, so parts can be cut as text and turned back into bytes
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headers.replaceFirst("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static Map<String, String> parseForm(String s) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return fields;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }
}
