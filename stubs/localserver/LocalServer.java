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
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalServer {
    /** Area route classes; each has a static register(LocalServer). Missing ones are skipped. */
    private static final String[] ROUTES = {"localserver.AccountRoutes", "localserver.ZnbkRoutes",
            "localserver.WordRoutes", "localserver.PaperRoutes", "localserver.DiagnosisRoutes",
            "localserver.ProEngRoutes", "localserver.VipRoutes", "localserver.KlgRoutes", "localserver.QuesRoutes",
            "localserver.IdentifyRoutes"};
    public static final String ADDRESS_PROPERTY = "zenreren.server";

    public interface Route {
        /** Returns a String or byte[] (sent as is) or any other object (sent as JSON); null gives 404. */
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
    /** A plain HTTP/1.1 listener: the app's sign-in pages send "|" unescaped, which stricter servers refuse. */
    private final ServerSocket server;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "local-server");
        t.setDaemon(true);
        return t;
    });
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
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        for (String name : ROUTES) {
            try {
                Class.forName(name).getMethod("register", LocalServer.class).invoke(null, this);
            } catch (ClassNotFoundException ignored) {
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        workers.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    workers.execute(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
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
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    /** path may end in "*" to match any path that starts with what precedes it; method "*" is any. */
    public void on(String method, String path, Route route) {
        routes.add(new Object[]{method, path, route});
    }

    private void serve(Socket socket) {
        try (Socket sock = socket) {
            InputStream in = sock.getInputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int c = h.indexOf(':');
                if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
            }
            byte[] raw = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            for (int off = 0, n; off < raw.length && (n = in.read(raw, off, raw.length - off)) > 0; ) off += n;
            String target = line.length > 1 ? line[1] : "/";
            int q = target.indexOf('?');
            Object[] answer = answer(line[0], q < 0 ? target : target.substring(0, q), q < 0 ? null : target.substring(q + 1), headers, raw);
            byte[] out = answer[1] instanceof byte[] ? (byte[]) answer[1] : ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            OutputStream os = sock.getOutputStream();
            String type = answer[1] instanceof String && ((String) answer[1]).startsWith("<!DOCTYPE html") ? "text/html" : "application/json";
            os.write(("HTTP/1.1 " + answer[0] + " OK\r\nContent-Type: " + type + "; charset=utf-8\r\nContent-Length: "
                    + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
        } catch (Exception ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1 && b != '\n'; ) {
            if (b != '\r') buf.write(b);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The status code and the body of the answer to one request. */
    private Object[] answer(String method, String path, String rawQuery, Map<String, String> headers, byte[] raw) {
        try {
            Request request = new Request(method, path, parseQuery(rawQuery), new String(raw, StandardCharsets.UTF_8));
            request.raw = raw;
            request.headers.putAll(headers);
            for (Object[] r : routes) {
                if (matches((String) r[0], request.method) && matchesPath((String) r[1], path)) {
                    Object answer = ((Route) r[2]).handle(request);
                    if (answer != null) {
                        return new Object[]{200, answer instanceof String || answer instanceof byte[] ? answer : gson.toJson(answer)};
                    }
                }
            }
            return new Object[]{404, "{\"StatusCode\":404,\"Msg\":\"no such path\"}"};
        } catch (Exception e) {
            return new Object[]{500, "{\"StatusCode\":500,\"Msg\":\"" + e + "\"}"};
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
