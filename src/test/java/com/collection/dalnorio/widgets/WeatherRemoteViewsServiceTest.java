/*
 * Builds the weather forecast list factory from an intent carrying parallel lists of day names,
 * highs, lows and condition codes, then renders rows with RemoteViews.apply. Two days of data give
 * a count of four, so the list is padded past the data. Row 1 must show the second day with its
 * range written low to high. Row 3, past the data, must have an empty day label.
 */
package com.collection.dalnorio.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The weather widget's forecast list gets one row per day, and rows past the data stay empty. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRemoteViewsServiceTest {

    @Test
    public void forecastRows() {
        Application app = RuntimeEnvironment.getApplication();
        // Index i of every list describes one day: index 1 is Wed, high 57, low 40, code 48.
        Intent intent = new Intent(app, WeatherRemoteViewsService.class)
                .putStringArrayListExtra("days", new ArrayList<>(Arrays.asList("Tmr", "Wed")))
                .putStringArrayListExtra("highs", new ArrayList<>(Arrays.asList("55", "57")))
                .putStringArrayListExtra("lows", new ArrayList<>(Arrays.asList("41", "40")))
                .putIntegerArrayListExtra("codes", new ArrayList<>(Arrays.asList(26, 48)));
        WeatherRemoteViewsService service = Robolectric.setupService(WeatherRemoteViewsService.class);
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(intent);

        // Four rows for two days of data, so the count does not follow the length of the lists.
        assertEquals(4, factory.getCount());
        View row = factory.getViewAt(1).apply(app, new FrameLayout(app));
        assertEquals("Wed", ((TextView) row.findViewById(R.id.day_tv)).getText().toString());
        // The low comes first: lows[1] = 40 and highs[1] = 57 give "40° - 57°".
        assertEquals("40° - 57°", ((TextView) row.findViewById(R.id.text_view)).getText().toString());
        RemoteViews empty = factory.getViewAt(3);
        assertEquals("", ((TextView) empty.apply(app, new FrameLayout(app)).findViewById(R.id.day_tv)).getText().toString());
    }
}
