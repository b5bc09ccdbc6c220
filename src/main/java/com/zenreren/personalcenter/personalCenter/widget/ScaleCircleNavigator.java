/*
 * Draws a centred row of circles whose size and colour blend between two pages as the pager
 * scrolls. The pager callbacks store the page in current and the scroll fraction in offset, then
 * request a redraw. onDraw turns those two fields into a weight for each circle. setCircleCount
 * does not redraw by itself, so a new count appears on the next redraw.
 */
package com.zenreren.personalcenter.personalCenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of circles for a pager: the selected one is larger and drawn in the selected colour, and
 * the size follows the scrolling between two pages.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes in pixels, from 3, 5 and 8 dp: at density 2 they are 6, 10 and 16.
     */
    private final float minRadius, maxRadius, spacing;
    private int circleCount, normalCircleColor = 0xff999999, selectedCircleColor = 0xffffffff;
    private int current;
    private float offset;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = 3 * density;
        maxRadius = 5 * density;
        spacing = 8 * density;
    }

    public void setCircleCount(int count) {
        circleCount = count;
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every slot is as wide as the largest circle: three circles at density 2 take 3 × 20 + 2
        // × 16 = 92 px.
        float width = circleCount * maxRadius * 2 + (circleCount - 1) * spacing;
        // Starts at the first circle's centre so the row is centred: a view 200 px wide with that
        // 92 px row gives (200 - 92) / 2 + 10 = 64.
        float x = (getWidth() - width) / 2 + maxRadius;
        for (int i = 0; i < circleCount; i++) {
            // The current page's circle loses weight as offset grows while the next one gains it:
            // current 1 and offset 0.3 give circle 1 weight 0.7, circle 2 weight 0.3, and every
            // other circle weight 0, its smallest size.
            float weight = i == current ? 1 - offset : i == current + 1 ? offset : 0;
            // At offset exactly 0.5 neither circle has a weight above 0.5, so both are drawn in
            // the normal colour.
            paint.setColor(weight > 0.5f ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(x, getHeight() / 2f, minRadius + (maxRadius - minRadius) * weight, paint);
            x += maxRadius * 2 + spacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        current = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        // Clearing offset draws the selected circle at full size without waiting for another
        // scroll event.
        offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }
}
