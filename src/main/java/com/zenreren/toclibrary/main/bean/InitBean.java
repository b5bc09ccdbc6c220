/*
 * Holds a flat set of configuration values: mostly String addresses, plus subject, term, teacher
 * and class identifier strings, a long timestamp, an exam-type object and three lists. Every field
 * has a plain getter and setter, and no method does anything beyond storing or returning a value,
 * except getU11Url, which turns null into an empty string. Nothing is validated, so whatever a
 * setter receives, including null or an empty string, is exactly what the matching getter later
 * returns. Fields without an initializer start as null (0 for saltTime), while a few address
 * fields start as empty strings.
 */
package com.zenreren.toclibrary.main.bean;

import com.example.memberVip.bean.MemberInfoBean;
import com.zenreren.cpbase.authentication.bean.CourseClassBean;

import java.util.List;

/**
 * No constructor is declared, so new InitBean() leaves every field at its declared default until
 * the setters fill it in.
 */
public class InitBean {
    /**
     * Null until setVipList is called; the getter hands back the stored list reference itself, so
     * changes a caller makes to that list are seen by every other holder of this bean.
     */
    private List<MemberInfoBean> vipList;
    private String j21Url;
    private String system661Url;
    private String noteUrl;
    private String homeWorkUrl;
    private String homeWorkWebUrl;
    private String dignoseUrl;
    private String beikeUrl;  //备课地址
    private String previewUrl;//预习页面
    private String previewWebUrl;  //预习页面(网页版)
    private String publicUrl;//共划公开课
    private String paperSearchUrl;//试题搜索地址
    private String klgUrl;//知识点管理地址
    private String wrongProblemUrl;//错题本地址
    private String multimediaUrl;//多媒体
    private String liveOnlineUrl;//直播
    private String talkOnlineUrl;
    private String markUrl;       //阅卷机
    private String bigDataUrl;//大数据模块
    private String classLessonPlanUrl;//教案
    private String homeWorkCommonUrl;//课堂作业
    private String subjectId;
    private String passTrainUrl;//过关训练
    private String wordTrainUrl;//英语单词dict
    private String englishUrl;//同步课
    private String oneOnoneUrl;
    private String gradeUrl;//成绩
    private String pushUrl;
    private String klgMediaUrl;
    private String term;
    /**
     * A primitive long, so an instance that never had setSaltTime called reads back as 0, and a
     * caller cannot tell an unset value from a real zero.
     */
    private long saltTime;  //Desc：盐值加密,时间戳
    private String aiTestUrl;   //人机学伴地址
    /**
     * Kept as one raw string; this class never parses or splits it, so any structure inside it is
     * left to the code that reads it.
     */
    private String aiTestConfigStr;   //人机学伴配置信息
    private String weikeUrl;
    private String overallScoreUrl;
    private String productFeedbackUrl;
    private String messageUrl;
    /**
     * Stored independently of examTypeBean below: setting one never updates the other, so the two
     * can disagree if only one is assigned.
     */
    private List<ExamTypeCodeFuncResponce>examTypeList;
    private String notificationUrl;
    private String sys_p31;//baseURL
    private String kaofuUrl;//网络考试
    private ExamTypeBean examTypeBean;//考试类型
    private String aiSelfTestUrl;   //人机学伴自助通地址
    /**
     * The accessor names keep the field's underscore literally (setSys_p31 and getSys_p31), so
     * code that finds properties by getter and setter names sees a property named after that exact
     * spelling.
     */
    public void setSys_p31(String sys_p31) {
        this.sys_p31 = sys_p31;
    }
    public String getKaofuUrl() {
        return kaofuUrl;
    }

    public void setKaofuUrl(String kaofuUrl) {
        this.kaofuUrl = kaofuUrl;
    }
    public String getSys_p31() {
        return sys_p31;
    }
    /**
     * Declared among the methods, which Java allows; the three ID and name strings that follow are
     * separate fields with no link to this list, so filling the list does not fill them or keep
     * them in step.
     */
    private List<CourseClassBean.CourseClassModel> courseClassStructList;
    private String courseClassIDStr;
    private String teachIDStr;
    private String teacherNameStr;
    /**
     * Returns the stored list reference, not a copy, and returns null if setCourseClassStructList
     * was never called.
     */
    public List<CourseClassBean.CourseClassModel> getCourseClassStructList() {
        return courseClassStructList;
    }
    public void setCourseClassStructList(List<CourseClassBean.CourseClassModel> courseClassStructList) {
        this.courseClassStructList = courseClassStructList;
    }

    public ExamTypeBean getExamTypeBean() {
        return examTypeBean;
    }

    public void setExamTypeBean(ExamTypeBean examTypeBean) {
        this.examTypeBean = examTypeBean;
    }

