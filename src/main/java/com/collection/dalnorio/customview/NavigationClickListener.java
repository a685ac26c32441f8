/*
 * Starts a screen from a click. Kinds 0 and 1 open CollectionActivity with the title extra
 * "Collection" or "History". Any other kind reorders PhotoRecord.pathCache and then opens
 * AppNotificationActivity.
 */
package com.collection.dalnorio.customview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.launcher.controller.PhotoRecord;

import com.collection.dalnorio.AppNotificationActivity;
import com.collection.dalnorio.CollectionActivity;

import java.util.ArrayList;

public final class NavigationClickListener implements View.OnClickListener {


    public final Context context;
    public final int kind;

    @Override
    public void onClick(View v) {
        Context context;
        switch (kind)
        {
            case 0:
                context = this.context;
                Intent intent = new Intent(context, CollectionActivity.class);
                intent.putExtra("title","Collection");
                context.startActivity(intent);
                break;
            case 1:
                context = this.context;
                Intent intent1 = new Intent(context, CollectionActivity.class);
                intent1.putExtra("title","History");
                context.startActivity(intent1);
                break;
            default:
                ArrayList pathCache = PhotoRecord.pathCache;
                ArrayList selectionHistory = PhotoRecord.selectionHistory;
                // removeAll drops every cached path that is also in selectionHistory, and addAll
                // puts the history back at the front in its own order: cache [a, b, c] with
                // history [c, a] becomes [c, a, b]; history paths missing from the cache are added
                // as well.
                pathCache.removeAll(selectionHistory);
                pathCache.addAll(0, selectionHistory);
                context = this.context;
                context.startActivity(new Intent(context, AppNotificationActivity.class));
                break;
        }
    }

    public NavigationClickListener(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }
}
