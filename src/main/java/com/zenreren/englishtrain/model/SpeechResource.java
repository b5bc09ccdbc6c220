package com.zenreren.englishtrain.model;

import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;

import java.util.List;

/**
 * A speaking-training resource of a folder: its name and the sentences to dub.
 */
public class SpeechResource {

    private String resName;
    private List<AudioTrainBean> sentences;

    public String getResName() {
        return resName;
    }

    public List<AudioTrainBean> getSentences() {
        return sentences;
    }
}
