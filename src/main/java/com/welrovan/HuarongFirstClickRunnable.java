package com.welrovan;

import android.content.Context;
import android.content.SharedPreferences;

import com.collection.dalnorio.widgets.HuarongWidgetProvider;

/**
 * The sliding puzzle widget's clock, started by the first tile click of a game: it counts the
 * seconds played into "time_" + widget id of the "Click" preferences (the win screen shows them)
 * once a second until that widget's puzzle is solved.
 */
public final class HuarongFirstClickRunnable implements Runnable {
    public final HuarongWidgetProvider provider;
    public final int appWidgetId;
    public final Context context;
    private boolean started;

    public HuarongFirstClickRunnable(HuarongWidgetProvider provider, int appWidgetId, Context context) {
        this.provider = provider;
        this.appWidgetId = appWidgetId;
        this.context = context;
    }

    @Override
    public void run() {
        SharedPreferences prefs = context.getSharedPreferences("Click", Context.MODE_PRIVATE);
        if (prefs.getBoolean("isSuccess_" + appWidgetId, false)) {
            return;
        }
        int seconds = started ? prefs.getInt("time_" + appWidgetId, 0) + 1 : 0;
        started = true;
        prefs.edit().putInt("time_" + appWidgetId, seconds).apply();
        provider.handler.postDelayed(this, 1000L);
    }
}
