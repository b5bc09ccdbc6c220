/*
 * Stand-in for the paper, wrong-question and file services the znbkxx screens call: the
 * personal-paper service (P17/P18), the teacher-paper services (P10 student, KAOFU), the
 * wrong-question book (640) and the OBS file service (U11). Papers, questions and the
 * wrong-question book come from stubs/server/seed_znbkxx.json (keys znbkxxPapers,
 * znbkxxQuestions, znbkxxWrongBook); answers, favourites, learning records and uploads the app
 * sends are kept under znbkxxPosted so later reads show them.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;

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
            return user != null && book.has(user) ? DiagnosisRoutes.ok(book.get(user)) : DiagnosisRoutes.fail("暂无错题");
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
        // OBS file service: keeps the file and answers its address
        s.on("POST", "/api/Obs/PutObject", r -> {
            String body = new String(r.raw, StandardCharsets.ISO_8859_1);
            int k = body.indexOf("name=\"ObjectKey\"");
            if (k < 0) return obs(0, "缺少ObjectKey", null);
            String key = body.substring(body.indexOf("\r\n\r\n", k) + 4);
            key = key.substring(0, key.indexOf("\r\n"));
            DiagnosisRoutes.table(s, "znbkxxFiles").addProperty(key.replace('/', '_'), body.length());
            return obs(1, "", s.baseUrl() + "files/znbkxx/" + key.replace('/', '_'));
        });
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

    private static JsonObject question(LocalServer s, String id) {
        JsonObject qs = DiagnosisRoutes.table(s, "znbkxxQuestions");
        return id != null && qs.has(id) ? qs.getAsJsonObject(id).deepCopy() : null;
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

    /** The paper with the user's saved answers and time, if any. */
    private static Object paperDetail(LocalServer s, LocalServer.Request r) {
        JsonObject paper = paper(s, r.param("PaperID"));
        if (paper == null) return DiagnosisRoutes.fail("试卷不存在");
        JsonObject detail = paper.getAsJsonObject("detail").deepCopy();
        JsonObject answers = userTable(s, "answers", r.param("UserID"));
        if (answers.has(r.param("PaperID"))) {
            JsonObject saved = answers.getAsJsonObject(r.param("PaperID")).getAsJsonObject("answer");
            for (String k : new String[]{"Duration", "CurrentIndex", "TypeList"}) {
                if (saved.has(k)) detail.add(k, saved.get(k));
            }
        }
        return DiagnosisRoutes.ok(detail);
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
        VipRoutes.paperAnswered(s, paperId, state);
        return DiagnosisRoutes.ok(new JsonPrimitive(state == 2 ? "交卷成功" : "保存成功"));
    }

    private static Object paperResult(LocalServer s, LocalServer.Request r) {
        JsonObject paper = paper(s, r.param("PaperID"));
        if (paper == null || !paper.has("result")) return DiagnosisRoutes.fail("暂无成绩");
        if (state(s, r.param("UserID"), r.param("PaperID")) < 2) return DiagnosisRoutes.fail("试卷尚未提交");
        return DiagnosisRoutes.ok(paper.get("result"));
    }

    private static Object noteAndFav(LocalServer s, LocalServer.Request r) {
        JsonObject favs = userTable(s, "favourites", r.param("UserID"));
        JsonArray out = new JsonArray();
        for (String id : (r.param("QuesIDs") == null ? "" : r.param("QuesIDs")).split("\\|")) {
            if (id.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("QuesID", id);
            o.addProperty("IsFavourite", favs.has(id));
            o.addProperty("NoteID", "");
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
