/*
 * Exercises the sliding-tile puzzle widget under Robolectric's app widget shadow: each test
 * creates a medium widget, stores the puzzle type and difficulty in that widget's preference file,
 * and has WidgetRegistry draw it. The first test fills the board grid by hand from
 * GridWidgetService3's binder factory, finds the gap, taps a neighbouring tile and checks that the
 * two cells swapped. The second drives the widget by broadcasts and advances the main looper's
 * clock to check that the time on the win screen starts again with each game.
 */
package com.collection.dalnorio.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.widget.IRemoteViewsFactory;
import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.widget5.WidgetRegistry;

/** A tap on a tile of the placed puzzle next to the gap moves it into the gap. */
@RunWith(RobolectricTestRunner.class)
public class HuarongWidgetProviderTest {

    /**
     * Returns the drawable resource that a cell's image was created from, read through
     * Robolectric's drawable shadow; the blank drawable marks the gap.
     */
    static int tile(GridView grid, int position) {
        ImageView image = grid.getChildAt(position).findViewById(R.id.img_icon);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Measures and lays out the grid at exactly 600 by 600 pixels, which makes it create the child
     * views that getChildAt returns; it is called again after every data change.
     */
    static void layOut(GridView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 600);
    }

    @Test
    public void tapNextToTheGapMovesTheTile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget instantiates the given provider with this layout and returns the new
        // widget's id, which then names the preference file below.
        int id = widgets.createWidget(MediumWidget.class, R.layout.widget_default_medium);
        app.getSharedPreferences("widget_data_" + id, 0).edit().putString("type", "HuaRongRoad1").putInt("difficulty", 3).commit();
        WidgetRegistry.updateWidget(id, app);
        // getViewFor returns the view the shadow host inflated for this widget.
        GridView grid = widgets.getViewFor(id).findViewById(R.id.grid_photo);
        // The host fills the grid from the puzzle's service through its binder, which marks the rows
        // as collection items (Robolectric's RemoteViewsAdapter calls the factory past it).
        GridWidgetService3 service = Robolectric.setupService(GridWidgetService3.class);
        IRemoteViewsFactory board = IRemoteViewsFactory.Stub.asInterface(
                service.onBind(new Intent(app, GridWidgetService3.class).putExtra("appWidgetId", id)));
        grid.setAdapter(new BaseAdapter() {
            // Nine cells, matching the three columns asserted after layout.
            public int getCount() { return 9; }
            public Object getItem(int position) { return position; }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                try {
                    // getViewAt returns RemoteViews that are inflated into the grid; the checked
                    // exception is wrapped because getView cannot declare it.
                    return board.getViewAt(position).apply(app, parent);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        layOut(grid);
        assertEquals(3, grid.getNumColumns());
        int gap = 0;
        // Scans positions from 0 until it finds the blank tile; gap is that index.
        while (tile(grid, gap) != R.drawable.blank) {
            gap++;
        }
        // A gap off the left column takes its left neighbour, otherwise its right one: gap 4 gives
        // 3, gap 6 gives 7, and both stay in the gap's row.
        int next = gap % 3 > 0 ? gap - 1 : gap + 1;
        int moved = tile(grid, next);

        // Clicking the cell's image fires its fill-in intent, and idling delivers that intent to
        // the provider.
        grid.getChildAt(next).findViewById(R.id.img_icon).performClick();
        ShadowLooper.idleMainLooper();
        // The widget has told its host that the board changed; the host draws it again.
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        layOut(grid);
        // After the move the tapped cell holds the blank, and the old gap holds the tile that was
        // tapped.
        assertEquals(R.drawable.blank, tile(grid, next));
        assertEquals(moved, tile(grid, gap));
    }

    /** A game restarted after a win times afresh: the next win screen shows the new game's time. */
    @Test
    public void restartedGameAfterAWinShowsItsOwnTime() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(MediumWidget.class, R.layout.widget_default_medium);
        app.getSharedPreferences("widget_data_" + id, 0).edit().putString("type", "HuaRongRoad1").putInt("difficulty", 3).commit();
        WidgetRegistry.updateWidget(id, app);
        // A tile tap (the grid's template with a tile's fill-in) starts the clock; the board then says it is solved.
        Intent tileTap = new Intent(app, MediumWidget.class).setAction("com.skywang.test.COLLECTION_VIEW_ACTION" + id)
                .setData(android.net.Uri.parse("" + id)).putExtra("com.skywang.test.COLLECTION_VIEW_EXTRA", 0);
        Intent solved = new Intent(app, MediumWidget.class).setAction("IS_SUCCESS_EQUAL_TRUE");
        app.sendBroadcast(tileTap);
        // Two seconds pass in the first game before the win, then one more second passes on the
        // win screen before restart.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        app.sendBroadcast(solved);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        widgets.getViewFor(id).findViewById(R.id.btn_restart).performClick();
        ShadowLooper.idleMainLooper();

        app.sendBroadcast(tileTap);
        // The second game lasts three seconds, so the expected 00:00:03 counts only this game and
        // none of the first game's two seconds or the extra second after its win.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        app.sendBroadcast(solved);
        ShadowLooper.idleMainLooper();
        assertEquals("00:00:03", ((TextView) widgets.getViewFor(id).findViewById(R.id.used_time_tv)).getText().toString());
    }
}
