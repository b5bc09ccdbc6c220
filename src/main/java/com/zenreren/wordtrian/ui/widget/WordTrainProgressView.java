/*
 * Keeps one clamped percentage per level in progress, plus a level mask. Every public setter goes
 * through set, which either stores the value at once or animates towards it. onDraw splits the
 * width among the levels whose mask bit is set. For each, in level order, it draws a grey track
 * and a blue fill.
 */
package com.zenreren.wordtrian.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A session's progress through the three levels (know, understand, application) as bar segments.
 * contralModel takes a mask of the levels that have words (1 know, 2 understand, 4 application);
 * only those get a segment. Progress values are percentages.
 */
public class WordTrainProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexed 0 for know, 1 for understand and 2 for application.
     */
    private final int[] progress = new int[3];
    /**
     * All three levels are shown until contralModel is called.
     */
    private int mask = 7;

    public WordTrainProgressView(Context context) {
        this(context, null);
    }

    public WordTrainProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void contralModel(int mask) {
        this.mask = mask;
        invalidate();
    }

    public void setKnowProgress(int value) {
        set(0, value, 0);
    }

    public void setKnowProgressWithAnimation(int value, int duration) {
        set(0, value, duration);
    }

    public void setUnderStandProgress(int value) {
        set(1, value, 0);
    }

    public void setUnderStandProgress(int value, int duration) {
        set(1, value, duration);
    }

    public void setApplicationProgress(int value) {
        set(2, value, 0);
    }

    public void setApplicationProgress(int value, int duration) {
        set(2, value, duration);
    }

    public int getProgress(int level) {
        // level must be 0, 1 or 2; any other index throws ArrayIndexOutOfBoundsException.
        return progress[level];
    }

    private void set(int level, int value, int duration) {
        // Values are clamped to 0..100 before storing or animating.
        int target = Math.max(0, Math.min(100, value));
        if (duration <= 0) {
            progress[level] = target;
            invalidate();
            return;
        }
        // The animation starts from the value stored before this call. Each frame writes its value
        // back into progress and redraws.
        ValueAnimator animator = ValueAnimator.ofInt(progress[level], target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            progress[level] = (int) a.getAnimatedValue();
            invalidate();
        });
        progress[level] = target;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the low three bits count, so a mask of 5 draws know and application.
        int count = Integer.bitCount(mask & 7);
        if (count == 0) {
            return;
        }
        // The gap between segments equals the view height. A 300 px wide, 10 px high view with two
        // levels gets segments of (300 - 10) / 2 = 145 px.
        float gap = getHeight();
        float width = (getWidth() - gap * (count - 1)) / count;
        float x = 0;
        for (int level = 0; level < 3; level++) {
            if ((mask & (1 << level)) == 0) {
                continue;
            }
            paint.setColor(Color.parseColor("#E5E5E5"));
            canvas.drawRect(x, 0, x + width, getHeight(), paint);
            paint.setColor(Color.parseColor("#0099FF"));
            // The fill covers the level's share of its segment, so 40 percent of 145 px is 58 px.
            canvas.drawRect(x, 0, x + width * progress[level] / 100f, getHeight(), paint);
            x += width + gap;
        }
    }
}
