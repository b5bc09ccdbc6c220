package com.zenreren.answer.helper

/**
 * Data class, so two events with equal message, round, index and totalCount compare equal and hash
 * alike.
 */
data class FzLearnEvent(
    val message: String,  // 发送的信息
    val round: Int, // 轮数（也就是循环做题多少轮）
    val index: Int, // 每张卡片里的索引
    val totalCount: Int // 每张卡片总共的道数
)
