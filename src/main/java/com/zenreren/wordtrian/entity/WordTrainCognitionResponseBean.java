package com.zenreren.wordtrian.entity;

/**
 * Answer of CogniAndEstimate (a learner's cognition scores).
 */
public class WordTrainCognitionResponseBean {
}
