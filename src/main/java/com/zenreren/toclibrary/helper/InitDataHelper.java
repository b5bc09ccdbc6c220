/*
 * Turns the login-time responses (course classes, product range, server list, term, exam type,
 * knowledge-base storage config) into process-wide settings and an InitBean, and saves parts of
 * both to SharedPreferences. Each init method writes its results to static holders such as
 * HttpConnectionConstants, URLConstant, UserInfoConstants and TocManager, to the shared InitBean,
 * and often to prefs. initMainSuccess reads those statics and the bean back, so it has to run
 * after the other init methods have filled them. getSystemIDs builds the comma-joined system list
 * that the server-list request asks for, and initSystemUrlData consumes the entries that come
 * back.
 */
package com.zenreren.toclibrary.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zenreren.answer.helper.PictureRecognitionHelper;
import com.zenreren.answer.imageIdentification.entity.identify.ImgIdentifyBean;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.ProductUserBean;
import com.zenreren.cpbase.authentication.bean.CourseClassBean;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.dictionary.DictionaryHelper;
import com.zenreren.klgcourseware.api.KlgEnglishApi;
import com.zenreren.klgcourseware.entity.ObsConfigMsgBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.manager.KlgCourseWareManager;
import com.zenreren.personalcenter.personalCenter.sub.helpExplain.bean.FAQHotWords;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.talk.online.api.SystemInfo;
import com.zenreren.toclibrary.TocManager;
import com.zenreren.toclibrary.main.bean.ExamTypeBean;
import com.zenreren.toclibrary.main.bean.ExamTypeCodeFuncResponce;
import com.zenreren.toclibrary.main.bean.InitBean;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkk.base.utils.MKUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.data.model.CourseClassCondition;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Stateless holder of static helpers; all state lives in the InitBean and SharedPreferences passed
 * in and in the static fields of other classes.
 */
public class InitDataHelper {

    /**
     * 课件精简版：拼接学生所有课程班级的id和TeacherId
     */
    public static void initCoursewareData(List<CourseClassBean.CourseClassModel> courseClassStructList, InitBean initDataBean, SharedPreferences sp) {
        // Class IDs are joined with "," and teacher IDs and names with "|"; each separator is
        // added only when the item is not the last index, so there is no trailing separator after
        // the final element.
        StringBuilder allCourseClassID = new StringBuilder();
        StringBuilder allTeachID = new StringBuilder();
        StringBuilder allTeacherNameStr = new StringBuilder();
        // Holds one condition per kept course; course number is the dedupe key checked by the
        // inner loop below.
        List<CourseClassCondition> courseClassModels = new ArrayList<>();//用于AI使用。
        // Worked example with UserType 2 and items (course X, class 1, teacher T1), (X, 2, T2),
        // (Y, 3, T3): class IDs become "1,2,3", teacher IDs "T1|T3", and the conditions are the
        // all-classes entry plus X and Y.
        for (int i = 0; i < courseClassStructList.size(); i++) {
            CourseClassBean.CourseClassModel courseClassModel = courseClassStructList.get(i);
            boolean isCourseExist = false;
            String courseNo = courseClassModel.getCourseNO();
            // Linear scan over the conditions built so far, so the cost grows with the square of
            // the list size; matching uses TextUtils.equals, so two null course numbers also count
            // as a match.
            for (CourseClassCondition condition1 : courseClassModels) {
                if (TextUtils.equals(courseNo, condition1.getCourseNo())) {
                    isCourseExist = true;
                    break;
                }
            }
            // For UserType 2, a repeated course still adds its class ID to the joined IDs, with no
            // teacher or condition. Other user types send repeats through the full
            // path, so a course can appear more than once in the list.
            if (isCourseExist && CurrentUser.UserType == 2) {
                //学生学习精简版课件需要使用所有的ID.
                allCourseClassID.append(courseClassModel.getCourseClassID());
                // Without this separator the next class ID would be glued onto this one, because
                // the continue below skips the separator code further down.
                if (i != courseClassStructList.size() - 1) {
                    allCourseClassID.append(",");
                }
                continue;
            }

            Log.e("123321", i + "进来了。。。" + courseNo);
            // Full path: the class, its teacher ID and teacher name are appended together, so the
            // "|" lists stay aligned by index for the courses that take this path.
            allCourseClassID.append(courseClassModel.getCourseClassID());
            allTeachID.append(courseClassModel.getTeacherID());
            allTeacherNameStr.append(courseClassModel.getTeacherName());
            // Teacher ID and name get "|" while class IDs get ","; later code swaps the commas for
            // "|" before saving the class IDs to prefs.
            if (i != courseClassStructList.size() - 1) {
                allCourseClassID.append(",");
                allTeachID.append("|");
                allTeacherNameStr.append("|");
            }

            // Only the first class of each course number gets a condition when UserType is 2; for
            // other user types every item adds one, even when its course was already seen.
            CourseClassCondition temp = new CourseClassCondition();
            temp.setCourseClassID(courseClassModel.getCourseClassID());
            temp.setCourseClassName(courseClassModel.getCourseClassName());
            temp.setCourseNo(courseClassModel.getCourseNO());
            temp.setCourseName(courseClassModel.getCourseName());
            temp.setTeachCourseClassName(courseClassModel.getCourseClassName());
            courseClassModels.add(temp);
        }

        //添加“全部课程班级”
        CourseClassCondition cc = new CourseClassCondition();
        cc.setCourseClassID(allCourseClassID.toString());
        cc.setCourseClassName("全部课程");
        // Inserted at index 0 so the all-courses entry comes before any single course; its ID is
        // the whole comma-joined list, which is empty when the input list is empty.
        courseClassModels.add(0, cc);

        // Keeps a reference to the caller's list in TocManager and the bean rather than a copy, so
        // later changes to that list show through both.
        TocManager.courseClassStructList = courseClassStructList;
        String allCourseStr = allCourseClassID.toString();
        UserInfoBean.Companion.setCourseClassID(allCourseStr);

        String teacherNameStr = allTeacherNameStr.toString();
        String teachIDStr = allTeachID.toString();
        initDataBean.setTeachIDStr(teachIDStr);
        initDataBean.setTeacherNameStr(teacherNameStr);
        initDataBean.setCourseClassStructList(courseClassStructList);
        initDataBean.setCourseClassIDStr(allCourseStr);

        SharedPreferences.Editor editor = sp.edit();
        // Saved with "|" instead of ",", for example "1,2,3" becomes "1|2|3"; an empty join is
        // stored as an empty string, not left out.
        editor.putString("sp_all_course_class_ids", TextUtils.isEmpty(allCourseStr) ? "" : allCourseStr.replace(",", "|"));
        // The condition list, including the all-courses entry, is stored as JSON under the AI key;
        // apply writes to disk asynchronously.
        editor.putString("key_course_class_ai", new Gson().toJson(courseClassModels));
        editor.apply();
    }

