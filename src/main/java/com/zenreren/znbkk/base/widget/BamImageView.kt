/*
 * An AppCompatImageView whose alpha drops to 0.6 while pressed and goes back to 1 on release.
 */
package com.zenreren.znbkk.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image button that dims while pressed. */
class BamImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // Overwrites on every press change any alpha set elsewhere.
        alpha = if (pressed) 0.6f else 1f
    }
}
