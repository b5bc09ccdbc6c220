/*
 * Reports whether the active network is connected.
 */
package com.zenreren.znbkk.base.utils

import android.content.Context
import android.net.ConnectivityManager

object SystemUtils {
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo, meaning no network, gives false.
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }
}
