/*
 * One VIP price option; Title and IsConcatTime fall back to defaults when omitted.
 */
package com.example.memberVip.bean

data class VipPricesBeanItem(
    val ID: Int,
    val Month: Int,
    val Price: Float,
    val ProductType: Int,
    val Title: String="",
    val IsConcatTime: Boolean =true
)
