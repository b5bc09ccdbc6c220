package com.zenreren.znbkxx.stuanalysis.activity

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.hjq.toast.Toaster
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.networkRequest.entity.HistoryScoreTrailInfo
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.chart.AxisLeftUnits
import com.zenreren.znbkxx.stuanalysis.chart.LineChartManager
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityScoreTrailHistoryBinding
import com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisViewModel

/** History of the predicted score and the cognitive index: one line chart a page. */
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
            binding.vpChart.adapter = ChartPageAdapter(it)
        }
        viewModel.errorMsg.observe(this) {
            stopLoad()
            Toaster.show(it)
        }
    }

    private inner class ChartPageAdapter(val info: HistoryScoreTrailInfo) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 2

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val chart = LineChart(parent.context)
            chart.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(chart) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val chart = holder.itemView as LineChart
            val points = info.scoreTrailList
            val values = points.map { if (position == 0) it.personScore.toFloat() else it.personIndex.toFloat() }
            LineChartManager(chart)
            chart.xAxis.axisMinimum = -0.5f
            chart.xAxis.axisMaximum = points.size - 0.5f
            chart.xAxis.labelCount = points.size
            chart.xAxis.valueFormatter = IndexAxisValueFormatter(points.map { it.dayTime })
            chart.axisLeft.axisMinimum = 0f
            chart.axisLeft.axisMaximum = if (position == 0) info.fullScore.toFloat() else AxisLeftUnits.getYmax(values.toTypedArray())
            chart.data = LineData(LineDataSet(values.mapIndexed { i, v -> Entry(i.toFloat(), v) }, if (position == 0) "预估成绩" else "认知积分").apply {
                setCircleColor(Color.parseColor("#0099ff"))
                color = Color.parseColor("#0099ff")
                setDrawFilled(true)
                fillDrawable = ContextCompat.getDrawable(this@HistoryScoreTrailActivity, R.drawable.aibk_bg_linechart)
            })
            chart.animateX(1000)
        }
    }
}
