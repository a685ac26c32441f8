package widgetdata;

import android.content.Context;

import com.welrovan.select.view.BaseRecyclerViewScrubber;

import java.util.ArrayList;

import app.gallery.MediaResultCallback;
import app.launcher.controller.PuzzleUtils;

/**
 * Two loaders under one name.
 * (scrubber, pageSize): the app chooser's paged view keeps it as its add-view handler, with the
 * scrubber told of the pages and the number of apps a page holds.
 * (context, appWidgetId): told of the roll photo widget's "a year ago today" photos; the paths are
 * saved (PuzzleUtils) and the widget's data keeps the time of the load, so the next redraw shows
 * them and no new load starts the same day.
 */
public final class WidgetDataLoader implements MediaResultCallback {
    public final BaseRecyclerViewScrubber scrubber;
    public final int pageSize;
    public final Context context;
    public final int appWidgetId;

    public WidgetDataLoader(BaseRecyclerViewScrubber scrubber, int pageSize) {
        this.scrubber = scrubber;
        this.pageSize = pageSize;
        this.context = null;
        this.appWidgetId = 0;
    }

    public WidgetDataLoader(Context context, int appWidgetId) {
        this.scrubber = null;
        this.pageSize = 0;
        this.context = context;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public void onMediaLoaded(ArrayList paths) {
        if (context == null) {
            return;
        }
        PuzzleUtils.savePastYearTodayPhotos(context, paths);
        context.getSharedPreferences("widget_data_" + appWidgetId, Context.MODE_PRIVATE).edit()
                .putLong("update_time", System.currentTimeMillis()).apply();
    }
}
