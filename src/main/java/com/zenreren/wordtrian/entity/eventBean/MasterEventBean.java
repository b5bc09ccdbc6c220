/*
 * Has the same shape as CollectionEventBean, with masterType in place of collectType: setters
 * only, no getters and no constructor arguments.
 */
package com.zenreren.wordtrian.entity.eventBean;

/**
 * Posted on EventBus when a word is marked as mastered (type 0).
 */
public class MasterEventBean {

    private String meaning;
    private String wordName;
    private String wordID;
    /**
     * masterType is a plain int with no check. A new event starts at 0, the mastered type, until
     * it is set.
     */
    private int masterType;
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

    public void setMasterType(int masterType) {
        this.masterType = masterType;
    }

    public void setNeedRequestApi(boolean needRequestApi) {
        this.needRequestApi = needRequestApi;
    }
}
