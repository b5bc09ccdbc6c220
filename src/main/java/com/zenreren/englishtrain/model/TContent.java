package com.zenreren.englishtrain.model;

import java.util.List;

/**
 * One small question (a stem and its options) of a reading resource, shown on its own page.
 */
public class TContent {

    private String quesBody;
    private List<String> options;
    private String answer;

    public String getQuesBody() {
        return quesBody;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }
}
