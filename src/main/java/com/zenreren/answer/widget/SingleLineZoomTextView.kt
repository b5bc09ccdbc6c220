/*
 * After every layout, sets the view's paint size by stepping down 1 px at a time from the size
 * captured at construction, until the measured text fits the padded width or 8 px is reached.
 */
package com.zenreren.answer.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/** A one-line text that shrinks its font until the whole text fits the width. */
class SingleLineZoomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private val maxSize = textSize

    init {
        maxLines = 1
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val room = width - paddingLeft - paddingRight
        // Before measuring, or when padding fills the width, there is no room and the paint is
        // left alone.
        if (room <= 0) return
        var size = maxSize
        paint.textSize = size
        // From 20 px, a text that first fits at 17 px takes three steps.
        while (size > 8f && paint.measureText(text.toString()) > room) {
            size -= 1f
            paint.textSize = size
        }
        if (size != textSize) setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