    /**
     * Picks the subject ID from the product use range and stores it only in the bean;
     * UserInfoConstants.subjectId is set later, by initSystemUrlData. The prefs argument is not
     * used.
     */
    public static void initSubjectIdCode(ProductUserBean productUserBean, InitBean initDataBean, SharedPreferences sp) {
        //这里用的是ProductRange
        String subjectId;
        // For example a range of 9 gives "S4-English" and 5 gives "S3-English"; the cases are
        // grouped by result, not by value.
        switch (productUserBean.getProductUseRange()) {
            case 4:
            case 3:
            case 10:
            case 12:
                subjectId = "S2-English";
                break;

            case 9:
            case 6:
                subjectId = "S4-English";
                break;
            case 8:
            case 5:
                subjectId = "S3-English";
                break;
            // Any range not listed above, including 0 or a negative one, falls back to
            // "S1-English".
            default:
                subjectId = "S1-English";
                break;
        }
        initDataBean.setSubjectId(subjectId);
    }


    /**
     * Walks the server list once and, for each entry whose subject matches, copies its addresses
     * into the static URL holders and the bean by system ID. If two matching entries share a
     * system ID, the later one wins, since each block just overwrites its fields. Systems that
     * never appear leave their fields as they were before the call.
     */
    public static void initSystemUrlData(List<CloudPlatformConfigModel.SystemServerMsgModel> systemServer, InitBean initDataBean, String subjectId) {
        for (CloudPlatformConfigModel.SystemServerMsgModel server : systemServer) {
            // Filters by subject first, so entries for other subjects never touch any field; a
            // null subjectId only matches entries whose subject is also null.
            if (!TextUtils.equals(subjectId, server.getSubjectID())) {
                continue;
            }
            // Each system ID is tested in its own if block rather than in an else chain, so every
            // block for that ID runs when an ID is handled more than once.
            if (TextUtils.equals("630", server.getSysID())) {
                HttpConnectionConstants.previewUrl = server.getWsSvrAddr();
                HttpConnectionConstants.previewWebUrl = server.getWebSvrAddr();
                initDataBean.setPreviewUrl(server.getWsSvrAddr());
                initDataBean.setPreviewWebUrl(server.getWebSvrAddr());
                Log.e("loadInitDataBean", "web:" + server.getWebSvrAddr());
                Log.e("loadInitDataBean", "ws:" + server.getWsSvrAddr());
            }

            // One address feeds three statics here: the evaluation and homework APIs share the ws
            // address, and the web page base takes the web address.
            if (TextUtils.equals("510", server.getSysID())) {
                HttpConnectionConstants.teachPlanEvaluationUrl = server.getWsSvrAddr();
                HttpConnectionConstants.homeWorkUrl = server.getWsSvrAddr();
                HttpConnectionConstants.homeWorkWebUrl = server.getWebSvrAddr();
                initDataBean.setHomeWorkUrl(server.getWsSvrAddr());
                initDataBean.setHomeWorkWebUrl(server.getWebSvrAddr());
            }

            if (TextUtils.equals("501", server.getSysID())) {
                Log.e("aaa", "拿到的501地址是：" + server.getWsSvrAddr());
                initDataBean.setHomeWorkCommonUrl(server.getWsSvrAddr());
                HttpConnectionConstants.taskCommonUrl = server.getWsSvrAddr();
            }

            if (TextUtils.equals("P31", server.getSysID())) {
                initDataBean.setSys_p31(server.getWsSvrAddr());
                HttpConnectionConstants.p31Url = server.getWsSvrAddr();
            }

            // The note address is kept both in the Java constants and in the Kotlin URLConstant
            // companion, so code that reads from either side sees the same value.
            if (TextUtils.equals("S22", server.getSysID())) {
                HttpConnectionConstants.noteUrl = server.getWsSvrAddr();
                URLConstant.Companion.setNOTE_URL(server.getWsSvrAddr());
                initDataBean.setNoteUrl(server.getWsSvrAddr());
            }

            // The shared library address is copied into KlgDbConstant and passed to
            // DictionaryHelper, so those modules only get this address if this system is in the
            // list.
            if (TextUtils.equals("629", server.getSysID())) {
                //公用库系统
                HttpConnectionConstants.PublicLibUrl = server.getWsSvrAddr();
                KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
                Log.e("aaaa", "最先拿到的公共模块地址是：" + HttpConnectionConstants.PublicLibUrl);

                // The dictionary courseware endpoint is formed by appending
                // "/api/Resources/GetCourseware" to the library address, which is also passed on
                // its own as the base.
                DictionaryHelper.setUp(HttpConnectionConstants.PublicLibUrl + "/api/Resources/GetCourseware",
                        HttpConnectionConstants.PublicLibUrl);

                //纸质作业--初始化路径
                String paperSearchUrl = server.getWsSvrAddr() + "Pages/QuesNaire/mAnswerQues.html?UserID=" + CurrentUser.UserID +
                        "&UserType=" + CurrentUser.UserType + "&SchoolID=" + CurrentUser.SchoolID;
                // The paper-search URL joins the ws address straight to "Pages/...", so that
                // address must end with "/". It also captures CurrentUser's ID, type and school at
                // this moment, so CurrentUser has to be filled before this method runs.
                initDataBean.setPaperSearchUrl(paperSearchUrl);

                initDataBean.setPublicUrl(HttpConnectionConstants.PublicLibUrl);
                TocManager.paperSearchUrl = paperSearchUrl;

            }

            // The online-talk address also becomes SystemInfo.BASE_URL; the 661 block further down
            // stores the same address again under the system661 fields.
            if (TextUtils.equals("661", server.getSysID())) {
                HttpConnectionConstants.talkOnlineUrl = server.getWsSvrAddr();
                initDataBean.setTalkOnlineUrl(HttpConnectionConstants.talkOnlineUrl);
                SystemInfo.BASE_URL = HttpConnectionConstants.talkOnlineUrl;
            }

            // A00 sets the knowledge-base base URL here; getKlgConfigServer can later replace
            // HttpConnectionConstants.klgUrl with an address it fetches itself.
            if (TextUtils.equals("A00", server.getSysID())) {
                HttpConnectionConstants.klgUrl = server.getWsSvrAddr();
                KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
                initDataBean.setKlgUrl(server.getWsSvrAddr());
            }

            if (TextUtils.equals("621", server.getSysID())) {
                HttpConnectionConstants.weikeUrl = server.getWsSvrAddr();
                initDataBean.setWeikeUrl(HttpConnectionConstants.weikeUrl);
            }

            if (TextUtils.equals("662", server.getSysID())) {
                HttpConnectionConstants.productFeedbackUrl = server.getWsSvrAddr();
                initDataBean.setProductFeedbackUrl(server.getWsSvrAddr());
            }

            if (TextUtils.equals("661", server.getSysID())) {
                HttpConnectionConstants.system661Url = server.getWsSvrAddr();
                initDataBean.setSystem661Url(server.getWsSvrAddr());
            }

            if (TextUtils.equals("640", server.getSysID())) {
                HttpConnectionConstants.wrongProblemUrl = server.getWsSvrAddr();
                URLConstant.Companion.setURL_640(HttpConnectionConstants.wrongProblemUrl);
                initDataBean.setWrongProblemUrl(HttpConnectionConstants.wrongProblemUrl);
                Log.e("aaa", "拿到的640地址是：" + server.getWsSvrAddr());
            }


            if (TextUtils.equals("P17", server.getSysID())){
                URLConstant.Companion.setURL_P17(server.getWsSvrAddr());
                initDataBean.setP17Url(server.getWsSvrAddr());
            }

            if (TextUtils.equals("P18", server.getSysID())){
                URLConstant.Companion.setURL_P18(server.getWsSvrAddr());
            }

            if (TextUtils.equals("831", server.getSysID())) {
                HttpConnectionConstants.diagnoseURL = server.getWsSvrAddr();
                URLConstant.Companion.setURL_831(HttpConnectionConstants.diagnoseURL);
                initDataBean.setDignoseUrl(server.getWsSvrAddr());
            }

            if (TextUtils.equals("933", server.getSysID())) {
                HttpConnectionConstants.multimediaUrl = server.getWsSvrAddr();
                HttpConnectionConstants.multimediaWebApiUrl = server.getWsSvrAddr();
                initDataBean.setMultimediaUrl(server.getWsSvrAddr());
            }

            if (TextUtils.equals("626", server.getSysID())) {
                HttpConnectionConstants.classLessonPlanUrl = server.getWsSvrAddr();
                initDataBean.setClassLessonPlanUrl(server.getWsSvrAddr());
            }

            if (TextUtils.equals("D00", server.getSysID())) {
                HttpConnectionConstants.liveOnlineUrl = server.getWsSvrAddr();
                Log.e("aaaa", "在线直播 url:" + HttpConnectionConstants.liveOnlineUrl);
                initDataBean.setLiveOnlineUrl(server.getWsSvrAddr());
            }

            if (TextUtils.equals("627", server.getSysID())) {
                HttpConnectionConstants.passTrainUrl = server.getWsSvrAddr();
                Log.e("eeeee", "过关训练:" + HttpConnectionConstants.passTrainUrl);
                initDataBean.setPassTrainUrl(server.getWsSvrAddr());
            }

            // System 624 changes Network.baseUrl, the default base of the shared network layer,
            // and initMainSuccess later saves that value as "fsUrl".
            if (TextUtils.equals("624", server.getSysID())) {
                Network.baseUrl = server.getWsSvrAddr();
                Network.baseUrl = server.getWsSvrAddr();
                HttpConnectionConstants.selfStudyUrl = Network.baseUrl;
                initDataBean.setWordTrainUrl(server.getWsSvrAddr());
            }

            if (TextUtils.equals("200", server.getSysID())) {
                HttpConnectionConstants.pushUrl = server.getWsSvrAddr();
                Log.e("eeeee", "消息推送:" + HttpConnectionConstants.pushUrl);
                initDataBean.setPushUrl(server.getWsSvrAddr());
            }

            if (TextUtils.equals("P51", server.getSysID())) {
                HttpConnectionConstants.messageUrl = server.getWsSvrAddr();
                Log.e("eeeee", "消息推送:" + HttpConnectionConstants.pushUrl);
                initDataBean.setMessageUrl(server.getWsSvrAddr());
            }

            if (TextUtils.equals("400", server.getSysID())) {
                HttpConnectionConstants.notificationUrl = server.getWsSvrAddr();
                Log.e("eeeee", "通知公告:" + HttpConnectionConstants.notificationUrl);
                initDataBean.setNotificationUrl(server.getWsSvrAddr());
            }

            if (TextUtils.equals("753", server.getSysID())) {
                HttpConnectionConstants.aiTestUrl = server.getWsSvrAddr();
                initDataBean.setAiTestUrl(server.getWsSvrAddr());
            }
            // The static field takes the web address while the bean takes the ws address, so for
            // this system the two places can hold different URLs.
            if (TextUtils.equals("812", server.getSysID())) {
                HttpConnectionConstants.overallScoreUrl = server.getWebSvrAddr();
                initDataBean.setOverallScoreUrl(server.getWsSvrAddr());
                Log.e("eeeee", "成绩总评:" + HttpConnectionConstants.overallScoreUrl);
            }

            if (TextUtils.equals("J00", server.getSysID())) {
                HttpConnectionConstants.markUrl = server.getWsSvrAddr();
                initDataBean.setMarkUrl(server.getWsSvrAddr());
            }

            if (TextUtils.equals("P12", server.getSysID())) {
                URLConstant.Companion.setURL_P12(server.getWsSvrAddr());
                initDataBean.setP12Url(server.getWsSvrAddr());
                Log.e("eeeee", "AI一对一:" + initDataBean.getP12Url());
            }

            if (TextUtils.equals("P14", server.getSysID())) {
                URLConstant.Companion.setURL_P14(server.getWsSvrAddr());
                initDataBean.setP14Url(server.getWsSvrAddr());
                Log.e("eeeee", "答题卡识别:" + initDataBean.getP14Url());
            }

            // Besides the in-memory copies, this address is also persisted through MKUtils under
            // "KAOFU_URL", read back from URLConstant right after it is set.
            if (TextUtils.equals("P41", server.getSysID())) {
                HttpConnectionConstants.P41Url = server.getWsSvrAddr();
                URLConstant.Companion.setKAOFU_URL(server.getWsSvrAddr());
                MKUtils.INSTANCE.encode("KAOFU_URL", URLConstant.Companion.getKAOFU_URL());
                initDataBean.setKaofuUrl(server.getWsSvrAddr());
                Log.e("eeeee", "考辅作业:" + initDataBean.getKaofuUrl());
            }

            // System 990 fills vipUrl, the English URL, and URL_990 all from the same ws address.
            if (TextUtils.equals("990", server.getSysID())) {
                HttpConnectionConstants.vipUrl = server.getWsSvrAddr();
                URLConstant.Companion.setENGLISH_URL(server.getWsSvrAddr());
                initDataBean.setEnglishUrl(server.getWsSvrAddr());
                Log.e("eeeee", "商务英语:" + initDataBean.getEnglishUrl());

                URLConstant.Companion.setURL_990(server.getWsSvrAddr());
            }

            if (TextUtils.equals("U11", server.getSysID())) {
                URLConstant.Companion.setURL_U11(server.getWsSvrAddr());
                initDataBean.setU11Url(server.getWsSvrAddr());
            }

            // The grade and AI self-test systems use the web address rather than the ws address
            // for every field they set.
            if (TextUtils.equals("810", server.getSysID())) {
                HttpConnectionConstants.gradeUrl = server.getWebSvrAddr();
                initDataBean.setGradeUrl(server.getWebSvrAddr());
            }

            if (TextUtils.equals("P16", server.getSysID())) {
                HttpConnectionConstants.aiTestSelfUrl = server.getWebSvrAddr();
                initDataBean.setAiSelfTestUrl(server.getWebSvrAddr());
            }

            if (TextUtils.equals("U11", server.getSysID())) {
                URLConstant.Companion.setURL_U11(server.getWsSvrAddr());
                initDataBean.setU11Url(server.getWsSvrAddr());
                Log.e("qwq", "商务英语Url:" + server.getWsSvrAddr());
            }

            if (TextUtils.equals("P47", server.getSysID())) {
                URLConstant.Companion.setURL_P47(server.getWsSvrAddr());
                initDataBean.setP47Url(server.getWsSvrAddr());
                HttpConnectionConstants.P47Url = server.getWsSvrAddr();
            }

            if(TextUtils.equals("J21",server.getSysID())){
                initDataBean.setJ21Url(server.getWsSvrAddr());
            }

            if(TextUtils.equals("P10",server.getSysID())){
                URLConstant.Companion.setURL_P10(server.getWsSvrAddr());
                initDataBean.setP10Url(server.getWsSvrAddr());
                HttpConnectionConstants.P10Url = server.getWsSvrAddr();
            }

            if(TextUtils.equals("623",server.getSysID())){
                initDataBean.setSpeechUrl(server.getWsSvrAddr());
                HttpConnectionConstants.ListenTrainUrl = server.getWsSvrAddr();
            }
        }

        // Set after the loop whatever it matched, so the subject is recorded even when no server
        // entry matched; getStudyLevel reads this global later.
        UserInfoConstants.subjectId = subjectId;
    }

