package com.zenreren.proengtrain.listener

/**
 * Events of a local (asset) media player; each has an empty default.
 */
interface LocalMediaListener {
    fun onPrepare() {}

    fun onComplete() {}

    fun onError() {}
}
