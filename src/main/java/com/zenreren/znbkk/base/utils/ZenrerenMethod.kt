/*
 * Gives views a press effect that scales them.
 */
package com.zenreren.znbkk.base.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

object ZenrerenMethod {
    /** Shrinks a view a little while it is pressed. */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun addClickScale(view: View) {
        // This replaces any touch listener set on the view before.
        view.setOnTouchListener { v, event ->
            when (event.action) {
                // Scales the view to 90% over 100 ms.
                MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
            }
            // Returning false leaves the event to the view, so clicks still fire.
            false
        }
    }
}
