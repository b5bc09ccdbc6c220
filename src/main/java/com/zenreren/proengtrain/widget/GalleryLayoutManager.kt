package com.zenreren.proengtrain.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A one-row gallery: pages snap to the centre, and the change listener hears the position of the
 * page that settles there: when it changes, and at the first settle after new data.
 */
class GalleryLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    private var mChangeListener: ((Int) -> Unit)? = null
    private val mSnapHelper = LinearSnapHelper()
    private var mLastCenter = RecyclerView.NO_POSITION

    fun setChangeListener(listener: (Int) -> Unit) {
        mChangeListener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        if (view.onFlingListener == null) mSnapHelper.attachToRecyclerView(view)
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        mLastCenter = RecyclerView.NO_POSITION
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val center = mSnapHelper.findSnapView(this)?.let { getPosition(it) } ?: return
            if (center != mLastCenter) {
                mLastCenter = center
                mChangeListener?.invoke(center)
            }
        }
    }
}
