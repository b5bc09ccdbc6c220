/*
 * Mutable holder for the overall result of one evaluation: a per-word list next to integer scores
 * and counts, carried by LgEvaluateObj as its result. Nothing here computes or checks values. The
 * integer fields start at 0, and the word list stays null until setWords is called.
 */
package com.ralrato.entity;

import java.util.List;

/**
 * 评测总结果：发音、完整度、流利度、韵律、语速和停顿次数
 */
public class EvaluateResult {
    /**
     * Uses the same element type as LgEvaluateObj's sentence list.
     */
    private List<EvaluateWord> words;
    private int pauseTimes;
    private int speedAvg;
    private int fluency;
    private int integrity;
    private int pronunciation;
    private int rhythm;

    public List<EvaluateWord> getWords() {
        return words;
    }

    public void setWords(List<EvaluateWord> words) {
        this.words = words;
    }

    public int getPauseTimes() {
        return pauseTimes;
    }

    public void setPauseTimes(int pauseTimes) {
        this.pauseTimes = pauseTimes;
    }

    public int getSpeedAvg() {
        return speedAvg;
    }

    public void setSpeedAvg(int speedAvg) {
        this.speedAvg = speedAvg;
    }

    public int getFluency() {
        return fluency;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
    }

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public int getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(int pronunciation) {
        this.pronunciation = pronunciation;
    }

    public int getRhythm() {
        return rhythm;
    }

    public void setRhythm(int rhythm) {
        this.rhythm = rhythm;
    }
}
