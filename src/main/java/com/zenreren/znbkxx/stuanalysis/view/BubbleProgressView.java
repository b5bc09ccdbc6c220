/*
 * Draws a horizontal progress line near the bottom of the view, with a filled, rounded bubble
 * above its current end that shows a text label. onSizeChanged builds the straight source path and
 * points the PathMeasure at it. onDraw then paints the line and the bubble, and places both by
 * looking up the current progress fraction on that measure. setProgress stores the fraction and
 * redraws, while the two animated setters change the label and colours and then let an
 * ObjectAnimator drive setProgress up from 0. Paints, paths and font metrics are created once in
 * init and reused on every draw.
 */
package com.zenreren.znbkxx.stuanalysis.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenreren.znbkk.base.utils.DensityUtils;
import com.zenreren.znbkxx.stuanalysis.R;

public class BubbleProgressView extends View {
    private Paint mPaintProgress; //绘制进度条的画笔
    private Paint mPaintBubble; //绘制气泡背景的画笔
    private Paint mPaintProgressStr; //绘制进度数字的画笔
    private Path mPathSrc;
    private Path mPathDst;
    private Path mPathBubble;
    private PathMeasure mPathMeasure;
    private int mColorProgressStr = Color.WHITE;
    private float mProgressHeight = DensityUtils.dp2px(5);
    /**
     * Fraction of the measured path length: 0.5 puts the filled end and the bubble tip at the
     * midpoint of the line.
     */
    private float mProgress = 0; //进度值
    private float mBubbleTriangleHeight = DensityUtils.dp2px(3); //气泡下三角形的高度
    private float mBubbleRectRound = DensityUtils.dp2px(2); //气泡矩形背景的圆角
    private String mProgressStr = "0%"; //气泡中显示的进度文字
    private float mTextSize = DensityUtils.dp2px(12);
    private float mProgressStrMargin = DensityUtils.dp2px(7); //气泡和进度数字之间的间距

    /**
     * Captured once in init, after the text size is set, and used to turn the bubble's vertical
     * centre into a text baseline.
     */
    private Paint.FontMetricsInt mFontMetricsInt;

    private int mColorProgressBg; //进度背景颜色
    private int mColorProgress; //进度前景颜色

    public BubbleProgressView(Context context) {
        this(context, null);
    }

    public BubbleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once whichever constructor
     * creates the view.
     */
    public BubbleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaintProgress = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintProgress.setStrokeCap(Paint.Cap.ROUND);
        mPaintProgress.setStyle(Paint.Style.STROKE);
        mPaintProgress.setStrokeWidth(mProgressHeight);

        mPaintBubble = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBubble.setStrokeCap(Paint.Cap.ROUND);
        mPaintBubble.setStyle(Paint.Style.FILL);
        mPaintBubble.setStrokeJoin(Paint.Join.ROUND);

        mPaintProgressStr = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintProgressStr.setStrokeWidth(1);
        mPaintProgressStr.setColor(mColorProgressStr);
        mPaintProgressStr.setTextSize(mTextSize);
        //文字对齐方式，文字将在执行绘制时以 这个X坐标为中心绘制出来
        mPaintProgressStr.setTextAlign(Paint.Align.CENTER);

        mPathSrc = new Path();
        mPathDst = new Path();
        mPathBubble = new Path();

        mPathMeasure = new PathMeasure();

        mColorProgressBg = getResources().getColor(R.color.google_gray);
        mColorProgress = getResources().getColor(R.color.google_blue);
        mPaintBubble.setColor(getResources().getColor(R.color.google_blue));

        // Read after setTextSize so the metrics match the 12dp text; read earlier, they would
        // describe the default size and place the label too high or too low.
        mFontMetricsInt = mPaintProgressStr.getFontMetricsInt();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //进度条距离左右两边
        mPathSrc.reset();
        // The line sits one progress height above the bottom edge. With a stroke as wide as that
        // height, it spans from h - 1.5 heights to h - 0.5 heights, so the round caps stay inside
        // the view.
        mPathSrc.moveTo(DensityUtils.dp2px(2), h - mProgressHeight);
        mPathSrc.lineTo(w - DensityUtils.dp2px(45), h - mProgressHeight);
        // The measure is pointed at the rebuilt path so that getLength, getPosTan and getSegment
        // in the draw methods all use the new width.
        mPathMeasure.setPath(mPathSrc, false);

