/*
 * Hides the soft keyboard and clears focus from the search input when the list scrolls down with
 * little sideways movement.
 */
package app.search;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final SearchActivity activity;

    public SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy above 0 is content moving up under a downward scroll; |dx| under 5 ignores mostly
        // horizontal gestures.
        if (dy > 0 && Math.abs(dx) < 5) {
            SearchActivity search = this.activity;
            SearchActivity.hideSoftInput(search);
            search.searchInput.clearFocus();
        }
    }
}
