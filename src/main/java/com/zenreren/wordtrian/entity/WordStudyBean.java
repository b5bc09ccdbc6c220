/*
 * A mutable record that the training screens fill in and change as the learner answers.
 * WordStudySubmitRequestBean sends it back as the items of TrainWordList. Its fields carry no
 * SerializedName, so under Gson they are written under their Java names, unlike the capitalised
 * keys of TrainWordResponseBean.
 */
package com.zenreren.wordtrian.entity;

import java.util.List;

/**
 * One word as the training screens use it: its text, meaning, sound, options, and the learner's answer state.
 */
public class WordStudyBean {

    /**
     * firstIndex and secondIndex place the word within the session. secondIndex is written by its
     * setter but has no getter in this class.
     */
    private int firstIndex;
    private int secondIndex;
    private String cxSPmean;
    /**
     * Like readScore, showMeaning has a setter and no getter, so code in this class only writes
     * it.
     */
    private String showMeaning;
    private String word;
    private String wordId;
    private String soundUrl;
    private String writeAnswer;
    private int trainType;
    /**
     * The option list is stored as given, and the getter hands out that same list.
     */
    private List<String> optionList;
    private long studyTime;
    private float readScore;
    /**
     * isPassed, isMaster, isAnswer and isCollected are int flags, not booleans, and each starts at
     * 0 on a new bean.
     */
    private int isPassed;
    private int isMaster;
    private int isAnswer;
    private int isCollected;

    public int getFirstIndex() {
        return firstIndex;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public void setSecondIndex(int secondIndex) {
        this.secondIndex = secondIndex;
    }

    public String getCxSPmean() {
        return cxSPmean;
    }

    public void setCxSPmean(String cxSPmean) {
        this.cxSPmean = cxSPmean;
    }

    public void setShowMeaning(String showMeaning) {
        this.showMeaning = showMeaning;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public String getWriteAnswer() {
        return writeAnswer;
    }

    public void setWriteAnswer(String writeAnswer) {
        this.writeAnswer = writeAnswer;
    }

    public int getTrainType() {
        return trainType;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public List<String> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<String> optionList) {
        this.optionList = optionList;
    }

    public long getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(long studyTime) {
        this.studyTime = studyTime;
    }

    public void setReadScore(float readScore) {
        this.readScore = readScore;
    }

    public int getIsPassed() {
        return isPassed;
    }

    public void setIsPassed(int isPassed) {
        this.isPassed = isPassed;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }
}
