/*
 * Shows a student's study time. onStart asks DiagnosisViewModel for the data while a loading
 * indicator is shown, and startObserve receives the result. The personal, grade-average and
 * excellent totals are written as hour text. Then either the empty hint or a line chart of per-day
 * times is shown. initChart fills the two list fields that back the chart points and the x-axis
 * labels, so it clears them on each load. An error closes the loading indicator and shows a toast.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.hjq.toast.Toaster
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyTimeInfo
import com.zenreren.znbkk.base.networkRequest.entity.StudyTime
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.chart.AxisLeftUnits
import com.zenreren.znbkxx.stuanalysis.chart.LineChartManager
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityStudyTimeBinding
import com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisViewModel
import java.math.BigDecimal

class StudyTimeActivity :
    BaseVBActivity<DiagnosisViewModel, ActivityStudyTimeBinding>(ActivityStudyTimeBinding::inflate) {

    // 折线图相关
    private val lineEntries = mutableListOf<Entry>()  // 点集合
    /**
     * Index i in this list labels the point whose x is i, so both lists must be filled in the same
     * order.
     */
    private val xLabels = mutableListOf<String>()  // x轴标签值
    override fun providerVMClass(): Class<DiagnosisViewModel>? {
        return DiagnosisViewModel::class.java
    }

    override fun initView() {
        binding?.ivBack?.setOnClickListener {
            finish()
        }
    }

    /**
     * Runs each time the screen comes back to the foreground, so the data is fetched again on
     * every return.
     */
    override fun onStart() {
        super.onStart()
        startLoad("正在获取学习时长...")
        viewModel.getStuStudyTime()
    }

    override fun startObserve() {
        viewModel.studyTimeInfo.observe(this) {
            stopLoad()
            // The !! throws if the LiveData posts null; the totals are written even when the day
            // list is empty.
            initData(it!!)
            if (it.studyTimeList.isEmpty()) {
                binding?.group5?.visibility = View.GONE
                binding?.tvEmpty?.visibility = View.VISIBLE
            } else {
                binding?.group5?.visibility = View.VISIBLE
                binding?.tvEmpty?.visibility = View.GONE
                initChart(it.studyTimeList)
            }
        }
        viewModel.errorMsg.observe(this) {
            stopLoad()
            Toaster.show(it)
        }
    }

    private fun initChart(lineData: List<StudyTime>) {
        // Cleared because every reload from onStart calls this again; without it, points and
        // labels from the last load would pile up.
        lineEntries.clear()
        xLabels.clear()
        val yValues: MutableList<Float> = mutableListOf()
        lineData.forEachIndexed { index, item ->
            val entry = Entry(index.toFloat(), item.perTime)
            lineEntries.add(entry)
            yValues.add(item.perTime)
            xLabels.add(item.dayTime)
        }

        binding.chartTime.let {
            LineChartManager(it)

            it.setExtraOffsets(20f, 5f, 20f, 30f)

            // x轴
            it.xAxis.apply {
                // With 7 days the axis runs from -0.5 to 6.5, so the first and last points sit
                // half a step inside the edges.
                axisMinimum = -0.5F
                axisMaximum = lineData.size - 0.5F //左右为显示数据各空出半个空间

                setLabelCount(xLabels.size) //标签数量与x轴标签值数量一致
                valueFormatter = IndexAxisValueFormatter(xLabels)
            }
            // y轴
            it.axisLeft.apply {
                setDrawGridLines(true)
                axisMinimum = 0F
                setLabelCount(4)  //y轴标签数量
                axisMaximum = AxisLeftUnits.getYmax(yValues.toTypedArray())
                gridColor = Color.parseColor("#8097b1")

                enableGridDashedLine(4f, 2f, 0f)

            }

            //数据显示
            val lineDataSet = LineDataSet(lineEntries, "")
            // Color 0 is fully transparent, so tapping a point draws no visible highlight line.
            lineDataSet.highLightColor=0
            lineDataSet.apply {
                circleRadius = 3f
                circleColor = Color.parseColor("#0099ff")
                color = Color.parseColor("#0099ff")
                lineWidth = 1f
                setDrawCircleHole(false)
                setDrawFilled(true)
                // Circles are drawn only when there is at most one point, since a single point
                // draws no line to show it.
                setDrawCircles(lineData.size<=1)
                fillDrawable = ContextCompat.getDrawable(
                    this@StudyTimeActivity,
                    R.drawable.aibk_bg_linechart
                )
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            }

            val line = LineData(lineDataSet)
            line.setDrawValues(false)
            it.data = line
            // With more than five days only five are in view at once, and the rest is reached by
            // scrolling.
            if (lineData.size > 5) {
                it.setVisibleXRangeMaximum(5f)
            }
            it.animateX(1000)
        }
    }


    private fun initData(data: StuStudyTimeInfo) {
        binding.apply {
            tvPersonal.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            // Two decimals rounded half up, e.g. 1.235 becomes "1.24h".
            tvPersonal.text = data.stuStudyTime.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "h"

            tvAvg.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            tvAvg.text = data.gradeAvgStudyTime.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "h"

            tvExcellent.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            tvExcellent.text = data.excellentStudyTime.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "h"
        }
    }

}
