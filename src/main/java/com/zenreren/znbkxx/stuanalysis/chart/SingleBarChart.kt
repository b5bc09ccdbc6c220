package com.zenreren.znbkxx.stuanalysis.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

/** Bar chart of the grammar screen (mastery of each weak grammar point). */
class SingleBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BarChart(context, attrs)
