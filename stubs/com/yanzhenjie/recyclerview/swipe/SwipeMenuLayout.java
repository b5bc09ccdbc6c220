/*
 * Stand-in for SwipeMenuLayout (yanzhenjie SwipeRecyclerView 1.x,
 * com.yanzhenjie.recyclerview.swipe). Maven Central serves it (com.yanzhenjie:recyclerview-swipe
 * 1.1.4), but built on the pre-AndroidX support library (android.support.v4 ViewCompat,
 * recyclerview-v7), which this AndroidX app doesn't load. Its first child is the
 * content; the other children form a menu at the right that a swipe to the left reveals and a
 * swipe to the right (or smoothCloseMenu) hides again.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeMenuLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private boolean open;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 0) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        int shift = open ? menuWidth() : 0;
        View content = getChildAt(0);
        content.layout(-shift, 0, width - shift, height);
        int x = width - shift;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(x, 0, x + menu.getMeasuredWidth(), height);
            x += menu.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return Math.abs(ev.getX() - downX) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (dx < -touchSlop) {
                smoothOpenMenu();
            } else if (dx > touchSlop) {
                smoothCloseMenu();
            }
        }
        return true;
    }

    public boolean isMenuOpen() {
        return open;
    }

    public void smoothOpenMenu() {
        open = true;
        requestLayout();
    }

    public void smoothCloseMenu() {
        open = false;
        requestLayout();
    }
}
