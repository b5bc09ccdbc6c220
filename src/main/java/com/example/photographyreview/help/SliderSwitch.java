/*
 * Draws a two-option switch: a rounded background, a rounded slider covering half the width, and a
 * label centered in each half. switchPosition, from 0 (left) to 1 (right), places the slider.
 * Dragging moves it with the finger; on release it animates to the nearer end and reports the side
 * to the listener. Colors, texts, text size and corner radius come from the SliderSwitch styleable
 * attributes, and each setter changes one of them and redraws. setCouldSlideSwitch(false) blocks
 * dragging and snapping, but a touch-down still reaches the listener.
 */
package com.example.photographyreview.help;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.example.photographyreview.R;

public class SliderSwitch extends View {
    private Paint paint;
    private String leftText, rightText;
    private int backgroundColor, switchColor, textColor;
    private float switchPosition, textSize;
    private int width, height;
    private float cornerRadius; // 圆角半径
    /**
     * When false, move and up events are consumed without changing switchPosition.
     */
    private boolean isCouldSlideSwitch=true;
    public void setCouldSlideSwitch(boolean couldSlideSwitch) {
        isCouldSlideSwitch = couldSlideSwitch;
    }


    /**
     * onSwitchChangedPermission fires on every touch-down, whether or not sliding is allowed.
     * onSwitchChanged fires after a snap animation, with true for the left side.
     */
    public interface OnSwitchChangeListener {
        void onSwitchChanged(boolean isLeft);
        void onSwitchChangedPermission();
    }

    private OnSwitchChangeListener listener;

    public SliderSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        paint = new Paint();
        switchPosition = 0; // 默认位置在左边

        // The styled attributes are read once here and the TypedArray is recycled. Defaults apply
        // where the layout sets nothing.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SliderSwitch);
        leftText = typedArray.getString(R.styleable.SliderSwitch_leftText);
        rightText = typedArray.getString(R.styleable.SliderSwitch_rightText);
        backgroundColor = typedArray.getColor(R.styleable.SliderSwitch_backgroundColor, Color.LTGRAY);
        switchColor = typedArray.getColor(R.styleable.SliderSwitch_switchColor, 0xFF007ACC);
        textColor = typedArray.getColor(R.styleable.SliderSwitch_textColor, Color.BLACK);
        textSize = typedArray.getDimension(R.styleable.SliderSwitch_textSize, 14f);
        cornerRadius = typedArray.getDimension(R.styleable.SliderSwitch_cornerRadius, 30f); // 默认圆角半径
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used whatever the measure mode, so the view takes the full size
        // offered to it.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景
        paint.setColor(backgroundColor);
        RectF backgroundRect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint); // 使用圆角

        // 绘制滑块
        paint.setColor(switchColor);
        // width / 2 is integer division: with width 401 the slider is 200 px wide, and at
        // switchPosition 0.5 it starts at x 100.
        float switchX = switchPosition * (width / 2);
        RectF switchRect = new RectF(switchX, 0, switchX + width / 2, height);
        canvas.drawRoundRect(switchRect, cornerRadius, cornerRadius, paint); // 使用圆角

        // 绘制文本
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        canvas.drawText(leftText, width / 4, height / 2 + 12, paint);
        canvas.drawText(rightText, width * 3 / 4, height / 2 + 12, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!isCouldSlideSwitch) return true;
                // The touch x becomes a fraction of the width, clamped to 0..1: on a 400 px view,
                // x 300 gives 0.75 and x -20 gives 0.
                switchPosition = Math.max(0f, Math.min(1f, event.getX() / width));
                invalidate();
                return true;
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onSwitchChangedPermission();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!isCouldSlideSwitch) return true;
                // 实现动画效果
                float finalPosition = Math.round(switchPosition);
                // A slider already at an end is not animated, so onSwitchChanged is not called for
                // that release.
                if (finalPosition != switchPosition) {
                    ValueAnimator animator = ValueAnimator.ofFloat(switchPosition, finalPosition);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.addUpdateListener(animation -> {
                        switchPosition = (float) animation.getAnimatedValue();
                        invalidate();
                    });
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (listener != null) {
                                // After the animation, switchPosition equals the end value, so 0
                                // reports isLeft true and 1 reports false.
                                listener.onSwitchChanged((int) switchPosition == 0);
                            }
                        }
                    });
                    animator.setDuration(300);
                    animator.start();
                }
                return true;
        }
        // Other actions, such as cancel, fall through to the default View handling.
        return super.onTouchEvent(event);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        invalidate();
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        invalidate();
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    public void setSwitchColor(int color) {
        this.switchColor = color;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }
}
