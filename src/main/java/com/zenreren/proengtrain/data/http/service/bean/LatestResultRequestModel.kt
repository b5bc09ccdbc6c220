package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName
import com.zenreren.proengtrain.manager.ProEngInfoManager

/**
 * Asks for the latest scores of the bags [bagIds] ("A|B").
 */
data class LatestResultRequestModel(
    @SerializedName("BagIDs")
    val bagIds: String,

    @SerializedName("UserID")
    val userId: String = ProEngInfoManager.uerInfo.userId
)
