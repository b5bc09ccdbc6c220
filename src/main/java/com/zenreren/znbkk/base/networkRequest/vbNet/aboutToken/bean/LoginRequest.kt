/*
 * Immutable data holder that groups the seven credential and device fields of a login request.
 */
package com.zenreren.znbkk.base.networkRequest.vbNet.aboutToken.bean

data class LoginRequest (
    val browserInfo: String,
    val deviceId: String,
    val loginIp: String,
    val machineType: Int,
    val password: String,
    val sysId: String,
    val userId: String
)
