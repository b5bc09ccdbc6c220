/*
 * Sets up the training module's shared state in the ProEngInfoManager singleton and opens its
 * screens. init registers the Application with RxActivityResult. launch and initKt both store the
 * application context, train model, secCode, subject, derived user info and base URL. launch then
 * opens ProEngMainActivity, while initKt stores a title instead. gotoQuestionnaire and
 * showSimpleWebUrl refresh only the context before opening DataDetailActivity in modes 5 and 6.
 * Each entry point calls initLogger first.
 */
package com.zenreren.proengtrain

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.proengtrain.entity.UserInfo
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.ui.proengmain.ProEngMainActivity
import com.zenreren.proengtrain.ui.proengmain.datadetail.DataDetailActivity
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

import rx_activity_result2.RxActivityResult

object ProEngTrainModule {

    /**
     * Lives for the process, so the Logger adapters are reset and installed only on the first call
     * to initLogger.
     */
    private var isInitial = false

    fun init(app: Application) {
        RxActivityResult.register(app)
    }

    fun launch(
        context: Context,
        baseUrl: String,
        subjectId: String,
        secCode: String,
        trainModel: String
    ) {
        // The application context is stored so the singleton never keeps a reference to the
        // calling activity.
        ProEngInfoManager.context = context.applicationContext
        initLogger()
        Logger.e("进入过关训练模块：${baseUrl};$subjectId;$secCode")
        val preferences = context.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE)
        // If the key was never saved, the current StudyLevel is returned; this may be null.
        val currentUserStudentRognitionLevel = preferences.getString("currentUserStudentRognitionLevel", CurrentUser.StudyLevel)
        val cuerrentUserIsEnglishStudent = preferences.getBoolean("cuerrentUserIsEnglishStudent",false)
        ProEngInfoManager.defaultTrainModel = trainModel
        ProEngInfoManager.secCode = secCode
        ProEngInfoManager.subjectId = subjectId

        // The saved level, or StudyLevel when that is null, becomes the sixth UserInfo argument,
        // and the English flag maps to 1 or 0. For example, a saved "3" with the flag true gives
        // level "3" and 1. If both levels are null, let is skipped and the !! throws before
        // baseUrl is set.
        ProEngInfoManager.uerInfo = (currentUserStudentRognitionLevel ?: CurrentUser.StudyLevel)?.let {
             UserInfo(CurrentUser.UserID,CurrentUser.StudyLevel,CurrentUser.UserName,CurrentUser.UserType,CurrentUser.Token,
                 it,
                 if (cuerrentUserIsEnglishStudent) 1 else 0)
        }!!

        ProEngInfoManager.baseUrl = baseUrl
        // The cast needs an activity context. Passing an application context throws
        // ClassCastException after all the state above has been written.
        ProEngMainActivity.launch(context as FragmentActivity)
    }

    /**
     * 只做准备工作，不启动页面
     */
    fun initKt(
        context: Context,
        baseUrl: String,
        subjectId: String,
        secCode: String,
        trainModel: String,
        titleName : String
    ) {
        ProEngInfoManager.context = context.applicationContext
        initLogger()
        Logger.e("进入过关训练模块：${baseUrl};$subjectId;$secCode")
        val preferences = context.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE)
        val currentUserStudentRognitionLevel = preferences.getString("currentUserStudentRognitionLevel", CurrentUser.StudyLevel)
        val cuerrentUserIsEnglishStudent = preferences.getBoolean("cuerrentUserIsEnglishStudent",false)
        ProEngInfoManager.defaultTrainModel = trainModel
        ProEngInfoManager.secCode = secCode
        ProEngInfoManager.subjectId = subjectId
        // Only initKt sets titleName; launch leaves whatever value was stored earlier.
        ProEngInfoManager.titleName = titleName

        ProEngInfoManager.uerInfo = (currentUserStudentRognitionLevel ?: CurrentUser.StudyLevel)?.let {
            UserInfo(
                CurrentUser.UserID,CurrentUser.StudyLevel,CurrentUser.UserName,CurrentUser.UserType,CurrentUser.Token,
                it,
                if (cuerrentUserIsEnglishStudent) 1 else 0)
        }!!
        ProEngInfoManager.baseUrl = baseUrl
    }



    /**
     * 启动问卷调查模块
     */
    fun gotoQuestionnaire(activity: FragmentActivity, url: String){
        initLogger()
        Logger.e("进入问卷调查模块：${url}")
        // User info and base URL are not touched here, so they keep whatever a previous launch or
        // initKt stored.
        ProEngInfoManager.context = activity.applicationContext
        DataDetailActivity.launch(activity,5, url = url)
    }

    /**
     * 打开一个简单的web页面
     */
    fun showSimpleWebUrl(activity: Activity, url: String){
        initLogger()
        Logger.e("展示简单url：${url}")
        ProEngInfoManager.context = activity.applicationContext
        DataDetailActivity.launch(activity,6, url = url)
    }

    /**
     * 初始化Logger
     */
    private fun initLogger(){
        if (!isInitial) {
            // Clearing first also removes any adapters other code added to the global Logger
            // before this first call.
            Logger.clearLogAdapters()
            Logger.addLogAdapter(object : AndroidLogAdapter() {
                // Log output is emitted only in debug builds, though the adapter stays installed
                // in every build.
                override fun isLoggable(priority: Int, tag: String?): Boolean = BuildConfig.DEBUG
            })
            isInitial = true
        }
    }
}
