/*
 * Binds one submitted paper row as its formatted submit date followed by its paper name.
 * formatDate turns the server date into the year, month, day text form.
 */
package com.example.simulationtraining.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.simulationtraining.R
import com.example.simulationtraining.databinding.AdapterItemPaperChildBinding
import com.example.simulationtraining.netHelper.bean.ListPaper
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class HistoryStudyChildAdapter :
    BaseQuickAdapter<ListPaper, BaseViewHolder>(R.layout.adapter_item_paper_child) {

    override fun convert(holder: BaseViewHolder, item: ListPaper) {
        val binding = AdapterItemPaperChildBinding.bind(holder.itemView)

        val paperName = item.paperName                                                              //试卷名称
        val submitDate = formatDate(item.submitTime)                                                //提交日期
        // The date and the name are joined with no separator between them.
        binding.tvPaperInfo.text = submitDate + paperName
        binding.ivArrow.drawable.setTint(Color.parseColor("#0099ff"))
    }

    /**
     * The input must match yyyy-MM-dd exactly, with a two-digit month and day and no time part.
     * Any other text makes LocalDate.parse throw DateTimeParseException, which convert does not
     * catch. Both formatters are rebuilt on every call.
     */
    fun formatDate(dateStr: String): String {
        // 定义输入日期的格式
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // 定义输出日期的格式
        val outputFormatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日")

        // 将输入的日期字符串解析为LocalDate对象
        val date = LocalDate.parse(dateStr, inputFormatter)
        // 将LocalDate对象格式化为“yyyy年MM月dd日”格式的字符串
        return date.format(outputFormatter)
    }


}
