/*
 * The scores are doubles and read-only. recordUrl and recognitionType have setters, so the caller
 * sets them after the result is read; they do not come with the scores. details holds one
 * ResultDetails per sentence or word.
 */
package com.ralrato.xiansheng.entity;

import java.util.List;

/**
 * 评测引擎返回的 result：总分、准确度、完整度、韵律（对象或数值）和逐句详情
 */
public class SoundResult {
    private List<ResultDetails> details;
    private double overall;
    private double accuracy;
    private double integrity;
    /**
     * An Object like ResultDetails.fluency, so its runtime type is checked before use.
     */
    private Object rhythm;
    private String recordUrl;
    private int recognitionType;

    public List<ResultDetails> getDetails() {
        return details;
    }

    public double getOverall() {
        return overall;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public double getIntegrity() {
        return integrity;
    }

    public Object getRhythm() {
        return rhythm;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public int getRecognitionType() {
        return recognitionType;
    }

    public void setRecognitionType(int recognitionType) {
        this.recognitionType = recognitionType;
    }
}
