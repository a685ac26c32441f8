/*
 * Runs one of four jobs picked by type, with argument, target and value used differently by each.
 * Type 0 moves the launcher workspace to page value and posts argument 500 ms later. Type 1
 * collects up to value image paths taken on today's month and day one year earlier and passes them
 * to the media callback. Type 2 adds value to the pending ids of the launcher that the resolver
 * returns for argument. Any other type sets argument's icon as the top drawable of the icon view
 * at index value.
 */
package com.welrovan;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.TextView;

import app.dispatch2.DispatchRunnable;
import app.gallery.MediaResultCallback;
import iconshape.IconShapeTask;
import app.pinyin.ShortcutInfo2;
import app.loader2.LauncherResolver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run(); types 0 and 1 are also set by the dedicated constructors.
     */
    public final int type;

    public final Object argument;

    public final int value;

    public final Object target;

    public TaskRunnable(Context context, MediaResultCallback mediaResultCallback) {
        this.type = 1;
        this.argument = context;
        // Limit of ten paths for the image search.
        this.value = 10;
        this.target = mediaResultCallback;
    }

    @Override
    public final void run() {
        Cursor query;
        switch (this.type) {
            case 0:
                Launcher launcher = (Launcher) this.target;
                SmoothPagedView smoothPagedView = launcher.workspace;
                if (smoothPagedView != null) {
                    smoothPagedView.setCurrentPage(this.value);
                    // The follow-up runnable is posted only when the workspace exists.
                    launcher.workspace.postDelayed((Runnable) this.argument, 500);
                    return;
                }
                return;
            case 1:
                // Collects images taken on this day one year ago, up to the given limit
                String[] strArr = new String[]{"_data", "datetaken", "date_modified"};
                // Rows come sorted ascending by datetaken, so the list is reversed below to put
                // the last rows found first.
                query = ((Context) this.argument).getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr, null, null, "datetaken");
                ArrayList paths = new ArrayList();
                if (query != null) {
                    while (query.moveToNext()) {
                        try {
                            Calendar today = Calendar.getInstance();
                            Calendar taken = Calendar.getInstance();
                            long dateTaken = query.getLong(query.getColumnIndex("datetaken"));
                            if (dateTaken == 0) {
                                // date_modified is in seconds while datetaken is in milliseconds,
                                // hence the factor of 1000.
                                taken.setTimeInMillis(query.getLong(query.getColumnIndex("date_modified")) * 1000);
                            } else {
                                taken.setTimeInMillis(dateTaken);
                            }
                            // The year must be exactly one less than today's.
                            if (today.get(Calendar.YEAR) == taken.get(Calendar.YEAR) + 1 && today.get(Calendar.MONTH) == taken.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) == taken.get(Calendar.DAY_OF_MONTH)) {
                                paths.add(query.getString(query.getColumnIndex("_data")));
                                // Stops once value paths are held: with value 10, the break comes
                                // on the tenth match.
                                if (paths.size() > this.value - 1) {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // A failing row is logged and skipped, and the search goes on.
                            e.printStackTrace();
                        }
                    }
                    query.close();
                }
                // The callback gets the list even when the query returned null, in which case the
                // list is empty.
                Collections.reverse(paths);
                ((MediaResultCallback) this.target).onMediaLoaded(paths);
                return;
            case 2:
                LauncherResolver resolver = (LauncherResolver) this.target;
                Launcher resolvedLauncher = (Launcher) resolver.getCallbacksIfCurrent((LauncherItemRef) this.argument);
                if (resolvedLauncher != null) {
                    resolvedLauncher.pendingIds.add(Integer.valueOf(this.value));
                }
                return;
            default:
                Drawable bitmapDrawable = new BitmapDrawable(((ShortcutInfo2) this.argument).icon);
                IconShapeTask iconShapeTask = (IconShapeTask) this.target;
                int iconSize = iconShapeTask.activity.iconSize;
                // setCompoundDrawables uses the bounds exactly as set, so the BitmapDrawable is
                // given an iconSize square first.
                bitmapDrawable.setBounds(0, 0, iconSize, iconSize);
                ((TextView) iconShapeTask.activity.iconViews.get(this.value)).setCompoundDrawables(null, bitmapDrawable, null, null);
        }
    }

    public TaskRunnable(Launcher launcher, int value, DispatchRunnable runnable) {
        this.type = 0;
        this.target = launcher;
        this.value = value;
        this.argument = runnable;
    }

    /**
     * type must fit the casts of argument and target in run().
     */
    public TaskRunnable(Runnable runnable, Object argument, int value, int type) {
        this.type = type;
        this.target = runnable;
        this.argument = argument;
        this.value = value;
    }
}
