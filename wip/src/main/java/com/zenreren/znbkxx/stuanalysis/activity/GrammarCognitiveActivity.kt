package com.zenreren.znbkxx.stuanalysis.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.hjq.toast.Toaster
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.StuGrammarInfo
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.chart.BarChartManager
import com.zenreren.znbkxx.stuanalysis.chart.RoundValueFormatter
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityGrammarCognitiveBinding
import com.zenreren.znbkxx.stuanalysis.dialog.DialogDiagnosisHint
import com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisViewModel
import java.math.BigDecimal
import java.math.RoundingMode

/** Grammar cognition: mastery rate, rank, change against last week, tiers and weak points. */
class GrammarCognitiveActivity :
    BaseVBActivity<DiagnosisViewModel, ActivityGrammarCognitiveBinding>(ActivityGrammarCognitiveBinding::inflate),
    View.OnClickListener {

    override fun providerVMClass(): Class<DiagnosisViewModel>? {
        return DiagnosisViewModel::class.java
    }

    override fun initView() {
        binding.apply {
            tvTitle.text = "语法认知"
            tvScoreRate.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            tvPercent.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            ivBack.setOnClickListener(this@GrammarCognitiveActivity)
            ivHint.setOnClickListener(this@GrammarCognitiveActivity)
            tvStudyPlan.setOnClickListener(this@GrammarCognitiveActivity)
        }
    }

    override fun onStart() {
        super.onStart()
        startLoad("正在获取语法认知...")
        viewModel.getStuGrammar()
    }

    override fun startObserve() {
        viewModel.grammarInfo.observe(this) {
            stopLoad()
            initData(it!!)
        }
        viewModel.errorMsg.observe(this) {
            stopLoad()
            Toaster.show(it)
        }
    }

    private fun initData(data: StuGrammarInfo) {
        binding.apply {
            ivLogo.setImageResource(
                when (data.conclusion) {
                    0 -> R.mipmap.icon_no_conclusion
                    1 -> R.mipmap.aibk_icon_weak
                    2 -> R.mipmap.icon_comon
                    else -> R.mipmap.aibk_icon_prefer
                }
            )
            tvName.text = "整体语法情况"
            val rate = data.grammerScoreRate.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt()
            ValueAnimator.ofInt(0, rate).apply {
                duration = 1000
                addUpdateListener {
                    tvScoreRate.text = (it.animatedValue as Int).toString()
                    pbScoreRate.progress = it.animatedValue as Int
                }
                start()
            }
            val sp = SpannableString("第${data.rankIndex}名")
            sp.setSpan(AbsoluteSizeSpan(24, true), 1, data.rankIndex.toString().length + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            tvRank.text = sp
            tvArrow.text = if (data.grammerChangeRate.signum() >= 0) "↑" else "↓"
            tvLastWeek.text = data.grammerChangeRate.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
                .abs().stripTrailingZeros().toPlainString() + "%"
            if (data.excellentStuGrammerScoreRate.signum() > 0) {
                group.visibility = View.VISIBLE
                tvExcellentScoreRate.text = data.excellentStuGrammerScoreRate.multiply(BigDecimal(100))
                    .setScale(0, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "%"
            } else {
                group.visibility = View.GONE
            }
            cpbScoreRateA.setValue(data.firstScoreRate * 100F)
            cpbScoreRateB.setValue(data.secondScoreRate * 100F)
            cpbScoreRateC.setValue(data.thirdScoreRate * 100F)
            initChart(data)
        }
    }

    private fun initChart(data: StuGrammarInfo) {
        val list = data.grammerList
        val labels = list.map { it.grammerName }
        val entries = list.mapIndexed { i, g -> BarEntry(i.toFloat(), g.scoreRate * 100) }
        BarChartManager(binding.chart)
        binding.chart.apply {
            xAxis.axisMinimum = -0.5f
            xAxis.axisMaximum = list.size - 0.5f
            xAxis.labelCount = list.size
            xAxis.valueFormatter = IndexAxisValueFormatter(labels)
            axisLeft.axisMinimum = 0f
            axisLeft.axisMaximum = 108f
            if (list.size > 5) setVisibleXRangeMaximum(5f)
            data = BarData(BarDataSet(entries, "").apply {
                color = Color.parseColor("#0099FF")
                valueFormatter = RoundValueFormatter()
                valueTextColor = Color.parseColor("#0099FF")
            }).apply { barWidth = 0.3f }
            animateY(1000)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.iv_hint -> DialogDiagnosisHint(CurrentUser.StudyLevel, 3).show(supportFragmentManager, "")
            R.id.tv_study_plan -> startActivity(Intent(this, StudyPlanActivity::class.java).putExtra("type", 1))
        }
    }

    companion object {
        fun start(context: Context, courseClassId: String, examType: String) {
            UserInfoBean.RzGradeID = courseClassId
            UserInfoBean.RzTargetID = examType
            context.startActivity(Intent(context, GrammarCognitiveActivity::class.java))
        }
    }
}
