package com.zenreren.wordtrian.entity.eventBean;

/**
 * Posted on EventBus when the learner confirms a changed daily amount on an adjust card.
 */
public class AdjustEventBean {
}
