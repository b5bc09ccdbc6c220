package com.zenreren.wordtrian.entity;

/**
 * One word of a plan's training list (GetTrainWordDetail, TrainCollectWord, GetLearnDetail).
 */
public class TrainWordResponseBean {
}
