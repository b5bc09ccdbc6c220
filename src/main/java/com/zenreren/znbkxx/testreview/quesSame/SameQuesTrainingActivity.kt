/*
 * Shows a training session of questions similar to one original question. It fetches them through
 * the base PublicViewModel, renders them with TaskManager, and charges the seconds spent on each
 * question to that question. On a submit event it uploads local images, then local audio, then
 * posts the answers as JSON and opens the answer sheet screen. The fetched questions are wrapped
 * once into examViewBean, and the timing, upload and path-rewriting steps all change those same
 * Ques objects in place. EventBus is registered in initData and unregistered in onDestroy.
 */
package com.zenreren.znbkxx.testreview.quesSame

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.hjq.toast.Toaster
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.model.eventBean.SubmitEventBean
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean
import com.zenreren.answer.util.encodeUtils.TextUtils
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.DateUtil
import com.zenreren.znbkk.base.utils.bindLifeCycle
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.aibkPhotoHwOBS
import com.zenreren.znbkxx.testreview.aibkTools.DemoCreateJson
import com.zenreren.znbkxx.testreview.databinding.AibkActivityNewSameBinding
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel
import com.zenreren.znbkxx.testreview.netHelperOBS.UpLoadObs
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Handles clicks for the back and answer sheet buttons itself, so both are wired to this in
 * initView.
 */
