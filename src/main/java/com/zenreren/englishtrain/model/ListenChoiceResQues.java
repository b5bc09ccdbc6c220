package com.zenreren.englishtrain.model;

import com.zenreren.englishtrain.model.bean.QContent;

import java.util.List;

/**
 * A reading resource's questions (the first holds the article).
 */
public class ListenChoiceResQues {

    private List<QContent> qList;

    public List<QContent> getQList() {
        return qList;
    }
}
