/*
 * Shows a test result page: a loading animation while data is pending, then an answer sheet, a
 * score panel and changes in cognition and estimated score, all from one CognitiveBean.
 * showResultView takes the bean from ConstantBean and sends handler message 0, which builds the
 * sheet and, 100 ms later, starts the bottom slide-in; that slide's start sends message 1, which
 * slides in the top and center panels and fills the score changes. The isRefresh flag picks
 * between that animated first showing and in-place updates made by the refresh methods, and
 * refreshInitView clears it. The two companion flags set by loadFragment are static, so they hold
 * for every instance.
 */
package com.zenreren.answer.view.xgPaResultView

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvXgPaFragmentResultBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.entity.PaperBigQuesEntity
import com.zenreren.answer.util.DoubleUtils
import com.zenreren.answer.util.ZenrerenUtils
import com.zenreren.answer.util.MethodUtils
import com.zenreren.answer.util.SvgaUtils
import com.zenreren.answer.util.TimeUtils
import com.zenreren.answer.util.setDinBoldTtf
import com.zenreren.answer.view.base.XBaseFragment
import com.zenreren.answer.view.dialog.XgDialogLevelUp
import com.zenreren.answer.view.xgPaResultView.adapter.XgPaResultAnswerSheetParentAdapter

class XgPaResultFragment : XBaseFragment<EvXgPaFragmentResultBinding>() {

    /**
     * Kept so showLevelUpDialog can see a dialog that is still showing and not open a second one
     * over it.
     */
    private var dialogLevelUp: XgDialogLevelUp? = null
    /**
     * Assigned by showResultView or by either refresh method; message 0, message 1 and the score
     * methods read it, so one of those must run first, or the lateinit read throws.
     */
    private lateinit var cognitiveBean: CognitiveBean
    /**
     * Created in startSvgaLoading; stopSvgaLoading dereferences it with !!, so a start must come
     * before any stop.
     */
    private var svgaUtils: SvgaUtils? = null
    /**
     * False means the first showing, with slide-in animations; true means views are updated in
     * place.
     */
    private var isRefresh = false

    @SuppressLint("StaticFieldLeak")
    companion object {

        private var mIsShowLevelChangeDialog = false //是否显示级别变化的弹框
        private var mIsShowTitleBar = false //是否显示返回标题

        /**
         * The flags are written to shared static fields before the instance exists, so the latest
         * call decides them for every XgPaResultFragment. Defaults: no level dialog, title bar
         * shown.
         */
        fun loadFragment(
                isShowLevelChangeDialog:Boolean = false,
                isShowTitleBar:Boolean = true
        ): XgPaResultFragment {
            mIsShowLevelChangeDialog = isShowLevelChangeDialog
            mIsShowTitleBar = isShowTitleBar
            return XgPaResultFragment()
        }
    }

    /**
     * Hides the score, center and answer-sheet panels; the slide-in listeners make the panels
     * visible again when their animations start.
     */
    override fun initView() {

        if (!mIsShowTitleBar){
            binding.clTopBar.visibility = View.GONE
        }

        binding.IvBack.setOnClickListener {
            activity?.finish()
        }

        binding.IncludeA.LlScoreInforView.visibility = View.GONE
        binding.IncludeA.RlCenterView.visibility = View.GONE
        binding.IncludeB.LlResultParentView.visibility = View.GONE
        binding.layoutBgBottom.visibility = View.GONE

        startSvgaLoading()
    }

