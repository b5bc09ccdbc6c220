/*
 * Stand-in for the base platform's sign-in and configuration service (a plain sign-in stand-in):
 * a seed account signs in with its password; the wrong password gets 12002, an unknown account
 * 10001. The server lists it answers name this server's own address for every sub-system. Also the
 * public library's paths: server time, free-trial counts (kept per user and module), sign-in
 * records, help hot words, account cancellation and the password pages' Login.ashx.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountRoutes {
    /** Every salt handed out per user: the app refreshes its token for each request, several at once. */
    private static final Map<String, Set<String>> SALTS = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    public static void register(LocalServer s) {
        registerPublic(s);
        s.on("GET", "/BaseApi/openapi/auth/getSalt", r -> {
            String salt = UUID.randomUUID().toString().substring(0, 8);
            SALTS.computeIfAbsent(String.valueOf(r.param("userId")), k -> ConcurrentHashMap.newKeySet()).add(salt);
            JsonObject data = new JsonObject();
            data.addProperty("salt", salt);
            return ok(data);
        });
        s.on("POST", "/BaseApi/openapi/auth/login", r -> {
            String userId = r.param("userId");
            JsonObject account = account(s, userId);
            if (account == null) return error(10001, "账号不存在");
            String stored = reverse(passwordMd5(account));
            Set<String> salts = SALTS.getOrDefault(userId, Set.of());
            String sent = r.param("password");
            boolean match = sent != null && sent.equals(stored);
            for (String salt : salts) match |= sent != null && sent.equalsIgnoreCase(md5(stored + salt));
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

    static void registerPublic(LocalServer s) {
        s.on("GET", "/api/Public/GetServerTime", r -> api(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
        s.on("GET", "/api/DecryptPublic/searchExperienceCard", r -> {
            JsonArray list = new JsonArray();
            JsonObject card = new JsonObject();
            card.addProperty("SysIdentification", r.param("sysIdentification"));
            card.addProperty("UserNum", trials(s, r.param("userID")).has(r.param("sysIdentification"))
                    ? trials(s, r.param("userID")).get(r.param("sysIdentification")).getAsInt() : 0);
            list.add(card);
            return api(list);
        });
        s.on("GET", "/api/DecryptPublic/addExperienceCard", r -> {
            JsonObject used = trials(s, r.param("userID"));
            String module = r.param("sysIdentification");
            int n = (used.has(module) ? used.get(module).getAsInt() : 0) + 1;
            used.addProperty(module, n);
            return api(n);
        });
        for (String path : new String[]{"/api/DecryptPublic/AddLoginSysInfo", "/api/DecryptPublic/PushBigDataS28", "/api/DecryptPublic/AddLogoutSysInfo"}) {
            s.on("POST", path, r -> {
                synchronized (s.db) {
                    if (!s.db.has("loginRecords")) s.db.add("loginRecords", new JsonArray());
                    s.db.getAsJsonArray("loginRecords").add(path.substring(path.lastIndexOf('/') + 1) + " " + r.body);
                }
                return api(1);
            });
        }
        s.on("GET", "/api/DecryptBusiness/MainExamTypeCode", r -> {
            JsonObject account = account(s, r.param("UserID"));
            if (account == null || !r.param("UserID").equals(userOfToken(r.param("Token")))) return api(null);
            JsonObject exam = account.getAsJsonObject("examType").deepCopy();
            exam.addProperty("ActID", r.param("UserID"));
            return api(exam);
        });
        s.on("GET", "/PublicLib/api/Help/GetFAQHotKey", r -> {
            JsonObject data = new JsonObject();
            data.add("HotKeyList", s.db.get("faqHotKeys"));
            return api(data);
        });
        s.on("GET", "/PublicLib/api/App/GetMobileUpdateInfo", r -> {
            JsonObject data = new JsonObject();
            data.add("VersionCode", s.db.get("appVersionCode"));
            data.add("VersionName", s.db.get("appVersionName"));
            data.addProperty("Description", "");
            return api(data);
        });
        s.on("POST", "/BaseApi/Login/CancelUserAccount", r -> {
            JsonObject account = account(s, r.param("userID"));
            if (account == null || !r.param("userID").equals(userOfToken(r.param("token")))) return error(401, "未登录");
            s.db.getAsJsonArray("accounts").remove(account);
            return ok(null);
        });
        s.on("GET", "/UserMgr/Login/API/Login.ashx", r -> {
            if (!"CheckSecQA".equals(r.param("method")) && !"ResetPwd".equals(r.param("method"))) return null;
            String[] p = String.valueOf(r.param("params")).split("\\|", -1);
            JsonObject account = account(s, p[0]);
            boolean result = false;
            if (account != null && "CheckSecQA".equals(r.param("method")) && p.length >= 4) {
                result = p[1].equals(account.get("securityQuestion").getAsString()) && p[3].equals(account.get("securityAnswer").getAsString());
            } else if (account != null && "ResetPwd".equals(r.param("method")) && p.length >= 4) {
                String[] qa = p[3].split(",");
                result = qa.length == 2 && decrypt(qa[1]).equals(account.get("securityAnswer").getAsString());
                if (result) setPassword(account, p[1]);
            }
            JsonObject data = new JsonObject();
            data.addProperty("result", String.valueOf(result));
            JsonObject o = new JsonObject();
            o.addProperty("error", account == null ? 1 : 0);
            o.add("data", data);
            return o;
        });
    }

    private static JsonObject trials(LocalServer s, String userId) {
        synchronized (s.db) {
            if (!s.db.has("trials")) s.db.add("trials", new JsonObject());
            JsonObject all = s.db.getAsJsonObject("trials");
            if (!all.has(String.valueOf(userId))) all.add(String.valueOf(userId), new JsonObject());
            return all.getAsJsonObject(String.valueOf(userId));
        }
    }

    /** The reversible code of the sign-in protocol (see EncryptUtil.EncryptCode), undone. */
    private static String decrypt(String code) throws Exception {
        byte[] data = java.util.Base64.getDecoder().decode(code);
        byte[] k = md5("UserMgr_Login").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) data[i] ^= k[i % k.length];
        return new String(data, StandardCharsets.UTF_8);
    }

    /** The public library's answer: status 1 is success. */
    public static JsonObject api(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.add("data", new com.google.gson.Gson().toJsonTree(data));
        return o;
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

    /** The account's one stored password, as the MD5 hex of its text: the seed's password until one is set. */
    static String passwordMd5(JsonObject account) throws Exception {
        return account.has("passwordMd5") ? account.get("passwordMd5").getAsString() : md5(account.get("password").getAsString());
    }

    /** Sets the account's password (the MD5 hex of its text) for sign-in, recovery and change alike. */
    static void setPassword(JsonObject account, String md5) {
        account.remove("password");
        account.addProperty("passwordMd5", md5.toLowerCase(java.util.Locale.ROOT));
    }

    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    static String reverse(String s) {
        return new StringBuilder(s).reverse().toString();
    }
}
