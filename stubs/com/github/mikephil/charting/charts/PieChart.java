/*
 * Part of a small stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry
 * here serves (it is published on JitPack only). It keeps the data it is given and draws it simply.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

/** Draws the entries as slices of a ring, with a hole, a centre text and the slice values. */
public class PieChart extends Chart<PieData> {
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private boolean mDrawHole = true;
    private float mHoleRadiusPercent = 50f;
    private int mHoleColor = Color.WHITE;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private float mCenterTextSizePx = Utils.convertDpToPixel(12f);
    private int mCenterTextColor = Color.BLACK;
    private Typeface mCenterTextTypeface;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = ((angle % 360f) + 360f) % 360f;
        invalidate();
    }

    /**
     * The flag is stored but never read, so a drag never turns this chart, unlike MPAndroidChart,
     * where an enabled chart rotates as it is dragged round its centre.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    /** The centre text size in dp. */
    public void setCenterTextSize(float sizeDp) {
        mCenterTextSizePx = Utils.convertDpToPixel(sizeDp);
    }

    public void setCenterTextSizePixels(float sizePx) {
        mCenterTextSizePx = sizePx;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    @Override
    protected void drawChart(Canvas c) {
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.7f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = mRotationAngle;
        mPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sum == 0f ? 0f : e.getY() / sum * 360f * mPhaseX;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            // The slice space is read here as degrees of arc, half taken from each side of the
            // slice, and it is dropped for slices no wider than it. MPAndroidChart reads the slice
            // space in dp.
            float space = sweep > set.getSliceSpace() ? set.getSliceSpace() / 2f : 0f;
            c.drawArc(oval, angle + space, sweep - space * 2f, true, mPaint);
            double mid = Math.toRadians(angle + sweep / 2f);
            if (set.isDrawValuesEnabled() && mPhaseX >= 1f && sweep > 0f) {
                float value = mUsePercentValues ? e.getY() / sum * 100f : e.getY();
                String text = set.getValueFormatter().getPieLabel(value, e);
                mPaint.setColor(set.getValueTextColor(i));
                boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                float r1 = radius * (outside ? set.getValueLinePart1OffsetPercentage() / 100f : 0.75f);
                float x1 = cx + (float) Math.cos(mid) * r1, y1 = cy + (float) Math.sin(mid) * r1;
                if (outside) {
                    float r2 = radius * (1f + set.getValueLinePart1Length());
                    float x2 = cx + (float) Math.cos(mid) * r2, y2 = cy + (float) Math.sin(mid) * r2;
                    float x3 = x2 + (x2 >= cx ? 1 : -1) * radius * set.getValueLinePart2Length();
                    Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
                    line.setColor(set.getValueLineColor());
                    c.drawLine(x1, y1, x2, y2, line);
                    c.drawLine(x2, y2, x3, y2, line);
                    mPaint.setTextAlign(x2 >= cx ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    c.drawText(text, x3, y2 + mPaint.getTextSize() / 3f, mPaint);
                } else {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    c.drawText(text, x1, y1, mPaint);
                }
            }
            if (mDrawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty() && sweep > 0f) {
                mPaint.setColor(mEntryLabelColor);
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setTextSize(Utils.convertDpToPixel(mEntryLabelTextSize));
                c.drawText(e.getLabel(), cx + (float) Math.cos(mid) * radius * 0.6f,
                        cy + (float) Math.sin(mid) * radius * 0.6f, mPaint);
                mPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            c.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            c.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            tp.setColor(mCenterTextColor);
            tp.setTextSize(mCenterTextSizePx);
            tp.setTypeface(mCenterTextTypeface);
            int width = (int) Math.max(1, radius * (mDrawHole ? mHoleRadiusPercent / 100f : 1f) * 2f);
            StaticLayout layout = StaticLayout.Builder.obtain(mCenterText, 0, mCenterText.length(), tp, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            int save = c.save();
            c.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(c);
            c.restoreToCount(save);
        }
    }

    @Override
    protected float[] markerPosition(Highlight highlight) {
        // The marker always goes to the centre of the view in this stub; MPAndroidChart places it
        // on the highlighted slice.
        return new float[]{getWidth() / 2f, getHeight() / 2f};
    }

    /** The slice under a tap, by its angle from the centre. */
    @Override
    protected Highlight highlightAt(float x, float y) {
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        if (sum == 0f) return null;
        // Only the angle of the tap is used, so a tap in the hole or beyond the ring still selects
        // a slice; MPAndroidChart selects nothing for a tap outside the pie's radius.
        float touch = (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        float rel = (((touch - mRotationAngle) % 360f) + 360f) % 360f;
        float acc = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            acc += e.getY() / sum * 360f;
            if (rel <= acc) return new Highlight(e.getX(), e.getY(), 0);
        }
        return null;
    }
}
