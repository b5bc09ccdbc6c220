/*
 * Sets item insets from a map that callers key with the companion's constants; any other key is
 * ignored.
 */
package com.zenreren.znbkk.base.helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space around every item of a list, in px, per side given in the map. */
class SpacesItemDecoration(private val spaces: Map<String, Int>) : RecyclerView.ItemDecoration() {
    companion object {
        const val TOP_SPACE = "top_space"
        const val BOTTOM_SPACE = "bottom_space"
        const val LEFT_SPACE = "left_space"
        const val RIGHT_SPACE = "right_space"
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A missing key gives 0, so an empty map adds no space. Each item gets both its sides, so
        // the gap between two items is bottom plus top, for example 10 + 10 = 20 px.
        outRect.top = spaces[TOP_SPACE] ?: 0
        outRect.bottom = spaces[BOTTOM_SPACE] ?: 0
        outRect.left = spaces[LEFT_SPACE] ?: 0
        outRect.right = spaces[RIGHT_SPACE] ?: 0
    }
}
