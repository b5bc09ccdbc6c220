package com.zenreren.wordtrian.entity;

/**
 * Body of SubmitTrainWordDetail (a plan's training results).
 */
public class WordStudySubmitRequestBean {
}
