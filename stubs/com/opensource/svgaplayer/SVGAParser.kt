/*
 * Part of a stand-in for SVGAPlayer-Android (com.opensource.svgaplayer), which no registry here
 * serves (JitPack only). It reads an .svga file, keeps the first picture in it, and plays that as
 * a simple pulsing animation instead of the vector animation.
 */
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** Reads .svga files from the app's assets on a worker thread and answers on the main thread. */
class SVGAParser(context: Context?) {

    private var mContext: Context? = context?.applicationContext

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    fun init(context: Context) {
        mContext = context.applicationContext
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        val context = mContext ?: throw IllegalStateException("SVGAParser is not initialized")
        executor.execute {
            val entity = try {
                context.assets.open(name).use { SVGAVideoEntity(it.readBytes()) }
            } catch (e: Exception) {
                null
            }
            main.post { if (entity != null) callback?.onComplete(entity) else callback?.onError() }
        }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
        private val main = Handler(Looper.getMainLooper())
        private val shared = SVGAParser(null)

        fun shareParser(): SVGAParser = shared
    }
}
