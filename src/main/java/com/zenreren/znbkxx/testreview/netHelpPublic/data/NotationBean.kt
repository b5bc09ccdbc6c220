package com.zenreren.znbkxx.testreview.netHelpPublic.data

import com.google.gson.annotations.SerializedName

/** A teacher's mark on a question of a paper (TestQues/GetQuesNotations). */
data class NotationBean(
    @SerializedName("QuesID") val quesID: String = "",
    @SerializedName("Notation") val notation: String = ""
)
