package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import com.chad.library.adapter.base.entity.SectionEntity
import com.zenreren.proengtrain.entity.Word

/**
 * A row of the word book: a letter header ([isHeader], [header]) or a word.
 */
data class WordUiModel(
    val codeId: String,
    val wordStr: String,
    val phoneticEng: String,
    val phoneticUs: String,
    val translation: String,
    val header: String,
    override val isHeader: Boolean
) : SectionEntity

fun Word.toWordUiModel(): WordUiModel = WordUiModel(id, word, phonetic ?: "", usPhonetic, translation, "", false)
