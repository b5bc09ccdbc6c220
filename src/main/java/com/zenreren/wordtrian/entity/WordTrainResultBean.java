package com.zenreren.wordtrian.entity;

/**
 * Answer of SubmitTrainWordDetail (the result of a plan's training round).
 */
public class WordTrainResultBean {
}
