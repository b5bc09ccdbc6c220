package com.zenreren.englishtrain.ui.speech.audio.train.bean;

/**
 * One part score of a spoken sentence (e.g. 准确度) on a scale of 0 to 5.
 */
public class SentenceResultBean {

    private final String name;
    private final int score;

    public SentenceResultBean(String name, int score) {
        this.name = name;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }
}
