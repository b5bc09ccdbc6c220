/*
 * Part of a small stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry
 * here serves (it is published on JitPack only). It keeps the data it is given and draws it simply.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * A chart with an x axis and a left (and right) y axis. When the visible x range is limited, a
 * horizontal drag scrolls through the rest.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;
    /** The first x value shown while the visible range is limited. */
    protected float mViewXMin;
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected final Paint mGridPaint = new Paint();
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastTouchX;
    private float mDownX;
    private boolean mDragging;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridPaint.setStyle(Paint.Style.STROKE);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public XAxisRenderer getXAxisRenderer() {
        return mXAxisRenderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    /**
     * The value is only stored and then applied at each draw through visibleXRange, so here it may
     * be set before the data. MPAndroidChart instead turns it at once into a minimum x scale from
     * the current axis range, so there it has to follow setData.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        // the stand-in does not zoom
    }

    @Override
    public void notifyDataSetChanged() {
        calcMinMax();
        mViewXMin = mXAxis.mAxisMinimum;
    }

    /** Sets the axis ranges from the data, where the caller did not set them. */
    protected void calcMinMax() {
        if (mData == null) return;
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    protected float visibleXRange() {
        return Math.min(mVisibleXRangeMaximum, mXAxis.mAxisMaximum - mXAxis.mAxisMinimum);
    }

    private void prepare() {
        calcMinMax();
        float range = visibleXRange();
        mViewXMin = Math.max(mXAxis.mAxisMinimum, Math.min(mViewXMin, mXAxis.mAxisMaximum - range));
        float labelSpace = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()
                ? Utils.convertDpToPixel(mXAxis.getTextSize() + mXAxis.getYOffset() + 4f) : 0f;
        float leftSpace = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()
                ? Utils.convertDpToPixel(mAxisLeft.getTextSize() * 2.5f) : 0f;
        float rightSpace = mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()
                ? Utils.convertDpToPixel(mAxisRight.getTextSize() * 2.5f) : 0f;
        mViewPortHandler.restrainViewPort(
                Utils.convertDpToPixel(mExtraLeftOffset) + leftSpace,
                Utils.convertDpToPixel(mExtraTopOffset + 10f),
                Utils.convertDpToPixel(mExtraRightOffset) + rightSpace,
                Utils.convertDpToPixel(mExtraBottomOffset) + labelSpace);
        mLeftAxisTransformer.prepareMatrixValuePx(mViewXMin, range,
                mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mViewXMin, range,
                mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum - mAxisRight.mAxisMinimum);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        prepare();
        float from = mViewXMin;
        float to = mViewXMin + visibleXRange();
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer, true);
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer, false);
        mXAxisRenderer.renderGridLines(canvas, from, to);
        mXAxisRenderer.renderAxisLine(canvas);
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        drawLimitLines(canvas, mAxisLeft, mLeftAxisTransformer);
        drawLimitLines(canvas, mAxisRight, mRightAxisTransformer);
        canvas.restoreToCount(save);
        mXAxisRenderer.renderAxisLabels(canvas, from, to);
    }

    /** Draws the data sets inside the content rectangle. */
    protected abstract void drawData(Canvas canvas);

    private void drawYAxis(Canvas c, YAxis axis, Transformer trans, boolean left) {
        if (!axis.isEnabled()) return;
        mGridPaint.setColor(axis.getGridColor());
        mGridPaint.setStrokeWidth(axis.getGridLineWidth());
        mGridPaint.setPathEffect(axis.getGridDashPathEffect());
        mLabelPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
        mLabelPaint.setColor(axis.getTextColor());
        mLabelPaint.setTypeface(axis.getTypeface());
        mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = left ? mViewPortHandler.contentLeft() - Utils.convertDpToPixel(4f)
                : mViewPortHandler.contentRight() + Utils.convertDpToPixel(4f);
        for (float v : axis.computeLabelValues(axis.mAxisMinimum, axis.mAxisMaximum)) {
            float y = trans.getPixelForValues(mViewXMin, v).y;
            if (axis.isDrawGridLinesEnabled()) {
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                c.drawText(axis.getValueFormatter().getAxisLabel(v, axis), labelX, y + mLabelPaint.getTextSize() / 3f, mLabelPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            Paint line = new Paint();
            line.setColor(axis.getAxisLineColor());
            float x = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), line);
        }
    }

    private void drawLimitLines(Canvas c, YAxis axis, Transformer trans) {
        if (axis.getLimitLines().isEmpty()) return;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (LimitLine l : axis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            float y = trans.getPixelForValues(mViewXMin, l.getLimit()).y;
            p.setStyle(Paint.Style.STROKE);
            p.setColor(l.getLineColor());
            p.setStrokeWidth(Utils.convertDpToPixel(l.getLineWidth()));
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, p);
            if (l.getLabel() != null && !l.getLabel().isEmpty()) {
                p.setStyle(Paint.Style.FILL);
                p.setColor(l.getTextColor());
                p.setTextSize(Utils.convertDpToPixel(l.getTextSize()));
                p.setTextAlign(Paint.Align.RIGHT);
                c.drawText(l.getLabel(), mViewPortHandler.contentRight(), y - p.getStrokeWidth() - 4f, p);
            }
        }
    }

    /** The nearest entry by x to a tap in the content area. */
    @Override
    protected Highlight highlightAt(float x, float y) {
        if (!mViewPortHandler.getContentRect().contains(x, y)) return null;
        float value = mLeftAxisTransformer.getValueXForPixel(x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(e.getX() - value);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] markerPosition(Highlight h) {
        float[] pts = {h.getX(), h.getY() * mPhaseY};
        mLeftAxisTransformer.pointValuesToPixel(pts);
        return mViewPortHandler.getContentRect().contains(pts[0], pts[1]) ? pts : null;
    }

    /**
     * Only a horizontal drag is handled here, and only while the visible x range is narrower than
     * the data. MPAndroidChart's own touch listener also pinch-zooms, double-tap-zooms, drags
     * vertically and keeps scrolling after a fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean scrollable = mDragEnabled && visibleXRange() < mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        if (!mTouchEnabled || !scrollable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastTouchX = event.getX();
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastTouchX;
                mLastTouchX = event.getX();
                if (Math.abs(event.getX() - mDownX) > Utils.convertDpToPixel(8f)) mDragging = true;
                if (mDragging && mViewPortHandler.contentWidth() > 0) {
                    mViewXMin -= dx / mViewPortHandler.contentWidth() * visibleXRange();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (!mDragging) return super.onTouchEvent(event);
                return true;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
    }
}