    /**
     * Stores the term in three places: the global, the bean, and prefs under "currentUserTerm";
     * initMainSuccess writes that prefs key again from the global.
     */
    public static void initTermData(String currentTerm, InitBean initDataBean, SharedPreferences sp) {
        UserInfoConstants.term = currentTerm;
        initDataBean.setTerm(UserInfoConstants.term);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("currentUserTerm", UserInfoConstants.term);
        editor.apply();
    }

    /**
     * Builds the system-ID request string in list order, for example "640,831,933,..."; the list
     * holds 36 entries as written, and that count is what the log prints.
     */
    public static String getSystemIDs() {
        List<String> systemIDs = new ArrayList<>();
        systemIDs.add("640");
        systemIDs.add("831");
        systemIDs.add("933");
        systemIDs.add("626");
        systemIDs.add("D00");
        systemIDs.add("990");
        systemIDs.add("U11");
        systemIDs.add("627");
        systemIDs.add("624");
        systemIDs.add("P12");
        systemIDs.add("P41");
        systemIDs.add("P46");
        systemIDs.add("753");
        systemIDs.add("P31");
        systemIDs.add("662");
        systemIDs.add("661");
        systemIDs.add("812");
        systemIDs.add("S22");
        systemIDs.add("629");
        systemIDs.add("A00");
        systemIDs.add("621");
        systemIDs.add("200");
        systemIDs.add("400");
        systemIDs.add("501");
        systemIDs.add("510");
        systemIDs.add("630");
        systemIDs.add("P16");
        systemIDs.add("J00");
        systemIDs.add("P51");
        systemIDs.add("U11");
        systemIDs.add("J21");
        systemIDs.add("P10");
        systemIDs.add("P47");
        systemIDs.add("P14");
        systemIDs.add("P17");
        systemIDs.add("P18");

        Log.e("qwq", "system个数：" + systemIDs.size());

        StringBuilder ids = new StringBuilder();
        for (String systemID : systemIDs) {
            // A comma goes before every ID except the first, detected by the builder still being
            // empty, so the result has no leading or trailing comma.
            if (!TextUtils.isEmpty(ids)) {
                ids.append(",");
            }
            ids.append(systemID);
        }
        return ids.toString();
    }

