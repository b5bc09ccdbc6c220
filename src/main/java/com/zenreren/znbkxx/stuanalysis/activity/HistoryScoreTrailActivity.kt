package com.zenreren.znbkxx.stuanalysis.activity

import com.hjq.toast.Toaster
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityScoreTrailHistoryBinding
import com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisViewModel

/** History of the predicted score and the cognitive index (the overview's rank icon opens it). */
class HistoryScoreTrailActivity :
    BaseVBActivity<DiagnosisViewModel, ActivityScoreTrailHistoryBinding>(ActivityScoreTrailHistoryBinding::inflate) {

    override fun providerVMClass(): Class<DiagnosisViewModel>? = DiagnosisViewModel::class.java

    override fun initView() {
        binding.tvTitle.text = "认知轨迹"
        binding.ivBack.setOnClickListener { finish() }
        startLoad("正在获取认知轨迹...")
        viewModel.getStuCognitiveTrajectoryChart()
    }

    override fun startObserve() {
        viewModel.historyScoreTrailInfo.observe(this) {
            stopLoad()
        }
        viewModel.errorMsg.observe(this) {
            stopLoad()
            Toaster.show(it)
        }
    }
}
