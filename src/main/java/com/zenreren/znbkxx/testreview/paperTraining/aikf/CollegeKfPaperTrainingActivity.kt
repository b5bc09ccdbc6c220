/*
 * Runs one paper-training session. It loads the paper detail through PublicViewModel, links audio
 * items to local recordings, hands the converted ExamViewBean to TaskManager to show the question
 * fragments, and times the work with a chronometer. Leaving by the back icon and submitting both
 * follow one chain: image upload in submitImageObject, then audio upload in submitAudioObject and
 * uploadAllAudioFiles, then the answer JSON from getPaperStuAnswerList, then a save or submit call
 * whose LiveData result fires the stored listener. The examViewBean is shared state that each step
 * rewrites (image keys, uploaded audio paths, per-question durations), so the JSON reflects the
 * uploads before it. EventBus events drive question switching, submission and photo-taking; onStop
 * saves silently, and onRestart either pauses or resumes the clock.
 */
package com.zenreren.znbkxx.testreview.paperTraining.aikf

import android.content.Context
import android.content.Intent
import android.os.Environment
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
import com.zenreren.znbkxx.testreview.aboutDialog.DialogHelper
import com.zenreren.znbkxx.testreview.aibkTools.CollegeExamViewBeanHelper
import com.zenreren.znbkxx.testreview.aibkTools.DemoCreateJson
import com.zenreren.znbkxx.testreview.beanUtil.convert2ExamViewBean
import com.zenreren.znbkxx.testreview.databinding.ActivityPaperTrainingCollegeBinding
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel
import com.zenreren.znbkxx.testreview.netHelpPublic.data.PaperDetailInfo
import com.zenreren.znbkxx.testreview.netHelperOBS.UpLoadObs
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * The base class supplies binding and viewModel. The activity listens for clicks on three header
 * views, handled in onClick.
 */
