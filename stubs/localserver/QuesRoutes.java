/*
 * Stand-in for the similar-question ("同类题") services of the wrong-question system (640) that
 * the wrong/similar-question screens call: the questions recommended for a wrong question, picked
 * from the seed's quesSameItems (stubs/server/seed_ques.json) by question type and shared knowledge
 * points; and the marked result of a submitted set (the answers ZnbkRoutes keeps under
 * znbkkSameQuesAnswers), each item marked against its answer; and the marking of a composition
 * answer (the seed's compositionComments, by question id), for every paper and set that asks for it.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class QuesRoutes {
    private QuesRoutes() {
    }

    public static void register(LocalServer s) {
        s.on("POST", "/api/Mobile/W_ZNBK_GetWrongRecommendItem", r -> recommend(s, r));
        s.on("POST", "/api/Mobile/GetRecQuesPY", r -> marked(s, r));
        s.on("POST", "/api/Mobile/GetRecQuesPY_DX", r -> marked(s, r));
        for (String path : new String[]{"/api/Mobile/GetRecDetailComment", "/api/Paper/GetCommentDetail",
                "/api/MobilePaper/GetCommentDetail", "/api/PaperEval/GetDetailComment"}) {
            s.on("GET", path, r -> comment(s, r));
        }
    }

    private static Object comment(LocalServer s, LocalServer.Request r) {
        JsonObject comments = DiagnosisRoutes.table(s, "compositionComments");
        String id = r.param("QuesID");
        return id != null && comments.has(id) ? DiagnosisRoutes.ok(comments.get(id).deepCopy()) : DiagnosisRoutes.fail("暂无批改信息");
    }

    private static JsonObject items(LocalServer s) {
        return DiagnosisRoutes.table(s, "quesSameItems");
    }

    /** Questions of the wrong question's type sharing one of its knowledge points, at most Number. */
    private static Object recommend(LocalServer s, LocalServer.Request r) {
        String typeNo = r.param("TypeNo");
        Set<String> codes = new HashSet<>();
        for (String k : new String[]{"ImportUniqueCode", "MainUniqueCode"}) {
            if (r.param(k) != null) codes.addAll(Arrays.asList(r.param(k).split("\\|")));
        }
        codes.remove("");
        int number = r.param("Number") == null ? 0 : Integer.parseInt(r.param("Number"));
        JsonArray out = new JsonArray();
        for (String id : items(s).keySet()) {
            JsonObject q = items(s).getAsJsonObject(id);
            if (id.equals(r.param("PrimitiveQuesID")) || !q.get("typeNo").getAsString().equals(typeNo)) continue;
            if (!shares(q, codes)) continue;
            if (number > 0 && out.size() >= number) break;
            out.add(q.deepCopy());
        }
        return DiagnosisRoutes.ok(out);
    }

    private static boolean shares(JsonObject q, Set<String> codes) {
        for (String list : new String[]{"importKlgList", "mainKlgList"}) {
            if (!q.has(list)) continue;
            for (JsonElement k : q.getAsJsonArray(list)) {
                if (codes.contains(k.getAsJsonObject().get("uniqueCode").getAsString())) return true;
            }
        }
        return false;
    }

    /** The submitted set as one type: each question with the student's answers, marked. */
    private static Object marked(LocalServer s, LocalServer.Request r) {
        JsonObject records = DiagnosisRoutes.table(s, "znbkkSameQuesAnswers");
        String recordId = r.param("RecordID");
        if (recordId == null || !records.has(recordId)) return DiagnosisRoutes.fail("作答记录不存在");
        JsonObject record = records.getAsJsonObject(recordId);
        if (!record.get("UserID").getAsString().equals(r.param("UserID"))) return DiagnosisRoutes.fail("作答记录不存在");
        JsonArray quesList = new JsonArray();
        int total = 0, right = 0;
        for (JsonElement e : record.getAsJsonArray("RecQuesInfo")) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject q = items(s).getAsJsonObject(answer.get("QuesID").getAsString());
            if (q == null) continue;
            q = q.deepCopy();
            int qTotal = 0, qRight = 0;
            JsonArray children = q.getAsJsonArray("childList");
            JsonArray answered = answer.getAsJsonArray("ChildList");
            for (int c = 0; c < children.size(); c++) {
                JsonArray itemList = children.get(c).getAsJsonObject().getAsJsonArray("itemList");
                for (int i = 0; i < itemList.size(); i++) {
                    JsonObject item = itemList.get(i).getAsJsonObject();
                    String stu = c < answered.size() ? stuAnswer(answered.get(c).getAsJsonObject(), i) : "";
                    boolean ok = right(stu, item.get("itemAnswer").getAsString());
                    item.addProperty("stuAnswer", stu);
                    item.addProperty("state", ok ? 1 : 2);
                    item.addProperty("evalScore", ok ? 1 : 0);
                    qTotal++;
                    if (ok) qRight++;
                }
            }
            q.addProperty("scoreRate", qTotal == 0 ? 0f : (float) qRight / qTotal);
            quesList.add(q);
            total += qTotal;
            right += qRight;
        }
        JsonObject type = new JsonObject();
        type.addProperty("typeIndex", 1);
        JsonObject first = quesList.size() > 0 ? quesList.get(0).getAsJsonObject() : new JsonObject();
        type.addProperty("typeName", first.has("typeName") ? first.get("typeName").getAsString() : "");
        type.addProperty("genreName", first.has("genreName") ? first.get("genreName").getAsString() : "");
        type.addProperty("totalScore", String.valueOf(total));
        type.addProperty("evalScore", String.valueOf(right));
        type.add("quesList", quesList);
        JsonArray typeList = new JsonArray();
        typeList.add(type);
        JsonObject result = new JsonObject();
        result.add("typeList", typeList);
        return DiagnosisRoutes.ok(result);
    }

    /** An answer is right when it is the key, case and outer spaces aside; an empty one never is. */
    static boolean right(String answer, String key) {
        return !answer.trim().isEmpty() && answer.trim().equalsIgnoreCase(key.trim());
    }

    private static String stuAnswer(JsonObject child, int i) {
        JsonArray items = child.getAsJsonArray("ItemList");
        if (items == null || i >= items.size()) return "";
        JsonElement a = items.get(i).getAsJsonObject().get("StuAnswer");
        return a == null || a.isJsonNull() ? "" : a.getAsString();
    }
}
