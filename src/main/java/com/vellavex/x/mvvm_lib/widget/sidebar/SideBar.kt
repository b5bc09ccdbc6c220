/*
 * Draws the letters in equal-height cells down the view and maps a touch's y position to a cell.
 * The chosen cell, mChoose, is drawn in a highlight colour. A touch that moves it reports the new
 * letter to the listener, while setNewChoose moves it without any report.
 */
package com.vellavex.x.mvvm_lib.widget.sidebar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A vertical letter index: touching a letter reports it, and [setNewChoose] marks the letter of
 * the section in view.
 */
class SideBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var letters: List<String> = emptyList()
        set(value) {
            field = value
            // An index into the old list may not exist in the new one.
            mChoose = -1
            invalidate()
        }

    private var mChoose = -1
    private var mListener: ((String) -> Unit)? = null
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setOnTouchLetterChangeListener(listener: (String) -> Unit) {
        mListener = listener
    }

    fun setNewChoose(index: Int) {
        mChoose = index
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (letters.isEmpty()) return
        // 26 letters on a 520 px view give 20 px cells.
        val cell = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            mPaint.color = if (i == mChoose) Color.parseColor("#FF2196F3") else Color.DKGRAY
            canvas.drawText(letter, width / 2f, cell * i + cell / 2 + mPaint.textSize / 3, mPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (letters.isEmpty()) return false
        // Clamping keeps drags past either end on the first or last letter; y 515 of 520 with 26
        // letters gives cell 25.
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        // Reporting only on a change of cell makes a drag within one cell fire once, and the up
        // event reports nothing.
        if (event.action != MotionEvent.ACTION_UP && index != mChoose) {
            setNewChoose(index)
            mListener?.invoke(letters[index])
        }
        return true
    }
}
