package com.zenreren.znbkxx.testreview.manager

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

import com.zenreren.answer.model.entity.IndexAndRoundInfoEntity
import com.zenreren.znbkk.base.base.BaseApp
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel
import com.zenreren.znbkxx.testreview.paperLookAnalysis.aiPersonal.AiPersonalLookResultViewActivity
import com.zenreren.znbkxx.testreview.paperTraining.aiPersonal.AiPersonalPaperTrainingActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @Description 页面跳转管理类
 */
object ActivityJumpManager {

    /**
     * Built on first use and kept for the life of the process.
     */
    private val viewModel by lazy { PublicViewModel(BaseApp.instance) }

    /**
     * 跳转到个性练、老师发布的练习
     * @param context  页面上下文
     * @param paperId  试卷id
     * @param examType  考试类型
     * @param courseClassId  课程id
     * @param indexAndRound 选题信息
     * @param isFromHistory 是否从练习历史跳转过来
     */
    fun jumpToFzTrainingActivity(
        context: Context,
        paperId: String,
        examType: String,
        courseClassId: String,
        indexAndRound : IndexAndRoundInfoEntity? = null,
        isFromHistory : Boolean = false
    ) {
        // The scope is not tied to the caller. The request keeps running after the calling screen
        // closes, but context is only weakly held and no page opens once that screen is finishing.
        val contextRef = WeakReference(context)
        CoroutineScope(Dispatchers.IO).launch {
            //设置本次练习的选题信息
            UserInfoBean.indexAndRound = indexAndRound

            //设置本次练习是否从练习历史跳转过来
            UserInfoBean.isFromHistory = isFromHistory

            // 根据试卷状态决定进入作答页还是结果查看页
            viewModel.getPaperStateMock(paperId, examType, courseClassId, object : PublicViewModel.OnStateMockListener {
                // UserInfoBean fields are shared globals set just before this request. A later
                // jump overwrites them, and the opened page sees whatever was set last.
                override fun onStateMock(state: Int) {
                    val context = contextRef.get() ?: return
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) return
                    // State 1 or lower, including any negative value, opens answering. 2 and above
                    // opens the result view.
                    if (state <= 1) {
                        AiPersonalPaperTrainingActivity.launch(context, paperId, examType, courseClassId)
                    } else {
                        AiPersonalLookResultViewActivity.launch(context, paperId, examType)
                    }
                }
            })

        }
    }

}
