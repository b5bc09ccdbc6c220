/*
 * Stand-in for the word-review services (the back-read "DecryptWordReviewV1" service, the older
 * plan-based "DecryptWordReview" service) and the English speaking-training folder service. The
 * words, exam types and targets come from stubs/server/seed_word.json; what the app posts (study
 * records, plans, exports, collect/master marks) is kept in the server's db under "word*" keys, so
 * later reads show it.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class WordRoutes {
    private static final String V1 = "/api/DecryptWordReviewV1/";
    private static final String OLD = "/api/DecryptWordReview/";

    public static void register(LocalServer s) {
        registerBackRead(s);
        registerPlans(s);
        registerEnglish(s);
        s.on("GET", "/wordFiles/*", r -> {
            synchronized (s.db) {
                JsonElement file = state(s, "wordFiles").get(r.path.substring(r.path.lastIndexOf('/') + 1));
                return file == null ? null : file.getAsString();
            }
        });
    }

    // ---- back-read, practice and test (WordBackReadApi) ----

    private static void registerBackRead(LocalServer s) {
        s.on("POST", V1 + "loginWordReview", r -> small(1, new JsonPrimitive(now())));
        s.on("GET", V1 + "homePageExamTypeCodes", r -> small(1, s.db.get("wordExamTypes")));
        s.on("GET", V1 + "homePageInformation", r -> {
            synchronized (s.db) {
                String user = r.param("userID"), exam = r.param("examTypeCode");
                if (words(s, exam).size() == 0) return small(0, JsonNull.INSTANCE);
                JsonObject info = new JsonObject();
                JsonElement msg = s.db.getAsJsonObject("wordExamDescriptions").get(exam);
                info.addProperty("descriptMsg", msg == null ? "" : msg.getAsString());
                info.addProperty("recitPlanFNum", group(s, user, exam, 0).size());
                info.addProperty("recitPlanSNum", group(s, user, exam, 1).size());
                info.addProperty("recitPlanTNum", group(s, user, exam, 2).size());
                info.addProperty("weakWordNum", group(s, user, exam, 1).size() + group(s, user, exam, 2).size());
                info.addProperty("wrongWordNum", group(s, user, exam, 4).size());
                JsonObject flags = state(s, "wordExportFlags");
                String[] names = {"exportOStatus", "exportSStatus", "exportTStatus", null, "exportWStatus"};
                for (int i = 0; i < names.length; i++) {
                    if (names[i] == null) continue;
                    JsonElement f = flags.get(user + "|" + exam + "|" + i);
                    info.addProperty(names[i], f == null ? 0 : f.getAsInt());
                }
                return small(1, info);
            }
        });
        // learnStatus 0/1/2: words studied never / once / twice or more; 3 (test): every word
        s.on("POST", V1 + "lexicalRecitationExercises", r -> {
            synchronized (s.db) {
                JsonObject body = r.json();
                int learnStatus = body.get("learnStatus").getAsInt();
                List<JsonObject> list = learnStatus == 3 ? words(s, str(body, "examTypeCode"))
                        : group(s, str(body, "userID"), str(body, "examTypeCode"), learnStatus);
                return small(1, trainBeans(list, body.get("totalNum").getAsInt()));
            }
        });
        // the words whose last result was poor or failed; status 0 when there are none
        s.on("POST", V1 + "wrongVocabularyExercises", r -> {
            synchronized (s.db) {
                JsonObject body = r.json();
                List<JsonObject> list = group(s, str(body, "userID"), str(body, "examTypeCode"), 4);
                return list.isEmpty() ? small(0, new JsonArray()) : small(1, trainBeans(list, body.get("totalNum").getAsInt()));
            }
        });
        s.on("POST", V1 + "submitStudyRecords", r -> {
            synchronized (s.db) {
                JsonObject body = r.json();
                JsonObject records = records(s, str(body, "userID"), str(body, "examTypeCode"));
                for (JsonElement e : body.getAsJsonArray("trainResult")) {
                    JsonObject bean = e.getAsJsonObject();
                    String id = str(bean, "wordID");
                    JsonObject rec = records.has(id) ? records.getAsJsonObject(id) : new JsonObject();
                    rec.addProperty("times", (rec.has("times") ? rec.get("times").getAsInt() : 0) + 1);
                    rec.addProperty("trainResultType", bean.has("trainResultType") ? bean.get("trainResultType").getAsInt() : 0);
                    rec.addProperty("score", bean.has("score") ? bean.get("score").getAsFloat() : 0);
                    rec.addProperty("trainStatus", body.get("trainStatus").getAsInt());
                    records.add(id, rec);
                }
                return small(1, new JsonPrimitive(true));
            }
        });
        // exportStatus 1 plans a new list (the last one counts as passed); 0 shows the last one
        s.on("POST", V1 + "exportWordDetailByWeekOfMobile", r -> {
            synchronized (s.db) {
                JsonObject body = r.json();
                String user = str(body, "userID"), exam = str(body, "examTypeCode");
                int learnStatus = body.get("learnStatus").getAsInt();
                String key = user + "|" + exam + "|" + learnStatus;
                JsonObject exports = state(s, "wordExports");
                if (body.get("exportStatus").getAsInt() == 0 && exports.has(key)) {
                    return small(1, exports.get(key));
                }
                if (exports.has(key)) {
                    JsonObject records = records(s, user, exam);
                    for (JsonElement e : exports.getAsJsonArray(key)) {
                        String id = str(e.getAsJsonObject(), "wordID");
                        JsonObject rec = records.has(id) ? records.getAsJsonObject(id) : new JsonObject();
                        rec.addProperty("times", (rec.has("times") ? rec.get("times").getAsInt() : 0) + 1);
                        rec.addProperty("trainResultType", 2);
                        records.add(id, rec);
                    }
                }
                JsonArray out = new JsonArray();
                for (JsonObject w : limit(group(s, user, exam, learnStatus), body.get("totalNum").getAsInt())) {
                    out.add(outPutWord(w));
                }
                exports.add(key, out);
                return small(1, out);
            }
        });
        s.on("POST", V1 + "getExportWordDetailByWeek", r -> {
            synchronized (s.db) {
                JsonObject body = r.json();
                String user = str(body, "userID"), exam = str(body, "examTypeCode");
                int learnStatus = body.get("learnStatus").getAsInt();
                JsonArray words = body.has("exportWords") && body.get("exportWords").isJsonArray()
                        ? body.getAsJsonArray("exportWords") : new JsonArray();
                if (words.size() == 0) return small(0, JsonNull.INSTANCE);
                state(s, "wordExportFlags").addProperty(user + "|" + exam + "|" + learnStatus, 1);
                return small(1, new JsonPrimitive(saveFile(s, user + "_" + exam + "_" + learnStatus, words)));
            }
        });
    }

    // ---- plan-based word review (WordTrainApi) ----

    private static void registerPlans(LocalServer s) {
        s.on("GET", "/SysMgr/SysSetting/WS/Service_SysSetting.asmx/WS_SysMgr_G_GetTermInfo",
                r -> "<string>" + s.db.get("term").getAsString() + "</string>");
        s.on("POST", "/api/DecryptPublic/LoginWordReview", r -> api(1, new JsonPrimitive(now())));
        s.on("POST", "/api/DecryptPublic/LogoutWordReview", r -> api(1, new JsonPrimitive(true)));
        s.on("GET", OLD + "GetCPLists", r -> {
            synchronized (s.db) {
                JsonArray out = new JsonArray();
                for (JsonElement e : s.db.getAsJsonArray("wordCreateTargets")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    String exam = str(t, "examTypeCode");
                    int all = words(s, exam).size();
                    int learnt = all - group(s, r.param("UserID"), exam, 0).size();
                    t.addProperty("wordCount", all);
                    t.addProperty("newLearnTotal", all - learnt);
                    t.addProperty("studyNumOneDay", 10);
                    t.addProperty("choiceTrainIndex", 0);
                    out.add(t);
                }
                return api(1, out);
            }
        });
        s.on("POST", OLD + "CreatePlan", r -> {
            synchronized (s.db) {
                JsonObject body = r.json();
                String user = str(body, "userID"), exam = str(body, "examTypeCode");
                if (user == null || words(s, exam).isEmpty() || body.get("planNum").getAsInt() <= 0) {
                    return api(0, new JsonPrimitive(false));
                }
                JsonArray plans = plans(s);
                for (int i = plans.size() - 1; i >= 0; i--) {
                    JsonObject p = plans.get(i).getAsJsonObject();
                    if (user.equals(str(p, "UserID"))) plans.remove(i);
                }
                JsonObject plan = new JsonObject();
                plan.addProperty("PlanID", "P" + System.nanoTime());
                plan.addProperty("UserID", user);
                plan.addProperty("ExamTypeCode", exam);
                plan.addProperty("PlanNum", body.get("planNum").getAsInt());
                plan.addProperty("AdjustNum", body.get("planNum").getAsInt());
                plan.addProperty("CreateDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
                plans.add(plan);
                return api(1, new JsonPrimitive(true));
            }
        });
        s.on("GET", OLD + "GetPlanList", r -> {
            synchronized (s.db) {
                JsonArray out = new JsonArray();
                for (JsonElement e : plans(s)) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("UserID").getAsString().equals(r.param("UserID"))) out.add(planModel(s, p));
                }
                return api(1, out);
            }
        });
        s.on("GET", OLD + "AlterPlan", r -> {
            synchronized (s.db) {
                JsonObject p = plan(s, r.param("PlanID"));
                int num = Integer.parseInt(r.param("PlanNum"));
                if (p == null || num <= 0) return api(0, new JsonPrimitive(false));
                p.addProperty("PlanNum", num);
                p.addProperty("AdjustNum", num);
                return api(1, new JsonPrimitive(true));
            }
        });
        s.on("GET", OLD + "GetTrainWordDetail", r -> {
            synchronized (s.db) {
                JsonObject p = plan(s, r.param("PlanID"));
                if (p == null) return api(0, new JsonArray());
                List<JsonObject> list = group(s, str(p, "UserID"), str(p, "ExamTypeCode"), 0);
                return api(1, planWords(s, p, limit(list, Integer.parseInt(r.param("LearnNum")))));
            }
        });
        s.on("GET", OLD + "TrainCollectWord", r -> planWordsMarked(s, r.param("PlanID"), "collect"));
        s.on("GET", OLD + "GetLearnDetail", r -> {
            synchronized (s.db) {
                JsonObject p = plan(s, r.param("PlanID"));
                if (p == null) return api(0, new JsonArray());
                // LStatus 0: not learnt yet; otherwise learnt at least once
                int ls = Integer.parseInt(r.param("LStatus"));
                List<JsonObject> list = ls == 0 ? group(s, str(p, "UserID"), str(p, "ExamTypeCode"), 0) : learnt(s, p);
                int from = Integer.parseInt(r.param("PageIndex")), size = Integer.parseInt(r.param("PageSize"));
                List<JsonObject> page = list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
                return api(1, planWords(s, p, page));
            }
        });
        s.on("POST", OLD + "SubmitTrainWordDetail", r -> {
            synchronized (s.db) {
                JsonObject body = r.json();
                JsonObject p = plan(s, str(body, "PlanID") != null ? str(body, "PlanID") : str(body, "planID"));
                if (p == null) return api(0, JsonNull.INSTANCE);
                JsonObject records = records(s, str(p, "UserID"), str(p, "ExamTypeCode"));
                JsonArray list = body.has("TrainWordList") ? body.getAsJsonArray("TrainWordList")
                        : body.has("trainWordList") ? body.getAsJsonArray("trainWordList") : new JsonArray();
                int passed = 0;
                for (JsonElement e : list) {
                    JsonObject w = e.getAsJsonObject();
                    String id = firstOf(w, "WordID", "wordID", "wordId");
                    boolean pass = (w.has("IsPassed") ? w.get("IsPassed") : w.has("isPassed") ? w.get("isPassed") : new JsonPrimitive(0)).getAsInt() == 1;
                    JsonObject rec = records.has(id) ? records.getAsJsonObject(id) : new JsonObject();
                    rec.addProperty("times", (rec.has("times") ? rec.get("times").getAsInt() : 0) + 1);
                    rec.addProperty("trainResultType", pass ? 2 : 1);
                    records.add(id, rec);
                    if (pass) passed++;
                }
                p.addProperty("LastTrainDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
                JsonObject result = new JsonObject();
                result.addProperty("TrainNum", list.size());
                result.addProperty("PassNum", passed);
                return api(1, result);
            }
        });
        s.on("GET", OLD + "SetCollct", r -> mark(s, r, "collect", true));
        s.on("GET", OLD + "SetCancelCollct", r -> mark(s, r, "collect", false));
        s.on("GET", OLD + "SetMaster", r -> mark(s, r, "master", true));
        s.on("GET", OLD + "CancelMasterWord", r -> mark(s, r, "master", false));
        // a written answer scores 100 when it is the word (case and outer spaces ignored), else 0
        s.on("POST", "/api/DecryptPublic/CheckAnswerWrite", r -> {
            JsonObject body = r.json();
            String answer = body == null ? null : firstOf(body, "Answer", "answer", "StuAnswer");
            String word = body == null ? null : firstOf(body, "Word", "word", "WordName");
            boolean right = answer != null && word != null && answer.trim().equalsIgnoreCase(word.trim());
            return api(1, new JsonPrimitive(right ? 100f : 0f));
        });
        s.on("GET", "/api/DecryptBigData/CogniAndEstimate", r -> {
            synchronized (s.db) {
                String user = r.param("UserID"), exam = r.param("ExamTypeCode");
                int all = words(s, exam).size();
                JsonObject o = new JsonObject();
                o.addProperty("WordCount", all);
                o.addProperty("LearntCount", all - group(s, user, exam, 0).size());
                o.addProperty("CognScore", all == 0 ? 0 : 100f * (all - group(s, user, exam, 0).size()) / all);
                return api(1, o);
            }
        });
        s.on("GET", OLD + "getExportWordDetailByWeekOfMobile", r -> {
            synchronized (s.db) {
                JsonObject p = plan(s, r.param("planID"));
                if (p == null) return small(0, new JsonArray());
                String key = "plan|" + str(p, "PlanID");
                JsonObject exports = state(s, "wordExports");
                if ("0".equals(r.param("exportStatus")) && exports.has(key)) return small(1, exports.get(key));
                JsonArray out = new JsonArray();
                List<JsonObject> weak = group(s, str(p, "UserID"), str(p, "ExamTypeCode"), 4);
                for (JsonObject w : weak.isEmpty() ? group(s, str(p, "UserID"), str(p, "ExamTypeCode"), 0) : weak) {
                    out.add(outPutWord(w));
                }
                exports.add(key, out);
                return small(1, out);
            }
        });
        s.on("GET", OLD + "getExportWordDetailByWeek", r -> {
            synchronized (s.db) {
                JsonObject p = plan(s, r.param("planID"));
                JsonElement words = p == null ? null : state(s, "wordExports").get("plan|" + str(p, "PlanID"));
                if (words == null || words.getAsJsonArray().size() == 0) return small(0, JsonNull.INSTANCE);
                p.addProperty("ExportStatus", 1);
                return small(1, new JsonPrimitive(saveFile(s, str(p, "PlanID"), words.getAsJsonArray())));
            }
        });
    }

    // ---- English speaking training: levels, resource folders, their resources, the module's seat ----

    private static void registerEnglish(LocalServer s) {
        s.on("GET", "/api/SpeakTrain/GetTrainLevels", r -> api(1, s.db.get("englishTrainLevels")));
        // levelID 0 is every level; content filters by name; order true is oldest first
        s.on("GET", "/api/SpeakTrain/GetResourceFolders", r -> {
            int level = r.param("levelID") == null ? 0 : Integer.parseInt(r.param("levelID"));
            String content = r.param("content") == null ? "" : r.param("content");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("englishTrainFolders")) {
                JsonObject f = e.getAsJsonObject();
                if ((level == 0 || f.get("levelID").getAsInt() == level) && str(f, "folderName").contains(content)) list.add(f);
            }
            boolean oldestFirst = "true".equalsIgnoreCase(r.param("order"));
            list.sort((a, b) -> oldestFirst ? str(a, "updateTime").compareTo(str(b, "updateTime"))
                    : str(b, "updateTime").compareTo(str(a, "updateTime")));
            JsonArray out = new JsonArray();
            list.forEach(out::add);
            return api(1, out);
        });
        s.on("GET", "/api/SpeakTrain/GetFolderResources", r -> {
            JsonElement list = s.db.getAsJsonObject("englishTrainResources").get(r.param("folderName"));
            return api(1, list == null ? new JsonArray() : list);
        });
        // the speaking module's seat (lock point 83 of system 623): taken, kept, given back per user
        s.on("GET", "/api/DecryptPublic/LockPoint", r -> {
            synchronized (s.db) {
                String key = r.param("UserID") + "|" + r.param("SysID");
                JsonObject seats = state(s, "lockPoints");
                String op = String.valueOf(r.param("Op"));
                if (op.equalsIgnoreCase("FreeLockPoint")) {
                    seats.remove(key);
                    return api(1, new JsonPrimitive(""));
                }
                if (op.equalsIgnoreCase("RefreshLockPoint") && !seats.has(key)) {
                    return api(0, new JsonPrimitive("-2"));
                }
                seats.addProperty(key, r.param("LockID"));
                return api(1, new JsonPrimitive(""));
            }
        });
        s.on("POST", "/api/SpeakTrain/LogoutSpeakTrain", r -> api(1, new JsonPrimitive(1)));
    }

    // ---- helpers ----

    private static JsonObject api(int status, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("statusDescription", status == 1 ? "" : "failed");
        o.add("data", data);
        return o;
    }

    private static JsonObject small(int status, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("data", data);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String firstOf(JsonObject o, String... keys) {
        for (String k : keys) if (str(o, k) != null) return str(o, k);
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static JsonObject state(LocalServer s, String key) {
        if (!s.db.has(key)) s.db.add(key, new JsonObject());
        return s.db.getAsJsonObject(key);
    }

    private static List<JsonObject> words(LocalServer s, String exam) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject all = s.db.getAsJsonObject("wordWords");
        if (exam != null && all.has(exam)) all.getAsJsonArray(exam).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static JsonObject records(LocalServer s, String user, String exam) {
        JsonObject all = state(s, "wordRecords");
        String key = user + "|" + exam;
        if (!all.has(key)) all.add(key, new JsonObject());
        return all.getAsJsonObject(key);
    }

    /** 0/1/2: words studied never, once, twice or more; 4: words whose last result was poor or failed. */
    private static List<JsonObject> group(LocalServer s, String user, String exam, int which) {
        JsonObject records = records(s, user, exam);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : words(s, exam)) {
            JsonObject rec = records.getAsJsonObject(str(w, "wordID"));
            int times = rec == null ? 0 : rec.get("times").getAsInt();
            boolean match = which == 4 ? rec != null && rec.get("trainResultType").getAsInt() == 1 : Math.min(times, 2) == which;
            if (match) out.add(w);
        }
        return out;
    }

    private static List<JsonObject> limit(List<JsonObject> list, int n) {
        return n <= 0 ? list : list.subList(0, Math.min(n, list.size()));
    }

    private static JsonArray trainBeans(List<JsonObject> words, int totalNum) {
        JsonArray out = new JsonArray();
        for (JsonObject w : limit(words, totalNum)) {
            JsonObject b = w.deepCopy();
            b.addProperty("evalContent", str(w, "word"));
            JsonArray eval = new JsonArray();
            JsonObject detail = new JsonObject();
            detail.addProperty("word", str(w, "word"));
            detail.addProperty("score", 0);
            eval.add(detail);
            b.add("evalWordBeanList", eval);
            out.add(b);
        }
        return out;
    }

    private static JsonObject outPutWord(JsonObject w) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"word", "cxSPmean", "wordID", "abilityCode"}) o.add(k, w.get(k));
        return o;
    }

    private static String saveFile(LocalServer s, String name, JsonArray words) {
        StringBuilder text = new StringBuilder();
        for (JsonElement e : words) {
            JsonObject w = e.getAsJsonObject();
            text.append(str(w, "word")).append('\t').append(str(w, "cxSPmean")).append('\n');
        }
        String file = name.replaceAll("[^A-Za-z0-9_]", "") + "_" + System.currentTimeMillis() + ".txt";
        state(s, "wordFiles").addProperty(file, text.toString());
        return s.baseUrl() + "wordFiles/" + file;
    }

    private static JsonArray plans(LocalServer s) {
        if (!s.db.has("wordPlans")) s.db.add("wordPlans", new JsonArray());
        return s.db.getAsJsonArray("wordPlans");
    }

    private static JsonObject plan(LocalServer s, String planId) {
        for (JsonElement e : plans(s)) {
            if (e.getAsJsonObject().get("PlanID").getAsString().equals(planId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static List<JsonObject> learnt(LocalServer s, JsonObject p) {
        List<JsonObject> out = new ArrayList<>(group(s, str(p, "UserID"), str(p, "ExamTypeCode"), 1));
        out.addAll(group(s, str(p, "UserID"), str(p, "ExamTypeCode"), 2));
        return out;
    }

    private static JsonObject planModel(LocalServer s, JsonObject p) {
        String user = str(p, "UserID"), exam = str(p, "ExamTypeCode");
        JsonObject m = p.deepCopy();
        String name = exam;
        for (JsonElement e : s.db.getAsJsonArray("wordCreateTargets")) {
            if (exam.equals(str(e.getAsJsonObject(), "examTypeCode"))) name = str(e.getAsJsonObject(), "examName");
        }
        int all = words(s, exam).size();
        int fresh = group(s, user, exam, 0).size();
        int planNum = p.get("PlanNum").getAsInt();
        JsonObject marks = state(s, "wordMarks");
        int mastered = 0;
        for (JsonObject w : words(s, exam)) {
            JsonElement mk = marks.get(user + "|master|" + str(w, "wordID"));
            JsonObject rec = records(s, user, exam).getAsJsonObject(str(w, "wordID"));
            if (mk != null && mk.getAsBoolean() || rec != null && rec.get("times").getAsInt() >= 2
                    && rec.get("trainResultType").getAsInt() == 2) mastered++;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        boolean trainedToday = today.equals(str(p, "LastTrainDate"));
        int review = group(s, user, exam, 4).size();
        m.addProperty("PlanName", name + "生词计划");
        m.addProperty("ExamName", name);
        m.addProperty("WordCount", all);
        m.addProperty("NewLearnTotal", fresh);
        m.addProperty("MasterAllNum", mastered);
        m.addProperty("InsistNum", trainedToday ? 1 : 0);
        m.addProperty("NewLearnNum", trainedToday ? 0 : Math.min(planNum, fresh));
        m.addProperty("RecLearnNum", trainedToday ? 0 : review);
        m.addProperty("NewAndRecLearn", trainedToday ? 0 : Math.min(planNum, fresh) + review);
        m.addProperty("IncLearningNum", 0);
        m.addProperty("TTrainNum", trainedToday ? planNum : 0);
        m.addProperty("TPassNum", 0);
        if (!m.has("ExportStatus")) m.addProperty("ExportStatus", 0);
        return m;
    }

    private static JsonArray planWords(LocalServer s, JsonObject p, List<JsonObject> words) {
        JsonObject marks = state(s, "wordMarks");
        String user = str(p, "UserID");
        JsonArray out = new JsonArray();
        for (JsonObject w : words) {
            JsonObject o = new JsonObject();
            o.add("WordID", w.get("wordID"));
            o.add("Word", w.get("word"));
            o.add("CxSPmean", w.get("cxSPmean"));
            o.add("Options", w.get("wordOptions"));
            JsonElement c = marks.get(user + "|collect|" + str(w, "wordID"));
            JsonElement m = marks.get(user + "|master|" + str(w, "wordID"));
            o.addProperty("IsCollected", c != null && c.getAsBoolean() ? 1 : 0);
            o.addProperty("IsMaster", m != null && m.getAsBoolean() ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    private static Object planWordsMarked(LocalServer s, String planId, String kind) {
        synchronized (s.db) {
            JsonObject p = plan(s, planId);
            if (p == null) return api(0, new JsonArray());
            List<JsonObject> list = new ArrayList<>();
            JsonObject marks = state(s, "wordMarks");
            for (JsonObject w : words(s, str(p, "ExamTypeCode"))) {
                JsonElement mk = marks.get(str(p, "UserID") + "|" + kind + "|" + str(w, "wordID"));
                if (mk != null && mk.getAsBoolean()) list.add(w);
            }
            return api(1, planWords(s, p, list));
        }
    }

    private static Object mark(LocalServer s, LocalServer.Request r, String kind, boolean on) {
        synchronized (s.db) {
            String user = r.param("UserID"), word = r.param("WordID");
            if (user == null || word == null) return api(0, new JsonPrimitive(false));
            state(s, "wordMarks").addProperty(user + "|" + kind + "|" + word, on);
            return api(1, new JsonPrimitive(true));
        }
    }
}
