/*
 * Opens a course paper in training mode. It fetches the paper details through the view model and
 * hands them to a TaskManager that hosts the question fragments and the answer-sheet dialog.
 * initView sets the global task state, wires the two buttons, and sends the request. startObserve
 * then either builds the task view and shows the timer and answer-sheet button, or shows an error
 * and closes the screen. The activity stays registered on EventBus from initView to onDestroy, so
 * page switches can stop all paper audio.
 */
package com.zenreren.znbkxx.testreview.paperTraining.aikf

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View

import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.TimeUtils
import com.zenreren.znbkk.base.utils.isNull
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.beanUtil.convert2ExamViewBean
import com.zenreren.znbkxx.testreview.databinding.ActivityPaperTrainingCollegeBinding
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CollegeKfPaperOverdueActivity : BaseVBActivity<PublicViewModel,ActivityPaperTrainingCollegeBinding>(ActivityPaperTrainingCollegeBinding::inflate), View.OnClickListener {

    private val setId by lazy { intent.getStringExtra("SetID").toString() }
    private val paperId by lazy { intent.getStringExtra("PaperID").toString() }
    private val examType by lazy { intent.getStringExtra("ExamType").toString() }
    private val courseClassId by lazy { intent.getStringExtra("CourseClassId").toString() }
    /**
     * Stays null until the details arrive, and the answer-sheet click checks it to ignore taps
     * before then.
     */
    private var examViewBean: ExamViewBean? = null
    private val manager by lazy {
        TaskManager()
    }

    companion object {
        fun launch(
            context: Context,
            setId: String,
            paperId: String,
            examType: String,
            courseClassId: String
        ) {
            val intent = Intent(context, CollegeKfPaperOverdueActivity::class.java)
            intent.putExtra("SetID", setId)
            intent.putExtra("PaperID", paperId)
            intent.putExtra("ExamType", examType)
            intent.putExtra("CourseClassId", courseClassId)
            context.startActivity(intent)
        }
    }

    override fun providerVMClass(): Class<PublicViewModel> {
        return PublicViewModel::class.java
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        // This is set globally before loading, so the task fragments created later see the
        // TRAINING state.
        ConstantBean.taskState = TaskState.TRAINING
        binding.ivBack.setOnClickListener(this)
        binding.ivAnswerSheet.setOnClickListener(this)
        // The timer stays hidden until the paper duration is known and is made visible in the
        // details observer.
        binding.chronometerTime.visibility = View.GONE
        startLoad("正在获取试卷信息...")
        viewModel.getPaperDetailKfCollege(paperId, setId, examType, courseClassId)
    }

    override fun startObserve() {
        super.startObserve()
        viewModel.paperDetailKfCollege.observe(this) {
            val time=it.duration
            binding.chronometerTime.visibility = View.VISIBLE
            // The duration is turned into a time string and then back into a long that becomes the
            // chronometer base.
            binding.chronometerTime.base = TimeUtils.convertStrTimeToLong(TimeUtils.secToTime(time))
            binding.tvPaperName.text = it.paperName
            examViewBean=it.convert2ExamViewBean()
            // The dialog height is the window's decor height minus 100 dp. For example, if
            // dp2px(100F) gives 300 px on a 2000 px tall window, the dialog gets 1700 px. This
            // value is read when the response arrives, which is after layout, so the decor view
            // has its measured height.
            val answerSheetDialogHeight = (window.decorView.height) -
                    DensityUtils.dp2px(100F)
            // Starts the task view at the first type, question, child and item, with the control
            // flags fixed for this screen. examViewBean was assigned just above, so the !! cannot
            // fail here.
            manager.loadTaskFragment(
                supportFragmentManager, TaskControlBean().apply {
                    this.answerSheetDialogHeight =
                        answerSheetDialogHeight
                    this.mediaAnswerSaveType = 0
                    isLoadToLead = true
                    loadTypIndex = 0
                    loadQuesIndex = 0
                    loadChildIndex = 0
                    loadItemIndex = 0
                    enableAnwer = 0
                    isForceOpenPlay=true
                    isCloseAnswerSheetSubmitBtn=0
                }, examViewBean!!
            )
            binding.ivAnswerSheet.visibility=View.VISIBLE
            stopLoad()
        }
        viewModel.errorMsg.observe(this) {
            // On any error message, the loading text is replaced with a notice, and the screen
            // closes one second later.
            startLoad("试卷信息获取出错了，稍后将返回上一页...")
            Handler().postDelayed({
                stopLoad()
                finish()
            }, 1000)
        }
    }

    /**
     * 监听翻页
     */
    @Subscribe
    fun onPageSelected(switchQuesEventBean: SwitchQuesEventBean) {
        // Only switchType 0 stops every paper audio player in the hosted fragments; other switch
        // types are ignored here.
        if (switchQuesEventBean.switchType == 0) {
            manager.closeAllPaperAudioPlay(supportFragmentManager)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back->{
                finish()
            }
            R.id.iv_answer_sheet->{
                // Clicks that come before the paper details have loaded do nothing, because the
                // manager has no task fragment yet.
                if (isNull(examViewBean)) return
                manager.showPaperAnswerSheetDialog(supportFragmentManager)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so the subscription lasts for the whole life
        // of the activity.
        EventBus.getDefault().unregister(this)
    }


}
