package com.zenreren.englishtrain.model.sources;

/**
 * A vocabulary word of a resource: its text and knowledge code.
 */
public class Vocabulary {

    private String cwName;
    private String cwCode;

    public String getCwName() {
        return cwName;
    }

    public void setCwName(String cwName) {
        this.cwName = cwName;
    }

    public String getCwCode() {
        return cwCode;
    }
}
