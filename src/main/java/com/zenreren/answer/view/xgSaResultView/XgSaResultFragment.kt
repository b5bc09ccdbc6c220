/*
 * Renders the answer-result screen from a CognitiveBean: a correct-rate figure, a score-change
 * panel and an answer sheet grouped by question type. initView takes the bean from ConstantBean
 * and calls the three renderers in order, and each public refresh method swaps in a new bean and
 * re-runs one renderer. The score-change panel posts a delayed level-up dialog when the previous
 * and current grade names differ. Whether that panel is hidden comes from a companion flag that
 * loadFragment sets before creating the instance, so the flag is shared by every instance.
 */
package com.zenreren.answer.view.xgSaResultView

import android.os.Handler
import android.view.View
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvXgSaFragmentResultBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.entity.PaperBigQuesEntity
import com.zenreren.answer.util.DoubleUtils
import com.zenreren.answer.util.ZenrerenUtils
import com.zenreren.answer.util.setDinBoldTtf
import com.zenreren.answer.view.base.XBaseFragment
import com.zenreren.answer.view.dialog.XgDialogLevelUp
import com.zenreren.answer.view.xgSaResultView.adapter.XgSaResultAnswerSheetParentAdapter
import kotlin.math.abs

/**
 * 答题结果
 */
class XgSaResultFragment : XBaseFragment<EvXgSaFragmentResultBinding>() {

    /**
     * Assigned in initView and replaced by each refresh method before it renders; every show
     * method reads it.
     */
    private lateinit var cognitiveBean: CognitiveBean


    override fun initView() {

        // ConstantBean.cognitiveBean must be non-null by the time the view is built, or this line
        // throws.
        cognitiveBean = ConstantBean.cognitiveBean!!

        showCorrectRateView()
        showScoreChange()
        showAnswerSheet()
    }


    /**
     * 显示正确率
     */
    private fun showCorrectRateView(isShowAnim: Boolean = true) {

        // Every type's question list counts toward the rate.
        val questionList = cognitiveBean.typeList!!.flatMap { it.quesList!! }
        val questionCount = questionList.size
        var totalRate = 0.0

        for (i in 0 until questionCount) {
            val questionScoreRate = questionList[i].scoreRate

            // A single -1 rate returns before anything is written, so the rate view keeps its
            // previous text.
            if (questionScoreRate == -1f)
                return //得分率为-1时不显示正确率

            totalRate += questionScoreRate
        }

        // Per-question rates are summed as fractions and then scaled by 100. For example, rates
        // 0.5 and 1.0 give totalRate 1.5, so getCorrectRate receives 150.0 and a count of 2.
        val correct = ZenrerenUtils.getCorrectRate(totalRate * 100, questionCount)

        // refreshResultScoreView passes false, so a refresh only sets the text and does not replay
        // the animation.
        if (isShowAnim)
            binding.IncludeA.TvCorrectRate.showNumberWithAnimation(correct.toInt(), "%1\$01.0f")
        else
            binding.IncludeA.TvCorrectRate.text = correct.toInt().toString()

        binding.IncludeA.TvCorrectRate.setDinBoldTtf()
        binding.IncludeA.TvSymbols.setDinBoldTtf()

    }

