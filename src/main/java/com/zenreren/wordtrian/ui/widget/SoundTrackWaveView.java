/*
 * Keeps the volumes in a LinkedList used as a queue, capped at the number of bar-plus-gap slots
 * that fit the current width. onDraw right-aligns the bars, so the newest one sits at the right
 * edge.
 */
package com.zenreren.wordtrian.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * A recording's volume as a row of bars: each addData adds one bar on the right (0..100), the
 * oldest falls off the left once the row is full.
 */
public class SoundTrackWaveView extends View {

    private static final int BAR_WIDTH_DP = 3;
    private final LinkedList<Short> data = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SoundTrackWaveView(Context context) {
        this(context, null);
    }

    public SoundTrackWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#0099FF"));
    }

    private int maxBars() {
        // Each slot is a 3 dp bar plus an equal gap. At density 2 that is 12 px, so a 300 px wide
        // view holds 25 bars. Before layout the width is 0, and the floor of 1 keeps one sample.
        float step = BAR_WIDTH_DP * 2 * getResources().getDisplayMetrics().density;
        return Math.max(1, (int) (getWidth() / step));
    }

    public void addData(short volume) {
        // Volumes are clamped to 0..100 first, so a reading of 150 draws at full height.
        data.add((short) Math.max(0, Math.min(100, volume)));
        while (data.size() > maxBars()) {
            data.removeFirst();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bar = BAR_WIDTH_DP * getResources().getDisplayMetrics().density;
        float mid = getHeight() / 2f;
        float x = getWidth() - data.size() * bar * 2;
        for (short v : data) {
            // The height is the view height scaled by volume, but at least one bar width, so
            // silence still shows as a small square. It is split evenly above and below the
            // middle.
            float h = Math.max(bar, getHeight() * v / 100f) / 2f;
            canvas.drawRect(x, mid - h, x + bar, mid + h, paint);
            x += bar * 2;
        }
    }
}
