/*
 * Runs a timed paper-training session. It loads a paper's answer data through the view model,
 * fills in each item's local audio and image paths, hands the paper to a TaskManager that builds
 * the question fragments, and times the session with a chronometer. Saving and submitting share
 * one chain: image upload, then audio upload, then the answer JSON from getPaperStuAnswerList,
 * then the view model's save or submit call. Listener objects are passed down each step and kept
 * in fields that the LiveData observers call back. EventBus events drive question switches,
 * photo-taking and submission, and the flags isSave, isAutoSave, isSubmit and isFinishing keep
 * saves, submits and closing from overlapping.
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

class MiddleKfPaperTrainingActivity :
    BaseVBActivity<PublicViewModel, ActivityPaperTrainingMiddleBinding>(ActivityPaperTrainingMiddleBinding::inflate),
    View.OnClickListener {
    /**
     * 1 while the pause dialog shows; Keep sets it back to 0 so the next return pauses again.
     */
    var isShowPauseDialog = 0          //0:暂停弹窗未弹出过，1：暂停弹出过了

    companion object {
        /**
         * Starts this activity with the paper, set and layer extras. The keys "PaperID", "SetID"
         * and "Layer" must match what the lazy fields below read back.
         */
        fun launch(context: Context, paperId: String, setId: String, layer: Int) {
            val intent = Intent(context, MiddleKfPaperTrainingActivity::class.java)
            intent.putExtra("PaperID", paperId)
            intent.putExtra("SetID", setId)
            intent.putExtra("Layer", layer)
            context.startActivity(intent)
        }
    }

    /**
     * Captured when the activity object is created. postLearnActivity reports it as the session
     * start time, separately from startDate set in initView.
     */
    private val startTime = System.currentTimeMillis()
    /**
     * Flat page index of the current question. getRealIndex turns it into type, question, child
     * and item indices, and it is sent as CurrentIndex so a later load can resume at that page.
     */
    private var currentVpParentIndex = 0
    private var isTakePhoto = false  //是否是拍照界面
    private val manager: TaskManager by lazy { TaskManager() }
    /**
     * A missing extra becomes the text "null" through toString(), never a Kotlin null.
     */
    internal val setId: String by lazy { intent.getStringExtra("SetID").toString() }
    internal val paperId: String by lazy { intent.getStringExtra("PaperID").toString() }
    /**
     * Defaults to 0 when the extra is absent.
     */
    private val layer: Int by lazy { intent.getIntExtra("Layer", 0) }
    /**
     * Set by the stuAnswerDetail observer. The upload, save and duration methods dereference it
     * with !!, so they may only run after the paper has loaded. exitSavePaper and the answer-sheet
     * click check it first.
     */
    var examViewBean: ExamViewBean? = null   //这是实体类
    /**
     * Called by the saveTestSuccessResult observer. Each savePaperStuAnswer call replaces it, so
     * only the latest save's listener is notified.
     */
    private var saveListener: OnSaveListener? = null  //保存成功的回调
    private var isSubmit = false  //是否提交
    /**
     * Set in finish() so that onStop skips its background save once the page is closing.
     */
    private var isFinishing = false  //是否在销毁


    override fun providerVMClass(): Class<PublicViewModel> = PublicViewModel::class.java

    override fun initView() {
        // Global state in ConstantBean is set to training mode before the paper loads.
        ConstantBean.taskState = TaskState.TRAINING  //状态是训练模式
        startDate = Date().time    // 试卷开始时间
        binding.ivBack.setOnClickListener(this)
        binding.chronometerTime.setOnClickListener(this)
        binding.ivAnswerSheet.setOnClickListener(this) //答题卡
        binding.tvQuestionInfo.setOnClickListener(this)
        binding.tvPaperName.visibility=View.VISIBLE
        binding.tvQuestionInfo.visibility=View.VISIBLE


    }

    override fun initData() {
        // Registration comes before the paper request so that switch, photo and submit events are
        // received from the start. Unregistered in onDestroy.
        EventBus.getDefault().register(this)
        startLoad("正在获取试卷信息...")
        // The result arrives in the stuAnswerDetail observer, which also calls stopLoad.
        viewModel.getKfPaperLookMiddle(paperId, setId)
    }

    override fun startObserve() {
        super.startObserve()
        // Runs for each loaded paper. It records the paper globals, finds local audio, rebuilds
        // image, ask and indent data, works out where to resume, and builds the task fragments
        // before starting the timer.
        viewModel.stuAnswerDetail.observe(this) {
            ConstantBean.userID = CurrentUser.UserID
            ConstantBean.paperID = paperId
            binding.tvPaperName.text = it.paperName
            currentVpParentIndex = it.currentIndex
            examViewBean = it

            //判断有没有为连读的小题,有的话，需要把对应的音频路径取出来
            //音频的所处位置有2个
            val path1 = Environment.getExternalStorageDirectory().path + "/Android/data/" + applicationInfo.packageName + "/files/record/klg/temp/"
            // Both folders are checked in order, temp first. For an audioPath ending in
            // "/rec/x.mp3", only "x.mp3" is looked up: first under klg/temp/, then under klg/.
            val path2 = Environment.getExternalStorageDirectory().path + "/Android/data/" + applicationInfo.packageName + "/files/record/klg/"
            examViewBean?.typeList?.forEach { type ->
                type.quesList?.forEach { ques ->
                    if (ques.typeNo == "f") {
                        // Only questions with typeNo "f" get local audio paths here. Other items
                        // keep whatever audioLocalPath the loaded data has.
                        ques.childList?.forEach { child ->
                            child.itemList?.forEach { item ->
                                if (item.audioPath!!.isNotEmpty()) {
                                    // lastIndexOf returns -1 when there is no "/", so +1 gives 0
                                    // and the whole string is used as the file name.
                                    val fileName = item.audioPath!!.substring(item.audioPath!!.lastIndexOf("/") + 1)
                                    val tempFilePath = path1 + fileName
                                    if (File(tempFilePath).exists()) {
                                        Log.e("本地音频路径", "klg/temp/下找到了")
                                        item.audioLocalPath = tempFilePath
                                    } else if (File(path2 + fileName).exists()) {
                                        Log.e("本地音频路径", "klg/下找到了")
                                        item.audioLocalPath = path2 + fileName
                                    } else {
                                        // When neither file exists, audioLocalPath is left as it
                                        // was.
                                        Log.e("本地音频路径", "没有找到对应音频文件")
                                    }
                                    Log.e("本地音频路径", "========本地路径========" + item.audioLocalPath)
                                }
                            }
                        }
                    }
                }
            }

            //判断非连读的图片是否需要重新组合，拆分，
            DemoCreateJson.rebuildImagePathList(examViewBean!!.typeList!!)
            //判断非连读的同一个知识点按照来源于传给小题使用，传给小题使用
            DemoCreateJson.rebuildItemAskListNew(this, examViewBean!!.typeList!!)
            //处理缩进
            DemoCreateJson.rebuildIndentArticle(examViewBean!!.typeList!!)

            // The three rebuild calls above change typeList in place before loadTaskFragment, so
            // the fragments see the rearranged data. Here the saved flat index is turned into the
            // nested indices the fragment should open at.
            val realIndex = PaperDataUtils.getRealIndex(currentVpParentIndex, examViewBean!!.typeList!!)
            // The answer-sheet height is the window height minus 100dp, converted to pixels by
            // DensityUtils.
            val answerSheetHeight =
                window.decorView.height - DensityUtils.dp2px(this, 100f)  //底部弹窗的高度，当前页面高度-100dp
            manager.initPinyin(this, this)
            val taskControlBean = TaskControlBean()
            taskControlBean.answerSheetDialogHeight = answerSheetHeight
            taskControlBean.mediaAnswerSaveType = 0   //录音的保存方式
            // The lead-in shows only when the resume index is 0 or 1. From index 2 on, the paper
            // opens directly at the saved question.
            taskControlBean.loadToLead = if (currentVpParentIndex > 1) false else true
            taskControlBean.loadTypIndex = realIndex.typeIndex
            taskControlBean.loadQuesIndex = realIndex.quesIndex
            taskControlBean.loadChildIndex = realIndex.childIndex
            taskControlBean.loadItemIndex = realIndex.itemIndex
            manager.loadTaskFragment(supportFragmentManager, taskControlBean, examViewBean!!)
            binding.ivAnswerSheet.visibility = View.VISIBLE  //答题卡
            binding.chronometerTime.visibility = View.VISIBLE
            // duration holds seconds. It becomes a time string through secToTime and is then
            // turned into the chronometer base, so the timer continues from the time already spent
            // instead of from zero.
            binding.chronometerTime.base = TimeUtils.convertStrTimeToLong(TimeUtils.secToTime(examViewBean!!.duration!!.toInt()))
            binding.chronometerTime.start()  //时间
            stopLoad()
        }
        // Both save observers clear isSave so that a submit can go ahead. On success, the loading
        // dialog is closed only for a manual save. isAutoSave is reset for the next save.
        viewModel.saveTestSuccessResult.observe(this) {
            isSave = false
            if (!isAutoSave) {
                stopLoad()
            }
            isAutoSave = false
            // The listener runs last. On the exit path it closes the page.
            saveListener?.saveSuccess()
        }
        viewModel.saveTestFailResult.observe(this) {
            isSave = false
            if (!isAutoSave) {
                Toaster.show("保存失败，请稍后再试~")
            }
            isAutoSave = false
            stopLoad()
        }
        // The stored listener sends the merge request and closes the page. After that, the audio
        // folder for this user and paper is deleted.
        viewModel.submitTestSuccessResult.observe(this) {
            submitListener?.submitSuccess()
            //=========删除本地已下载的音频文件=========
            val audioPathAllDirPath = Environment.getExternalStorageDirectory().path + File.separator + "Android/data/com.zenreren.znbkxx/" + CurrentUser.UserID + File.separator + paperId + File.separator
            ZenrerenUtils.deleteDir(audioPathAllDirPath)
            stopLoad()
        }

        // dealException clears isSubmit and restarts the timer, so the student can submit again.
        viewModel.submitTestFailResult.observe(this) {
            Toaster.show("提交出错了，稍后请重试！")
            dealException()
            stopLoad()
        }
    }


    //拍照事件
    @Subscribe
    fun onTakePhoto(event: EasyPhotoLifeEvent) {
        // Read and cleared in onRestart, so coming back from the camera resumes timing instead of
        // showing the pause dialog.
        isTakePhoto = true
    }

    private var startDate: Long = 0

    @Subscribe
    fun onEventMainThread(switchQuesEventBean: SwitchQuesEventBean) {
        // Only switchType 0 is handled. The page index is read from the manager first, and
        // setQuesUseDuration then assigns time to the question at that updated index.
        if (switchQuesEventBean.switchType == 0) {
            currentVpParentIndex = manager.getAllRealIndex(supportFragmentManager).currentPageIndex
            setQuesUseDuration()
        }
    }

    @Subscribe
    fun onEventSubmit(submitBean: SubmitEventBean) {
        // A running save blocks submission. isSubmit stops a second submit event from starting
        // another upload chain until dealException resets it.
        if (isSave) {
            Toaster.show("保存失败，请稍后再提交")
        } else {
            if (!isSubmit) {
                isSubmit = true
                startLoad("正在提交...")
                // Submit chain: images upload first, then audio, and then
                // OnEventSubmitAudioListener builds the answer JSON and submits it.
                submitImageObject(object : OnSaveImageListener {
                    override fun saveGctImageSuccess() {
                        submitAudioObject(OnEventSubmitAudioListener(this@MiddleKfPaperTrainingActivity))
                    }
                })
            }
        }
    }

    /**
     * Holds the most recent image listener. submitImageObject itself calls its parameter directly.
     */
    private var saveImageListener: OnSaveImageListener? = null

    /**
     * Nested class that holds the activity explicitly. uploadAllAudioFiles checks for this type to
     * tell a submit from a save.
     */
    class OnEventSubmitAudioListener(private val activity: MiddleKfPaperTrainingActivity) : OnSaveAudioListener {
        override fun saveAudioFinish() {
            // true marks the JSON as a submission. On success, the merge request is sent with "3"
            // and then the page closes.
            activity.submitPaperStuAnswer(activity.getPaperStuAnswerList(activity.examViewBean!!, true), object : OnSubmitListener {
                override fun submitSuccess() {

                    //======通知合卷服务======
                    activity.viewModel.getKfPaperToMergePaper(activity.paperId,
                        CurrentUser.UserID,
                        com.zenreren.cpbase.authentication.base.CurrentUser.GlobalID,
                        "3")
                    activity.backToAnswerSheetActivity()
                }
            })
        }
    }


    /**
     * Builds a HashMap with PaperID, SetID, Layer, SchoolID, GlobalGrade, CourseClassID, Duration,
     * CurrentIndex and TestQuesList, and serialises it with Gson. With an empty typeList,
     * TestQuesList is never written.
     */
    @Throws(JSONException::class)
    fun getPaperStuAnswerList(examViewBean:ExamViewBean, isSubmitPaper: Boolean): String {
        val testPaperStudentAnswerBean = HashMap<String, Any>()
        testPaperStudentAnswerBean["PaperID"] = paperId
        testPaperStudentAnswerBean["SetID"] = setId
        testPaperStudentAnswerBean["Layer"] = layer
        testPaperStudentAnswerBean["SchoolID"] = CurrentUser.SchoolID
        testPaperStudentAnswerBean["GlobalGrade"] = CurrentUser.GlobalGrade
        testPaperStudentAnswerBean["CourseClassID"] = UserInfoBean.courseClassID
        // The elapsed chronometer seconds are also written back to examViewBean.duration, so the
        // paper total matches the Duration that is sent.
        val duration = TimeUtils.getChronometerSeconds(binding.chronometerTime)
        examViewBean.duration = duration.toString()
        testPaperStudentAnswerBean["Duration"] = duration

        testPaperStudentAnswerBean["CurrentIndex"] = currentVpParentIndex

        val testPaperStuAnswerBeanList = ArrayList<Any>()
        // One entry per question across all types, in type then question order. The map entry is
        // reassigned on each outer pass but points to the same list. needSave is set true for each
        // question added in a save, and set false whenever the list is still empty after a type.
        // For example, types with 0 and 3 questions end with needSave true.
        for (o in examViewBean.typeList!!.indices) {
            for (b in examViewBean.typeList!![o].quesList!!.indices) {
                if (isSubmitPaper) {
                    testPaperStuAnswerBeanList.add(MiddleExamViewBeanHelper.getSingleQuesStuAnswer(examViewBean, o, b))
                } else {
                    needSave = true
                    testPaperStuAnswerBeanList.add(MiddleExamViewBeanHelper.getSingleQuesStuAnswer(examViewBean, o, b))
                }
            }
            if (testPaperStuAnswerBeanList.isEmpty()) {
                needSave = false
            }
            testPaperStudentAnswerBean["TestQuesList"] = testPaperStuAnswerBeanList //每个大题下的结构实体列表
        }
        return Gson().toJson(testPaperStudentAnswerBean) //二级题目的实体Json字符串
    }

    /**
     * Returns at once when no paper is loaded. It records the current question's time and stops
     * the timer before the upload chain. ExitSaveAudioListener closes the page after the save.
     */
    private fun exitSavePaper() {
        if (examViewBean.isNull()) return
        setQuesUseDuration()
        binding.chronometerTime.stop()
        Log.e("你姥姥的KKKKK", "============正常退出保存=============")
        //思路，先保存图片，再保存音频，再在回调里面调用保存简单题和结果的保存试卷
        submitImageObject(object : OnSaveImageListener {
            override fun saveGctImageSuccess() {
                submitAudioObject(ExitSaveAudioListener(this@MiddleKfPaperTrainingActivity))
            }
        })
    }

    /**
     * Works like OnEventSubmitAudioListener but saves with isSubmitPaper false. Failed audio
     * uploads do not stop this path.
     */
    class ExitSaveAudioListener(private val activity: MiddleKfPaperTrainingActivity) : OnSaveAudioListener {
        override fun saveAudioFinish() {
            //退出时保存作答，保存成功后关闭页面
            activity.savePaperStuAnswer(activity.getPaperStuAnswerList(activity.examViewBean!!, false), object : OnSaveListener {
                override fun saveSuccess() {
                    activity.backToAnswerSheetActivity()
                }
            })
        }
    }


    /**
     * True from the start of a save request until either save observer fires. onEventSubmit
     * refuses to submit while it is set.
     */
    private var isSave = false//是否在保存

    /**
     * Set only by onStop for the background save. It hides the loading dialog and the failure
     * toast for that save.
     */
    var isAutoSave = false  //是否自动保存
    private var submitListener: OnSubmitListener? = null //提交成功的调用

    //暂停时弹出答题暂停对话框
    private fun showAnswerPauseDialog() {
        // Stops the timer and any playing paper audio. isShowPauseDialog is set to 1 so onRestart
        // won't open a second dialog.
        binding.chronometerTime.stop()
        val dialog = DialogAnswerPause(this)
        dialog.show()
        //============关闭正在播放的音频============
        manager.closeAllPaperAudioPlay(supportFragmentManager)
        isShowPauseDialog = 1
        dialog.setClickDialogListener(object : DialogAnswerPause.OnClickDialogListener {
            override fun setKeepListener() {
                //继续答题
                isShowPauseDialog = 0
                // The base is rebuilt from the text on screen, so the paused interval is not
                // counted. dealException uses the same reset.
                binding.chronometerTime.base = TimeUtils.convertStrTimeToLong(binding.chronometerTime.text.toString())
                binding.chronometerTime.start()
                dialog.dismiss()
            }

            override fun setExitListener() {
                //退出并保存试卷作答
                dialog.dismiss()
                // Exit leaves isShowPauseDialog at 1. The page closes once the save succeeds.
                exitSavePaper()
            }

        })


    }

    /**
     * 点击事件监听
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                exitSavePaper()
            }

            // Tapping the timer pauses the session.
            R.id.chronometerTime -> {
                showAnswerPauseDialog()
            }

            R.id.iv_answer_sheet -> {
                if (examViewBean.isNull()) return
                // Records time for the current question before the answer sheet shows it.
                setQuesUseDuration()
                manager.showPaperAnswerSheetDialog(supportFragmentManager)
            }

            R.id.tv_question_info -> {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The timer stops whenever the page leaves the foreground. onRestart either resumes it
        // after a photo or shows the pause dialog.
        binding.chronometerTime.stop()
    }


    /**
     * super is not called, so the system back action does nothing. Leaving goes through iv_back or
     * the pause dialog's exit, and both save first.
     */
    override fun onBackPressed() {
        Log.e("你姥姥的APP", "=====禁用一切系统返回操作=======onBackPressed=")
    }

    interface OnSubmitListener {
        fun submitSuccess()
    }


    interface OnSaveImageListener {
        fun saveGctImageSuccess()
    }

    interface OnSaveAudioListener {
        fun saveAudioFinish()
    }

    interface OnSaveListener {
        fun saveSuccess()
    }

    /**
     * Cleared and refilled on each submitImageObject call.
     */
    private val photoArrayList: MutableList<File> = ArrayList()

    //========提交前的图片上传操作，完成后，调用音频上传========
    private fun submitImageObject(saveImageListener: OnSaveImageListener) {
        // Works in two passes. First, for items with itemAskList entries, the local image paths go
        // into a new imagePathList and each itemAsk.imagePath is rewritten to its upload location.
        // Then every non-empty imagePathList entry not starting with "http" is queued as a File.
        // With nothing queued, the listener is called at once.
        photoArrayList.clear()
        this.saveImageListener = saveImageListener
        examViewBean!!.typeList!!.forEach { type ->
            type.quesList!!.forEach { ques ->
                ques.childList!!.forEach { child ->
                    child.itemList!!.forEach { item ->
                        //这是通过ItemAsk里面的图片上传到OBS
                        if (!item.itemAskList.isNullOrEmpty()) {
                            val list: ArrayList<String> = ArrayList()
                            item.itemAskList!!.forEach { itemAsk ->
                                if (!itemAsk.imagePath.isNullOrEmpty()) {
                                    list.add(itemAsk.imagePath!!)
                                    // For example, ".../x/a.jpg" becomes bucketName + "/" +
                                    // SysOBSRelativePathToB + "/pictures/" + SchoolID + "/a.jpg".
                                    itemAsk.imagePath = UserInfoBean.bucketName +
                                            "/" + UserInfoBean.SysOBSRelativePathToB +
                                            "/pictures" +
                                            "/" + CurrentUser.SchoolID +
                                            "/" + itemAsk.imagePath!!.substring(itemAsk.imagePath!!.lastIndexOf("/") + 1)
                                }
                            }
                            item.imagePathList = list
                        }
                        //上传需要的文件
                        item.imagePathList?.forEach { path ->    //手机本地的List<String>，非OBS的path
                            if (path.isNotEmpty() && !path.startsWith("http")) {
                                photoArrayList.add(File(path))
                            }
                        }
                    }
                }
            }
        }
        if (photoArrayList.isEmpty()) {
            //==========没有图片需要上传，直接进入音频上传=========
            saveImageListener.saveGctImageSuccess()
        } else {
            // timeSpan is stored globally before the upload. The audio upload later sets a fresh
            // value.
            UserInfoBean.timeSpan = System.currentTimeMillis().toString()
            UpLoadObs.uploadImagesSequentially(photoArrayList,
                UserInfoBean.SysOBSRelativePathToB,
                UserInfoBean.bucketName,
                UserInfoBean.timeSpan,
                CurrentUser.SchoolID,
                true, object : UpLoadObs.OnUpLoadListener {
                    // Only the first "|"-separated path is used, to find the upload folder. For
                    // "dir/562.png|idasd.png", basePath is "dir/", and a local ".../b.png" becomes
                    // "dir/b.png".
                    override fun upLoadSuccess(successBackPath: String) {
                        Log.e("你姥姥的XXX", "上传成功========" + successBackPath) //  562.png|idasd.png|iajsd.png
                        val path = successBackPath.split("|")[0]
                        //文件名====562.png
                        val fileName = path.substring(path.lastIndexOf("/") + 1)
                        //上传后文件所在的目录路径
                        val basePath = path.replace(fileName, "")
                        //======拼接上传后的路径，赋值给Item的imagePath=======
                        examViewBean!!.typeList!!.forEach { type ->
                            type.quesList!!.forEach { ques ->
                                if (ques.typeNo == "f" || ques.typeNo == "W") {
                                    // Only questions with typeNo "f" or "W" get item.imagePath
                                    // rewritten, and their items need a non-null imagePathList.
                                    // Web paths are kept as they are, and all entries are joined
                                    // with "|".
                                    ques.childList!!.forEach { child ->
                                        child.itemList!!.forEach { item ->
                                            val list : ArrayList<String> = ArrayList()
                                            item.imagePathList!!.forEach { itemPath ->
                                                if (itemPath.contains("http://") || itemPath.contains("https://")) {
                                                    //已是网络路径，不是本地上传的，直接Add
                                                    list.add(itemPath)
                                                } else {
                                                    val fileNames = itemPath.substring(itemPath.lastIndexOf("/") + 1)
                                                    list.add(basePath + fileNames)
                                                }
                                            }
                                            item.imagePath = list.joinToString("|")

                                        }

                                    }
                                }
                            }
                        }
                        saveImageListener.saveGctImageSuccess()
                    }

                    // On failure a toast is shown, the submit state and timer are reset, and the
                    // listener is not called. Neither the audio upload nor the save or submit that
                    // follows it takes place.
                    override fun upLoadFail() {
                        Toaster.show("图片上传出错了，请稍后再试...")
                        dealException()
                        stopLoad()
                    }
                })
        }
    }

    //音频文件的上传
    private fun submitAudioObject(saveAudioListener: OnSaveAudioListener) {
        // Collects local audio. For genreID "34" items with exactly two itemAsk entries, it takes
        // each non-empty itemAsk.audioPath. For every other item, it takes a non-empty
        // audioLocalPath. genreID "34" items with any other ask count add nothing.
        val audioList = ArrayList<String>()
        examViewBean!!.typeList!!.forEach { type ->
            type.quesList!!.forEach { ques ->
                ques.childList!!.forEach { child ->
                    child.itemList!!.forEach { item ->

                        if (!item.itemAskList.isNullOrEmpty() && "34" == ques.genreID) {  //简单题的itemAsk里面的音频
                            if (item.itemAskList!!.size == 2) {
                                item.itemAskList!!.forEach { itemAsk ->
                                    if (!itemAsk.audioPath.isNullOrEmpty()) {
                                        audioList.add(itemAsk.audioPath!!)
                                    }
                                    //本地路径为空时，把网络路径设置为audioPath
                                    if (!itemAsk.audioHttpPath.isNullOrEmpty() && itemAsk.audioPath.isNullOrEmpty()) {
                                        // This runs after the add, so an http path copied in here
                                        // is not uploaded. handleAudioPath later keeps it in the
                                        // joined path.
                                        itemAsk.audioPath = itemAsk.audioHttpPath
                                    }
                                }
                            }
                        } else {
                            if (item.audioLocalPath!!.isNotEmpty()) {     //录音本地路径
                                audioList.add(item.audioLocalPath!!)
                            }
                        }
                    }
                }
            }
        }
        if (audioList.isEmpty()) {
            //这是没有录音，不进行录音上传
            saveAudioListener.saveAudioFinish()
        } else {
            // Each audio upload batch gets its own timeSpan.
            UserInfoBean.timeSpan = System.currentTimeMillis().toString()
            uploadAllAudioFiles(audioList, saveAudioListener)
        }
    }

    /**
     * Runs in lifecycleScope, so the work is cancelled if the activity is destroyed first. Each
     * result is read against the local path at the same index.
     */
    fun uploadAllAudioFiles(localPaths: List<String>, saveAudioListener: OnSaveAudioListener) {
        lifecycleScope.launch {
            val results = UpLoadObs.uploadAllFiles(
                localPaths,
                UserInfoBean.SysOBSRelativePathToB,
                UserInfoBean.bucketName,
                UserInfoBean.timeSpan,
                CurrentUser.SchoolID,
                true
            )

            // 处理上传结果
            var hasFail = false
            results.forEachIndexed { index, result ->
                val localPath = localPaths[index]
                // A failed upload of an existing file is logged and stops a submit after every
                // result has been handled; a save goes on.
                if (result.isSuccess) {
                    // A success with a null value becomes "", which handleUploadPath ignores.
                    val callbackPath = result.getOrNull() ?: ""
                    handleUploadPath(callbackPath)
                    Log.d("上传日志", "Successfully uploaded $localPath")
                } else if (result.isFailure) {
                    val error = result.exceptionOrNull()
                    Log.e("上传日志", "Failed to upload $localPath: ${error?.message}")
                    // A failure only counts when the local file still exists.
                    if (File(localPath).exists()) hasFail = true
                }
            }

            // The listener's type is what separates a submit from a save here.
            if (hasFail && saveAudioListener is OnEventSubmitAudioListener) {
                Toaster.show("音频上传出错了，请稍后再试...")
                dealException()
                stopLoad()
                return@launch
            }

            Log.d("上传日志", "All uploads completed, proceeding with next logic...")

            // handleAudioPath must come after all handleUploadPath calls, so that the joined
            // item.audioPath uses the uploaded paths.
            handleAudioPath()
            saveAudioListener.saveAudioFinish()


        }
    }

    //========把简单题ItemAsk里面的AudioPath用|拼接后赋值给item.audioPath========
    private fun handleAudioPath() {
        examViewBean!!.typeList!!.forEach { type ->
            type.quesList!!.forEach { ques ->
                ques.childList!!.forEach { child ->
                    child.itemList!!.forEach { item ->
                        if (!item.itemAskList.isNullOrEmpty() && "34" == ques.genreID && item.itemAskList?.size == 2) {
                            // For example, asks with paths "u/a.mp3" and "" join to "u/a.mp3|".
                            // When both are empty or null, the result is "".
                            item.audioPath = item.itemAskList?.map { it.audioPath ?: "" }?.takeIf { it.any(String::isNotEmpty) }?.joinToString("|") ?: ""
                        }
                    }
                }
            }
        }
    }

    //==========把上传后的路径赋值给对应的音频========
    private fun handleUploadPath(callbackPath: String) {
        // 判空
        if (callbackPath.isBlank()) return

        // Matching is by file name only. Every local path whose part after the last "/" equals
        // that of the returned path receives the returned path.
        examViewBean!!.typeList!!.forEach { type ->
            type.quesList!!.forEach { ques ->
                ques.childList!!.forEach { child ->
                    child.itemList!!.forEach { item ->
                        if (!item.itemAskList.isNullOrEmpty() && "34" == ques.genreID) {
                            if (item.itemAskList!!.size == 2) {
                                item.itemAskList!!.forEach { itemAsk ->
                                    val filePath = itemAsk.audioPath?.let { it.substring(it.lastIndexOf("/") + 1) }
                                    val callFilePath = callbackPath.substring(callbackPath.lastIndexOf("/") + 1)
                                    //本地路径等于返回路径，说明是上传的语音，赋值
                                    if (filePath == callFilePath) {
                                        itemAsk.audioPath = callbackPath
                                    }
                                }
                            }
                        } else {
                            if (item.audioLocalPath!!.isNotEmpty()) {
                                val filePath = item.audioLocalPath!!.substring(item.audioLocalPath!!.lastIndexOf("/") + 1)
                                val callFilePath = callbackPath.substring(callbackPath.lastIndexOf("/") + 1)
                                //本地路径等于返回路径，说明是上传的语音，赋值
                                if (filePath == callFilePath) {
                                    //=========把上传后的路径赋值，并记录对应的本地路径=========
                                    item.audioPath = callbackPath
                                    // The map is created on first use and kept in ConstantBean.
                                    // Its key is the returned path from its last "/" on, such as
                                    // "/x.mp3", and its value is the full local path.
                                    val audioPathMap = ConstantBean.audioLocalPathMap ?: HashMap<String, String>().also { ConstantBean.audioLocalPathMap = it }
                                    audioPathMap[callbackPath.substring(callbackPath.lastIndexOf("/")) ] =  item.audioLocalPath!!
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears isSubmit and restarts the timer from the time on screen. Used after failed uploads
     * and submits.
     */
    private fun dealException() {
        isSubmit = false
        binding.chronometerTime.base = TimeUtils.convertStrTimeToLong(binding.chronometerTime.text.toString())
        binding.chronometerTime.start()
    }

    //提交保存
    internal fun submitPaperStuAnswer(paperStuAnswer: String, submitListener: OnSubmitListener) {
        // The listener is kept for the submitTestSuccessResult observer. The request is posted to
        // the UI thread.
        this.submitListener = submitListener
        runOnUiThread {
            viewModel.submitTestQues(paperStuAnswer)
        }
    }

    //上报学习记录并关闭页面
    internal fun backToAnswerSheetActivity() {
        // The session is reported before finish(). finish sets isFinishing, so the onStop that
        // follows skips its background save.
        postLearnActivity()
        finish()
    }

    private fun postLearnActivity() {
        val endTime = System.currentTimeMillis()
        val endDateStr = simpleDateFormat.format(endTime)
        val startDateStr = simpleDateFormat.format(startTime)
        // For paperId "P1", setId "S1" and layer 2, this gives "PaperID=P1&SetID=S1&layer =2",
        // with the space kept as written.
        val tableName = "PaperID=$paperId&SetID=$setId&layer =$layer"
        viewModel.pushLearnActivity(paperId, setId, tableName, startDateStr, endDateStr)
    }

    //计算当前题目的作答时长
     fun setQuesUseDuration() {
        // Gives the current question the elapsed time that the other questions don't already
        // claim. With the timer at 300 s and the others summing 220 s, it gets 80. If the others
        // sum to 320, the paper duration becomes 321 and the question gets 1. Every question's
        // duration must be a non-null numeric string.
        val realIndex = PaperDataUtils.getRealIndex(currentVpParentIndex, examViewBean!!.typeList!!)
        val duration = TimeUtils.getChronometerSeconds(binding.chronometerTime).toInt()
        var otherDurationAll = 0
        for (t in examViewBean!!.typeList!!.indices) {
            for (q in examViewBean!!.typeList!![t].quesList!!.indices) {
                if (t != realIndex.typeIndex || q != realIndex.quesIndex) {
                    otherDurationAll += examViewBean!!.typeList!![t].quesList!![q].duration!!.toInt()
                }
            }
        }
        Log.e("坑爹的时长XX", "typeIndex===========" + realIndex.typeIndex)
        Log.e("坑爹的时长XX", "quesIndex===========" + realIndex.quesIndex)
        Log.e("坑爹的时长XX", "duration===========" + duration)
        Log.e("坑爹的时长XX", "otherDurationAll=========" + otherDurationAll)
        var setUseDuration = duration - otherDurationAll
        if (setUseDuration < 0) {
            //时长必须大于0
            examViewBean!!.duration = (otherDurationAll + 1).toString()
            setUseDuration = 1
        }
        examViewBean!!.typeList!![realIndex.typeIndex].quesList!![realIndex.quesIndex].duration = setUseDuration.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * After a photo, the timer resumes without a dialog. Otherwise a pause dialog opens, unless
     * one is already showing. isTakePhoto is cleared either way.
     */
    override fun onRestart() {
        super.onRestart()
        //如果是拍照回调进入，则继续计时。
        //如果没有弹出过暂停对话框，则弹出暂停对话框
        if (!isTakePhoto && isShowPauseDialog == 0) {
            showAnswerPauseDialog()
        } else if (isTakePhoto) {
            //继续计时
            binding.chronometerTime.start()
        }
        isTakePhoto = false
    }

    /**
     * Saves in the background when the page leaves view while not finishing. isAutoSave keeps the
     * save quiet, and the empty listener leaves the page open.
     */
    override fun onStop() {
        super.onStop()
        //如果页面被销毁，不要保存
        if (isFinishing) {
            return
        }

        //如果试卷信息为空，不要保存
        if (examViewBean == null) return
        //切换到后台时保存作答
        Log.d("ActivityLifeCycle", "切换到后台")
        Log.e("middle_kf_homework", "===大学考辅作业====当前页面切换到后天===========")
        isAutoSave = true
        savePaperStuAnswer(getPaperStuAnswerList(examViewBean!!,false), object : OnSaveListener {
            override fun saveSuccess() {
            }
        })
    }

    /**
     * Overridden so that the flag is set before onStop runs.
     */
    override fun finish() {
        isFinishing = true   //标记页面正在销毁
        super.finish()
    }

/**
 * When needSave is false, it skips the request and calls the listener directly. Otherwise it
 * stores the listener for the save observers, sets isSave on the UI thread, and shows the loading
 * dialog only for a manual save.
 */
fun savePaperStuAnswer(paperStuAnswer: String, saveListener: OnSaveListener) {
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
        viewModel.saveTestQues(paperStuAnswer)
    }
}

    //是否需要存储，没有作答，就不需要进行存储了
    private var needSave = true

        /**
         * Used by postLearnActivity for both the start and end stamps, formatted with the device
         * locale.
         */
        private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

}
