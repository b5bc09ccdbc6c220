/*
 * Shows the history of the predicted score and cognitive index. Unlike the sibling screens, it
 * fetches the data once in initView rather than in every onStart. When the data arrives, vpChart
 * gets a two-page adapter. Each page is a LineChart set up by LineChartManager and filled from the
 * same scoreTrailList: page 0 plots personScore and page 1 plots personIndex, both against dayTime
 * labels.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.hjq.toast.Toaster
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.networkRequest.entity.HistoryScoreTrailInfo
import com.zenreren.znbkxx.stuanalysis.chart.LineChartManager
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
            binding.vpChart.adapter = TrailAdapter(it!!)
        }
        viewModel.errorMsg.observe(this) {
            stopLoad()
            Toaster.show(it)
        }
    }

    /** Two pages of line charts over the diagnoses: the predicted score (up to the full score), then the index. */
    private class TrailAdapter(val info: HistoryScoreTrailInfo) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The count is fixed at two; an empty scoreTrailList gives two empty charts.
         */
        override fun getItemCount() = 2

        /**
         * The chart is built in code rather than inflated, and binding reads it back from
         * itemView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LineChart(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // The manager is created for its setup of the chart and is not kept.
                LineChartManager(this)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val chart = holder.itemView as LineChart
            val points = info.scoreTrailList
            // Index i on the x axis shows the i-th dayTime label.
            chart.xAxis.valueFormatter = IndexAxisValueFormatter(points.map { it.dayTime })
            chart.axisLeft.axisMinimum = 0f
            // Only the score page gets an upper bound, and only when fullScore is positive;
            // otherwise the axis follows the data.
            if (position == 0 && info.fullScore > 0) chart.axisLeft.axisMaximum = info.fullScore.toFloat()
            // personScore values 80 and 95 give entries (0, 80) and (1, 95).
            val entries = points.mapIndexed { i, p -> Entry(i.toFloat(), (if (position == 0) p.personScore else p.personIndex).toFloat()) }
            chart.data = LineData(LineDataSet(entries, if (position == 0) "预测分" else "认知指数"))
            // Replays a one-second animation along x on each bind.
            chart.animateX(1000)
        }
    }
}
