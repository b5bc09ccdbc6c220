/*
 * Wraps a NativeNui speech engine so a screen can turn text into PCM audio, cache it per user,
 * exam type, role and file name, and replay it while an animation runs. A caller runs
 * initAlyTtsManager first, then initTtsAudio, which plays a matching cached file, synthesizes at
 * once when the token is still valid, or requests a token and continues from the token observer
 * into initPcm. Engine callbacks append audio chunks to the path from getAudioFilePath, and a
 * successful end event stores the text in preferences before handing the file to AudioPlayer. Role
 * and text updates cancel current work and rerun initTtsAudio after 200 ms, ON_STOP cancels, and
 * ON_DESTROY releases everything and detaches the observers. Paths and preference keys are rebuilt
 * from the mutable fields on every call, so those fields must hold the current task's values
 * whenever a callback fires.
 */
package com.example.speechsynthesis

import android.content.Context
import android.os.Handler
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeTtsCallback
import com.alibaba.idst.nui.NativeNui
import com.example.speechsynthesis.netManager.TtsViewModel
import com.example.speechsynthesis.netManager.entity.AlyTtsInfo
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.utils.XSPUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import org.json.JSONException
import org.json.JSONObject

/** 这是阿里云语音合成的封装工具类
功能如下：
1. 初始化
启动时会初始化 TTS 并请求合成。
自动初始化 TTS，并在需要更新角色时重置配置

2. 释放
停止时取消合成并停止播放，销毁时释放 TTS 资源和音频播放器。
 */
class AlyTtsManager {
    /**
     * One engine instance serves every synthesis of this manager; isInitialized tracks whether
     * tts_initialize has succeeded on it since the last full release.
     */
    private val nuiTtsInstance: NativeNui = NativeNui(Constants.ModeType.MODE_TTS) // 初始化语音合成实例

    private val serverUrl = "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1" // TTS服务地址

    /**
     * context and debugPath are set by initTtsAudio and ttsViewModel by initAlyTtsManager; reading
     * them earlier throws UninitializedPropertyAccessException, for example updateSettingTtsRole
     * before any initTtsAudio.
     */
    private lateinit var context: Context
    private lateinit var debugPath: String
    private lateinit var ttsViewModel: TtsViewModel

    private var fileName: String = "noFileName"  // 文件名
    private var examType: String = "noExamType"  // 考试类型
    private var audioTxt: String = "noAudioTxt"  // 音频内容
    /**
     * Set from the tts_initialize result and cleared by releaseTts(true); startTts returns early
     * while it is false.
     */
    private var isInitialized = false // 标志位，用于跟踪是否已经初始化过 TTS
    /**
     * The player callbacks use this view, so initAlyTtsManager must run before anything is played.
     */
    private lateinit var animView: FrameAnimationView

    /*声明一个 AudioPlayer 实例，用于管理音频播放
    并为 AudioPlayer 添加回调，处理动画状态*/
    private val audioPlayer = AudioPlayer(object : AudioPlayerCallback {
        override fun playStart() {
            Log.i("AlyTtsManager", "Audio playback started")
            // 开启动画
            animView.startAnimation()
        }

        override fun playOver() {
            Log.i("AlyTtsManager", "Audio playback completed")
            // 关闭动画
            animView.stopAnimation()
        }

        // The sound level is ignored.
        override fun playSoundLevel(soundLevel: Int) {
        }
    })

    // 初始化管理器并注册生命周期观察者
    fun initAlyTtsManager(ttsViewModel: TtsViewModel, animView: FrameAnimationView, lifecycle: Lifecycle) {
        this.ttsViewModel = ttsViewModel
        this.animView = animView
        lifecycle.addObserver(lifecycleObserver) // 添加生命周期观察者
    }


