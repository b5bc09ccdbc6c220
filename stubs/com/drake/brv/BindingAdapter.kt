/*
 * Part of a small stand-in for BRV (liangjingkanji, com.drake.brv), which no registry here serves
 * (it is published on JitPack only). A RecyclerView adapter set up by a block: item types by model
 * class, click and bind callbacks, and expandable groups.
 */
package com.drake.brv

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.item.ItemExpand

/**
 * Rows are the models; each model's class names the layout it is inflated from, and that layout
 * id is the row's view type.
 */
class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** The layout of each model class, as addType registered it. */
    val typePool = mutableMapOf<Class<*>, Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = mutableMapOf<Int, BindingViewHolder.(Int) -> Unit>()
    private val shown = mutableListOf<Any?>()

    inline fun <reified M> addType(layout: Int) {
        typePool[M::class.java] = layout
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    /** Calls block with the view id when a view with one of these ids in a row is clicked. */
    fun onClick(vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickListeners[i] = block
    }

    /** The models; setting them shows each one and, for expanded groups, their sublists too. */
    var models: List<Any?>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            shown.clear()
            value?.forEach { addFlat(shown, it) }
            notifyDataSetChanged()
        }

    private fun addFlat(into: MutableList<Any?>, model: Any?) {
        into.add(model)
        if (model is ItemExpand && model.itemExpand) {
            model.getItemSublist()?.forEach { addFlat(into, it) }
        }
    }

    /** The rows shown now, groups with their expanded sublists. */
    val mutable: List<Any?> get() = shown

    override fun getItemCount(): Int = shown.size

    override fun getItemViewType(position: Int): Int {
        val model = shown[position] ?: throw NoSuchElementException("null model at $position")
        typePool[model.javaClass]?.let { return it }
        for ((type, layout) in typePool) if (type.isInstance(model)) return layout
        throw NoSuchElementException("no addType for ${model.javaClass.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        for ((id, block) in clickListeners) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener {
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) block(holder, id)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder._data = shown[position]!!
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var _data: Any

        val adapter: BindingAdapter get() = this@BindingAdapter

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        /**
         * Expands this row's group (its sublist rows are inserted after it) or collapses it (they
         * are removed). Returns the number of rows added or removed.
         */
        fun expandOrCollapse(): Int {
            val group = _data as? ItemExpand ?: return 0
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return 0
            val rows = mutableListOf<Any?>()
            group.getItemSublist()?.forEach { addFlat(rows, it) }
            return if (group.itemExpand) {
                group.itemExpand = false
                repeat(rows.size) { shown.removeAt(position + 1) }
                notifyItemChanged(position)
                notifyItemRangeRemoved(position + 1, rows.size)
                rows.size
            } else {
                group.itemExpand = true
                shown.addAll(position + 1, rows)
                notifyItemChanged(position)
                notifyItemRangeInserted(position + 1, rows.size)
                rows.size
            }
        }
    }
}
