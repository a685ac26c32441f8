package com.collection.dalnorio.widgets;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;

import app.sidebar2.TaskRunnable;

/**
 * Keeps the X-Panel5 and X-Panel6 widgets' ids and steps two value cycles while it runs: its tick
 * (app.sidebar2.TaskRunnable kind 24) rebuilds both id lists from the saved widget ids, advances
 * primaryIndex and secondaryIndex (each wraps at its array's length) and posts itself again on
 * handler every 20 ms until the service is destroyed.
 */
public class UpdateService extends Service {
    public final ArrayList panel5Ids = new ArrayList();
    public final ArrayList panel6Ids = new ArrayList();
    public int primaryIndex;
    public int[] primaryValues = new int[0];
    public int secondaryIndex;
    public int[] secondaryValues = new int[0];
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final TaskRunnable tick = new TaskRunnable(this, 24);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps one tick loop however often the service is started.
        handler.removeCallbacks(tick);
        handler.post(tick);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
