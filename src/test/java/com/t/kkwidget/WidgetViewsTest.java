package com.t.kkwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.welrovan.EditModeTest;
import com.welrovan.WidgetHelperTest;
import com.example.search.SearchActivity;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.Launcher;

import app.dispatch.DispatchRunnable;
import app.jalraro.util.EffectUtils;
import app.service.PrefsStore;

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

    /**
     * A tap on the boost widget placed on the home page stops the background apps, sends the
     * rocket off and, once it has flown, tells how much memory the clean gave back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boostWidgetCleansAndTellsWhatWasFreed() throws Exception {
        PrefsStore.instance = null; // the store of an earlier test's application
        Launcher launcher = EditModeTest.start(); // its pages loaded, so the loader binds none after the widget
        ShadowActivityManager memory = Shadows.shadowOf((ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE));
        long available = EffectUtils.getTotalMemory() / 4; // the machine's memory, a quarter free
        memory.setMemoryInfo(availableMemory(available));
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(
                "com.example.game", 2, new String[] {"com.example.game"});
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        memory.setProcesses(List.of(game));
        // As the launcher binds a boost widget stored on its first page.
        RocketClearWidget boost = (RocketClearWidget) WidgetHelperTest.placeOnFirstPage(launcher, 8092, 5, 1, 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // shown a while: its first memory reading is done
        assertTrue(boost.isShown());
        // The stopped game's memory comes back once the clean has begun.
        launcher.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boost.post(() -> memory.setMemoryInfo(availableMemory(available + (1000L << 20))));
            }
        }, new IntentFilter("com.t.launcher.ACTION_KK_BOOST_CLEAR_ROCKET_UPDATA"), Context.RECEIVER_NOT_EXPORTED);

        boost.performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals("com.example.game", memory.getBackgroundPackage());
        // The widget works in float degrees of the whole memory, a few MB off.
        String told = ShadowToast.getTextOfLatestToast();
        assertTrue(told, told.endsWith(" MB of memory freed"));
        assertEquals(1000, Integer.parseInt(told.split(" ")[0]), 50);
        assertFalse(RocketClearWidget.isCleaning);
    }

    private static ActivityManager.MemoryInfo availableMemory(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        return info;
    }

    /** The weather widget on the home page shows the weather that the weather screen saved. */
    @Test
    public void weatherWidgetShowsTheSavedWeather() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        WidgetWeatherActivity.saveWeatherData("{\"location\":{\"name\":\"Oslo\",\"code\":\"oslo\"},"
                + "\"current\":{\"temperature\":\"50\",\"code\":\"26\",\"text\":\"Cloudy\"}}",
                WidgetWeatherActivity.getPreferences(launcher).edit());
        WeatherWidgetView weather = (WeatherWidgetView) WidgetHelperTest.placeOnFirstPage(launcher, 8094, 3, 4, 1);
        // Its clock is built on the background thread.
        tasks.BackgroundExecutor.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();

        LiuDigtalClock clock = (LiuDigtalClock) weather.clockView;
        assertEquals("50°F", clock.temperatureTv.getText().toString());
        assertEquals(R.drawable.weather_cloudy, Shadows.shadowOf(clock.weatherIconIv.getDrawable()).getCreatedFromResId());
    }

    /** The Nice weather widget with no place asks for one; a tap opens the weather screen, as the other weather widgets do. */
    @Test
    public void tappingTheNiceWeatherWidgetOpensTheWeatherScreen() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        NiceWeatherWidgetView weather = (NiceWeatherWidgetView) WidgetHelperTest.placeOnFirstPage(launcher, 8103, 6, 2, 2);
        ShadowLooper.idleMainLooper();
        // With no place chosen yet, it asks for one.
        TextView setLocation = weather.findViewById(R.id.set_location_tv);
        assertEquals(View.VISIBLE, setLocation.getVisibility());
        assertEquals("Set location", setLocation.getText().toString());
        weather.wrapView.performClick();

        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(WidgetWeatherActivity.class.getName(), started.getComponent().getClassName());
    }

    /** A tap on the search bar of the search widget on the home page opens the launcher's search. */
    @Test
    public void tappingTheSearchBarOpensSearch() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        SearchWidgetView search = (SearchWidgetView) WidgetHelperTest.placeOnFirstPage(launcher, 8081, 3, 4, 1);
        ShadowLooper.idleMainLooper();
        View bar = search.findViewById(R.id.search_widget_button_container);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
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
