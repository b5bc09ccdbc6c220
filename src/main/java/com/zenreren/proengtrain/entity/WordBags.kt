package com.zenreren.proengtrain.entity

/**
 * The word part of a training bag.
 */
data class WordBags(
    val wordMaxNum: Int,
    val wordTrainTime: Int,
    val wordContent: String,
    val words: List<Any>
)
