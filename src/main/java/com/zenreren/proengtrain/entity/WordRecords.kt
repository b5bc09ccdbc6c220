package com.zenreren.proengtrain.entity

/**
 * The word-book changes since [mostRecentDate].
 */
data class WordRecords(
    val mostRecentDate: String?,
    val words: List<Word>?
)
