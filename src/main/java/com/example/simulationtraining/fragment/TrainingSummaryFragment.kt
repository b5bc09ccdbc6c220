/*
 * Shows the summary report for one training round in two steps. initView hides the content, shows
 * a loading message and asks the view model for the round's paper list. The paperIdsInfo observer
 * passes those ids to getRoundSummaryReport. The personalWeakAnalysisInfo observer then fills the
 * header figures and two lists, stops the loading message and reveals the content. The round
 * number and history flag are kept in the companion object, and newInstance sets them before the
 * fragment reads them.
 */
package com.example.simulationtraining.fragment

import android.graphics.Color
import android.view.View
import com.example.simulationtraining.R
import com.example.simulationtraining.TrainingSummaryActivity
import com.example.simulationtraining.adapter.CognitiveInfoItemAdapter
import com.example.simulationtraining.adapter.WeaknessAnalysisItemAdapter
import com.example.simulationtraining.manager.ActivityQueueManager
import com.example.simulationtraining.manager.VipDataManager
import com.example.simulationtraining.netHelper.TrainViewModel
import com.example.simulationtraining.netHelper.entity.CognitiveInfoEntity
import com.example.simulationtraining.netHelper.entity.WeaknessAbilityInfoEntity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBFragment
import com.zenreren.znbkk.base.utils.DoubleUtil
import com.zenreren.znbkk.base.utils.setDinBoldTtf
import com.example.simulationtraining.databinding.FragmentTrainingSummaryBinding
import kotlin.math.abs

