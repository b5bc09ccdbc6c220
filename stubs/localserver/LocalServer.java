/*
 * Stand-in for the app's servers: one small HTTP server on 127.0.0.1 (a free port). The app reaches it
 * through the sign-in address setting (system property "zenreren.server"), and the server lists it
 * answers name its own address, so every service of the app lands here. Each area registers its paths
 * in a class localserver.XxxRoutes with a static register(LocalServer); answers are computed from the
 * seed data (stubs/server/seed*.json, one file an area, their top-level keys merged) and from what the
 * app posted before.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class LocalServer {
    /** Area route classes; each has a static register(LocalServer). Missing ones are skipped. */
    private static final String[] ROUTES = {"localserver.AccountRoutes", "localserver.ZnbkRoutes",
            "localserver.WordRoutes", "localserver.PaperRoutes", "localserver.DiagnosisRoutes",
            "localserver.ProEngRoutes", "localserver.VipRoutes", "localserver.KlgRoutes"};
    public static final String ADDRESS_PROPERTY = "zenreren.server";

    public interface Route {
        /** Returns a String (sent as is) or any other object (sent as JSON); null gives 404. */
        Object handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method, path, body;
        public final Map<String, String> query, headers = new LinkedHashMap<>();
        public byte[] raw;

        Request(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** A query, form or JSON body field. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            Map<String, String> form = parseQuery(body);
            if (form.containsKey(name)) return form.get(name);
            JsonObject json = json();
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (Exception e) {
                return null;
            }
        }
    }

    private static LocalServer current;
    private final HttpServer server;
    private final List<Object[]> routes = new ArrayList<>();
    /** Seed data, and what the app posted since: areas read and write it under their own keys. */
    public final JsonObject db;
    public final Gson gson = new Gson();

    private LocalServer() throws IOException {
        db = new JsonObject();
        File[] seeds = seedDir().listFiles((d, n) -> n.startsWith("seed") && n.endsWith(".json"));
        for (File f : seeds == null ? new File[0] : seeds) {
            JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            part.entrySet().forEach(e -> db.add(e.getKey(), e.getValue()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        for (String name : ROUTES) {
            try {
                Class.forName(name).getMethod("register", LocalServer.class).invoke(null, this);
            } catch (ClassNotFoundException ignored) {
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        server.start();
    }

    private static File seedDir() {
        return new File(System.getProperty("user.dir"), "stubs/server");
    }

    /** Starts the server once and points the app's address setting at it. */
    public static synchronized LocalServer start() {
        if (current == null) {
            try {
                current = new LocalServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(ADDRESS_PROPERTY, current.baseUrl());
        return current;
    }

    public static LocalServer current() {
        return current;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** path may end in "*" to match any path that starts with what precedes it; method "*" is any. */
    public void on(String method, String path, Route route) {
        routes.add(new Object[]{method, path, route});
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        try {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            String path = ex.getRequestURI().getPath();
            Request request = new Request(ex.getRequestMethod(), path, parseQuery(ex.getRequestURI().getRawQuery()),
                    new String(buf.toByteArray(), StandardCharsets.UTF_8));
            request.raw = buf.toByteArray();
            ex.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            Object answer = null;
            for (Object[] r : routes) {
                if (matches((String) r[0], request.method) && matchesPath((String) r[1], path)) {
                    answer = ((Route) r[2]).handle(request);
                    if (answer != null) break;
                }
            }
            if (answer == null) {
                code = 404;
                answer = "{\"StatusCode\":404,\"Msg\":\"no such path\"}";
            }
            out = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            out = ("{\"StatusCode\":500,\"Msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static boolean matches(String want, String method) {
        return want.equals("*") || want.equalsIgnoreCase(method);
    }

    private static boolean matchesPath(String want, String path) {
        String p = path.replaceAll("/+", "/").toLowerCase();
        String w = want.toLowerCase();
        return w.endsWith("*") ? p.startsWith(w.substring(0, w.length() - 1)) : p.equals(w);
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> map = new LinkedHashMap<>();
        if (q == null || q.isEmpty() || q.trim().startsWith("{")) return map;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                map.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
        return map;
    }
}
