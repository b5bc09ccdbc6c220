package com.zenreren.publiclib.constants;

/**
 * Session values shared by the modules: the subject (e.g. "S1-English"), the term, the login time
 * reported by the server, and whether the AI main screen is open.
 */
public class UserInfoConstants {
    public static String subjectId = "";
    public static String term = "";
    public static String loginTime = "";
    public static boolean aiMainActivityAlive = false;
}
