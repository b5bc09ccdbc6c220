/*
 * Runs the simulated-training home screen: each onResume asks the view model for the last paper,
 * and its observer works out rank and round and then requests the score expectation, whose
 * observer draws the main info and ends loading. A start-train click passes network, membership
 * and trial checks into normalTrainStep, which opens the current paper or composes a new one
 * behind a 20 s progress animation. A 500 ms timer steers that animation from isCanTrain and
 * newMakerPaperId, which the composition and polling observers set, and the animation's end opens
 * the new paper. A per-user preference flag marks a composition that was started but not
 * concluded, so a later start resumes polling instead of composing again. Export and photo review
 * are open to non-members only in round 1, and EventBus messages from other screens start another
 * paper, open the summary, return home or open the VIP page.
 */
package com.example.simulationtraining.fragment

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.example.memberVip.VipManager
import com.example.photographyreview.activity.CardScanActivity
import com.example.photographyreview.help.GlobalVariableInfo
import com.example.simulationtraining.R
import com.example.simulationtraining.TrainingSummaryActivity
import com.example.simulationtraining.adapter.HistoryStudyParentAdapter
import com.example.simulationtraining.databinding.DialogHistoryPaperListBinding
import com.example.simulationtraining.databinding.FragmentSimulationTrainingBinding
import com.example.simulationtraining.manager.ActivityQueueManager
import com.example.simulationtraining.manager.DialogManager
import com.example.simulationtraining.manager.ExportManager
import com.example.simulationtraining.manager.FzMainUIManager
import com.example.simulationtraining.manager.NumberToChineseManager
import com.example.simulationtraining.manager.TimerManager
import com.example.simulationtraining.manager.VipDataManager
import com.example.simulationtraining.netHelper.TrainViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hjq.toast.Toaster
import com.zenreren.answer.helper.FzLearnEvent
import com.zenreren.answer.model.entity.IndexAndRoundInfoEntity
import com.zenreren.answer.util.Global
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBFragment
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.PermissionsUtils
import com.zenreren.znbkk.base.utils.SystemUtils
import com.zenreren.znbkk.base.utils.XSPUtils
import com.zenreren.znbkk.base.utils.setDinBoldTtf
import com.zenreren.znbkxx.testreview.manager.ActivityJumpManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * 【提高仿真训练】Fragment
 */