    public String getCourseClassIDStr() {
        return courseClassIDStr;
    }

    public void setCourseClassIDStr(String courseClassIDStr) {
        this.courseClassIDStr = courseClassIDStr;
    }

    public String getTeachIDStr() {
        return teachIDStr;
    }

    public void setTeachIDStr(String teachIDStr) {
        this.teachIDStr = teachIDStr;
    }

    public String getTeacherNameStr() {
        return teacherNameStr;
    }

    public void setTeacherNameStr(String teacherNameStr) {
        this.teacherNameStr = teacherNameStr;
    }
    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getPaperSearchUrl() {
        return paperSearchUrl;
    }

    public void setPaperSearchUrl(String paperSearchUrl) {
        this.paperSearchUrl = paperSearchUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getHomeWorkUrl() {
        return homeWorkUrl;
    }

    public void setHomeWorkUrl(String homeWorkUrl) {
        this.homeWorkUrl = homeWorkUrl;
    }

    public String getHomeWorkCommonUrl() {
        return homeWorkCommonUrl;
    }

    public void setHomeWorkCommonUrl(String homeWorkCommonUrl) {
        this.homeWorkCommonUrl = homeWorkCommonUrl;
    }


    public String getBeikeUrl() {
        return beikeUrl;
    }

    public void setBeikeUrl(String beikeUrl) {
        this.beikeUrl = beikeUrl;
    }

    public String getNoteUrl() {
        return noteUrl;
    }

    public void setNoteUrl(String noteUrl) {
        this.noteUrl = noteUrl;
    }

    public String getBigDataUrl() {
        return bigDataUrl;
    }

    public void setBigDataUrl(String bigDataUrl) {
        this.bigDataUrl = bigDataUrl;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }

    public String getKlgUrl() {
        return klgUrl;
    }

    public void setKlgUrl(String klgUrl) {
        this.klgUrl = klgUrl;
    }

    public String getWrongProblemUrl() {
        return wrongProblemUrl;
    }

    public void setWrongProblemUrl(String wrongProblemUrl) {
        this.wrongProblemUrl = wrongProblemUrl;
    }

    public String getDignoseUrl() {
        return dignoseUrl;
    }

    public void setDignoseUrl(String dignoseUrl) {
        this.dignoseUrl = dignoseUrl;
    }

    public String getMultimediaUrl() {
        return multimediaUrl;
    }

    public void setMultimediaUrl(String multimediaUrl) {
        this.multimediaUrl = multimediaUrl;
    }

    public String getClassLessonPlanUrl() {
        return classLessonPlanUrl;
    }

    public void setClassLessonPlanUrl(String classLessonPlanUrl) {
        this.classLessonPlanUrl = classLessonPlanUrl;
    }

    public String getLiveOnlineUrl() {
        return liveOnlineUrl;
    }

    public void setLiveOnlineUrl(String liveOnlineUrl) {
        this.liveOnlineUrl = liveOnlineUrl;
    }

    public String getPassTrainUrl() {
        return passTrainUrl;
    }

    public void setPassTrainUrl(String passTrainUrl) {
        this.passTrainUrl = passTrainUrl;
    }

    public String getWordTrainUrl() {
        return wordTrainUrl;
    }

    public void setWordTrainUrl(String wordTrainUrl) {
        this.wordTrainUrl = wordTrainUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }
    public String getNotificationUrl() {
        return notificationUrl;
    }

    public void setNotificationUrl(String notificationUrl) {
        this.notificationUrl = notificationUrl;
    }

    public String getEnglishUrl() {
        return englishUrl;
    }

    public void setEnglishUrl(String englishUrl) {
        this.englishUrl = englishUrl;
    }

    public String getOneOnoneUrl() {
        return oneOnoneUrl;
    }

    public void setOneOnoneUrl(String oneOnoneUrl) {
        this.oneOnoneUrl = oneOnoneUrl;
    }

    public String getGradeUrl() {
        return gradeUrl;
    }

    public void setGradeUrl(String gradeUrl) {
        this.gradeUrl = gradeUrl;
    }

    public String getKlgMediaUrl() {
        return klgMediaUrl;
    }

    public void setKlgMediaUrl(String klgMediaUrl) {
        this.klgMediaUrl = klgMediaUrl;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * Returns 0 when no timestamp was ever assigned; see the field note.
     */
    public long getSaltTime() {
        return saltTime;
    }

    public void setSaltTime(long saltTime) {
        this.saltTime = saltTime;
    }

    public String getAiTestUrl() {
        return aiTestUrl;
    }

    public void setAiTestUrl(String aiTestUrl) {
        this.aiTestUrl = aiTestUrl;
    }

    public String getAiTestConfigStr() {
        return aiTestConfigStr;
    }

    public void setAiTestConfigStr(String aiTestConfigStr) {
        this.aiTestConfigStr = aiTestConfigStr;
    }

    public String getWeikeUrl() {
        return weikeUrl;
    }

    public void setWeikeUrl(String weikeUrl) {
        this.weikeUrl = weikeUrl;
    }

    public String getTalkOnlineUrl() {
        return talkOnlineUrl;
    }

    public void setTalkOnlineUrl(String talkOnlineUrl) {
        this.talkOnlineUrl = talkOnlineUrl;
    }

    public String getOverallScoreUrl() {
        return overallScoreUrl;
    }

    public void setOverallScoreUrl(String overallScoreUrl) {
        this.overallScoreUrl = overallScoreUrl;
    }

    public String getProductFeedbackUrl() {
        return productFeedbackUrl;
    }

    public void setProductFeedbackUrl(String productFeedbackUrl) {
        this.productFeedbackUrl = productFeedbackUrl;
    }

    public String getSystem661Url() {
        return system661Url;
    }

    public void setSystem661Url(String system661Url) {
        this.system661Url = system661Url;
    }

    /**
     * Returns the same list object that was passed to setExamTypeList, or null if none was.
     */
    public List<ExamTypeCodeFuncResponce> getExamTypeList() {
        return examTypeList;
    }

    public void setExamTypeList(List<ExamTypeCodeFuncResponce> examTypeList) {
        this.examTypeList = examTypeList;
    }

    public String getMarkUrl() {
        return markUrl;
    }

    public void setMarkUrl(String markUrl) {
        this.markUrl = markUrl;
    }

    public void setPreviewWebUrl(String previewWebUrl) {
        this.previewWebUrl = previewWebUrl;
    }

    public String getPreviewWebUrl() {
        return previewWebUrl;
    }

    public String getHomeWorkWebUrl() {
        return homeWorkWebUrl;
    }

    public void setHomeWorkWebUrl(String homeWorkWebUrl) {
        this.homeWorkWebUrl = homeWorkWebUrl;
    }

    public String getAiSelfTestUrl() {
        return aiSelfTestUrl;
    }

    public void setAiSelfTestUrl(String aiSelfTestUrl) {
        this.aiSelfTestUrl = aiSelfTestUrl;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    /**
     * The only getter here that replaces null: an unset u11Url, or one explicitly set to null,
     * comes back as "", so callers can use the result without a null check. For example, new
     * InitBean().getU11Url() gives "" while new InitBean().getJ21Url() gives null.
     */
    public String getU11Url() {
        return u11Url== null ? "" : u11Url;
    }

    /**
     * Accepts null without complaint; because the getter maps null to "", a stored null and a
     * stored "" cannot be told apart from outside.
     */
    public void setU11Url(String u11Url) {
        this.u11Url = u11Url;
    }

    /**
     * Left uninitialized on purpose as far as the getter is concerned, since getU11Url supplies ""
     * in its place.
     */
    private String u11Url;
    public String getJ21Url() {
        return j21Url;
    }

    public void setJ21Url(String j21Url) {
        this.j21Url = j21Url;
    }
    /**
     * Starts as "" rather than null, so getP47Url returns "" on a fresh instance; unlike
     * getU11Url, though, a later setP47Url(null) makes the getter return null.
     */
    private String p47Url="";
    public String getP47Url() {
        return p47Url;
    }

    /**
     * Stores the argument as is, so passing null replaces the "" default with null.
     */
    public void setP47Url(String p47Url) {
        this.p47Url = p47Url;
    }

    public List<MemberInfoBean> getVipList() {
        return vipList;
    }

    public void setVipList(List<MemberInfoBean> vipList) {
        this.vipList = vipList;
    }
    /**
     * These four start as "" and behave like p47Url: empty until set, and null only if a setter is
     * given null, since their getters apply no null check.
     */
    private String p10Url="";
    private String p12Url="";
    private String p14Url="";
    private String p17Url="";
    public String getP10Url() {
        return p10Url;
    }

    public void setP10Url(String p10Url) {
        this.p10Url = p10Url;
    }

    public String getP12Url() {
        return p12Url;
    }

    public void setP12Url(String p12Url) {
        this.p12Url = p12Url;
    }

    public String getP14Url() {
        return p14Url;
    }

    public void setP14Url(String p14Url) {
        this.p14Url = p14Url;
    }

    public String getP17Url() {
        return p17Url;
    }

    public void setP17Url(String p17Url) {
        this.p17Url = p17Url;
    }
    /**
     * Starts as "" like the p-numbered fields, so getSpeechUrl is non-null on a fresh instance but
     * can return null after setSpeechUrl(null).
     */
    private String speechUrl="";
    public String getSpeechUrl() {
        return speechUrl;
    }

    public void setSpeechUrl(String speechUrl) {
        this.speechUrl = speechUrl;
    }
}
