package com.vellavex.x.mvvm_lib.widget.stickyitemdecoration

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the sticky header view over a list. The decoration tells it which header row it stands
 * for ([onDataChange]) and how far the next header pushes it up ([scrollChild]).
 */
class StickyHeadContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mDataCallback: ((Int) -> Unit)? = null
    private var mLastPosition = -1

    fun setDataCallback(callback: (Int) -> Unit) {
        mDataCallback = callback
    }

    fun onDataChange(headerPosition: Int) {
        if (headerPosition == mLastPosition) return
        mLastPosition = headerPosition
        mDataCallback?.invoke(headerPosition)
    }

    fun scrollChild(offset: Int) {
        getChildAt(0)?.translationY = offset.toFloat()
    }

    fun reset() {
        mLastPosition = -1
        getChildAt(0)?.translationY = 0f
    }
}
