package com.zenreren.answer.util

import android.content.Context
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/** Plays an .svga animation of the assets (by name, without ".svga") in an SVGAImageView. */
class SvgaUtils(private val context: Context, private val svgaImageView: SVGAImageView) {
    private companion object {
        /** Asset files of the animations whose names the resource packer cannot store (non-ASCII). */
        val FILES = mapOf("小鸽加载" to "xiaoge_loading.svga")
    }

    private var parser: SVGAParser? = null

    fun initAnimator() {
        parser = SVGAParser(context)
    }

    fun startAnimator(name: String) {
        parser?.decodeFromAssets(FILES[name] ?: "$name.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svgaImageView.setVideoItem(videoItem)
                svgaImageView.startAnimation()
            }

            override fun onError() {}
        })
    }

    fun stopSVGA() {
        svgaImageView.stopAnimation(true)
    }
}
