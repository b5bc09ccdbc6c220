/*
 * A horizontal LinearLayout of equal-width TextView tabs that addItems builds from
 * SegmentedControlItem names. The `selected` index is shared by addItems, the tab click handlers
 * and getSelectedPosition. A tap first restyles the row through select and then reports the item
 * and position to the listener. The click lambdas read the listener field when the tap happens, so
 * the listener may be set before or after addItems.
 */
package com.zenreren.englishtrain.view.widget.segment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tabs of which one is selected (the first, at the start); tapping another selects it and
 * reports it with its position.
 */
public class SegmentedControlView extends LinearLayout {

    public interface OnSegItemClickListener {
        void onItemClick(SegmentedControlItem item, int position);
    }

    /**
     * May stay null; taps still change the selection.
     */
    private OnSegItemClickListener onSegItemClickListener;
    /**
     * Starts at 0, so the first tab is selected after the first addItems.
     */
    private int selected;

    public SegmentedControlView(Context context) {
        this(context, null);
    }

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnSegItemClickListener(OnSegItemClickListener onSegItemClickListener) {
        this.onSegItemClickListener = onSegItemClickListener;
    }

    public void addItems(List<SegmentedControlItem> items) {
        removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            SegmentedControlItem item = items.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(item.getName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            int position = i;
            tab.setOnClickListener(v -> {
                select(position);
                if (onSegItemClickListener != null) {
                    onSegItemClickListener.onItemClick(item, position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Keeps the earlier selection across a refill, clamped to the new size. With selected 3
        // and two new items, min(3, 1) gives 1. With an empty list, min(selected, 0) gives 0 and
        // nothing is painted.
        select(Math.min(selected, Math.max(0, items.size() - 1)));
    }

    public int getSelectedPosition() {
        return selected;
    }

    /**
     * Does not call the listener, so the selection made by addItems is never reported. It casts
     * every child to TextView, which holds as long as addItems is the only thing that adds
     * children.
     */
    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.WHITE : Color.parseColor("#FF0099FF"));
            tab.setBackgroundColor(i == position ? Color.parseColor("#FF0099FF") : Color.TRANSPARENT);
        }
    }
}
