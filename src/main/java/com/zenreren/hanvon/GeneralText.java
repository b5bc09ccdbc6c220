package com.zenreren.hanvon;

/**
 * Answers of the Hanvon general text recognition.
 */
public class GeneralText {

    /**
     * One recognition answer: {"code":"0","result":"the text read"}; code "0" is success.
     * appendContend holds the text once the caller has taken it over.
     */
    public static class Result {
        public String code;
        public String result;
        public String appendContend;

        /** The text read, or null when the recognition failed. */
        public String get() {
            return "0".equals(code) ? result : null;
        }
    }
}
