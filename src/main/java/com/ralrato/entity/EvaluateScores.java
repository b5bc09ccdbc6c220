/*
 * An integer score and type pair, attached to an EvaluateWord through its scores field; both stay
 * 0 until set.
 */
package com.ralrato.entity;

/**
 * 单词得分与类型（dp_type）
 */
public class EvaluateScores {
    private int overall;
    private int type;

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
