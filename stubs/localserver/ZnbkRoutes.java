/*
 * Stand-in paths of the exam-service configuration (考辅: file-service info, course classes, school
 * configuration, sub-system addresses, upload folders, the 专升本 paper-making switch), the marking
 * service's same-question answers, and the export files of the answer/znbkk area. Users are the seed
 * accounts; a call with an unknown token or user is refused the way the services refuse it.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

public final class ZnbkRoutes {

    public static void register(LocalServer s) {
        s.on("GET", "/api/Common/GetObsInfo", r -> user(s, r) == null ? denied() : ok(s.db.get("znbkkObsInfo")));
        s.on("GET", "/api/CourseClass/GetCourseClassList", r -> {
            JsonObject account = user(s, r);
            if (account == null) return denied();
            JsonArray list = new JsonArray();
            for (JsonElement e : account.getAsJsonArray("courseClasses")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("CourseClassID", c.get("CourseClassID"));
                item.add("CourseClassName", c.get("CourseClassName"));
                item.add("GlobalGrade", account.get("globalGrade"));
                item.addProperty("StuCount", 1);
                list.add(item);
            }
            return ok(list);
        });
        s.on("GET", "/api/SystemConfig/GetSystemConfigInfo", r -> {
            JsonObject account = user(s, r);
            if (account == null) return denied();
            JsonObject c = courseClass(account, r.param("CourseClassID"));
            if (c == null) return AccountRoutes.error(400, "教学班不存在");
            JsonObject data = new JsonObject();
            data.add("ProvinceID", account.get("provinceId"));
            data.add("CityID", account.get("cityId"));
            data.add("TID", c.get("TeacherID"));
            data.addProperty("ApiUrl", s.baseUrl());
            data.add("OBSInfo", s.db.get("znbkkObsInfo"));
            return ok(data);
        });
        s.on("GET", "/api/System/GetOBTSRelativePath", r -> user(s, r) == null ? denied() : ok(s.db.get("znbkkToCRelativePath")));
        s.on("GET", "/api/System/GetAnswerUpLoadPath", r -> {
            if (user(s, r) == null) return denied();
            JsonObject data = new JsonObject();
            data.add("SysOBSRelativePath", s.db.get("znbkkAnswerUploadPath"));
            return ok(data);
        });
        // The address of a sub-system (sysId) for a site; every sub-system is this server.
        s.on("GET", "/api/Common/GetUrl", r -> {
            if (user(s, r) == null) return denied();
            if (r.param("sysId") == null || r.param("urlflag") == null) return AccountRoutes.error(400, "参数错误");
            return ok(new JsonPrimitive(s.baseUrl()));
        });
        s.on("GET", "/api/Common/GetBaseUserInfo", r -> {
            String userId = AccountRoutes.userOfToken(r.param("Token"));
            JsonObject account = userId == null ? null : AccountRoutes.account(s, userId);
            if (account == null) return denied();
            JsonObject data = new JsonObject();
            data.add("UserID", account.get("userId"));
            data.add("UserName", account.get("userName"));
            data.add("UserType", account.get("userType"));
            data.add("SchoolID", account.get("schoolId"));
            data.add("SchoolName", account.get("schoolName"));
            data.add("GlobalGrade", account.get("globalGrade"));
            data.add("ProvinceID", account.get("provinceId"));
            data.add("CityID", account.get("cityId"));
            data.add("CourseClassList", account.get("courseClasses"));
            return ok(data);
        });
        s.on("GET", "/api/CJPT/GetSchoolMainPageInfo", r -> {
            JsonObject school = school(s, r.param("SchoolID"));
            if (school == null) return AccountRoutes.error(400, "学校不存在");
            JsonObject data = new JsonObject();
            data.add("PageName", school.get("PageName"));
            return ok(data);
        });
        // Whether papers of an exam type can be made for the school's province (only 专升本 "S" is asked).
        s.on("GET", "/api/MockPaper/IsExamTypeCanMakePaper", r -> {
            if (user(s, r) == null) return denied();
            JsonObject school = school(s, r.param("SchoolID"));
            boolean can = "S".equals(r.param("ExamType")) && school != null
                    && school.getAsJsonArray("ZsbProvinces").contains(new JsonPrimitive(String.valueOf(r.param("ProvinceID"))));
            return ok(new JsonPrimitive(can));
        });
        // The same-kind questions a student answered for a wrong question; answers the record's id.
        s.on("POST", "/api/SameQues/SubmitSameQuesAnswer", r -> {
            String userId = AccountRoutes.userOfToken(r.param("Token"));
            if (userId == null) return denied();
            JsonObject answer = r.json();
            if (answer == null) return AccountRoutes.error(400, "作答数据错误");
            String id = UUID.randomUUID().toString().replace("-", "");
            answer.addProperty("UserID", userId);
            table(s, "znbkkSameQuesAnswers").add(id, answer);
            return ok(new JsonPrimitive(id));
        });
        s.on("GET", "/files/znbkk/*", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            JsonElement file = s.db.getAsJsonObject("znbkkFiles").get(name);
            return file == null ? null : file.getAsString();
        });
    }

    /** The seed account that a request's Token (or, without one, UserID) names. */
    private static JsonObject user(LocalServer s, LocalServer.Request r) {
        String userId = AccountRoutes.userOfToken(r.param("Token"));
        if (userId == null || (r.param("UserID") != null && !userId.equals(r.param("UserID")))) return null;
        return AccountRoutes.account(s, userId);
    }

    private static JsonObject courseClass(JsonObject account, String id) {
        for (JsonElement e : account.getAsJsonArray("courseClasses")) {
            if (e.getAsJsonObject().get("CourseClassID").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject school(LocalServer s, String id) {
        JsonObject schools = s.db.getAsJsonObject("znbkkSchools");
        return id == null || !schools.has(id) ? null : schools.getAsJsonObject(id);
    }

    static JsonObject table(LocalServer s, String key) {
        if (!s.db.has(key)) s.db.add(key, new JsonObject());
        return s.db.getAsJsonObject(key);
    }

    private static JsonObject ok(JsonElement data) {
        return AccountRoutes.ok(data);
    }

    private static JsonObject denied() {
        return AccountRoutes.error(401, "登录已失效");
    }
}
