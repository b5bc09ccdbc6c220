/*
 * Holds one session's words in three lists, one per level, together with the point where the
 * previous session stopped. The three lists can be replaced through setters, but lastTrainIndex
 * and lastTrainLevel have no setters in this class.
 */
package com.zenreren.wordtrian.entity;

import java.util.List;

/**
 * The words of one training session, split by level (know, understand, application), and where the last session stopped.
 */
public class TrainDetailBean {

    private List<WordStudyBean> knowTrainList;
    private List<WordStudyBean> underStandTrainList;
    private List<WordStudyBean> applicationTrainList;
    private int lastTrainIndex;
    private int lastTrainLevel;

    /**
     * The getters return the stored list itself, not a copy, so any change a caller makes to it
     * shows up in this bean.
     */
    public List<WordStudyBean> getKnowTrainList() {
        return knowTrainList;
    }

    public void setKnowTrainList(List<WordStudyBean> knowTrainList) {
        this.knowTrainList = knowTrainList;
    }

    public List<WordStudyBean> getUnderStandTrainList() {
        return underStandTrainList;
    }

    public void setUnderStandTrainList(List<WordStudyBean> underStandTrainList) {
        this.underStandTrainList = underStandTrainList;
    }

    public List<WordStudyBean> getApplicationTrainList() {
        return applicationTrainList;
    }

    public void setApplicationTrainList(List<WordStudyBean> applicationTrainList) {
        this.applicationTrainList = applicationTrainList;
    }

    public int getLastTrainIndex() {
        return lastTrainIndex;
    }

    public int getLastTrainLevel() {
        return lastTrainLevel;
    }
}
