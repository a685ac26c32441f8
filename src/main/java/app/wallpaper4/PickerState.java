package app.wallpaper4;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.wallpaper2.WallpaperItem;

/**
 * The customization picker's state: its activity, the options its previews are started with,
 * and the wallpaper list pages with the one on screen.
 */
public final class PickerState {
    public final FragmentActivity activity;
    public final ApplyOptions applyOptions = new ApplyOptions();
    public final ArrayList<ListAppsPage> pages = new ArrayList<>();
    public int currentPage;

    public PickerState(FragmentActivity activity) {
        this.activity = activity;
    }

    public ListAppsPage getCurrentPage() {
        return currentPage >= 0 && currentPage < pages.size() ? pages.get(currentPage) : null;
    }

    /** Adds the item to the current page (at the top when first is set) and shows it. */
    public void addItem(WallpaperItem item, boolean first) {
        ListAppsPage page = getCurrentPage();
        if (page == null) {
            page = new ListAppsPage();
            pages.add(page);
            currentPage = pages.size() - 1;
        }
        int position = first ? 0 : page.items.size();
        page.items.add(position, item);
        if (page.adapter != null) {
            page.adapter.notifyItemInserted(position);
        }
    }

    /** Refreshes the picker's sections (after the network changed); force rebuilds them all. */
    public void refreshSections(boolean force) {
        androidx.fragment.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentById(com.t.launcher.cool.R.id.fragment_container);
        if (fragment instanceof CustomizationSection && (force || ((CustomizationSection) fragment).sections.isEmpty())) {
            ((CustomizationSection) fragment).reload();
        }
    }
}
