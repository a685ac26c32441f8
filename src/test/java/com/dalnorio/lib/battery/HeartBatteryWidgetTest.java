package com.dalnorio.lib.battery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.collection.widgetbox.receiver.DateChangeBroadcastReceiver;
import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

/**
 * A placed heart battery widget redraws on the battery broadcast and on the date change alarm:
 * the heart of the level's band, the charging mark while charging.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartBatteryWidgetTest {

    static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    static int heart(View widget) {
        ImageView heart = widget.findViewById(R.id.heart_battery_percent);
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void redrawsOnBatteryAndDateBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        // Android hands a broadcast that names its receiver to that receiver only; Robolectric
        // hands it to every manifest receiver of the action, so the other widgets' ones go.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof AppWidgetProvider
                    && !(wrapper.getBroadcastReceiver() instanceof HeartBatteryWidget)) {
                app.unregisterReceiver(wrapper.getBroadcastReceiver());
            }
        }
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(HeartBatteryWidget.class, R.layout.lib_heart_battery_layout);

        Intent low = battery(20, BatteryManager.BATTERY_STATUS_CHARGING);
        app.sendStickyBroadcast(low);
        new HeartBatteryWidget().onReceive(app, low);
        View widget = widgets.getViewFor(id);
        assertEquals(R.drawable.heart_battery_bg_25, heart(widget));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.heart_battery_charging).getVisibility());

        // The midnight alarm sends the placed widgets their update with the battery as it is now.
        app.sendStickyBroadcast(battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING));
        new DateChangeBroadcastReceiver().onReceive(app, new Intent(DateChangeBroadcastReceiver.ACTION_MIDNIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        widget = widgets.getViewFor(id);
        assertEquals(R.drawable.heart_battery_bg_100, heart(widget));
        assertEquals(View.GONE, widget.findViewById(R.id.heart_battery_charging).getVisibility());
    }
}
