package com.zenreren.znbkxx.stuanalysis.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.hjq.toast.Toaster
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.StuLanguageInfo
import com.zenreren.znbkxx.stuanalysis.chart.BarChartManager
import com.zenreren.znbkxx.stuanalysis.chart.RoundValueFormatter
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityLanguageAbilityBinding
import com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisViewModel
import kotlin.math.roundToInt

/** Language ability: listening, reading, speaking, writing and overall rates, and the ranks. */
class LanguageAbilityActivity :
    BaseVBActivity<DiagnosisViewModel, ActivityLanguageAbilityBinding>(ActivityLanguageAbilityBinding::inflate) {

    override fun providerVMClass(): Class<DiagnosisViewModel>? = DiagnosisViewModel::class.java

    override fun initView() {
        binding.tvTitle.text = "语言能力"
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun onStart() {
        super.onStart()
        startLoad("正在获取语言能力...")
        viewModel.getStuLanguage()
    }

    override fun startObserve() {
        viewModel.languageInfo.observe(this) {
            stopLoad()
            initData(it!!)
        }
        viewModel.errorMsg.observe(this) {
            stopLoad()
            Toaster.show(it)
        }
    }

    private fun percent(rate: Float) = "${(rate * 100).roundToInt()}%"

    private fun initData(data: StuLanguageInfo) {
        binding.apply {
            tvListen.text = percent(data.listen)
            tvRead.text = percent(data.read)
            tvSpoken.text = percent(data.spoken)
            tvWrite.text = percent(data.write)
            tvZh.text = percent(data.zhLanguage)
            tvClass.text = "班级排名"
            tvGrade.text = "年级排名"
            tvRankClass.text = "${data.classRank}/${data.classNum}"
            tvRankGrade.text = "${data.gradeRank}/${data.gradeNum}"
        }
        val values = listOf(data.listen, data.read, data.spoken, data.write, data.zhLanguage)
        val labels = listOf("听", "读", "说", "写", "综合")
        BarChartManager(binding.chart)
        binding.chart.apply {
            xAxis.axisMinimum = -0.5f
            xAxis.axisMaximum = values.size - 0.5f
            xAxis.labelCount = values.size
            xAxis.valueFormatter = IndexAxisValueFormatter(labels)
            axisLeft.axisMinimum = 0f
            axisLeft.axisMaximum = 108f
            this.data = BarData(BarDataSet(values.mapIndexed { i, v -> BarEntry(i.toFloat(), v * 100) }, "").apply {
                color = Color.parseColor("#0099FF")
                valueFormatter = RoundValueFormatter()
                valueTextColor = Color.parseColor("#0099FF")
            }).apply { barWidth = 0.3f }
            animateY(1000)
        }
    }

    companion object {
        fun start(context: Context, courseClassId: String, examType: String) {
            UserInfoBean.RzGradeID = courseClassId
            UserInfoBean.RzTargetID = examType
            context.startActivity(Intent(context, LanguageAbilityActivity::class.java))
        }
    }
}
