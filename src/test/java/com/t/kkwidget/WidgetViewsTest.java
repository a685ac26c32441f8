package com.t.kkwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import org.robolectric.RuntimeEnvironment;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Calendar;

import app.dispatch.DispatchRunnable;

@RunWith(RobolectricTestRunner.class)
public class WidgetViewsTest {

    @Test
    public void digitalClockShowsTheMinuteDigits() {
        Application app = RuntimeEnvironment.getApplication();
        TextClockView clock = new TextClockView(app, null);
        new DispatchRunnable(clock, 17).run();
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        assertEquals(TextClockView.DIGIT_DRAWABLES[minute % 10],
                Shadows.shadowOf(clock.minuteDigit.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void voiceButtonStartsVoiceSearch() {
        Application app = RuntimeEnvironment.getApplication();
        SearchWidgetView search = new SearchWidgetView(app);
        search.voiceButtonContainer.performClick();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(android.speech.RecognizerIntent.ACTION_WEB_SEARCH, started.getAction());
    }
}
