package com.zenreren.znbkk.base.utils

import android.app.Application
import android.widget.Toast
import com.zenreren.znbkk.base.base.BaseApp

/** Short messages without a Context at hand; init hands it the Application. */
object ToastUtils {
    private var app: Application? = null

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun showToast(msg: String) {
        Toast.makeText(app ?: BaseApp.instance, msg, Toast.LENGTH_SHORT).show()
    }
}
