/*
 * Plain holder of one string with a getter and a setter; result is null until set.
 */
package com.zenreren.answer.imageIdentification.entity.resultBean;

/**
 * The text one engine read.
 */
public class IdentifyDetailBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
