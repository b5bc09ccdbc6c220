package com.zenreren.wordtrian.entity;

/**
 * Body of CheckAnswerWrite (a written answer to check).
 */
public class TrainCheckAnswerRequestBean {
}
