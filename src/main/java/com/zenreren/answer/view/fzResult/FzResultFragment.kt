/*
 * Shows the score result screen for a finished paper: a loading animation runs while the score
 * header, a centre panel and an answer-sheet list of per-type scores stay hidden, then they slide
 * up into place or, on a refresh, appear at once. loadFragment writes the entry settings into
 * companion fields before the instance exists, so every instance reads whatever the latest call
 * stored. initView must run first because it starts the loader that later steps stop.
 * showResultView then takes the score bean from ConstantBean and sends message 0, which fills the
 * list and, after 100 ms, leads to message 1, which fills the header. In the learning flow the
 * bottom buttons post FzLearnEvent and close the activity.
 */
package com.zenreren.answer.view.fzResult

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvXgPaFragmentResultBinding
import com.zenreren.answer.helper.FzLearnEvent
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.entity.IndexAndRoundInfoEntity
import com.zenreren.answer.model.entity.PaperBigQuesEntity
import com.zenreren.answer.util.DoubleUtils
import com.zenreren.answer.util.MethodUtils
import com.zenreren.answer.util.SvgaUtils
import com.zenreren.answer.util.TimeUtils
import com.zenreren.answer.util.setDinBoldTtf
import com.zenreren.answer.view.base.XBaseFragment
import com.zenreren.answer.view.dialog.XgDialogLevelUp
import com.zenreren.answer.view.xgPaResultView.adapter.XgPaResultAnswerSheetParentAdapter
import org.greenrobot.eventbus.EventBus

class FzResultFragment : XBaseFragment<EvXgPaFragmentResultBinding>() {

    companion object {
        private var mIsShowLevelChangeDialog: Boolean = false

        private var mIsShowTitleBar: Boolean = false

        //判断是否是仿真学习的结果页面标识，用于做其他逻辑处理
        private var isFromFzLearn: Boolean = false

        //indexAndRound是存储仿真学习的相关信息
        private var indexAndRound: IndexAndRoundInfoEntity? = null

        /**
         * Copied from indexAndRound. index == totalCount marks the last paper of a round, and
         * round 1 with index 3 selects the membership prompt.
         */
        private var index = 0
        private var totalCount = 0
        private var round = 0

        //判断是否是历史成绩页面跳转过来的
        private var isFromHistory = false

        /**
         * Stores its arguments in the companion fields and returns a new fragment. When
         * indexAndRound is null, the previous index, totalCount and round stay as they were.
         */
        fun loadFragment(
            isShowLevelChangeDialog: Boolean = false,
            isShowTitleBar: Boolean = true,
            isMiddleDefaultAnswerCardFzPaper: Boolean = false,
            indexAndRound: IndexAndRoundInfoEntity? = null,
            isFromHistory: Boolean = false
        ): FzResultFragment {
            mIsShowLevelChangeDialog = isShowLevelChangeDialog
            mIsShowTitleBar = isShowTitleBar
            this.isFromFzLearn = isMiddleDefaultAnswerCardFzPaper
            indexAndRound?.let {
                this.indexAndRound = it
                index = it.index
                totalCount = it.totalCount
                round = it.round
            }
            this.isFromHistory = isFromHistory
            mIsShowLevelChangeDialog = isShowLevelChangeDialog
            mIsShowTitleBar = isShowTitleBar
            return FzResultFragment()
        }
    }

    /**
     * Set by both refresh methods and never cleared here. When true, message 0 skips the bottom
     * slide and message 1 shows the panels directly instead of animating them.
     */
    private var isRefresh = false

    /**
     * Read by showTopView and set by showResultView or either refresh method. Reading it before
     * any of them runs throws UninitializedPropertyAccessException.
     */
    private lateinit var cognitiveBean: CognitiveBean

    private lateinit var dialogLevelUp: XgDialogLevelUp

    /**
     * Created in startSvgaLoading. stopSvgaLoading dereferences it with !!, so it may only run
     * after the loader has been started.
     */
    private var svgaUtils: SvgaUtils? = null

