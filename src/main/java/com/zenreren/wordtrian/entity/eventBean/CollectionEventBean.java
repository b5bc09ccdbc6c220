/*
 * This event is filled through setters alone and has no getters in this class. None of its fields
 * is required by a constructor, so a field the poster skips keeps its default value.
 */
package com.zenreren.wordtrian.entity.eventBean;

/**
 * Posted on EventBus when a word is collected (type 0) or uncollected (type 1).
 */
public class CollectionEventBean {

    private String meaning;
    private String wordName;
    private String wordID;
    /**
     * collectType is a raw int. The values in use are 0 and 1, and nothing here rejects others; a
     * new event starts at 0, the collected type.
     */
    private int collectType;
    private boolean needRequestApi;

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public void setWordID(String wordID) {
        this.wordID = wordID;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public void setNeedRequestApi(boolean needRequestApi) {
        this.needRequestApi = needRequestApi;
    }
}
