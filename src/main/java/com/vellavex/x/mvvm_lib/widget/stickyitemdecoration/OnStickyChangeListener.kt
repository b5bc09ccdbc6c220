package com.vellavex.x.mvvm_lib.widget.stickyitemdecoration

interface OnStickyChangeListener {
    /** The sticky header shows, pushed up by [offset] pixels (0 or less) by the next header. */
    fun onScrollable(offset: Int)

    /** No header lies above the first visible row: the sticky header hides. */
    fun onInVisible()
}
