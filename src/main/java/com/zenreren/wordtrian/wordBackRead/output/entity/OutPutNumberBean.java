package com.zenreren.wordtrian.wordBackRead.output.entity;

/**
 * One choice in the export-count grid: type 0 is a fixed count, type 1 the field the learner types into.
 */
public class OutPutNumberBean {

    private final int type;
    private int number;

    public OutPutNumberBean(int type, int number) {
        this.type = type;
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
