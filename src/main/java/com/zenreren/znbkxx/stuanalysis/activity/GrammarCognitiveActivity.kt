/*
 * Shows one student's grammar diagnosis. start writes courseClassId and examType into
 * UserInfoBean's shared fields and then launches; the Intent carries no extras. Each onStart shows
 * a loader and asks the view model for grammar data. The grammarInfo observer hides the loader and
 * fills the views through initData, while errorMsg hides it and shows a toast. initData maps the
 * conclusion code to an icon and turns the BigDecimal rates into whole percents with percent.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.hjq.toast.Toaster
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.StuGrammarInfo
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.chart.BarChartManager
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityGrammarCognitiveBinding
import com.zenreren.znbkxx.stuanalysis.dialog.DialogDiagnosisHint
import com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisViewModel
import java.math.BigDecimal
import java.math.RoundingMode

/** Grammar cognition: the student's grammar diagnosis, its explanation and the weak-grammar plan. */
class GrammarCognitiveActivity :
    BaseVBActivity<DiagnosisViewModel, ActivityGrammarCognitiveBinding>(ActivityGrammarCognitiveBinding::inflate),
    View.OnClickListener {

    override fun providerVMClass(): Class<DiagnosisViewModel>? = DiagnosisViewModel::class.java

    override fun initView() {
        binding.tvTitle.text = "语法认知"
        binding.tvName.text = "整体语法情况"
        binding.tvStudyPlan.text = "薄弱语法学习计划"
        binding.ivBack.setOnClickListener(this)
        binding.ivHint.setOnClickListener(this)
        binding.tvStudyPlan.setOnClickListener(this)
    }

    /**
     * This runs on every return to the foreground, so the data is fetched again each time.
     */
    override fun onStart() {
        super.onStart()
        startLoad("正在获取语法认知...")
        viewModel.getStuGrammar()
    }

    override fun startObserve() {
        // LiveData delivers here only while the activity is at least started.
        viewModel.grammarInfo.observe(this) {
            stopLoad()
            initData(it!!)
        }
        viewModel.errorMsg.observe(this) {
            stopLoad()
            Toaster.show(it)
        }
    }

    /** As the vocabulary screen shows its words: conclusion, score rate, rank, change, tiers. */
    private fun initData(data: StuGrammarInfo) = binding.apply {
        // Codes 0 to 2 pick fixed icons; any other value, negatives included, shows the preferred
        // icon.
        ivLogo.setImageResource(
            when (data.conclusion) {
                0 -> R.mipmap.icon_no_conclusion
                1 -> R.mipmap.aibk_icon_weak
                2 -> R.mipmap.icon_comon
                else -> R.mipmap.aibk_icon_prefer
            }
        )
        // A rate of 0.756 becomes 75.6 and rounds to "76".
        tvScoreRate.text = percent(data.grammerScoreRate)
        // toInt truncates, so 0.756 gives progress 75, one below the text.
        pbScoreRate.progress = data.grammerScoreRate.multiply(BigDecimal(100)).toInt()
        tvRank.text = "第${data.rankIndex}名"
        // A change of zero counts as rising.
        tvArrow.text = if (data.grammerChangeRate.signum() >= 0) "↑" else "↓"
        // The arrow shows the sign, so only the size goes here: -0.05 shows ↓ and "5%".
        tvLastWeek.text = percent(data.grammerChangeRate.abs()) + "%"
        // Both 0 and -1 hide the excellent-student marker group.
        val excellent = data.excellentStuGrammerScoreRate
        // compareTo ignores scale, so -1.00 also hides the group, which equals would not catch.
        group.visibility = if (excellent.signum() != 0 && excellent.compareTo(BigDecimal(-1)) != 0) View.VISIBLE else View.GONE
        tvExcellentScoreRate.text = percent(excellent) + "%"
        // The three tier rates are scaled by 100 for the progress circles.
        cpbScoreRateA.setValue(data.firstScoreRate * 100F)
        cpbScoreRateB.setValue(data.secondScoreRate * 100F)
        cpbScoreRateC.setValue(data.thirdScoreRate * 100F)
        // Names and rates are paired by index in grammerList order.
        BarChartManager(chart).showRates(data.grammerList.map { it.grammerName }, data.grammerList.map { it.scoreRate })
    }

    /**
     * toPlainString undoes the exponent that stripTrailingZeros produces: 1 becomes 100, then
     * 1E+2, then "100".
     */
    private fun percent(rate: BigDecimal) =
        rate.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.iv_hint -> DialogDiagnosisHint(CurrentUser.StudyLevel, 3).show(supportFragmentManager, "")
            R.id.tv_study_plan -> startActivity(Intent(this, StudyPlanActivity::class.java).putExtra("type", 1))
        }
    }

    companion object {
        /**
         * UserInfoBean's fields are global, so the values from the last launch stay until they are
         * overwritten.
         */
        fun start(context: Context, courseClassId: String, examType: String) {
            UserInfoBean.RzGradeID = courseClassId
            UserInfoBean.RzTargetID = examType
            context.startActivity(Intent(context, GrammarCognitiveActivity::class.java))
        }
    }
}
