/*
 * Stand-in for the pass-training service (sub-system 627, ProEngService and PassTrainApi): the
 * monthly stats of the listen/read/write systems, the recommended training bags of a stage, bag
 * scores, training records and the word book. Seed data comes from stubs/server/seed_proeng.json;
 * what the app posts (login info, study time, word-book additions and removals) is kept in the
 * server's db under "proeng*" keys, so later reads show it.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ProEngRoutes {
    private static final String PRO = "/api/ProEng/";
    private static final String PASS = "/api/PassTrain/";

    public static void register(LocalServer s) {
        s.on("POST", PRO + "PostLoginInfo", r -> {
            synchronized (s.db) {
                state(s, "proengLogins").add(str(r, "UserID"), r.json() == null ? new JsonObject() : r.json());
            }
            return "{}";
        });
        s.on("POST", PRO + "GetMonthlyTrainRecord", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("proengMonthly")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("userId", str(r, "UserID"));
                out.add(m);
            }
            return api(1, out);
        });
        s.on("POST", PRO + "GetRecommendTrains", r -> {
            JsonObject system = s.db.getAsJsonObject("proengBags").getAsJsonObject(str(r, "TrainSystem"));
            JsonElement bags = system == null ? null : system.get(str(r, "TrainStage"));
            return bags == null ? api(0, JsonNull.INSTANCE) : api(1, bags);
        });
        s.on("POST", PRO + "GetLatestBagScore", r -> {
            JsonArray out = new JsonArray();
            String ids = "|" + str(r, "BagIDs") + "|";
            for (JsonElement e : s.db.getAsJsonArray("proengBagScores")) {
                if (ids.contains("|" + e.getAsJsonObject().get("bagId").getAsString() + "|")) out.add(e);
            }
            return out.size() == 0 ? api(0, JsonNull.INSTANCE) : api(1, out);
        });
        s.on("POST", PRO + "GetTrainRecords", r -> {
            String system = str(r, "TrainSystem");
            int index = Math.max(1, num(r, "PageIndex", 1)), size = Math.max(1, num(r, "PageSize", 20));
            JsonArray all = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("proengRecords")) {
                if (system.equals(e.getAsJsonObject().get("trainSystem").getAsString())) all.add(e);
            }
            JsonArray page = new JsonArray();
            for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) page.add(all.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("total", all.size());
            data.add("list", page);
            return api(1, data);
        });
        s.on("POST", PRO + "GetWordBookRecords", r -> {
            synchronized (s.db) {
                String user = str(r, "UserID"), system = str(r, "TrainSystem"), since = str(r, "MostRecentDate");
                JsonArray words = new JsonArray();
                String latest = since;
                for (JsonObject w : changes(s, user)) {
                    String time = w.get("updateTime").getAsString();
                    if (!system.equals(w.get("trainSystem").getAsString()) || time.compareTo(since) <= 0) continue;
                    words.add(w);
                    if (time.compareTo(latest) > 0) latest = time;
                }
                JsonObject data = new JsonObject();
                data.addProperty("mostRecentDate", latest);
                data.add("words", words);
                return api(1, data);
            }
        });
        s.on("POST", PRO + "DeleteWordFromBook", r -> {
            synchronized (s.db) {
                String user = str(r, "UserID"), id = str(r, "WordID");
                JsonObject found = null;
                for (JsonObject w : changes(s, user)) {
                    if (id.equals(w.get("id").getAsString())) found = w;
                }
                if (found == null) return null;
                JsonObject removal = found.deepCopy();
                removal.addProperty("operation", 2);
                removal.addProperty("updateTime", now());
                posted(s, user).add(removal);
                return "{}";
            }
        });
        s.on("POST", PASS + "AddKlgIntoWordBook", r -> {
            synchronized (s.db) {
                JsonElement klg = s.db.getAsJsonObject("proengKlgWords").get(str(r, "KlgCode"));
                JsonObject answer = new JsonObject();
                answer.addProperty("status", 1);
                answer.addProperty("data", klg == null ? 0 : 1);
                answer.addProperty("msg", klg == null ? "未找到该知识点" : "");
                if (klg != null) {
                    JsonObject word = klg.getAsJsonObject().deepCopy();
                    word.addProperty("id", str(r, "KlgCode"));
                    word.addProperty("trainSystem", str(r, "TrainSystem"));
                    word.addProperty("updateTime", now());
                    word.addProperty("operation", 1);
                    posted(s, str(r, "UserID")).add(word);
                }
                return answer;
            }
        });
        s.on("POST", PASS + "PushBigDataSR", r -> {
            synchronized (s.db) {
                JsonArray records = state(s, "proengStudyRecords").has(str(r, "UserID"))
                        ? state(s, "proengStudyRecords").getAsJsonArray(str(r, "UserID")) : new JsonArray();
                records.add(r.json());
                state(s, "proengStudyRecords").add(str(r, "UserID"), records);
                JsonObject answer = new JsonObject();
                answer.addProperty("status", 1);
                answer.addProperty("data", 1);
                return answer;
            }
        });
    }

    /** The seed word book followed by what this user added or removed, oldest first. */
    private static java.util.List<JsonObject> changes(LocalServer s, String user) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("proengWordBook")) out.add(e.getAsJsonObject());
        for (JsonElement e : posted(s, user)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray posted(LocalServer s, String user) {
        JsonObject all = state(s, "proengWordChanges");
        if (!all.has(user)) all.add(user, new JsonArray());
        return all.getAsJsonArray(user);
    }

    private static JsonObject state(LocalServer s, String key) {
        if (!s.db.has(key)) s.db.add(key, new JsonObject());
        return s.db.getAsJsonObject(key);
    }

    private static String str(LocalServer.Request r, String name) {
        String v = r.param(name);
        return v == null ? "" : v;
    }

    private static int num(LocalServer.Request r, String name, int fallback) {
        try {
            return Integer.parseInt(str(r, name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject api(int status, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("statusDescription", status == 1 ? "" : "暂无数据");
        o.add("data", data);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