    /**
     * Builds a lazy chain, so no request is sent until the caller subscribes. It first asks the
     * server at classLessonPlanUrl for the A00 main server, then loads the storage config from the
     * knowledge-base API, and finally stores the media base URL. Context and bean are only touched
     * inside the last step.
     */
    public static Observable<ObsConfigMsgBean> getKlgConfigServer(Context context, String classLessonPlanUrl, InitBean initDataBean) {
        // The request sends the subject code "000" together with its value from
        // EncryptUtil.reverseMD5; both go as the first two arguments of the call.
        String reverse = EncryptUtil.reverseMD5("000");
        return Network.getJsonData1(LoginApi.class, classLessonPlanUrl).getSubSystemsMainServerBySubjectID("000", reverse, "A00", CurrentUser.SchoolID, "")
                .flatMap(klgServerBean -> {
                    if (klgServerBean != null) {
                        List<CloudPlatformConfigModel.SystemServerMsgModel> result = klgServerBean.getData();
                        if (null != result && result.size() > 0) {
                            // Only the first returned server is used; with a null or empty
                            // response klgUrl keeps whatever value it already held, for example
                            // from the A00 entry in initSystemUrlData.
                            HttpConnectionConstants.klgUrl = result.get(0).getWsSvrAddr();
                        }
                    }
                    // Reads HttpConnectionConstants.klgUrl at this point in the chain, so the
                    // config request goes to the address just set above.
                    return Network.getJsonData(KlgEnglishApi.class, HttpConnectionConstants.klgUrl).getObsConfig();
                })
                //获取obs对象存储配置方法
                .flatMap(obsConfigMsgBean -> {
                    // A null config triggers a second request through getObsConfigNew; a non-null
                    // one is passed on unchanged with Observable.just.
                    if (obsConfigMsgBean == null) {
                        return Network.getJsonData(KlgEnglishApi.class, HttpConnectionConstants.klgUrl).getObsConfigNew();
                    }else {
                        return Observable.just(obsConfigMsgBean);
                    }
                }).map(obsConfigMsgBean -> {
                    if (obsConfigMsgBean != null) {
                        KlgDbConstant.mediaUrl = "http://" + obsConfigMsgBean.getBucketName() + "." + obsConfigMsgBean.getEndpoint() + "/";

                        //用于离线查看课件
                        KlgCourseWareManager.setMediaUrl(context, KlgDbConstant.mediaUrl);
                        // The same media base is also handed to KlgCourseWareManager for offline
                        // courseware and stored in the bean; with a null config none of these
                        // three are set.
                        initDataBean.setKlgMediaUrl(KlgDbConstant.mediaUrl);
                    }
                    return obsConfigMsgBean;
                });
    }


