package com.zenreren.proengtrain.ui.trainresult

import com.zenreren.proengtrain.listener.LocalMediaListener

/**
 * Starts the result sound once it is prepared.
 */
class PlayLocalMediaListener(private val activity: TrainResultActivity) : LocalMediaListener {
    override fun onPrepare() {
        activity.mResultMediaManager?.start()
    }
}
