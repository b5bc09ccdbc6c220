/*
 * Holds one word from the mobile export list with its ID and meaning; getCxSPmean returns empty
 * text for a null meaning and swaps each '|' for a full-width semicolon.
 */
package com.zenreren.wordtrian.entity;

public class OutPutWordBean {
    private String word = "";
    private String cxSPmean = "";
    private String wordID = "";
    private String abilityCode = "";

    public String getWord() {
        return word;
    }

    public String getCxSPmean() {
        if (cxSPmean == null) {
            return "";
        }
        return cxSPmean.replace("|", "；");
    }

    public String getWordID() {
        return wordID;
    }
}
