/*
 * Maps training codes to display values: a list position to one of three repeating skill tags, a
 * stage tag to its Chinese label, and a sub-system type code to a label paired with a drawable.
 * All matching is exact and case-sensitive. Unknown input falls back to "listen", an empty label,
 * or the short-dialogue label and icon, so none of these functions returns null.
 */
package com.zenreren.proengtrain.utils

import com.zenreren.proengtrain.R

/**
 * The cycle starts at position 0 with "listen". For example, positions 0, 1, 2 and 3 give listen,
 * read, write, listen. Kotlin's % keeps the sign, so position -1 gives 0 and "write", while -2
 * gives -1 and reaches the else branch.
 */
fun getTrainTagByPosition(position: Int) =
        when ((position + 1) % 3) {
            0 -> "write"
            1 -> "listen"
            2 -> "read"
            else -> "listen"
        }

/**
 * Only the three lowercase tags map to labels. Any other string, including "Junior", yields an
 * empty label that callers display as-is.
 */
fun getTrainStageStrByTag(tag: String) = when (tag) {
    "junior" -> "初级"
    "intermediate" -> "中级"
    "advanced" -> "高级"
    else -> ""
}


/**
 * Several codes share a label with different icons, such as the "书面表达" entries, and some share
 * both label and icon, such as "U48" and "U". "m15" and "M15" are different keys, because matching
 * is case-sensitive.
 */
fun getSubSystemStrAndImgRes(subSystemType: String): Pair<String,Int> {
    return when (subSystemType) {
        "CS" -> Pair<String,Int>("听力填空",  R.drawable.pet_ic_logo_listen_and_fill)
        "N20" -> Pair<String,Int>("选词填空", R.drawable.pet_ic_logo_write_word_fill)
        "N21" -> Pair<String,Int>("句子填空", R.drawable.pet_ic_logo_write_sentence_fill)
        "C62" -> Pair<String,Int>("完形填空", R.drawable.pet_ic_logo_read_cloze_choice)
        "N22" -> Pair<String,Int>("翻译填空", R.drawable.pet_ic_logo_write_translation_fill)
        "N23" -> Pair<String,Int>("短文填空", R.drawable.pet_ic_logo_write_essay_fill)
        "m15" -> Pair<String,Int>("词汇匹配", R.drawable.pet_ic_logo_read_word_match)
        "m17" -> Pair<String,Int>("短文匹配", R.drawable.pet_ic_logo_read_short_essay_match)
        "P42" -> Pair<String,Int>("书面表达", R.drawable.pet_ic_logo_reading_matching)
        "H85" -> Pair<String,Int>("书面表达", R.drawable.pet_ic_logo_compound_reading)//阅读综合
        "A33" -> Pair<String,Int>("书面表达", R.drawable.pet_ic_sub_system_train_word_discrimination)
        "U47" -> Pair<String,Int>("书面表达", R.drawable.pet_ic_logo_sentence_directional_correction)//句子定向改错
        "U48" -> Pair<String,Int>("短文改错", R.drawable.pet_ic_logo_write_correct_wrong)//短文改错
        "N24" -> Pair<String,Int>("书面表达", R.drawable.pet_ic_logo_write_rewrite_sentence)
        "U" -> Pair<String,Int>("短文改错", R.drawable.pet_ic_logo_write_correct_wrong)
        "A13" -> Pair<String,Int>("书面表达", R.drawable.pet_ic_sub_system_train_single_select)//单项选择
        "f54" -> Pair<String,Int>("书面表达", R.drawable.pet_ic_logo_write_practical_writing)//应用文写作
        "V" -> Pair<String,Int>("连词成句", R.drawable.pet_ic_logo_write_line_to_sentence)
        "f36" -> Pair<String,Int>("书面表达", R.drawable.pet_ic_logo_write_book_express)
        "d" -> Pair<String,Int>("看图写句子", R.drawable.pet_ic_logo_write_look_img_sentence)
        "f35" -> Pair<String,Int>("段落总结", R.drawable.pet_ic_logo_write_passage_summary)
        "k" -> Pair<String,Int>("阅读综合", R.drawable.pet_ic_logo_read_composite)
        "Q" -> Pair<String,Int>("阅读填空", R.drawable.pet_ic_logo_read_fill)
        "X" -> Pair<String,Int>("阅读简答", R.drawable.pet_ic_logo_read_brief_answer)
        "E37" -> Pair<String,Int>("听句子选答语", R.drawable.pet_ic_logo_listen_sentence_pick)
        "W19" -> Pair<String,Int>("短文听写", R.drawable.pet_ic_logo_listen_write)
        "g38" -> Pair<String,Int>("句子英译中", R.drawable.pet_ic_logo_write_sentence_chinese_to_eng)
        "g39" -> Pair<String,Int>("篇章英译中", R.drawable.pet_ic_logo_write_essay_eng_to_chinese)
        "g40" -> Pair<String,Int>("句子中译英", R.drawable.pet_ic_logo_write_sentence_chinese_to_eng)
        "g41" -> Pair<String,Int>("篇章中译英", R.drawable.pet_ic_logo_write_essay_chinese_to_eng)
        "E2" -> Pair<String,Int>("听短对话",     R.drawable.pet_ic_logo_listen_short_conversation)
        "E3" -> Pair<String,Int>("听长对话",     R.drawable.pet_ic_logo_listen_long_conversation)
        "E31" -> Pair<String,Int>("听录音选图片", R.drawable.pet_ic_logo_listen_audio_and_img)
        "g50" -> Pair<String,Int>("书面表达", R.drawable.pet_ic_logo_write_sentence_oriented_english_translation)
        "D28" -> Pair<String,Int>("阅读选择", R.drawable.pet_ic_logo_read_choice)
        "CE4" -> Pair<String,Int>("听短文", R.drawable.pet_ic_logo_listen_short_essay)
        "E63" -> Pair<String,Int>("听新闻", R.drawable.pet_ic_logo_listen_short_essay)
        "E64" -> Pair<String,Int>("听会话", R.drawable.pet_ic_logo_listen_short_essay)
        "VD" -> Pair<String,Int>("词汇听写", R.drawable.pet_ic_logo_listen_vocabulary_listen_write)
        else -> {
            // Any unlisted code, including an empty one, returns the same pair as "E2", so a new
            // code shows as short-dialogue listening until it is added above.
            Pair<String,Int>("听短对话", R.drawable.pet_ic_logo_listen_short_conversation)
        }
    }
}
