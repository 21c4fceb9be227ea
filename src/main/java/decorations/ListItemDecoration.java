/*
 * Gives every list row the same spacing on all four sides, read from a dimension resource.
 */
package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.R;

/**
 * Even spacing around the rows of the lists of the later main screen.
 */
public final class ListItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = view.getResources().getDimensionPixelSize(R.dimen.listItem_spacing);
        // Two adjacent rows each add the space, so their gap is twice it: 8px becomes 16px.
        outRect.set(space, space, space, space);
    }
}
