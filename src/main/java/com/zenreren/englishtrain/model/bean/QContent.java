package com.zenreren.englishtrain.model.bean;

/**
 * A question of a reading resource; quesArticle is its article as HTML.
 */
public class QContent {

    private String quesArticle;

    public String getQuesArticle() {
        return quesArticle;
    }
}
