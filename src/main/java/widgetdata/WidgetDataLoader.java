package widgetdata;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import java.util.ArrayList;

import app.gallery.MediaResultCallback;
import app.launcher.controller.PuzzleUtils;
import app.widget.RollPhotoWidgetUpdater;
import com.welrovan.select.view.BaseRecyclerViewScrubber;

/**
 * Two jobs under one name, picked by the constructor. (Context, widget id): the roll photo
 * widget's daily reload; the photos taken on this day a year ago (com.welrovan.TaskRunnable type
 * 1) become the shared past-year photos, the widget records today as its update time and is drawn
 * again with them. (scrubber, page size): what the app chooser's paged list keeps for its
 * scrubber (select.view.PagedView.addViewHandler).
 */
public final class WidgetDataLoader implements MediaResultCallback {
    public final Object target;
    public final int value;

    public WidgetDataLoader(Context context, int appWidgetId) {
        this.target = context;
        this.value = appWidgetId;
    }

    public WidgetDataLoader(BaseRecyclerViewScrubber scrubber, int pageSize) {
        this.target = scrubber;
        this.value = pageSize;
    }

    @Override
    public void onMediaLoaded(ArrayList photos) {
        Context context = (Context) target;
        PuzzleUtils.savePastYearTodayPhotos(context, photos);
        context.getSharedPreferences("widget_data_" + value, Context.MODE_PRIVATE).edit()
                .putLong("update_time", System.currentTimeMillis()).apply();
        new RollPhotoWidgetUpdater(context, AppWidgetManager.getInstance(context), value, photos,
                PuzzleUtils.getSelectedPictures(context));
    }
}
