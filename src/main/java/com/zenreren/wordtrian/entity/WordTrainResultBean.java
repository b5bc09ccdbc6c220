package com.zenreren.wordtrian.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of SubmitTrainWordDetail: how many words the round trained and how many passed.
 */
public class WordTrainResultBean {

    @SerializedName("TrainNum")
    private int trainNum;
    @SerializedName("PassNum")
    private int passNum;

    public int getTrainNum() {
        return trainNum;
    }

    public int getPassNum() {
        return passNum;
    }
}