    // 初始化 TTS
    private fun initializeTts(debugPath: String): Int {
        this.debugPath = debugPath // 设置调试路径
        val callback = object : INativeTtsCallback {
            // 当 TTS 引擎产生事件时调用
            override fun onTtsEventCallback(event: INativeTtsCallback.TtsEvent, taskId: String, retCode: Int) {
                when (event) {
                    INativeTtsCallback.TtsEvent.TTS_EVENT_START -> {
                        Log.i("AlyTtsManager", "TTS synthesis started, Task ID: $taskId")
                    }
                    INativeTtsCallback.TtsEvent.TTS_EVENT_END -> {
                        handleTtsEnd(taskId, retCode)
                    }
                    else -> {
                        // 删除不完整的音频文件
                        val filePath = getAudioFilePath()
                        // Any event other than start and end is treated as failure; the path is
                        // rebuilt from the current fields rather than kept from when synthesis
                        // began.
                        val file = File(filePath)
                        if (file.exists()) {
                            file.delete()
                            Log.i("AlyTtsManagerDeleted", "Deleted incomplete audio file: $filePath")
                        }
                        Log.e("AlyTtsManager合成出错了", "当前错误音频被删除了，TTS event callback, Event: $event, Task ID: $taskId, Error: $retCode")
                    }
                }
            }

            // 在合成过程中接收音频数据时调用
            override fun onTtsDataCallback(info: String, infoLen: Int, data: ByteArray) {
                // Each chunk reopens the file in append mode, so a synthesis must start with no
                // file; startTts only synthesizes when the file is missing or isAudioTextSame has
                // just deleted it.
                if (data.isNotEmpty()) {
                    val filePath = getAudioFilePath()
                    try {
                        FileOutputStream(filePath, true).use { outputStream ->
                            outputStream.write(data)
                            Log.d("AlyTtsManager", "Audio data written to file: $filePath")
                        }
                    } catch (e: IOException) {
                        // A write error is only logged, and later chunks are still appended.
                        Log.e("AlyTtsManager", "Failed to write audio data to file: ${e.message}")
                    }
                }
            }

            // 在合成过程中音量发生变化时调用
            override fun onTtsVolCallback(vol: Int) {
                Log.e("AlyTtsManager", "Volume callback, Volume: $vol")
            }
        }
        // The ticket carries the current TtsExt token and app key, so a token must have arrived
        // before this runs; a return of 0 means success.
        val retCode = nuiTtsInstance.tts_initialize(callback, genTicket(debugPath), Constants.LogLevel.LOG_LEVEL_VERBOSE, true)
        isInitialized = (retCode == 0) // 更新初始化状态标志
        return retCode
    }


    // 合成完成后执行的操作
    private fun handleTtsEnd(taskId: String, retCode: Int) {
        Log.i("AlyTtsManager", "TTS synthesis ended, Task ID: $taskId, Error: $retCode")
        // Storing the text before playing lets a later initTtsAudio with the same inputs find the
        // file and play it without synthesis.
        if (retCode == 0) {
            val newFilePath = getAudioFilePath()
            Log.i("AlyTtsManager", "Playing new audio file: $newFilePath")

            // 记录当前音频对应的文本内容
            setSpValue(audioTxt)

            audioPlayer.play(newFilePath)
        } else {
            Log.e("AlyTtsManager", "TTS synthesis failed, Error: $retCode")

            // 如果合成失败，删除生成的音频文件
            val filePath = getAudioFilePath()
            // Removing the partial file keeps it from passing the existence check on the next
            // call.
            val file = File(filePath)
            if (file.exists()) {
                file.delete()
                Log.i("AlyTtsManagerDeleted", "Deleted incomplete audio file: $filePath")
            }
        }    }


    // 开始合成
    private fun startTts(ttsText: String) {
        if (!isInitialized) {
            Log.e("AlyTtsManager", "TTS not initialized")
            return
        }
        val audioFilePath = getAudioFilePath()
        // The && short-circuits, so isAudioTextSame, which can delete the file, runs only when the
        // file exists.
        if (File(audioFilePath).exists() && isAudioTextSame()) {
            audioPlayer.play(audioFilePath) // 如果文件存在且内容一致，直接播放音频
        } else {
            Log.i("AlyTtsManager", "Audio file does not exist, starting synthesis: $audioFilePath")
            // The engine counts UTF-8 characters; 301 characters select "1" and 300 select "0".
            val ttsUtf8Len = nuiTtsInstance.getUtf8CharsNum(ttsText)
            nuiTtsInstance.setparamTts("tts_version", if (ttsUtf8Len > 300) "1" else "0")
            val startRet = nuiTtsInstance.startTts("1", "", ttsText)
            // A nonzero start result is only logged; nothing is retried or cleaned up.
            if (startRet != 0) {
                Log.e("AlyTtsManager", "TTS synthesis failed, Error: $startRet")
            }
        }
    }