    /**
     * 显示分数变化
     */
    private fun showScoreChange() {

        // Reads the companion flag set by loadFragment, not a per-instance value.
        if (XgSaResultFragment.isHideScoreChange) {
            binding.IncludeA.layoutChangeView.visibility = View.GONE
            return
        }

        val returnFlag = cognitiveBean.cognitionInfo!!.returnFlag
        // The panel is hidden and the dot progress shown first. If returnFlag is false they stay
        // that way until a later refreshResultCognitiveView brings a bean with returnFlag set.
        binding.IncludeA.LlScoreChangeView.visibility = View.GONE
        binding.IncludeA.DotProgressBar.visibility = View.VISIBLE
        //显示等待
        binding.IncludeA.DotProgressBar.SetDotRadius(16f)
        binding.IncludeA.DotProgressBar.showNow()
        if (returnFlag) {
            binding.IncludeA.LlScoreChangeView.visibility = View.VISIBLE
            binding.IncludeA.DotProgressBar.visibility = View.GONE
            binding.IncludeA.DotProgressBar.hideNow()
            val cognitiveIndex = cognitiveBean.cognitionInfo!!.incrCognitiveIndex
            val scoreChange = cognitiveBean.cognitionInfo!!.incrEstimateScore
            // The grade code only chooses the label prefix. Any grade outside K6 to K12 gets the
            // generic label.
            val subjectType: String = when (cognitiveBean.globalGrade) {
                "K6", "K7", "K8", "K9" -> "中考"
                "K10", "K11", "K12" -> "高考"
                else -> "预估"
            }
            binding.IncludeA.TvScoreTitle2.text = "${subjectType}成绩"

            // The arrow comes from a minus sign in the string, and the magnitude is the absolute
            // value of the parsed float, so "-3" shows ↓ and 3. A non-numeric string makes toFloat
            // throw.
            if (cognitiveIndex.contains("-")) {
                binding.IncludeA.TvScoreSymbols1.text = "↓"
            } else {
                binding.IncludeA.TvScoreSymbols1.text = "↑"
            }
            binding.IncludeA.TvScoreChange1.showNumberWithAnimation(
                abs(cognitiveIndex.toFloat()),
                "%1\$01.0f"
            )
            binding.IncludeA.TvScoreChange1.setDinBoldTtf()

            if (scoreChange.contains("-")) {
                binding.IncludeA.TvScoreSymbols2.text = "↓"
            } else {
                binding.IncludeA.TvScoreSymbols2.text = "↑"
            }
            binding.IncludeA.TvScoreChange2.showNumberWithAnimation(
                abs(scoreChange.toFloat()),
                "%1\$01.0f"
            )
            binding.IncludeA.TvScoreChange2.setDinBoldTtf()

            val currentSi = cognitiveBean.cognitionInfo!!.currCognitiveGradeName
            // Both grade names go through stringToAscii and toInt. Any difference, a rise or a
            // drop, opens the dialog, and each call that finds differing grades posts another one.
            val lastIndex = ZenrerenUtils.stringToAscii(
                cognitiveBean.cognitionInfo!!.lastCognitiveGradeName
            ).toInt()
            val currIndex = ZenrerenUtils.stringToAscii(currentSi).toInt()

            if (lastIndex != currIndex) { //级别是否有变化
                showLevelUpDialog(lastIndex, currIndex)
            }

        }

    }


    /**
     * 显示答题卡
     */
    private fun showAnswerSheet() {
        val parentList = mutableListOf<PaperBigQuesEntity>()

        // Reads the fragment's cognitiveBean; a null typeList leaves the sheet
        // empty.
        cognitiveBean.typeList?.forEach {
            val quesTypeIndex = it.typeIndex
            val typeName = it.typeName!!
            // An empty genreName falls back to typeName. A null genreName, typeName, totalScore or
            // evalScore throws.
            val quesTypeName = it.genreName!!.ifEmpty { typeName }
            val quesTotalScore = DoubleUtils.subZeroAndDot(it.totalScore!!)
            val quesTotalEvalScore = DoubleUtils.subZeroAndDot(it.evalScore!!)

            val bigData = PaperBigQuesEntity(
                quesTypeIndex,
                quesTypeName,
                quesTotalScore,
                quesTotalEvalScore,
                R.string.ev_result_ques_title_blue
            )

            parentList.add(bigData)
        }

        // Old rows are cleared and a new adapter is installed on every call, so repeated refreshes
        // rebuild the list instead of appending to it.
        binding.IncludeB.RvResultParent.removeAllViews()
        val parentAdapter = XgSaResultAnswerSheetParentAdapter() //答题结果父Adapter
        binding.IncludeB.RvResultParent.adapter = parentAdapter

        parentAdapter.setList(parentList)

    }


    /**
     * 级别提升弹窗
     * @param lastIndex 之前级别
     * @param currIndex 现在的级别
     */
    private fun showLevelUpDialog(lastIndex: Int, currIndex: Int) {
        // Handler() binds to the calling thread's looper; no dialog is shown if the fragment
        // is detached when the 300 ms delay ends.
        Handler().postDelayed({
            val hostActivity = activity ?: return@postDelayed
            if (!isAdded || hostActivity.isFinishing) return@postDelayed
            XgDialogLevelUp(hostActivity, lastIndex, currIndex).show()
        }, 300)

    }


    /**
     * 刷新得分视图
     */
    fun refreshResultScoreView(mCognitiveBean: CognitiveBean) {
        this.cognitiveBean = mCognitiveBean

        showCorrectRateView(false)
    }

    /**
     * 刷新认知动态
     */
    fun refreshResultCognitiveView(mCognitiveBean: CognitiveBean) {
        this.cognitiveBean = mCognitiveBean

        showScoreChange()
    }


    /**
     * 刷新答题卡
     */
    fun refreshResultAnswerSheetView(mCognitiveBean: CognitiveBean) {
        this.cognitiveBean = mCognitiveBean

        showAnswerSheet()
    }


    companion object {
        private var isHideScoreChange = false


        /**
         * The flag is stored in the companion before construction. Because it is shared, the last
         * call decides for every instance that renders after it.
         */
        fun loadFragment(isHideScoreChange: Boolean = false): XgSaResultFragment {
            this.isHideScoreChange = isHideScoreChange
            return XgSaResultFragment()
        }

    }
}
