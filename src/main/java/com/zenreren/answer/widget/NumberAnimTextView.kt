/*
 * Counts the text up from 0 to a target over one second, rewriting it on every animation frame;
 * the Int overload converts to Float and takes the same path.
 */
package com.zenreren.answer.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text that counts up from 0 to a number in the given format ("%1$01.1f"). */
class NumberAnimTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun showNumberWithAnimation(number: Float, format: String) {
        ValueAnimator.ofFloat(0f, number).apply {
            duration = 1000
            // The format receives one Float, so a %d pattern throws on the first frame; "%.1f"
            // with target 3 ends showing "3.0".
            addUpdateListener { text = String.format(format, it.animatedValue as Float) }
            start()
        }
    }

    fun showNumberWithAnimation(number: Int, format: String) = showNumberWithAnimation(number.toFloat(), format)
}
