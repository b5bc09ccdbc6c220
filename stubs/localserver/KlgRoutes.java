/*
 * Stand-in for the knowledge service (sub-system A00: knowledge cards, OBS configuration), the
 * pass-training word book and study records, the note service, and the sign-in service's
 * password-change and security-question methods (Login.ashx UpdatePwd, SetSecQA). Cards and the
 * OBS configuration come from stubs/server/seed_klg.json; what the app posts (notes, word book
 * entries, study records, a new password or security question) is kept in the server's db, so
 * later reads show it.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public final class KlgRoutes {

    public static void register(LocalServer s) {
        s.on("GET", "/api/Klg/GetObsConfig", r -> s.db.get("klgObsConfig"));
        s.on("GET", "/api/Klg/GetObsConfigNew", r -> s.db.get("klgObsConfig"));
        s.on("GET", "/api/Klg/GetKlgCard", r -> {
            JsonObject card = card(s, r.param("klgCode"));
            return card == null ? AccountRoutes.error(40401, "没有该知识点") : AccountRoutes.ok(card);
        });
        s.on("POST", "/api/PassTrain/AddKlgIntoWordBook", r -> {
            JsonObject entry = r.json();
            if (entry == null || !entry.has("KlgCode") || !entry.has("UserID")) return passTrain(0, 0);
            synchronized (s.db) {
                JsonArray book = list(s, "klgWordBook");
                for (JsonElement e : book) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("KlgCode").equals(entry.get("KlgCode")) && o.get("UserID").equals(entry.get("UserID"))) {
                        return passTrain(1, 1);
                    }
                }
                book.add(entry);
            }
            return passTrain(1, 1);
        });
        s.on("POST", "/api/PassTrain/PushBigDataSR", r -> {
            JsonObject record = r.json();
            if (record == null) return passTrain(0, 0);
            synchronized (s.db) {
                list(s, "klgStudyRecords").add(record);
            }
            return passTrain(1, 1);
        });
        s.on("GET", "/api/Note/GetNoteList", r -> {
            JsonArray out = new JsonArray();
            synchronized (s.db) {
                for (JsonElement e : list(s, "klgNotes")) {
                    JsonObject n = e.getAsJsonObject();
                    if (same(n, "UserID", r.param("userID")) && same(n, "SysID", r.param("sysID"))
                            && same(n, "MaterialID", r.param("materialID"))) {
                        out.add(n);
                    }
                }
            }
            return AccountRoutes.ok(out);
        });
        s.on("POST", "/api/Note/AddNote", r -> {
            JsonObject note = r.json();
            if (note == null || !note.has("Content") || note.get("Content").getAsString().trim().isEmpty()) {
                return AccountRoutes.error(40001, "笔记内容不能为空");
            }
            note.addProperty("NoteID", UUID.randomUUID().toString());
            note.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            synchronized (s.db) {
                list(s, "klgNotes").add(note);
            }
            return AccountRoutes.ok(note);
        });
        // Answers only the methods below; the other Login.ashx methods are AccountRoutes'.
        s.on("GET", "/UserMgr/Login/API/Login.ashx", r -> {
            String method = r.param("method");
            if (!"UpdatePwd".equals(method) && !"SetSecQA".equals(method)) return null;
            String[] p = String.valueOf(r.param("params")).split("\\|", -1);
            synchronized (s.db) {
                JsonObject account = AccountRoutes.account(s, String.valueOf(AccountRoutes.userOfToken(p[0])));
                if (account == null || p.length < ("UpdatePwd".equals(method) ? 3 : 4)) return loginAnswer(1, false);
                if ("UpdatePwd".equals(method)) {
                    if (!AccountRoutes.reverse(AccountRoutes.passwordMd5(account)).equalsIgnoreCase(p[1])) return loginAnswer(0, false);
                    AccountRoutes.setPassword(account, AccountRoutes.md5(decrypt("UserMgr_Login", p[2])));
                } else {
                    account.addProperty("securityQuestion", p[1]);
                    account.addProperty("securityAnswer", p[3]);
                }
            }
            return loginAnswer(0, true);
        });
    }

    /** The id of the user's latest note on a question (its MaterialID) in a system, or "". */
    static String noteId(LocalServer s, String userId, String sysId, String quesId) {
        String id = "";
        synchronized (s.db) {
            for (JsonElement e : list(s, "klgNotes")) {
                JsonObject n = e.getAsJsonObject();
                if (same(n, "UserID", userId) && same(n, "SysID", sysId) && same(n, "MaterialID", quesId)) id = n.get("NoteID").getAsString();
            }
        }
        return id;
    }

    /** The card whose KlgCode or name is the code, or that lists the code among its Codes. */
    static JsonObject card(LocalServer s, String code) {
        if (code == null || !s.db.has("klgCards")) return null;
        for (JsonElement e : s.db.getAsJsonArray("klgCards")) {
            JsonObject c = e.getAsJsonObject();
            if (code.equals(c.get("KlgCode").getAsString()) || code.equalsIgnoreCase(c.get("KlgName").getAsString())) return c;
            if (c.has("Codes")) {
                for (JsonElement alias : c.getAsJsonArray("Codes")) {
                    if (code.equals(alias.getAsString())) return c;
                }
            }
        }
        return null;
    }

    private static boolean same(JsonObject o, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || o.has(key) && !o.get(key).isJsonNull() && wanted.equals(o.get(key).getAsString());
    }

    private static JsonArray list(LocalServer s, String key) {
        if (!s.db.has(key)) s.db.add(key, new JsonArray());
        return s.db.getAsJsonArray(key);
    }

    private static JsonObject passTrain(int status, int data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("data", data);
        o.addProperty("msg", "");
        return o;
    }

    private static JsonObject loginAnswer(int error, boolean result) {
        JsonObject data = new JsonObject();
        data.addProperty("result", String.valueOf(result));
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.add("data", data);
        return o;
    }

    /** The sign-in protocol's reversible code: Base64 of the text XORed with the MD5 hex of the key. */
    static String decrypt(String key, String code) throws Exception {
        byte[] k = AccountRoutes.md5(key).getBytes(StandardCharsets.UTF_8);
        byte[] data = Base64.getDecoder().decode(code);
        for (int i = 0; i < data.length; i++) data[i] ^= k[i % k.length];
        return new String(data, StandardCharsets.UTF_8);
    }
}
