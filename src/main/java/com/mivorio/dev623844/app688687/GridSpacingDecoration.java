/*
 * Gives every grid cell the same inset on all four sides, so neighbouring cells end up a whole
 * spacing apart and the grid's outer edge gets half of it.
 */
package com.mivorio.dev623844.app688687;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spacing between grid cells: half of it on every side of each cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        // Converted to pixels at the display density, then halved and rounded: 4dp at density 1 is
        // 4px, so 2px per side; an odd 5px gives Math.round(2.5) = 3, so 6px between cells.
        halfSpacing = Math.round(spacing / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
