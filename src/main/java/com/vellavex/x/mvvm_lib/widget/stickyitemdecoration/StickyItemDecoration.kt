/*
 * On every draw of the list, finds the nearest header at or above the first visible row, hands its
 * position to the container, and pushes the container's child up as the following header reaches
 * it. If the list has an adapter, a LinearLayoutManager and a first visible row, the calls go in
 * order to onDataChange, scrollChild, then the listener's onScrollable. When no header lies above,
 * only onInVisible is called.
 */
package com.vellavex.x.mvvm_lib.widget.stickyitemdecoration

import android.graphics.Canvas
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header of the section at the top of a list in [container]: rows whose view type is
 * [headerViewType] are headers.
 */
class StickyItemDecoration(
    private val container: StickyHeadContainer,
    private val headerViewType: Int
) : RecyclerView.ItemDecoration() {

    private var mListener: OnStickyChangeListener? = null

    fun setOnStickyChangeListener(listener: OnStickyChangeListener) {
        mListener = listener
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return
        var header = first
        // For rows header, item, item, header, item, with row 4 first visible, the walk back stops
        // at header 3.
        while (header >= 0 && adapter.getItemViewType(header) != headerViewType) header--
        if (header < 0) {
            mListener?.onInVisible()
            return
        }
        container.onDataChange(header)
        var offset = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position > first && position != RecyclerView.NO_POSITION &&
                adapter.getItemViewType(position) == headerViewType
            ) {
                // Only a later header partly under the container moves it: top 30 under a 50 px
                // container gives offset -20. Otherwise the offset stays 0.
                if (child.top in 1 until container.height) offset = child.top - container.height
                break
            }
        }
        container.scrollChild(offset)
        mListener?.onScrollable(offset)
    }
}
