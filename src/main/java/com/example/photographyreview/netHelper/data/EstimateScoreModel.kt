/*
 * Holds the current and last Double estimate scores beside a Boolean show flag.
 */
package com.example.photographyreview.netHelper.data

data class EstimateScoreModel(
    val CurrEstimateScore: Double,
    val IsShowEstimateScore: Boolean,
    val LastEstimateScore: Double
)
