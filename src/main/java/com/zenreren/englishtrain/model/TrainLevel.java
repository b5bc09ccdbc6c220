package com.zenreren.englishtrain.model;

/**
 * A speaking-training level (id and name) the folders can be filtered by.
 */
public class TrainLevel {

    private int levelID;
    private String levelName;

    public int getLevelID() {
        return levelID;
    }

    public String getLevelName() {
        return levelName;
    }
}
