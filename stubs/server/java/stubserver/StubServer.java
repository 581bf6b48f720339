// Stand-in for the app's server (api.carservice.example, api.example and the image/upload hosts *.example):
// a small HTTP server on 127.0.0.1 that the app reaches through the JVM proxy setting, answering the calls of
// OkHttpApi, the uploads and the image addresses from an in-memory store seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Where the seed file is read from, relative to the project root (the directory tests run in). */
    public static final String SEED_FILE = "stubs/server/seed.json";
    /** Host name of the addresses the stand-in builds (image and upload answers). */
    public static final String HOST = "http://api.carservice.example/index.php";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /**
     * JVM-wide marks, as plain string system properties: Robolectric may load this class once per sandbox,
     * while the server runs once per JVM and the SMS codes are the same for every loader.
     */
    private static final String KEY_PORT = "stubserver.port.running";
    private static final String KEY_SMS = "stubserver.sms.";
    /** Counts the calls of {@link #reset()}; the running server goes back to its seed when it changes. */
    private static final String KEY_SEED = "stubserver.seed";

    private static StubServer sInstance;

    /** The running server, or null in a handle made by a class loader that didn't start it. */
    private final HttpServer mHttp;
    private final int mPort;

    private StubServer(HttpServer http, int port) {
        mHttp = http;
        mPort = port;
    }

    /**
     * Starts the stand-in once on 127.0.0.1:{@code stub.port} (default 18089) and returns it; later calls
     * return the running one.
     */
    public static synchronized StubServer start() {
        synchronized (System.getProperties()) {
            if (sInstance != null) {
                return sInstance;
            }
            String running = System.getProperty(KEY_PORT);
            if (running != null) {
                sInstance = new StubServer(null, Integer.parseInt(running));
                return sInstance;
            }
            int port = Integer.parseInt(System.getProperty("stub.port", "18089"));
            try {
                final Routes[] seeded = {new Routes(Store.load(SEED_FILE))};
                final String[] seededFor = {seedMark()};
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                http.createContext("/", exchange -> {
                    Routes routes;
                    synchronized (seeded) {
                        if (!seededFor[0].equals(seedMark())) {
                            seeded[0] = new Routes(Store.load(SEED_FILE));
                            seededFor[0] = seedMark();
                        }
                        routes = seeded[0];
                    }
                    handle(routes, exchange);
                });
                http.setExecutor(Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                http.start();
                System.setProperty(KEY_PORT, String.valueOf(port));
                log("listening on 127.0.0.1:" + port);
                sInstance = new StubServer(http, port);
                return sInstance;
            } catch (IOException e) {
                throw new IllegalStateException("stub server could not start on port " + port, e);
            }
        }
    }

    /**
     * Stops the running stand-in and forgets its SMS codes; the next {@link #start()} starts a fresh one from
     * the seed. Only the class loader that started it can stop it.
     */
    public synchronized void stop() {
        synchronized (System.getProperties()) {
            if (mHttp != null) {
                mHttp.stop(0);
                if (mHttp.getExecutor() instanceof ExecutorService) {
                    ((ExecutorService) mHttp.getExecutor()).shutdown();
                }
                System.clearProperty(KEY_PORT);
                for (String key : System.getProperties().stringPropertyNames()) {
                    if (key.startsWith(KEY_SMS)) {
                        System.clearProperty(key);
                    }
                }
            }
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    /**
     * Sends the running stand-in back to its seed (before it answers the next request) and forgets its SMS
     * codes; works from any class loader.
     */
    public static void reset() {
        synchronized (System.getProperties()) {
            System.setProperty(KEY_SEED, String.valueOf(Integer.parseInt(System.getProperty(KEY_SEED, "0")) + 1));
            for (String key : System.getProperties().stringPropertyNames()) {
                if (key.startsWith(KEY_SMS)) {
                    System.clearProperty(key);
                }
            }
        }
    }

    static String seedMark() {
        return System.getProperty(KEY_SEED, "0");
    }

    public int getPort() {
        return mPort;
    }

    /** The last SMS code the stand-in "sent" to this phone (it plays the SMS gateway), or null. */
    public static String lastSmsCode(String phone) {
        return System.getProperty(KEY_SMS + phone);
    }

    static void sendSms(String phone, String code) {
        System.setProperty(KEY_SMS + phone, code);
        log("SMS to " + phone + ": 验证码 " + code);
    }

    static void clearSms(String phone) {
        System.clearProperty(KEY_SMS + phone);
    }

    static void log(String text) {
        System.out.println("[stub-server] " + text);
    }

    // ---- HTTP ----

    private static void handle(Routes routes, HttpExchange exchange) throws IOException {
        try {
            Req req = Req.read(exchange);
            Routes.Reply reply = routes.dispatch(req);
            byte[] body = reply.body;
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            log("error: " + e);
            byte[] body = GSON.toJson(fail("服务器错误")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    // ---- envelope: code 1 success, 0 failure; always a msg ----

    static JsonObject ok(String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        o.add("data", toJson(data));
        return o;
    }

    static JsonObject fail(String msg) {
        return fail(msg, null);
    }

    static JsonObject fail(String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        o.add("data", toJson(data));
        return o;
    }

    static JsonElement toJson(Object data) {
        if (data == null) {
            return JsonNull.INSTANCE;
        }
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        if (data instanceof String) {
            return new JsonPrimitive((String) data);
        }
        if (data instanceof Number) {
            return new JsonPrimitive((Number) data);
        }
        return GSON.toJsonTree(data);
    }

    /** One request: query and form fields parsed the PHP way (raw, urldecoded, last duplicate wins). */
    static final class Req {
        final String method;
        final Map<String, String> query;
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        private Req(String method, Map<String, String> query) {
            this.method = method;
            this.query = query;
        }

        static Req read(HttpExchange exchange) throws IOException {
            Req req = new Req(exchange.getRequestMethod(), parseQuery(exchange.getRequestURI().getRawQuery()));
            if ("POST".equalsIgnoreCase(req.method)) {
                byte[] body = readAll(exchange.getRequestBody());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.toLowerCase().startsWith("multipart/")) {
                    Multipart.parse(body, type, req.form, req.files);
                } else {
                    req.form.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
                }
            }
            return req;
        }

        /** A value from the form (POST wins, as PHP's $_REQUEST) or the query; "", "null" and missing give null. */
        String p(String name) {
            String v = form.containsKey(name) ? form.get(name) : query.get(name);
            if (v == null || v.isEmpty() || "null".equals(v)) {
                return null;
            }
            return v;
        }

        String p(String name, String def) {
            String v = p(name);
            return v == null ? def : v;
        }

        int i(String name, int def) {
            String v = p(name);
            if (v == null) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String name, double def) {
            String v = p(name);
            if (v == null) {
                return def;
            }
            try {
                return Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = urldecode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : urldecode(pair.substring(eq + 1));
            out.put(k, v);
        }
        return out;
    }

    /** PHP urldecode: '+' is a space, %XX a byte, anything else stays as it is. */
    static String urldecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            byte b = in[i];
            if (b == '+') {
                out.write(' ');
            } else if (b == '%' && i + 2 < in.length && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
                out.write(hex(in[i + 1]) * 16 + hex(in[i + 2]));
                i += 2;
            } else {
                out.write(b);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
