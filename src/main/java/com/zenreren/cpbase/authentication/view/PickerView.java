/*
 * Draws up to five rows of a string list centred on the selected index: the middle row in black,
 * its neighbours in grey. A press records its y position. On release, a move up steps the
 * selection forward by one and a move down steps it back, clamped to the list bounds. The view
 * then redraws and reports the new item to the listener. setData replaces the list and moves the
 * selection to its middle.
 */
package com.zenreren.cpbase.authentication.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-column picker: the middle item is selected; a drag up or down moves the selection.
 */
public class PickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<>();
    private int selected;
    private float downY;
    private OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onItemSelect(String text);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        this.data = data;
        // For 5 items the selection becomes 2. For an empty list it becomes 0, and onDraw then
        // skips every row because no index is in range.
        selected = data.size() / 2;
        invalidate();
    }

    public void setSelectedListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && !data.isEmpty() && event.getY() != downY) {
            // Each gesture moves by exactly one step, however far the drag goes. For example, with
            // 5 items selection 3 becomes 4 when released above the press point, and 4 stays 4
            // because of the clamp.
            int step = event.getY() < downY ? 1 : -1;
            selected = Math.max(0, Math.min(data.size() - 1, selected + step));
            invalidate();
            if (listener != null) {
                listener.onItemSelect(data.get(selected));
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The height is split into five rows. Row i, from -2 to 2, has its baseline at
        // row*(i+2.65), so the selected text sits at 2.65/5 of the height.
        float row = getHeight() / 5f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(row * 0.45f);
        for (int i = -2; i <= 2; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(data.get(index), getWidth() / 2f, row * (i + 2.65f), paint);
        }
    }
}
