/*
 * Binds each recommended bag to a row of pet_item_sub_system_proeng, taking the label and logo
 * from the bag's kind; submitList replaces all rows at once.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.utils.getSubSystemStrAndImgRes

/**
 * The recommended bags of a stage: kind (label and logo), task, score and state.
 */
class SubSystemAdapter(data: MutableList<SubSystemUiDetail>) :
    BaseQuickAdapter<SubSystemUiDetail, BaseViewHolder>(R.layout.pet_item_sub_system_proeng, data) {

    override fun convert(holder: BaseViewHolder, item: SubSystemUiDetail) {
        val (label, logo) = getSubSystemStrAndImgRes(item.subSystemType)
        holder.getView<android.widget.ImageView>(R.id.img_sub_system_logo).setImageResource(logo)
        holder.setText(R.id.tv_sub_system_name, label)
        holder.setText(R.id.tv_sub_system_task, item.taskName)
        // Scores are truncated to whole numbers, and timeInMin is already in minutes; for example,
        // a row can read 7/10  5分钟.
        holder.setText(R.id.tv_sub_system_score, "${item.stuScore.toInt()}/${item.bagTotalScore.toInt()}  ${item.timeInMin}分钟")
        // The order of the cases matters: a status of zero or below reads 未训练 even when isPass is
        // set, and otherwise isPass chooses between passed and failed.
        holder.setText(R.id.tv_sub_system_status, when {
            item.trainStatus <= 0 -> "未训练"
            item.isPass -> "已通过"
            else -> "未通过"
        })
    }

    /** Shows [list] in place of the current rows. */
    fun submitList(list: List<SubSystemUiDetail>) = setNewData(list.toMutableList())
}
