/*
 * Binds each big question as a heading plus a child grid built from the shared
 * ConstantBean.cognitiveBean. The heading uses the string resource whose id is item.scoreString.
 * It is filled with the Chinese numeral of bigIndex, the name, the score and the full score, and
 * rendered as HTML. The child list flattens every sort-index entry of every question in the
 * matching type into PaperSmallQuesEntity objects, which XgPaResultAnswerSheetChildAdapter
 * displays.
 */
package com.zenreren.answer.view.xgPaResultView.adapter

import android.text.Html
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.answer.R
import com.zenreren.answer.databinding.AdapterItemAsParentBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.entity.PaperBigQuesEntity
import com.zenreren.answer.model.entity.PaperSmallQuesEntity
import com.zenreren.answer.util.MethodUtils

class XgPaResultAnswerSheetParentAdapter : BaseQuickAdapter<PaperBigQuesEntity, BaseViewHolder>(R.layout.adapter_item_as_parent) {

    override fun convert(holder: BaseViewHolder, item: PaperBigQuesEntity) {
        val binding = AdapterItemAsParentBinding.bind(holder.itemView)
        binding.tvQuesParent.text = Html.fromHtml(context.resources.getString(item.scoreString, MethodUtils.numberToChinese(item.bigIndex), item.quesName, item.quesScore, item.quesFullScore))
        val dataList = ArrayList<PaperSmallQuesEntity>()
        // bigIndex is 1-based, so bigIndex 1 reads typeList[0]. A null cognitiveBean or typeList
        // leaves the grid empty.
        val index_one = item.bigIndex - 1
        val typeBean = ConstantBean.cognitiveBean?.typeList?.get(index_one)

        typeBean?.quesList?.forEachIndexed { index, quesBean ->
            quesBean.sortIndexList?.forEachIndexed { i, sortIndexBean ->
                val sortIndex = sortIndexBean.newSortIndex!!
                Log.e("查看sortIndex", "============sortIndex==================$sortIndex")
                val score = sortIndexBean.scoreRate!!
                val status = sortIndexBean.state!!
                // Each entry carries the type position, question position and sort-index position.
                // A null newSortIndex, scoreRate or state throws.
                dataList.add(PaperSmallQuesEntity(true, status, sortIndex, score, index_one, index, i))
            }
        }
        val adapter = XgPaResultAnswerSheetChildAdapter()
        binding.rvQuesChild.adapter = adapter
        adapter.setList(dataList)
    }
}
