package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName
import com.zenreren.proengtrain.manager.ProEngInfoManager

/**
 *
 * **描述:** 上传子系统数据
 *
 */
data class PatchSubSystemDataRequestModel(
    @SerializedName("SecCode")
    val serCode: String = "",


    @SerializedName("ExamTypeCode")
    val examTypeCode: String = ProEngInfoManager.uerInfo.studyLevel,

    @SerializedName("AVGHVAL")
    val difficulty: Float,

    @SerializedName("BagNum")
    val subSystemId: String
)
