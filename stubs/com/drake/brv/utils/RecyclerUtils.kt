/*
 * Part of a small stand-in for BRV (liangjingkanji, com.drake.brv), which no registry here serves
 * (it is published on JitPack only). A RecyclerView adapter set up by a block: item types by model
 * class, click and bind callbacks, and expandable groups.
 */
package com.drake.brv.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

/** Gives the RecyclerView a LinearLayoutManager. */
fun RecyclerView.linear(
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
): RecyclerView {
    layoutManager = LinearLayoutManager(context, orientation, reverseLayout)
    return this
}

/** Makes a BindingAdapter, lets block set it up, and sets it on the RecyclerView. */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}
