package com.zenreren.answer.model.entity

/**
 * @ClassName: 大题
 * @Description: 试卷当中的大题信息
 *
 * @param bigIndex 大题索引位置，第一大题就为 0 ，第三大题就为 2
 * @param quesName  大题的名称 比如单选题
 * @param quesFullScore 整个大题的总分
 * @param quesScore  大题当中每道题的具体分数
 */
data class PaperBigQuesEntity(
    val bigIndex: Int,
    val quesName: String,
    val quesFullScore: String,
    val quesScore: String,
    val scoreString: Int
)
