/*
 * Holds the base address of every sub-system as a mutable static string shared by the whole
 * process. Each field starts at the same placeholder and is overwritten in place once the server
 * lists are read. Code that reads a field before then gets the placeholder. Reads and writes go
 * straight through the fields, with no synchronisation and no change notice.
 */
package com.zenreren.publiclib.constants;

/**
 * Addresses of the sub-systems. They hold a placeholder until the server lists read at sign-in
 * (InitDataHelper and the presenters) fill them in.
 */
public class HttpConnectionConstants {
    /** The placeholder every address starts from; callers compare against it to see an unset one. */
    private static final String DEFAULT_URL = "http://192.168.3.158:8111/";

    /**
     * The fields are public and not final, so a later sign-in can write them again. A caller that
     * copied a string earlier keeps the old value.
     */
    public static String ListenTrainUrl = DEFAULT_URL;
    public static String P10Url = DEFAULT_URL;
    public static String P41Url = DEFAULT_URL;
    public static String P47Url = DEFAULT_URL;
    public static String PublicLibUrl = DEFAULT_URL;
    public static String aiTestSelfUrl = DEFAULT_URL;
    public static String aiTestUrl = DEFAULT_URL;
    public static String classLessonPlanUrl = DEFAULT_URL;
    public static String diagnoseURL = DEFAULT_URL;
    public static String gradeUrl = DEFAULT_URL;
    public static String homeWorkUrl = DEFAULT_URL;
    public static String homeWorkWebUrl = DEFAULT_URL;
    public static String klgUrl = DEFAULT_URL;
    public static String liveOnlineUrl = DEFAULT_URL;
    public static String markUrl = DEFAULT_URL;
    public static String messageUrl = DEFAULT_URL;
    public static String multimediaUrl = DEFAULT_URL;
    public static String multimediaWebApiUrl = DEFAULT_URL;
    public static String noteUrl = DEFAULT_URL;
    public static String notificationUrl = DEFAULT_URL;
    public static String overallScoreUrl = DEFAULT_URL;
    public static String p31Url = DEFAULT_URL;
    public static String passTrainUrl = DEFAULT_URL;
    public static String previewUrl = DEFAULT_URL;
    public static String previewWebUrl = DEFAULT_URL;
    public static String productFeedbackUrl = DEFAULT_URL;
    public static String pushUrl = DEFAULT_URL;
    public static String selfStudyUrl = DEFAULT_URL;
    public static String system661Url = DEFAULT_URL;
    public static String talkOnlineUrl = DEFAULT_URL;
    public static String taskCommonUrl = DEFAULT_URL;
    public static String teachPlanEvaluationUrl = DEFAULT_URL;
    public static String vipUrl = DEFAULT_URL;
    public static String weikeUrl = DEFAULT_URL;
    public static String wordTrainUrl = DEFAULT_URL;
    /**
     * This is the base that the word-review screens pass to Network. AdjustTrainActivity reads it
     * at each confirm, so it sees whatever value is set at that moment.
     */
    public static String wrongProblemUrl = DEFAULT_URL;
}
