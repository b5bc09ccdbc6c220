/*
 * Keeps the labels and their day counts in two parallel lists, with selected as an index into the
 * labels. setData and setSelected move the index without telling the listener; only a tap, through
 * move, notifies it. onDraw places the previous, chosen and next label at one sixth, one half and
 * five sixths of the width. These match the thirds that onTouchEvent uses to pick a direction.
 */
package com.zenreren.wordtrian.ui.widget;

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
 * A picker for the daily word count: the chosen label in the middle with its neighbours beside it
 * (and the days it takes under each). A tap left of the middle picks the previous label, right of
 * it the next; with setIsLoop(true) the ends wrap round. Each change is reported as the label text.
 */
public class DailyWordNumChoiceView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> labels = new ArrayList<>();
    /**
     * Paired with labels by index. It may be shorter, and a label with no entry gets no day line.
     */
    private final List<Integer> days = new ArrayList<>();
    /**
     * Index into labels; it is 0 when there are no labels.
     */
    private int selected;
    private boolean isLoop;
    private OnSelectListener onSelectListener;

    public DailyWordNumChoiceView(Context context) {
        this(context, null);
    }

    public DailyWordNumChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /** Labels, the days each takes, and the value (a label's number) to show first. */
    public void setData(List<String> labels, List<Integer> days, int value) {
        this.labels.clear();
        this.days.clear();
        if (labels != null) this.labels.addAll(labels);
        if (days != null) this.days.addAll(days);
        // A value not among the labels falls back to the first label, so labels [10, 20, 30] with
        // value 25 select 10.
        selected = Math.max(0, this.labels.indexOf(String.valueOf(value)));
        invalidate();
    }

    public void setSelected(String label) {
        int index = labels.indexOf(label);
        if (index >= 0) {
            selected = index;
            invalidate();
        }
    }

    public String getSelectedText() {
        // Null when there is nothing to pick from.
        return labels.isEmpty() ? null : labels.get(selected);
    }

    private void move(int step) {
        int size = labels.size();
        if (size == 0) return;
        // With looping, stepping back from 0 in five labels gives (-1 + 5) % 5 = 4, the last
        // label. Without looping the step is dropped at either end and nothing is reported.
        int next = selected + step;
        if (isLoop) {
            next = (next + size) % size;
        } else if (next < 0 || next >= size) {
            return;
        }
        selected = next;
        invalidate();
        if (onSelectListener != null) onSelectListener.onSelect(labels.get(selected));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The width is split into thirds. A release in the left third goes back one, in the
            // right third forward one, and in the middle nothing moves.
            float third = getWidth() / 3f;
            if (event.getX() < third) {
                move(-1);
            } else if (event.getX() > third * 2) {
                move(1);
            }
            // Runs on every release, whatever third it lands in, so a click listener set on the
            // view fires on each tap.
            performClick();
        }
        // Returning true for the down event makes the view receive the later up event.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = labels.size();
        if (size == 0) return;
        float density = getResources().getDisplayMetrics().density;
        for (int offset = -1; offset <= 1; offset++) {
            int index = selected + offset;
            // With looping the neighbours wrap, so the first label shows the last one on its left.
            // Without looping a missing neighbour is skipped.
            if (isLoop) index = (index + size) % size;
            if (index < 0 || index >= size) continue;
            float x = getWidth() / 2f + offset * getWidth() / 3f;
            paint.setColor(offset == 0 ? Color.parseColor("#0099FF") : Color.parseColor("#999999"));
            // Text sizes are dp scaled by density: 22 for the chosen label and 16 for its
            // neighbours. The day line below uses 12, drawn 18 dp under the label.
            paint.setTextSize((offset == 0 ? 22 : 16) * density);
            canvas.drawText(labels.get(index), x, getHeight() / 2f, paint);
            if (index < days.size()) {
                paint.setTextSize(12 * density);
                canvas.drawText(days.get(index) + "天", x, getHeight() / 2f + 18 * density, paint);
            }
        }
    }
}
