package com.collection.dalnorio.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import java.util.Calendar;

import com.collection.dalnorio.widgets.LargeWidget;
import com.collection.dalnorio.widgets.MaximumWidget;
import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import contentserver.ContentServer;

/** The editor opened for a placed widget saves the chosen look to it and redraws it. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Test
    public void savedLookIsKeptForThePlacedWidgetAndDrawn() throws Exception {
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(LargeWidget.class, R.layout.widget_default_large);
        // As the list of an empty large widget opens it for the chosen calendar.
        Intent intent = new Intent(app, EditActivity.class).putExtra("CATEGORY", "Calendar1")
                .putExtra("widget_size", "4x2").putExtra("widget_id", id);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().visible().get();
        // The styles come with the widget list from the content server.
        for (int i = 0; i < 200 && activity.findViewById(R.id.rv_font) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The user picks the third font colour and saves.
        androidx.recyclerview.widget.RecyclerView colours = activity.findViewById(R.id.rv_font);
        colours.measure(0, 0);
        colours.layout(0, 0, 1080, 200);
        colours.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.color_shape).performClick();
        activity.findViewById(R.id.btn_save_widget).performClick();

        SharedPreferences saved = app.getSharedPreferences("widget_data_" + id, 0);
        assertEquals(activity.items.get(activity.selectedIndex).type, saved.getString("type", null));
        assertEquals(2, saved.getInt("font_color", -1));
        assertTrue(activity.isFinishing());
        // The placed widget now shows the calendar instead of the empty widget's prompt.
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.grid_date));
    }

    /** A widget set saved to a placed widget shows the level of the last battery broadcast and today's date. */
    @Test
    public void savedWidgetSetShowsTheBatteryLevel() throws Exception {
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(MaximumWidget.class, R.layout.widget_default_maximum);
        // As the list of an empty 4x6 widget opens it for the chosen set.
        Intent intent = new Intent(app, EditActivity.class).putExtra("CATEGORY", "WidgetSet1")
                .putExtra("widget_size", "4x6").putExtra("widget_id", id);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().visible().get();
        // The sets come with the widget list from the content server.
        for (int i = 0; i < 200 && activity.items.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.btn_save_widget).performClick();

        assertEquals("57%", ((TextView) widgets.getViewFor(id).findViewById(R.id.power_tv)).getText().toString());
        // Set 1 also shows today's date as month.day.
        Calendar today = Calendar.getInstance();
        assertEquals((today.get(Calendar.MONTH) + 1) + "." + today.get(Calendar.DAY_OF_MONTH),
                ((TextView) widgets.getViewFor(id).findViewById(R.id.date_tv)).getText().toString());
    }
}