class CollegeKfPaperTrainingActivity :
    BaseVBActivity<PublicViewModel, ActivityPaperTrainingCollegeBinding>(
        ActivityPaperTrainingCollegeBinding::inflate
    ), View.OnClickListener {

    /**
     * One TaskManager is created lazily and reused for pinyin setup, fragment loading, the answer
     * sheet, stopping audio and reading the current page index.
     */
    private val manager: TaskManager by lazy { TaskManager() }
    /**
     * Each extra is read once, on first access. toString turns a missing extra into the text
     * "null" rather than a Kotlin null.
     */
    internal val setId: String by lazy {
        intent.getStringExtra("SetID").toString()
    }
    internal val paperId: String by lazy {
        intent.getStringExtra("PaperID").toString()
    }
    internal val examType: String by lazy {
        intent.getStringExtra("ExamType").toString()
    }
    internal val courseClassId: String by lazy {
        intent.getStringExtra("CourseClassId").toString()
    }
    internal val sysId: String by lazy {
        intent.getStringExtra("SysId").toString()
    }
    private val layer: String by lazy {
        intent.getStringExtra("Layer").toString()
    }

    /**
     * Set to true only by onStop's background save. It hides the loading dialog and the failure
     * toast, and both save observers reset it.
     */
    internal var isAutoSave = false
    /**
     * Holds 1 while the pause dialog is open and 0 otherwise. onRestart checks it so it does not
     * open a second dialog.
     */
    internal var isShowPauseDialog = 0
    private var startDate: Long = 0
    /**
     * Captured when the activity is constructed; postLearnActivity formats it as the session
     * start.
     */
    private val startTime = System.currentTimeMillis()
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Set by the finish override. onStop reads it so it does not auto-save while the activity is
     * closing.
     */
    private var isFinishing = false

    companion object {
        /**
         * Writes the six extras under the same keys the lazy properties read, then starts the
         * activity.
         */
        fun launch(
            context: Context,
            paperId: String,
            setId: String,
            examType: String,
            courseClassId: String,
            sysId: String,
            layer: Int
        ) {
            val intent = Intent(context, CollegeKfPaperTrainingActivity::class.java)
            intent.putExtra("PaperID", paperId)
            intent.putExtra("SetID", setId)
            intent.putExtra("ExamType", examType)
            intent.putExtra("CourseClassId", courseClassId)
            intent.putExtra("SysId", sysId)
            intent.putExtra("Layer", layer)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until paperDetailKfCollege delivers. Most methods dereference it with !!, so they
     * assume loading has finished; only onClick, exitSavePaper and onStop check it first.
     */
    internal var examViewBean: ExamViewBean? = null
    override fun providerVMClass() = PublicViewModel::class.java

    /**
     * This registration is paired with unregister in onDestroy. The detail and task-scan requests
     * are sent back to back, and the task-scan value is only consulted later, at submit time.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        ConstantBean.taskState = TaskState.TRAINING

        //记录学习开始时间
        startDate = Date().time
        binding.ivBack.setOnClickListener(this)
        binding.chronometerTime.setOnClickListener(this)
        binding.ivAnswerSheet.setOnClickListener(this)
        binding.tvQuestionInfo.setOnClickListener(this)
        binding.tvPaperName.visibility = View.VISIBLE
        binding.tvQuestionInfo.visibility = View.VISIBLE
        startLoad("正在获取试卷信息...")
        viewModel.getPaperDetailKfCollege(paperId, setId, examType, courseClassId)
        viewModel.getTaskScan(paperId, setId)
    }

    /**
     * Flat page index. It starts at the server's currentIndex, is updated by thumbnail switch
     * events, is sent back as CurrentIndex, and is mapped to type and question positions by
     * PaperDataUtils.getRealIndex.
     */
    private var currentVpParentIndex: Int = 0
    override fun startObserve() {
        super.startObserve()
        // The order inside matters: audio paths are resolved and the DemoCreateJson rebuilds run
        // before loadTaskFragment, so the fragments receive the finished typeList.
        viewModel.paperDetailKfCollege.observe(this) { bean: PaperDetailInfo ->
            ConstantBean.userID = CurrentUser.UserID
            ConstantBean.paperID = paperId
            binding.tvPaperName.text = bean.paperName
            currentVpParentIndex = bean.currentIndex
            examViewBean = bean!!.convert2ExamViewBean()

            // Two candidate directories under app-specific external storage; the temp one is tried
            // first.
            var audioFilesPathTemp =
                Environment.getExternalStorageDirectory().path + "/Android/data/" +
                        applicationInfo.packageName + "/files/record/klg/temp/"
            val audioFilesPath = Environment.getExternalStorageDirectory().path + "/Android/data/" +
                    applicationInfo.packageName + "/files/record/klg/"

            // Only questions with typeNo "f" are scanned. For an item whose audioPath is
            // ".../x/r1.mp3", the name "r1.mp3" is looked up first in klg/temp/ and then in klg/.
            // If neither file exists, audioLocalPath keeps its earlier value. audioPath must be
            // non-null for each such item.
            examViewBean!!.typeList?.forEach {
                it.quesList?.forEach {
                    if (it.typeNo == "f") {
                        it.childList?.forEach {
                            it.itemList?.forEach {
                                if (it.audioPath!!.isNotEmpty()) {

                                    var audioName =
                                        it.audioPath!!.substring(it.audioPath!!.lastIndexOf("/") + 1)

                                    var audioFilesPathTempFull = audioFilesPathTemp + audioName

                                    if (File(audioFilesPathTempFull).exists()) {
                                        Log.e("本地音频路径", "klg/temp/下找到了")
                                        it.audioLocalPath = audioFilesPathTempFull
                                    } else {

                                        var audioFilesPathFull = audioFilesPath + audioName

                                        if (File(audioFilesPathFull).exists()) {
                                            Log.e("本地音频路径", "klg/下找到了")
                                            it.audioLocalPath = audioFilesPathFull
                                        } else {
                                            Log.e("本地音频路径", "没有找到对应音频文件")
                                        }
                                    }

                                    Log.e("本地音频路径", "========本地路径========" + it.audioLocalPath)
                                }
                            }
                        }
                    }
                }
            }

            // These three calls rewrite typeList in place before it is shown.
            DemoCreateJson.rebuildImagePathList(examViewBean!!.typeList!!)
            DemoCreateJson.rebuildItemAskListNew(this, examViewBean!!.typeList!!)
            DemoCreateJson.rebuildIndentArticle(examViewBean!!.typeList!!)
            // Maps the flat page index to type, question, child and item positions, so loading
            // resumes where the student stopped.
            val realIndex = PaperDataUtils.getRealIndex(currentVpParentIndex, examViewBean!!.typeList!!)

            // The answer-sheet dialog height is the window height minus dp2px of 100dp. For
            // example, a 2000px window with dp2px returning 300 gives 1700.
            val bottomMenuDialogHeight = window.decorView.height - DensityUtils.dp2px(this, 100f)

            manager.initPinyin(this, this)
            val controlBean = TaskControlBean()
            controlBean.setAnswerSheetDialogHeight(bottomMenuDialogHeight)
            controlBean.setMediaAnswerSaveType(0)
            // The lead-in is loaded only when the saved page index is 0 or 1; from index 2 on it
            // is skipped.
            controlBean.setLoadToLead(if (currentVpParentIndex > 1) false else true)
            controlBean.setLoadTypIndex(realIndex.typeIndex)
            controlBean.setLoadQuesIndex(realIndex.quesIndex)
            controlBean.setLoadChildIndex(realIndex.childIndex)
            controlBean.setLoadItemIndex(realIndex.itemIndex)
            manager.loadTaskFragment(
                supportFragmentManager,
                controlBean,
                examViewBean!!
            )
            binding.ivAnswerSheet.visibility = View.VISIBLE
            binding.chronometerTime.visibility = View.VISIBLE
            // The clock restarts from the saved duration. The seconds are formatted by secToTime,
            // converted back with convertStrTimeToLong, and used as the chronometer base.
            binding.chronometerTime.base =
                TimeUtils.convertStrTimeToLong(TimeUtils.secToTime(examViewBean!!.duration!!.toInt()))
            binding.chronometerTime.start()
            stopLoad()
        }
        // Clearing isSave lifts the block in onEventSubmit. The loading dialog is closed only if
        // this save opened it (not an auto-save), and then the stored listener continues the
        // chain.
        viewModel.savePaperSuccessKfCollege.observe(this) {
            isSave = false
            if(!isAutoSave) {
                stopLoad()
            }
            isAutoSave = false
            //调用监听保存成功方法
            saveListener?.saveSuccess()
        }
        // On failure the listener is never called, so an exit save stops here and the activity
        // stays open.
        viewModel.savePaperFailKfCollege.observe(this) {
            isSave = false
            if(!isAutoSave) {
                Toaster.show("保存失败，请稍后再试~")
            }
            isAutoSave = false
            stopLoad()
        }

        // The listener runs first. Then the user's local folder for this paper is deleted.
        viewModel.submitPaperSuccessKfCollege.observe(this) {
            submitListener?.submitSuccess()
            ZenrerenUtils.deleteDir(
                Environment.getExternalStorageDirectory().path + File.separator +
                        "Android/data/com.zenreren.znbkxx/" + CurrentUser.UserID + File.separator + paperId + File.separator
            )
            stopLoad()
        }
        // dealException clears isSubmit and restarts the clock so the student can retry.
        viewModel.submitPaperFailKfCollege.observe(this) {
            Toaster.show("提交出错了，稍后请重试！")
            dealException()
            stopLoad()
        }

    }


    /**
     * 拍照事件回调
     */
    private var isTakePhoto = false


    /**
     * Marks that the camera was opened, so onRestart resumes the clock instead of showing the
     * pause dialog.
     */
    @Subscribe
    fun onTakePhoto(event: EasyPhotoLifeEvent) {
        isTakePhoto = true
    }

    /**
     * 切换题目
     * switchType：0：缩略图点击切换题目，1:切换答题卡更多选项
     */
    @Subscribe
    fun onEventMainThread(event: SwitchQuesEventBean) {
        // Any other switchType, such as 1, is ignored by this handler.
        if (event.switchType == 0) {
            // Thumbnail switches (type 0) record time for the question being left, then update
            // the page index.
            setQuesUseDuration()
            //获取当前阅读题目所在的页号
            currentVpParentIndex = manager.getAllRealIndex(supportFragmentManager).currentPageIndex
        }
    }

    /**
     * 提交事件
     */
    @Subscribe
    fun onEventSubmit(event: SubmitEventBean) {
        // A submit is refused while a save is in flight, so the two requests never overlap.
        if (isSave) {
            Toaster.show("保存失败，请稍后再提交")
            return
        }
        // isSubmit blocks a second submit while one is running. It is cleared again on an image or
        // audio upload failure and on a submit failure.
        if (!isSubmit) {
            // Unless GetTaskScan has answered true, the user confirms first.
            if (viewModel.taskScan.value == true) submitAction() else {
                //show taskScan 提示注意事项 dialog
                DialogHelper.showTaskScanDialog(
                    this,
                    object : DialogHelper.TaskScanDialogListener {
                        override fun onEnsure() {
                            submitAction()
                        }
                    })
            }
        }
    }

    /**
     * True from savePaperStuAnswer until a save result arrives.
     */
    private var isSave = false
    /**
     * Starts true. getPaperStuAnswerList recomputes it, and ExitListener sets it to false after a
     * successful exit save.
     */
    private var needSave = true
    private var saveListener: OnSaveListener? = null

    //保存作答
    internal fun savePaperStuAnswer(paperStuAnswer: String, saveListener: OnSaveListener) {
        // With needSave false, no request is sent and the listener is called directly, so the
        // caller's chain still continues.
        if (!needSave) {
            Toaster.show("未作答，无需保存")
            saveListener.saveSuccess()
            isSave = false
            return
        }
        this.saveListener = saveListener
        // The flag, the dialog and the request are posted to the main thread, so callers do not
        // have to be on it.
        runOnUiThread {
            isSave = true
            if(!isAutoSave) {
                startLoad("正在保存作答...")
            }
            viewModel.savePaperKfCollege(paperStuAnswer)
        }
    }

    /**
     * 获取更新后的学生作答
     */
    @Throws(JSONException::class)
    fun getPaperStuAnswerList(examViewBean: ExamViewBean, isSubmitPaper: Boolean): String {
        // The chronometer's seconds are written into examViewBean and also sent as Duration.
        val duration =
            TimeUtils.getChronometerSeconds(binding.chronometerTime)
        examViewBean.duration = duration.toString()
        val returnObject: MutableMap<String, Any?> = HashMap()
        returnObject["PaperID"] = paperId
        returnObject["SetID"] = setId
        returnObject["SchoolID"] = CurrentUser.SchoolID
        returnObject["GlobalGrade"] = CurrentUser.GlobalGrade
        returnObject["CourseClassID"] = courseClassId
        returnObject["Duration"] = duration
        returnObject["CurrentIndex"] = currentVpParentIndex
        returnObject["ExamType"] = examType
        // Every question of every type is appended through CollegeExamViewBeanHelper; both
        // branches add the same entry, and only a save also sets needSave. The emptiness check and
        // the TestQuesList assignment sit inside the outer loop, so they run once per type on the
        // growing list. With an empty typeList the key is never added.
        val dataArray: MutableList<Any> = ArrayList()
        for (i in examViewBean.typeList!!.indices) {
            for (j in examViewBean.typeList!![i].quesList!!.indices) {
                if (isSubmitPaper) {
                    dataArray.add(
                        CollegeExamViewBeanHelper.getSingleQuesStuAnswer(
                            examViewBean,
                            i,
                            j
                        )
                    )
                } else {
                    needSave = true
                    dataArray.add(
                        CollegeExamViewBeanHelper.getSingleQuesStuAnswer(
                            examViewBean,
                            i,
                            j
                        )
                    )
                }
            }
            if (dataArray.isEmpty()) needSave = false
            returnObject["TestQuesList"] = dataArray
        }
        // Gson serializes the map, nested list included, into the request body string.
        return Gson().toJson(returnObject)
    }

    //保存操作
    //退出应用和切换页面
    private fun exitSavePaper() {
        // Without a loaded paper there is nothing to save, and the back icon does nothing.
        if (examViewBean.isNull()) {
            return  //判空题目不存在
        }
        // The current question's time is recorded before the clock stops, so the saved
        // per-question durations include it.
        setQuesUseDuration()
        binding.chronometerTime.stop()
        //判断图片列表是否为空,不为空需要上传访问并保存
        submitImageObject(object : OnSaveImageListener {
            override fun saveGctImageSuccess() {
                //加载音频文件上传
                submitAudioObject(ExitAudioListener(this@CollegeKfPaperTrainingActivity))
            }
        })
    }
    /**
     * Holds the activity weakly, so a late upload callback neither keeps a finished activity alive
     * nor acts on it.
     */
    private class ExitAudioListener(activity: CollegeKfPaperTrainingActivity) : OnSaveAudioListener {
        private val activityRef = WeakReference(activity)

        override fun saveAudioFinish() {
            val activity = activityRef.get() ?: return
            if(activity.isFinishing || activity.isDestroyed) return
            // ExitListener makes a successful save finish the activity. savePaperStuAnswer stores
            // the same listener again.
            activity.saveListener = ExitListener(activity)
            //处理音频路径,将音频路径填入示例文件中
            activity.handleAudioPath()
            // Cleared so this save shows the loading dialog and, on failure, the toast.
            activity.isAutoSave = false
            activity.savePaperStuAnswer(
                activity.getPaperStuAnswerList(activity.examViewBean!!, false),
                activity.saveListener!!
            )
        }
    }

    /**
     * Runs only after a successful save or when no save was needed. It marks nothing left to save,
     * posts the learning record and finishes.
     */
    private class ExitListener(activity: CollegeKfPaperTrainingActivity) : OnSaveListener {
        private val activityRef = WeakReference(activity)

        override fun saveSuccess() {
            val activity = activityRef.get() ?: return
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.needSave = false
                activity.backToAnswerSheetActivity()
            }
        }
    }

    //答题暂停弹窗
    private fun showAnswerPauseDialog() {
        //记时中止
        binding.chronometerTime.stop()
        // The clock is stopped before the dialog appears, so paused time is not counted.
        val dialogAnswerPause = DialogAnswerPause(this)
        dialogAnswerPause.show()
        //关闭音频
        manager.closeAllPaperAudioPlay(supportFragmentManager)
        isShowPauseDialog = 1
        // All three buttons do the same thing: close the dialog, reset the flag and resume the
        // clock.
        dialogAnswerPause.setClickDialogListener(
            object : DialogAnswerPause.OnClickDialogListener {
                override fun ClickReplenish() {
                    dialogAnswerPause.dismiss()
                    isShowPauseDialog = 0
                    resumeChronometer()
                }

                override fun ClickResponding() {
                    dialogAnswerPause.dismiss()
                    isShowPauseDialog = 0
                    resumeChronometer()
                }

                override fun ClickClose() {
                    dialogAnswerPause.dismiss()
                    isShowPauseDialog = 0
                    resumeChronometer()
                }
            })
    }

    /**
     * Chronometer.stop does not move the base, so a plain start would jump ahead by the paused
     * time. The base is instead rebuilt from the shown text with TimeUtils.convertStrTimeToLong
     * before start.
     */
    private fun resumeChronometer() {
        binding.chronometerTime.base =
            TimeUtils.convertStrTimeToLong(binding.chronometerTime.text.toString())
        binding.chronometerTime.start()
    }

    interface OnSaveImageListener {
        fun saveGctImageSuccess()
    }

    /**
     * description 保存图片列表到json
     */
    private val photoArrayList: MutableList<File> = ArrayList()
    private var saveImageListener: OnSaveImageListener? = null

    //示例题上传图片---保存json操作
    private fun submitImageObject(saveImageListener: OnSaveImageListener) {
        // Cleared on each call, so only this round's files are uploaded.
        photoArrayList.clear()
        this.saveImageListener = saveImageListener
        val examViewBean = examViewBean

        // For each item with an ask list, imagePathList is rebuilt from the asks, and each ask's
        // imagePath becomes keyPrefix plus its file name. Example: "/sdcard/x/p1.jpg" is added to
        // the list and the ask becomes keyPrefix+"p1.jpg". On a later run that ask already starts
        // with keyPrefix, so its local path is recovered from imagePathList by the name "p1.jpg";
        // if no entry matches, the key path is kept.
        examViewBean!!.typeList!!.forEach { typeListBean ->
            typeListBean.quesList!!.forEach { quesListBean ->
                quesListBean.childList!!.forEach { childListBean ->
                    childListBean.itemList!!.forEach { itemListBean ->

                        val pathArrayList: MutableList<String> = ArrayList()

                        // Items without asks keep their existing imagePathList.
                        if (!itemListBean.itemAskList.isNullOrEmpty()) {

                            itemListBean.itemAskList!!.forEach { itemAskListBean ->

                                if (!itemAskListBean.imagePath.isNullOrEmpty()) {

                                    var itemAskToken =
                                        itemAskListBean.imagePath!!.substring(itemAskListBean.imagePath!!.lastIndexOf("/") + 1)

                                    val keyPrefix = UserInfoBean.bucketName + "/" + UserInfoBean.SysOBSRelativePathToB + "/pictures/" + CurrentUser.SchoolID + "/"
                                    val askPath = itemAskListBean.imagePath!!
                                    // An ask already holding its key takes its local path back
                                    // from imagePathList.
                                    pathArrayList.add(
                                        if (askPath.startsWith(keyPrefix)) itemListBean.imagePathList?.firstOrNull { it.substring(it.lastIndexOf("/") + 1) == itemAskToken } ?: askPath
                                        else askPath
                                    )

                                    itemAskListBean.imagePath = keyPrefix + itemAskToken
                                }

                            }

                            itemListBean.imagePathList = pathArrayList
                        }
                        // Non-empty entries that do not start with "http" are queued as files to
                        // upload.
                        itemListBean.imagePathList?.forEach { image ->
                            if (image.isNotEmpty() && !image.startsWith("http")) {
                                photoArrayList.add(File(image))
                            }
                        }
                    }
                }
            }
        }
        // With no files to upload, the chain continues at once.
        if (photoArrayList.isEmpty()) {
            saveImageListener.saveGctImageSuccess()
        } else {
            //上传图片
            UserInfoBean.timeSpan = System.currentTimeMillis().toString()
            UpLoadObs.uploadImagesSequentially(photoArrayList,
                UserInfoBean.SysOBSRelativePathToB,
                UserInfoBean.bucketName, UserInfoBean.timeSpan,
                CurrentUser.SchoolID, true,
                object : UpLoadObs.OnUpLoadListener {
                    override fun upLoadSuccess(successBackPath: String) {
                        // 取第一个返回路径,拆出文件所在目录
                        Log.e("你姥姥的XXX", "上传成功========" + successBackPath)
                        val callbackPaths = successBackPath.split("|")[0]
                        val fileCallPath =
                            callbackPaths.substring(callbackPaths.lastIndexOf("/") + 1)

                        val aws_url = callbackPaths.replace(fileCallPath, "")

                        this@CollegeKfPaperTrainingActivity.examViewBean!!.typeList!!.forEach { typeListBean ->
                            typeListBean.quesList!!.forEach { quesListBean ->
                                if (quesListBean.typeNo == "f" || quesListBean.typeNo == "W") {

                                    quesListBean.childList!!.forEach { childListBean ->
                                        childListBean.itemList!!.forEach { itemListBean ->

                                            val listGob: MutableList<String> = ArrayList()
                                            itemListBean.imagePathList!!.forEach { it ->
                                                if (it.contains("http://") || it.contains("https://")) {
                                                    listGob.add(it)
                                                } else {
                                                    val imageName = it.substring(it.lastIndexOf("/") + 1)
                                                    listGob.add(aws_url + imageName)
                                                }
                                            } //图片end

                                            itemListBean.imagePath = listGob.joinToString("|")

                                        } //items end
                                    } //childList end
                                } //typeNo end
                            } //quesList end
                        } //typeList end
                        saveImageListener.saveGctImageSuccess()
                    }

                    // The listener is not called, so neither the exit save nor the submit goes on;
                    // isSubmit is cleared so a retry is allowed.
                    override fun upLoadFail() {
                        Toaster.show("图片上传出错了，请稍后再试...")
                        isSubmit = false
                        stopLoad()
                    }
                })
        }
    }

    //上传录音文件
    private fun submitAudioObject(saveAudioListener: OnSaveAudioListener) {
        // Items with genreID "34" and exactly two asks collect each ask's non-empty audioPath, and
        // an ask with an empty audioPath takes its audioHttpPath instead. Genre "34" items whose
        // ask list has another size collect nothing. All remaining items collect a non-empty
        // audioLocalPath, which must be non-null.
        val audioPathList: MutableList<String> = ArrayList()
        examViewBean!!.typeList!!.forEach { typeList ->
            typeList.quesList!!.forEach { quesList ->
                quesList.childList!!.forEach { childList ->
                    childList.itemList!!.forEach { items ->
                        if (items.itemAskList.isNullOrEmpty().not() && "34" == quesList.genreID) {
                            if (items.itemAskList!!.size == 2) {
                                items.itemAskList!!.forEach {
                                    if (!TextUtils.isEmpty(it.audioPath)) {
                                        audioPathList.add(it.audioPath!!)
                                    }
                                    if (!TextUtils.isEmpty(it.audioHttpPath) && TextUtils.isEmpty(it.audioPath)) {
                                        it.audioPath = it.audioHttpPath
                                    }
                                }
                            }
                        } else {
                            if (items.audioLocalPath!!.isNotEmpty()) {
                                audioPathList.add(items.audioLocalPath!!)
                            }
                        }
                    }
                }
            }
        }
        // With no audio, the listener runs at once, skipping handleAudioPath.
        if (audioPathList.isEmpty()) {
            saveAudioListener.saveAudioFinish()

        } else {
            //上传音频
            UserInfoBean.timeSpan = System.currentTimeMillis().toString()
            uploadAllAudioFiles(audioPathList, saveAudioListener)
        }
    }

    // 定义上传完成回调接口
    interface OnSaveAudioListener {
        fun saveAudioFinish()
    }

    // 使用协程上传全部音频
    fun uploadAllAudioFiles(
        localPaths: List<String>,
        saveAudioListener: OnSaveAudioListener,
    ) {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so the listener
        // then never runs.
        lifecycleScope.launch {
            val results = UpLoadObs.uploadAllFiles(
                localPaths,
                UserInfoBean.SysOBSRelativePathToB,
                UserInfoBean.bucketName,
                UserInfoBean.timeSpan,
                CurrentUser.SchoolID,
                true
            )
            // Results line up with localPaths by index. A failed upload is logged and its item
            // keeps its local path; a submit then stops so it can be retried, a save goes on. A
            // path with no file behind it, such as one already uploaded, does not stop it.
            var anyFailed = false
            results.forEachIndexed { index, result ->
                val localPath = localPaths[index]
                if (result.isSuccess) {
                    // Each returned path is matched back to its item by file name in
                    // handleUploadPath.
                    val successPath = result.getOrNull() ?: ""
                    handleUploadPath(successPath)
                    Log.d("上传日志", "Successfully uploaded $localPath")
                } else if (result.isFailure) {
                    // 记录失败日志
                    Log.e("上传日志", "Failed to upload $localPath: ${result.exceptionOrNull()?.message}")
                    // A failure counts only if the local file still exists.
                    if (File(localPath).exists()) anyFailed = true
                }
            }
            // Only a submit stops here; an exit save goes on with the local paths.
            if (anyFailed && saveAudioListener is SubmitAudioListener) {
                Toaster.show("提交出错了，稍后请重试！")
                isSubmit = false
                stopLoad()
                return@launch
            }
            // 收集所有URL完成后执行后续逻辑
            Log.d("上传日志", "All uploads completed, proceeding with next logic...")
            // Runs after every returned path has been applied, so each joined item path holds the
            // uploaded locations.
            handleAudioPath()
            saveAudioListener.saveAudioFinish()
        }
    }
    internal fun handleAudioPath() {
        examViewBean!!.typeList!!.forEach { typeList ->
            typeList.quesList!!.forEach { quesList ->
                quesList.childList!!.forEach { childList ->
                    childList.itemList!!.forEach { items ->
                        if (items.itemAskList.isNullOrEmpty().not() && "34" == quesList.genreID && items.itemAskList!!.size == 2) {
                            items.audioPath = items.itemAskList?.map { it.audioPath ?: "" }?.takeIf { it.any { it.isNotEmpty() } }?.joinToString("|") ?: ""
                        }
                    }
                }
            }
        }
    }
    internal fun handleUploadPath(callbackPath: String) {
        if (callbackPath.isBlank()) return
        examViewBean!!.typeList!!.forEach { typeList ->
            typeList.quesList!!.forEach { quesList ->
                quesList.childList!!.forEach { childList ->
                    childList.itemList!!.forEach { items ->
                        if (items.itemAskList.isNullOrEmpty().not() && "34" == quesList.genreID) {
                            if (items.itemAskList!!.size == 2) {
                                items.itemAskList!!.forEach {
                                    val audioPathName = it.audioPath?.let { path -> path.substring(path.lastIndexOf("/") + 1) }
                                    val callPathName = callbackPath.substring(callbackPath.lastIndexOf("/")+1)
                                    if(audioPathName == callPathName){
                                        it.audioPath = callbackPath
                                    }
                                }
                            }
                        } else {
                            if (items.audioLocalPath!!.isNotEmpty()) {
                                val audioLocalPathName = items.audioLocalPath!!.substring(items.audioLocalPath!!.lastIndexOf("/") + 1)
                                val callPathName = callbackPath.substring(callbackPath.lastIndexOf("/")+1)
                                if(audioLocalPathName == callPathName){
                                    items.audioPath = callbackPath
                                    // The shared map is created on first use and kept in
                                    // ConstantBean.
                                    val hashMap = ConstantBean.audioLocalPathMap ?: HashMap<String, String>().also { ConstantBean.audioLocalPathMap = it }
                                    hashMap[callbackPath.substring(callbackPath.lastIndexOf("/"))] = items.audioLocalPath!!
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the JSON with isSubmitPaper true and submits it. On success it stops the clock, posts
     * the learning record and finishes.
     */
    private class SubmitAudioListener(activity: CollegeKfPaperTrainingActivity) : OnSaveAudioListener {
        private val activityRef = WeakReference(activity)
        override fun saveAudioFinish() {
            val activity = activityRef.get() ?: return
            if(activity.isFinishing || activity.isDestroyed) return
            val paperStuAnswer: String =
                activity.getPaperStuAnswerList(activity.examViewBean!!, true)
            activity.submitPaperStuAnswer(paperStuAnswer, object : OnSubmitListener {
                override fun submitSuccess() {
                   //post提交
                    activity.binding.chronometerTime.stop()
                    activity.backToAnswerSheetActivity()

                }
            })
        }
    }

    /**
     * Set just before the submit request and called by the submit success observer.
     */
    private var submitListener: OnSubmitListener? = null

    internal fun submitPaperStuAnswer(paperStuAnswer: String, submitListener: OnSubmitListener) {
        // Stored before the request so the success observer finds it.
        this.submitListener = submitListener
        runOnUiThread {
            viewModel.submitPaperKfCollege(paperStuAnswer)
        }
    }

    /**
     * True from submitAction until an upload or submit failure clears it.
     */
    private var isSubmit: Boolean = false

    interface OnSubmitListener {
        fun submitSuccess()

    }

    /**
     * Clears isSubmit and restarts the clock from its shown value, in the same way as
     * resumeChronometer.
     */
    private fun dealException() {
        isSubmit = false
        binding.chronometerTime.base =
            TimeUtils.convertStrTimeToLong(binding.chronometerTime.text.toString())
        binding.chronometerTime.start()
    }

    interface OnSaveListener {
        fun saveSuccess()
    }


    /**
     * 设置当前题目用时
     */
    internal fun setQuesUseDuration() {
        val realIndex = PaperDataUtils.getRealIndex(currentVpParentIndex, examViewBean!!.typeList!!)
        val duration =
            TimeUtils.getChronometerSeconds(binding.chronometerTime).toInt()
        var otherDurationAll = 0
        for (typeIndex in examViewBean!!.typeList!!.indices) {
            for (quesIndex in examViewBean!!.typeList!![typeIndex].quesList!!.indices) {
                if (!(typeIndex == realIndex.typeIndex && quesIndex == realIndex.quesIndex)) {
                    otherDurationAll +=
                        examViewBean!!.typeList!![typeIndex].quesList!![quesIndex].duration!!.toInt()
                }
            }
        }
        Log.e("坑爹的时长XX", "typeIndex===========" + realIndex.typeIndex)
        Log.e("坑爹的时长XX", "quesIndex===========" + realIndex.quesIndex)
        Log.e("坑爹的时长XX", "duration===========" + duration)
        Log.e("坑爹的时长XX", "otherDurationAll=========" + otherDurationAll)

        var currentQuesDuration = duration - otherDurationAll
        if (currentQuesDuration < 0) {
            examViewBean!!.duration = (otherDurationAll + 1).toString()
            currentQuesDuration = 1
        }
        examViewBean!!.typeList!![realIndex.typeIndex].quesList!![realIndex.quesIndex].duration =
            currentQuesDuration.toString()
    }

    /**
     * Answer-sheet clicks are ignored until the paper has loaded.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                exitSavePaper()
            }
            R.id.chronometerTime -> {
                showAnswerPauseDialog()
            }
            R.id.iv_answer_sheet -> {
                if (examViewBean.isNull()) return
                // The time spent on the current question is recorded before the sheet opens, since
                // the student may jump elsewhere from it.
                setQuesUseDuration()
                manager.showPaperAnswerSheetDialog(supportFragmentManager)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The clock stops in the background; onRestart decides how it resumes.
        binding.chronometerTime.stop()
    }

    /**
     * super is not called, so the system back action does nothing. Leaving goes only through the
     * back icon or a submit.
     */
    override fun onBackPressed() {
        Log.e("你姥姥的APP", "=====禁用一切系统返回操作=======onBackPressed=")
    }

    internal fun backToAnswerSheetActivity() {
        postLearnActivity()
        finish()
    }

    /**
     * 学生完成学习
     */
    private fun postLearnActivity() {
        // Start and end are formatted with the same pattern; the IDs go in a query-style string.
        val nowTime = System.currentTimeMillis()

        val endTime = simpleDateFormat.format(nowTime)
        val startTime1 = simpleDateFormat.format(startTime)
        val tJParams =
            "PaperID=${paperId}&SetID=$setId&ExamType=$examType&CourseClassID=${courseClassId}"
        viewModel.postClassLearnActivity(paperId, setId, tJParams, startTime1, endTime)
    }

    /**
     * 当前页面切换到后台时自动保存作答
     */
    override fun onStop() {
        super.onStop()
        // Skipped while closing or before loading, since the save needs examViewBean.
        if (isFinishing || examViewBean == null) {
            return
        }
        Log.d("ActivityLifeCycle", "切换到后台")
        Log.e("college_kf_homework", "===大学考辅作业====当前页面切换到后天===========")
        // Set before the save so it shows no dialog and no failure toast; the empty listener keeps
        // it silent.
        isAutoSave = true
        savePaperStuAnswer(getPaperStuAnswerList(examViewBean!!, false), object : OnSaveListener {
            override fun saveSuccess() {
                // 静默保存
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returning from the camera resumes the clock. Any other return opens the pause dialog unless
     * one is already showing. The photo flag is then cleared for the next time.
     */
    override fun onRestart() {
        super.onRestart()
        if(!isTakePhoto && isShowPauseDialog == 0){
            showAnswerPauseDialog()
        }else if(isTakePhoto){
            resumeChronometer()

        }
        isTakePhoto = false

    }

    /**
     * isSubmit is set first so repeated submit events are ignored while the image, audio and
     * submit chain runs.
     */
    private fun submitAction() {
        isSubmit = true
        startLoad("正在提交...")
        submitImageObject(object : OnSaveImageListener {
            override fun saveGctImageSuccess() {
                //加载音频文件上传
                submitAudioObject(SubmitAudioListener(this@CollegeKfPaperTrainingActivity))
            }
        })
    }

    override fun finish() {
        // Sets the flag that onStop checks, so the stop after finishing does not trigger an
        // auto-save.
        isFinishing = true
        super.finish()
    }

}
