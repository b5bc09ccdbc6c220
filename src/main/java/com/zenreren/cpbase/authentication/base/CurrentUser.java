/*
 * Shared static state with no synchronization: empty strings and UserType 2 until a sign-in
 * overwrites them; logOut clears only Token, so the other fields keep the last user's values.
 */
package com.zenreren.cpbase.authentication.base;

/**
 * The signed-in user, filled by LoginOperate from the sign-in answer.
 */
public class CurrentUser {
    public static String UserID = "";
    public static String UserName = "";
    public static String Token = "";
    public static String SchoolID = "";
    public static String SchoolName = "";
    public static String GlobalGrade = "";
    public static String GlobalID = "";
    public static String GradeID = "";
    public static String GradeName = "";
    public static String GroupID = "";
    public static String GroupName = "";
    public static String PhotoPath = "";
    public static String ProvinceID = "";
    public static String CityID = "";
    public static String StudyLevel = "";
    /** 1 teacher, 2 student */
    public static int UserType = 2;
    /**
     * keepUser sets neither this nor GlobalID, so both keep earlier values.
     */
    public static boolean isEnglish = true;
}
