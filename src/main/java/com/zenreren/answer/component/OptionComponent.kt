/*
 * Lays out a title line followed by one TextView per option of the assigned child, keeping each
 * option bean paired with its view in optionViews. When answering is enabled, a tap clears the
 * other marks in single-choice mode, marks the tapped view and passes its bean to the callback.
 * updateCheck and resetState change only marks and never call the callback. A mark is the view's
 * selected state plus a background and text colour pair.
 */
package com.zenreren.answer.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenreren.answer.model.bean.Child
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.Ques

/**
 * The options of one answer area of a choice question. A tap on an option (while answering is
 * enabled) marks it and hands it to the callback; updateCheck marks the options of a stored answer.
 */
class OptionComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OptionCallback {
        fun clickCallback(item: EvOptionBean)
    }

    private val tvChild = TextView(context)
    private val optionViews = ArrayList<Pair<EvOptionBean, TextView>>()
    private var childIndex = 0
    private var chooseColorDeep = true
    private var multiable = false
    private var answerEnabled = true
    private var callback: OptionCallback? = null

    var quesIndex = 0
    var ques: Ques? = null
    var child: Child? = null
        set(value) {
            field = value
            // Every assignment rebuilds the option views, even when the child is the same one. A
            // null child or option list leaves just the title.
            buildOptions()
        }

    init {
        orientation = VERTICAL
        tvChild.setTextColor(Color.parseColor("#666666"))
        addView(tvChild)
    }

    fun setChildIndex(index: Int) {
        childIndex = index
        // The shown number is 1-based: index 0 shows 1.
        tvChild.text = "第${index + 1}小题"
    }

    fun setChooseColorDeep(deep: Boolean) {
        chooseColorDeep = deep
    }

    fun enableMultiable(enable: Boolean) {
        multiable = enable
    }

    fun setTvChildVisibility(visibility: Int) {
        tvChild.visibility = visibility
    }

    fun setCallback(callback: OptionCallback) {
        this.callback = callback
    }

    fun enableAnswer(enable: Boolean) {
        answerEnabled = enable
    }

    fun resetState() {
        optionViews.forEach { mark(it.second, false) }
    }

    /** Marks every option whose letter is in the answer ("B", or "AC" for several). */
    fun updateCheck(answer: String) {
        optionViews.forEach { (option, view) ->
            val index = option.optionIndex ?: ""
            // This only adds marks, so call resetState first to replace a selection. Matching is
            // by substring, so answer "AC" marks A and C.
            if (index.isNotEmpty() && answer.contains(index)) mark(view, true)
        }
    }

    private fun buildOptions() {
        // Removes only the option views, so the title stays first.
        optionViews.forEach { removeView(it.second) }
        optionViews.clear()
        child?.optionList?.forEach { option ->
            val view = TextView(context).apply {
                text = "${option.optionIndex}. ${option.optionContent ?: ""}"
                textSize = 16f
                setPadding(24, 18, 24, 18)
            }
            mark(view, false)
            view.setOnClickListener {
                if (!answerEnabled) return@setOnClickListener
                // Single choice clears all marks first, leaving one marked. In multiple choice, a
                // repeat tap keeps the option marked and calls back again.
                if (!multiable) resetState()
                mark(view, true)
                callback?.clickCallback(option)
            }
            optionViews.add(option to view)
            addView(view)
        }
    }

    private fun mark(view: View, checked: Boolean) {
        view.isSelected = checked
        // Every caller passes a view from optionViews, and all of those are TextViews, so the cast
        // holds.
        val tv = view as TextView
        when {
            !checked -> { tv.setBackgroundColor(Color.WHITE); tv.setTextColor(Color.parseColor("#333333")) }
            chooseColorDeep -> { tv.setBackgroundColor(Color.parseColor("#0099FF")); tv.setTextColor(Color.WHITE) }
            else -> { tv.setBackgroundColor(Color.parseColor("#D9EFFF")); tv.setTextColor(Color.parseColor("#0099FF")) }
        }
    }
}
