package appselect;

import com.welrovan.select.activities.SelectAppsActivity;

/**
 * Posted once the app chooser's pages are made: fills the pages after the first (the first is
 * filled at once), so swiping shows them ready.
 */
public final class BitmapLoader implements Runnable {
    public final SelectAppsActivity activity;
    public final int pageCount;
    public final int cellWidth;
    public final int cellHeight;

    public BitmapLoader(SelectAppsActivity activity, int pageCount, int cellWidth, int cellHeight) {
        this.activity = activity;
        this.pageCount = pageCount;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @Override
    public void run() {
        for (int page = 1; page < pageCount; page++) {
            activity.populatePage(page);
        }
    }
}
