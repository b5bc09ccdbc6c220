/*
 * Draws a white 3-pixel outline square, 200 pixels across, around a tap and turns that square into
 * a focus area for the old android.hardware.Camera API. setTouchFoucusRect stores the square in
 * touchFocusRect, redraws, maps the square into the camera's -1000..1000 space and starts
 * autoFocus. onDraw paints whatever square is stored, and disDrawTouchFocusRect clears it so the
 * next draw is empty.
 */
package com.example.photographyreview.help

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.hardware.Camera
import android.view.View

/**
 * 相机预览上的对焦框：点击处画一个方框，并把该区域交给相机对焦
 */
@Suppress("DEPRECATION")
class OverCameraView(context: Context) : View(context) {
    private val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }
    private var touchFocusRect: Rect? = null
    /**
     * Set to true just before autoFocus starts; setFocusing is the only other writer.
     */
    private var isFocusing = false

    fun setFocusing(focusing: Boolean) {
        isFocusing = focusing
    }

    fun disDrawTouchFocusRect() {
        touchFocusRect = null
        postInvalidate()
    }

    /**
     * 以 (x, y) 为中心画对焦框，并把它换算到相机的 -1000..1000 坐标后对焦。The preview is turned by
     * 90° (CameraPreview's display orientation), so the view's y runs along the sensor's x and the
     * view's x runs against the sensor's y.
     */
    fun setTouchFoucusRect(camera: Camera?, autoFocusCallback: Camera.AutoFocusCallback, x: Float, y: Float) {
        val half = 100
        touchFocusRect = Rect((x - half).toInt(), (y - half).toInt(), (x + half).toInt(), (y + half).toInt())
        postInvalidate()
        // The square is still drawn when there is no camera or the view has not been laid out yet;
        // only focusing is skipped, which also keeps width and height out of the divisions below.
        if (camera == null || width == 0 || height == 0) return
        // With a 1080×1920 view and a tap at (540, 960), the square is (440, 860, 640, 1060), and
        // integer division gives the area (-105, -185, 104, 186).
        val area = Rect(
            clamp(touchFocusRect!!.top * 2000 / height - 1000),
            clamp(1000 - touchFocusRect!!.right * 2000 / width),
            clamp(touchFocusRect!!.bottom * 2000 / height - 1000),
            clamp(1000 - touchFocusRect!!.left * 2000 / width)
        )
        try {
            val parameters = camera.parameters
            if (parameters.maxNumFocusAreas > 0) {
                // A weight of 1000 is the highest Camera.Area allows; a device that reports no
                // focus areas keeps its own and still runs autoFocus.
                parameters.focusAreas = listOf(Camera.Area(area, 1000))
                camera.parameters = parameters
            }
            isFocusing = true
            camera.autoFocus(autoFocusCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clamp(v: Int) = v.coerceIn(-1000, 1000)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        touchFocusRect?.let { canvas.drawRect(it, paint) }
    }
}
