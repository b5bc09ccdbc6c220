/*
 * Callbacks for playback start, playback end and reported sound level.
 */
package com.example.speechsynthesis

interface AudioPlayerCallback {
    // 播放开始
    fun playStart()
    // 播放结束
    fun playOver()
    // 播放音量回调
    fun playSoundLevel(level : Int)
}
