/*
 * Part of a small stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry
 * here serves (it is published on JitPack only). It keeps the data it is given and draws it simply.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Utils;

/** Draws each entry as a bar from zero, of the data's bar width, with its value above it. */
public class BarChart extends BarLineChartBase<BarData> {
    protected final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void calcMinMax() {
        if (mData == null) return;
        float half = mData.getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        mAxisLeft.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
        mAxisRight.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
    }

    @Override
    protected void drawData(Canvas c) {
        float half = mData.getBarWidth() / 2f;
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] pts = {e.getX() - half, e.getY() * mPhaseY, e.getX() + half, 0f};
                mLeftAxisTransformer.pointValuesToPixel(pts);
                drawBar(c, set, e, i, pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3]));
                if (set.isDrawValuesEnabled() && mPhaseY >= 1f) {
                    mBarPaint.setColor(set.getValueTextColor(i));
                    mBarPaint.setTextAlign(Paint.Align.CENTER);
                    mBarPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
                    c.drawText(set.getValueFormatter().getBarLabel(e), (pts[0] + pts[2]) / 2f,
                            pts[1] - Utils.convertDpToPixel(4f), mBarPaint);
                }
            }
        }
    }

    /** Draws one bar in its data set's colour for that entry. */
    protected void drawBar(Canvas c, BarDataSet set, BarEntry entry, int index,
                           float left, float top, float right, float bottom) {
        mBarPaint.setColor(set.getColor(index));
        c.drawRect(left, top, right, bottom, mBarPaint);
    }
}
