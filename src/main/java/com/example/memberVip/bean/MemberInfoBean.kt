package com.example.memberVip.bean

/**
 * Only ProductType lacks a default; ExpirationTimeLongMillis stays -1 until assigned.
 */
data class MemberInfoBean(
    val AppName: String = "",
    val DealerName: String = "",
    val ExistDealer: Boolean = false,
    val ExpirationTime: String = "",
    val IsMember: Boolean = false,
    val UserID: String = "",
    val ProductType: Int,
    var ExpirationTimeLongMillis: Long = -1L,
    var examTypeCode: String = "", // 考试开通项
)
