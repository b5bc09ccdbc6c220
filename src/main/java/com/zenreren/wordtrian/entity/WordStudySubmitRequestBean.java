/*
 * This bean has setters and no getters, so nothing in this class reads it back. SerializedName
 * gives each field a capitalised key, while the WordStudyBean items inside keep their own field
 * names.
 */
package com.zenreren.wordtrian.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of SubmitTrainWordDetail: a plan's training results, one WordStudyBean a word.
 */
public class WordStudySubmitRequestBean {

    @SerializedName("PlanID")
    private String planID;
    @SerializedName("UserID")
    private String userID;
    @SerializedName("SchoolID")
    private String schoolID;
    @SerializedName("TrainWordList")
    private List<WordStudyBean> trainWordList;

    public void setPlanID(String planID) {
        this.planID = planID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public void setTrainWordList(List<WordStudyBean> trainWordList) {
        this.trainWordList = trainWordList;
    }
}
