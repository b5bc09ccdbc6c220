/*
 * Describes a template's totals together with its list of Type entries.
 */
package com.example.photographyreview.netHelper.data

/**
 * Scores, lengths and ItemCount are strings; only QuesCount and TypeCount are Int.
 */
data class TemplateBriefBean(
    val AnswerLength: String,
    val FullScore: String,
    val QuesCount: Int,
    val TempletName: String,
    val TypeCount: Int,
    val ItemCount: String,
    val TypeList: List<Type>
)
