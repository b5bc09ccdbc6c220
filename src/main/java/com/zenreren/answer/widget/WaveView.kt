/*
 * Keeps a rolling window of volume samples: addData appends one, drops the oldest beyond what the
 * width holds, and redraws; onDraw places bars in 8 px slots leftwards from the right edge, newest
 * last.
 */
package com.zenreren.answer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Bars of the latest recording volumes, newest on the right. */
class WaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#0099FF") }
    private val data = ArrayList<Short>()

    fun addData(volume: Short) {
        data.add(volume)
        // One 8 px slot per bar, at least 1 so an unmeasured view still keeps the newest sample;
        // width 400 keeps 50.
        val max = maxOf(1, width / 8)
        while (data.size > max) data.removeAt(0)
        invalidate()
    }

    fun addData(list: List<Short>) {
        list.forEach { addData(it) }
    }

    override fun onDraw(canvas: Canvas) {
        val cy = height / 2f
        data.forEachIndexed { i, v ->
            val h = (v.toFloat() / 100f).coerceIn(0.05f, 1f) * height / 2f
            val x = width - (data.size - i) * 8f
            canvas.drawRect(x, cy - h, x + 5f, cy + h, paint)
        }
    }
}