    //更新顶部成绩信息：得分，答题耗时，满分
    @SuppressLint("SetTextI18n")
    private fun showTopView() {
        //这三个不能位空，位空就直接报错
        val myScore = DoubleUtils.subZeroAndDot(cognitiveBean.score!!)

        val fullScore = DoubleUtils.subZeroAndDot(cognitiveBean.fullScore!!)
        val timeSpent = cognitiveBean.duration

        binding.IncludeA.TvPaperDuration.text = TimeUtils.secondToTimeEnglish(timeSpent)


        binding.IncludeA.TvFullScore.text = fullScore
        binding.IncludeA.TvMyScore.text = myScore
    }

    //更新答题卡答题情况和列表题型此时的成绩 正常页面顶部一起变动显示
    @SuppressLint("SetTextI18n")
    private val handler: Handler = object : Handler() {
        // Two-step reveal: what 0 rebuilds the answer sheet and schedules step 1, and what 1 shows
        // the score header. Any other code is ignored.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    //初始化答题卡答题情况数据 展示
                    val list: MutableList<PaperBigQuesEntity> = ArrayList()
                    // Rows come from the global ConstantBean.cognitiveBean, not from the
                    // cognitiveBean field, so the bean passed to a refresh method reaches only the
                    // header. If the global is null, the list is set empty.
                    ConstantBean.cognitiveBean?.let { cognitiveBean ->
                        cognitiveBean.typeList?.let { types ->
                            for (sub in types) {
                                val typeIndex = sub.typeIndex
                                // typeName and genreName are both forced with !!, so a null in
                                // either throws, even though typeName is used only when genreName
                                // is empty.
                                val typeTitle = sub.typeName!!
                                val genreName = sub.genreName!!
                                //有体裁名称时优先显示体裁名称
                                val typeName = if (genreName.isNotEmpty()) genreName else typeTitle
                                val fullScore = DoubleUtils.subZeroAndDot(sub.totalScore!!)
                                val clientScore = DoubleUtils.subZeroAndDot(sub.evalScore!!)
                                val titleRes = if (clientScore == "--") {
                                    R.string.ev_result_ques_title_blue
                                } else if (MethodUtils.getBusiness(
                                        clientScore.toDouble(),
                                        fullScore.toDouble()
                                    ) >= 0.6
                                ) {
                                    R.string.ev_result_ques_title_blue
                                } else {
                                    R.string.ev_result_ques_title_blue
                                }
                                list.add(
                                    PaperBigQuesEntity(
                                        typeIndex, typeName, fullScore, clientScore,
                                        titleRes
                                    )
                                )
                            }
                        }
                    }

                    // Views are cleared and a new adapter is attached each time, so a repeated
                    // message 0 replaces the list rather than appending to it.
                    binding.IncludeB.RvResultParent.removeAllViews()
                    val adapter = XgPaResultAnswerSheetParentAdapter()
                    binding.IncludeB.RvResultParent.setAdapter(adapter)
                    adapter.setList(list)

                    // A fragment that is no longer attached, or a finishing activity, just stops
                    // the chain here.
                    Handler().postDelayed({
                        (activity ?: return@postDelayed).apply {
                            if (isFinishing) return@postDelayed
                            // On a refresh the panels are shown at once. Otherwise the bottom
                            // slide runs, and its start callback sends message 1.
                            if (isRefresh) {
                                sendEmptyMessage(1)
                            } else {
                                translateAnimBottom(binding.IncludeB.LlResultParentView)
                            }
                        }
                    }, 100)
                }
                1 -> {
                    if (isRefresh) {
                        binding.IncludeA.LlScoreInforView.visibility = View.VISIBLE
                        binding.IncludeB.LlResultParentView.visibility = View.VISIBLE
                        // The centre panel is never shown in the learning flow.
                        if (!isFromFzLearn) {
                            binding.IncludeA.RlCenterView.visibility = View.VISIBLE
                        }
                        // The loader is stopped only while it is still visible, so a later refresh
                        // does not stop it a second time.
                        if (binding.SvgaLoading.visibility == View.VISIBLE) {
                            stopSvgaLoading()
                        }
                        showTopView()
                    } else {
                        //展示顶部
                        translateAnimTop(binding.IncludeA.LlScoreInforView)
                        if (!isFromFzLearn) {
                            translateAnimCenter(binding.IncludeA.RlCenterView)
                        }
                    }
                }
            }
        }
    }


    /**
     * Hides the three content panels and starts the loader before any result arrives. Bottom
     * buttons are wired only in the learning flow, and never when the screen is opened from
     * history.
     */
    override fun initView() {
        if (!mIsShowTitleBar) {
            binding.clTopBar.visibility = View.GONE
        }

        binding.IvBack.setOnClickListener {
            activity?.finish()
        }

        binding.IncludeA.LlScoreInforView.visibility = View.GONE
        binding.IncludeA.RlCenterView.visibility = View.GONE
        binding.IncludeB.LlResultParentView.visibility = View.GONE

        startSvgaLoading()

        if (isFromHistory) {
            //历史成绩页面跳转过来的，就不用处理底部按钮
            binding.layoutBgBottom.visibility = View.GONE
        } else {
            if (isFromFzLearn) {
                binding.layoutBgBottom.visibility = View.VISIBLE
                // Example: index 5 of totalCount 5 shows the round-finished banner and the summary
                // button. Round 1 at index 3 of 5 shows the membership button, and any other
                // position offers another paper.
                if (index == totalCount) {
                    binding.layoutRoundFinish.visibility = View.VISIBLE
                    binding.tvRoundFinish.text = "你已经完成本轮${totalCount}张卷的训练"
                    binding.tvRight.text = "本轮训练总结"
                } else {
                    binding.layoutRoundFinish.visibility = View.GONE
                    binding.tvRight.text = if (round == 1 && index == 3) "开通会员" else "再来一张"
                }

                binding.tvLeft.setOnClickListener {
                    EventBus.getDefault().post(FzLearnEvent("返回首页", round, index, totalCount))
                    activity?.finish()
                }

                binding.tvRight.setOnClickListener {
                    // The checks run in the same order as the label logic. With round 1, index 3
                    // and totalCount 3, the summary event wins over the membership event.
                    if (index == totalCount) {
                        EventBus.getDefault().post(FzLearnEvent("本轮训练总结", round, index, totalCount))
                    } else {
                        if (round == 1 && index== 3) {
                            EventBus.getDefault().post(FzLearnEvent("体验结束开通会员", round, index, totalCount))
                        } else {
                            // Only this branch advances the position, for example index 2 of 5
                            // posts index 3.
                            EventBus.getDefault().post(FzLearnEvent("再来一张", round, index + 1, totalCount))
                        }
                    }
                    // Each button closes the activity after posting, so what opens next is left to
                    // FzLearnEvent subscribers.
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Resets the header to its score-only state and hides both panels as INVISIBLE rather than
     * GONE, so they keep their space in the layout. It then loads the bean and title before
     * starting the handler chain.
     */
    fun showResultView() {
        binding.IncludeA.RlCenterView.visibility = View.GONE
        binding.IncludeA.LlScoreChangeView.visibility = View.GONE
        binding.IncludeA.DotProgressBar.visibility = View.VISIBLE
        binding.IncludeA.DotProgressBar.SetDotRadius(16f)
        binding.IncludeA.DotProgressBar.showNow()

        //先隐藏顶部和答题卡内容
        binding.IncludeA.LlScoreInforView.visibility = View.INVISIBLE
        binding.IncludeB.LlResultParentView.visibility = View.INVISIBLE

        //分数使用Din粗体字体
        binding.IncludeA.TvMyScore.setDinBoldTtf()
        binding.IncludeA.TvFullScore.setDinBoldTtf()
        binding.IncludeA.TvScoreChange1.setDinBoldTtf()
        binding.IncludeA.TvScoreChange2.setDinBoldTtf()

        // Throws if ConstantBean.cognitiveBean is null, so it must be set before this call.
        cognitiveBean = ConstantBean.cognitiveBean!!
        //标题
        val titleName = cognitiveBean.paperName
        val setName = cognitiveBean.setName
        // Examples: the learning flow at index 2 of 5 gives "提高仿真训练（2/5)小结", and paper "A" with an
        // empty set name gives "A的成绩". With set "B" it gives "A(B)的成绩", and an empty paper name
        // gives "我的成绩". setName is dereferenced only when paperName is non-empty.
        val title = if (isFromFzLearn)
            "提高仿真训练（$index/$totalCount)小结"
        else {
            if (titleName!!.isEmpty()) {
                "我的成绩"
            } else {
                if (setName!!.isEmpty()) {
                    "$titleName" + "的成绩"
                } else {
                    "$titleName($setName)的成绩"
                }
            }
        }
        binding.TvTitle.text = title

        loadAndRefreshAnswerSheet()
    }

    /**
     * 加载或者刷新答题卡信息
     */
    private fun loadAndRefreshAnswerSheet() {
        // Message 0 is handled later on the handler's looper, not inside this call.
        handler.sendEmptyMessage(0)
    }


    /**
     * 升级弹窗
     */
    private fun showLevelUpDialog(lastlevel: Int, currentLevel: Int) {
        // An existing dialog that is still showing blocks a second one, so repeated calls open at
        // most one dialog at a time.
        if (::dialogLevelUp.isInitialized && dialogLevelUp.isShowing) return
        dialogLevelUp = XgDialogLevelUp(requireActivity(), lastlevel, currentLevel)
        dialogLevelUp.show()
    }

    /**
     * 动画：从下方移动到原来位置
     * 使用TranslateAnimation来实现动画效果
     * 第一组参数：fromXType，fromXValue，toXType，toXValue代表动画X 从哪里来和到哪去
     * 第二组参数：fromYType，fromYValue，toYType，toYValue代表动画Y 从哪里来和到哪去
     */
    private fun translateAnimTop(view: View) {
        // Y moves from one parent height below (1f relative to parent) to the view's own place
        // (0f), while X stays fixed. fillAfter keeps the final position after the 800 ms run.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_PARENT,
            1f,
            Animation.RELATIVE_TO_PARENT,
            0f
        )
        animation.duration = 800
        animation.fillAfter = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                // The numbers are written only after the header has finished arriving.
                showTopView()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(animation)
    }

    /**
     * 中间信息动画
     * 参数含义参照translateAnimTop
     */
    private fun translateAnimCenter(view: View) {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_PARENT,
            1f,
            Animation.RELATIVE_TO_PARENT,
            0f
        )
        // Same path as the header but 600 ms long, and both are started together in message 1, so
        // the centre panel lands first.
        animation.duration = 600
        animation.fillAfter = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(animation)
    }

    /**
     * 动画：从下方移动到原来位置
     * 参数含义参照translateAnimTop
     */
    private fun translateAnimBottom(view: View) {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_PARENT,
            1f,
            Animation.RELATIVE_TO_PARENT,
            0f
        )
        // At 1000 ms this is the longest of the three slides.
        animation.duration = 1000
        animation.fillAfter = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                //开始动画执行之前，就执行结束加载svga
                binding.IncludeB.LlResultParentView.visibility = View.VISIBLE
                stopSvgaLoading()

                // Sending message 1 at the start rather than the end makes the header and centre
                // slides run while the list is still moving up.
                handler.sendEmptyMessage(1)
            }

            override fun onAnimationEnd(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(animation)
    }

    /**
     * Called from initView, so refreshInitView also starts a new loader.
     */
    private fun startSvgaLoading() {
        binding.SvgaLoading.visibility = View.VISIBLE
        svgaUtils = SvgaUtils(requireContext(), binding.SvgaLoading)
        svgaUtils!!.initAnimator()
        svgaUtils!!.startAnimator("小鸽加载")
    }

    private fun stopSvgaLoading() {
        svgaUtils!!.stopSVGA()
        binding.SvgaLoading.visibility = View.GONE
    }

    /**
     * 重新传入成绩信息后刷新数据
     * mCognitiveBean 成绩信息
     */
    fun refreshResultScoreView(mCognitiveBean: CognitiveBean) {
        // Only updates state, and nothing is redrawn until the handler runs again. The flag makes
        // any later message 0 skip the slide animations.
        isRefresh = true
        cognitiveBean = mCognitiveBean
    }

    /**
     * 重新传入成绩信息后刷新数据，并刷新答题卡
     * mCognitiveBean 成绩信息
     */
    fun refreshResultAnswerSheetView(
        mCognitiveBean: CognitiveBean,
    ) {
        // With isRefresh set, message 0 rebuilds the list and then sends message 1 directly. That
        // shows the panels, stops a visible loader and writes the new header.
        isRefresh = true
        cognitiveBean = mCognitiveBean
        loadAndRefreshAnswerSheet()
    }

    /**
     * Re-runs initView, which hides the panels again and starts a loader. The handler chain must
     * run again before they are shown.
     */
    fun refreshInitView() {
        initView()
    }
}
