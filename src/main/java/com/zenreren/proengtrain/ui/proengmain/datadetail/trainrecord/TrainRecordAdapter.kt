/*
 * Binds each training record to its row. LoadMoreModule gives the adapter a loadMoreModule,
 * through which the screen drives paging.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.proengtrain.R

/**
 * The user's finished trainings, newest first as the server lists them, with a load-more footer.
 */
class TrainRecordAdapter(layoutResId: Int, data: MutableList<TrainRecordUiModel>) :
    BaseQuickAdapter<TrainRecordUiModel, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: TrainRecordUiModel) {
        holder.setText(R.id.tv_record_type, item.subSystemTypeStr)
        holder.setText(R.id.tv_record_pass, if (item.isPass) "通过" else "未通过")
        // Score and added points are truncated by toInt; for example, 87.9 shows as 得分：87.
        holder.setText(R.id.tv_record_score, "得分：${item.trainScore.toInt()}")
        holder.setText(R.id.tv_record_add_score, "积分+${item.trainAddScore.toInt()}")
        holder.setText(R.id.tv_record_comment, item.comment)
    }
}
