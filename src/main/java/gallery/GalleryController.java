package gallery;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import loading.ResultItem;

/**
 * A gallery of pages, each a list (adapter) that loads more items when scrolled to its end; while
 * more are loading, its last row is a "loading" footer (loadingFooterShown).
 */
public final class GalleryController {
    public final ArrayList<Page> pages = new ArrayList<>();
    public int current;

    /** One list of the gallery and the items it shows. */
    public static final class Page {
        public final RecyclerView.Adapter adapter;
        public final ArrayList<Object> items;
        public boolean loadingFooterShown;

        public Page(RecyclerView.Adapter adapter, ArrayList<Object> items) {
            this.adapter = adapter;
            this.items = items;
        }
    }

    public Page currentPage() {
        return current >= 0 && current < pages.size() ? pages.get(current) : null;
    }

    /** Adds a loaded item to the current page, shown at once when notify. */
    public void deliver(ResultItem item, boolean notify) {
        Page page = currentPage();
        if (page == null) {
            return;
        }
        int position = page.loadingFooterShown ? page.items.size() - 1 : page.items.size();
        page.items.add(Math.max(position, 0), item.value);
        if (notify) {
            page.adapter.notifyItemInserted(Math.max(position, 0));
        }
    }
}