    /**
     * Copies the exam-type response into a new ExamTypeBean, publishes it through TocManager,
     * UserInfoBean and the bean, and saves it to prefs.
     */
    public static void initExamTypeData(ExamTypeCodeFuncResponce examTypeCodeFunc, InitBean initDataBean, String currentUserName, SharedPreferences sp) {
        ExamTypeBean examTypeBean = new ExamTypeBean();
        examTypeBean.setExamtypeID(examTypeCodeFunc.getExamTypeCode());
        examTypeBean.setExamtypeName(examTypeCodeFunc.getExamTypeName());
        examTypeBean.setTotalLevel(examTypeCodeFunc.getTotalLevel());
        // The response's range list fills both the level weights and the range list fields of the
        // new bean.
        examTypeBean.setLevalWeightList(examTypeCodeFunc.getRangeList());
        examTypeBean.setCurrentLeval(examTypeCodeFunc.getCurrentLevelInt());
        examTypeBean.setTotalScore(examTypeCodeFunc.getAllScore());
        examTypeBean.setCurrentCognitionScore(examTypeCodeFunc.getAllCScore());
        examTypeBean.setRangeListList(examTypeCodeFunc.getRangeList());
        examTypeBean.setHasCognition(examTypeCodeFunc.isHasCognition());

        // Published globally before saving, and the JSON below is taken from
        // TocManager.currentExamTypeBean, which is the object built just above.
        TocManager.currentExamTypeBean = examTypeBean;
        UserInfoBean.Companion.setExamTypeID(TocManager.currentExamTypeBean.getExamtypeID());
        initDataBean.setExamTypeBean(examTypeBean);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sp_ai_user_current_train_level_rank_str", new Gson().toJson(TocManager.currentExamTypeBean));
        editor.putString("currentUserStudentRognitionLevel", examTypeBean.getExamtypeID());
        // The key depends on both the user name and CurrentUser.UserID, for example user name "n"
        // and ID "7" give "word_train_save_exam_type_code" + "n7".
        String key = "word_train_save_exam_type_code" + currentUserName + CurrentUser.UserID;
        String keyValue = sp.getString(key, "");
        // Written only when the key is missing or empty, so the first exam type saved for that
        // user stays and later calls leave it untouched.
        if (TextUtils.isEmpty(keyValue)) {
            editor.putString(key, examTypeCodeFunc.getExamTypeCode());
        }
        editor.apply();
    }

