package com.zenreren.dictionary;

/**
 * Where the dictionary finds its courseware and its service, set from the public library's address.
 */
public class DictionaryHelper {
    public static String coursewareUrl = "";
    public static String baseUrl = "";

    public static void setUp(String coursewareUrl, String baseUrl) {
        DictionaryHelper.coursewareUrl = coursewareUrl;
        DictionaryHelper.baseUrl = baseUrl;
    }
}
