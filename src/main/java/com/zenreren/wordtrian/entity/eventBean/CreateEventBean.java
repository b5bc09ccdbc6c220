package com.zenreren.wordtrian.entity.eventBean;

/**
 * Posted on EventBus when the learner picks an exam target in a create list; carries its index.
 */
public class CreateEventBean {

    private final int choiceIndex;

    public CreateEventBean(int choiceIndex) {
        this.choiceIndex = choiceIndex;
    }

    public int getChoiceIndex() {
        return choiceIndex;
    }
}
