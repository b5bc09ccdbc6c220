package com.zenreren.znbkxx

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.cpbase.authentication.base.LoginOperate
import com.zenreren.cpbase.authentication.utils.EncryptUtil
import com.zenreren.znbkk.base.net.URLConstant
import localserver.LocalServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Signs the seed student in against the local server and points the services at it. */
object ZnbkxxTestSupport {
    lateinit var server: LocalServer

    fun signIn() {
        server = LocalServer.start()
        var done = false
        var ok = false
        LoginOperate(RuntimeEnvironment.getApplication()).loginReWrite(
            server.baseUrl(), "stu001", EncryptUtil.reverseMD5("abc123"), "abc123"
        ) { success, _, _ -> ok = success; done = true }
        waitFor { done }
        assertTrue("sign-in failed", ok)
        // what InitDataHelper copies from the server list (every system answers at the local server)
        URLConstant.URL_831 = server.baseUrl()
        URLConstant.URL_640 = server.baseUrl()
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun studentId(): String = CurrentUser.UserID
}
