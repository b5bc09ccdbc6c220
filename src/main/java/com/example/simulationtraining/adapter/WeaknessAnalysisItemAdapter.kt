/*
 * Binds one weakness row. The first row shows master as ready-made text. Later rows read master as
 * a level from 1 to 3 and turn it into a suggestion that names the ability.
 */
package com.example.simulationtraining.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.simulationtraining.R
import com.example.simulationtraining.databinding.AdapterItemWeaknessAnalysisBinding
import com.example.simulationtraining.netHelper.entity.WeaknessAbilityInfoEntity

class WeaknessAnalysisItemAdapter :
    BaseQuickAdapter<WeaknessAbilityInfoEntity, BaseViewHolder>(R.layout.adapter_item_weakness_analysis) {
    override fun convert(holder: BaseViewHolder, item: WeaknessAbilityInfoEntity) {
        val binding = AdapterItemWeaknessAnalysisBinding.bind(holder.itemView)
        binding.tvWeaknessTitle.text = "【${item.name}】"
        if (holder.adapterPosition == 0) {
            binding.tvWeaknessContent.text = item.master
        } else {
            // master must hold an integer string here, otherwise toInt throws
            // NumberFormatException. Levels outside 1 to 3 get the no-result suggestion.
            val itemContent = when (item.master.toInt()) {
                1 -> "较弱，建议再增加一些${item.name}提高训练。"
                2 -> "一般，建议再增加一些${item.name}提高训练。"
                3 -> "较好，无需额外训练。"
                else -> "暂无诊断结果，建议再增加一些${item.name}提高训练。"
            }
            binding.tvWeaknessContent.text = itemContent
        }
    }
}