    // 生成访问凭证
    private fun genTicket(debugPath: String): String {
        // On JSONException the empty ticket is still returned and passed to tts_initialize.
        var ticket = ""
        try {
            val tickJsonObj = JSONObject()
            tickJsonObj.put("app_key", TtsExt.appKey) // 设置appKey
            tickJsonObj.put("token", TtsExt.token) // 设置token
            tickJsonObj.put("device_id", "empty_device_id") // 设置设备ID
            tickJsonObj.put("url", serverUrl) // 设置服务地址
            tickJsonObj.put("workspace", "") // 设置工作空间
            tickJsonObj.put("save_wav", "true") // 设置是否保存WAV文件
            tickJsonObj.put("debug_path", debugPath) // 设置调试路径
            tickJsonObj.put("mode_type", "2")
            ticket = tickJsonObj.toString()
        } catch (e: JSONException) {
            Log.e("AlyTtsManager", "Failed to generate ticket: ${e.message}")
        }
        return ticket
    }

    // 设置 TTS 参数
    private fun setTtsParams(
        fontName: String,
        sampleRate: String,
        speedLevel: String,
        pitchLevel: String,
        volume: String
    ) {
        // initPcm calls this only after a successful initialization, passing the role as font_name
        // and fixed values for the rest.
        nuiTtsInstance.setparamTts("font_name", fontName)
        nuiTtsInstance.setparamTts("sample_rate", sampleRate)
        nuiTtsInstance.setparamTts("speed_level", speedLevel)
        nuiTtsInstance.setparamTts("pitch_level", pitchLevel)
        nuiTtsInstance.setparamTts("volume", volume)
    }

    // 提供外部调用的释放方法：为 true 时彻底释放，否则只取消合成并停止播放
    fun releaseTts(releaseAudioTrack: Boolean) {
        // The true path frees the engine and clears the flag so the next initPcm initializes
        // again; the false path keeps the engine ready, so the next initPcm skips initialization.
        if (releaseAudioTrack){
            audioPlayer.releaseAudioTrack()
            nuiTtsInstance.tts_release()
            isInitialized = false
        }else{
            nuiTtsInstance.cancelTts("")
            audioPlayer.stop()
        }
    }


    // token 返回后保存并初始化 Tts，合成最近一次 initTtsAudio 给出的文本
    private val ttsInfoObserver = Observer<AlyTtsInfo?> { ttsImmediateInfo ->
        TtsExt.token = ttsImmediateInfo!!.token
        TtsExt.appKey = ttsImmediateInfo.appkey
        TtsExt.expiration = ttsImmediateInfo.expiration
        // The role is read again from preferences on every token, replacing whatever
        // TtsExt.ttsRole held before.
        TtsExt.ttsRole = XSPUtils.get("${CurrentUser.UserID}_szr_roleId", "zhimi_emo") as String //这里设置的是语音的值 zhimi_emo是默认的数字人
        Log.d("AlyTtsManager", "TTS Role: ${TtsExt.ttsRole}")
        Log.e("AlyTtsManager", "Token received")
        // Synthesizes the text from the latest initTtsAudio or update call, read from the field.
        initPcm(audioTxt)
        // The flag is set only after the first token arrives. Later calls take the
        // direct initPcm path unless the token has to be fetched again.
        TtsExt.isTokenRequested = true
    }
    /**
     * Failure is only logged; no retry or synthesis follows.
     */
    private val ttsInfoFailedObserver = Observer<String?> { failedMessage ->
        Log.e("AlyTtsManager","Failed to get STS Token: $failedMessage")
    }

