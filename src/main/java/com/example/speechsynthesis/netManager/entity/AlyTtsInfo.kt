/*
 * Gson-mapped token payload; SerializedName ties each property to the capitalised JSON key.
 */
package com.example.speechsynthesis.netManager.entity

import com.google.gson.annotations.SerializedName

data class AlyTtsInfo(
    @SerializedName("Appkey") val appkey: String,
    @SerializedName("Expiration") val expiration: String,
    @SerializedName("Token") val token: String
)
