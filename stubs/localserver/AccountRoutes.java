/*
 * Stand-in for the base platform's sign-in and configuration service (a plain sign-in stand-in):
 * a seed account signs in with its password; the wrong password gets 12002, an unknown account
 * 10001. The server lists it answers name this server's own address for every sub-system.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountRoutes {
    private static final Map<String, String> SALTS = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    public static void register(LocalServer s) {
        s.on("GET", "/BaseApi/openapi/auth/getSalt", r -> {
            String salt = UUID.randomUUID().toString().substring(0, 8);
            SALTS.put(String.valueOf(r.param("userId")), salt);
            JsonObject data = new JsonObject();
            data.addProperty("salt", salt);
            return ok(data);
        });
        s.on("POST", "/BaseApi/openapi/auth/login", r -> {
            String userId = r.param("userId");
            JsonObject account = account(s, userId);
            if (account == null) return error(10001, "账号不存在");
            String stored = reverse(md5(account.get("password").getAsString()));
            String salt = SALTS.get(userId);
            String sent = r.param("password");
            boolean match = sent != null && (sent.equals(stored) || salt != null && sent.equalsIgnoreCase(md5(stored + salt)));
            if (!match) return error(12002, "密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, userId);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            for (String k : new String[]{"userId", "userName", "userType", "schoolId", "schoolName", "globalGrade", "gradeId",
                    "gradeName", "groupId", "groupName", "photoPath", "provinceId", "cityId", "studyLevel"}) {
                data.add(k, account.get(k));
            }
            return ok(data);
        });
        s.on("GET", "/BaseApi/Global/GetBaseProductsInfo", r -> {
            JsonObject data = new JsonObject();
            data.add("ProductUseRange", s.db.get("productUseRange"));
            return ok(data);
        });
        s.on("GET", "/BaseApi/Global/GetCourseClassInfo", r -> {
            JsonObject account = account(s, r.param("userID"));
            return account == null ? error(10001, "账号不存在") : ok(account.get("courseClasses"));
        });
        s.on("GET", "/BaseApi/Global/GetSubSystemsMainServerBySubjectID", r -> {
            JsonArray list = new JsonArray();
            String wanted = r.param("sysIDs");
            for (JsonElement e : s.db.getAsJsonArray("subSystems")) {
                String id = e.getAsString();
                if (wanted == null || wanted.isEmpty() || ("," + wanted + ",").contains("," + id + ",")) {
                    JsonObject m = new JsonObject();
                    m.addProperty("SysID", id);
                    m.addProperty("SubjectID", r.param("subjectID"));
                    m.addProperty("WsSvrAddr", s.baseUrl());
                    m.addProperty("WebSvrAddr", s.baseUrl());
                    list.add(m);
                }
            }
            return ok(list);
        });
        s.on("GET", "/BaseApi/Global/GetTerm", r -> {
            JsonObject data = new JsonObject();
            data.add("Term", s.db.get("term"));
            return ok(data);
        });
    }

    /** The user that a token was given to, or null. */
    public static String userOfToken(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    static JsonObject account(LocalServer s, String userId) {
        for (JsonElement e : s.db.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) return e.getAsJsonObject();
        }
        return null;
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 200);
        o.addProperty("Msg", "");
        o.add("Data", data);
        return o;
    }

    public static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", code);
        o.addProperty("Msg", msg);
        return o;
    }

    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    static String reverse(String s) {
        return new StringBuilder(s).reverse().toString();
    }
}
