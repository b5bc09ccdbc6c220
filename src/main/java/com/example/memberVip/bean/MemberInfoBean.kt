/*
 * Holds a member's status as parsed by Gson: SerializedName maps capitalized JSON keys to
 * lowercase properties, and the JvmName annotation keeps the getIsMember getter name.
 */
package com.example.memberVip.bean

import com.google.gson.annotations.SerializedName

/**
 * productType has no default, so Kotlin callers must always pass it.
 */
data class MemberInfoBean(
    val AppName: String = "",
    val DealerName: String = "",
    val ExistDealer: Boolean = false,
    @SerializedName("ExpirationTime") val expirationTime: String = "",
    @SerializedName("IsMember") @get:JvmName("getIsMember") val isMember: Boolean = false,
    val UserID: String = "",
    @SerializedName("ProductType") val productType: Int,
    var ExpirationTimeLongMillis: Long = -1L,
    var examTypeCode: String = "", // 考试开通项
)
