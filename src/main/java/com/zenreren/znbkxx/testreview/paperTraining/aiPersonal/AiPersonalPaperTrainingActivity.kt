/*
 * Runs a timed paper-training session. It loads a paper through the view model, links cached audio
 * files, rebuilds the data and hands it to a TaskManager that shows the question fragments. A
 * shrunken chronometerTime counts total answering time, which is used for per-question and paper
 * durations. A visible countdown or count-up clock shows the time left or the overtime. Leaving,
 * submitting and autosaving all run the same chain: upload local images, then local audio, then
 * serialize the answers with getPaperStuAnswerList and save or submit; LiveData observers finish
 * each request by calling the listener stored for it. EventBus events for submit, question
 * switches and photo taking drive the rest, coordinated by the isSave, isSubmit, isAutoSave and
 * pause flags.
 */
package com.zenreren.znbkxx.testreview.paperTraining.aiPersonal

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Environment
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.hjq.toast.Toaster
import com.ivan.easyphotos.models.EasyPhotoLifeEvent
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.model.eventBean.SubmitEventBean
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean
import com.zenreren.answer.util.DensityUtils
import com.zenreren.answer.util.ZenrerenUtils
import com.zenreren.answer.util.encodeUtils.TextUtils
import com.zenreren.answer.util.paperUtils.PaperDataUtils
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.TimeUtils
import com.zenreren.znbkk.base.utils.isNull
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutDialog.DialogAnswerPause
import com.zenreren.znbkxx.testreview.aibkTools.DemoCreateJson
import com.zenreren.znbkxx.testreview.aibkTools.MiddleExamViewBeanHelper
import com.zenreren.znbkxx.testreview.databinding.ActivityPaperTrainingMiddleBinding
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel
import com.zenreren.znbkxx.testreview.netHelperOBS.UpLoadObs
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AiPersonalPaperTrainingActivity :
    BaseVBActivity<PublicViewModel, ActivityPaperTrainingMiddleBinding>(ActivityPaperTrainingMiddleBinding::inflate),
    View.OnClickListener {

    companion object {
        /**
         * The extra keys must match the ones read by the lazy paperId, examType and courseClassId
         * properties. A missing extra reaches them as the text "null", because toString is called
         * on a nullable String.
         */
        fun launch(context: Context, paperId: String, examType: String, courseClassId: String) {
            val intent = Intent(context, AiPersonalPaperTrainingActivity::class.java)
            intent.putExtra("PaperID", paperId)
            intent.putExtra("ExamType", examType)
            intent.putExtra("CourseClassID", courseClassId)
            context.startActivity(intent)
        }
    }

    private var startDate: Long = 0
    /**
     * Set to -1 by showCountDownView and to 1 by showCountUpView, and 0 before either runs; the
     * pause dialog uses it to choose which visible clock to stop and restart.
     */
    var countTimeState: Int = 0
    /**
     * Set to 1 while the pause dialog is open. onResume then leaves the elapsed timer stopped, and
     * onRestart does not open a second dialog.
     */
    var isShowPauseDialog: Int = 0
    /**
     * One TaskManager owns the question fragments, the answer sheet dialog and paper audio
     * playback for this screen.
     */
    private val manager: TaskManager by lazy {
        TaskManager()
    }
    /**
     * Formats the session start and end times sent by postLearnActivity.
     */
    private val simpleDateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Taken when the activity is constructed and reported as the start of the learning session.
     */
    private val startTime: Long = System.currentTimeMillis()
    /**
     * Elapsed milliseconds of chronometerTime saved by the last pauseTimeX and restored by
     * resumeTimeX.
     */
    private var pausedTimeMillisX: Long = 0L

    /**
     * Flat page index of the current question. It starts from the server's currentIndex, changes
     * on switchType 0 events, and is sent as CurrentIndex and used to find which question gets
     * booked time.
     */
    private var currentVpParentIndex: Int = 0

    var examViewBean: ExamViewBean? = null

    internal val paperId by lazy {
        intent.getStringExtra("PaperID").toString()
    }
    val examType by lazy {
        intent.getStringExtra("ExamType").toString()
    }

    private val courseClassId by lazy {
        intent.getStringExtra("CourseClassID").toString()
    }

    /**
     * getPaperStuAnswerList clears this when no question was serialized. savePaperStuAnswer then
     * skips the request and reports success at once.
     */
    private var needSave = true
    /**
     * True while a save request is in flight; onEventSubmit refuses to start while it is set.
     */
    private var isSave = false
    /**
     * Blocks a second submit. Only dealException clears it, after an upload or submit failure.
     */
    private var isSubmit = false

    /**
     * Shared by the countdown and count-up clocks; only the clock chosen by countTimeState is ever
     * paused, so one field is enough.
     */
    private var pausedTimeMillis: Long = 0L
    private var isPaused = false
    private var isPausedX = false

    /**
     * Local image files to upload; submitImageObject clears and refills it on every call.
     */
    private var photoArrayList = mutableListOf<File>()

    /**
     * Marks the silent background save from onStop. It suppresses the loading view and the failure
     * toast, and both save observers reset it.
     */
    var isAutoSave: Boolean = false

    override fun providerVMClass(): Class<PublicViewModel> = PublicViewModel::class.java

    @SuppressLint("DefaultLocale")
    override fun initView() {

        // The task state is set before the paper loads, so question fragments created later see
        // TRAINING.
        ConstantBean.setTaskState(TaskState.TRAINING)
        startDate = Date().time
        binding.ivBack.setOnClickListener(this)
        binding.chronometerTime.setOnClickListener(this)
        binding.ivAnswerSheet.setOnClickListener(this)
        binding.tvQuestionInfo.setOnClickListener(this)
        binding.tvPaperName.visibility = View.VISIBLE
        binding.tvQuestionInfo.visibility = View.VISIBLE

    }

    override fun initData() {
        // The registration here is undone in onDestroy; until then the @Subscribe methods below
        // receive events.
        EventBus.getDefault().register(this)
        startLoad("正在获取试卷信息...")
        // The result arrives through the personalPaperDetail observer set up in startObserve.
        viewModel.getPaperDetailPersonal(paperId, examType)
    }

    @SuppressLint("DefaultLocale")
    override fun startObserve() {
        super.startObserve()

        // Prepares the loaded paper in a fixed order: local audio lookup, data rebuilds, fragment
        // loading, then the timers. The fragments depend on the rebuilt data.
        viewModel.personalPaperDetail.observe(this) { examViewBeanData ->
            ConstantBean.setUserID(CurrentUser.UserID)
            ConstantBean.setPaperID(paperId)
            // paperName is force-unwrapped, so a paper without a name throws here.
            binding.tvPaperName.text = examViewBeanData.paperName!!
            currentVpParentIndex = examViewBeanData.currentIndex


            examViewBean = examViewBeanData


            // The temp folder is checked before its parent klg folder, so a file present in both
            // resolves to the temp copy.
            val tempPath = "${Environment.getExternalStorageDirectory().path}/Android/data/${
                applicationInfo.packageName
            }/files/record/klg/temp/"



            val tempPath1 = "${Environment.getExternalStorageDirectory().path}/Android/data/${
                applicationInfo.packageName
            }/files/record/klg/"

            // For typeNo "f" questions, every item with an audioPath is looked up by the file name
            // after its last "/". For example "a/b/c.mp3" is tried as tempPath + "c.mp3", then
            // tempPath1 + "c.mp3"; the first existing file becomes audioLocalPath, which
            // submitAudioObject later uploads. audioPath is force-unwrapped, so it must not be
            // null.
            examViewBean!!.typeList?.forEach { typeBean ->
                typeBean.quesList?.forEach { quesBean ->
                    if ("f" == quesBean.typeNo) {
                        quesBean.childList?.forEach { childBean ->
                            childBean.itemList?.forEach { itemBean ->
                                if (itemBean.audioPath!!.isNotEmpty()) {
                                    val localPath = tempPath + itemBean.audioPath!!.substring(
                                        itemBean.audioPath!!.lastIndexOf("/") + 1
                                    )

                                    // 条件1：检查 temp 路径下音频是否存在
                                    if (File(localPath).exists()) {
                                        Log.e("本地音频路径", "klg/temp/下找到了")
                                        itemBean.audioLocalPath = localPath // 符合条件，赋值
                                    } else {

                                        val localPath1 = tempPath1 + itemBean.audioPath!!.substring(
                                            itemBean.audioPath!!.lastIndexOf("/") + 1
                                        )


                                        // 条件2：检查 klg 路径下音频是否存在
                                        if (File(localPath1).exists()) {
                                            Log.e("本地音频路径", "klg/下找到了")
                                            itemBean.audioLocalPath = localPath1 // 符合条件，赋值
                                        } else {
                                            // 两个路径都不存在
                                            Log.e("本地音频路径", "没有找到对应音频文件")
                                        }
                                    }

                                    // 统一打印本地路径
                                    Log.e("本地音频路径", "========本地路径========${itemBean.audioLocalPath}")
                                }
                            }
                        }
                    }
                }
            }


            // 重构图片数据
            DemoCreateJson.rebuildImagePathList(examViewBean!!.typeList!!)
            // 重构作答项数据
            DemoCreateJson.rebuildItemAskListNew(this, examViewBean!!.typeList!!)

            // 重构缩进数据
            DemoCreateJson.rebuildIndentArticle(examViewBean!!.typeList!!)


            // Converts the flat page index into type, question, child and item indices, which
            // position the fragment on the saved question.
            val realIndex =
                PaperDataUtils.getRealIndex(currentVpParentIndex, examViewBean!!.typeList!!)
            // 获取AnswerSheetDialog高度
            val answerSheetDialogHeight =
                window.decorView.height - DensityUtils.dp2px(this, 100f)


            // Pinyin support is initialized before the fragments are loaded.
            manager.initPinyin(this, this)

            manager.loadTaskFragment(
                supportFragmentManager, TaskControlBean().apply {
                    setAnswerSheetDialogHeight(answerSheetDialogHeight)
                    setMediaAnswerSaveType(0)
                    // True only for page index 0 or 1.
                    setLoadToLead(currentVpParentIndex <= 1)
                    setLoadTypIndex(realIndex.typeIndex)
                    setLoadQuesIndex(realIndex.quesIndex)
                    setLoadChildIndex(realIndex.childIndex)
                    setLoadItemIndex(realIndex.itemIndex)
                },
                examViewBean!!,
            )



            binding.ivAnswerSheet.visibility = View.VISIBLE
            binding.chronometerTime.visibility = View.VISIBLE

            // Shrinks chronometerTime to 10dp with transparent text and no drawables. It keeps
            // counting, which is the only thing the durations read from it.
            val layoutParams = binding.chronometerTime.layoutParams
            layoutParams.width = DensityUtils.dp2px(this, 10f)
            layoutParams.height = DensityUtils.dp2px(this, 10f)
            binding.chronometerTime.layoutParams = layoutParams
            binding.chronometerTime.setTextColor(Color.parseColor("#00ffffff"))
            binding.chronometerTime.setCompoundDrawables(null, null, null, null)

            binding.chronometerTime.isClickable = false

            // The base comes from the stored duration through TimeUtils. getChronometerSeconds
            // later reads the elapsed seconds back from this same chronometer.
            binding.chronometerTime.base =
                TimeUtils.convertStrTimeToLong(TimeUtils.secToTime(examViewBean!!.duration!!.toInt()))
            binding.chronometerTime.start()


            Log.e("==试卷相关==", "========新增参考作答时间==========" + examViewBean!!.paperTime)

            // paperTime is in minutes and duration in seconds. Example: paperTime 30 and duration
            // 600 give 1200 s, shown as a countdown from 00:20:00. Duration 2000 gives -200 s, and
            // showCountUpView(-200000) starts the overtime display at 00:03:20. Zero goes to
            // count-up starting from 00:00:00.
            val leaveTime = examViewBean!!.paperTime * 60 - examViewBean!!.duration!!.toInt()

            val leaveMillTime = leaveTime * 1000L
            Log.e("==试卷相关==", "========距离结束时间==========" + leaveMillTime)
            if (leaveMillTime > 0) {
                showCountDownView(leaveMillTime)
            } else {
                showCountUpView(leaveMillTime)
            }

            stopLoad()

        }


        // Closes a save started by savePaperStuAnswer. Only a manual save showed the loading view,
        // so only a manual save stops it here; then the stored saveListener continues the caller's
        // flow.
        viewModel.personalPaperSaveSuccess.observe(this) {
            isSave = false
            if (!isAutoSave) {
                stopLoad()
            }
            isAutoSave = false
            saveListener?.saveSuccess()
        }

        // The failure toast appears only for manual saves. stopLoad runs in both cases and
        // saveListener is not called, so an exit save stays on this screen.
        viewModel.personalPaperSaveFail.observe(this) {
            isSave = false
            if (!isAutoSave) {
                Toaster.show("保存失败，请稍后再试~")
            }
            isAutoSave = false
            stopLoad()
        }

        // The listener runs first, and on submit it finishes the activity. After that, the
        // per-user, per-paper folder under external storage is deleted.
        viewModel.personalPaperSubmitSuccess.observe(this) {
            submitListener?.submitSuccess()

            ZenrerenUtils.deleteDir(
                Environment.getExternalStorageDirectory().path
                        + File.separator + "Android/data/com.zenreren.znbkxx/" + CurrentUser.UserID
                        + File.separator + paperId + File.separator
            )


            stopLoad()
        }

        // dealException clears isSubmit and restarts the elapsed timer, so the student can keep
        // answering and submit again.
        viewModel.personalPaperSubmitFail.observe(this) {
            Toaster.show("提交出错了，稍后请重试！")
            dealException()
            stopLoad()
        }
    }

    /**
     * Set by the photo picker's lifecycle event. onRestart then restarts the timer instead of
     * showing the pause dialog, and clears this flag.
     */
    private var isTakePhoto = false

    @Subscribe
    fun onTakePhoto(event: EasyPhotoLifeEvent) {

        isTakePhoto = true

    }


    @Subscribe
    fun onEventMainThread(event: SwitchQuesEventBean) {
        // setQuesUseDuration runs before the index is updated, so the time is booked against the
        // question at the previous page index. Only switchType 0 does this.
        if (event.switchType == 0) {
            setQuesUseDuration()
            currentVpParentIndex = manager.getAllRealIndex(supportFragmentManager).currentPageIndex
        }
    }

    /**
     * Runs the full chain with isSubmitPaper true: upload images, then audio, then submit the
     * JSON. A failed image or audio upload calls dealException and stops the chain before the
     * submit.
     */
    @Subscribe
    fun onEventSubmit(event: SubmitEventBean) {
        if (isSave) {
            Toaster.show("保存失败，请稍后再提交")
            return
        }
        if (!isSubmit) {
            isSubmit = true
            startLoad("正在提交...")

            submitImageObject(object : OnSaveImageListener {
                override fun saveGctImageSuccess() {

                    submitAudioObject(object : OnSaveAudioListener {
                        override fun saveAudioFinish() {
                            submitPaperStuAnswer(
                                getPaperStuAnswerList(examViewBean!!, true),
                                object : OnSubmitListener {
                                    override fun submitSuccess() {
                                        backToAnswerSheetActivity()
                                    }
                                })
                        }
                    })
                }
            })

        }
    }

    /**
     * The back button's exit path. It books time to the current question and freezes the elapsed
     * timer before building the answers. Without a loaded paper it only finishes.
     */
    private fun exitSavePaper() {

        if (isNull(examViewBean)) {
            finish()
            return
        }

        setQuesUseDuration()
        pauseTimeX()

        Log.e("你姥姥的KKKKK", "============正常退出保存=============")

        submitImageObject(object : OnSaveImageListener {
            override fun saveGctImageSuccess() {
                submitAudioObject(object : OnSaveAudioListener {
                    override fun saveAudioFinish() {
                        savePaperStuAnswer(
                            getPaperStuAnswerList(examViewBean!!, false),
                            object : OnSaveListener {
                                override fun saveSuccess() {
                                    backToAnswerSheetActivity()
                                }
                            })
                    }
                })
            }
        })

    }


    interface OnSaveListener {
        fun saveSuccess()
    }

    /**
     * Held so the personalPaperSaveSuccess observer can reach the caller's callback after the
     * asynchronous save.
     */
    private var saveListener: OnSaveListener? = null

    /**
     * With needSave false, no request is sent and the callback runs at once. Otherwise
     * runOnUiThread lets upload callbacks on any thread start the request; on the main thread it
     * runs immediately.
     */
    internal fun savePaperStuAnswer(paperStuAnswer: String, saveListener: OnSaveListener) {

        if (!needSave) {
            Toaster.show("未作答，无需保存")
            saveListener.saveSuccess()
            isSave = false
            return
        }

        this.saveListener = saveListener
        runOnUiThread {
            isSave = true
            if (!isAutoSave) {
                startLoad("正在保存作答...")
            }
            viewModel.savePaperPersonal(paperStuAnswer)
        }
    }

    /**
     * Builds the save or submit body. Duration is read from chronometerTime and also written back
     * into examViewBean. QuesList holds one entry per question in type, then question order, made
     * by MiddleExamViewBeanHelper. In save mode needSave ends false only when no type has any
     * question; if typeList is empty, the map has no QuesList key.
     */
    @Throws(JSONException::class)

    fun getPaperStuAnswerList(
        examViewBean: ExamViewBean,
        isSubmitPaper: Boolean
    ): String {
        val paramsMap: MutableMap<String, Any> = HashMap()
        paramsMap["PaperID"] = paperId
        paramsMap["SchoolID"] = CurrentUser.SchoolID
        paramsMap["GlobalGrade"] = CurrentUser.GlobalGrade
        paramsMap["CourseClassID"] = courseClassId
        paramsMap["ExamType"] = examType
        // 获取考试时长
        val duration = TimeUtils.getChronometerSeconds(binding.chronometerTime)

        examViewBean.duration = duration.toString()

        paramsMap["Duration"] = duration

        paramsMap["CurrentIndex"] = currentVpParentIndex // 当前试卷切换的下标


        // The same list is put under QuesList after each type, so the last put holds every
        // question.
        val quesList: MutableList<Any> = ArrayList()
        for (i in examViewBean.typeList!!.indices) {
            for (j in examViewBean.typeList!![i].quesList!!.indices) {
                if (isSubmitPaper) {
                    quesList.add(MiddleExamViewBeanHelper.getSingleQuesStuAnswer(examViewBean, i, j))
                } else {
                    needSave = true
                    quesList.add(MiddleExamViewBeanHelper.getSingleQuesStuAnswer(examViewBean, i, j))
                }
            }

            // 试卷无题目时无需保存
            if (quesList.isEmpty()) {
                needSave = false
            }

            paramsMap["QuesList"] = quesList
        }
        return Gson().toJson(paramsMap)
    }

    interface OnSubmitListener {
        fun submitSuccess()
    }

    /**
     * Held so the personalPaperSubmitSuccess observer can call it. Unlike save, submit sets no
     * isSave flag and has no needSave shortcut.
     */
    private var submitListener: OnSubmitListener? = null

    internal fun submitPaperStuAnswer(paperStuAnswer: String, submitListener: OnSubmitListener) {

        this.submitListener = submitListener
        runOnUiThread {
            viewModel.submitPaperPersonal(paperStuAnswer)
        }
    }

    interface OnSaveImageListener {
        fun saveGctImageSuccess()
    }


    private var saveImageListener: OnSaveImageListener? = null


    /**
     * Stops the visible clock chosen by countTimeState, freezes the elapsed timer and stops paper
     * audio. Continue restarts the elapsed timer first, then the visible clock.
     */
    private fun showAnswerPauseDialog() {
        if (countTimeState == 1) {
            pauseCountUp()
        } else {
            pauseCountDown()
        }
        pauseTimeX()
        val dialogAnswerPause = DialogAnswerPause(this)
        dialogAnswerPause.show()
        manager.closeAllPaperAudioPlay(supportFragmentManager)
        isShowPauseDialog = 1
        dialogAnswerPause.setClickDialogListener(object :
            DialogAnswerPause.OnClickDialogListener {
            override fun onClickContinue() {
                dialogAnswerPause.dismiss()
                isShowPauseDialog = 0
                resumeTimeX()
                if (countTimeState == 1) {
                    resumeCountUp()
                } else {
                    resumeCountDown()
                }
            }
        })
    }

    /**
     * System back is disabled, so iv_back is the only way out, and it always goes through the save
     * chain.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                exitSavePaper()
            }

            R.id.chronometerTime -> {
                showAnswerPauseDialog()
            }

            // Time is booked to the current question before the answer sheet opens, so the sheet
            // reflects up-to-date durations.
            R.id.iv_answer_sheet -> {
                if (isNull(examViewBean)) {
                    return
                }
                setQuesUseDuration()
                manager.showPaperAnswerSheetDialog(supportFragmentManager)
            }

        }
    }

    /**
     * Each time the screen leaves the foreground, the elapsed timer freezes.
     */
    override fun onPause() {
        super.onPause()
        pauseTimeX()
    }

    override fun onResume() {
        super.onResume()
        // While the pause dialog is open, the timer stays stopped; its Continue button restarts
        // it.
        if (isShowPauseDialog == 0) {
            resumeTimeX()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * onRestart runs before onResume. When returning from the photo picker, the timer restarts
     * here, and onResume's resumeTimeX does nothing. Any other return opens the pause dialog,
     * which sets isShowPauseDialog so onResume keeps the timer stopped.
     */
    override fun onRestart() {
        super.onRestart()

        if (isTakePhoto || isShowPauseDialog != 0) {
            if (isTakePhoto) {
                resumeTimeX()
            }
        } else {
            showAnswerPauseDialog()
        }
        isTakePhoto = false
    }

    /**
     * super is not called, so the system back action does nothing.
     */
    override fun onBackPressed() {
        Log.e("你姥姥的APP", "=====禁用一切系统返回操作=======onBackPressed=")
    }

    /**
     * Reports the session before finishing; both exit and submit success end here.
     */
    internal fun backToAnswerSheetActivity() {
        postLearnActivity()
        finish()
    }

    private fun postLearnActivity() {

        val nowTime = System.currentTimeMillis()
        val endTime = simpleDateFormat.format(nowTime)
        val startTimeString = simpleDateFormat.format(startTime)

        // Example: for paperId "P1" the string is "PaperID=P1&ExamType=...&CourseClassID=...", but
        // a GlobalGrade containing "K" sends only "PaperID=P1".
        val paramsMap = "PaperID=$paperId&ExamType=${examType}&CourseClassID=$courseClassId".run {
            if (CurrentUser.GlobalGrade.contains("K")) "PaperID=$paperId" else this
        }
        viewModel.postLearnActivity(paperId, paramsMap, startTimeString, endTime)
    }

    /**
     * Stores the elapsed time at the moment of stopping. resumeTimeX rebases on it. Example: 90 s
     * stored gives base = now - 90000, so the paused interval is not counted. isPausedX makes a
     * second pause or resume do nothing.
     */
    private fun pauseTimeX() {
        if (isPausedX) return
        pausedTimeMillisX = SystemClock.elapsedRealtime() - binding.chronometerTime.base
        binding.chronometerTime.stop()
        isPausedX = true
    }

    /**
     * Does nothing unless pauseTimeX ran since the last resume. So onResume, the dialog's Continue
     * and dealException can all call it safely in any mix.
     */
    internal fun resumeTimeX() {
        if (isPausedX) {
            binding.chronometerTime.base = SystemClock.elapsedRealtime() - pausedTimeMillisX
            binding.chronometerTime.start()
            isPausedX = false
        }
    }

    /**
     * The base lies in the future, so now minus base stays negative while time remains. Its
     * absolute value is shown as hh:mm:ss, for example 3,725,000 ms as 01:02:05; hours wrap at 24.
     * When the value turns positive, the display switches to count-up.
     */
    private fun showCountDownView(countDownTimeMillis: Long) {
        countTimeState = -1
        binding.groupCountDown.visibility = View.VISIBLE
        binding.groupCountUp.visibility = View.GONE
        binding.ctCountDown.typeface =
            Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
        binding.ctCountDown.format = "%s"
        binding.ctCountDown.base = SystemClock.elapsedRealtime() + countDownTimeMillis
        binding.ctCountDown.setOnChronometerTickListener { chronometer ->
            // 获取当前的时间
            val intervalTime = SystemClock.elapsedRealtime() - chronometer.base
            if (intervalTime > 0) {
                // -1000 puts the count-up base one second in the past, so overtime starts at
                // 00:00:01. countTimeState becomes 1, so later pauses target the count-up clock.
                showCountUpView(-1000)
            } else {
                val seconds: Long = (Math.abs(intervalTime) / 1000 % 60)
                val minutes: Long = (Math.abs(intervalTime) / 1000 / 60 % 60)
                val hours: Long = (Math.abs(intervalTime) / 1000 / 60 / 60 % 24)
                val newCountDownTime = String.format(
                    "%02d:%02d:%02d",
                    hours,
                    minutes,
                    seconds
                )
                chronometer.text = newCountDownTime
            }
        }
        binding.ctCountDown.start()
    }

    /**
     * While counting down, the stored value is negative. For a base 60 s ahead it stores -60000,
     * and resumeCountDown sets the base to now + 60000, keeping the remaining time.
     */
    private fun pauseCountDown() {
        if (countTimeState == -1) {
            pausedTimeMillis = SystemClock.elapsedRealtime() - binding.ctCountDown.base
            binding.ctCountDown.stop()
            isPaused = true
        }
    }

    internal fun resumeCountDown() {
        if (isPaused) {
            binding.ctCountDown.base = SystemClock.elapsedRealtime() - pausedTimeMillis
            binding.ctCountDown.start()
            isPaused = false
        }
    }

    /**
     * The base is offset by countUpTimeMillis, which is zero or negative here, so the display
     * starts at that many milliseconds already elapsed.
     */
    private fun showCountUpView(countUpTimeMillis: Long) {
        countTimeState = 1
        binding.groupCountDown.visibility = View.GONE
        binding.groupCountUp.visibility = View.VISIBLE
        binding.ctCountUp.typeface =
            Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
        binding.ctCountUp.format = "%s"
        binding.ctCountUp.base = SystemClock.elapsedRealtime() + countUpTimeMillis
        binding.ctCountUp.setOnChronometerTickListener { chronometer ->
            // 获取当前的时间
            val intervalTime = SystemClock.elapsedRealtime() - chronometer.base
            val seconds: Long = (Math.abs(intervalTime) / 1000 % 60)
            val minutes: Long = (Math.abs(intervalTime) / 1000 / 60 % 60)
            val hours: Long = (Math.abs(intervalTime) / 1000 / 60 / 60 % 24)
            val newCountUpTime = String.format(
                "%02d:%02d:%02d",
                hours,
                minutes,
                seconds
            )
            chronometer.text = newCountUpTime
        }
        binding.ctCountUp.start()
    }

    /**
     * Stores the elapsed overtime; resumeCountUp rebases on it so the paused interval is not
     * counted.
     */
    private fun pauseCountUp() {
        if (countTimeState == 1) {
            pausedTimeMillis = SystemClock.elapsedRealtime() - binding.ctCountUp.base
            binding.ctCountUp.stop()
            isPaused = true
        }
    }

    internal fun resumeCountUp() {
        if (isPaused) {
            binding.ctCountUp.base = SystemClock.elapsedRealtime() - pausedTimeMillis
            binding.ctCountUp.start()
            isPaused = false
        }
    }


    /**
     * When the screen goes to the background without finishing, the current answers are saved
     * silently. Unlike the exit path, this save does not book question time or upload files, and
     * its success callback does nothing.
     */
    override fun onStop() {
        super.onStop()
        if (!isFinishing) {

            if (examViewBean == null) {
                return
            }
            Log.d("ActivityLifeCycle", "切换到后台")
            Log.e("personal_fz_homework", "===大学考辅作业====当前页面切换到后天===========")
            isAutoSave = true
            savePaperStuAnswer(getPaperStuAnswerList(examViewBean!!, false), object :
                OnSaveListener {
                override fun saveSuccess() {
                    // 不做任何操作
                }
            })
        }
    }

    /**
     * Set only by the overridden finish, so onStop skips the autosave after an exit or submit has
     * finished the activity.
     */
    private var isFinishing = false

    override fun finish() {
        isFinishing = true
        super.finish()
    }

    /**
     * The current question's time is the total elapsed seconds minus the sum of every other
     * question's duration. Example: total 300 and others 120 + 80 give the current question 100. A
     * total of 150 against others of 200 raises the paper duration to 201 and books 1 second. Each
     * question's duration is force-unwrapped, so none may be null.
     */
    internal fun setQuesUseDuration() {

        val data = PaperDataUtils.getRealIndex(currentVpParentIndex, examViewBean!!.typeList!!)

        // 获取考试时长
        val duration: Int = TimeUtils.getChronometerSeconds(binding.chronometerTime).toInt()


        var otherDurationAll = 0
        for (i in examViewBean!!.typeList!!.indices) {
            for (j in examViewBean!!.typeList!![i].quesList!!.indices) {

                if (i != data.typeIndex || j != data.quesIndex) {
                    // 积累其他题的使用时长
                    otherDurationAll += examViewBean!!.typeList!![i].quesList!![j].duration!!.toInt()
                }
            }
        }


        Log.e("坑爹的时长XX", "typeIndex===========" + data.typeIndex)
        Log.e("坑爹的时长XX", "quesIndex===========" + data.quesIndex)
        Log.e("坑爹的时长XX", "duration===========" + duration)
        Log.e("坑爹的时长XX", "otherDurationAll=========" + otherDurationAll)


        // 减去其他题的使用时长
        var reallyDuration = duration - otherDurationAll

        if (reallyDuration < 0) {
            // 总时长小于其他题时长之和时，修正总时长并记当前题为 1 秒
            examViewBean!!.duration = (otherDurationAll + 1).toString()
            reallyDuration = 1
        }

        examViewBean!!.typeList!![data.typeIndex].quesList!![data.quesIndex].duration =
            reallyDuration.toString()


    }


    /**
     * Undoes a failed submit: submitting is allowed again, and the elapsed timer restarts if it
     * was frozen.
     */
    private fun dealException() {
        isSubmit = false
        resumeTimeX()
    }


    /**
     * For items with itemAskList, the asks' local imagePath values are copied into imagePathList,
     * and each ask's imagePath is rewritten to bucket/relative path/pictures/school/file name.
     * Then every imagePathList entry that does not start with "http" becomes a file to upload.
     * With nothing to upload, the callback runs synchronously.
     */
    private fun submitImageObject(saveImageListener: OnSaveImageListener) {
        photoArrayList.clear()

        this.saveImageListener = saveImageListener

        examViewBean!!.typeList!!.forEach { parentQuesBean ->
            parentQuesBean.quesList!!.forEach { childQuesBean ->
                childQuesBean.childList!!.forEach { grandQuesBean ->
                    grandQuesBean.itemList!!.forEach { greatQuesBean ->
                        val imageList: MutableList<Any> = ArrayList<Any>()
                        if (!greatQuesBean.itemAskList.isNullOrEmpty()) {
                            val itemAskListPath: MutableList<String> = java.util.ArrayList()
                            greatQuesBean.itemAskList!!.forEach {
                                if (!it.imagePath.isNullOrEmpty()) {
                                    itemAskListPath.add(it.imagePath!!)
                                    val imageFileName =
                                        it.imagePath!!.substring(it.imagePath!!.lastIndexOf("/") + 1)
                                    it.imagePath =
                                        UserInfoBean.bucketName + "/" + UserInfoBean.SysOBSRelativePathToC + "/pictures/" + CurrentUser.SchoolID + "/" + imageFileName

                                }
                            }
                            greatQuesBean.imagePathList = itemAskListPath
                        }
                        greatQuesBean.imagePathList?.forEach { path ->
                            if (path.isNotEmpty() && !path.startsWith("http")) {
                                photoArrayList.add(File(path))
                            }
                        }
                    }
                }
            }
        }



        // 有需要上传的本地图片时进行上传
        if (photoArrayList.isNullOrEmpty()) {
            saveImageListener.saveGctImageSuccess()
        } else {

            // timeSpan is stored in UserInfoBean before the upload and passed along with the other
            // UserInfoBean values.
            UserInfoBean.timeSpan = System.currentTimeMillis().toString()
            UpLoadObs.uploadImagesSequentially(
                photoArrayList,
                UserInfoBean.SysOBSRelativePathToC,
                UserInfoBean.bucketName,
                UserInfoBean.timeSpan,
                CurrentUser.SchoolID,
                true,
                object : UpLoadObs.OnUpLoadListener {
                    // The upload folder is taken from the first path in the "|" list. For example
                    // "bkt/x/pictures/1.jpg" gives the prefix "bkt/x/pictures/", and a local
                    // "/sdcard/2.jpg" becomes "bkt/x/pictures/2.jpg". Only typeNo "f" or "W" items
                    // are rewritten, and their imagePathList must not be null.
                    override fun upLoadSuccess(successBackPath: String) {

                        Log.e("你姥姥的XXX", "上传成功========$successBackPath")


                        // 提取上传图片成功后路径的固定前缀部分

                        val firstSuccessPath = successBackPath.split("|")[0]
                        // 提取文件名
                        val fileName =
                            firstSuccessPath.substring(firstSuccessPath.lastIndexOf("/") + 1)
                        // 移除文件名部分，得到固定前缀
                        val fixedPathPrefix = firstSuccessPath.replace(fileName, "")

                        // 遍历所有父节点，找到特定条件的子节点
                        examViewBean!!.typeList!!.forEach { parentQuesBean ->
                            parentQuesBean.quesList!!.forEach { childQuesBean ->
                                if ("f" == childQuesBean.typeNo || "W" == childQuesBean.typeNo) { // 检查条件
                                    childQuesBean.childList!!.forEach { grandQuesBean ->
                                        grandQuesBean.itemList!!.forEach { greatQuesBean ->
                                            // 创建一个临时列表来收集所有图片的新路径
                                            val newItemAskListPath: MutableList<String> = ArrayList()
                                            // 遍历 imagePathList
                                            greatQuesBean.imagePathList!!.forEach { imagePath ->
                                                if (imagePath.contains("http://") || imagePath.contains(
                                                        "https://"
                                                    )
                                                ) {
                                                    // 如果路径已经包含 http:// 或 https://，直接保留原路径
                                                    newItemAskListPath.add(imagePath)
                                                } else {
                                                    // 否则，提取文件名并更新路径
                                                    val name = imagePath.substring(
                                                        imagePath.lastIndexOf("/") + 1
                                                    )
                                                    newItemAskListPath.add(fixedPathPrefix + name)
                                                }
                                            }

                                            greatQuesBean.imagePath = newItemAskListPath.joinToString(
                                                "|"
                                            )
                                        }
                                    }
                                }
                            }
                        }


                        saveImageListener.saveGctImageSuccess()

                    }

                    // Neither save nor submit runs after this, so the exit or submit flow stops
                    // here with the timer restarted.
                    override fun upLoadFail() {
                        // 上传失败
                        Toaster.show("图片上传出错了，请稍后再试...")
                        runOnUiThread {
                            dealException()
                            stopLoad()
                        }
                    }
                }
            )

        }

    }



    interface OnSaveAudioListener {
        fun saveAudioFinish()
    }


    /**
     * For genreID "34" items with exactly two asks, each non-empty ask audioPath is queued for
     * upload, and an empty one falls back to audioHttpPath, which is not uploaded. Every other
     * item queues its non-empty audioLocalPath; a null audioLocalPath throws. With nothing queued,
     * the callback runs at once.
     */
    private fun submitAudioObject(saveAudioListener: OnSaveAudioListener) {

        val audioArrayList = ArrayList<String>()

        // 收集需要上传的音频
        examViewBean!!.typeList!!.forEach { parentQuesBean ->
            parentQuesBean.quesList!!.forEach { childQuesBean ->

                childQuesBean.childList!!.forEach { grandQuesBean ->
                    grandQuesBean.itemList!!.forEach { greatQuesBean ->
                        if (!greatQuesBean.itemAskList.isNullOrEmpty() && "34" == childQuesBean.genreID) {
                            if (greatQuesBean.itemAskList!!.size == 2) {
                                for (ask in greatQuesBean.itemAskList!!) {
                                    if (!TextUtils.isEmpty(ask.audioPath)) {
                                        val audioFileName =
                                            ask.audioPath!!
                                        audioArrayList.add(audioFileName)
                                    }
                                    // 没有作答音频时使用网络音频路径
                                    if (!TextUtils.isEmpty(ask.audioHttpPath) && TextUtils.isEmpty(
                                            ask.audioPath
                                        )
                                    ) {
                                        ask.audioPath = ask.audioHttpPath
                                    }
                                }
                            }
                        } else {
                            if (greatQuesBean.audioLocalPath!!.isNotEmpty()) {
                                audioArrayList.add(greatQuesBean.audioLocalPath!!)
                            }
                        }
                    }
                }
            }
        }

        if (audioArrayList.isEmpty()) {
            saveAudioListener.saveAudioFinish()
        } else {
            UserInfoBean.timeSpan = System.currentTimeMillis().toString()
            uploadAllAudioFiles(audioArrayList, saveAudioListener)
        }
    }

    /**
     * Results are paired with localPaths by index. A failed upload of an existing file is logged and
     * stops a submit after all results are handled; otherwise saveAudioFinish is called.
     */
    fun uploadAllAudioFiles(
        localPaths: List<String>,
        saveAudioListener: OnSaveAudioListener,
    ) {
        // The coroutine belongs to lifecycleScope and is cancelled when the activity is destroyed;
        // saveAudioFinish then never runs.
        lifecycleScope.launch {
            // 调用异步函数并等待结果
            val results = UpLoadObs.uploadAllFiles(
                localPaths,
                UserInfoBean.SysOBSRelativePathToC,
                UserInfoBean.bucketName,
                UserInfoBean.timeSpan,
                CurrentUser.SchoolID,
                true
            )
            // 处理结果
            var hasFail = false
            results.forEachIndexed { index, result ->
                val localPath = localPaths[index] // 当前文件的本地路径

                if (result.isSuccess) {
                    // A null success value becomes "", which handleUploadPath ignores.
                    val successPath = result.getOrNull() ?: ""
                    handleUploadPath(successPath) // 处理成功路径

                    Log.d("上传日志", "Successfully uploaded $localPath")
                } else if (result.isFailure) {
                    Log.e("上传日志", "Failed to upload $localPath: ${result.exceptionOrNull()?.message}")
                    // A failure counts only if the local file exists, so entries pointing at
                    // missing files do not block the flow.
                    if (File(localPath).exists()) hasFail = true
                }
            }

            // The failure stops only a submit. A save continues with the paths that did upload.
            if (hasFail && isSubmit) {
                Toaster.show("音频上传出错了，请稍后再试...")
                dealException()
                stopLoad()
                return@launch
            }

            Log.d("上传日志", "All uploads completed, proceeding with next logic...")

            // 在所有上传完成后，执行进一步的操作
            handleAudioPath()  // 处理音频路径等操作

            saveAudioListener.saveAudioFinish()

        }
    }



    /**
     * Joins the two ask paths of each genreID "34" two-ask item with "|" into the item's
     * audioPath. For example ["url/a.mp3", ""] gives "url/a.mp3|", and two empty paths give "". It
     * runs after handleUploadPath has replaced uploaded file names with their returned paths.
     */
    internal fun handleAudioPath() {

        examViewBean!!.typeList!!.forEach { parentQuesBean ->
            parentQuesBean.quesList!!.forEach { childQuesBean ->

                childQuesBean.childList!!.forEach { grandQuesBean ->
                    grandQuesBean.itemList!!.forEach { greatQuesBean ->

                        if (!greatQuesBean.itemAskList.isNullOrEmpty() && "34" == childQuesBean.genreID) {
                            if (greatQuesBean.itemAskList!!.size == 2) {
                                // 保存上传路径
                                greatQuesBean.audioPath =
                                    greatQuesBean.itemAskList?.map { it.audioPath ?: "" }
                                        ?.let { paths ->
                                            if (paths.any { it.isNotEmpty() }) paths.joinToString(separator = "|") else ""
                                        }
                                        ?: greatQuesBean.audioPath
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * Links an uploaded path back to its source by matching file names. For example
     * "bkt/audio/c.mp3" replaces an ask audioPath or item audioLocalPath that ends in "c.mp3". A
     * plain item gets the returned path as its audioPath, and its local path is recorded in
     * ConstantBean.audioLocalPathMap, which is created if it is missing.
     */
    internal fun handleUploadPath(callbackPath: String) {
        if (callbackPath.isBlank()) return  // 空字符串或仅含空白字符，直接返回

        examViewBean!!.typeList!!.forEach { parentQuesBean ->
            parentQuesBean.quesList!!.forEach { childQuesBean ->
                childQuesBean.childList!!.forEach { grandQuesBean ->
                    grandQuesBean.itemList!!.forEach { greatQuesBean ->
                        if (!greatQuesBean.itemAskList.isNullOrEmpty() && "34" == childQuesBean.genreID) {

                            if (greatQuesBean.itemAskList!!.size == 2) {
                                for (ask in greatQuesBean.itemAskList!!) {
                                    val oldFileName = ask.audioPath?.let { it.substring(it.lastIndexOf("/") + 1) }
                                    val newFileName = callbackPath.substring(
                                        callbackPath.lastIndexOf("/") + 1
                                    )
                                    // 文件名一致时替换为上传后的路径
                                    if (oldFileName == newFileName) {
                                        ask.audioPath = callbackPath

                                    }
                                }
                            }
                        } else {

                            if (greatQuesBean.audioLocalPath!!.isNotEmpty()) {

                                val oldFileName = greatQuesBean.audioLocalPath!!.substring(
                                    greatQuesBean.audioLocalPath!!.lastIndexOf("/") + 1
                                )

                                val newFileName = callbackPath.substring(
                                    callbackPath.lastIndexOf("/") + 1
                                )
                                // 文件名一致时替换为上传后的路径
                                if (oldFileName == newFileName) {
                                    greatQuesBean.audioPath = callbackPath

                                    // 将本地地址进行保存
                                    val map = ConstantBean.audioLocalPathMap ?: HashMap<String, String>().also { ConstantBean.audioLocalPathMap = it }
                                    // The key keeps the leading slash, for example "/c.mp3" for
                                    // "bkt/audio/c.mp3".
                                    val localKey = callbackPath.substring(callbackPath.lastIndexOf("/"))
                                    map[localKey] = greatQuesBean.audioLocalPath!!
                                }

                            }

                        }
                    }
                }
            }
        }
    }

}
