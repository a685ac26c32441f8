/*
 * Adds widgets picked in the flip widget picker to the sheet's configuration. handleSelection
 * gives custom widgets a new host id and stores them at once. System widgets are bound through
 * WidgetBinder, and if that fails the system bind activity is launched. onActivityResult handles
 * that activity's result, releasing the id on cancel or storing it on success. Each stored widget
 * adds one entry to both id lists, then the config is saved through FlipWidgetView and the sheet
 * rebinds.
 */
package com.t.launcher.widget.flip;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.appwidget.AppWidgetManager.ACTION_APPWIDGET_BIND;
import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_PROVIDER;

import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welrovan.AppWidgetInfo;
import com.welrovan.ItemInfo2;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppWidgetInfo;
import com.welrovan.ItemTag;
import com.welrovan.widget.FlipWidgetView;
import com.t.prime.PrimeActivity;

import java.util.ArrayList;

import binder.WidgetBinder;
import app.util.AppUtils;

public final class WidgetResultCallback implements ActivityResultCallback<ActivityResult>, SheetResultCallback {
    public final FlipWidgetConfigBottomSheet sheet;

    public WidgetResultCallback(FlipWidgetConfigBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        Intent data = result.getData();
        // -1 stands for a null result intent or a missing extra, and the > 0 check below then
        // skips the delete.
        int appWidgetId = -1;
        if (data != null) {
            appWidgetId = data.getIntExtra(EXTRA_APPWIDGET_ID, -1);
        }

        // Result codes other than CANCELED and OK change nothing.
        if (resultCode == RESULT_CANCELED) {
            // Binding canceled. Release the allocated widget id.
            if (appWidgetId > 0) {
                sheet.appWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        } else if (resultCode == RESULT_OK){
            // The widget has been bound successfully.
            FlipWidgetConfigBottomSheet.getAppWidgetIds(sheet).add(appWidgetId);
            // 0 is the custom id that handleSelection also stores for bound system widgets.
            FlipWidgetConfigBottomSheet.getCustomWidgetIds(sheet).add(0);
            Context context = FlipWidgetConfigBottomSheet.getSheetContext(sheet);
            ArrayList<Integer> customWidgetIds = FlipWidgetConfigBottomSheet.getCustomWidgetIds(sheet);
            ArrayList<Integer> appWidgetIds = FlipWidgetConfigBottomSheet.getAppWidgetIds(sheet);
            FlipWidgetView.saveWidgetConfig(FlipWidgetConfigBottomSheet.getFlipWidgetId(sheet), context,
                    customWidgetIds, appWidgetIds);
            FlipWidgetConfigBottomSheet.rebindWidgetData(sheet);
        }
    }

    /**
     * ItemTag items are custom widgets keyed by appWidgetInfo.appWidgetId.
     * LauncherAppWidgetInfo items are system widgets that must be bound first. Any other type adds
     * nothing but still closes the picker and rebinds.
     */
    public void handleSelection(ItemInfo2 info) {
        AppWidgetHost appWidgetHost = FlipWidgetConfigBottomSheet.getLauncher(sheet).appWidgetHost;

        int appWidgetId = -1;
        int customViewId = 0;
        boolean added = false;
        if (info instanceof ItemTag){
            ItemTag shortcutInfo = (ItemTag) info;
            AppWidgetInfo appWidgetInfo = shortcutInfo.providerInfoItem;
            // This is set before the early-return checks, but those branches return before
            // anything is stored.
            added = true;
            // If d_2.T returns false for the launcher and the item is marked restored,
            // PrimeActivity opens instead, and nothing is saved, closed or rebound.
            if (!com.bumptech.glide.d_2.T(FlipWidgetConfigBottomSheet.getLauncher(sheet))
                    && appWidgetInfo.restored) {
                PrimeActivity.launch(FlipWidgetConfigBottomSheet.getLauncher(sheet));
                FlipWidgetConfigBottomSheet.getBinding(sheet).widgetsContainer.setVisibility(View.GONE);
                return;
            } else if (appWidgetInfo.appWidgetId == -1000){
                FlipWidgetConfigBottomSheet.openWidgetContainer(sheet,
                        FlipWidgetConfigBottomSheet.getWidgetsModel(sheet));
                FlipWidgetConfigBottomSheet.getBinding(sheet).widgetsContainer.setVisibility(View.GONE);
                return;
            }
            appWidgetId = appWidgetHost.allocateAppWidgetId();
            // The first group gets setWidgetClockTheme and the second setWeatherWidgetTheme, both
            // keyed by the new host id.
            if (appWidgetInfo.appWidgetId == 8090 || appWidgetInfo.appWidgetId == 8093
                    || appWidgetInfo.appWidgetId == 8102) {
                AppUtils.setWidgetClockTheme(FlipWidgetConfigBottomSheet.getLauncher(sheet), appWidgetId,
                        appWidgetInfo.providerName);
            } else if (appWidgetInfo.appWidgetId == 8103
                    || appWidgetInfo.appWidgetId == 8083
                    || appWidgetInfo.appWidgetId == 8094
                    || appWidgetInfo.appWidgetId == 8095) {
                AppUtils.setWeatherWidgetTheme(FlipWidgetConfigBottomSheet.getLauncher(sheet), appWidgetId,
                        appWidgetInfo.providerName);
            }
            // For example, picking id 8090 with host id 57 allocated stores 57 in appWidgetIds and
            // 8090 in customWidgetIds.
            customViewId = appWidgetInfo.appWidgetId;
        } else if (info instanceof LauncherAppWidgetInfo) {
            LauncherAppWidgetInfo launcherAppWidgetInfo = (LauncherAppWidgetInfo) info;
            // Allocate an app widget id.
            appWidgetId = appWidgetHost.allocateAppWidgetId();
            // When bindWidget returns true, the widget is stored right away with custom id 0.
            added = WidgetBinder.getInstance(FlipWidgetConfigBottomSheet.getLauncher(sheet)).bindWidget(appWidgetId,
                    launcherAppWidgetInfo.provider, launcherAppWidgetInfo.bindOptions);
            if (!added){
                // Nothing is stored on this path; onActivityResult reads the id back from the same
                // EXTRA_APPWIDGET_ID extra.
                Intent intent = new Intent(ACTION_APPWIDGET_BIND);
                intent.putExtra(EXTRA_APPWIDGET_ID, appWidgetId);
                intent.putExtra(EXTRA_APPWIDGET_PROVIDER, launcherAppWidgetInfo.provider);
                FlipWidgetConfigBottomSheet.getActivityResultLauncher(sheet).launch(intent);
            }
        }

        if (added) {
            FlipWidgetConfigBottomSheet.getAppWidgetIds(sheet).add(appWidgetId);
            FlipWidgetConfigBottomSheet.getCustomWidgetIds(sheet).add(customViewId);
            Launcher launcher = FlipWidgetConfigBottomSheet.getLauncher(sheet);
            ArrayList<Integer> customWidgetIds = FlipWidgetConfigBottomSheet.getCustomWidgetIds(sheet);
            ArrayList<Integer> appWidgetIds = FlipWidgetConfigBottomSheet.getAppWidgetIds(sheet);
            FlipWidgetView.saveWidgetConfig(FlipWidgetConfigBottomSheet.getFlipWidgetId(sheet), launcher,
                    customWidgetIds, appWidgetIds);
        }
        // Both containers close and the list rebinds even when nothing was stored, as while the
        // bind activity is pending.
        FlipWidgetConfigBottomSheet.getBinding(sheet).flipWidgetContainer.setVisibility(View.GONE);
        FlipWidgetConfigBottomSheet.getBinding(sheet).widgetsContainer.setVisibility(View.GONE);
        FlipWidgetConfigBottomSheet.rebindWidgetData(sheet);
    }
}
