/*
 * Maps one word of the training list onto read-only fields. SerializedName ties each field to its
 * capitalised JSON key, so renaming a field in Java does not change the key it reads.
 */
package com.zenreren.wordtrian.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One word of a plan's training list (GetTrainWordDetail, TrainCollectWord, GetLearnDetail).
 */
public class TrainWordResponseBean {

    @SerializedName("WordID")
    private String wordID;
    @SerializedName("Word")
    private String word;
    @SerializedName("CxSPmean")
    private String cxSPmean;
    @SerializedName("Options")
    private List<String> options;
    /**
     * IsCollected and IsMaster arrive as ints, not booleans. A key absent from the JSON leaves its
     * field at 0.
     */
    @SerializedName("IsCollected")
    private int isCollected;
    @SerializedName("IsMaster")
    private int isMaster;

    public String getWordID() {
        return wordID;
    }

    public String getWord() {
        return word;
    }

    public String getCxSPmean() {
        return cxSPmean;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public int getIsMaster() {
        return isMaster;
    }
}