        //更改View大小之后再次重新绘制
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line is drawn first so that the bubble, drawn second, covers it where they overlap.
        drawProgress(canvas);
        drawBubble(canvas);
    }

    private void drawBubble(Canvas canvas) {
        Rect rect = new Rect();
        mPaintProgressStr.getTextBounds(mProgressStr, 0, mProgressStr.length(), rect);
        // The margin is added to the measured text bounds, which gives padding inside the bubble
        // on both axes.
        int textWidth = (int) (rect.width() + mProgressStrMargin);
        int textHeight = (int) (rect.height() + mProgressStrMargin);

        mPathBubble.reset();
        float[] pos = new float[2];
        float[] tan = new float[2];
        //获取当前进度在路径上对应的坐标
        mPathMeasure.getPosTan(mProgress * mPathMeasure.getLength(), pos, tan);
        // The triangle tip sits one progress height above the line's centre, half a stroke clear
        // of its top edge. The two base corners are mBubbleTriangleHeight higher and the same
        // distance to each side.
        mPathBubble.moveTo(pos[0], pos[1] - mProgressHeight);

        mPathBubble.lineTo(pos[0] + mBubbleTriangleHeight, pos[1] - mBubbleTriangleHeight - mProgressHeight);
        mPathBubble.lineTo(pos[0] - mBubbleTriangleHeight, pos[1] - mBubbleTriangleHeight - mProgressHeight);
        mPathBubble.close();

        // The rectangle's extra width is split by progress: at 0 all of textWidth lies right of
        // the tip, at 1 all of it lies left, and at 0.5 half goes each side. The bubble therefore
        // leans toward the middle of the view as the tip nears either end.
        RectF rectF = new RectF(
                pos[0] - mBubbleTriangleHeight - mBubbleRectRound / 2 - mProgress * textWidth,
                pos[1] - mBubbleTriangleHeight - mProgressHeight - textHeight,
                pos[0] + mBubbleTriangleHeight + mBubbleRectRound / 2 + (1 - mProgress) * textWidth,
                pos[1] - mBubbleTriangleHeight - mProgressHeight
        );
        mPathBubble.addRoundRect(rectF, mBubbleRectRound, mBubbleRectRound, Path.Direction.CW);
        canvas.drawPath(mPathBubble, mPaintBubble);

        // Offset from a vertical centre to the baseline. With ascent -11 and bottom 3 it is (3 +
        // 11) / 2 - 3 = 4, so drawing at centerY + 4 makes the text span centerY - 7 to centerY +
        // 7.
        int baseline = (mFontMetricsInt.bottom - mFontMetricsInt.ascent) / 2 - mFontMetricsInt.bottom;
        // With CENTER alignment the x coordinate marks the middle of the text, so centerX centres
        // the label horizontally in the bubble.
        canvas.drawText(mProgressStr, rectF.centerX(), rectF.centerY() + baseline, mPaintProgressStr);
    }

    private void drawProgress(Canvas canvas) {
        // getSegment appends to its destination path, so the path is cleared first; otherwise
        // earlier segments would pile up.
        mPathDst.reset();
        // One paint serves both layers: the full track in the background colour, then the segment
        // from 0 to length × progress in the foreground colour on top of it.
        mPaintProgress.setColor(mColorProgressBg);
        canvas.drawPath(mPathSrc, mPaintProgress);
        mPathMeasure.getSegment(0, mPathMeasure.getLength() * mProgress, mPathDst, true);
        mPaintProgress.setColor(mColorProgress);
        canvas.drawPath(mPathDst, mPaintProgress);
    }

    /**
     * Called directly or by ObjectAnimator through the "progress" property name; invalidate
     * schedules onDraw with the new value.
     */
    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    /**
     * Sets the label from num and switches the line and bubble to red before animating, so the
     * first animated frame already uses the new text and colour.
     */
    public void setRedProgressWithAnim(float progress, int num) {
        mProgressStr = "较上周减少" + num + "个";
        mColorProgress = getResources().getColor(R.color.google_red);
        mPaintBubble.setColor(getResources().getColor(R.color.google_red));
        //利用属性动画执行    属性动画会调用这个类的setProgress方法修改进度值
        ObjectAnimator progressAnim = ObjectAnimator.ofFloat(BubbleProgressView.this, "progress", 0, progress);
        progressAnim.setDuration(2000);
        progressAnim.start();
    }

    /**
     * Same as the red variant but with the increase label and the green colour; the background
     * track colour is left unchanged.
     */
    public void setGreenProgressWithAnim(float progress, int num) {
        mProgressStr = "较上周新增" + num + "个";
        mColorProgress = getResources().getColor(R.color.google_green);
        mPaintBubble.setColor(getResources().getColor(R.color.google_green));
        //利用属性动画执行    属性动画会调用这个类的setProgress方法修改进度值
        ObjectAnimator progressAnim = ObjectAnimator.ofFloat(BubbleProgressView.this, "progress", 0, progress);
        progressAnim.setDuration(2000);
        progressAnim.start();
    }
}
