package com.zenreren.englishtrain.model.bean;

/**
 * A vocabulary word found in an article: its code, the text matched, and the tagged text that replaces it.
 */
public class ReadContentMatchBean {

    private String code;
    private String content;
    private String matchcontent;
    private String updateContent;

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMatchcontent() {
        return matchcontent;
    }

    public void setMatchcontent(String matchcontent) {
        this.matchcontent = matchcontent;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
