package com.zenreren.answer.model.bean

import com.drake.brv.item.ItemExpand

/**
 * The marking of a composition: the overall comment, the score, and per category and per sentence
 * comments. Middle-school answers carry scoreCats/sentences, the others scoreCatList/sentList.
 */
class CompositionComment(
    var comment: String = "",
    var evalScore: Double = 0.0,
    var fullScore: Double = 0.0,
    var detailComment: DetailComment = DetailComment()
)

class DetailComment(
    var scoreCats: MutableList<ScoreCat> = mutableListOf(),
    var scoreCatList: MutableList<ScoreCat>? = null,
    var sentences: MutableList<Sentence> = mutableListOf(),
    var sentList: MutableList<Sentence>? = null
)

/** The score rate (0..1) of one marking category, e.g. vocabulary. */
class ScoreCat(
    var name: String? = "",
    var scoreRate: Double = 0.0
)

/** One sentence of the composition with the comments on it; itemExpand opens its comments. */
class Sentence(
    var index: Int = 0,
    var sntOri: String? = "",
    var sentOri: String? = "",
    var comment: MutableList<Comment>? = mutableListOf(),
    var sentList: MutableList<Comment>? = null,
    override var itemExpand: Boolean = false
) : ItemExpand {
    override fun getItemSublist(): List<Any?>? = comment
}

/** A comment on a sentence; type is "warn", "error", "great" or "error_trp". */
class Comment(
    var msg: String = "",
    var cat: String = "",
    var type: String = ""
)
