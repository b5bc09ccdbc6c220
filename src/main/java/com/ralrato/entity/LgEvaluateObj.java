/*
 * Top-level container for one evaluation. Both fields are null until their setters run, and
 * nothing links the sentence list to the words inside result.
 */
package com.ralrato.entity;

import java.util.List;

/**
 * 一次语音评测的结果：总评分项和逐个单词/句子的得分
 */
public class LgEvaluateObj {
    private EvaluateResult result;
    private List<EvaluateWord> sentenceResultList;

    public EvaluateResult getResult() {
        return result;
    }

    public void setResult(EvaluateResult result) {
        this.result = result;
    }

    public List<EvaluateWord> getSentenceResultList() {
        return sentenceResultList;
    }

    public void setSentenceResultList(List<EvaluateWord> sentenceResultList) {
        this.sentenceResultList = sentenceResultList;
    }
}
