package com.zenreren.znbkxx.stuanalysis.chart

import android.graphics.Color
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis

/** The diagnosis screens' bar-chart style: no legend or description, x labels at the bottom. */
class BarChartManager(chart: BarChart) {
    init {
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.setScaleEnabled(false)
        chart.setNoDataText("暂无数据")
        chart.axisRight.isEnabled = false
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.granularity = 1f
        chart.xAxis.textColor = Color.parseColor("#666666")
        chart.axisLeft.textColor = Color.parseColor("#666666")
    }
}
