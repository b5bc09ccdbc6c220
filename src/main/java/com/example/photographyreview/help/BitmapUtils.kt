/*
 * Photo helpers: saving writes JPEG at quality 90 after creating parent folders, and rotation
 * returns a new bitmap except when no turn is needed.
 */
package com.example.photographyreview.help

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream

/**
 * 拍照图片的旋转与保存
 */
object BitmapUtils {

    /**
     * 以 JPEG（质量 90）覆盖写入 path
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, path: String) {
        if (bitmap == null) return
        val file = File(path)
        file.parentFile?.mkdirs()
        // use closes the stream even if compress throws. A path that cannot be opened makes
        // FileOutputStream throw to the caller.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * 按 degree 旋转图片；0 度时原样返回
     */
    @JvmStatic
    fun setTakePicktrueOrientation(degree: Int, bitmap: Bitmap?): Bitmap? {
        // Any multiple of 360, including -360, returns the same instance. 90 returns a new bitmap
        // with width and height swapped.
        if (bitmap == null || degree % 360 == 0) return bitmap
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
