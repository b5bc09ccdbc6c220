/*
 * Carries three string fields as one immutable value.
 */
package com.example.photographyreview.netHelper.data

/**
 * Equality compares Code, Name and UniqueCode together.
 */
data class PaperKlgInfoBean(
    val Code: String,
    val Name: String,
    val UniqueCode: String
)
