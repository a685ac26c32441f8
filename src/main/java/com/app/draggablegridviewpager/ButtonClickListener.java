/*
 * Click handler for the two buttons of the custom-order screen, chosen by action: 0 closes the
 * activity without a result, and any other value writes the activity's queued new and changed
 * drawer entries to the "drawer" table, updates the sort preferences and finishes with a result.
 * It reads and clears the activity's newApps and updatedApps lists, so the activity must fill them
 * before the click.
 */
package com.app.draggablegridviewpager;

import android.content.ContentValues;
import android.preference.PreferenceManager;
import android.view.View;

import app.data.DrawerDbHelper;
import app.data.DrawerEntry;
import launcher.prefs.LauncherPrefs;
import app.data.store.TaskHolder;

import java.util.Iterator;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final DraggableGridViewPagerTestActivity activity;

    public ButtonClickListener(DraggableGridViewPagerTestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DraggableGridViewPagerTestActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.finish();
                return;
            default:
            // Fetched again when null so the writes below have a database holder.
            if (activity.drawerDb == null) {
                activity.drawerDb = TaskHolder.getSortInstance(activity);
            }

            if (activity.newApps.size() > 0) {
                Iterator newIterator = activity.newApps.iterator();

                while(newIterator.hasNext()) {
                    DrawerEntry temp = (DrawerEntry) newIterator.next();
                    DrawerDbHelper helper = (DrawerDbHelper) activity.drawerDb.payload;
                    try {
                        ContentValues values = new ContentValues();
                        // Ids come from the helper's running maximum, pre-incremented: a maximum
                        // of 12 inserts row 13 and stores 13, so the next entry gets 14. A
                        // negative maximum raises an exception that the catch swallows, so that
                        // entry is skipped and the loop moves on.
                        int id = helper.maxItemId;
                        if (id < 0) {
                            throw new RuntimeException("Error: max item id was not initialized");
                        }
                        id++;
                        helper.maxItemId = id;
                        values.put("_id", Long.valueOf(id));
                        TaskHolder.fillValues(values, temp);
                        long result = helper.getWritableDatabase().insert("drawer", null, values);
                        int status = result < -1L ? -1 : result == -1L ? 0 : 1;
                    } catch (Exception e) {
                    }
                }

                // Cleared whether or not each insert succeeded, so failed entries are not retried
                // on a later click.
                activity.newApps.clear();
            }

            if (activity.updatedApps.size() > 0) {
                Iterator updatedIterator = activity.updatedApps.iterator();

                while(updatedIterator.hasNext()) {
                    String[] whereArgs = new String[1];
                    DrawerEntry entry = (DrawerEntry) updatedIterator.next();
                    TaskHolder holder = activity.drawerDb;
                    try {
                        ContentValues values = new ContentValues();
                        TaskHolder.fillValues(values, entry);
                        // Rows are matched by the entry's index, the _id it was stored under.
                        whereArgs[0] = "" + entry.index;
                        long count = ((DrawerDbHelper) holder.payload).getWritableDatabase().update("drawer", values, "_id = ?", whereArgs);
                        int status = count < -1L ? -1 : count == -1L ? 0 : 1;
                    } catch (Exception e) {
                        // A failed update returns at once, leaving updatedApps uncleared, the
                        // preferences untouched and the activity open.
                        return;
                    }
                }

                activity.updatedApps.clear();
            }

            // Runs only after both lists are written; commit() writes the preference file
            // synchronously, before the activity finishes.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .remove("pref_apps_sort_new_second").commit();
            LauncherPrefs.setSecondaryAppsSort(3, activity);
            // -1 is Activity.RESULT_OK, telling the caller the order was saved.
            activity.setResult(-1);
            activity.finish();
        }
    }
}
