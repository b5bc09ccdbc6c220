/*
 * Binds FirstVocab rows into item_weak_klg and colors the first case-insensitive match of the
 * keyword in each name.
 */
package com.zenreren.znbkxx.stuanalysis.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkk.base.networkRequest.entity.FirstVocab
import com.zenreren.znbkxx.stuanalysis.R

/** Rows of the weak-word search: each found word and its meaning, the searched text in the word highlighted. */
class VocabSearchListAdapter(data: MutableList<FirstVocab>) :
    BaseQuickAdapter<FirstVocab, BaseViewHolder>(R.layout.item_weak_klg, data) {

    /**
     * Empty means no highlight.
     */
    private var keyWord: String = ""

    /**
     * Rows already shown keep the old highlight until they are rebound, so a refresh must follow.
     */
    fun setKeyWord(keyWord: String) {
        this.keyWord = keyWord
    }

    override fun convert(holder: BaseViewHolder, item: FirstVocab) {
        val name = item.klgName
        val text = SpannableString(name)
        // Only the first match is colored: "ab" in "Abcab" marks 0 to 2.
        val start = if (keyWord.isEmpty()) -1 else name.indexOf(keyWord, ignoreCase = true)
        if (start >= 0) {
            // start + length stays in range because indexOf matched the full keyword there.
            text.setSpan(ForegroundColorSpan(Color.parseColor("#0077FF")), start, start + keyWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.setText(R.id.tv_klg_name, text)
        holder.setText(R.id.tv_klg_meaning, item.meaning)
    }
}
