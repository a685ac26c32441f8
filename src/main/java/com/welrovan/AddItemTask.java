package com.welrovan;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import app.launcher.util.LongSparseMap;

/**
 * Writes a new item's row (run on the loader thread) and then puts the item into the model: the
 * id map, the folders when it is one, and the top-level or widget lists by its container.
 */
public final class AddItemTask implements Runnable {
    public final ContentResolver resolver;
    public final ContentValues values;
    public final ItemInfo2 item;
    public final LauncherModel model;
    public final Context context;

    public AddItemTask(ContentResolver resolver, ContentValues values, ItemInfo2 item, LauncherModel model,
            Context context) {
        this.resolver = resolver;
        this.values = values;
        this.item = item;
        this.model = model;
        this.context = context;
    }

    @Override
    public void run() {
        resolver.insert(Favorites.CONTENT_URI, values);
        synchronized (LauncherModel.sLock) {
            LauncherModel.checkItemInfo(item.id, item, null);
            ((LongSparseMap) model.dataCache.itemsIdMap).put(item.id, item);
            switch (item.itemType) {
                case 2:
                case -4:
                    ((LongSparseMap) model.dataCache.folders).put(item.id, item);
                    // a folder is also a top-level item
                case 0:
                case 1:
                case 6:
                    if (item.container == -100L || item.container == -101L) {
                        ((ArrayList) model.dataCache.workspaceItems).add(item);
                    } else if (((LongSparseMap) model.dataCache.folders).indexOfKey(item.container) < 0) {
                        Log.e("Launcher.Model", "adding item: " + item + " to a folder that doesn't exist");
                    }
                    break;
                case 4:
                case 5:
                    ((ArrayList) model.dataCache.appWidgets).add(item);
                    break;
            }
        }
    }
}