    /**
     * 显示整个结果页的UI框架
     */
    fun showResultView() {

        binding.IncludeA.RlCenterView.visibility = View.GONE//中间视图
        binding.IncludeA.LlScoreChangeView.visibility = View.GONE//升级界面
        binding.IncludeA.DotProgressBar.visibility = View.VISIBLE
        binding.IncludeA.DotProgressBar.SetDotRadius(16f)
        binding.IncludeA.DotProgressBar.showNow()
        // INVISIBLE keeps these panels in the layout while hidden; each becomes VISIBLE in its
        // animation's onAnimationStart.
        binding.IncludeA.LlScoreInforView.visibility = View.INVISIBLE
        binding.IncludeB.LlResultParentView.visibility = View.INVISIBLE

        binding.IncludeA.TvMyScore.setDinBoldTtf()
        binding.IncludeA.TvFullScore.setDinBoldTtf()
        binding.IncludeA.TvScoreChange1.setDinBoldTtf()
        binding.IncludeA.TvScoreChange2.setDinBoldTtf()

        cognitiveBean = ConstantBean.cognitiveBean!!
        val name = cognitiveBean.paperName
        val setName = cognitiveBean.setName
        val title = if (name!!.isEmpty()) "我的成绩"
        else if (setName!!.isEmpty()) "$name" + "的成绩"
        else "$name($setName)" + "的成绩"
        binding.TvTitle.text = title

        loadAndRefreshAnswerSheet()
    }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {//加载答题卡视图
                    val quesList = ArrayList<PaperBigQuesEntity>()
                    // The sheet is built from the field, which showResultView and
                    // refreshResultAnswerSheetView set before sending this message.
                    val cognitiveBean: CognitiveBean? = this@XgPaResultFragment.cognitiveBean
                    if(cognitiveBean!=null){
                        val types = cognitiveBean.typeList
                        if(types!=null){
                            // Each type becomes one sheet row; genreName wins when it is
                            // non-empty, so typeName "选择题" with genreName "" gives "选择题".
                            for (get in types){
                                val typeIndex = get.typeIndex
                                val typeName = run {
                                    val tempTypeName = get.typeName!!
                                    val genreName = get.genreName
                                    if (genreName!!.isNotEmpty()) genreName else tempTypeName
                                }
                                val quesScore = DoubleUtils.subZeroAndDot(get.totalScore!!)
                                val getScore = DoubleUtils.subZeroAndDot(get.evalScore!!)
                                val titleDrawId: Int = if (getScore == "--") {
                                    R.string.ev_result_ques_title_blue
                                } else {
                                    val business = MethodUtils.getBusiness(getScore.toDouble(), quesScore.toDouble())
                                    if (business >= 0.6) R.string.ev_result_ques_title_blue
                                    else R.string.ev_result_ques_title_blue
                                }
                                quesList.add(PaperBigQuesEntity(typeIndex, typeName, quesScore, getScore, titleDrawId))
                            }
                        }
                    }
                    // A new adapter with a new list replaces the old one, so a refresh rebuilds
                    // the whole sheet rather than merging rows.
                    binding.IncludeB.RvResultParent.removeAllViews()
                    val sheetParentAdapter = XgPaResultAnswerSheetParentAdapter()
                    binding.IncludeB.RvResultParent.adapter = sheetParentAdapter
                    sheetParentAdapter.setList(quesList)

                    // The activity is checked before touching views. A fragment detached during
                    // the 100 ms delay stops here too.
                    Handler().postDelayed({
                        //活动是否已经销毁
                        if (activity?.isFinishing != false) return@postDelayed

                        // On a refresh there is no slide, so message 1 is sent directly; on the
                        // first showing, translateAnimBottom's start listener sends it.
                        if (isRefresh){
                            //如果是更新状态
                            sendEmptyMessage(1)
                        }else{
                            translateAnimBottom(binding.IncludeB.LlResultParentView)
                        }
                    }, 100)
                }
                1->{
                    // Without cognitionInfo nothing in the top panel is filled, since
                    // showCognitiveAndScore would throw on its !!.
                    if (cognitiveBean.cognitionInfo == null) return
                    if (isRefresh){
                        //如果是更新状态
                        showTopView()
                    }else{
                        // The top panel's score is filled by showTopView when its slide ends, not
                        // here.
                        translateAnimTop(binding.IncludeA.LlScoreInforView)
                        translateAnimCenter(binding.IncludeA.RlCenterView)
                    }

                    showCognitiveAndScore()
                }
            }
        }
    }

    private fun loadAndRefreshAnswerSheet() {
        handler.sendEmptyMessage(0)
    }

    /**
     * Example: a dialog already showing ends the call; a dismissed one is replaced by a new
     * XgDialogLevelUp.
     */
    private fun showLevelUpDialog(lastIndex: Int, currIndex: Int) {
        if (dialogLevelUp != null) {
            if (dialogLevelUp!!.isShowing) {
                return
            }
        }
        dialogLevelUp = XgDialogLevelUp(requireActivity(), lastIndex, currIndex)
        dialogLevelUp!!.show()
    }

    /**
     * Slides the view up from one parent height below its place over 800 ms; fillAfter keeps the
     * final position, and the end listener starts the score count-up only after the slide.
     */
    private fun translateAnimTop(view: View) {
        val translateX = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f)//X轴不动，Y轴从父容器底部移动到原位

        translateX.duration = 800
        translateX.fillAfter = true
        translateX.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                showTopView()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        view.startAnimation(translateX)
    }

    /**
     * 刷新顶部使用情况
     */
    @SuppressLint("SetTextI18n")
    internal fun showTopView() {
        val myScore = DoubleUtils.subZeroAndDot(cognitiveBean.score!!)
        val fullScore = DoubleUtils.subZeroAndDot(cognitiveBean.fullScore!!)
        val duration = cognitiveBean.duration
        binding.IncludeA.TvPaperDuration.text = TimeUtils.secondToTimeEnglish(duration)
        binding.IncludeA.TvFullScore.text = fullScore

        val lastScoreText = binding.IncludeA.TvMyScore.text.toString()
        if (lastScoreText == "--"){
            binding.IncludeA.TvMyScore.text = myScore
        }else{
            // The number of decimals picks the format: "87.5" uses "%1$01.1f", "87.25" uses
            // "%1$01.2f", "87" uses "%1$01.0f". Three or more decimals match no branch and leave
            // the text as it was.
            if (myScore.contains(".")){
                val endText = myScore.substring(myScore.lastIndexOf(".")+1)
                val length = endText.length
                if (length==1){
                    binding.IncludeA.TvMyScore.showNumberWithAnimation(myScore.toFloat(), "%1$01.1f")
                }else if (length==2){
                    binding.IncludeA.TvMyScore.showNumberWithAnimation(myScore.toFloat(), "%1$01.2f")
                }
            }else{
                binding.IncludeA.TvMyScore.showNumberWithAnimation(myScore.toFloat(), "%1$01.0f")
            }
        }
    }

    /**
     * Same slide as translateAnimTop but over 600 ms, and it only makes the view visible.
     */
    private fun translateAnimCenter(view: View) {
        val translateX = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f)//X轴不动，Y轴从父容器底部移动到原位

        translateX.duration = 600
        translateX.fillAfter = true
        translateX.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        view.startAnimation(translateX)
    }

    /**
     * Same upward slide over 1000 ms; its start listener is the step that links message 0 to
     * message 1 on the first showing.
     */
    private fun translateAnimBottom(view: View) {
        val translateX = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f)//X轴不动，Y轴从父容器底部移动到原位
        /*Animation.ABSOLUTE:把动画其始点和终点的X,Y坐标的参数值，解析为以像素为单位的坐标；
         参数大于0时，坐标点为：参数值大小；参数小于0是，坐标点为：屏幕边长+参数值大小；
         eg. 500坐标值即为（500px，500px），-500坐标值即为（屏幕宽-500px， 屏幕长-500px）
        Animation.RELATIVE_TO_SELF：把动画其始点和终点的X,Y坐标的参数值，解析为以自己区域宽度或者高度为单位的坐标；
        参数大于0时，坐标点为：（参数值*自己控件宽度，参数值*自己控件长度）
        Animation.RELATIVE_TO_PARENT：把动画其始点和终点的X,Y坐标的参数值，
        解析为以父容器宽度或者高度为单位的坐标；参数大于0时，坐标点为：（参数值*父容器宽度，参数值*父容器高度）*/

        translateX.duration = 1000
        translateX.fillAfter = true
        translateX.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                binding.IncludeB.LlResultParentView.visibility = View.VISIBLE//答题卡情况
                //停止loading动画
                stopSvgaLoading()

                // Sending message 1 from the start lets the top and center slides run at the same
                // time as this one.
                handler.sendEmptyMessage(1)
            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        view.startAnimation(translateX)
    }

    //开启loading动画
    private fun startSvgaLoading() {
        binding.SvgaLoading.visibility = View.VISIBLE
        svgaUtils = SvgaUtils(requireContext(), binding.SvgaLoading)
        svgaUtils!!.initAnimator()
        svgaUtils!!.startAnimator("小鸽加载")
    }

    //停止loading动画
    private fun stopSvgaLoading() {
        svgaUtils!!.stopSVGA()
        binding.SvgaLoading.visibility = View.GONE
    }

    /**
     * 显示认知
     */
    private fun showCognitiveAndScore() {
        if (cognitiveBean.cognitionInfo!!.returnFlag) {

            binding.IncludeA.DotProgressBar.visibility = View.GONE
            binding.IncludeA.DotProgressBar.hideNow()
            binding.IncludeA.LlScoreChangeView.visibility = View.VISIBLE

            val scoreChangeStr = cognitiveBean.cognitionInfo!!.incrCognitiveIndex
            val scoreEstimateStr = cognitiveBean.cognitionInfo!!.incrEstimateScore

            // Examples: "K8" gives "中考预估成绩", "K11" gives "高考预估成绩", any other grade gives "预估成绩".
            binding.IncludeA.TvScoreTitle2.text =  when(cognitiveBean.globalGrade){
                "K6", "K7", "K8", "K9" -> "中考预估"
                "K10", "K11", "K12" -> "高考预估"
                else -> "预估"
            }+"成绩"

            //显示认知改变的箭头
            if (scoreChangeStr!!.contains("-")) {
                binding.IncludeA.TvScoreSymbols1.text = "↓"
                binding.IncludeA.TvScoreSymbols1.setTextColor(Color.parseColor("#f9c06e"))
                binding.IncludeA.TvScoreChange1.setTextColor(Color.parseColor("#f9c06e"))
                binding.IncludeA.TvUnit1.setTextColor(Color.parseColor("#f9c06e"))
            } else {
                binding.IncludeA.TvScoreSymbols1.text = "↑"
                binding.IncludeA.TvScoreSymbols1.setTextColor(Color.parseColor("#00e2bf"))
                binding.IncludeA.TvScoreChange1.setTextColor(Color.parseColor("#00e2bf"))
                binding.IncludeA.TvUnit1.setTextColor(Color.parseColor("#00e2bf"))
            }
            //认知的改变值
            binding.IncludeA.TvScoreChange1.showNumberWithAnimation(Math.abs(scoreChangeStr.toFloat()), "%1$01.0f")

            //显示估分改变的箭头
            if (scoreEstimateStr!!.contains("-")) {
                binding.IncludeA.TvScoreSymbols2.text = "↓"
                binding.IncludeA.TvScoreSymbols2.setTextColor(Color.parseColor("#f9c06e"))
                binding.IncludeA.TvScoreChange2.setTextColor(Color.parseColor("#f9c06e"))
                binding.IncludeA.TvUnit2.setTextColor(Color.parseColor("#f9c06e"))
            } else {
                binding.IncludeA.TvScoreSymbols2.text = "↑"
                binding.IncludeA.TvScoreSymbols2.setTextColor(Color.parseColor("#00e2bf"))
                binding.IncludeA.TvScoreChange2.setTextColor(Color.parseColor("#00e2bf"))
                binding.IncludeA.TvUnit2.setTextColor(Color.parseColor("#00e2bf"))
            }
            binding.IncludeA.TvScoreChange2.showNumberWithAnimation(Math.abs(scoreEstimateStr.toFloat()), "%1$01.0f")

            //显示升到XX层的弹框
            if (mIsShowLevelChangeDialog) {
                val lastCognitiveGradeName = cognitiveBean.cognitionInfo!!.lastCognitiveGradeName
                val currCognitiveGradeName = cognitiveBean.cognitionInfo!!.currCognitiveGradeName
                val lastWhich = ZenrerenUtils.stringToAscii(lastCognitiveGradeName).toInt()
                val currWhich = ZenrerenUtils.stringToAscii(currCognitiveGradeName).toInt()
                if (lastWhich != currWhich) {
                    Handler().postDelayed({
                        //活动是否已经销毁
                        if (activity?.isFinishing != false) return@postDelayed

                        if (lastWhich != currWhich) {
                            showLevelUpDialog(lastWhich, currWhich)
                        }
                    }, 2500)
                }
            }
        } else {
            binding.IncludeA.DotProgressBar.visibility = View.VISIBLE
            binding.IncludeA.LlScoreChangeView.visibility = View.GONE
        }
    }

    /**
     * 刷新整个分数的视图
     */
    fun refreshResultScoreView(mCognitiveBean: CognitiveBean) {
        // isRefresh stays set until refreshInitView. Until then, every later message flow updates
        // views in place without entry animations.
        isRefresh = true
        cognitiveBean = mCognitiveBean
        showCognitiveAndScore()
    }

    /**
     * 刷新答题卡情况
     */
    fun refreshResultAnswerSheetView(mCognitiveBean: CognitiveBean) {
        isRefresh = true
        cognitiveBean = mCognitiveBean
        loadAndRefreshAnswerSheet()
    }

    /**
     * 刷新初始化的视图
     */
    fun refreshInitView() {
        // This hides the panels again and starts a fresh loading animation with a new SvgaUtils,
        // so the next showResultView brings them in with the entry animations.
        isRefresh = false
        initView()
    }
}