class TrainingSummaryFragment : BaseVBFragment<TrainViewModel?, FragmentTrainingSummaryBinding?>(
    FragmentTrainingSummaryBinding::inflate
), View.OnClickListener {

    /**
     * Lazy, so each fragment builds one adapter and reuses it whenever a report arrives.
     */
    private val weaknessAnalysisAdapter by lazy { WeaknessAnalysisItemAdapter() }
    private val cognitiveInfoAdapter by lazy { CognitiveInfoItemAdapter() }

    override fun providerVMClass(): Class<TrainViewModel> {
        return TrainViewModel::class.java
    }

    /**
     * Grades containing "K" get plain section titles. Other grades get titles prefixed with
     * VipDataManager.cutName.
     */
    override fun initView() {
        binding!!.tvExit.setOnClickListener(this)
        binding!!.tvNextTraining.setOnClickListener(this)
        binding!!.tvNextTraining.text = "下一轮仿真训练"

        binding!!.tvCognitiveEvaluationTitle.text =
            if (CurrentUser.GlobalGrade.contains("K")) "认知评估详情" else "${VipDataManager.cutName}认知评估详情"

        binding!!.tvWeaknessAnalysisTitle.text =
            if (CurrentUser.GlobalGrade.contains("K")) "薄弱点分析" else "${VipDataManager.cutName}薄弱点分析"

        // INVISIBLE keeps the layout's space while the two requests run. The
        // personalWeakAnalysisInfo observer makes it visible again.
        binding!!.layoutSummaryRoot.visibility = View.INVISIBLE

        startLoad("正在获取轮次总评信息...")
        // Starts the chain: the result arrives through paperIdsInfo, which in turn triggers the
        // summary request.
        viewModel!!.getRoundPaperList(round)


        // The bottom bar is hidden when the fragment is opened from history and shown otherwise.
        binding!!.layoutBgBottom.visibility = if (isFromHistory) View.GONE else View.VISIBLE

    }


    override fun startObserve() {
        super.startObserve()
        // Each paper-id result triggers a new report request for the same round. The report code
        // is "P18" for grades containing "K" and "P17" for the rest.
        viewModel!!.paperIdsInfo.observe(this) {
             viewModel!!.getRoundSummaryReport(it,if(CurrentUser.GlobalGrade.contains("K")) "P18" else "P17" ,round)
        }

        // Fills the whole screen from one report. It runs again on every emission, replacing the
        // list contents each time.
        viewModel!!.personalWeakAnalysisInfo.observe(this) {


            val finishedPaperNum = it.stuScoreByPaperRange.finishedPaperNum

            val paperTrainDays = it.stuScoreByPaperRange.paperTrainDays.toString()

            val paperAvgScore = it.stuScoreByPaperRange.paperAvgScore.toString()

            val scoreChange = it.stuScoreByPaperRange.scoreChange

            binding!!.tvSummaryTitle.text =
                "你已经完成本轮${finishedPaperNum}张卷的训练"

            binding!!.tvUseTimeNum.text = paperTrainDays
            binding!!.tvUseTimeNum.setDinBoldTtf()

            binding!!.tvAverageNum.text =
                DoubleUtil.subZeroAndDot(paperAvgScore)
            binding!!.tvAverageNum.setDinBoldTtf()

            // Zero counts as an improvement and gets the green arrow. For example, a scoreChange
            // of -3 shows the red arrow and the text "3", because the sign is carried only by the
            // arrow and the colour.
            if (scoreChange >= 0) {
                binding!!.ivChangeArrow.setImageResource(R.mipmap.icon_change_arrow_green)
                binding!!.tvCognitiveNum.setTextColor(Color.parseColor("#00ccac"))
            } else {
                binding!!.ivChangeArrow.setImageResource(R.mipmap.icon_change_arrow_red)
                binding!!.tvCognitiveNum.setTextColor(Color.parseColor("#ff6759"))
            }
            binding!!.tvCognitiveNum.text =
                abs(scoreChange).toString()
            binding!!.tvCognitiveNum.setDinBoldTtf()

            //认知评估结论的对象
            val vocabulConclusion =
                it.stuConclusionSetByPaperTrain.vocabulConclusion
            val grammerConclusion =
                it.stuConclusionSetByPaperTrain.grammerConclusion
            val languageConclusion =
                it.stuConclusionSetByPaperTrain.languageConclusion
            val studySpeedConclusion =
                it.stuConclusionSetByPaperTrain.studySpeedConclusion

            val cognitiveInfo1 =
                CognitiveInfoEntity("词汇认知", vocabulConclusion)

            val cognitiveInfo2 =
                CognitiveInfoEntity("语法认知", grammerConclusion)

            val cognitiveInfo3 =
                CognitiveInfoEntity("语言能力", languageConclusion)

            val cognitiveInfo4 =
                CognitiveInfoEntity("知识掌握速度", studySpeedConclusion)


            // The adapter is assigned again on every emission. Because it is the same lazy
            // instance, the effect is to refresh its contents.
            binding!!.rvCognitiveInfo.adapter = cognitiveInfoAdapter

            // Grades containing "K" get all four conclusions. Other grades get three, because
            // cognitiveInfo2 (the grammar conclusion) is left out.
            if (CurrentUser.GlobalGrade.contains("K")) {
                cognitiveInfoAdapter.setList(
                    listOf(
                        cognitiveInfo1,
                        cognitiveInfo2,
                        cognitiveInfo3,
                        cognitiveInfo4,
                    )
                )
            } else {
                cognitiveInfoAdapter.setList(
                    listOf(
                        cognitiveInfo1,
                        cognitiveInfo3,
                        cognitiveInfo4,
                    )
                )

            }

            //个人薄弱分析的数据
            val highWordNum =
                it.analysisOfPersonalWeak.notMasteredVocabulInfo.highWordNum

            val midWordNum =
                it.analysisOfPersonalWeak.notMasteredVocabulInfo.midWordNum

            val masterWordNum =
                it.analysisOfPersonalWeak.notMasteredVocabulInfo.masterWordNum

            val ky =
                it.analysisOfPersonalWeak.stuLanguageAssessment.KY

            val tl = it.analysisOfPersonalWeak.stuLanguageAssessment.TL

            val xz =
                it.analysisOfPersonalWeak.stuLanguageAssessment.XZ

            val yd =
                it.analysisOfPersonalWeak.stuLanguageAssessment.YD

            val zh = it.analysisOfPersonalWeak.stuLanguageAssessment.ZH

            // The three vocabulary counts are built into a single sentence, so the first weakness
            // row shows text rather than a score.
            val vocabularyDescription =
                "经过AI大数据分析，要达到拔尖人才认知水平，需要掌握高频词汇${highWordNum}个，中频词汇${midWordNum}个。基于你的学习轨迹，目前你已掌握词汇${masterWordNum}个，小鸽特为你推荐如下仿真训练计划，快来学习吧！"

            val weaknessAbilityInfo1 =
                WeaknessAbilityInfoEntity("个人生词", vocabularyDescription)

            // The listening, speaking, reading and writing rows show the raw values from
            // stuLanguageAssessment converted with toString.
            val weaknessAbilityInfo2 =
                WeaknessAbilityInfoEntity("听力", tl.toString())


            val weaknessAbilityInfo3 =
                WeaknessAbilityInfoEntity("口语", ky.toString())

            val weaknessAbilityInfo4 =
                WeaknessAbilityInfoEntity("阅读", yd.toString())

            val weaknessAbilityInfo5 =
                WeaknessAbilityInfoEntity("写作", xz.toString())
            //翻译取XZ的分数

            val weaknessAbilityInfo6 =
                WeaknessAbilityInfoEntity("翻译", xz.toString())


            binding!!.rvWeaknessAnalysis.adapter = weaknessAnalysisAdapter

            // Always six rows. The fifth and sixth rows both show xz.
            weaknessAnalysisAdapter.setList(
                listOf(
                    weaknessAbilityInfo1,
                    weaknessAbilityInfo2,
                    weaknessAbilityInfo3,
                    weaknessAbilityInfo4,
                    weaknessAbilityInfo5,
                    weaknessAbilityInfo6
                )
            )

            // Loading is stopped and the content shown only after both lists have data, so the
            // user never sees a half-filled summary.
            stopLoad()
            binding!!.layoutSummaryRoot.visibility = View.VISIBLE

        }


    }


    /**
     * A null view, or any id other than the two buttons, matches no branch, and nothing happens.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_exit -> {
                // Exit ends every activity tracked by ActivityQueueManager, not just this screen.
                ActivityQueueManager.finishAllActivities()
            }

            R.id.tv_next_training -> {
                // Next-training closes only TrainingSummaryActivity.
                ActivityQueueManager.finishActivity(TrainingSummaryActivity::class.java)
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so all instances share these two values and the most recent
         * newInstance call wins. A default-constructed fragment reads 0 and false unless
         * newInstance ran first.
         */
        private var round = 0
        private var isFromHistory = false

        /**
         * The arguments are written to the shared fields, not to a per-instance bundle, before the
         * new fragment is returned.
         */
        fun newInstance(round: Int, isFromHistory: Boolean): TrainingSummaryFragment {
            this.round = round
            this.isFromHistory = isFromHistory
            return TrainingSummaryFragment()
        }
    }


}
