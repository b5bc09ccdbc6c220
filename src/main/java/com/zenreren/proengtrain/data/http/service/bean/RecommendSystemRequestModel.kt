package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName
import com.zenreren.proengtrain.manager.ProEngInfoManager

/**
 * Asks for the training bags recommended for a train system and stage at the given points;
 * isChangeStatus 1 asks for a new set.
 */
data class RecommendSystemRequestModel(
    @SerializedName("TrainSystem")
    val trainSystem: String,

    @SerializedName("TrainStage")
    val trainStage: String,

    @SerializedName("Integration")
    val integration: Int,

    @SerializedName("IsChangeStatus")
    val isChangeStatus: Int,

    @SerializedName("UserID")
    val userId: String = ProEngInfoManager.uerInfo.userId
)
