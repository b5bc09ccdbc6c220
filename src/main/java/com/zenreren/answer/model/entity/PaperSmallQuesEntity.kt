package com.zenreren.answer.model.entity

/**
 * @ClassName: 小题
 * @Description: 试卷当中的小题信息
 *
 * @param isAnswer 此题是否回答
 * @param state 小题状态
 * @param sortIndex 排序标识
 * @param scoreRate 得分率
 * @param indexA 大题索引位置
 * @param indexB 小题索引位置
 * @param indexC 最终的小题的索引位置
 */
data class PaperSmallQuesEntity(
    val isAnswer: Boolean,
    val state: Int,
    val sortIndex: String,
    val scoreRate: Double,
    val indexA: Int,
    val indexB: Int,
    val indexC: Int
)
