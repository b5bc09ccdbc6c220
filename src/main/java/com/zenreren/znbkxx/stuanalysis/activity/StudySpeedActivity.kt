/*
 * Shows how fast a student masters knowledge points: three headline figures (own, grade average,
 * excellent) and a per-day line chart. onStart sets loading and calls getStuStudySpeed, so the
 * data is fetched again every time the screen becomes visible. The knowledgeSpeedInfo observer
 * fills the figures, then either shows an empty-state text or builds the chart. lineEntries and
 * xLabels are reused between loads and cleared at the start of every chart build. The companion
 * start stores two ids in UserInfoBean statics before launching, because the intent carries no
 * extras.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.StuKnowledgeSpeedInfo
import com.zenreren.znbkk.base.networkRequest.entity.StudySpeed
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.chart.AxisLeftUnits
import com.zenreren.znbkxx.stuanalysis.chart.LineChartManager
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityKnowledgePointSpeedBinding
import com.zenreren.znbkxx.stuanalysis.dialog.DialogDiagnosisHint
import com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisViewModel
import java.math.BigDecimal

class StudySpeedActivity : BaseVBActivity<DiagnosisViewModel, ActivityKnowledgePointSpeedBinding>(
    ActivityKnowledgePointSpeedBinding::inflate
),
    View.OnClickListener {
    override fun providerVMClass(): Class<DiagnosisViewModel> = DiagnosisViewModel::class.java

    /**
     * The x value of each entry is its list index, and xLabels holds the day label for the same
     * index.
     */
    private var lineEntries: MutableList<Entry> = mutableListOf()
    private var xLabels: MutableList<String> = mutableListOf()


    override fun initView() {
        binding.ivBack.setOnClickListener(this)
        binding.ivHint.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        startLoad("正在获取知识掌握速度...")
        viewModel.getStuStudySpeed()
    }

    override fun startObserve() {
        super.startObserve()
        viewModel.knowledgeSpeedInfo.observe(this) {
            stopLoad()
            initData(it!!)
            // The headline figures are filled even when the list is empty; only the chart group is
            // swapped for tvEmpty.
            if (it.studySpeedList.isEmpty()) {
                binding.group6.visibility = View.GONE
                binding.tvEmpty.visibility = View.VISIBLE
            } else {
                binding.group6.visibility = View.VISIBLE
                binding.tvEmpty.visibility = View.GONE
                initChart(it.studySpeedList)
            }
        }

    }

    /**
     * Each day becomes a point at (index, perSpeed). For three days the points sit at x 0, 1 and
     * 2, and the axis runs from -0.5 to 2.5, leaving half a slot of margin on each side.
     */
    private fun initChart(data: List<StudySpeed>) {
        lineEntries.clear()
        xLabels.clear()
        val distanceList = arrayListOf<Float>()
        data.forEachIndexed { index, studyTime ->
            val showValue = studyTime.perSpeed
            lineEntries.add(Entry(index.toFloat(), showValue))
            distanceList.add(studyTime.perSpeed)
            xLabels.add(studyTime.dayTime)
        }
        // Constructed only for its effect on the chart and then discarded; the settings below are
        // applied after it.
        LineChartManager(binding.chartTime)
        binding.chartTime.apply {
            setExtraOffsets(20f, 5f, 20f, 30f)
            xAxis.axisMinimum = -0.5f
            xAxis.axisMaximum = data.size - 0.5f
            xAxis.labelCount = xLabels.size
            // The formatter maps each integer x back to xLabels[x], and labelCount equals the
            // number of days, so each point gets its date.
            xAxis.valueFormatter = IndexAxisValueFormatter(xLabels)
            axisLeft.setDrawGridLines(true)
            axisLeft.axisMinimum = 0f
            axisLeft.labelCount = 4
            axisLeft.axisMaximum = AxisLeftUnits.getYmax(distanceList.toTypedArray())
            axisLeft.gridColor = Color.parseColor("#8097b1")
            axisLeft.enableGridDashedLine(4f, 2f, 0f)
            val lineSet = LineDataSet(lineEntries, "").apply {
                highLightColor = Color.TRANSPARENT
                circleRadius = 3f
                setCircleColor(Color.parseColor("#0099ff"))
                color = Color.parseColor("#0099ff")
                lineWidth = 1f
                setDrawCircleHole(false)
                setDrawFilled(true)
                // Circles are drawn only when there are zero or one points, because a lone point
                // has no line to show it.
                setDrawCircles(data.size <= 1)
                fillDrawable = ContextCompat.getDrawable(this@StudySpeedActivity, R.drawable.aibk_bg_linechart)
                mode = LineDataSet.Mode.CUBIC_BEZIER
            }
            setData(LineData(lineSet).apply {
                setDrawValues(false)
            })
            // For eight days, the viewport shows five x-units at a time instead of squeezing all
            // eight in.
            if (data.size > 5) { // 超过五根柱子的时候,开始限制坐标轴一页的显示范围
                setVisibleXRangeMaximum(5F)
            }
            // The line is revealed left to right over 1000 ms.
            animateX(1000)
        }
    }

    /**
     * Each figure is rounded half-up to a whole number. 12.5 becomes 13 and 12.49 becomes 12.
     * stripTrailingZeros turns 120 into 1.2E+2, but toPlainString prints it back as "120".
     */
    private fun initData(data: StuKnowledgeSpeedInfo) {
        binding.let {
            it.tvPersonal.typeface =
                Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            it.tvPersonal.text = data.stuStudySpeed.setScale(
                0,
                BigDecimal.ROUND_HALF_UP
            ).stripTrailingZeros().toPlainString()
            it.tvAvg.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            it.tvAvg.text =
                data.gradeAvgStudySpeed.setScale(
                    0,
                    BigDecimal.ROUND_HALF_UP
                ).stripTrailingZeros().toPlainString()
            it.tvExcellent.typeface =
                Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            it.tvExcellent.text =
                data.excellentStudySpeed.setScale(
                    0,
                    BigDecimal.ROUND_HALF_UP
                ).stripTrailingZeros().toPlainString()
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_hint -> {
                // The hint dialog is shown through the state-loss-tolerant path below, so a click
                // arriving after the state is saved does not throw.
                val d: DialogFragment = DialogDiagnosisHint(CurrentUser.StudyLevel, 4)
                showAllowingStateLoss(d, supportFragmentManager, "")
            }
        }
    }

    /**
     * Sets the fields DialogFragment.show() would set (mDismissed false, mShownByMe true) through
     * reflection. It then commits with commitAllowingStateLoss, which does not throw after
     * onSaveInstanceState. If a field is missing or inaccessible, the error is printed and the
     * dialog is still added.
     */
    private fun showAllowingStateLoss(dialogFragment: DialogFragment, manager: FragmentManager, tag: String) {
        try {
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[dialogFragment] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val shownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownByMe.isAccessible = true
            shownByMe[dialogFragment] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        val ft = manager.beginTransaction()
        ft.add(dialogFragment, tag)
        ft.commitAllowingStateLoss()
    }


    companion object {
        /**
         * The two arguments go into UserInfoBean.RzGradeID and RzTargetID, replacing any earlier
         * values for the whole process.
         */
        fun start(context: Context, courseClassId: String, examType: String) {
            UserInfoBean.RzGradeID = courseClassId
            UserInfoBean.RzTargetID = examType
            context.startActivity(Intent(context, StudySpeedActivity::class.java))

        }
    }
}
