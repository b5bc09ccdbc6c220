/*
 * Describes one question type inside a template's TypeList.
 */
package com.example.photographyreview.netHelper.data

/**
 * Only TypeIndex is a var, so it alone can be reassigned after creation.
 */
data class Type(
    val ItemCount: String,
    var TypeIndex: String,
    val TypeName: String,
    val TypeScore: String
)
