/*
 * Draws only a progress line: a straight path near the bottom edge whose leading part, up to the
 * current fraction of its length, is stroked in blue. onSizeChanged rebuilds the path and the
 * PathMeasure, and onDraw cuts a segment out of the measure. setProgress, or the animator that
 * runs from 0, moves the fraction and triggers a redraw. Because the background colour is
 * transparent, the unfilled part of the track is invisible.
 */
package com.zenreren.znbkxx.stuanalysis.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.zenreren.znbkk.base.utils.DensityUtils;
import com.zenreren.znbkxx.stuanalysis.R;

public class XxBubbleProgressView extends View {

    private Path mPathSrc;
    private Path mPathDst;
    private PathMeasure mPathMeasure;

    private Paint mPaintProgress; //绘制进度条的画笔

    private float mProgressHeight = DensityUtils.dp2px(5); //进度条高度
    /**
     * Fraction of the path length to fill; for example, 0.25 strokes the first quarter of the
     * line.
     */
    private float mProgress = 0; //进度值

    private int mColorProgressBg; //进度背景颜色
    private int mColorProgress; //进度前景颜色

    public XxBubbleProgressView(Context context) {
        this(context, null);
    }

    public XxBubbleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs once on every creation path.
     */
    public XxBubbleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaintProgress = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintProgress.setStrokeCap(Paint.Cap.ROUND);
        mPaintProgress.setStyle(Paint.Style.STROKE);
        mPaintProgress.setStrokeWidth(mProgressHeight);

        mPathSrc = new Path();
        mPathDst = new Path();

        mPathMeasure = new PathMeasure();

        // Transparent, so the full track drawn before the filled part leaves no visible mark.
        mColorProgressBg = Color.TRANSPARENT;
        mColorProgress = getResources().getColor(R.color.google_blue);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //进度条距离左右两边
        mPathSrc.reset();
        mPathSrc.moveTo(DensityUtils.dp2px(2), h - mProgressHeight);
        mPathSrc.lineTo(w - DensityUtils.dp2px(45), h - mProgressHeight);
        // Pointing the measure at the rebuilt path makes getLength match the new width; the line
        // ends dp2px(45) short of the right edge.
        mPathMeasure.setPath(mPathSrc, false);

        //更改View大小之后再次重新绘制
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        // Cleared first because getSegment appends to the destination path.
        mPathDst.reset();
        mPaintProgress.setColor(mColorProgressBg);
        canvas.drawPath(mPathSrc, mPaintProgress);
        mPathMeasure.getSegment(0, mPathMeasure.getLength() * mProgress, mPathDst, true);
        mPaintProgress.setColor(mColorProgress);
        canvas.drawPath(mPathDst, mPaintProgress);
    }

    /**
     * ObjectAnimator reaches this setter through the "progress" property name; invalidate redraws
     * with the new fraction.
     */
    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void setProgressWithAnim(float progress) {
        //利用属性动画执行    属性动画会调用这个类的setProgress方法修改进度值
        ObjectAnimator progressAnim = ObjectAnimator.ofFloat(XxBubbleProgressView.this, "progress", 0, progress);
        progressAnim.setDuration(2000);
        progressAnim.start();
    }

}
