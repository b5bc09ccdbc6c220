/*
 * RecyclerView asks for each child's offsets. The child's column comes from its adapter position
 * and the grid's span count; any other layout manager counts as one column.
 */
package com.zenreren.wordtrian.wordBackRead.output;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps (in px) between the cells of a grid: spacing between columns and between rows, none at
 * the outer edges.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position, such as one being removed, gets no offsets set here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // The left and right shares add up to spacing between neighbours. With 3 columns and 30
        // px, the columns get left 0, 10, 20 and right 20, 10, 0, so each inner gap is 30 px.
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // The first spanCount positions are taken as the first row; each row after it gets spacing
        // on top.
        outRect.top = position >= spanCount ? spacing : 0;
    }
}
