/*
 * Part of a stand-in for SVGAPlayer-Android (com.opensource.svgaplayer), which no registry here
 * serves (JitPack only). It reads an .svga file, keeps the first picture in it, and plays that as
 * a simple pulsing animation instead of the vector animation.
 */
package com.opensource.svgaplayer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.Inflater
import java.util.zip.ZipInputStream

/** What an .svga file held: the first picture in it (if any). */
class SVGAVideoEntity internal constructor(bytes: ByteArray) {

    val image: Bitmap? = firstImage(bytes)

    private companion object {
        val PNG = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47)

        /** SVGA 1.x is a zip of pictures; 2.x is a zlib stream with the pictures inside. */
        fun firstImage(bytes: ByteArray): Bitmap? {
            if (bytes.size > 4 && bytes[0] == 0x50.toByte() && bytes[1] == 0x4B.toByte()) {
                ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
                    while (true) {
                        val entry = zip.nextEntry ?: break
                        if (entry.name.endsWith(".png")) {
                            return BitmapFactory.decodeStream(zip)
                        }
                    }
                }
                return null
            }
            val raw = inflate(bytes) ?: bytes
            val start = indexOf(raw, PNG)
            return if (start < 0) null else BitmapFactory.decodeByteArray(raw, start, raw.size - start)
        }

        fun inflate(bytes: ByteArray): ByteArray? = try {
            val inflater = Inflater()
            inflater.setInput(bytes)
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(8192)
            while (!inflater.finished()) {
                val n = inflater.inflate(buffer)
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
                out.write(buffer, 0, n)
            }
            inflater.end()
            out.toByteArray()
        } catch (e: Exception) {
            null
        }

        fun indexOf(data: ByteArray, pattern: ByteArray): Int {
            outer@ for (i in 0..data.size - pattern.size) {
                for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
                return i
            }
            return -1
        }
    }
}
