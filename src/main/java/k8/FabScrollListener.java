/*
 * Shows or hides the floating add button on each scroll step of the list.
 */
package k8;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Hides the add button while the list scrolls down and shows it again when it scrolls up, unless
 * a search is open.
 */
public final class FabScrollListener extends RecyclerView.OnScrollListener {
    private final FloatingActionButton fab;
    private final SearchView searchView;

    public FabScrollListener(FloatingActionButton fab, SearchView searchView) {
        this.fab = fab;
        this.searchView = searchView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy > 0 means scrolling down. While the search view is expanded the button stays hidden
        // even on upward scrolls, and a dy of 0, as in layout passes, shows it.
        if (dy > 0 || !searchView.isIconified()) fab.hide();
        else fab.show();
    }
}