class SameQuesTrainingActivity :
    BaseVBActivity<PublicViewModel, AibkActivityNewSameBinding>(AibkActivityNewSameBinding::inflate), View.OnClickListener {
    /**
     * Injected through Koin and used only for submitting answers and uploading images; fetching
     * goes through the base class's viewModel instead.
     */
    private val mViewModel: MarkViewModel by viewModel()
    /**
     * Stays null until the fetch observer delivers a result, so the switch event handler guards
     * with let before touching timing or the index label.
     */
    private var sameQuesDetail: MutableList<Ques>? = null
    private val taskManager by lazy {
        TaskManager()
    }
    /**
     * getStringExtra returns null when the extra is absent, and Kotlin's toString on null yields
     * the text "null", which is then sent as is.
     */
    private val primitiveQuesId by lazy {
        intent.getStringExtra("PrimitiveQuesID").toString()
    }
    private val importUniqueCode by lazy {
        intent.getStringExtra("ImportUniqueCode").toString()
    }
    private val mainUniqueCode by lazy {
        intent.getStringExtra("MainUniqueCode").toString()
    }
    private val typeNo by lazy {
        intent.getStringExtra("TypeNo").toString()
    }
    private val genreId by lazy {
        // Falls back to 0 when the extra is missing, as does number below.
        intent.getIntExtra("GenreID", 0)
    }
    private val specialFeatureCodes by lazy {
        intent.getStringExtra("SpecialFeatureCodes").toString()
    }
    private val number by lazy {
        intent.getIntExtra("Number", 0)
    }
    /**
     * Zero-based position of the question on screen; it changes only through SwitchQuesEventBean.
     */
    private var currentIndex = 0
    /**
     * Both are read from DateUtil.getCurTimeLong, and their difference is divided by 1000 and
     * treated as seconds in setDuration.
     */
    private var currentSystemTime: Long = 0
    private var lastSystemTime: Long = 0
    /**
     * Holds references to the same Ques objects as sameQuesDetail, so duration and path changes
     * made here also show through that list.
     */
    private var examViewBean: ExamViewBean? = null

    override fun providerVMClass(): Class<PublicViewModel> = PublicViewModel::class.java
    override fun initView() {
        // Marks the shared task state as training before any question fragment is loaded.
        ConstantBean.setTaskState(TaskState.TRAINING)
        binding.ivBack.setOnClickListener(this)
        binding.ivAnswerSheet.setOnClickListener(this)

    }

    override fun startObserve() {
        super.startObserve()
        // A non-empty list sets the title, renders the questions and hides the loading view. An
        // empty list shows a message and closes the screen after 800 ms.
        viewModel.sameQuesDetail.observe(this) {
            sameQuesDetail = it?.toMutableList()
            if (it!!.size > 0) {
                binding.tvTitle.text = "同类题训练"
                loadPaperView(sameQuesDetail!!)
                stopLoad()
            } else {
                startLoad("暂无推荐题")
                // The no-argument Handler binds to the looper of the current thread, here the main
                // thread running the observer.
                Handler().postDelayed({
                    finish()
                    stopLoad()
                }, 800)
            }
        }
        // A failed fetch ends the same way as an empty result: a message, then the screen closes
        // after 800 ms.
        viewModel.sameQuesDetailFail.observe(this) {
            startLoad("暂无推荐题")
            Handler().postDelayed({
                stopLoad()
                finish()
            }, 800)
        }
    }

    override fun initData() {
        // Registration has to happen before questions load, because both switch and submit events
        // arrive through EventBus.
        EventBus.getDefault().register(this)
        // Captured once per visit and later sent as StartTime with the answers.
        systemStartTime = getSystemStartTime()
        getSameData()
        //初始化拼音
        taskManager.initPinyin(this, this)
    }

    private var systemStartTime: String = ""
    private fun getSameData() {
        // The timing baseline starts before the request, so the first question's seconds also
        // include the loading time.
        lastSystemTime = DateUtil.getCurTimeLong()
        startLoad("正在获取推荐题...")
        viewModel.getSameQuesDetail(
            primitiveQuesId, importUniqueCode, mainUniqueCode, typeNo, genreId, specialFeatureCodes, number
        )

    }

    private var height = 0
    private fun loadPaperView(sameQuesDetail: MutableList<Ques>) {
        binding.ivAnswerSheet.visibility = View.VISIBLE
        showQuesIndexInfo(sameQuesDetail)

        val examViewBean = getSameBean(sameQuesDetail)
        this.examViewBean = examViewBean

        // The container's last measured height is passed to TaskManager as the answer sheet dialog
        // height.
        height = binding.frameLayout.measuredHeight
        //加载练习
        val taskControlBean = TaskControlBean().apply {
            isCloseTypeLeader = 0
            mediaAnswerSaveType = 0
            answerSheetDialogHeight = height
            showLookingScoreType = 1
            hideAnswerSheetTypeName = true
        }
        taskManager.loadTaskFragment(supportFragmentManager, taskControlBean, examViewBean.typeList)
    }

    /**
     * Puts every fetched question into one Type, which is why the rest of the class always reads
     * typeList[0]. For example, five questions give one type holding five questions, in fetch
     * order.
     */
    private fun getSameBean(sameQuesDetail: MutableList<Ques>): ExamViewBean {
        val examViewBean = ExamViewBean()
        val typeBeans: MutableList<Type> = ArrayList()
        val type = Type()
        val questionBeans: MutableList<Ques> = ArrayList()
        questionBeans.addAll(sameQuesDetail)

        type.quesList = questionBeans
        typeBeans.add(type)
        examViewBean.typeList = typeBeans
        return examViewBean
    }

    /**
     * Builds the header from the first question's genre name, or its type name when the genre name
     * is null or empty. The position is shown one-based: with currentIndex 2 and five questions,
     * the resource gets 3 and 5, and the result is parsed as HTML.
     */
    private fun showQuesIndexInfo(sameQuesDetail: MutableList<Ques>) {
        //获取题型
        val quesGenreName = sameQuesDetail[0].genreName
        val quesTypeName = sameQuesDetail[0].typeName
        //获取题总数
        val quesCount = sameQuesDetail.size

        binding.tvQuesIndex.text = if (quesGenreName.isNullOrEmpty()) {
            Html.fromHtml(
                resources.getString(
                    R.string.aibk_question_index, quesTypeName!!, currentIndex + 1, quesCount
                )
            )
        } else {
            Html.fromHtml(
                resources.getString(
                    R.string.aibk_question_index, quesGenreName, currentIndex + 1, quesCount
                )
            )
        }
    }

    @Subscribe
    fun onEventMainThread(event: SwitchQuesEventBean) {
        sameQuesDetail?.let {
            // Runs before currentIndex changes, so the elapsed seconds go to the question being
            // left.
            setDuration(true)
        }
        currentIndex = event.quesIndex
        sameQuesDetail?.let {
            showQuesIndexInfo(it)
        }
    }

    /**
     * Runs three stages in sequence: images, then audio, then the answer post. Each stage starts
     * only from the previous stage's success callback, so an upload failure shows a toast and
     * nothing is submitted.
     */
    @Subscribe
    fun onEventSubmit(event: SubmitEventBean) {
        submitImageObject(object : OnSaveImageListener {
            override fun saveGctImageSuccess() {
                submitAudioObject(object : OnSaveAudioListener {
                    override fun saveAudioSuccess() {
                        submitData()
                    }
                })
            }
        })
    }

    //把停留的秒数累加到上一题（或最后一题）的用时上
    private fun setDuration(isLast: Boolean) {
        // With isLast false, currentIndex is taken to hold the newly shown question, so the elapsed
        // seconds go to the one before it. With isLast true they go to the current one. The
        // index is clamped to 0..size-1, so switching to question 0 charges question 0 itself.
        var index = if (isLast) this.currentIndex else this.currentIndex - 1
        val indexBean = sameQuesDetail!!
        if (index >= indexBean.size) {
            index = indexBean.size - 1
        }
        if (index < 0) {
            index = 0
        }
        currentSystemTime = DateUtil.getCurTimeLong()
        // Integer division drops the remainder. For example, 12,999 ms counts as 12 seconds, and
        // the lost 999 ms are not carried over because the baseline is reset below.
        val millis = (((currentSystemTime - lastSystemTime).toInt()) / 1000)
        // Durations are kept as strings. An empty or null value counts as 0.0, so an existing
        // "12.0" plus 12 seconds is stored as "24.0".
        val duration = if (examViewBean!!.typeList!![0].quesList!![index].duration.isNullOrEmpty()) 0.0
        else examViewBean!!.typeList!![0].quesList!![index].duration!!.toDouble()
        val durationTemp = duration + millis
        val durationString = durationTemp.toString()
        examViewBean!!.typeList!![0].quesList!![index].duration = durationString
        // Resets the baseline so the next call measures only the time since this one.
        lastSystemTime = DateUtil.getCurTimeLong()
    }


    /**
     * Charges the question on screen first, so its final seconds are included in the answers built
     * next.
     */
    private fun submitData() {
        setDuration(true)
        val stuAnswer = getSameStuAnswer()
        // Joins the question IDs in list order with "|", for example "a|b|c", for the answer sheet
        // screen.
        var questionIds = examViewBean!!.typeList!![0].quesList!![0].quesID!!
        examViewBean!!.typeList!![0].quesList!!.forEachIndexed { index, questionBean ->
            if (index > 0) {
                questionIds += "|${questionBean.quesID}"
            }
        }
        // The loading view appears on subscription and bindLifeCycle ties the request to this
        // activity. On success the answer sheet opens with the response data cast to String and
        // this screen finishes; on error the message is shown as a toast.
        mViewModel.submitSameQuesAnswer(stuAnswer).doOnSubscribe {
            startLoad("正在提交...")
        }.bindLifeCycle(this).subscribe({
            SameQuesAnswerSheetActivity.launch(this, it.data as String, primitiveQuesId, questionIds)
            this.finish()
            stopLoad()
        }, {
            stopLoad()
            Toaster.show(it.message)
        })
    }

    /**
     * Combines the user, school and class fields with one converted answer per question under
     * RecQuesInfo, then serialises the map with Gson. The loop counts over sameQuesDetail but
     * reads from examViewBean, which has the same size because it was built from that list.
     */
    private fun getSameStuAnswer(): String {
        val stuAnswerModel = mutableMapOf<String, Any?>()
        stuAnswerModel["Token"] = CurrentUser.Token
        stuAnswerModel["GlobalGrade"] = CurrentUser.GlobalGrade
        stuAnswerModel["StageNo"] = UserInfoBean.stageNo
        stuAnswerModel["SchoolID"] = CurrentUser.SchoolID
        stuAnswerModel["StuID"] = CurrentUser.UserID
        stuAnswerModel["CourseClassID"] = UserInfoBean.courseClassID
        stuAnswerModel["StartTime"] = systemStartTime
        // Reads the same extra as primitiveQuesId, so it carries the same value, including "null"
        // when the extra is absent.
        stuAnswerModel["WrongQuesID"] = intent.getStringExtra("PrimitiveQuesID").toString()
        stuAnswerModel["HTestID"] = UserInfoBean.examTypeID
        stuAnswerModel["SchoolID"] = CurrentUser.SchoolID

        val stuAnswerList: MutableList<Any?> = ArrayList()
        for (i in sameQuesDetail!!.indices) {
            stuAnswerList.add(DemoCreateJson.examViewBean2SameAnswer(examViewBean!!.typeList!![0].quesList!![i]))
            stuAnswerModel["RecQuesInfo"] = stuAnswerList
        }
        //转换成json串
        return Gson().toJson(stuAnswerModel)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            //返回
            R.id.iv_back -> {
                finish()
            }
            //答题卡
            R.id.iv_answer_sheet -> {
                // Opens TaskManager's answer sheet over the loaded questions.
                taskManager.showPaperAnswerSheetDialog(supportFragmentManager)
            }
        }
    }


    //获取当前系统时间、格式化
    private fun getSystemStartTime(): String {
        // Formats with the device's default locale and time zone, using a pattern with Chinese
        // year, month and day markers.
        val format = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
        val date = Date(System.currentTimeMillis())
        return format.format(date)
    }

    private var saveGctImageListener: OnSaveImageListener? = null

    /**
     * Walks every item. Where an item has asks, its non-empty ask image paths are gathered into
     * imagePathList, and each ask's imagePath is rewritten to the server URL built from the file
     * name. For example, /x/a.jpg becomes ServerWithBucket + relative path + "/pictures/" +
     * SchoolID + "/a.jpg". All imagePathList entries then form one "|" string; an empty string
     * skips straight to the audio stage.
     */
    private fun submitImageObject(saveImageListener: OnSaveImageListener) {
        saveGctImageListener = saveImageListener
        var imgStr = ""
        for (type in examViewBean!!.typeList!!) {
            for (ques in type.quesList!!) {
                for (child in ques.childList!!) {
                    for (item in child.itemList!!) {
                        if (!item.itemAskList.isNullOrEmpty()) {
                            val notNullItemAskList = mutableListOf<String>()
                            for (itemAsk in item.itemAskList!!) {
                                if (!itemAsk.imagePath.isNullOrEmpty()) {
                                    notNullItemAskList.add(itemAsk.imagePath!!)
                                    val imageName = itemAsk.imagePath!!.substring(itemAsk.imagePath!!.lastIndexOf("/") + 1)
                                    itemAsk.imagePath =
                                        UserInfoBean.ServerWithBucket + "${UserInfoBean.SysOBSRelativePathCNT}/pictures/" + CurrentUser.SchoolID + "/" + imageName
                                }
                            }
                            item.imagePathList = notNullItemAskList
                        }

                        val imgList = item.imagePathList
                        if (!imgList.isNullOrEmpty()) {
                            for (img in imgList) {
                                if (img.isNotEmpty()) {
                                    if (imgStr.isEmpty()) {
                                        imgStr = img
                                    } else {
                                        imgStr += "|$img"
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (imgStr.isEmpty()) {
            saveImageListener.saveGctImageSuccess()
        } else {
            aibkPhotoHwOBS.upLoadImage(this, mViewModel, imgStr, UserInfoBean.SysOBSRelativePathCNT)
            // The success callback rewrites the items' paths before letting the chain continue.
            aibkPhotoHwOBS.setUpLoadListener(object : aibkPhotoHwOBS.OnUpLoadListener {
                override fun upLoadSuccess(successBackPath: String) {
                    val path = successBackPath.split("|")[0]
                    val imageName = path.substring(path.lastIndexOf("/") + 1)
                    val replaceUrl = path.replace(imageName, "")
                    for (type in examViewBean!!.typeList!!) {
                        for (ques in type.quesList!!) {
                            // Only questions whose typeNo is "f" or "W" get their item imagePath
                            // rewritten here.
                            if (ques.typeNo == "f" || ques.typeNo == "W") {
                                for (child in ques.childList!!) {
                                    for (item in child.itemList!!) {
                                        val resultString = (item.imagePathList ?: continue).map {
                                            if (!it.contains("http://") && !it.contains("https://")) {
                                                val tempImageName = it.substring(it.lastIndexOf("/") + 1)
                                                replaceUrl + tempImageName
                                            } else {
                                                it
                                            }
                                        }.joinToString("|")
                                        item.imagePath = resultString
                                    }
                                }
                            }
                        }
                    }
                    saveImageListener.saveGctImageSuccess()
                }

                // Does not call the success callback, so the audio upload and the submit never run
                // after an image failure.
                override fun upLoadFail() {
                    Toaster.show("非常抱歉，图片上传失败...")
                }
            })
        }
    }


    /**
     * Callbacks that link the submit stages; each is invoked only when its stage has finished
     * without a blocking failure.
     */
    interface OnSaveImageListener {
        fun saveGctImageSuccess()
    }

    interface OnSaveAudioListener {
        fun saveAudioSuccess()
    }

    /**
     * For genre "34" items with exactly two asks, each non-empty local audioPath is queued. An ask
     * that has only an http path gets that path copied into audioPath and is not queued. A genre
     * "34" item whose ask list is non-empty but not of size two queues nothing. All other items
     * queue a non-empty audioLocalPath.
     */
    private fun submitAudioObject(saveAudioListener: OnSaveAudioListener) {
        val localAudioList = mutableListOf<String>()
        for (type in examViewBean!!.typeList!!) {
            for (ques in type.quesList!!) {
                for (child in ques.childList!!) {
                    for (item in child.itemList!!) {
                        if (!item.itemAskList.isNullOrEmpty() && "34" == ques.genreID) {
                            if (item.itemAskList!!.size == 2) {
                                for (itemAsk in item.itemAskList!!) {
                                    if (!TextUtils.isEmpty(itemAsk.audioPath)) {
                                        localAudioList.add(itemAsk.audioPath!!)
                                    }
                                    if (!TextUtils.isEmpty(itemAsk.audioHttpPath) && TextUtils.isEmpty(itemAsk.audioPath)) {
                                        itemAsk.audioPath = itemAsk.audioHttpPath
                                    }
                                }
                            }
                        } else {
                            if (item.audioLocalPath!!.length > 0) {
                                localAudioList.add(item.audioLocalPath!!)
                            }
                        }
                    }
                }
            }
        }
        if (localAudioList.isEmpty()) {
            saveAudioListener.saveAudioSuccess()
        } else {
            // A fresh timeSpan value is set before every upload batch and passed to
            // UpLoadObs.uploadAllFiles.
            UserInfoBean.timeSpan = System.currentTimeMillis().toString()
            this.uploadAllAudioFiles(localAudioList, saveAudioListener)
        }
    }


    /**
     * Runs in lifecycleScope, so the upload coroutine is cancelled if the activity is destroyed
     * before it completes.
     */
    fun uploadAllAudioFiles(localPaths: List<String>, saveAudioListener: OnSaveAudioListener) {
        lifecycleScope.launch {
            val results = UpLoadObs.uploadAllFiles(
                localPaths,
                UserInfoBean.SysOBSRelativePathCNT,
                UserInfoBean.bucketName,
                UserInfoBean.timeSpan,
                CurrentUser.SchoolID,
                true,
            )
            // Results are matched to localPaths by position. A failed file is logged, and if it
            // exists the user is told and nothing is submitted.
            results.forEachIndexed { index, result ->
                val localPath = localPaths[index]
                if (result.isSuccess) {
                    val obsUrl = result.getOrNull().orEmpty()
                    handleUploadPath(obsUrl) // 处理成功逻辑
                    Log.d("上传日志", "Successfully uploaded $localPath")
                } else if (result.isFailure) {
                    Log.e("上传日志", "Failed to upload $localPath: ${result.exceptionOrNull()?.message}")
                }
            }
            if (results.indices.any { results[it].isFailure && File(localPaths[it]).exists() }) {
                Toaster.show("非常抱歉，音频上传失败...")
                return@launch
            }
            Log.d("上传日志", "All uploads completed, proceeding with next logic...")
            // Runs only after every successful result has been mapped by handleUploadPath, so the
            // joined paths it builds contain the returned URLs.
            this@SameQuesTrainingActivity.handleAudioPath()
            saveAudioListener.saveAudioSuccess()
        }
    }

    /**
     * Matches an uploaded URL to items by file name alone. For example, a returned ".../rec1.mp3"
     * replaces an ask audioPath of "/sdcard/rec1.mp3". The branch split follows submitAudioObject,
     * so each queued file is matched in the branch that queued it.
     */
    private fun handleUploadPath(callbackPath: String) {
        if (callbackPath.isBlank()) return
        for (type in examViewBean!!.typeList!!) {
            for (ques in type.quesList!!) {
                for (child in ques.childList!!) {
                    for (item in child.itemList!!) {
                        if (!item.itemAskList.isNullOrEmpty() && "34" == ques.genreID) {
                            if (item.itemAskList!!.size == 2) {
                                for (itemAsk in item.itemAskList!!) {
                                    // Asks without an audioPath are skipped; only the file names
                                    // are compared.
                                    val localUrlPath = (itemAsk.audioPath ?: continue).substringAfterLast("/")
                                    val backUrlPath = callbackPath.substring(callbackPath.lastIndexOf("/") + 1)
                                    if (localUrlPath == backUrlPath) {
                                        itemAsk.setAudioPath(callbackPath)
                                    }
                                }
                            }
                        } else {
                            if (item.audioLocalPath!!.length > 0) {
                                val localUrlPath = item.audioLocalPath!!.substring(item.audioLocalPath!!.lastIndexOf("/") + 1)
                                val backUrlPath = callbackPath.substring(callbackPath.lastIndexOf("/") + 1)
                                if (localUrlPath == backUrlPath) {
                                    item.audioPath = callbackPath
                                    val audioLocalMap = ConstantBean.getAudioLocalPathMap() ?: HashMap()
                                    // The key keeps the leading slash, for example "/rec1.mp3",
                                    // and maps to the item's local file.
                                    val callbackPathKey = callbackPath.substring(callbackPath.lastIndexOf("/"))
                                    audioLocalMap[callbackPathKey] = item.audioLocalPath!!
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For genre "34" items with exactly two asks, stores both ask paths in the item joined with
     * "|". An empty second path gives "urlA|", and two empty paths give "".
     */
    private fun handleAudioPath() {
        for (type in examViewBean!!.typeList!!) {
            for (ques in type.quesList!!) {
                for (child in ques.childList!!) {
                    for (item in child.itemList!!) {
                        if (!item.itemAskList.isNullOrEmpty() && "34" == ques.genreID) {
                            if (item.itemAskList!!.size == 2) {
                                val audioPathStr = item.itemAskList?.let { list ->
                                    val hasNonEmpty = list.any { !it.audioPath.isNullOrEmpty() }
                                    if (hasNonEmpty) list.joinToString("|") { it.audioPath.orEmpty() } else ""
                                } ?: item.audioPath
                                item.setAudioPath(audioPathStr)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so EventBus stops delivering switch and submit events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * The extra keys written here must match the ones the lazy properties read. The screen is
         * started for a result with request code 2.
         */
        fun launch(
            activity: Activity,
            primitiveQuesId: String,
            importUniqueCode: String,
            mainUniqueCode: String,
            typeNo: String,
            genreId: Int,
            specialFeatureCodes: String,
            number: Int,
        ) {
            val intent = Intent(activity, SameQuesTrainingActivity::class.java)
            intent.putExtra("PrimitiveQuesID", primitiveQuesId)
            intent.putExtra("ImportUniqueCode", importUniqueCode)
            intent.putExtra("MainUniqueCode", mainUniqueCode)
            intent.putExtra("TypeNo", typeNo)
            intent.putExtra("GenreID", genreId)
            intent.putExtra("SpecialFeatureCodes", specialFeatureCodes)
            intent.putExtra("Number", number)
            activity.startActivityForResult(intent, 2)
        }
    }
}
