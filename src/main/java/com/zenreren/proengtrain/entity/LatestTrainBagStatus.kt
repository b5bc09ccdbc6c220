package com.zenreren.proengtrain.entity

/**
 * The latest score of a bag whose subjective answers were waiting for review.
 */
class LatestTrainBagStatus(
    val bagId: String = "",
    val bagScore: Float = 0f,
    val isReviewed: Boolean = false
)