class SimulationTrainingFragment :
    BaseVBFragment<TrainViewModel, FragmentSimulationTrainingBinding>(
        FragmentSimulationTrainingBinding::inflate
    ), View.OnClickListener {

    companion object {
        fun newInstance(): SimulationTrainingFragment {
            return SimulationTrainingFragment()
        }
    }

    /**
     * Assigned only when the history dialog is opened; the history-list observer fills this
     * dialog, so it relies on the list arriving after the dialog was created.
     */
    private lateinit var historyDialog: BottomSheetDialog
    /**
     * Set by the last-paper observer or by the "再来一张" event; click handlers and
     * showCreatePaperAnimation read it, so it must be set before they run.
     */
    private lateinit var indexAndRound: IndexAndRoundInfoEntity

    /**
     * Becomes true once a new paper id exists (makePaperSuccess, or a polled state below 2); reset
     * to false when the animation starts or composition fails; read by the progress timer, the
     * poll loop and the animation-end listener.
     */
    var isCanTrain = false
    private var lastProgress =
        0f            //计时器记录当前进度，后面渲染进度条跟这个值比较是否需要渲染
    /**
     * Rebuilt by initProgressAnimator on every composition run, so onDestroy checks isInitialized
     * before touching it.
     */
    lateinit var progressAnimator: ValueAnimator    //属性动画
    /**
     * Replaced on each showCreatePaperAnimation after the old one is cancelled; cancelled at 100%,
     * on failure and in onDestroy.
     */
    var timerProgress: TimerManager? =
        null                       //进度条计时器对象，在定时器里面去处理进度条变化逻辑
    /**
     * Created only by pollingGetPaperState; it cancels itself once isCanTrain turns true.
     */
    private var timerState: TimerManager? = null                       //定时器对象（轮询组卷状态）
    /**
     * The drawable of ivRobot must be an AnimationDrawable, or the cast fails on first use.
     */
    val robotAnim: AnimationDrawable by lazy {
        binding.ivRobot.drawable as AnimationDrawable
    }
    /**
     * Ensures only the first onResume shows the white cover and the loading text.
     */
    private var isFirstLoad = true
    /**
     * Filled from makePaperSuccess or a polled state below 2; the animation-end listener opens
     * this id.
     */
    private var newMakerPaperId = ""        //新组卷试卷ID
    private var lastUpdate =
        System.currentTimeMillis()  // 记录上一次更新的时间戳，用于减缓进度条数字跳动频率

    /**
     * Tells the base fragment which view model class to create for viewModel.
     */
    override fun providerVMClass(): Class<TrainViewModel>? {
        return TrainViewModel::class.java
    }

    /**
     * Registers for EventBus (undone in onDestroy). A grade containing "K" shows export and photo
     * review and hides the exam-type switch; any other grade shows the switch with the product
     * name and hides export and photo review.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        FzMainUIManager.initMain(requireActivity(), requireContext(), binding)
        val globalGrade = CurrentUser.GlobalGrade
        if (globalGrade.contains("K")) {
            binding.tvChangeExamType.visibility = View.INVISIBLE
            binding.layoutExportAndPhoto.visibility = View.VISIBLE
        } else {
            val examType = VipDataManager.examType
            val productName = VipDataManager.productName
            binding.tvChangeExamType.visibility = View.VISIBLE
            binding.tvChangeExamType.text = "${productName}提高仿真训练"
            binding.tvChangeExamType.setOnClickListener(this@SimulationTrainingFragment)
            binding.layoutExportAndPhoto.visibility = View.GONE
        }
        binding.tvCheckHistory.setOnClickListener(this@SimulationTrainingFragment)
        binding.layoutStartTrain.setOnClickListener(this@SimulationTrainingFragment)
        binding.ivExportPaper.setOnClickListener(this@SimulationTrainingFragment)
        binding.tvExportPaper.setOnClickListener(this@SimulationTrainingFragment)
        binding.ivPhotoReview.setOnClickListener(this@SimulationTrainingFragment)
        binding.tvPhotoReview.setOnClickListener(this@SimulationTrainingFragment)
        binding.tvCreateRetry.setOnClickListener(this@SimulationTrainingFragment)
        binding.tvProgress.setDinBoldTtf()
    }

    override fun startObserve() {
        super.startObserve()
        // A state below 2 counts as a finished composition: it ends polling and lets the animation
        // end open newMakerPaperId, and it clears the interrupted-composition flag.
        viewModel.currentPaperInfo.observe(this) {
            Log.e("job轮询", "====状态======" + it.state)
            if (it.state < 2) {
                isCanTrain = true
                XSPUtils.put("${CurrentUser.UserID}_isBreakOffMakePaper", false)
                newMakerPaperId = it.paperID
            }
        }

        // Stamps each history item with the last paper's totalCount, then fills the parent adapter
        // of the open history dialog, whose content view must contain rvParent with a
        // HistoryStudyParentAdapter; an empty list leaves the dialog unchanged.
        viewModel.historyPaperListInfo.observe(this) {
            val lastPaperInfo = viewModel.lastPaperInfo.value
            val totalCount = lastPaperInfo?.totalCount
            val dataList = it.list
            dataList.forEach { bean ->
                bean.totalCount = totalCount!!
            }
            if (dataList.isNotEmpty()) {
                val dialog = historyDialog
                val contentView = dialog.findViewById<View>(R.id.content)
                val binding = DialogHistoryPaperListBinding.bind(contentView!!)
                val historyPaperListParentAdapter =
                    binding.rvParent.adapter as HistoryStudyParentAdapter
                historyPaperListParentAdapter.setList(dataList)
            }
        }
        // state above 1 means the paper is done, so rank moves to the next paper, wrapping to 1.
        // With totalCount 10: count 3 gives 4; count 10 gives 1 and round + 1. With state 1 and
        // count 12: (12-1)%10+1 = 2. totalCount is a divisor, so it must be positive.
        viewModel.lastPaperInfo.observe(this) {
            val paperID = it.paperID
            val paperState = it.state
            var currentPaperRank = it.count
            val totalCount = it.totalCount
            var currentRound = it.round
            Log.e(
                "查看试卷状态",
                "===调用接口获取=======当前试卷状态==========$paperState"
            )
            //根据当前试卷状态计算当前名次与轮次（state大于1时进入下一份试卷）
            if (paperState > 1) {
                currentPaperRank = currentPaperRank % totalCount + 1
            } else {
                if (currentPaperRank > totalCount) {      //当前名次大于试卷总数时重置名次
                    currentPaperRank = (currentPaperRank - 1) % totalCount + 1
                }
            }
            if (paperState > 1 && it.count >= totalCount) {
                currentRound += 1
            }
            indexAndRound = IndexAndRoundInfoEntity(currentPaperRank, totalCount, currentRound)
            binding.tvTrainProgress.text = "（${currentPaperRank}/${totalCount}）"
            // Chains to the scoreExpectationBean observer, which completes the load begun in
            // onResume.
            viewModel.getScoreExpectation()
        }
        // Fires only after the last-paper observer requested it, so showMainInfo finds both values
        // present.
        viewModel.scoreExpectationBean.observe(this) {
            showMainInfo()
            binding.viewWhiteBg.visibility = View.GONE
            stopLoad()
        }
        // Clearing the flag here means a later start opens this paper instead of polling.
        viewModel.makePaperSuccess.observe(this) {
            Log.e("==组卷情况==", "=========组卷成功===========")
            isCanTrain = true
            XSPUtils.put("${CurrentUser.UserID}_isBreakOffMakePaper", false)
            newMakerPaperId = it
        }
        // After 2 s, swaps the composing views for the failed group, whose retry button calls
        // makePaperFunction. It clears the interrupted flag so the next start composes afresh, and
        // stops the robot, animator and progress timer.
        viewModel.makePaperFail.observe(this) {
            Log.e("==组卷情况==", "=========组卷失败===========")
            CoroutineScope(Dispatchers.Main).launch {
                XSPUtils.put("${CurrentUser.UserID}_isBreakOffMakePaper", false)
                delay(2000)
                binding.groupCreatePaper.visibility = View.INVISIBLE
                binding.groupCreateFailed.visibility = View.VISIBLE
                robotAnim.stop()
                progressAnimator.cancel()
                isCanTrain = false
                timerProgress?.cancel()
            }
        }

        // The file name is the path's last segment, e.g. ".../a/paper.zip" gives "paper.zip". It
        // is cached under Downloads/<UserID>/<round>, so an existing file is shared without
        // downloading again.
        viewModel.exportZipPath.observe(this) {       //下载试卷压缩包
            val round = indexAndRound.round
            val fileName = it.substring(it.lastIndexOf("/") + 1)
            val parentPath =
                "${Environment.getExternalStorageDirectory().absolutePath}/${Environment.DIRECTORY_DOWNLOADS}/${CurrentUser.UserID}/$round"
            val file = File(parentPath, fileName)
            if (!file.exists()) {
                viewModel.downloadFile(parentPath, it, object : TrainViewModel.OnDownloadListener {
                    override fun onDownloadSuccess(path: String) {
                        stopLoad()
                        ExportManager.share(requireContext(), path)
                    }

                    override fun onDownloadFailed() {
                        stopLoad()
                        Toaster.show("导出失败，请稍后再试")
                    }
                })
            } else {
                stopLoad()
                ExportManager.share(requireContext(), "$parentPath/$fileName")
            }
        }
        // Shows the failure message in the loading view for 1 s.
        viewModel.exportZipFail.observe(this) {
            startLoad(it)
            Handler().postDelayed({
                stopLoad()
            }, 1000)
        }
    }

    /**
     * Needs both lastPaperInfo and scoreExpectationBean present; the !! calls throw if either is
     * missing.
     */
    private fun showMainInfo() {
        val lastPaperInfo = viewModel.lastPaperInfo.value
        val totalCount = lastPaperInfo?.totalCount
        val personScore = viewModel.scoreExpectationBean.value?.personScore
        val fullScore = viewModel.scoreExpectationBean.value?.fullScore
        val expectScoreRange = viewModel.scoreExpectationBean.value?.expectScoreRange

        FzMainUIManager.showFzLearnMainInfo(
            totalCount!!,
            personScore!!,
            fullScore!!,
            expectScoreRange!!
        )
    }

    // 轮询当前试卷结果状态
    private fun pollingGetPaperState() {
        // Cancels any earlier poll, then asks for the composition state at once and every 1000 ms.
        // The answer arrives through the currentPaperInfo observer, which sets isCanTrain, and the
        // next tick stops the timer after sending one more request.
        runBlocking {
            var pollCount = 0
            timerState?.cancel()
            timerState = TimerManager()
            timerState!!.schedule(0, 1000) {
                pollCount++
                Log.e(
                    "job轮询",
                    "=======轮询次数==========$pollCount"
                )
                viewModel.getCreatePaperState()
                if (isCanTrain) {        //轮询结束获取到新paperId后停止轮询
                    timerState!!.cancel()
                    return@schedule
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The dialog's callback asks for the history list; keeping the dialog lets the list
            // observer fill it.
            R.id.tv_check_history -> {  //查看组卷历史，显示历史组卷弹窗
                val dialog = DialogManager.showHistoryPaperListDialog(requireContext()) {
                    viewModel.getHistoryPaperList()
                }
                historyDialog = dialog        //赋值给全局弹框对象
                dialog.show()
            }

            // Members train directly. For non-members with an empty expiration: round above 1
            // shows trial over. In round 1, index 1 with the per-user, per-exam-type trial flag
            // still true (default) shows the trial dialog, and accepting clears the flag; index
            // above 3 shows trial over; other cases (index 2 or 3, or index 1 after the trial is
            // used) train. A non-empty expiration goes to vipDialogCheck(1).
            R.id.layout_start_train -> {
                if (SystemUtils.isNetworkAvailable(requireContext())) {
                    if (VipDataManager.isMember) {     // 如果是付费会员
                        normalTrainStep()
                    } else {
                        if (VipDataManager.expirationTime()
                                .isEmpty()
                        ) { //expirationTime为空时只有第1轮可免费使用
                            if (indexAndRound.round > 1) {        // 第1轮之后提示试用结束
                                DialogManager.showTryUseOverDialog(requireContext())
                            } else {
                                // 获取是否可试用的信息
                                val canTryUsageWithoutMember =
                                    XSPUtils.get(
                                        "${CurrentUser.UserID}_${VipDataManager.examType}_canTry",
                                        true
                                    ) as Boolean
                                if (canTryUsageWithoutMember && indexAndRound.index == 1) {         // 如果是可试用状态
                                    DialogManager.showTryUseDialog(
                                        requireContext(),
                                        object : DialogManager.OnDialogTruUseListener {
                                            override fun onTryUse() {
                                                XSPUtils.put(
                                                    "${CurrentUser.UserID}_${VipDataManager.examType}_canTry",
                                                    false
                                                )
                                                normalTrainStep()
                                            }
                                        })
                                } else if (indexAndRound.index > 3) {
                                    DialogManager.showTryUseOverDialog(requireContext())
                                } else {
                                    normalTrainStep()
                                }
                            }
                        } else FzMainUIManager.vipDialogCheck(1)
                    }
                } else {
                    Toaster.show("网络连接失败，请检查网络设置")
                }

            }

            // Tapping the mask calls onResume directly to request the last paper again.
            R.id.tv_change_examType -> {    //弹出类别切换悬浮框
                FzMainUIManager.showPopupWindow(object : FzMainUIManager.OnMaskClickListener {
                    override fun onMaskClick() {
                        onResume()         // 刷新页面数据
                    }
                })
            }

            // Non-members may export only in round 1; after the storage permissions,
            // exportTestPaper checks them once more through checkPermission.
            R.id.iv_export_paper, R.id.tv_export_paper -> {    //导出试卷
                if (!VipDataManager.isMember && indexAndRound.round != 1) {
                    FzMainUIManager.vipDialogCheck(2)
                } else {
                    val permissions = listOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    PermissionsUtils.checkPermissions(requireActivity(), permissions) {
                        exportTestPaper()
                    }
                }
            }

            // An empty paper id shows a notice; otherwise it stamps the current millisecond time
            // and clears earlier scan data before opening the card scanner.
            R.id.iv_photo_review, R.id.tv_photo_review -> {    //拍照阅卷
                if (!VipDataManager.isMember && indexAndRound.round != 1) {
                    FzMainUIManager.vipDialogCheck(3)
                } else {
                    val permissions = listOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                    PermissionsUtils.checkPermissions(requireActivity(), permissions) {
                        // 录入扫描前先将当前时间戳存入全局变量内
                        val paperID = viewModel.lastPaperInfo.value?.paperID
                        if (paperID!!.isEmpty()) {
                            DialogManager.showMiddleFunctionDialog(
                                requireContext(),
                                "暂无试卷可评阅"
                            )
                            return@checkPermissions
                        }
                        GlobalVariableInfo.timeStamp =
                            System.currentTimeMillis().toString()        //毫秒时间戳
                        // 重置扫描页面历史数据
                        GlobalVariableInfo.clearScanInfo()
                        // 进入下一个界面
                        CardScanActivity.launch(this.requireActivity(), false)
                    }
                }
            }

            R.id.tv_create_retry -> {   //重新组卷
                makePaperFunction()
            }
        }
    }

    //正常训练跳转第一题逻辑（先检查学习状态，不同状态做出不同的处理）
    private fun normalTrainStep() {
        val paperState = viewModel.lastPaperInfo.value!!.state    //获取查询到的试卷状态
        Log.e(
            "查看试卷状态",
            "===normalTrainStep=======当前试卷状态==========$paperState"
        )
        if (paperState > 1) {          // 试卷状态大于1时需要组新试卷
            val canBreak =             //判断缓存来判断是否属于中断组卷
                XSPUtils.get("${CurrentUser.UserID}_isBreakOffMakePaper", false) as Boolean
            if (canBreak) {             //中断组卷时恢复组卷动画并轮询组卷状态
                showCreatePaperAnimation()
                pollingGetPaperState()
            } else {
                // 如果不是中断组卷，调用下一份试卷组题接口并显示组卷动画
                makePaperFunction()
            }
        } else {            //跳转试卷第一题流程
            XSPUtils.put("${CurrentUser.UserID}_isBreakOffMakePaper", false)
            ActivityJumpManager.jumpToFzTrainingActivity(
                requireContext(),
                viewModel.lastPaperInfo.value?.paperID!!,
                VipDataManager.examType,
                UserInfoBean.courseClassID,
                indexAndRound,
                false
            )

        }
    }

    /**
     * The flag is written before the request, so leaving mid-composition leaves it true for
     * normalTrainStep to detect.
     */
    private fun makePaperFunction() {
        XSPUtils.put("${CurrentUser.UserID}_isBreakOffMakePaper", true)     //记录组卷开始状态
        viewModel.makePaper()
        showCreatePaperAnimation()
    }

    /**
     * Animates 0 to 100 over 20 s after 100 ms. Text is redrawn when progress gains at least 0.1
     * or 10 ms have passed since the last redraw, e.g. 37.46 shows "37.5%", and exactly 100 shows
     * "100%". At 100 it stops the dots, the robot and the progress timer. Inside apply, resume()
     * is the animator's own.
     */
    private fun initProgressAnimator() {
        binding.pb.progress = 0     //进度条归零

        //属性动画
        progressAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
            duration = 20000
            startDelay = 100

            // 设置加速效果
            interpolator = AccelerateDecelerateInterpolator()

            // progress进度值渲染触发条件判断
            addUpdateListener { valueAnimator ->  //animatedValue默认为浮点类型值。
                val progress = valueAnimator.animatedValue as Float     //进度条当前值

                val currentTime =
                    System.currentTimeMillis()          // 获取当前时间戳（毫秒），至少每隔 10ms 可更新一次进度条
                //进度条数字跳动优化（判断逻辑：进度增加不小于0.1 或距上次渲染已过10ms）
                if ((progress - lastProgress >= 0.1f) || (currentTime - lastUpdate >= 10)) {
                    // 更新上次渲染的进度值和时间
                    lastProgress = progress
                    lastUpdate = currentTime

                    //进度为100时直接显示100%，其余保留1位小数
                    val displayText = if (progress == 100.0f) "100%" else String.format(
                        "%.1f%%",
                        progress
                    )        //format格式化显示保留1位小数的百分比
                    binding.tvProgress.text = displayText
                    binding.pb.progress = progress.toInt()        //ProgressBar.setProgress(int)接收整数类型
                }

                if (progress == 100f) {
                    resume()
                    binding.tvDots.stopAnimation()
                    robotAnim.stop()
                    timerProgress!!.cancel()
                }
            }
            // Android also calls onAnimationEnd after cancel(), so navigation is gated on
            // isCanTrain, meaning a new paper id exists.
            addListener(object : AnimatorListenerAdapter() {     // 添加监听器
                override fun onAnimationEnd(animation: Animator) {
                    if (isCanTrain) {
                        XSPUtils.put("${CurrentUser.UserID}_isBreakOffMakePaper", false)
                        ActivityJumpManager.jumpToFzTrainingActivity(
                            requireContext(),
                            newMakerPaperId,
                            VipDataManager.examType,
                            UserInfoBean.courseClassID,
                            indexAndRound,
                            false
                        )
                    }
                }

            })
        }
    }

    /**
     * Shows the composing views with a round label from convertToChinese and index/total. Every
     * 500 ms the timer checks the bar: at 96 or below it speeds to the end only once composed.
     * Above 96 it resumes the animation if composed and pauses it if not, so the bar holds near 97
     * until the paper is ready.
     */
    private fun showCreatePaperAnimation() {
        binding.layoutCreatePaper.visibility = View.VISIBLE
        binding.groupCreatePaper.visibility = View.VISIBLE
        binding.groupCreateFailed.visibility = View.INVISIBLE
        val round = indexAndRound.round
        val chineseRound = NumberToChineseManager.convertToChinese(round)
        val index = indexAndRound.index
        val totalCount = indexAndRound.totalCount
        binding.tvCreateInfo.text = "第${chineseRound}轮(${index}/${totalCount})试卷制作中"
        CoroutineScope(Dispatchers.Main).launch {
            robotAnim.start()
            binding.tvDots.startAnimation()     // 启动省略号动画
            initProgressAnimator()
            progressAnimator.start()
            isCanTrain = false
            timerProgress?.cancel()        // 先取消之前的计时器
            timerProgress = TimerManager()
            timerProgress!!.schedule(500, 500) {
                val myProgress = binding.pb.progress
                Log.e("progressBBB", "progress===进度条当前进度=========$myProgress")
                if (myProgress <= 96) {      // 进度未到96时，组卷成功则快速赶完进度条
                    if (isCanTrain) {
                        fastFinishProgress()
                    }
                } else if (isCanTrain) {     // 进度超过96且组卷成功，恢复进度条
                    restartProgress()
                } else {                     // 进度超过96但组卷未完成，暂停进度条等待
                    pauseProgress()
                }
            }
        }
    }

    // 暂停进度逻辑
    private fun pauseProgress() {
        Global.runOnUiThread {     //切换到主线程操作动画
            if (progressAnimator.isRunning) {
                progressAnimator.pause()
            }
        }
    }

    // 恢复进度逻辑
    private fun restartProgress() {
        Global.runOnUiThread {  //切换到主线程操作动画
            if (progressAnimator.isPaused) {
                progressAnimator.resume()
            }
        }
    }

    // 赶进度逻辑
    private fun fastFinishProgress() {
        Global.runOnUiThread {      //切换到主线程操作动画
            if (progressAnimator.isRunning) {
                val currentProgress = progressAnimator.animatedValue as Float
                val duration = ((100f - currentProgress) * 100).coerceAtMost(2000f)

                val animator = progressAnimator
                if (animator.duration != duration.toLong() ||
                    animator.interpolator !is LinearInterpolator
                ) {
                    animator.interpolator = LinearInterpolator()   // 切换到匀速插值器
                    animator.duration = duration.toLong()          // 动态调整动画时长
                }

                // 重新设置动画目标值并启动动画
                animator.setFloatValues(currentProgress, 100f)
                animator.start()
            }
        }
    }

    /**
     * Hides any composing layout. Every resume requests the last paper again, which drives the
     * observer chain; only the first resume shows the cover and loading text.
     */
    override fun onResume() {
        super.onResume()
        binding.layoutCreatePaper.visibility = View.GONE
        if (isFirstLoad) {
            binding.viewWhiteBg.visibility = View.VISIBLE
            startLoad("正在获取数据...")
            isFirstLoad = false
        }
        viewModel.getAboutLastPaperInfo()
    }

    /**
     * Stops both timers and detaches the animator so no callback reaches a destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        timerState?.cancel()
        timerProgress?.cancel()
        if (::progressAnimator.isInitialized) {
            progressAnimator.removeAllListeners()
            progressAnimator.removeAllUpdateListeners()
            progressAnimator.cancel()
        }
    }

    /**
     * Delivered on the main thread. "再来一张" takes index, total and round from the event and starts
     * a new composition after 100 ms. The other messages open the round summary, finish all
     * activities, or open the VIP page for the product type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FzLearnEvent) {
        when (event.message) {
            "再来一张" -> {   //重新发起组卷
                val index = event.index
                val totalCount = event.totalCount
                val round = event.round
                Log.e(
                    "roundXXX",
                    "${event.message}===round===广播接收到的轮次===========$round"
                )
                indexAndRound = IndexAndRoundInfoEntity(index, totalCount, round)
                CoroutineScope(Dispatchers.Main).launch {
                    delay(100)
                    binding.layoutCreatePaper.visibility = View.VISIBLE
                    makePaperFunction()
                }
            }

            "本轮训练总结" -> {        // 本轮训练总结界面
                TrainingSummaryActivity.start(requireContext(), event.round, false)
            }

            "返回首页" -> {                    // 返回首页
                ActivityQueueManager.finishAllActivities()
            }

            "体验结束开通会员" -> {
                VipManager.gotoVipMemberActivity(
                    requireContext(),
                    VipDataManager.productType
                )
            }
        }
    }

    /**
     * An empty paper id shows a notice instead of exporting.
     */
    private fun exportTestPaper() {
        val paperID = viewModel.lastPaperInfo.value?.paperID!!
        if (paperID.isEmpty()) {
            DialogManager.showMiddleFunctionDialog(requireContext(), "暂无试卷可导出")
            return
        }
        checkPermission(paperID)
    }

    fun checkPermission(paperId: String) {
        val permissions = listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        PermissionsUtils.checkPermissions(requireActivity(), permissions) {
            showZipLeadingOutRemindDialog(paperId)

        }
    }

    /**
     * The reminder is shown while the per-user preference is true (default). Cancel stores false
     * so it is not shown again, ensure keeps it true, and both continue the export.
     */
    private fun showZipLeadingOutRemindDialog(paperID: String) {
        val isShouldExportRemindDialog =
            XSPUtils.get(
                "${CurrentUser.UserID}_isShouldExportRemind",
                true
            ) as Boolean
        if (isShouldExportRemindDialog) {      //窗口提醒
            DialogManager.showExportRemindDialog(
                requireContext(),
                object : DialogManager.OnDialogListener {
                    override fun onCancel() {
                        XSPUtils.put(
                            "${CurrentUser.UserID}_isShouldExportRemind",
                            false
                        )

                        showExportTestPaperDialog(paperID)
                    }

                    override fun onEnsure() {
                        XSPUtils.put(
                            "${CurrentUser.UserID}_isShouldExportRemind",
                            true
                        )
                        showExportTestPaperDialog(paperID)
                    }
                })
        } else {
            showExportTestPaperDialog(paperID)
        }
    }


    /**
     * The zip path or failure comes back through the exportZipPath or exportZipFail observer,
     * which ends this loading view.
     */
    private fun showExportTestPaperDialog(paperID: String) {
        startLoad("正在导出试卷...")
        getExportTestPaperZipPath(paperID)
    }

    private fun getExportTestPaperZipPath(paperID: String) {
        viewModel.exportPaperPacket(paperID)
    }

}
