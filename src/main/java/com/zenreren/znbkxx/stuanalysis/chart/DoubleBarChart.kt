package com.zenreren.znbkxx.stuanalysis.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

/** Bar chart of the exercise screen (question types against the average line). */
class DoubleBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BarChart(context, attrs)
