/*
 * Read-only word entry. dp_type is a plain integer that this class does not interpret.
 */
package com.ralrato.xiansheng.entity;

/**
 * snt_details 中的一个词：文本、得分和类型
 */
public class SentenceDetails {
    private String word;
    private float score;
    private int dp_type;

    public String getWord() {
        return word;
    }

    public float getScore() {
        return score;
    }

    public int getDp_type() {
        return dp_type;
    }
}
