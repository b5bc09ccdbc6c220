package com.zenreren.answer.model.entity

/**
 * @ClassName: IndexAndRoundInfoEntity
 * @Description: 用于记录当前题目的索引和当前轮数，属性可变
 */
data class IndexAndRoundInfoEntity(
    var index: Int, // 题目索引
    var totalCount: Int, // 题目总数
    var round: Int // 轮数
)
