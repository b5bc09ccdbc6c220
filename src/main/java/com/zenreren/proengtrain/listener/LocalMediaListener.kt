package com.zenreren.proengtrain.listener

import android.media.MediaPlayer
import com.zenreren.klgcourseware.manager.KlgLocalMediaManager

/**
 * The events of the local (asset) media player, each with an empty default, so a listener names
 * only those it needs (mostly onPrepare, to start playing).
 */
interface LocalMediaListener : KlgLocalMediaManager.OnPlayListener {
    override fun onStartError() {}
    override fun onSourceError() {}
    override fun onPausePlay() {}
    override fun onResumePlay() {}
    override fun onStopPlay() {}
    override fun onBufferingUpdate(mediaPlayer: MediaPlayer, percent: Int) {}
    override fun onComplete() {}
    override fun onPrepare() {}
}
