/*
 * Stand-in for the services of the VIP, simulation-training, answer-sheet-scanning, TTS-token and
 * speech-engine-licence parts of the app (area "example"). Payment answers unpaid: an order becomes
 * paid only through payOrder(), which only a test calls. The speech engine's licence (warrant)
 * server always refuses, and the engine-key service issues no key. The scan service stands in for
 * the outside crop-and-enhance web API: it checks that the body is an image and hands it back as
 * the whole-page crop. Papers, orders, uploads and answer sheets are kept in db under keys of this
 * area, so later reads show them; the training's estimate and round summary come from the
 * student's stored diagnosis (znbkxxDiagnosis) and training papers.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class VipRoutes {

    public static void register(LocalServer s) {
        JsonObject vip = s.db.getAsJsonObject("vip_example");
        JsonObject train = s.db.getAsJsonObject("simTraining_example");
        JsonObject orders = child(vip, "orders");
        JsonObject members = child(vip, "members");

        // ---- VIP membership (HttpConnectionConstants.vipUrl) ----
        s.on("GET", "/api/Vip/GetVipStateV2", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : vip.getAsJsonArray("levels")) {
                list.add(memberInfo(members, r.param("UserID"), e.getAsJsonObject().get("ProductType").getAsInt()));
            }
            return api(list);
        });
        s.on("GET", "/api/Vip/GetMiddleVipStateV2", r ->
                api(memberInfo(members, r.param("UserID"), vip.get("middleProductType").getAsInt())));
        s.on("GET", "/api/Vip/GetVipLevelPrices", r -> {
            boolean english = "1".equals(r.param("IsEnglish"));
            int middle = vip.get("middleProductType").getAsInt();
            JsonArray list = new JsonArray();
            for (JsonElement e : vip.getAsJsonArray("levels")) {
                JsonObject level = e.getAsJsonObject();
                int type = level.get("ProductType").getAsInt();
                if (!english && type != middle) continue;
                JsonObject info = memberInfo(members, r.param("UserID"), type);
                JsonObject bean = new JsonObject();
                bean.addProperty("ProductType", type);
                bean.add("LevelName", level.get("LevelName"));
                bean.add("IsMember", info.get("IsMember"));
                bean.add("ExpirationTime", info.get("ExpirationTime"));
                JsonArray prices = new JsonArray();
                for (JsonElement p : level.getAsJsonArray("prices")) {
                    JsonObject price = p.getAsJsonObject().deepCopy();
                    price.addProperty("ProductType", type);
                    price.addProperty("IsConcatTime", true);
                    prices.add(price);
                }
                bean.add("List", prices);
                list.add(bean);
            }
            return api(list);
        });
        s.on("GET", "/api/Vip/CreateOrder", r -> {
            JsonObject price = findPrice(vip, r.param("PriceID"));
            if (price == null) return apiError(404, "套餐不存在");
            String outTradeNo = "VIP" + System.currentTimeMillis() + UUID.randomUUID().toString().substring(0, 4);
            JsonObject order = new JsonObject();
            order.addProperty("ID", orders.size() + 1);
            order.addProperty("OutTradeNo", outTradeNo);
            order.addProperty("UserID", r.param("UserID"));
            order.addProperty("ProductType", price.get("ProductType").getAsInt());
            order.add("Month", price.get("Month"));
            order.add("Price", price.get("Price"));
            order.addProperty("PayType", r.param("PayType"));
            order.addProperty("Paid", false);
            order.addProperty("RefundState", 0);
            orders.add(outTradeNo, order);
            JsonObject data = new JsonObject();
            data.addProperty("OutTradeNo", outTradeNo);
            // The pay form that the campus-pay page posts to the wallet; this stand-in takes no payment.
            data.addProperty("PayScript", "<form action=\"" + s.baseUrl() + "pay/example\" method=\"post\"><input name=\"out_trade_no\" value=\""
                    + outTradeNo + "\"/></form>");
            return api(data);
        });
        s.on("GET", "/api/Vip/QueryTrade", r -> {
            JsonObject order = r.param("OutTradeNo") == null ? null : orders.getAsJsonObject(r.param("OutTradeNo"));
            return api(new JsonPrimitive(order != null && order.get("Paid").getAsBoolean()));
        });
        s.on("GET", "/api/Vip/GetMemberRecordList", r -> {
            int index = Integer.parseInt(r.param("PageIndex")), size = Integer.parseInt(r.param("PageSize"));
            JsonArray mine = new JsonArray();
            for (String k : orders.keySet()) {
                JsonObject o = orders.getAsJsonObject(k);
                if (o.get("Paid").getAsBoolean() && o.get("UserID").getAsString().equals(r.param("UserID"))) mine.add(o);
            }
            JsonArray page = new JsonArray();
            for (int i = (index - 1) * size; i < Math.min(mine.size(), index * size); i++) page.add(mine.get(i));
            return api(page);
        });
        s.on("POST", "/api/Vip/ApplyRefund", r -> {
            JsonObject body = r.json();
            JsonObject order = body == null || !body.has("OutTradeNo") ? null : orders.getAsJsonObject(body.get("OutTradeNo").getAsString());
            if (order == null || !order.get("Paid").getAsBoolean()) return api(new JsonPrimitive(false));
            order.addProperty("RefundState", 1);
            order.add("Refund", body);
            return api(new JsonPrimitive(true));
        });

        // ---- speech engine: key service and licence (warrant) server ----
        s.on("GET", "/api/DecryptPublic/getSingSoundInfo", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("Code", 200);
            o.addProperty("Message", "no engine key is issued");
            o.add("Data", null);
            return o;
        });
        s.on("POST", "/auth/authorize", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", 40101);
            o.addProperty("message", "warrant refused");
            return o;
        });

        // ---- TTS token (URL_990) ----
        s.on("GET", "/api/Config/GetIsiToken", r -> {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            JsonObject data = new JsonObject();
            data.addProperty("Appkey", "local-tts");
            data.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("Expiration", iso.format(new Date(System.currentTimeMillis() + 24 * 3600_000L)));
            return znbk(data);
        });

        // ---- simulation training (URL_P17 / URL_P18, URL_831) ----
        JsonObject papers = child(train, "papers");
        s.on("GET", "/api/MockPaper/GetLastPaper", r -> {
            JsonArray list = userPapers(papers, r.param("UserID"), r.param("ExamType"));
            int total = train.get("totalCount").getAsInt();
            JsonObject last = new JsonObject();
            if (list.size() == 0) {
                last.addProperty("Count", 0);
                last.addProperty("PaperID", "");
                last.addProperty("Round", 1);
                last.addProperty("State", 2);
            } else {
                JsonObject p = list.get(list.size() - 1).getAsJsonObject();
                last.add("Count", p.get("Count"));
                last.add("PaperID", p.get("PaperID"));
                last.add("Round", p.get("Round"));
                last.add("State", p.get("State"));
            }
            last.addProperty("TotalCount", total);
            return znbk(last);
        });
        s.on("GET", "/api/MockPaper/MakePaper", r -> {
            JsonArray list = userPapers(papers, r.param("UserID"), r.param("ExamType"));
            int total = train.get("totalCount").getAsInt();
            int count = 1, round = 1;
            if (list.size() > 0) {
                JsonObject p = list.get(list.size() - 1).getAsJsonObject();
                if (p.get("State").getAsInt() < 2) return znbk(p.get("PaperID"));
                count = p.get("Count").getAsInt() % total + 1;
                round = p.get("Round").getAsInt() + (p.get("Count").getAsInt() >= total ? 1 : 0);
            }
            JsonObject known = DiagnosisRoutes.table(s, "znbkxxPapers");
            JsonObject made = known.getAsJsonObject(train.get("templatePaper").getAsString()).deepCopy();
            JsonObject paper = new JsonObject();
            paper.addProperty("PaperID", "FZ" + r.param("ExamType") + "-" + UUID.randomUUID().toString().substring(0, 8));
            JsonArray names = train.getAsJsonArray("paperNames");
            paper.addProperty("PaperName", names.get((count - 1) % names.size()).getAsString());
            paper.addProperty("Count", count);
            paper.addProperty("Round", round);
            paper.addProperty("State", 0);
            paper.addProperty("FullScore", PaperRoutes.number(PaperRoutes.fullScore(made)));
            paper.addProperty("Score", "");
            paper.addProperty("SubmitTime", "");
            list.add(paper);
            // the paper services (PaperRoutes) know the made paper: the seed's template paper under its id and name
            made.addProperty("state", 0);
            made.getAsJsonObject("detail").add("PaperID", paper.get("PaperID"));
            made.getAsJsonObject("detail").add("PaperName", paper.get("PaperName"));
            known.add(paper.get("PaperID").getAsString(), made);
            return znbk(paper.get("PaperID"));
        });
        s.on("GET", "/api/MockPaper/GetRoundPaperList", r -> {
            JsonArray ids = new JsonArray();
            for (JsonElement e : userPapers(papers, r.param("UserID"), r.param("ExamType"))) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("State").getAsInt() > 1 && p.get("Round").getAsString().equals(r.param("Round"))) ids.add(p.get("PaperID"));
            }
            return znbk(ids);
        });
        s.on("GET", "/api/MockPaper/GetHistoryPaperList", r -> {
            JsonArray rounds = new JsonArray();
            JsonObject byRound = new JsonObject();
            for (JsonElement e : userPapers(papers, r.param("UserID"), r.param("ExamType"))) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("State").getAsInt() < 2) continue;
                String round = p.get("Round").getAsString();
                if (!byRound.has(round)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("Round", Integer.parseInt(round));
                    item.add("PaperList", new JsonArray());
                    byRound.add(round, item);
                    rounds.add(item);
                }
                JsonObject lp = new JsonObject();
                for (String k : new String[]{"FullScore", "PaperID", "PaperName", "Score", "State", "SubmitTime"}) lp.add(k, p.get(k));
                byRound.getAsJsonObject(round).getAsJsonArray("PaperList").add(lp);
            }
            JsonObject data = new JsonObject();
            data.addProperty("Count", rounds.size());
            data.add("List", rounds);
            data.addProperty("PageIndex", 1);
            data.addProperty("PageSize", rounds.size());
            return znbk(data);
        });
        s.on("GET", "/api/Paper/ExportPaperPacket", r -> {
            JsonObject p = findPaper(papers, r.param("PaperID"));
            if (p == null) return znbkError("试卷不存在");
            // the packet is the paper's text (name and questions), kept with the other downloadable files
            JsonObject known = DiagnosisRoutes.table(s, "znbkxxPapers");
            StringBuilder text = new StringBuilder(p.get("PaperName").getAsString());
            JsonObject detail = known.has(r.param("PaperID")) ? known.getAsJsonObject(r.param("PaperID")).getAsJsonObject("detail") : null;
            if (detail != null) {
                for (JsonElement t : detail.getAsJsonArray("TypeList")) {
                    for (JsonElement q : t.getAsJsonObject().getAsJsonArray("quesList")) text.append('\n').append(q.getAsJsonObject().get("quesBrief").getAsString());
                }
            }
            String name = r.param("PaperID") + ".txt";
            DiagnosisRoutes.table(s, "znbkxxFiles").addProperty(name, text.toString());
            return znbk(new JsonPrimitive(s.baseUrl() + "files/znbkxx/" + name));
        });
        // the student's estimated score of the exam (stored diagnosis, else the training papers) and
        // the points of the gap to full marks that the papers' score rates (lowest to highest) promise
        s.on("GET", "/api/StuRZZD/GetStuPredictedScoreExpectation", r -> {
            JsonObject info = diagnosis(s, r.param("StuID"), "overview", r.param("HTestID"), "indexAndScoreInfo");
            double low = 1, high = 0, sum = 0;
            int n = 0;
            for (JsonElement e : userPapers(papers, r.param("StuID"), r.param("HTestID"))) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("State").getAsInt() < 2 || p.get("Score").getAsString().isEmpty()) continue;
                double rate = p.get("Score").getAsDouble() / p.get("FullScore").getAsDouble();
                low = Math.min(low, rate);
                high = Math.max(high, rate);
                sum += rate;
                n++;
            }
            int full = info.has("fullScore") ? info.get("fullScore").getAsInt()
                    : (int) PaperRoutes.fullScore(DiagnosisRoutes.table(s, "znbkxxPapers").getAsJsonObject(train.get("templatePaper").getAsString()));
            int person = info.has("personScore") ? info.get("personScore").getAsInt() : (int) Math.round(n == 0 ? 0 : full * sum / n);
            if (n == 0) low = high = full == 0 ? 0 : (double) person / full;
            long from = Math.round((full - person) * low), to = Math.round((full - person) * high);
            JsonObject data = new JsonObject();
            data.addProperty("ExpectScoreRange", person >= full ? "满分" : from == to ? String.valueOf(from) : from + "-" + to);
            data.addProperty("FullScore", full);
            data.addProperty("PersonScore", person);
            return znbk(data);
        });
        s.on("POST", "/api/StuRZZD/GetStuPaperTrainAssess", r -> {
            JsonObject body = r.json();
            JsonArray ids = body == null || !body.has("PaperIDs") ? new JsonArray() : body.getAsJsonArray("PaperIDs");
            double sum = 0, first = 0, last = 0;
            int n = 0;
            Set<String> days = new HashSet<>();
            for (JsonElement id : ids) {
                JsonObject p = findPaper(papers, id.getAsString());
                if (p == null) continue;
                double score = p.get("Score").getAsString().isEmpty() ? 0 : Double.parseDouble(p.get("Score").getAsString());
                if (n == 0) first = score;
                last = score;
                sum += score;
                n++;
                days.add(p.get("SubmitTime").getAsString());
            }
            JsonObject range = new JsonObject();
            range.addProperty("FinishedPaperNum", n);
            range.addProperty("PaperAvgScore", n == 0 ? 0 : Math.round(sum / n * 10) / 10.0);
            range.addProperty("PaperTrainDays", days.size());
            range.addProperty("ScoreChange", (int) Math.round(last - first));
            // the rest from the student's stored diagnosis (znbkxxDiagnosis) of that exam
            String stu = body == null || !body.has("StuID") ? null : body.get("StuID").getAsString();
            String exam = body == null || !body.has("HTestID") ? null : body.get("HTestID").getAsString();
            JsonObject detail = diagnosis(s, stu, "overview", exam, "detailInfo");
            range.addProperty("PersonScore", number(diagnosis(s, stu, "overview", exam, "indexAndScoreInfo"), "personScore"));
            JsonObject vocabulary = new JsonObject(), language = new JsonObject(), conclusion = new JsonObject();
            int[] tiers = new int[4];
            JsonElement weakVocab = diagnosis(s, stu).get("weakVocab");
            for (JsonElement w : weakVocab == null ? new JsonArray() : weakVocab.getAsJsonArray()) tiers[w.getAsJsonObject().get("tier").getAsInt() % 4]++;
            vocabulary.addProperty("HighWordNum", tiers[1]);
            vocabulary.addProperty("MidWordNum", tiers[2]);
            vocabulary.addProperty("MasterWordNum", number(diagnosis(s, stu, "vocabulary"), "masteredCount"));
            JsonObject rates = diagnosis(s, stu, "language");
            String[][] skills = {{"KY", "spoken"}, {"TL", "listen"}, {"XZ", "write"}, {"YD", "read"}, {"ZH", "zhLanguage"}};
            for (String[] k : skills) language.addProperty(k[0], !rates.has(k[1]) ? 0 : rates.get(k[1]).getAsDouble() < 0.6 ? 1 : rates.get(k[1]).getAsDouble() < 0.8 ? 2 : 3);
            conclusion.addProperty("VocabulConclusion", number(diagnosis(s, stu, "vocabulary"), "conclusion"));
            conclusion.addProperty("GrammerConclusion", number(diagnosis(s, stu, "grammar"), "conclusion"));
            conclusion.addProperty("LanguageConclusion", number(detail, "zHLanguageConclusion"));
            conclusion.addProperty("StudySpeedConclusion", number(detail, "studySpeedConclusion"));
            JsonObject weak = new JsonObject();
            weak.add("notMasteredVocabulInfo", vocabulary);
            weak.add("stuLanguageAssessment", language);
            JsonObject data = new JsonObject();
            data.add("analysisOfPersonalWeak", weak);
            data.add("stuConclusionSetByPaperTrain", conclusion);
            data.add("stuScoreByPaperRange", range);
            return znbk(data);
        });

        // ---- teacher's explanation of a question (URL_P17 / URL_P18) ----
        s.on("GET", "/api/HardSolution/GetTeaHardSolutionByStuID", r -> {
            JsonObject byQuestion = s.db.getAsJsonObject("stuComment_example");
            JsonElement list = byQuestion == null ? null : byQuestion.get(String.valueOf(r.param("QuesID")));
            return znbk(list == null ? new JsonArray() : list);
        });

        // ---- answer-sheet scanning: crop/enhance, upload (URL_U11), push and result (URL_P14) ----
        JsonObject uploads = child(train, "uploads");
        JsonObject sheets = child(train, "answerSheets");
        s.on("POST", "/ai/service/v1/crop_enhance_image", r -> {
            JsonObject o = new JsonObject();
            BufferedImage img = r.raw == null ? null : ImageIO.read(new ByteArrayInputStream(r.raw));
            if (img == null) {
                o.addProperty("code", 40304);
                o.addProperty("message", "image data is not a picture");
                return o;
            }
            JsonObject image = new JsonObject();
            image.addProperty("image", Base64.getEncoder().encodeToString(r.raw));
            image.addProperty("angle", 0);
            image.addProperty("cropped_width", img.getWidth());
            image.addProperty("cropped_height", img.getHeight());
            JsonArray position = new JsonArray();
            for (int v : new int[]{0, 0, img.getWidth(), 0, img.getWidth(), img.getHeight(), 0, img.getHeight()}) position.add(v);
            image.add("position", position);
            JsonArray list = new JsonArray();
            list.add(image);
            JsonObject result = new JsonObject();
            result.add("image_list", list);
            result.addProperty("origin_width", img.getWidth());
            result.addProperty("origin_height", img.getHeight());
            o.addProperty("code", 200);
            o.addProperty("message", "success");
            o.addProperty("duration", 1);
            o.addProperty("version", "local");
            o.add("result", result);
            return o;
        });
        s.on("POST", "/api/Object/UploadIdentificationPictures", r -> {
            String text = new String(r.raw, StandardCharsets.ISO_8859_1);
            String key = multipartField(text, "ObjectKey");
            int fileStart = text.indexOf("name=\"File\"");
            if (key == null || fileStart < 0) return obs(null, "缺少文件");
            uploads.addProperty(key, text.length());
            return obs(new JsonPrimitive(key), "上传成功");
        });
        s.on("POST", "/api/PersonalAnswerSheet/Push", r -> {
            JsonObject body = r.json();
            if (body == null || !body.has("ID")) return znbkError("参数错误");
            sheets.add(body.get("ID").getAsString(), body);
            return znbk(new JsonPrimitive(body.get("ID").getAsString()));
        });
        s.on("GET", "/api/PersonalAnswerSheet/GetResult", r -> {
            JsonObject sheet = r.param("ID") == null ? null : sheets.getAsJsonObject(r.param("ID"));
            if (sheet == null) return znbkError("未找到答题卡");
            JsonObject states = new JsonObject();
            JsonObject paper = lastPaperOf(papers, sheet.get("StudentID").getAsString());
            boolean submitted = sheet.has("Recognised") || paper == null || paper.get("State").getAsInt() > 1;
            for (JsonElement f : sheet.getAsJsonArray("FileFullPathList")) {
                JsonObject st = new JsonObject();
                boolean uploaded = uploads.has(f.getAsString());
                st.addProperty("Code", submitted ? 1006 : uploaded ? 200 : 1001);
                st.addProperty("Message", submitted ? "学生试卷已提交" : uploaded ? "识别成功" : "图片未找到");
                states.add(f.getAsString(), st);
            }
            if (!submitted && !states.entrySet().isEmpty() && states.entrySet().stream()
                    .allMatch(e -> e.getValue().getAsJsonObject().get("Code").getAsInt() == 200)) {
                sheet.addProperty("Recognised", true);
                paper.addProperty("State", 2);
                paper.addProperty("SubmitTime", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            }
            JsonObject data = new JsonObject();
            data.add("ResultDataList", new JsonArray());
            data.add("ResultStateList", states);
            return znbk(data);
        });
    }

    /** Marks an order paid and extends the buyer's membership. Only a test's own call does this. */
    public static void payOrder(LocalServer s, String outTradeNo) {
        JsonObject vip = s.db.getAsJsonObject("vip_example");
        JsonObject order = child(vip, "orders").getAsJsonObject(outTradeNo);
        order.addProperty("Paid", true);
        order.addProperty("PayTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        JsonObject user = child(child(vip, "members"), order.get("UserID").getAsString());
        String type = order.get("ProductType").getAsString();
        long from = Math.max(System.currentTimeMillis(), user.has(type) ? user.get(type).getAsLong() : 0);
        long until = from + order.get("Month").getAsInt() * 30L * 24 * 3600_000L;
        user.addProperty(type, until);
        order.addProperty("ExpirationTime", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(until)));
    }

    /** The newest order of a user, or null. */
    public static String lastOrder(LocalServer s, String userId) {
        JsonObject orders = child(s.db.getAsJsonObject("vip_example"), "orders");
        String last = null;
        for (String k : orders.keySet()) {
            if (orders.getAsJsonObject(k).get("UserID").getAsString().equals(userId)) last = k;
        }
        return last;
    }

    private static JsonObject memberInfo(JsonObject members, String userId, int productType) {
        JsonObject user = members.getAsJsonObject(String.valueOf(userId));
        long until = user != null && user.has(String.valueOf(productType)) ? user.get(String.valueOf(productType)).getAsLong() : 0;
        JsonObject o = new JsonObject();
        o.addProperty("AppName", "小鸽AI助学");
        o.addProperty("DealerName", "");
        o.addProperty("ExistDealer", false);
        o.addProperty("ExpirationTime", until == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(until)));
        o.addProperty("IsMember", until > System.currentTimeMillis());
        o.addProperty("UserID", userId);
        o.addProperty("ProductType", productType);
        return o;
    }

    private static JsonObject findPrice(JsonObject vip, String id) {
        for (JsonElement e : vip.getAsJsonArray("levels")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("prices")) {
                if (p.getAsJsonObject().get("ID").getAsString().equals(id)) {
                    JsonObject price = p.getAsJsonObject().deepCopy();
                    price.add("ProductType", e.getAsJsonObject().get("ProductType"));
                    return price;
                }
            }
        }
        return null;
    }

    private static JsonArray userPapers(JsonObject papers, String userId, String examType) {
        String key = userId + "|" + examType;
        if (!papers.has(key)) papers.add(key, new JsonArray());
        return papers.getAsJsonArray(key);
    }

    /** A simulation paper answered online (PaperRoutes' save or submit) takes that state; a submitted one its score and day. */
    static void paperAnswered(LocalServer s, String paperId, int state, String score) {
        JsonObject train = s.db.getAsJsonObject("simTraining_example");
        JsonObject p = train == null || !train.has("papers") ? null : findPaper(train.getAsJsonObject("papers"), paperId);
        if (p == null) return;
        p.addProperty("State", Math.max(state, p.get("State").getAsInt()));
        if (state < 2) return;
        p.addProperty("Score", score);
        p.addProperty("SubmitTime", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
    }

    /** A part of the student's stored diagnosis (znbkxxDiagnosis), or an empty object. */
    private static JsonObject diagnosis(LocalServer s, String stuId, String... path) {
        JsonElement e = DiagnosisRoutes.table(s, "znbkxxDiagnosis").get(String.valueOf(stuId));
        for (String key : path) e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(String.valueOf(key)) : null;
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static int number(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static JsonObject findPaper(JsonObject papers, String paperId) {
        for (String k : papers.keySet()) {
            for (JsonElement e : papers.getAsJsonArray(k)) {
                if (e.getAsJsonObject().get("PaperID").getAsString().equals(paperId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject lastPaperOf(JsonObject papers, String userId) {
        JsonObject last = null;
        for (String k : papers.keySet()) {
            if (!k.startsWith(userId + "|")) continue;
            JsonArray list = papers.getAsJsonArray(k);
            if (list.size() > 0) last = list.get(list.size() - 1).getAsJsonObject();
        }
        return last;
    }

    static String multipartField(String body, String name) {
        int i = body.indexOf("name=\"" + name + "\"");
        if (i < 0) return null;
        int start = body.indexOf("\r\n\r\n", i) + 4;
        int end = body.indexOf("\r\n--", start);
        return new String(body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** The bytes of a multipart request's file field, or null. */
    static byte[] multipartFile(LocalServer.Request r, String name) {
        String contentType = r.headers.getOrDefault("content-type", "");
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        int i = text.indexOf("name=\"" + name + "\"");
        if (i < 0) return null;
        int start = text.indexOf("\r\n\r\n", i) + 4;
        return Arrays.copyOfRange(r.raw, start, text.indexOf("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9), start));
    }

    static JsonObject child(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }

    /** Answer of the VIP service (learningbaselib ApiResponse). */
    static JsonObject api(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", 1);
        o.addProperty("StatusDescription", "");
        o.add("Data", data);
        return o;
    }

    static JsonObject apiError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", code);
        o.addProperty("StatusDescription", msg);
        return o;
    }

    /** Answer of the znbk services (ZnbkBaseResponse). */
    static JsonObject znbk(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 200);
        o.addProperty("Message", "");
        o.add("Data", data);
        return o;
    }

    static JsonObject znbkError(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 500);
        o.addProperty("Message", msg);
        return o;
    }

    /** Answer of the object-storage service (ObsBaseResponse). */
    static JsonObject obs(JsonElement data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", data == null ? 0 : 1);
        o.addProperty("Message", msg);
        o.add("Data", data);
        return o;
    }
}
