package com.zenreren.znbkxx.testreview.netHelpPublic.data

import com.google.gson.annotations.SerializedName

/** A question's favourite state and note (W_ZNBK_NoteAndFav). */
data class NoteAndFavBean(
    @SerializedName("QuesID") val quesID: String = "",
    @SerializedName("IsFavourite") val isFavourite: Boolean = false,
    @SerializedName("NoteID") val noteID: String = ""
)
