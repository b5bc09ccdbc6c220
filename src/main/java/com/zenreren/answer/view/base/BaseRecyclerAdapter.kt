package com.zenreren.answer.view.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose rows each build their own view: getHolderView(parent, position) makes the view of
 * the row at position (the view type is the position).
 */
abstract class BaseRecyclerAdapter : RecyclerView.Adapter<BaseRecyclerViewHolder>() {
    abstract fun getHolderView(parent: ViewGroup?, position: Int): android.view.View

    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder =
        BaseRecyclerViewHolder(getHolderView(parent, viewType))

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {}
}
