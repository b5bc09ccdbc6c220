/*
 * Shows a student's exercise traits: an animated average correct rate, the best and worst genres,
 * a line chart of correct rate per paper and a bar chart of score rate per question type. onStart
 * shows a loader and calls getStuExerciseTrait(-1). The exerciseTraitInfo observer then fills the
 * summary and both charts in that order, and an error message hides the loader and shows a toast.
 * Rates arrive as fractions and are scaled by 100 for display. The entry and label lists are
 * fields that each load clears and refills, and MyMarkView reads labels.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF
import com.hjq.toast.Toaster
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.networkRequest.entity.PaperCorrectRate
import com.zenreren.znbkk.base.networkRequest.entity.StuExerciseTraitInfo
import com.zenreren.znbkk.base.networkRequest.entity.TypeInfo
import com.zenreren.znbkk.base.utils.setHappyTtf
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.chart.BarChartManager
import com.zenreren.znbkxx.stuanalysis.chart.CustomXAxisRenderer
import com.zenreren.znbkxx.stuanalysis.chart.LineChartManager
import com.zenreren.znbkxx.stuanalysis.chart.RoundValueFormatter
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityExerciseTraitBinding
import com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisViewModel
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.ceil

class ExerciseTraitActivity : BaseVBActivity<DiagnosisViewModel, ActivityExerciseTraitBinding>({ inflater, viewGroup, attachToRoot ->
    ActivityExerciseTraitBinding.inflate(inflater, viewGroup, attachToRoot)
}) {


    // One point per paper, with x equal to its index in the response and y its correct rate as a
    // percentage.
    private val paperEntries: MutableList<Entry> = arrayListOf()
    private val paperLabels: MutableList<String> = arrayListOf()
    // Full paper names, indexed like paperEntries; MyMarkView reads them, while paperLabels holds
    // the shortened axis text.
    private val labels: MutableList<String> = arrayListOf()
    // One bar per question type; the entry's data field holds whether the type reached the
    // average.
    private val quesBarEntries: MutableList<BarEntry> = arrayListOf()
    private val quesLabels: MutableList<String> = arrayListOf()


    override fun providerVMClass(): Class<DiagnosisViewModel> =
        DiagnosisViewModel::class.java

    override fun initView() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvName.text = "做题平均正确率"
    }

    override fun startObserve() {
        viewModel.exerciseTraitInfo.observe(this) {
            stopLoad()
            it.run {
                initData(this)
                initLineChart(paperCorrectRateList)
                initBarChart(typeInfoList, typeInfoAvgScore)
            }
        }

        viewModel.errorMsg.observe(this) {
            stopLoad()
            Toaster.show(it)
        }
    }

    // The request sits in onStart, so it repeats each time the activity returns to the foreground,
    // and each response redraws both charts.
    override fun onStart() {
        super.onStart()
        startLoad("正在获取做题特点...")
        viewModel.getStuExerciseTrait(-1)
    }

    // With no papers, the chart group is hidden and the empty text is shown instead.
    private fun initLineChart(data: MutableList<PaperCorrectRate>) {
        if (data.isEmpty()) {
            binding.group3.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
            setHappyTtf(binding.tvEmpty)
        } else {
            binding.group3.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.GONE
            paperLabels.clear()
            labels.clear()
            paperEntries.clear()
            // A rate of 0.85 becomes y = 85 at x = index.
            data.forEachIndexed { index, stuScore ->
                val percent = stuScore.paperCorrectRate * 100
                val bar = Entry(index.toFloat(), percent)
                paperEntries.add(bar)
                labels.add(stuScore.paperName)
                val paperName = stuScore.paperName
                paperLabels.add(
                    if (paperName.length > 6) {
                        val subName = paperName.substring(0, 6)
                        "${subName}..."
                    } else {
                        paperName
                    }
                )
            }
            val chart = binding.chartPaper
            LineChartManager(chart)
            chart.apply {

                setExtraOffsets(
                    0f,
                    8f,
                    0f, 20f
                )
                val xAxis = xAxis
                val ms = viewPortHandler
                val yAxis = getTransformer(YAxis.AxisDependency.LEFT)
                xAxisRenderer = CustomXAxisRenderer(ms, xAxis, yAxis)
                // A range of -0.5 to size - 0.5 leaves half a slot on each side; with 3 papers the
                // axis spans -0.5 to 2.5 and points sit at 0, 1 and 2.
                xAxis.axisMinimum = -0.5f
                xAxis.axisMaximum = data.size - 0.5f
                xAxis.labelCount = data.size
                xAxis.textSize = 10f //标签字体大小
                extraBottomOffset = 40f
                xAxis.valueFormatter = IndexAxisValueFormatter(paperLabels)
                val axisLeft = axisLeft
                axisLeft.setDrawGridLines(true)
                axisLeft.axisMinimum = 0f // start at zero
                axisLeft.setGranularity(25f);
                // Grid lines at 0, 25, 50, 75 and 100 with granularity 25, and the maximum of 108
                // leaves room above a 100% point.
                axisLeft.axisMaximum = 108f
                axisLeft.gridColor = Color.parseColor("#8097b1")
                axisLeft.enableGridDashedLine(4f, 2f, 0f)
                // With more than 5 papers only 5 slots are visible at once, and the rest are
                // reached by scrolling.
                if (data.size>5) {
                    setVisibleXRangeMaximum(5f)
                }
            }

            val set1 = LineDataSet(paperEntries, "").apply {
                highLightColor = 0
                setDrawValues(false)
                circleRadius = 3f
                circleColor = Color.parseColor("#0099FF")
                color = Color.parseColor("#0099FF")
                lineWidth = 1f
                setDrawFilled(true)
                setDrawCircleHole(false)
                // Circles are drawn only for a single point, which otherwise has no line segment
                // to show it.
                if (data.size <= 1) {
                    setDrawCircles(true)
                } else {
                    setDrawCircles(false)
                }
                fillDrawable = ContextCompat.getDrawable(this@ExerciseTraitActivity,R.drawable.aibk_bg_linechart)//面积渐变色
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            }
            val dataSets: ArrayList<ILineDataSet> = arrayListOf(set1)
            val lineData = LineData(dataSets)
            chart.data = lineData
            //坐标点的标记
            val myMarkView = MyMarkView(this, R.layout.view_diagnosis_papername)
            myMarkView.chartView = chart // For bounds control
            chart.marker = myMarkView // Set the marker to the chart
            chart.animateX(1000)
        }
    }

    // With no question types, the bar group is hidden and the empty text is shown.
    private fun initBarChart(data: MutableList<TypeInfo>, typeInfoAvgScore: BigDecimal) {
        if (data.isEmpty()) {
            binding.group4.visibility = View.GONE
            binding.tvEmpty2.visibility = View.VISIBLE
            setHappyTtf(binding.tvEmpty2)
        } else {
            binding.group4.visibility = View.VISIBLE
            binding.tvEmpty2.visibility = View.GONE
            quesBarEntries.clear()
            quesLabels.clear()
            data.forEachIndexed { index, _ ->
                val highLight = data[index].typeScoreRate >= typeInfoAvgScore.toFloat()
                val bar = BarEntry(index.toFloat(), data[index].typeScoreRate * 100, highLight)
                quesBarEntries.add(bar)
                quesLabels.add(data[index].typeName)
            }
            val chart = binding.chartQuestion
            BarChartManager(chart)

            // An average of 0.756 becomes 75.6, then rounds half-up to 76 and displays as "76%".
            binding.tvScoreRateAvg.text = "―――― 平均正确率${
                typeInfoAvgScore.multiply(BigDecimal(100))
                    .setScale(0, RoundingMode.HALF_UP)
                    .stripTrailingZeros()
                    .toPlainString()
            }%"
            binding.chartQuestion.run {
                setExtraOffsets(10f, 8f, 20f, 20f)

                val xAxis = xAxis
                xAxis.setDrawAxisLine(true)
                xAxis.axisMinimum = -0.5f
                xAxis.axisMaximum = data.size - 0.5f
                xAxis.labelCount = data.size
                xAxis.valueFormatter = IndexAxisValueFormatter(quesLabels)
                if (data.size > 5) {
                    setVisibleXRangeMaximum(5f)
                }

                // The limit line uses the same rounded percentage as the label, so both show the
                // same value.
                val avgScore = LimitLine(
                    typeInfoAvgScore
                        .multiply(BigDecimal(100))
                        .setScale(0, RoundingMode.HALF_UP)
                        .toFloat(), ""
                )
                val axisLeft = axisLeft
                avgScore.textSize = 12f
                avgScore.lineColor = Color.parseColor("#00AD92")
                avgScore.textColor = Color.parseColor("#00AD92")
                // Clearing first keeps repeated loads from stacking several average lines.
                axisLeft.removeAllLimitLines()
                axisLeft.addLimitLine(avgScore)
                axisLeft.setGranularity(25f); //y间距
                axisLeft.axisMinimum = 0f //y最小值
                axisLeft.axisMaximum = 108f
                axisLeft.setDrawGridLines(true)
                axisLeft.enableGridDashedLine(4f, 2f, 0f)
                axisLeft.gridColor = Color.parseColor("#8097b1")
            }
            val barSet = BarDataSet(quesBarEntries, "").apply {
                isHighlightEnabled = false
                valueFormatter = RoundValueFormatter()
                valueTextSize = 11f
                valueTextColor = Color.parseColor("#0099FF")
            }
            val dataBar = BarData(barSet).apply {
                // Each bar takes about two ninths of one x slot.
                barWidth = 0.22222222f//柱子宽度
            }
            chart.data = dataBar
            chart.animateXY(1000, 1000)
        }
    }

    // Both animators run from 0 to the rounded average percentage over one second. One writes the
    // number into tvScoreRate and the other drives pbScoreRate, so text and bar move together.
    private fun initData(data: StuExerciseTraitInfo) {
        binding.tvScoreRate.setTypeface(Typeface.createFromAsset(assets,"fonts/DIN Condensed Bold.ttf"))
        binding.tvPercent.setTypeface(Typeface.createFromAsset(assets,"fonts/DIN Condensed Bold.ttf"))
        val pair = intArrayOf(0, data.typeInfoAvgScore.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt())
        val oldPair = intArrayOf(0,  data.typeInfoAvgScore.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toInt())
        // 创建属性动画对象

        ValueAnimator.ofInt(*pair).apply {
            duration = 1000
            addUpdateListener {
                binding.tvScoreRate.text = (it.animatedValue as Int).toString()
            }
            start()
        }

        ValueAnimator.ofInt(*oldPair).apply {
            duration = 1000
            addUpdateListener {
                binding.pbScoreRate.progress = it.animatedValue as Int
            }
            start()
        }
        // Only the first genre in the list is shown, and an empty list shows "无".
        binding.tvHighest.text =
            if (data.maxRateGenreName.isEmpty()) "无" else {
                var str = data.maxRateGenreName[0]
                // Names of 5 or more characters break after the second character: a 6-character
                // name shows 2 characters, a newline, then 4.
                if (str.length >= 5) {
                    val str1 = str.substring(0, 2)
                    val str2 = str.substring(2, str.length)
                    str = "$str1" + "\n" + "$str2"
                }
                str
            }
        binding.tvLowest.text =
            if (data.minRateGenreName.isEmpty()) "无" else {
                var str = data.minRateGenreName[0]
                if (str.length >= 5) {
                    val str1 = str.substring(0, 2)
                    val str2 = str.substring(2, str.length)
                    str = "$str1" + "\n" + "$str2"
                }
                str
            }

    }

    //标记
    inner class MyMarkView(context: Context, layoutResource: Int) :
        MarkerView(context, layoutResource) {
        /**
         * Entries have whole-number x values, so ceil returns the same index into labels that the
         * point was built from.
         */
        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            val xIndex = ceil(e!!.x).toInt() //转为整数index
            findViewById<TextView>(R.id.tv_full_name)?.text = labels[xIndex]
            super.refreshContent(e, highlight)
        }

        /**
         * The marker is first centred horizontally above the point, then moved back inside the
         * chart on the left or right. With posX 20, a marker 100 wide and a zero base offset, x
         * starts at -50; since 20 - 50 < 0 it becomes -20, so the marker's left edge sits at the
         * chart's left edge.
         */
        override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
            val chartView = chartView
            val mOffset2 = MPPointF()
            val width = width.toFloat()
            val height = height.toFloat()
            mOffset2.x = offset.x - width / 2
            mOffset2.y = offset.y - height

            // Check bounds
            if (posX + mOffset2.x < 0) {
                //使用posX + mOffset2.x就可以知道左边溢出了多少;
                //使用 mOffset2.x = -posX 可以防止左边溢出;
                mOffset2.x = -posX
            } else if (chartView != null && posX + width + mOffset2.x > chartView.width) {
                //如果右边溢出了
                mOffset2.x = chartView.width - posX - width;
            }
            // This replaces the above-point y: the marker's bottom is aligned with the chart's
            // bottom edge, whatever the point's height.
            mOffset2.y = chartView.height - posY - height
            return mOffset2
        }
    }
}
