/*
 * Stand-in for ShapeBlurView (centerzx, net.center.blurview), which no registry here serves
 * (JitPack only). It covers what lies under it with a frosted, translucent white layer instead of
 * a real blur.
 */
package net.center.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class ShapeBlurView extends View {
    private static final int FROST = 0xCCF2F2F2;

    public ShapeBlurView(Context context) {
        this(context, null);
    }

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(FROST);
    }
}
