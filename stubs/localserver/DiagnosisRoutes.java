/*
 * Stand-in for the cognitive-diagnosis service (server-list system "831"): the 17 GET paths of
 * com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisService. Answers come from the seed key
 * "znbkxxDiagnosis" (stubs/server/seed_znbkxx.json), one entry a student; the plan exports are
 * written as CSV files that the server then serves under /files/znbkxx/.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class DiagnosisRoutes {
    private DiagnosisRoutes() {
    }

    public static void register(LocalServer s) {
        String base = "/api/StuRZZD/";
        s.on("GET", base + "GetStuOverview", r -> overview(s, r, r.param("HTestID")));
        s.on("GET", base + "GetStuRzzdOverviewApp_KF", r -> overview(s, r, "KF"));
        s.on("GET", base + "GetStuVocabularyApp", r -> part(s, r, "vocabulary"));
        s.on("GET", base + "GetStuGrammerApp", r -> part(s, r, "grammar"));
        s.on("GET", base + "GetStuLanguageApp", r -> part(s, r, "language"));
        s.on("GET", base + "GetStuExerciseTraitApp", r -> part(s, r, "exerciseTrait"));
        s.on("GET", base + "GetStuStudyTimeApp", r -> part(s, r, "studyTime"));
        s.on("GET", base + "GetStuStudySpeedApp", r -> part(s, r, "studySpeed"));
        s.on("GET", base + "GetStuCognitiveTrajectoryChartApp", r -> trajectory(s, r));
        s.on("GET", base + "GetStuVocabInfoListApp", r -> plan(s, r, "weakVocab", "Vocab"));
        s.on("GET", base + "GetStuGrammerListApp", r -> plan(s, r, "weakGrammar", "Grammer"));
        s.on("GET", base + "GetStuSearchVocabInfoListApp", r -> search(s, r));
        s.on("GET", base + "GetExportStuVocabPlans", r -> export(s, r, "weakVocab"));
        s.on("GET", base + "GetExportStuVocabPlansApp", r -> export(s, r, "weakVocab"));
        s.on("GET", base + "GetExportStuGrammerPlans", r -> export(s, r, "weakGrammar"));
        s.on("GET", "/api/RZZD/GetZSDCourseware", r -> courseware(s, r));
        s.on("GET", "/api/RZZD/GetCognitiveGradeForCenter", r -> gradeForCenter(s, r));
        s.on("GET", "/files/znbkxx/*", r -> {
            JsonObject files = table(s, "znbkxxFiles");
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            return files.has(name) ? files.get(name).getAsString() : null;
        });
    }

    /** The answer envelope of the app's services (ZnbkBaseResponse). */
    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 200);
        o.addProperty("Message", "");
        o.add("Data", data);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 400);
        o.addProperty("Message", message);
        return o;
    }

    static JsonObject table(LocalServer s, String key) {
        if (!s.db.has(key)) s.db.add(key, new JsonObject());
        return s.db.getAsJsonObject(key);
    }

    private static JsonObject student(LocalServer s, LocalServer.Request r) {
        String id = r.param("StuID");
        JsonObject all = table(s, "znbkxxDiagnosis");
        return id != null && all.has(id) ? all.getAsJsonObject(id) : null;
    }

    private static Object overview(LocalServer s, LocalServer.Request r, String target) {
        JsonObject stu = student(s, r);
        if (stu == null) return fail("暂无该学生的认知诊断信息");
        JsonObject byTarget = stu.getAsJsonObject("overview");
        if (target == null || !byTarget.has(target)) return fail("暂无该考试目标的认知诊断信息");
        return ok(byTarget.get(target));
    }

    private static Object part(LocalServer s, LocalServer.Request r, String key) {
        JsonObject stu = student(s, r);
        if (stu == null || !stu.has(key)) return fail("暂无数据");
        return ok(stu.get(key));
    }

    private static Object trajectory(LocalServer s, LocalServer.Request r) {
        JsonObject stu = student(s, r);
        if (stu == null || !stu.has("trajectory")) return fail("暂无数据");
        JsonObject t = stu.getAsJsonObject("trajectory").deepCopy();
        int pageNum = Integer.parseInt(r.param("PageNum") == null ? "5" : r.param("PageNum"));
        JsonArray points = t.getAsJsonArray("scoreTrailList");
        if (points != null && points.size() > pageNum) {
            JsonArray last = new JsonArray();
            for (int i = points.size() - pageNum; i < points.size(); i++) last.add(points.get(i));
            t.add("scoreTrailList", last);
        }
        return ok(t);
    }

    /** Weak items of the student in three tiers (1, 2, 3): counts and the first PageSize of each. */
    private static Object plan(LocalServer s, LocalServer.Request r, String key, String word) {
        JsonObject stu = student(s, r);
        if (stu == null || !stu.has(key)) return fail("暂无数据");
        int size = Integer.parseInt(r.param("PageSize") == null ? "50" : r.param("PageSize"));
        String[] tiers = {"first", "second", "third"};
        JsonObject out = new JsonObject();
        for (int t = 0; t < 3; t++) {
            JsonArray list = new JsonArray();
            int count = 0;
            for (JsonElement e : stu.getAsJsonArray(key)) {
                if (e.getAsJsonObject().get("tier").getAsInt() != t + 1) continue;
                if (count++ < size) list.add(e);
            }
            out.addProperty(tiers[t] + word, count);
            out.add(tiers[t] + word + "List", list);
        }
        return ok(out);
    }

    private static Object search(LocalServer s, LocalServer.Request r) {
        JsonObject stu = student(s, r);
        if (stu == null || !stu.has("weakVocab")) return fail("暂无数据");
        String text = r.param("SearchText") == null ? "" : r.param("SearchText").toLowerCase(Locale.ROOT);
        JsonArray hits = new JsonArray();
        for (JsonElement e : stu.getAsJsonArray("weakVocab")) {
            if (e.getAsJsonObject().get("klgName").getAsString().toLowerCase(Locale.ROOT).contains(text)) hits.add(e);
        }
        return ok(hits);
    }

    /** Writes the student's weak items as a CSV file and answers its address. */
    private static Object export(LocalServer s, LocalServer.Request r, String key) {
        JsonObject stu = student(s, r);
        if (stu == null || !stu.has(key)) return fail("暂无可导出的学习计划");
        StringBuilder csv = new StringBuilder("klgName,meaning,tier\n");
        for (JsonElement e : stu.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            csv.append(o.get("klgName").getAsString()).append(',')
                    .append(o.has("meaning") ? o.get("meaning").getAsString() : "").append(',')
                    .append(o.get("tier").getAsInt()).append('\n');
        }
        String name = r.param("StuID") + "_" + key + ".csv";
        table(s, "znbkxxFiles").addProperty(name, new String(csv.toString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
        return ok(new com.google.gson.JsonPrimitive(s.baseUrl() + "files/znbkxx/" + name));
    }

    /** The knowledge code behind a weak item's unique code. */
    private static Object courseware(LocalServer s, LocalServer.Request r) {
        String code = r.param("UniqueCode");
        for (java.util.Map.Entry<String, JsonElement> stu : table(s, "znbkxxDiagnosis").entrySet()) {
            JsonArray list = stu.getValue().getAsJsonObject().getAsJsonArray("weakVocab");
            if (list == null) continue;
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("klgUniqueID").getAsString().equals(code)) return ok(o.get("klgCode"));
            }
        }
        return fail("未找到该知识点的课件");
    }

    private static Object gradeForCenter(LocalServer s, LocalServer.Request r) {
        JsonObject stu = student(s, r);
        if (stu == null) return fail("暂无数据");
        JsonObject byTarget = stu.getAsJsonObject("overview");
        String target = r.param("HTestID");
        if (target == null || !byTarget.has(target)) return fail("暂无数据");
        JsonObject score = byTarget.getAsJsonObject(target).getAsJsonObject("indexAndScoreInfo");
        JsonObject out = new JsonObject();
        out.add("personIndex", score.get("personIndex"));
        out.add("personScore", score.get("personScore"));
        out.add("fullScore", score.get("fullScore"));
        return ok(out);
    }
}
