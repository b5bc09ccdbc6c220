/*
 * Gives a bar chart a shared look as soon as it is constructed, then fills it with percentage
 * bars. Each rate becomes one bar whose x is its index, IndexAxisValueFormatter maps that index
 * back to its label, and RoundValueFormatter prints the bar's value.
 */
package com.zenreren.znbkxx.stuanalysis.chart

import android.graphics.Color
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

/** The diagnosis screens' bar-chart style: no legend or description, x labels at the bottom. */
class BarChartManager(private val chart: BarChart) {
    init {
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.setScaleEnabled(false)
        chart.setNoDataText("暂无数据")
        chart.axisRight.isEnabled = false
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawGridLines(false)
        // Granularity 1 keeps the axis on whole steps, so each index gets its label once.
        chart.xAxis.granularity = 1f
        chart.xAxis.textColor = Color.parseColor("#666666")
        chart.axisLeft.textColor = Color.parseColor("#666666")
    }

    /** One bar a label: its rate (0..1) as a percentage on a 0..100 axis. */
    fun showRates(labels: List<String>, rates: List<Float>) {
        chart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        chart.xAxis.labelCount = labels.size
        chart.axisLeft.axisMinimum = 0f
        chart.axisLeft.axisMaximum = 100f
        // Rates and labels pair by index, and a rate of 0.68 becomes a bar of 68 on the 0..100
        // axis, which the formatter prints as 68%.
        chart.data = BarData(BarDataSet(rates.mapIndexed { i, rate -> BarEntry(i.toFloat(), rate * 100) }, "").apply {
            color = Color.parseColor("#0099FF")
            valueFormatter = RoundValueFormatter()
        }).apply { barWidth = 0.4f }
        chart.animateXY(1000, 1000)
    }
}
