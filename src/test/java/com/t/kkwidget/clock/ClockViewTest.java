/*
 * Tests the launcher's clock widgets. ClockUpdater is run directly to set the analog hand
 * rotations and the dial image of a ClockView. The settings activity changes a clock's theme,
 * shown by a pixel in the dial bitmap that differs after the next update. placeClock builds a
 * small app widget from a saved style and shows it in a resumed Activity, so the TextClock and
 * AnalogClock views inside it run as they would on a home screen.
 */
package com.t.kkwidget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.TextClock;

import com.collection.dalnorio.widgets.SmallWidget;
import com.t.launcher.cool.R;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;

import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ClockViewTest {

    @Test
    public void handsShowTheCurrentTime() {
        Application app = RuntimeEnvironment.getApplication();
        ClockView clock = new ClockView(app);
        new ClockUpdater(clock, 2).run();
        Calendar now = Calendar.getInstance();
        // The hour hand turns 30° per hour plus 0.5° per minute, and Calendar.HOUR runs from 0 to
        // 11; at 10:42 that is 300 + 21 = 321°.
        float hour = now.get(Calendar.HOUR) * 30 + now.get(Calendar.MINUTE) / 2f;
        float minute = now.get(Calendar.MINUTE) * 6;
        assertEquals(hour, clock.hourHand.getRotation(), 1f);
        // The minute tolerance is 6.5°, a little over one 6° minute step, so a minute that ticks
        // over between the updater run and this reading still passes.
        assertEquals(minute, clock.minuteHand.getRotation(), 6.5f);
    }

    @Test
    public void choosingAThemeInTheSettingsChangesTheDial() {
        Application app = RuntimeEnvironment.getApplication();
        ClockView clock = new ClockView(app);
        // Item id 7 links this view to the settings screen opened below with extra_item_id 7.
        clock.onPageChanged(7);
        new ClockUpdater(clock, 0).run();
        // A dial pixel is sampled before and after, so the test needs no knowledge of the theme
        // bitmaps themselves.
        Object before = ((BitmapDrawable) clock.dialImage.getDrawable()).getBitmap().getPixel(48, 48);

        Intent intent = new Intent(app, ClockSettingActivity.class).putExtra("extra_item_id", 7);
        ClockSettingActivity settings = Robolectric.buildActivity(ClockSettingActivity.class, intent).setup().get();
        // The list gets an explicit measure and layout because it creates no children without
        // them, and getChildAt(2) would then return null.
        settings.themeList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        settings.themeList.layout(0, 0, 1080, 1920);
        settings.themeList.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        // The third row stores the theme key ending in "third" under item id 7.
        assertEquals("kk_clock_theme_key_default_third", AppUtils.getWidgetClockTheme(7, app));

        new ClockUpdater(clock, 0).run();
        Object after = ((BitmapDrawable) clock.dialImage.getDrawable()).getBitmap().getPixel(48, 48);
        assertNotEquals(before, after);
    }

    /** A clock of the given style placed on the home screen, shown in a window so its clocks run. */
    static ViewGroup placeClock(Application app, String style) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The widget id comes from the shadow manager and also names the preferences file
        // "widget_data_" + id that SmallWidget is given.
        int id = widgets.createWidget(SmallWidget.class, R.layout.widget_default_small);
        // As the editor saves a style with its default look.
        app.getSharedPreferences("widget_data_" + id, 0).edit().putString("type", style)
                .putString("background", "bg_def").putString("border", "border_none").commit();
        // commit writes the style synchronously, before onUpdate runs for this id.
        new SmallWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {id});
        ViewGroup widget = (ViewGroup) widgets.getViewFor(id);
        ActivityController<Activity> window = Robolectric.buildActivity(Activity.class).create();
        window.get().setContentView(widget);
        // The plain Activity is taken all the way to visible so the widget is attached to a shown
        // window.
        window.start().resume().visible();
        return widget;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy mode never shows the window, so text clocks would not run
    public void placedClocksShowTheTime() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow clock moves 642 minutes, ten hours and 42 minutes, forward before the clocks
        // are built.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10 * 60 + 42));
        ViewGroup digital = placeClock(app, "Clock3");
        TextClock hour = digital.findViewById(R.id.hour_tv);
        TextClock minute = digital.findViewById(R.id.minute_tv);
        // The expected text follows the clock's own 24-hour setting: "HH:mm" gives "14:05" where
        // "hh:mm" gives "02:05".
        String now = DateFormat.format(hour.is24HourModeEnabled() ? "HH:mm" : "hh:mm", ShadowSystem.currentTimeMillis()).toString();
        assertEquals(now, hour.getText() + ":" + minute.getText());

        ViewGroup analog = placeClock(app, "Clock1");
        View hands = com.welrovan.EditModeTest.find(analog, v -> v instanceof AnalogClock);
        // The null check comes first, so a missing AnalogClock fails the assertion instead of
        // throwing.
        assertTrue(hands != null && hands.isShown());
    }
}
