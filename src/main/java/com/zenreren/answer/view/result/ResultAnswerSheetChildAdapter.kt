/*
 * Shows one bubble per sort entry across the questions of the type at typeIndex in the cognitive
 * result, flattened in question order and then entry order. Each bubble is coloured by the entry's
 * state and score rate, and a tap reports the entry's position through the listener.
 */
package com.zenreren.answer.view.result

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenreren.answer.R
import com.zenreren.answer.databinding.AdapterItemAsChildBinding
import com.zenreren.answer.model.bean.CognitiveBean

/**
 * The bubbles of one type of the answer sheet: one per sort entry of its questions, blue when not
 * marked, green at a score rate of 0.6 or more, red below. A tap hands type, question and entry index
 * to the listener.
 */
class ResultAnswerSheetChildAdapter(
    private val activity: FragmentActivity,
    cognitiveBean: CognitiveBean,
    private val typeIndex: Int
) : RecyclerView.Adapter<ResultAnswerSheetChildAdapter.Holder>() {

    /**
     * Each element is {question index, entry index}; e.g. questions with 2 and 1 entries give
     * [0,0], [0,1], [1,0].
     */
    private val entries = ArrayList<IntArray>()
    /**
     * Null when typeList or the type's quesList is null; then entries stays empty and no row is
     * bound.
     */
    private val quesList = cognitiveBean.typeList?.get(typeIndex)?.quesList
    private var clickChildListener: OnClickChildListener? = null

    init {
        quesList?.forEachIndexed { q, ques ->
            ques.sortIndexList?.indices?.forEach { i -> entries.add(intArrayOf(q, i)) }
        }
    }

    class Holder(val binding: AdapterItemAsChildBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(AdapterItemAsChildBinding.inflate(LayoutInflater.from(activity), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (q, i) = entries[position]
        /**
         * The !! holds because entries is only filled from this same quesList.
         */
        val entry = quesList!![q].sortIndexList!![i]
        holder.binding.tvIndex.text = entry.newSortIndex
        /**
         * A null state counts as 0, which means unmarked; a null score rate counts as 0.0 and so
         * turns a marked entry red.
         */
        holder.binding.layoutIndex.setBackgroundResource(
            when {
                (entry.state ?: 0) < 1 -> R.drawable.ev_button_round_blue
                (entry.scoreRate ?: 0.0) >= 0.6 -> R.drawable.ev_button_round_green
                else -> R.drawable.ev_button_round_red
            }
        )
        holder.binding.layoutIndex.setOnClickListener { clickChildListener?.onClick(typeIndex, q, i) }
    }

    override fun getItemCount(): Int = entries.size

    fun setClickChildListener(clickChildListener: OnClickChildListener?) {
        this.clickChildListener = clickChildListener
    }

    interface OnClickChildListener {
        fun onClick(index_A: Int, index_B: Int, index_C: Int)
    }
}
