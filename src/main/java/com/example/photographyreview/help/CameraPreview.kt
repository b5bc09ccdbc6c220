/*
 * Ties a possibly null Camera to this SurfaceView's surface lifecycle through the callback
 * registered in init. Each callback catches and prints exceptions, so camera failures never
 * propagate out of them. With a null camera every call does nothing.
 */
package com.example.photographyreview.help

import android.content.Context
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * 相机预览：界面可见时开始预览，界面销毁（离开页面）时停止预览并释放相机
 */
@Suppress("DEPRECATION")
class CameraPreview(context: Context, private val camera: Camera?) : SurfaceView(context), SurfaceHolder.Callback {

    init {
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            camera?.setPreviewDisplay(holder)
            // The rotation is fixed at 90 degrees, whatever the device orientation.
            camera?.setDisplayOrientation(90)
            camera?.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (holder.surface == null) return
        try {
            // The preview is stopped before the display is re-attached, so it restarts on the
            // changed surface.
            camera?.stopPreview()
            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        try {
            camera?.stopPreview()
            // The view releases the camera it was given, so callers must not use that Camera
            // afterwards.
            camera?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
