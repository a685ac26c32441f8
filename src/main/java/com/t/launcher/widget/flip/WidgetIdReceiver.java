/*
 * Broadcast receiver that finishes adding a pending widget to a flip widget. When the broadcast's
 * widget_id equals the sheet's temporary frame id, that id goes into the sheet's app widget ids
 * next to a fixed custom id, then the config is saved and the list rebound. On a mismatch, a
 * temporary id above zero is released from the host. The temporary id is reset afterwards on every
 * path.
 */
package com.t.launcher.widget.flip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.widget.FlipWidgetView;

import java.util.ArrayList;

public final class WidgetIdReceiver extends BroadcastReceiver {
    public final FlipWidgetConfigBottomSheet sheet;

    public WidgetIdReceiver(FlipWidgetConfigBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra("widget_id", -1);
        if (id == FlipWidgetConfigBottomSheet.getTempFrameAppWidgetId(sheet)) {
            // Add the pending widget to the flip widget.
            FlipWidgetConfigBottomSheet.getAppWidgetIds(sheet).add(
                    FlipWidgetConfigBottomSheet.getTempFrameAppWidgetId(sheet));
            // One entry goes into each list here, so the app id and its custom id are added as a
            // pair.
            FlipWidgetConfigBottomSheet.getCustomWidgetIds(sheet).add(8087);
            ArrayList<Integer> customWidgetIds = FlipWidgetConfigBottomSheet.getCustomWidgetIds(sheet);
            ArrayList<Integer> appWidgetIds = FlipWidgetConfigBottomSheet.getAppWidgetIds(sheet);
            FlipWidgetView.saveWidgetConfig(FlipWidgetConfigBottomSheet.getFlipWidgetId(sheet), context,
                    customWidgetIds, appWidgetIds);
            FlipWidgetConfigBottomSheet.rebindWidgetData(sheet);
        } else if (FlipWidgetConfigBottomSheet.getTempFrameAppWidgetId(sheet) > 0) {
            sheet.appWidgetHost.deleteAppWidgetId(FlipWidgetConfigBottomSheet.getTempFrameAppWidgetId(sheet));
        }
        FlipWidgetConfigBottomSheet.resetTempFrameAppWidgetId(sheet);
    }
}
