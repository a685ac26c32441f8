package com.android.wallpaper.module;

import android.app.Activity;
import android.content.Intent;

import java.util.function.Consumer;

/**
 * Kind 0 applies a panel's pending selection to the activity: an Intent is started, any other
 * value becomes the activity's result; the selection is then cleared.
 */
public final class ActivityConsumer implements Consumer {
    public final int kind;
    public final SelectionListener selection;
    public final Activity activity;

    public ActivityConsumer(int kind, SelectionListener selection, Activity activity) {
        this.kind = kind;
        this.selection = selection;
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        if (value instanceof Intent) {
            activity.startActivity((Intent) value);
        } else {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("selection", String.valueOf(value)));
        }
        selection.pendingSelection = java.util.Optional.empty();
    }
}
