package com.zenreren.englishtrain.model;

/**
 * A folder of speaking-training resources: its name, level, number of resources and last update.
 */
public class ResourceFolder {

    private String folderName;
    private int levelID;
    private int resCount;
    private String updateTime;

    public String getFolderName() {
        return folderName;
    }

    public int getLevelID() {
        return levelID;
    }

    public int getResCount() {
        return resCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
