/*
 * Top-level scan reply: status, duration, message, version and the nested result.
 */
package com.example.photographyreview.help.bean

data class ScanResultBean(
    val code: Int,
    val duration: Int,
    val message: String,
    val result: Result,
    val version: String
)