    // 生命周期观察者，在停止和销毁时释放资源
    private val lifecycleObserver = object : LifecycleObserver {

        // Cancels synthesis and playback but keeps the engine initialized for when the screen
        // returns.
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            // 释放资源
            releaseTts(false)
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // 释放资源
            releaseTts(true)
            // The observers were added with observeForever, which is not bound to a lifecycle, so
            // they have to be removed by hand.
            ttsViewModel.ttsInfo.removeObserver(ttsInfoObserver)
            ttsViewModel.ttsInfoFailed.removeObserver(ttsInfoFailedObserver)
        }
    }

    // 生成完整的音频文件路径
    private fun getAudioFilePath(): String {
        // 使用参数来生成文件路径
        val audioFileName = "${CurrentUser.UserID}_${examType}_${TtsExt.ttsRole}_${fileName}.pcm"
        // For user 42, examType "A", role "zhimi_emo" and fileName "q1" this gives
        // "<debugPath>/42_A_zhimi_emo_q1.pcm"; changing any part selects another cache file.
        val resultPath = "$debugPath/$audioFileName"
        Log.d("AlyTtsManager", "Audio file path: $resultPath")
        return resultPath
    }

    // 获取 STS Token：尚未获取过，或 Token 将在一小时内过期时重新获取；返回是否发出了请求
    private fun requestToken(): Boolean{
        // isWithinOneHour runs only once the flag is set, so the expiration string is parsed only
        // after a token has been stored.
        if (!TtsExt.isTokenRequested || isWithinOneHour(TtsExt.expiration)) {
            // The request is asynchronous; its result reaches ttsInfoObserver only if initTtsAudio
            // has attached it.
            ttsViewModel.getIsiToken()
            return true
        }
        return false
    }

    /** 初始化 TTS 音频
    界面初始化时会调用初始化Tts 参数以及模型*/

    fun initTtsAudio(context: Context, fileName: String, audioTxt: String, examType: String) {
        this.context = context; this.fileName = fileName; this.examType = examType; this.audioTxt = audioTxt
        debugPath = context.externalCacheDir?.absolutePath + "/audio"
        File(debugPath).mkdirs() // 音频文件写在此目录下，需先建好

        // Computed before any token arrives, with the role that TtsExt holds at this moment.
        val audioFilePath = getAudioFilePath()

        // 按需请求 token
        val tokenRequested = requestToken()
        // 如果音频文件已经存在, 并且和音频保存的内容一致，直接播放
        if (File(audioFilePath).exists() && isAudioTextSame() ) {
            // On a cache hit no observer is attached, even when requestToken has just sent a
            // request.
            audioPlayer.play(audioFilePath)
        } else {
            // 已有可用的 token 则直接初始化Tts，否则等待新 token 返回后再初始化
            if(!tokenRequested){
                // The stored token is still valid, so synthesis starts without waiting.
                initPcm(audioTxt)
            }else{
                // The same observers are added once, so repeated calls do not stack them; they
                // are removed at ON_DESTROY.
                ttsViewModel.ttsInfo.observeForever(ttsInfoObserver)
                // 失败则发出日志
                ttsViewModel.ttsInfoFailed.observeForever(ttsInfoFailedObserver)
            }

        }
    }

    /**
     * Both branches set parameters, then synthesize only when the role is non-empty; with an empty
     * role nothing is synthesized and nothing plays.
     */
    private fun initPcm(audioTxt: String){
        // 如果还未初始化，则初始化 TTS
        if (!isInitialized) {
            val initRet = initializeTts(debugPath)
            if (initRet == 0) {
                setTtsParams(TtsExt.ttsRole, "16000", "1.0", "0", "1.0")
                if(TtsExt.ttsRole.isNotEmpty()){
                    startTts(audioTxt) // 初始化后立即开始合成和播放
                }
            } else {
                Log.e("AlyTtsManager", "Initialization failed, Error: $initRet")
            }
        } else {
            // 如果已经初始化过，直接进行合成和播放
            Log.e("AlyTtsManager","TTS already initialized, no need to initialize again")
            setTtsParams(TtsExt.ttsRole, "16000", "1.0", "0", "1.0")
            if(TtsExt.ttsRole.isNotEmpty()){
                startTts(audioTxt)
            }
        }
    }


    // 更新 TTS 角色, 在设置界面更新后执行
    fun updateSettingTtsRole(newRole: String, audioTxt: String) {
        // An unchanged role keeps the cached files and returns without restarting anything.
        if (TtsExt.ttsRole == newRole) {
            Log.d("AlyTtsManager", "TTS role unchanged, no need to resynthesize")
            return
        }
        TtsExt.ttsRole = newRole
        Log.d("AlyTtsManager","Updated TTS role to: $newRole")


        // 删除音频目录下的旧音频文件
        val audioDirPath = context.externalCacheDir?.absolutePath + "/audio"
        // Deletes every regular file in the audio directory, including files of other users, roles
        // and exam types; stored texts remain, but with no file startTts synthesizes again.
        val audioDir = File(audioDirPath)
        if (audioDir.exists() && audioDir.isDirectory) {
            audioDir.listFiles()?.forEach { file ->
                if (file.isFile) {
                    file.delete()
                    Log.i("AlyTtsManager", "Deleted old audio file: ${file.absolutePath}")
                }
            }
        }

        releaseTts(false)

        // Handler() binds to the calling thread's looper; after 200 ms the cancelled work is
        // restarted with the stored fileName and examType.
        Handler().postDelayed({
            initTtsAudio(context, fileName, audioTxt, examType)
        }, 200)
    }


    /**
     * Keeps fileName, so the path changes only through examType; isAudioTextSame then decides
     * whether an existing file is reused.
     */
    fun updateTtsAudio(audioTxt: String, examType: String) {

        releaseTts(false)
        Handler().postDelayed({
            initTtsAudio(context, fileName, audioTxt, examType)
        }, 200)
    }


    /**
     * 判断当前时间距 Token 过期时间是否不足一小时
     */
    private fun isWithinOneHour(targetTime: String): Boolean {
        // The expiration must be an ISO-8601 date-time with offset or zone, or parse throws
        // DateTimeParseException.
        val targetDate = ZonedDateTime.parse(targetTime)
        val currentDate = ZonedDateTime.now(ZoneId.of("UTC"))
        val targetDateUTC = targetDate.withZoneSameInstant(ZoneId.of("UTC"))
        // HOURS.between truncates: 59 minutes left gives 0 (true), 90 minutes gives 1 (false), and
        // a past expiration gives a negative count (true).
        return ChronoUnit.HOURS.between(currentDate, targetDateUTC) < 1
    }


    // 音频内容与播放的内容是否一致
    private fun isAudioTextSame():Boolean{
        // A missing key yields the default "未记录", so a file with no stored text counts as a
        // mismatch and is deleted.
        if(getSpValue() == audioTxt) Log.e("AlyTtsManager内容比较","音频路径存在并且音频内容与文本内容一致，直接播放true")
        else{
            Log.e("AlyTtsManager内容比较","音频路径存在但音频内容与文本内容不一致，重新合成false")
            val audioFilePath = getAudioFilePath()
            val file = File(audioFilePath)
            if (file.exists()) {
                file.delete()
                Log.i("AlyTtsManagerDeleted", "旧的音频文件已经被删除: $audioFilePath")
            }
        }
        // Reads preferences again; nothing in this method writes them, so it matches the
        // comparison above.
        return getSpValue() == audioTxt
    }


    /** 保存的键为 UserId_examType_roleId_fileName，值为 AudioTxt
     */

    // 将txt通过sp进行保存
    private fun setSpValue(audioTxt: String){
        // The key equals the audio file name without directory and ".pcm", which keeps each file
        // paired with its text.
        val keyName = "${CurrentUser.UserID}_${examType}_${TtsExt.ttsRole}_${fileName}"
        XSPUtils.put(keyName, audioTxt)
    }

    // 获取当前sp保存的内容进行比较
    private fun getSpValue():String{
        val keyName = "${CurrentUser.UserID}_${examType}_${TtsExt.ttsRole}_${fileName}"
        // The stored value is cast to String.
        return XSPUtils.get(keyName, "未记录") as String
    }


}
