/*
 * Mutable pair of a word and a float score. Unlike SentenceDetails it carries no type, and both
 * fields stay null or 0 until set.
 */
package com.ralrato.xiansheng.entity;

/**
 * 实时评测 result.realtime_details 中的一个词
 */
public class RealTimeEvalResultWordDetails {
    private String word;
    private float score;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
