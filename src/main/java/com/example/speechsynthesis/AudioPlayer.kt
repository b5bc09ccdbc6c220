/*
 * Plays a raw 16-bit PCM file through one lazily created streaming AudioTrack, reused across
 * calls. play stops any earlier playback, then a worker thread writes the file to the track chunk
 * by chunk while the volatile isPlaying flag stays true. stop clears the flag and waits briefly
 * for that thread, and releaseAudioTrack also frees the track, so track() builds a new one next
 * time.
 */
package com.example.speechsynthesis

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream

/**
 * 播放 TTS 合成的 16 kHz 单声道 16 位 PCM 文件。回调在主线程执行：开始、音量（每块数据的峰值 0..100）、结束
 */
class AudioPlayer(private val callback: AudioPlayerCallback) {
    private val sampleRate = 16000
    private val mainHandler = Handler(Looper.getMainLooper())
    private var audioTrack: AudioTrack? = null
    private var playThread: Thread? = null
    @Volatile
    private var isPlaying = false

    private fun track(): AudioTrack {
        audioTrack?.let { return it }
        // getMinBufferSize returns a negative error code for unsupported settings; maxOf then
        // falls back to 3200 bytes.
        val minSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        @Suppress("DEPRECATION")
        val t = AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, maxOf(minSize, 3200), AudioTrack.MODE_STREAM)
        audioTrack = t
        return t
    }

    fun play(path: String) {
        stop()
        val file = File(path)
        if (!file.exists()) return
        isPlaying = true
        val t = track()
        playThread = Thread {
            mainHandler.post { callback.playStart() }
            try {
                t.play()
                // Each 3200-byte chunk is 1600 16-bit samples, 100 ms at 16 kHz mono, so a level
                // callback is posted about ten times per second of audio.
                FileInputStream(file).use { input ->
                    val buffer = ByteArray(3200)
                    while (isPlaying) {
                        val n = input.read(buffer)
                        if (n <= 0) break
                        t.write(buffer, 0, n)
                        val level = peakLevel(buffer, n)
                        mainHandler.post { callback.playSoundLevel(level) }
                    }
                }
                t.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Cleared on every exit from the thread, including after an exception, and playOver is
            // posted either way.
            isPlaying = false
            mainHandler.post { callback.playOver() }
        }
        playThread!!.start()
    }

    private fun peakLevel(data: ByteArray, len: Int): Int {
        var peak = 0
        var i = 0
        while (i + 1 < len) {
            // The samples are little-endian: bytes 0x00, 0x80 give -32768, whose magnitude 32768
            // maps to 100, while 0xFF, 0x7F give 32767, which maps to 99. An odd last byte is
            // skipped.
            val sample = (data[i].toInt() and 0xff) or (data[i + 1].toInt() shl 8)
            peak = maxOf(peak, Math.abs(sample.toShort().toInt()))
            i += 2
        }
        return peak * 100 / 32768
    }

    fun stop() {
        isPlaying = false
        // Waits at most 500 ms; the reference is dropped whether or not the thread has ended.
        playThread?.join(500)
        playThread = null
    }

    fun releaseAudioTrack() {
        stop()
        audioTrack?.release()
        audioTrack = null
    }
}
