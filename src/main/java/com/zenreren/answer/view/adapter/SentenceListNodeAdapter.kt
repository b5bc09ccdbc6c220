/*
 * Lists sentences through BaseQuickAdapter, one row per Sentence, binding its text into the
 * ev_item_sentence_title layout.
 */
package com.zenreren.answer.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvItemSentenceTitleBinding
import com.zenreren.answer.model.bean.Sentence

/** The sentences of a composition, one numbered row each. */
class SentenceListNodeAdapter : BaseQuickAdapter<Sentence, BaseViewHolder>(R.layout.ev_item_sentence_title) {
    override fun convert(holder: BaseViewHolder, item: Sentence) {
        // index is zero-based, so the sentence with index 0 shows as "1.<sntOri>".
        EvItemSentenceTitleBinding.bind(holder.itemView).tvSentence.text = "${item.index + 1}.${item.sntOri}"
    }
}
