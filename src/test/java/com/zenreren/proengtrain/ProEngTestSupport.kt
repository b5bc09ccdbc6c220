package com.zenreren.proengtrain

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.proengtrain.entity.UserInfo
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.publiclib.constants.HttpConnectionConstants
import localserver.LocalServer
import org.robolectric.Shadows.shadowOf

/**
 * Starts the server replacement, puts its address where InitDataHelper puts the 627 server
 * (HttpConnectionConstants.passTrainUrl, and PublicLibUrl for lock points and experience cards), signs a seed student in and fills the module state the
 * way ProEngTrainModule.initKt does for the module grid.
 */
object ProEngTestSupport {
    fun enterModule(trainModel: String = "listen"): LocalServer {
        val server = LocalServer.start()
        HttpConnectionConstants.passTrainUrl = server.baseUrl()
        HttpConnectionConstants.PublicLibUrl = server.baseUrl()
        CurrentUser.UserID = "stu-proeng"
        CurrentUser.UserName = "Lin"
        CurrentUser.StudyLevel = "S1"
        val context = RuntimeEnvironment.getApplication() as Context
        ProEngInfoManager.context = context
        ProEngInfoManager.baseUrl = HttpConnectionConstants.passTrainUrl
        ProEngInfoManager.defaultTrainModel = trainModel
        ProEngInfoManager.secCode = "123"
        ProEngInfoManager.uerInfo = UserInfo(CurrentUser.UserID, CurrentUser.StudyLevel, CurrentUser.UserName,
            CurrentUser.UserType, CurrentUser.Token, CurrentUser.StudyLevel, 0)
        return server
    }

    /** Runs the main looper until [done] holds (background requests answer in the meantime). */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "condition not reached in time" }
            Thread.sleep(20)
        }
    }
}
