package com.zenreren.proengtrain.entity.model

/**
 * A recommended training bag as the server lists it.
 */
data class PackgeListInfo(
    val codeId: String = "",
    val subSystemType: String = "",
    val trainStatus: Int = 0,
    val trainTime: Int = 0,
    val highestIntegration: Int = 0,
    val difficulty: Float = 0f,
    val stuScore: Float = 0f,
    val isPass: Boolean = false,
    val bagTotalScore: Float = 0f,
    val taskName: String = "",
    val taskID: String = ""
)
