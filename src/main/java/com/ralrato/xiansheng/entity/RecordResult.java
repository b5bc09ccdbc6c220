/*
 * Nested read-only classes that follow the JSON path result, then wrd_details, then char.
 */
package com.ralrato.xiansheng.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 长句识别（longsent.rec）的返回：result.wrd_details 中每项的 char 为识别出的词
 */
public class RecordResult {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<WrdDetails> wrd_details;

        public List<WrdDetails> getWrd_details() {
            return wrd_details;
        }
    }

    public static class WrdDetails {
        /**
         * Named charX with this annotation because char is a Java keyword and cannot be a field
         * name.
         */
        @SerializedName("char")
        private String charX;

        public String getCharX() {
            return charX;
        }
    }
}
