/*
 * Binds one exam type row, showing the type name with a fixed suffix and marking the checked type
 * with a check mark and blue text.
 */
package com.example.simulationtraining.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.simulationtraining.R
import com.example.simulationtraining.databinding.AdapterItemExamTypeNameBinding
import com.zenreren.znbkk.base.bean.CheckExamTypeBean

class ExamTypeNameItemAdapter :
    BaseQuickAdapter<CheckExamTypeBean, BaseViewHolder>(R.layout.adapter_item_exam_type_name) {
    override fun convert(holder: BaseViewHolder, item: CheckExamTypeBean) {
        val binding = AdapterItemExamTypeNameBinding.bind(holder.itemView)
        // The first row hides its divider with INVISIBLE, which keeps the row height unchanged.
        // Each branch sets visibility explicitly because a recycled holder may carry the other
        // state.
        if (holder.bindingAdapterPosition == 0) {
            binding.vLine.visibility = View.INVISIBLE
        }else{
            binding.vLine.visibility = View.VISIBLE
        }
        binding.tvName.text = item.typeName + "提高仿真训练"
        if (item.typeChecked) {
            binding.ivCheckMark.visibility = View.VISIBLE
            binding.tvName.setTextColor(Color.parseColor("#0099ff"))
        } else {
            binding.ivCheckMark.visibility = View.GONE
            binding.tvName.setTextColor(Color.parseColor("#333333"))
        }


    }
}