    /**
     * 主界面加载成功后，将数据存SP
     */
    public static void initMainSuccess(Context context, FAQHotWords baseData, InitBean initDataBean, SharedPreferences sp, String currentUserName) {

        // Saves a snapshot of the current user, the statics and the bean to prefs, then sets up
        // picture recognition. It only reads values, so it must run after the other init methods
        // or it stores stale or null URLs.
        String allCourseClassID = initDataBean.getCourseClassIDStr();
        SharedPreferences.Editor editor1 = sp.edit();
        Gson gson = new Gson();
        // The hot-word data is serialised only when present; otherwise the key keeps whatever
        // value prefs already held.
        if (baseData!=null && baseData != null) {
            String hotStr = gson.toJson(baseData);
            editor1.putString("key_faq_hot_words", hotStr);
        }

        // All of these read static state at call time, for example Network.baseUrl as set by
        // system 624 and the subject from initSystemUrlData.
        editor1.putString("fsUrl", Network.baseUrl);
        editor1.putString("subjectId", UserInfoConstants.subjectId);//科目id
        // The level comes from getStudyLevel, which maps CurrentUser.StudyLevel or the subject ID
        // to a number.
        editor1.putInt("levelID", getStudyLevel());
        editor1.putString("currentUserName", CurrentUser.UserName);
        editor1.putString("currentUserId", CurrentUser.UserID);
        editor1.putString("currentUserGradeName", CurrentUser.GradeName);
        editor1.putString("currentUserPhoto", CurrentUser.PhotoPath);
        editor1.putString("currentUserToken", CurrentUser.Token);
        editor1.putString("currentUserGradeId", CurrentUser.GradeID);
        editor1.putInt("currentUserType", CurrentUser.UserType);
        editor1.putString("currentUserSchoolId", CurrentUser.SchoolID);
        editor1.putString("currentUserGlobalGrade", CurrentUser.GlobalGrade);
        editor1.putString("currentUserGroupId", CurrentUser.GroupID);
        editor1.putString("currentUserGroupName", CurrentUser.GroupName);
        editor1.putString("currentUserSchoolName", CurrentUser.SchoolName);
        editor1.putString("klgUrl", HttpConnectionConstants.klgUrl);
        editor1.putString("publicUrl", HttpConnectionConstants.PublicLibUrl);
        editor1.putString("classLessonPlanUrl", HttpConnectionConstants.classLessonPlanUrl);
        editor1.putString("multimediaUrl", HttpConnectionConstants.multimediaUrl);
        editor1.putString("noteUrl", HttpConnectionConstants.noteUrl);
        editor1.putString("talkOnlineUrl", HttpConnectionConstants.talkOnlineUrl);
        editor1.putString("subjectId", UserInfoConstants.subjectId);

        // Same "|" rewrite as in initCoursewareData, but taken from the bean's stored ID string,
        // so both writers give the same format.
        editor1.putString("sp_all_course_class_ids", TextUtils.isEmpty(allCourseClassID) ? "" : allCourseClassID.replace(",", "|"));
        editor1.putString("sp_all_teacher_ids", initDataBean.getTeachIDStr());
        editor1.putString("sp_all_teacher_names", initDataBean.getTeacherNameStr());

        editor1.putString("currentUserTerm", UserInfoConstants.term);
        editor1.putString("sp_ai_cache_data", currentUserName + CurrentUser.UserID);
        // The whole InitBean is cached as JSON alongside a key made of the user name and user ID.
        editor1.putString("sp_ai_cache_data_json", gson.toJson(initDataBean));
        editor1.putBoolean("sp_tools_relative_teaching_is_open", true);

        editor1.putInt("force_update_code", 23);
        editor1.apply();


        String j21Url = initDataBean.getJ21Url();
        String u11Url = initDataBean.getU11Url();
        Log.e("eeee","j21Url:"+j21Url);
        Log.e("eeee","u11Url:"+u11Url);

        ImgIdentifyBean bean = new ImgIdentifyBean();
        // If either address is null, recognition gets a null bean; an empty string still counts as
        // present and goes into the bean.
        if (j21Url == null || u11Url == null) {
            PictureRecognitionHelper.init(context,null);

        }else {
            // The bean carries both addresses, the current school ID and the fixed system ID
            // "Android_college".
            bean.setU11Url(u11Url);
            bean.setJ21Url(j21Url);
            bean.setSchoolID(CurrentUser.SchoolID);
            bean.setSystemID("Android_college");
            PictureRecognitionHelper.init(context,bean);

        }
    }

