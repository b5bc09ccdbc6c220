/*
 * Mutable entry used in both lists of an LgEvaluateObj, pairing a float score with an optional
 * EvaluateScores.
 */
package com.ralrato.entity;

/**
 * 单个单词（或句子）的评测得分
 */
public class EvaluateWord {
    private String word;
    private float score;
    /**
     * Null until setScores is called, so readers check it before use.
     */
    private EvaluateScores scores;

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

    public EvaluateScores getScores() {
        return scores;
    }

    public void setScores(EvaluateScores scores) {
        this.scores = scores;
    }
}
