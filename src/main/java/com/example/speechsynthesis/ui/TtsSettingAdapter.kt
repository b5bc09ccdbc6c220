/*
 * Draws one voice-role row: it shows the role name and switches the text colour, background
 * drawable and check icon based on roleState.
 */
package com.example.speechsynthesis.ui

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.speechsynthesis.R
import com.example.speechsynthesis.databinding.ItemTtsSettingBinding
import com.example.speechsynthesis.netManager.entity.RoleInfo

class TtsSettingAdapter : BaseQuickAdapter<RoleInfo, BaseViewHolder>(R.layout.item_tts_setting) {
    override fun convert(holder: BaseViewHolder, item: RoleInfo) {
        // The binding is created on every bind from the view the holder is reusing.
        val itemBind = ItemTtsSettingBinding.bind(holder.itemView)
        itemBind.tvTtsName.text = item.roleName
        // Both branches set all three properties, so a reused row never keeps the selected look of
        // an earlier item.
        if (item.roleState) {
            itemBind.tvTtsName.setTextColor(Color.parseColor("#0099ff"))
            itemBind.tvTtsName.setBackgroundResource(R.drawable.rounded_corners_shape_10_select)
            itemBind.ivRoleSelected.visibility = View.VISIBLE
        } else {
            itemBind.tvTtsName.setTextColor(Color.parseColor("#666666"))
            itemBind.tvTtsName.setBackgroundResource(R.drawable.rounded_corners_shape_10_unselect)
            itemBind.ivRoleSelected.visibility = View.GONE
        }
    }
}
