/*
 * Holds the shared state of a training session in one process-wide object: the Android context,
 * subsystem and result data, page and storage flags, subject and mode settings, user data and the
 * current word data. The two derived flags are computed from subSystemData on every read. clear()
 * resets only part of this state, namely context, subSystemData, the store and page flags and the
 * mode, and also empties the PassTrainManager fields. trainResult, checkTrainPause, titleName,
 * subjectId, secCode, baseUrl, isEnglish and uerInfo keep their values.
 */
package com.zenreren.proengtrain.manager

import android.content.Context

import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.entity.TrainInfo
import com.zenreren.proengtrain.entity.TrainResult
import com.zenreren.proengtrain.entity.UserInfo
import com.zenreren.proengtrain.old.manager.PassTrainManager

object ProEngInfoManager {
    ///////////////////////////////////////////////////////////////////////////
    // 常用变量
    ///////////////////////////////////////////////////////////////////////////
    var context: Context? = null
    var subSystemData: SubSystemData? = null
    var trainResult:TrainResult? = null

    //是否存储训练信息
    var checkTrainStore = false


    //是否保存训练信息
    var checkTrainPause = true

    //是否正在训练记录页
    var isEnterInRecord = false

    //是否正在训练结果页
    var isEnterInResult = false


    //H5 标题
    var titleName: String = ""

    //默认主题为英语
    var subjectId: String = "S1-English"

    //标识一般来说为默认值""
    var secCode: String = ""

    var baseUrl: String = ""

    //学科类型标识
    var isEnglish: Int = 0


    //默认训练模式
    var defaultTrainModel: String = "listen"

    //SDK->用户数据
    var uerInfo: UserInfo = UserInfo()


    //SDK->当前训练单词数据
    val currentTrainInfo: TrainInfo = TrainInfo()

    ///////////////////////////////////////////////////////////////////////////
    // 公共方法
    ///////////////////////////////////////////////////////////////////////////

    val isTrainComplete: Boolean
        get() = subSystemData?.isTrainComplete ?: false

    /**
     * Elvis binds tighter than the comparison, so this reads (trainUsedTimeInSec ?: 0) > 0. A null
     * subSystemData or a used time of 0 gives false, and a used time of 30 on an unfinished train
     * gives true.
     */
    val trainEnable: Boolean
        get() = !isTrainComplete && subSystemData?.trainUsedTimeInSec ?: 0 > 0

    ///////////////////////////////////////////////////////////////////////////
    // 内部方法
    ///////////////////////////////////////////////////////////////////////////

    internal fun clear() {
        // After this, ProEngRepository.getInstance() with its default argument throws on the !!
        // until a new context is set.
        context = null
        subSystemData = null
        checkTrainStore = false
        isEnterInRecord = false
        isEnterInResult = false
        defaultTrainModel = "listen"
        PassTrainManager.passTrainBackBean = null
        PassTrainManager.passTrainType = null
        PassTrainManager.oldTrainStage = ""
    }

    val isTest = false

}
