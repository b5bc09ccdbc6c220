package com.zenreren.znbkk.base.base

import android.app.Application

/**
 * The app's Application base: keeps the running instance for code that has no Context at hand.
 */
open class BaseApp : Application() {
    companion object {
        @JvmStatic
        lateinit var instance: Application
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
