package com.zenreren.znbkxx.stuanalysis.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.hjq.toast.Toaster
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.chart.BarChartManager
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityGrammarCognitiveBinding
import com.zenreren.znbkxx.stuanalysis.dialog.DialogDiagnosisHint
import com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisViewModel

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
        BarChartManager(binding.chart)
    }

    override fun onStart() {
        super.onStart()
        startLoad("正在获取语法认知...")
        viewModel.getStuGrammar()
    }

    override fun startObserve() {
        viewModel.grammarInfo.observe(this) {
            stopLoad()
        }
        viewModel.errorMsg.observe(this) {
            stopLoad()
            Toaster.show(it)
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
