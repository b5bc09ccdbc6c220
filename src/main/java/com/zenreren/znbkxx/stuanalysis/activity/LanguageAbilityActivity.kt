/*
 * Shows a student's language-ability rates and ranks. start writes the ids into UserInfoBean, and
 * onStart shows a loader and requests the data each time the screen becomes visible. The
 * languageInfo observer fills four skill rates, a combined rate, class and grade ranks, and a bar
 * chart of the four skills. Errors hide the loader and show a toast.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.content.Context
import android.content.Intent
import com.hjq.toast.Toaster
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkxx.stuanalysis.chart.BarChartManager
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityLanguageAbilityBinding
import com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisViewModel
import kotlin.math.roundToInt

/** Language ability: the student's listening, reading, speaking and writing diagnosis and ranks. */
class LanguageAbilityActivity :
    BaseVBActivity<DiagnosisViewModel, ActivityLanguageAbilityBinding>(ActivityLanguageAbilityBinding::inflate) {

    override fun providerVMClass(): Class<DiagnosisViewModel>? = DiagnosisViewModel::class.java

    override fun initView() {
        binding.tvTitle.text = "语言能力"
        binding.tvClass.text = "班级排名"
        binding.tvGrade.text = "年级排名"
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
            binding.apply {
                // Rates are fractions, so percent turns 0.856 into "86%".
                tvListen.text = percent(it.listen)
                tvRead.text = percent(it.read)
                tvSpoken.text = percent(it.spoken)
                tvWrite.text = percent(it.write)
                tvZh.text = percent(it.zhLanguage)
                // Shown as rank over total, for example "3/45".
                tvRankClass.text = "${it.classRank}/${it.classNum}"
                tvRankGrade.text = "${it.gradeRank}/${it.gradeNum}"
                // Labels and values pair by position; zhLanguage is not charted.
                BarChartManager(chart).showRates(listOf("听", "读", "说", "写"), listOf(it.listen, it.read, it.spoken, it.write))
            }
        }
        viewModel.errorMsg.observe(this) {
            stopLoad()
            Toaster.show(it)
        }
    }

    private fun percent(rate: Float) = "${(rate * 100).roundToInt()}%"

    companion object {
        /**
         * The ids go into UserInfoBean's global fields, not the Intent.
         */
        fun start(context: Context, courseClassId: String, examType: String) {
            UserInfoBean.RzGradeID = courseClassId
            UserInfoBean.RzTargetID = examType
            context.startActivity(Intent(context, LanguageAbilityActivity::class.java))
        }
    }
}
