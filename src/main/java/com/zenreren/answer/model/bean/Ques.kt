package com.zenreren.answer.model.bean

/** One question of a type: its children (answer areas), knowledge points and result. */
class Ques(
    var quesID: String? = "",
    var typeNo: String? = "",
    var genreID: String? = "",
    var genreType: String? = "",
    var genreName: String? = "",
    var typeName: String? = "",
    var quesBrief: String? = "",
    var specialFeatureCodes: String? = "",
    var duration: String? = "",
    var noteID: String? = "",
    var quesChildNum: Int = 0,
    var scoreRate: Float = -1f,
    var childList: MutableList<Child>? = null,
    var sortIndexList: MutableList<SortIndex>? = null,
    var audioList: MutableList<QuesAudio>? = null,
    var importKlgList: MutableList<QuesKlg>? = null,
    var mainKlgList: MutableList<QuesKlg>? = null,
    var isFavourite: Boolean = false,
    var isGetInfor: Boolean = false,
    var isIndentArticle: Boolean = false,
    var isIndentQuesArticle: Boolean = false,
    var wrongState: Int = 0,
    var existHardSolution: Boolean = false
)

/** Display number of one answer entry of a question, with its state and score rate. */
class SortIndex(
    var newSortIndex: String? = "",
    var scoreRate: Double? = 0.0,
    var state: Int? = 0
)

/** A knowledge point a question is tied to. */
class QuesKlg(
    var uniqueCode: String? = "",
    var klgName: String? = ""
)
