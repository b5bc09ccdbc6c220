package com.zenreren.proengtrain.old.utils

import zenreren.com.net.retrofitrxjava.network.Network

/**
 * Device time corrected by the server clock offset that the network layer keeps.
 */
object WordSpellDataUtil {
    @JvmStatic
    fun getServerTime(): Long = System.currentTimeMillis() + Network.serverTime - Network.localTime
}
