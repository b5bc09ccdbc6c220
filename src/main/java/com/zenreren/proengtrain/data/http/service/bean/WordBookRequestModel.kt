package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName
import com.zenreren.proengtrain.manager.ProEngInfoManager

/**
 * Asks for the word-book changes since [mostRecentDate], or removes [wordId]. Also kept in the
 * preferences, one per user, train system and server, to remember the last sync date.
 */
data class WordBookRequestModel(
    @SerializedName("UserID")
    val userId: String = ProEngInfoManager.uerInfo.userId,

    @SerializedName("BaseUrl")
    val baseUrl: String = ProEngInfoManager.baseUrl,

    @SerializedName("TrainSystem")
    val trainSystem: String = "",

    @SerializedName("MostRecentDate")
    val mostRecentDate: String = "",

    @SerializedName("WordID")
    val wordId: String = ""
)
