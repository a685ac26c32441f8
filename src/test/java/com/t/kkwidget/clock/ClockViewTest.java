package com.t.kkwidget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
        float hour = now.get(Calendar.HOUR) * 30 + now.get(Calendar.MINUTE) / 2f;
        float minute = now.get(Calendar.MINUTE) * 6;
        assertEquals(hour, clock.hourHand.getRotation(), 1f);
        assertEquals(minute, clock.minuteHand.getRotation(), 6.5f);
    }

    @Test
    public void choosingAThemeInTheSettingsChangesTheDial() {
        Application app = RuntimeEnvironment.getApplication();
        ClockView clock = new ClockView(app);
        clock.onPageChanged(7);
        new ClockUpdater(clock, 0).run();
        Object before = ((BitmapDrawable) clock.dialImage.getDrawable()).getBitmap().getPixel(48, 48);

        Intent intent = new Intent(app, ClockSettingActivity.class).putExtra("extra_item_id", 7);
        ClockSettingActivity settings = Robolectric.buildActivity(ClockSettingActivity.class, intent).setup().get();
        settings.themeList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        settings.themeList.layout(0, 0, 1080, 1920);
        settings.themeList.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("kk_clock_theme_key_default_third", AppUtils.getWidgetClockTheme(7, app));

        new ClockUpdater(clock, 0).run();
        Object after = ((BitmapDrawable) clock.dialImage.getDrawable()).getBitmap().getPixel(48, 48);
        assertNotEquals(before, after);
    }
}
