/*
 * Binds each small-question entry as a numbered round button whose background reflects its result.
 * When the button is tapped, it posts a ResultChildClickEvent carrying the entry's three indices
 * on the default EventBus.
 */
package com.zenreren.answer.view.xgPaResultView.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.answer.R
import com.zenreren.answer.databinding.AdapterItemAsChildBinding
import com.zenreren.answer.model.entity.PaperSmallQuesEntity
import com.zenreren.answer.model.eventBean.ResultChildClickEvent
import com.zenreren.answer.util.ClickUtils
import org.greenrobot.eventbus.EventBus

class XgPaResultAnswerSheetChildAdapter : BaseQuickAdapter<PaperSmallQuesEntity, BaseViewHolder>(R.layout.adapter_item_as_child) {

    override fun convert(holder: BaseViewHolder, item: PaperSmallQuesEntity) {
        val binding = AdapterItemAsChildBinding.bind(holder.itemView)
        binding.tvIndex.text = item.sortIndex
        val status = item.state
        val ratio = item.scoreRate
        // A state below 1 is drawn blue. Otherwise a scoreRate of 0.6 or more is green and
        // anything lower is red, so 0.6 is green and 0.59 is red.
        if (status < 1) {
            binding.layoutIndex.setBackgroundResource(R.drawable.ev_button_round_blue)
        } else {
            if (ratio >= 0.6) binding.layoutIndex.setBackgroundResource(R.drawable.ev_button_round_green)
            else binding.layoutIndex.setBackgroundResource(R.drawable.ev_button_round_red)
        }
        binding.layoutIndex.setOnClickListener {
            // Taps that ClickUtils reports as fast repeats post nothing.
            if (!ClickUtils.isFastDoubleClick()) {
                EventBus.getDefault().post(ResultChildClickEvent(item.indexA, item.indexB, item.indexC))
            }
        }
    }
}
