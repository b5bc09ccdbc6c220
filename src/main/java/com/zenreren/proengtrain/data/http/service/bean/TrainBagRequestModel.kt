package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName
import com.zenreren.proengtrain.manager.ProEngInfoManager

/**
 * A training bag by [codeId] (or, [from] 1, a stored training by its id); when submitted, the
 * answers in question order and the seconds spent on them.
 */
data class TrainBagRequestModel(
    @SerializedName("CodeID")
    val codeId: String,

    @SerializedName("From")
    val from: Int = 0,

    @SerializedName("TrainTime")
    val trainTime: Int = 0,

    @SerializedName("Answers")
    val answers: List<String> = emptyList(),

    @SerializedName("UserID")
    val userId: String = ProEngInfoManager.uerInfo.userId
)
