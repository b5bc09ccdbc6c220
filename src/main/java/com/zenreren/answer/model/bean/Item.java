/*
 * Plain mutable holder with one private field per value and a getter and setter for each, keeping
 * no rules of its own. Text fields start as empty strings rather than null, the two lists start
 * null, and the numbers and flags start at zero and false. The list setters store the given list
 * itself, so a later change to that list shows here.
 */
package com.zenreren.answer.model.bean;

import java.util.List;

/**
 * One answer entry of an answer area: the student's answer (text, photo, audio), its score and state.
 */
public class Item {
    /**
     * Read by PaperDataUtils.rebuildSortIndexListData when it builds a missing sort list for a
     * question.
     */
    private String sortIndex = "";
    private String itemSortIndex = "";
    private String itemAnswer = "";
    private String stuAnswer = "";
    private String imagePath = "";
    private String audioPath = "";
    private String audioLocalPath = "";
    private String scanImagePath = "";
    private String imgRecognitionTxt = "";
    private boolean selected;
    private boolean isAnswer;
    private int writtingAnswerType;
    /**
     * Also copied there, as the state of the generated SortIndex entry.
     */
    private int state;
    /**
     * Kept as float; callers holding a double need an explicit narrowing cast.
     */
    private float evalScore;
    /**
     * Null until set, unlike the string fields, so callers must check it before iterating.
     */
    private List<String> imagePathList;
    /**
     * Null until set as well.
     */
    private List<ItemAsk> itemAskList;

    public String getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(String sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getItemSortIndex() {
        return itemSortIndex;
    }

    public void setItemSortIndex(String itemSortIndex) {
        this.itemSortIndex = itemSortIndex;
    }

    public String getItemAnswer() {
        return itemAnswer;
    }

    public void setItemAnswer(String itemAnswer) {
        this.itemAnswer = itemAnswer;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioLocalPath() {
        return audioLocalPath;
    }

    public void setAudioLocalPath(String audioLocalPath) {
        this.audioLocalPath = audioLocalPath;
    }

    public String getScanImagePath() {
        return scanImagePath;
    }

    public void setScanImagePath(String scanImagePath) {
        this.scanImagePath = scanImagePath;
    }

    public String getImgRecognitionTxt() {
        return imgRecognitionTxt;
    }

    public void setImgRecognitionTxt(String imgRecognitionTxt) {
        this.imgRecognitionTxt = imgRecognitionTxt;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The field isAnswer is exposed as isAnswer()/setAnswer, so bean introspection sees a property
     * named answer, not isAnswer.
     */
    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }

    public int getWrittingAnswerType() {
        return writtingAnswerType;
    }

    public void setWrittingAnswerType(int writtingAnswerType) {
        this.writtingAnswerType = writtingAnswerType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getEvalScore() {
        return evalScore;
    }

    public void setEvalScore(float evalScore) {
        this.evalScore = evalScore;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this item.
     */
    public List<String> getImagePathList() {
        return imagePathList;
    }

    public void setImagePathList(List<String> imagePathList) {
        this.imagePathList = imagePathList;
    }

    public List<ItemAsk> getItemAskList() {
        return itemAskList;
    }

    public void setItemAskList(List<ItemAsk> itemAskList) {
        this.itemAskList = itemAskList;
    }
}
