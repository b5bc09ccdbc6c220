/*
 * Paints a white bubble behind its children: the constructor sizes arrow and radius at 8 dp,
 * enables drawing and reserves the arrow's height as top padding; each onDraw rebuilds one path
 * from the rounded body plus a triangle near the right edge.
 */
package com.zenreren.bubledialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container drawn as a speech bubble: a rounded rectangle with a small arrow on its top edge,
 * pointing at the view it explains.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrow;
    private final float radius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arrow = 8 * density;
        radius = 8 * density;
        paint.setColor(Color.WHITE);
        // FrameLayout skips onDraw by default; without this the bubble is never painted.
        setWillNotDraw(false);
        // Children start below the arrow strip, inside the rounded body.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrow, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, arrow, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The tip sits four arrow heights left of the right edge; at density 2 (arrow 16 px) on a
        // 300 px wide view it is at x 236, with its base from 220 to 252.
        float x = getWidth() - 4 * arrow;
        path.moveTo(x - arrow, arrow);
        path.lineTo(x, 0);
        path.lineTo(x + arrow, arrow);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
