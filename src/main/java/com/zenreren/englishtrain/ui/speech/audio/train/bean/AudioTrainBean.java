package com.zenreren.englishtrain.ui.speech.audio.train.bean;

import java.util.List;

/**
 * A sentence to dub: its text and the words it is scored by.
 */
public class AudioTrainBean {

    private String trainContent;
    private List<String> wordList;

    public String getTrainContent() {
        return trainContent;
    }

    public List<String> getWordList() {
        return wordList;
    }
}