    /**
     * Saves the recognition parameters to the "sp_exame_name" prefs file: JSON of the bean, or an
     * empty string when the bean is null, so the key always exists afterwards.
     */
    public static void init(Context context,ImgIdentifyBean bean){
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_exame_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (bean == null) {
            editor.putString("sp_img_identify_params", "");
        }else {
            Gson gson = new Gson();
            editor.putString("sp_img_identify_params", gson.toJson(bean));
        }
        editor.apply();
    }

    /**
     * Maps the user's study level to a number, falling back to the subject when no level is set.
     */
    private static int getStudyLevel() {
        if (TextUtils.isEmpty(CurrentUser.StudyLevel)) {
            // With no level, any subject containing "S1" or "s1" gives 1 and every other subject
            // gives 13, for example "S2-English" gives 13.
            if (UserInfoConstants.subjectId.contains("S1") || UserInfoConstants.subjectId.contains("s1")) {
                return 1;
            } else {
                return 13;
            }
        } else {
            // The match is exact and case-sensitive: "B" gives 7, "C" gives 10, and "D", "E" or
            // "F" give 13.
            switch (CurrentUser.StudyLevel) {
                case "B":
                    return 7;
                case "C":
                    return 10;
                case "D":
                case "E":
                case "F":
                    return 13;
                // Any other non-empty level, such as "A" or a lowercase "b", gives 1.
                default:
                    return 1;
            }
        }
    }
}
