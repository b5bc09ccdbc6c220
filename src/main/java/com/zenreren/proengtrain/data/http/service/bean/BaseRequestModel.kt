package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName
import com.zenreren.proengtrain.manager.ProEngInfoManager

/**
 * The user and module of a request; [trainSystem] and the page narrow it where the path needs them.
 */
data class BaseRequestModel(
    @SerializedName("TrainSystem")
    val trainSystem: String = "",

    @SerializedName("PageIndex")
    val pageIndex: Int = 1,

    @SerializedName("PageSize")
    val pageSize: Int = 20,

    @SerializedName("UserID")
    val userId: String = ProEngInfoManager.uerInfo.userId,

    @SerializedName("SubjectID")
    val subjectId: String = ProEngInfoManager.subjectId,

    @SerializedName("SecCode")
    val secCode: String = ProEngInfoManager.secCode
)
