/*
 * Read-only entry of a result's details list; snt_details holds one SentenceDetails per word.
 */
package com.ralrato.xiansheng.entity;

import java.util.List;

/**
 * result.details 中的一项：一句（或一个词）的文本、得分、流利度（对象或数值）和逐词详情
 */
public class ResultDetails {
    private String text;
    private float score;
    /**
     * Declared as Object so that either JSON shape fits; readers check its runtime type before
     * using it.
     */
    private Object fluency;
    private List<SentenceDetails> snt_details;

    public String getText() {
        return text;
    }

    public float getScore() {
        return score;
    }

    public Object getFluency() {
        return fluency;
    }

    public List<SentenceDetails> getSnt_details() {
        return snt_details;
    }
}
