/*
 * Each frame draws a full track circle in the first spilt colour. It then draws an arc clockwise
 * from the top, sweeping 3.6 degrees per percent. setValue clamps the value, and every setter
 * invalidates, so the ring redraws after any change.
 */
package com.zenreren.wordtrian.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing a percentage (0..100): the done part in a gradient, the rest in the track
 * colours set by setSpiltColors (first colour used).
 */
public class WTCircleProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] gradientColors = {Color.parseColor("#0099FF"), Color.parseColor("#00CCFF")};
    private int[] spiltColors = {Color.parseColor("#E5E5E5")};
    private float value;

    public WTCircleProgress(Context context) {
        this(context, null);
    }

    public WTCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setGradientColors(int[] colors) {
        gradientColors = colors;
        invalidate();
    }

    public void setSpiltColors(int[] colors) {
        spiltColors = colors;
        invalidate();
    }

    public void setValue(float value) {
        // NaN becomes 0 and out-of-range values are clamped, so 130 shows a full ring and -5 shows
        // none.
        this.value = Float.isNaN(value) ? 0 : Math.max(0, Math.min(100, value));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side, and the oval is inset by a full stroke, so
        // the ring stays inside the view. For example, a 200 px square gets a 20 px stroke on the
        // rectangle 20..180.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // The shader must be cleared here, or the gradient set on the previous frame would paint
        // the track as well.
        paint.setShader(null);
        // An empty colour array falls back to light grey.
        paint.setColor(spiltColors.length > 0 ? spiltColors[0] : Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        // Two or more colours draw a sweep gradient round the centre, and one colour draws a solid
        // arc. With an empty array the arc keeps the track colour.
        if (gradientColors.length > 1) {
            paint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, gradientColors, null));
        } else if (gradientColors.length == 1) {
            paint.setColor(gradientColors[0]);
        }
        // Starting at -90 puts zero at twelve o'clock, so 25 percent sweeps 90 degrees, to three
        // o'clock.
        canvas.drawArc(oval, -90, 360 * value / 100f, false, paint);
    }
}
