/*
 * Adds a left gap by multiplying the dp value by display density and truncating, so 8 dp at
 * density 2.75 gives 22 px. Position 0 gets no offset, and so does a view with NO_POSITION (-1).
 */
package com.example.memberVip.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表项之间的间距（dp），首项前不留间距
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacingDp;

    public SpacingItemDecoration(int spacingDp) {
        this.spacingDp = spacingDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = (int) (spacingDp * view.getResources().getDisplayMetrics().density);
        }
    }
}
