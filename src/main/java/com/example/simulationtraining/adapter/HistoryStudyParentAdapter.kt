/*
 * Binds one training round. It counts and lists only the submitted papers through a fresh nested
 * HistoryStudyChildAdapter, and a tapped child row opens that paper's detail. The round report
 * entry appears only when every paper of the round is present and submitted, and it opens
 * TrainingSummaryActivity for this round.
 */
package com.example.simulationtraining.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.simulationtraining.R
import com.example.simulationtraining.TrainingSummaryActivity
import com.example.simulationtraining.databinding.AdapterItemPaperParentBinding
import com.example.simulationtraining.netHelper.bean.ListItem
import com.example.simulationtraining.netHelper.bean.ListPaper
import com.zenreren.answer.model.entity.IndexAndRoundInfoEntity
import com.zenreren.znbkk.base.helper.BaseDataHelper
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkxx.testreview.manager.ActivityJumpManager

class HistoryStudyParentAdapter :
    BaseQuickAdapter<ListItem, BaseViewHolder>(R.layout.adapter_item_paper_parent) {

    override fun convert(holder: BaseViewHolder, item: ListItem) {
        val binding = AdapterItemPaperParentBinding.bind(holder.itemView)
        //过滤出已提交的试卷
        val paperList: List<ListPaper> = item.paperList.filter { it.state > 1 }


        binding.tvRoundSubmitRecord.text = "本轮(第${item.round}轮)作答记录"                            //本轮作答记录
        binding.tvSubmitCount.text = "（${paperList.size}）"                                          //已经提交的试卷数量


        //设置item
        val adapter = HistoryStudyChildAdapter()
        binding.rvChild.adapter = adapter
        adapter.setList(paperList)
        adapter.addChildClickViewIds(R.id.item_paper_child)
        adapter.setOnItemChildClickListener { _, _, position ->
            //跳转详情
            val paperID = paperList[position].paperID
            val indexAndRoundInfo = IndexAndRoundInfoEntity(position + 1, paperList.size, item.round)
            ActivityJumpManager.jumpToFzTrainingActivity(
                holder.itemView.context,
                paperID,
                BaseDataHelper.sTrainingExamTypeID,
                UserInfoBean.courseClassID,
                indexAndRoundInfo,
                true
            )
        }


        //查看本轮报告
        if (item.totalCount > item.paperList.size || item.paperList.any { it.state <= 1 }) {
            // This check uses the unfiltered paperList. With totalCount 5 and only 4 papers
            // listed, or with any paper at state 1 or lower, the entry stays hidden; 5 of 5 papers
            // all above state 1 show it.
            binding.layoutRoundReport.visibility = View.GONE
        } else {
            binding.layoutRoundReport.visibility = View.VISIBLE
            binding.tvRoundReport.setOnClickListener {
                TrainingSummaryActivity.start(holder.itemView.context, item.round, true)
            }
            binding.ivRoundReport.setOnClickListener {
                // The icon forwards its tap to the text, so both open the same summary.
                binding.tvRoundReport.performClick()
            }
        }

    }


}
