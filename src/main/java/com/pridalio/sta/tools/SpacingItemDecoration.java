/*
 * Gives every item in the palette grid the same inset on all four sides.
 */
package com.pridalio.sta.tools;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap around each swatch of the color palette grid.
 */
class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    final DialogHelper dialogHelper;

    SpacingItemDecoration(DialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The value is in raw pixels, not dp, so the gap looks smaller on denser screens. Two
        // neighbouring items are 16 pixels apart, since each adds its own 8.
        int space = 8;
        outRect.set(space, space, space, space);
    }
}
