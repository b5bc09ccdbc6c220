package com.zenreren.znbkk

import androidx.core.content.FileProvider
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.cpbase.authentication.base.FileManager
import com.zenreren.cpbase.authentication.utils.EncryptUtil
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.vbNet.TokenManager
import localserver.LocalServer
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Test helpers: the local server, the seed student signed in, and waiting on the main looper. */
object SignIn {
    fun server(): LocalServer = LocalServer.start()

    /** Keeps the seed account as the sign-in screen does, then takes a token the app's way. */
    fun student(password: String = "abc123"): String? {
        server()
        FileManager.getInstence().setAccount("stu001")
        FileManager.getInstence().setPassword(EncryptUtil.reverseMD5(password))
        var token: String? = null
        var done = false
        TokenManager.getNewToken(RuntimeEnvironment.getApplication(), object : TokenManager.TokenCallback {
            override fun onTokenSuccess(token0: String) { token = token0; done = true }
            override fun onTokenFailed(error: String) { done = true }
        })
        waitFor { done }
        CurrentUser.UserID = "stu001"
        CurrentUser.SchoolID = "S0001"
        CurrentUser.Token = token ?: ""
        return token
    }

    /** Points the service addresses at the local server, as the server list does at start-up. */
    fun serviceAddresses() {
        val url = server().baseUrl()
        URLConstant.URL_640 = url; URLConstant.URL_P10 = url; URLConstant.URL_P12 = url
        URLConstant.URL_P47 = url; URLConstant.URL_U11 = url
        URLConstant.KAOFU_URL = url; URLConstant.ENGLISH_URL = url
    }

    /** FileProvider keeps the folders of the first test that shared a file, and Robolectric gives each test new ones. */
    fun forgetSharedFolders() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    fun waitFor(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
