/*
 * Shows one answer-sheet section for each entry of cognitiveBean.typeList, each with a heading and
 * a nested grid of questions. onBindViewHolder reads the entry at the row position, builds the
 * heading from a string resource rendered as HTML, and attaches a fresh
 * ResultAnswerSheetChildAdapter for that position. Clicks in the child grid are passed on, with
 * their three indices, to the listener given to setClickParentListener. That listener must be set
 * before any click, because the relay dereferences it with !!.
 */
package com.zenreren.answer.view.result

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.answer.R
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.util.DoubleUtils
import com.zenreren.answer.util.MethodUtils
import com.zenreren.answer.view.base.BaseRecyclerAdapter
import com.zenreren.answer.view.base.BaseRecyclerViewHolder

class ResultAnswerSheetParentAdapter(val activity: FragmentActivity, val cognitiveBean: CognitiveBean): BaseRecyclerAdapter() {

    private var clickParentListener: OnClickParentListener? = null

    override fun getHolderView(parent: ViewGroup?, position: Int): View {
        return LayoutInflater.from(activity).inflate(R.layout.ev_adapter_answersheet_parent, parent, false)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val tvTypeInfor: TextView? = holder.convertView.findViewById(R.id.TvTypeInfor)
        val number = cognitiveBean.typeList?.get(position)?.typeIndex
        // typeIndex must be non-null, and it is turned into a Chinese numeral for the heading.
        val chinese = MethodUtils.numberToChinese(number!!)

        val name = cognitiveBean.typeList?.get(position)?.genreName
        val typeName = cognitiveBean.typeList?.get(position)?.typeName
        // An empty genreName falls back to typeName, and a null genreName throws.
        val trueName = if (name!!.isEmpty()) typeName else name

        val userScore = cognitiveBean.typeList?.get(position)?.evalScore
        val fullScore = cognitiveBean.typeList?.get(position)?.totalScore
        val totalScoreFormatted = DoubleUtils.removeTrailingZeros(fullScore!!.toDouble())

        // The "--" placeholder is shown as it is. Any other value is parsed as a Double, so
        // non-numeric text throws, and then rounded.
        if (userScore == "--") {
            tvTypeInfor!!.text = Html.fromHtml(activity.resources.getString(R.string.ev_result_ques_title_blue, chinese, trueName, userScore, totalScoreFormatted))
        } else {
            val score = roundCustom(userScore!!.toDouble())
            tvTypeInfor!!.text = Html.fromHtml(activity.resources.getString(R.string.ev_result_ques_title_blue, chinese, trueName, score, totalScoreFormatted))
        }

        // A new child adapter is made on every bind, keyed by this row's position so that it reads
        // only this type's questions.
        val adapter = ResultAnswerSheetChildAdapter(activity, cognitiveBean, position)
        holder.convertView.findViewById<RecyclerView>(R.id.RvAnswerSheetChild)!!.adapter = adapter
        adapter.setClickChildListener(object: ResultAnswerSheetChildAdapter.OnClickChildListener {
            override fun onClick(index_A: Int, index_B: Int, index_C: Int) {
                clickParentListener!!.onClick(index_A, index_B, index_C)
            }
        })
    }

    override fun getItemCount(): Int {
        // Throws if typeList is null.
        return cognitiveBean.typeList!!.size
    }

    // Rounds to the nearest half point and strips a trailing ".0"
    private fun roundCustom(value: Double): String {
        // Truncation splits the value: 7.3 gives 7 and 0.3, which returns "7.5". 7.8 becomes 8.0,
        // which trims to "8".
        val integerPart = value.toInt().toDouble()
        val decimalPart = value - integerPart
        return when {
            decimalPart < 0.25 -> integerPart
            decimalPart <= 0.75 -> integerPart + 0.5
            else -> integerPart + 1.0
        }.toString().trimEnd('0').trimEnd('.')
    }

    fun setClickParentListener(clickParentListener: OnClickParentListener?) {
        this.clickParentListener = clickParentListener
    }

    interface OnClickParentListener {
        fun onClick(index_A: Int, index_B: Int, index_C: Int)
    }
}
