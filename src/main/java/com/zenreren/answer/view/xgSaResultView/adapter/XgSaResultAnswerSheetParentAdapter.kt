/*
 * Binds each big question to a title built from its scoreString resource and to a nested grid of
 * question bubbles. The bubble data comes from the shared ConstantBean.cognitiveBean, matched by
 * bigIndex, not from the item. A nested XgPaResultAnswerSheetChildAdapter draws the bubbles.
 */
package com.zenreren.answer.view.xgSaResultView.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.answer.R
import com.zenreren.answer.databinding.AdapterItemAsParentBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.entity.PaperBigQuesEntity
import com.zenreren.answer.model.entity.PaperSmallQuesEntity
import com.zenreren.answer.util.MethodUtils
import com.zenreren.answer.view.xgPaResultView.adapter.XgPaResultAnswerSheetChildAdapter

/**
 * Answer sheet of a single-type result: per type its title and one bubble per question, coloured by
 * the question's score rate (a rate of -1 means not marked yet).
 */
class XgSaResultAnswerSheetParentAdapter : BaseQuickAdapter<PaperBigQuesEntity, BaseViewHolder>(R.layout.adapter_item_as_parent) {

    override fun convert(holder: BaseViewHolder, item: PaperBigQuesEntity) {
        val binding = AdapterItemAsParentBinding.bind(holder.itemView)
        // bigIndex is passed through MethodUtils.numberToChinese, and the formatted string is
        // parsed as HTML.
        binding.tvQuesParent.text = Html.fromHtml(context.resources.getString(item.scoreString,
            MethodUtils.numberToChinese(item.bigIndex), item.quesName, item.quesScore, item.quesFullScore))
        // bigIndex is one-based, so big question 1 reads type 0; a missing type yields an empty
        // grid.
        val typeIndex = item.bigIndex - 1
        val dataList = ArrayList<PaperSmallQuesEntity>()
        ConstantBean.cognitiveBean?.typeList?.getOrNull(typeIndex)?.quesList?.forEachIndexed { index, ques ->
            val state = if (ques.scoreRate == -1f) 0 else 1
            // state is 0 for an unmarked rate of -1 and 1 otherwise; the label numbers questions
            // from 1 within the type.
            dataList.add(PaperSmallQuesEntity(true, state, "${index + 1}", ques.scoreRate.toDouble(), typeIndex, index, 0))
        }
        val adapter = XgPaResultAnswerSheetChildAdapter()
        binding.rvQuesChild.adapter = adapter
        adapter.setList(dataList)
    }
}
