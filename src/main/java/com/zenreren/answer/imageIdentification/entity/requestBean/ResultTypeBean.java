/*
 * Plain holder of two int settings with getters and setters.
 */
package com.zenreren.answer.imageIdentification.entity.requestBean;

/**
 * Which recognition engines answer (0 = the default of each).
 */
public class ResultTypeBean {
    private int hanvonType;
    /**
     * Both fields start at 0 until set, so an unset bean asks for each engine's default.
     */
    private int microType;

    public int getHanvonType() {
        return hanvonType;
    }

    public void setHanvonType(int hanvonType) {
        this.hanvonType = hanvonType;
    }

    public int getMicroType() {
        return microType;
    }

    public void setMicroType(int microType) {
        this.microType = microType;
    }
}
