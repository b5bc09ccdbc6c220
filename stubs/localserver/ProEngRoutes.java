/*
 * Stand-in for the pass-training service (sub-system 627, ProEngService and PassTrainApi): the
 * training bags of a stage and their questions, the marking of a submitted bag, and what follows
 * from the trainings it stores: each user's monthly figures, records, ranking and bag states. Also
 * the score-rule page, and the word book. Seed data comes from stubs/server/seed_proeng.json; what
 * the app posts (login info, trainings, study time, word-book additions and removals) is kept in the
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
    private static final String[] STAGES = {"junior", "intermediate", "advanced"};
    /** The share of a bag's total score that passes it. */
    private static final float PASS_RATIO = 0.6f;

    public static void register(LocalServer s) {
        s.on("POST", PRO + "PostLoginInfo", r -> {
            synchronized (s.db) {
                state(s, "proengLogins").add(str(r, "UserID"), r.json() == null ? new JsonObject() : r.json());
            }
            return "{}";
        });
        s.on("POST", PRO + "GetMonthlyTrainRecord", r -> {
            synchronized (s.db) {
                String user = str(r, "UserID"), month = now().substring(0, 7);
                JsonArray out = new JsonArray();
                for (String system : s.db.getAsJsonObject("proengBags").keySet()) {
                    int points = points(s, user, system), count = 0, passed = 0, seconds = 0;
                    for (JsonObject t : trainings(s, user, system)) {
                        if (!t.get("date").getAsString().startsWith(month)) continue;
                        count++;
                        if (t.get("isPass").getAsBoolean()) passed++;
                        seconds += t.get("trainTime").getAsInt();
                    }
                    JsonObject m = new JsonObject();
                    m.addProperty("trainSystem", system);
                    m.addProperty("trainStage", STAGES[stage(points)]);
                    m.addProperty("trainStageHighLevel", STAGES[stage(points)]);
                    m.addProperty("integration", inStage(points));
                    int rank = 0;
                    for (JsonElement e : ranking(s, user, system)) {
                        if (user.equals(e.getAsJsonObject().get("userId").getAsString())) rank = e.getAsJsonObject().get("rank").getAsInt();
                    }
                    m.addProperty("trainRank", rank);
                    m.addProperty("avgPassRate", count == 0 ? 0f : passed * 100f / count);
                    m.addProperty("trainTimeMin", seconds / 60);
                    m.addProperty("totalTrainCount", count);
                    m.addProperty("ruleUrl", "pages/rule.html?System=" + system);
                    m.addProperty("userId", user);
                    out.add(m);
                }
                return api(1, out);
            }
        });
        s.on("POST", PRO + "GetRecommendTrains", r -> {
            JsonObject system = s.db.getAsJsonObject("proengBags").getAsJsonObject(str(r, "TrainSystem"));
            JsonElement bags = system == null ? null : system.get(str(r, "TrainStage"));
            if (bags == null) return api(0, JsonNull.INSTANCE);
            synchronized (s.db) {
                // each bag as this user left it: their last score, and the most points it gave them
                JsonArray out = bags.deepCopy().getAsJsonArray();
                for (JsonElement e : out) {
                    JsonObject bag = e.getAsJsonObject();
                    for (JsonObject t : trainings(s, str(r, "UserID"), str(r, "TrainSystem"))) {
                        if (!t.get("bagId").getAsString().equals(bag.get("codeId").getAsString())) continue;
                        bag.addProperty("trainStatus", 2);
                        bag.add("stuScore", t.get("score"));
                        bag.add("isPass", t.get("isPass"));
                        bag.addProperty("highestIntegration", Math.max(bag.get("highestIntegration").getAsInt(), t.get("addIntegration").getAsInt()));
                    }
                }
                return api(1, out);
            }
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
            synchronized (s.db) {
                java.util.List<JsonObject> all = trainings(s, str(r, "UserID"), str(r, "TrainSystem"));
                java.util.Collections.reverse(all);
                int index = Math.max(1, num(r, "PageIndex", 1)), size = Math.max(1, num(r, "PageSize", 20));
                JsonArray page = new JsonArray();
                for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
                    JsonObject t = all.get(i), bag = bag(s, t.get("bagId").getAsString()), record = new JsonObject();
                    record.add("subSystemTypeStr", bag.get("taskName"));
                    record.add("subSystemId", t.get("id"));
                    record.add("subSystemType", bag.get("subSystemType"));
                    record.add("trainSystem", t.get("trainSystem"));
                    record.add("isPass", t.get("isPass"));
                    record.add("trainScore", t.get("score"));
                    record.add("trainAddScore", t.get("addIntegration"));
                    record.add("comment", t.get("comment"));
                    page.add(record);
                }
                JsonObject data = new JsonObject();
                data.addProperty("total", all.size());
                data.add("list", page);
                return api(1, data);
            }
        });
        s.on("POST", PRO + "GetTrainBag", r -> {
            synchronized (s.db) {
                String id = str(r, "CodeID");
                if (num(r, "From", 0) == 0) {
                    JsonObject bag = marked(s, id, null);
                    return bag == null ? fail("训练包不存在") : api(1, bag);
                }
                // a stored training of this user, by its id: the bag with the answers it was given
                for (JsonObject t : trainings(s, str(r, "UserID"), null)) {
                    if (t.get("id").getAsString().equals(id)) return api(1, trained(s, t));
                }
                return fail("未找到该训练");
            }
        });
        s.on("POST", PRO + "SubmitTrainBag", r -> {
            synchronized (s.db) {
                String user = str(r, "UserID"), code = str(r, "CodeID");
                JsonArray answers = r.json() != null && r.json().has("Answers") ? r.json().getAsJsonArray("Answers") : new JsonArray();
                boolean answered = false;
                for (JsonElement e : answers) answered |= !e.getAsString().trim().isEmpty();
                if (!answered) return fail("请先作答再提交");
                JsonObject bag = marked(s, code, answers);
                if (bag == null) return fail("训练包不存在");
                String system = bag.get("trainSystem").getAsString();
                float score = bag.get("score").getAsFloat(), total = bag.get("subScore").getAsFloat(), ratio = score / total;
                boolean pass = ratio >= PASS_RATIO;
                int before = points(s, user, system), add = pass ? Math.round(ratio * 10) : 0;
                String comment = ratio >= 0.9f ? "非常棒" : pass ? "很好，继续保持" : "再练一次吧";
                JsonObject t = new JsonObject();
                t.addProperty("id", "tr-" + (s.db.getAsJsonArray("proengTrainings").size() + 1));
                t.addProperty("userId", user);
                t.addProperty("userName", name(s, user));
                t.addProperty("trainSystem", system);
                t.addProperty("bagId", code);
                t.addProperty("date", now());
                t.addProperty("trainTime", num(r, "TrainTime", 0));
                t.add("answers", answers);
                t.addProperty("score", score);
                t.addProperty("isPass", pass);
                t.addProperty("addIntegration", add);
                t.addProperty("comment", comment);
                s.db.getAsJsonArray("proengTrainings").add(t);
                int after = points(s, user, system);
                JsonObject type = new JsonObject(), back = new JsonObject(), data = new JsonObject();
                type.addProperty("bagStatus", pass ? 1 : 0);
                type.addProperty("addIntegration", String.valueOf(add));
                type.addProperty("totalScore", String.valueOf((int) total));
                back.addProperty("integration", inStage(after));
                back.addProperty("trainStage", STAGES[stage(after)]);
                back.addProperty("chComment", comment);
                data.add("bag", trained(s, t));
                data.add("passTrainType", type);
                data.add("passTrainBackBean", back);
                data.addProperty("oldTrainStage", STAGES[stage(before)]);
                return api(1, data);
            }
        });
        s.on("POST", PRO + "GetRankList", r -> {
            synchronized (s.db) {
                return api(1, ranking(s, str(r, "UserID"), str(r, "TrainSystem")));
            }
        });
        s.on("GET", "/pages/rule.html", r -> rulePage(r.query.getOrDefault("System", "")));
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

    /** This user's stored trainings of the system (of all systems if null), oldest first. */
    private static java.util.List<JsonObject> trainings(LocalServer s, String user, String system) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("proengTrainings")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("userId").getAsString().equals(user) && (system == null || t.get("trainSystem").getAsString().equals(system))) out.add(t);
        }
        return out;
    }

    /**
     * A user's points in a system: the sum of what their trainings added, at most 300. Each 100
     * points is a stage (junior, intermediate, advanced); advanced at 100 is the full level.
     */
    private static int points(LocalServer s, String user, String system) {
        int sum = 0;
        for (JsonObject t : trainings(s, user, system)) sum += t.get("addIntegration").getAsInt();
        return Math.min(300, sum);
    }

    private static int stage(int points) {
        return Math.min(2, points / 100);
    }

    /** The points within the stage (the main card's score). */
    private static int inStage(int points) {
        return points - 100 * stage(points);
    }

    /** The users who trained the system, and [user], by points (most first); equal points share a rank. */
    private static JsonArray ranking(LocalServer s, String user, String system) {
        java.util.Map<String, Integer> points = new java.util.LinkedHashMap<>();
        points.put(user, points(s, user, system));
        for (JsonElement e : s.db.getAsJsonArray("proengTrainings")) {
            JsonObject t = e.getAsJsonObject();
            if (system.equals(t.get("trainSystem").getAsString())) points.computeIfAbsent(t.get("userId").getAsString(), u -> points(s, u, system));
        }
        java.util.List<String> users = new java.util.ArrayList<>(points.keySet());
        users.sort((a, b) -> points.get(b) - points.get(a));
        JsonArray out = new JsonArray();
        for (String u : users) {
            int rank = 1;
            for (int p : points.values()) if (p > points.get(u)) rank++;
            JsonObject row = new JsonObject();
            row.addProperty("rank", rank);
            row.addProperty("userId", u);
            row.addProperty("userName", name(s, u));
            row.addProperty("totalIntegration", points.get(u));
            row.addProperty("trainStage", STAGES[stage(points.get(u))]);
            out.add(row);
        }
        return out;
    }

    /** The name a user signed in to this service with, else the one their trainings were stored under. */
    private static String name(LocalServer s, String user) {
        JsonObject login = state(s, "proengLogins").getAsJsonObject(user);
        if (login != null && login.has("UserName")) return login.get("UserName").getAsString();
        for (JsonObject t : trainings(s, user, null)) return t.get("userName").getAsString();
        return user;
    }

    /** A listed bag by its code, with its train system; null if no stage lists it. */
    private static JsonObject bag(LocalServer s, String code) {
        for (java.util.Map.Entry<String, JsonElement> system : s.db.getAsJsonObject("proengBags").entrySet()) {
            for (JsonElement stage : system.getValue().getAsJsonObject().asMap().values()) {
                for (JsonElement e : stage.getAsJsonArray()) {
                    if (!code.equals(e.getAsJsonObject().get("codeId").getAsString())) continue;
                    JsonObject bag = e.getAsJsonObject().deepCopy();
                    bag.addProperty("trainSystem", system.getKey());
                    return bag;
                }
            }
        }
        return null;
    }

    /**
     * The bag as the app shows it (SubSystemData): its questions without their keys and, when
     * answers are given (in question order), each answer with its score: the whole question score
     * if it matches the key (case, spaces and punctuation aside), else 0. score is their sum, out of
     * subScore. Null for an unknown bag.
     */
    private static JsonObject marked(LocalServer s, String code, JsonArray answers) {
        JsonObject meta = bag(s, code);
        JsonArray groups = s.db.getAsJsonObject("proengBagQuestions").getAsJsonArray(code);
        if (meta == null || groups == null) return null;
        groups = groups.deepCopy();
        float score = 0, total = 0;
        int i = 0;
        for (JsonElement g : groups) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("subTopicTrainBags")) {
                JsonObject q = e.getAsJsonObject();
                String answer = answers != null && i < answers.size() ? answers.get(i).getAsString().trim() : "";
                i++;
                String key = q.remove("key").getAsString();
                boolean right = !answer.isEmpty() && plain(answer).equals(plain(key));
                float full = q.get("quesScore").getAsFloat();
                q.addProperty("answerStr", answer);
                q.addProperty("stuScore", right ? full : 0);
                q.addProperty("isPass", right);
                score += right ? full : 0;
                total += full;
            }
        }
        JsonObject bag = new JsonObject();
        bag.add("moduleId", meta.get("codeId"));
        bag.add("codeId", meta.get("codeId"));
        bag.addProperty("id", "");
        bag.add("moduleType", meta.get("subSystemType"));
        bag.add("moduleName", meta.get("taskName"));
        bag.add("trainSystem", meta.get("trainSystem"));
        bag.addProperty("trainStatus", 0);
        bag.addProperty("score", score);
        bag.addProperty("subScore", total);
        bag.add("trainTime", meta.get("trainTime"));
        bag.add("commonTrainBags", groups);
        return bag;
    }

    /** A stored training as the app shows it: its bag with the answers it was given, marked. */
    private static JsonObject trained(LocalServer s, JsonObject t) {
        JsonObject bag = marked(s, t.get("bagId").getAsString(), t.getAsJsonArray("answers"));
        bag.add("id", t.get("id"));
        bag.addProperty("trainStatus", 2);
        bag.add("trainTime", t.get("trainTime"));
        return bag;
    }

    private static String plain(String answer) {
        return answer.replaceAll("[\\p{Punct}\\s，。！？]+", " ").trim().toLowerCase(Locale.ROOT);
    }

    /** The score-rule page of a train system, stating the rules that the routes above apply. */
    private static String rulePage(String system) {
        String name = system.equals("read") ? "阅读" : system.equals("write") ? "写作" : "听力";
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>积分规则</title></head><body>\n"
                + "<h3>" + name + "过关积分规则</h3>\n<ol>\n"
                + "<li>每个训练包按题计分，答案与标准答案一致（不计大小写、空格和标点）得该题全部分数，否则不得分。</li>\n"
                + "<li>得分达到训练包总分的" + Math.round(PASS_RATIO * 100) + "%即为通过；通过获得积分：得分率×10，四舍五入；未通过不得积分。</li>\n"
                + "<li>每100积分晋升一个阶段：初级、中级、高级；高级满100积分即为通关。</li>\n"
                + "<li>排行榜按本训练系统的累计积分排列，积分相同名次相同。</li>\n"
                + "<li>通过率、训练次数和训练时长按本月的训练计算。</li>\n</ol>\n</body></html>\n";
    }

    private static JsonObject fail(String message) {
        JsonObject o = api(0, JsonNull.INSTANCE);
        o.addProperty("statusDescription", message);
        return o;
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
