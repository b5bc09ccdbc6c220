/*
 * Stand-in for the paper, wrong-question and file services the znbkxx screens call: the
 * personal-paper service (P17/P18), the teacher-paper services (P10 student, KAOFU), the
 * wrong-question book (640) and the OBS file service (U11). Papers (with their answer keys),
 * questions and the wrong-question book come from stubs/server/seed_znbkxx.json (keys
 * znbkxxPapers, znbkxxQuestions, znbkxxWrongBook); answers, favourites and learning records the
 * app sends are kept under znbkxxPosted so later reads show them, and a submitted paper is marked
 * from its answers against the paper's key. Uploaded files are kept and served back.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PaperRoutes {
    private PaperRoutes() {
    }

    public static void register(LocalServer s) {
        // personal (simulation) papers
        s.on("GET", "/api/MockPaper/GetPaperState", r -> paperState(s, r));
        s.on("GET", "/api/MockPaper/GetPaperDetail", r -> paperDetail(s, r));
        s.on("POST", "/api/MockPaper/SavePaper", r -> saveAnswer(s, r, 1));
        s.on("POST", "/api/MockPaper/SubmitPaper", r -> saveAnswer(s, r, 2));
        s.on("GET", "/api/MockPaper/GetPaperRecognitionAndResult", r -> paperResult(s, r));
        s.on("GET", "/api/MockPaper/GetPaperResult", r -> paperResult(s, r));
        s.on("POST", "/api/MockPaper/PostFZLearnActivity", r -> record(s, r, "learnActivity"));
        // teacher-assigned papers
        s.on("GET", "/api/MobilePaper/GetPaperState", r -> paperState(s, r));
        s.on("GET", "/api/Paper/GetStuPaperState", r -> paperState(s, r));
        s.on("GET", "/api/MobilePaper/GetPaperDetail", r -> paperDetail(s, r));
        s.on("GET", "/api/TestQues/GetStuAnswerDetails", r -> paperDetail(s, r));
        s.on("GET", "/api/MobilePaper/GetTaskScan", r -> {
            JsonObject paper = paper(s, r.param("PaperID"));
            return paper == null ? DiagnosisRoutes.fail("试卷不存在") : DiagnosisRoutes.ok(new JsonPrimitive(
                    paper.has("taskScan") && paper.get("taskScan").getAsBoolean()));
        });
        s.on("POST", "/api/MobilePaper/SavePaper", r -> saveAnswer(s, r, 1));
        s.on("POST", "/api/MobilePaper/SubmitPaper", r -> saveAnswer(s, r, 2));
        s.on("POST", "/api/TestQues/SaveTestQues", r -> saveAnswer(s, r, 1));
        s.on("POST", "/api/TestQues/SubmitTestQues", r -> saveAnswer(s, r, 2));
        s.on("GET", "/api/MobilePaper/GetPaperRecognitionAndResult", r -> paperResult(s, r));
        s.on("POST", "/api/MobilePaper/PostClassLearnActivity", r -> record(s, r, "learnActivity"));
        s.on("POST", "/api/TestQues/PushLearnActivity", r -> record(s, r, "learnActivity"));
        s.on("POST", "/api/TestQues/MergePaper", r -> record(s, r, "mergedPapers"));
        // wrong-question book
        s.on("GET", "/api/Mobile/W_ZNBK_GetWrongQuesStatistics", r -> {
            JsonObject book = DiagnosisRoutes.table(s, "znbkxxWrongBook");
            String user = r.param("UserID");
            return user != null && book.has(user) ? DiagnosisRoutes.ok(statistics(book.getAsJsonObject(user))) : DiagnosisRoutes.fail("暂无错题");
        });
        s.on("POST", "/api/Mobile/W_ZNBK_GetWrongQuesDetail", r -> {
            JsonObject q = question(s, r.param("QuesID"));
            return q == null ? DiagnosisRoutes.fail("试题不存在") : DiagnosisRoutes.ok(q);
        });
        s.on("GET", "/api/Mobile/W_ZNBK_NoteAndFav", r -> noteAndFav(s, r));
        s.on("POST", "/api/Mobile/W_ZNBK_SaveOrDeletelFavourite", r -> {
            JsonObject favs = userTable(s, "favourites", r.param("UserID"));
            String ques = r.param("QuesID");
            if ("1".equals(r.param("Flag"))) favs.addProperty(ques, true); else favs.remove(ques);
            return DiagnosisRoutes.ok(new JsonPrimitive("1"));
        });
        s.on("GET", "/api/Mobile/W_ZNBK_GetPushToBigData", r -> record(s, r, "pushToBigData"));
        s.on("GET", "/api/Mobile/W_ZNBK_PostLearningActivityInfo", r -> {
            record(s, r, "learningActivityInfo");
            return DiagnosisRoutes.ok(new JsonPrimitive(true));
        });
        s.on("POST", "/api/Mobile/ExportQuesToPack", r -> {
            JsonObject q = question(s, r.param("PrimitiveQuesID"));
            if (q == null) return DiagnosisRoutes.fail("试题不存在");
            String name = r.param("UserID") + "_" + r.param("PrimitiveQuesID") + ".txt";
            DiagnosisRoutes.table(s, "znbkxxFiles").addProperty(name,
                    q.get("quesBrief").getAsString() + "\n" + q.get("genreName").getAsString());
            return DiagnosisRoutes.ok(new JsonPrimitive(s.baseUrl() + "files/znbkxx/" + name));
        });
        // OBS file service: keeps the file under its object key and answers the address it is fetched from
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        s.on("POST", "/api/Obs/PutObject", r -> {
            String key = VipRoutes.multipartField(new String(r.raw, StandardCharsets.ISO_8859_1), "ObjectKey");
            byte[] file = VipRoutes.multipartFile(r, "File");
            if (key == null || file == null) return obs(0, "缺少文件", null);
            files.put(key, file);
            return obs(1, "", s.baseUrl() + "files/obs/" + key);
        });
        s.on("GET", "/files/obs/*", r -> files.get(r.path.substring("/files/obs/".length())));
    }

    private static JsonObject obs(int code, String message, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        if (data != null) o.addProperty("Data", data);
        return o;
    }

    private static JsonObject paper(LocalServer s, String id) {
        JsonObject papers = DiagnosisRoutes.table(s, "znbkxxPapers");
        return id != null && papers.has(id) ? papers.getAsJsonObject(id) : null;
    }

    /** A question of the wrong-question book, or a similar question (quesSameItems, seed_ques.json). */
    private static JsonObject question(LocalServer s, String id) {
        for (String store : new String[]{"znbkxxQuestions", "quesSameItems"}) {
            JsonObject qs = DiagnosisRoutes.table(s, store);
            if (id != null && qs.has(id)) return qs.getAsJsonObject(id).deepCopy();
        }
        return null;
    }

    private static JsonObject userTable(LocalServer s, String key, String user) {
        JsonObject posted = DiagnosisRoutes.table(s, "znbkxxPosted");
        if (!posted.has(key)) posted.add(key, new JsonObject());
        JsonObject t = posted.getAsJsonObject(key);
        String u = user == null ? "" : user;
        if (!t.has(u)) t.add(u, new JsonObject());
        return t.getAsJsonObject(u);
    }

    /** 0 new, 1 saved (answering), 2 submitted: the state a user's answers put the paper in. */
    private static int state(LocalServer s, String user, String paperId) {
        JsonObject answers = userTable(s, "answers", user);
        if (answers.has(paperId)) return answers.getAsJsonObject(paperId).get("state").getAsInt();
        JsonObject paper = paper(s, paperId);
        return paper != null && paper.has("state") ? paper.get("state").getAsInt() : 0;
    }

    private static Object paperState(LocalServer s, LocalServer.Request r) {
        String id = r.param("PaperID");
        if (paper(s, id) == null) return DiagnosisRoutes.fail("试卷不存在");
        return DiagnosisRoutes.ok(new JsonPrimitive(state(s, r.param("UserID"), id)));
    }

    /** The paper with the user's saved answers and time, if any; a submitted one marked. */
    private static Object paperDetail(LocalServer s, LocalServer.Request r) {
        JsonObject paper = paper(s, r.param("PaperID"));
        if (paper == null) return DiagnosisRoutes.fail("试卷不存在");
        JsonObject detail = paper.getAsJsonObject("detail").deepCopy();
        JsonObject answers = userTable(s, "answers", r.param("UserID"));
        if (answers.has(r.param("PaperID"))) {
            JsonObject record = answers.getAsJsonObject(r.param("PaperID"));
            JsonObject saved = record.getAsJsonObject("answer");
            for (String k : new String[]{"Duration", "CurrentIndex"}) {
                if (saved.has(k)) detail.add(k, saved.get(k));
            }
            answer(detail.getAsJsonArray("TypeList"), saved, record.get("state").getAsInt() == 2);
        }
        return DiagnosisRoutes.ok(detail);
    }

    /**
     * Puts a paper's saved answers into its questions (by QuesID; answer areas and items by
     * position) and, with mark, marks them against the paper's key: a type's score is shared
     * equally by its items; an item answered as its key (case and outer spaces aside) earns its
     * share (state 1), any other answer nothing (state 2); an item without a key stays unmarked
     * (state 0). Answers the score earned.
     */
    static double answer(JsonArray types, JsonObject saved, boolean mark) {
        Map<String, JsonObject> given = new HashMap<>();
        for (String list : new String[]{"QuesList", "TestQuesList"}) {
            for (JsonElement q : saved.has(list) ? saved.getAsJsonArray(list) : new JsonArray()) {
                given.put(text(q.getAsJsonObject(), "QuesID"), q.getAsJsonObject());
            }
        }
        double score = 0;
        for (JsonElement t : types) {
            JsonObject type = t.getAsJsonObject();
            int items = 0;
            for (JsonElement q : type.getAsJsonArray("quesList")) {
                for (JsonElement c : q.getAsJsonObject().getAsJsonArray("childList")) items += c.getAsJsonObject().getAsJsonArray("itemList").size();
            }
            double share = items == 0 ? 0 : type.get("totalScore").getAsDouble() / items, earned = 0;
            for (JsonElement qe : type.getAsJsonArray("quesList")) {
                JsonObject q = qe.getAsJsonObject(), a = given.get(text(q, "quesID"));
                if (a != null && a.has("Duration")) q.add("duration", a.get("Duration"));
                JsonArray areas = a == null ? new JsonArray() : a.getAsJsonArray(a.has("ChildList") ? "ChildList" : "AnswerList");
                JsonArray children = q.getAsJsonArray("childList");
                double got = 0, keyed = 0;
                for (int c = 0; c < children.size(); c++) {
                    JsonArray itemList = children.get(c).getAsJsonObject().getAsJsonArray("itemList");
                    JsonArray answered = c < areas.size() ? areas.get(c).getAsJsonObject().getAsJsonArray("ItemList") : new JsonArray();
                    for (int i = 0; i < itemList.size(); i++) {
                        JsonObject item = itemList.get(i).getAsJsonObject();
                        if (i < answered.size()) copy(answered.get(i).getAsJsonObject(), item);
                        if (!mark) continue;
                        String key = text(item, "itemAnswer");
                        boolean right = QuesRoutes.right(text(item, "stuAnswer"), key);
                        item.addProperty("state", key.isEmpty() ? 0 : right ? 1 : 2);
                        item.addProperty("evalScore", right ? share : 0);
                        keyed += key.isEmpty() ? 0 : share;
                        got += right ? share : 0;
                    }
                }
                if (mark) q.addProperty("scoreRate", keyed == 0 ? -1 : got / keyed);
                earned += got;
            }
            if (mark) type.addProperty("evalScore", number(earned));
            score += earned;
        }
        return score;
    }

    /** An answered item's fields into the paper's item (keys but the right answer, first letter lowered). */
    private static void copy(JsonObject answered, JsonObject item) {
        for (Map.Entry<String, JsonElement> e : answered.entrySet()) {
            String k = e.getKey(), name = Character.toLowerCase(k.charAt(0)) + k.substring(1);
            if (k.equals("ItemAnswer") || k.equals("Answer")) continue;
            if (!k.equals("ItemAskList")) {
                item.add(name, e.getValue());
            } else if (item.has(name)) {
                JsonArray asks = item.getAsJsonArray(name), given = e.getValue().getAsJsonArray();
                for (int i = 0; i < Math.min(asks.size(), given.size()); i++) copy(given.get(i).getAsJsonObject(), asks.get(i).getAsJsonObject());
            }
        }
    }

    /** The result of a submitted paper: its types marked from the answers, the score, full score and time. */
    static JsonObject result(JsonObject paper, JsonObject answer) {
        JsonObject detail = paper.getAsJsonObject("detail"), out = new JsonObject();
        JsonArray types = detail.getAsJsonArray("TypeList").deepCopy();
        double score = answer(types, answer, true);
        for (int i = 0; i < types.size(); i++) types.get(i).getAsJsonObject().addProperty("typeIndex", i + 1);
        out.add("paperID", detail.get("PaperID"));
        out.add("paperName", detail.get("PaperName"));
        out.add("setName", detail.get("SetName"));
        out.addProperty("score", number(score));
        out.addProperty("fullScore", number(fullScore(paper)));
        out.addProperty("duration", answer.has("Duration") ? answer.get("Duration").getAsInt() : 0);
        out.add("typeList", types);
        return out;
    }

    /** A paper's full score: the sum of its types' scores. */
    static double fullScore(JsonObject paper) {
        double full = 0;
        for (JsonElement t : paper.getAsJsonObject("detail").getAsJsonArray("TypeList")) full += t.getAsJsonObject().get("totalScore").getAsDouble();
        return full;
    }

    /** A score as the papers write it: "10", "7.5". */
    static String number(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /**
     * The book's counts from its questions: all of them, those added since Monday, those
     * consolidated and those consolidated since Monday (dates yyyy-MM-dd).
     */
    private static JsonObject statistics(JsonObject book) {
        String monday = LocalDate.now().with(DayOfWeek.MONDAY).toString();
        int total = 0, added = 0, finished = 0, finishedNow = 0;
        for (JsonElement reason : book.getAsJsonArray("ReasonList")) {
            for (JsonElement type : reason.getAsJsonObject().getAsJsonArray("typeList")) {
                for (JsonElement e : type.getAsJsonObject().getAsJsonArray("quesList")) {
                    String add = text(e.getAsJsonObject(), "addTime"), finish = text(e.getAsJsonObject(), "finishTime");
                    total++;
                    added += add.compareTo(monday) >= 0 ? 1 : 0;
                    finished += finish.isEmpty() ? 0 : 1;
                    finishedNow += finish.compareTo(monday) >= 0 ? 1 : 0;
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("AddNum", added);
        out.addProperty("FinishNum", finished);
        out.addProperty("FinishAddNum", finishedNow);
        out.addProperty("TotalNum", total);
        out.add("ReasonList", book.get("ReasonList"));
        return out;
    }

    private static Object saveAnswer(LocalServer s, LocalServer.Request r, int state) {
        JsonElement body;
        try {
            body = JsonParser.parseString(r.body);
        } catch (Exception e) {
            return DiagnosisRoutes.fail("答案格式错误");
        }
        if (!body.isJsonObject()) return DiagnosisRoutes.fail("答案格式错误");
        JsonObject answer = body.getAsJsonObject();
        String paperId = answer.has("PaperID") ? answer.get("PaperID").getAsString() : null;
        if (paper(s, paperId) == null) return DiagnosisRoutes.fail("试卷不存在");
        JsonObject record = new JsonObject();
        record.addProperty("state", state);
        record.add("answer", answer);
        userTable(s, "answers", r.param("UserID")).add(paperId, record);
        VipRoutes.paperAnswered(s, paperId, state, state == 2 ? result(paper(s, paperId), answer).get("score").getAsString() : "");
        return DiagnosisRoutes.ok(new JsonPrimitive(state == 2 ? "交卷成功" : "保存成功"));
    }

    /** A paper the user submitted is marked from the answers; one the seed has as submitted keeps its stored result. */
    private static Object paperResult(LocalServer s, LocalServer.Request r) {
        String id = r.param("PaperID");
        JsonObject paper = paper(s, id), answers = userTable(s, "answers", r.param("UserID"));
        if (paper == null) return DiagnosisRoutes.fail("暂无成绩");
        if (state(s, r.param("UserID"), id) < 2) return DiagnosisRoutes.fail("试卷尚未提交");
        if (answers.has(id)) return DiagnosisRoutes.ok(result(paper, answers.getAsJsonObject(id).getAsJsonObject("answer")));
        return paper.has("result") ? DiagnosisRoutes.ok(paper.get("result")) : DiagnosisRoutes.fail("暂无成绩");
    }

    private static Object noteAndFav(LocalServer s, LocalServer.Request r) {
        JsonObject favs = userTable(s, "favourites", r.param("UserID"));
        JsonArray out = new JsonArray();
        for (String id : (r.param("QuesIDs") == null ? "" : r.param("QuesIDs")).split("\\|")) {
            if (id.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("QuesID", id);
            o.addProperty("IsFavourite", favs.has(id));
            o.addProperty("NoteID", KlgRoutes.noteId(s, r.param("UserID"), r.param("SysID"), id));
            out.add(o);
        }
        return DiagnosisRoutes.ok(out);
    }

    /** Keeps what the app reports (learning records and the like) and answers that it was kept. */
    private static Object record(LocalServer s, LocalServer.Request r, String key) {
        JsonObject posted = DiagnosisRoutes.table(s, "znbkxxPosted");
        if (!posted.has(key)) posted.add(key, new JsonArray());
        JsonObject entry = new JsonObject();
        r.query.forEach(entry::addProperty);
        entry.addProperty("body", r.body);
        posted.getAsJsonArray(key).add(entry);
        return DiagnosisRoutes.ok(new JsonPrimitive("1"));
    }
}
