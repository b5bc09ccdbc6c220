package com.zenreren.znbkxx.testreview.aboutImageAndAudio

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkxx.testreview.netHelperOBS.UpLoadObs
import java.io.File

/**
 * Uploads the answer images ("a|b") to the file service through UpLoadObs on a worker thread and
 * calls back once, on the main thread, after the call has returned: the uploaded addresses joined
 * with "|", or a failure if any image failed.
 */
object aibkPhotoHwOBS {

    interface OnUpLoadListener {
        fun upLoadSuccess(successBackPath: String)
        fun upLoadFail()
    }

    private var upLoadListener: OnUpLoadListener? = null

    fun setUpLoadListener(listener: OnUpLoadListener) {
        upLoadListener = listener
    }

    fun upLoadImage(activity: Activity, markViewModel: MarkViewModel, paths: String, relPath: String) {
        val files = paths.split("|").filter { it.isNotEmpty() }.map { File(it) }
        val main = Handler(Looper.getMainLooper())
        UserInfoBean.timeSpan = System.currentTimeMillis().toString()
        Thread {
            var backPath = ""
            var failed = false
            UpLoadObs.uploadImagesSequentially(
                files, relPath, UserInfoBean.bucketName, UserInfoBean.timeSpan, CurrentUser.SchoolID, true,
                object : UpLoadObs.OnUpLoadListener {
                    override fun upLoadSuccess(callbackPath: String) {
                        backPath = callbackPath
                    }

                    override fun upLoadFail() {
                        failed = true
                    }
                })
            main.post {
                if (activity.isFinishing) return@post
                if (failed || backPath.isEmpty()) upLoadListener?.upLoadFail() else upLoadListener?.upLoadSuccess(backPath)
            }
        }.start()
    }
}
