/*
 * Shows an overdue middle-school paper with its saved answers and answering turned off. initView
 * requests the paper. The observer sets the timer, reshapes typeList and loads the task fragment
 * with the whole bean. An error message shows a notice and closes the screen after a second, and
 * EventBus page switches stop paper audio.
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
import com.zenreren.znbkxx.testreview.aibkTools.DemoCreateJson
import com.zenreren.znbkxx.testreview.databinding.ActivityPaperTrainingMiddleBinding
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * An overdue middle-school teacher paper: the saved answers read-only (enableAnwer 0), as the
 * college overdue screen shows its paper.
 */
class MiddleKfPaperOverdueActivity :
    BaseVBActivity<PublicViewModel, ActivityPaperTrainingMiddleBinding>(ActivityPaperTrainingMiddleBinding::inflate),
    View.OnClickListener {

    private val paperId by lazy { intent.getStringExtra("PaperID").toString() }
    private val setId by lazy { intent.getStringExtra("SetID").toString() }
    /**
     * Set by the observer; it only gates the answer sheet button.
     */
    private var examViewBean: ExamViewBean? = null
    private val manager by lazy { TaskManager() }

    companion object {
        fun launch(context: Context, paperId: String, setId: String) {
            val intent = Intent(context, MiddleKfPaperOverdueActivity::class.java)
            intent.putExtra("PaperID", paperId)
            intent.putExtra("SetID", setId)
            context.startActivity(intent)
        }
    }

    override fun providerVMClass(): Class<PublicViewModel> = PublicViewModel::class.java

    override fun initView() {
        // Registered here and unregistered in onDestroy, so page switch events are handled even
        // while the screen is in the background.
        EventBus.getDefault().register(this)
        // TRAINING rather than LOOKING; the read-only behaviour comes from enableAnwer 0 below.
        ConstantBean.taskState = TaskState.TRAINING
        binding.ivBack.setOnClickListener(this)
        binding.ivAnswerSheet.setOnClickListener(this)
        // The timer stays hidden until a response gives it a value.
        binding.chronometerTime.visibility = View.GONE
        startLoad("正在获取试卷信息...")
        viewModel.getKfPaperLookMiddle(paperId, setId)
    }

    override fun startObserve() {
        super.startObserve()
        viewModel.stuAnswerDetail.observe(this) {
            binding.chronometerTime.visibility = View.VISIBLE
            // A null or non-numeric duration becomes 0. The number goes through secToTime and
            // convertStrTimeToLong to become the chronometer base.
            binding.chronometerTime.base =
                TimeUtils.convertStrTimeToLong(TimeUtils.secToTime(it.duration?.toIntOrNull() ?: 0))
            binding.tvPaperName.text = it.paperName
            examViewBean = it
            DemoCreateJson.rebuildImagePathList(it.typeList!!)
            DemoCreateJson.rebuildItemAskListNew(this, it.typeList!!)
            DemoCreateJson.rebuildIndentArticle(it.typeList!!)
            manager.loadTaskFragment(supportFragmentManager, TaskControlBean().apply {
                // Example: a 2000 px decor view with dp2px(100F) returning 300 gives a 1700 px
                // answer sheet.
                answerSheetDialogHeight = window.decorView.height - DensityUtils.dp2px(100F)
                isLoadToLead = true
                enableAnwer = 0
                isForceOpenPlay = true
            }, it)
            binding.ivAnswerSheet.visibility = View.VISIBLE
            stopLoad()
        }
        viewModel.errorMsg.observe(this) {
            startLoad("试卷信息获取出错了，稍后将返回上一页...")
            // Posted 1000 ms later on the observer's thread so the notice is seen before the
            // screen closes.
            Handler().postDelayed({
                stopLoad()
                finish()
            }, 1000)
        }
    }

    @Subscribe
    fun onPageSelected(switchQuesEventBean: SwitchQuesEventBean) {
        // Only switchType 0 stops all paper audio; other values are ignored.
        if (switchQuesEventBean.switchType == 0) {
            manager.closeAllPaperAudioPlay(supportFragmentManager)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.iv_answer_sheet -> {
                // Ignored until the paper has arrived.
                if (isNull(examViewBean)) return
                manager.showPaperAnswerSheetDialog(supportFragmentManager)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
