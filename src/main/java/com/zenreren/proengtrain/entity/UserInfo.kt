package com.zenreren.proengtrain.entity

/**
 * The signed-in student as the pass-training module sees it.
 */
data class UserInfo(
    val userId: String = "",
    val studyLevel: String = "",
    val userName: String = "",
    val userType: Int = 0,
    val token: String = "",
    val recognitionLevel: String = "",
    val isEnglish: Int = 0
)
