/*
 * On any received broadcast, resets the activity's selected widget id to 0 and rebuilds its list.
 * It does this by installing a fresh WidgetAdapter2 over the activity's widgets, without
 * inspecting the intent.
 */
package app.widget5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.collection.dalnorio.SelectWidgetActivity;

public final class WidgetRefreshReceiver2 extends BroadcastReceiver {
    public final SelectWidgetActivity activity;

    public WidgetRefreshReceiver2(SelectWidgetActivity selectWidgetActivity) {
        this.activity = selectWidgetActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.widgetId = 0;
        SelectWidgetActivity selectWidgetActivity = this.activity;
        // A new adapter measures the window again and rebinds every cell. The activity doubles as
        // the Activity context the adapter casts, and widgetSize becomes the span type that picks
        // the item layout.
        selectWidgetActivity.recyclerView.setAdapter(new WidgetAdapter2(selectWidgetActivity.widgets, selectWidgetActivity, 0, selectWidgetActivity.widgetSize));
    }
}
