package com.example.speechsynthesis.netManager.entity

/**
 * Expiration stays a raw String; nothing here checks it before Token is used.
 */
data class AlyTtsInfo(
    val Appkey: String,
    val Expiration: String,
    val Token: String
)
