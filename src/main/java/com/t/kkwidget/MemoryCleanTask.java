/*
 * Runs one measurement for the rocket clean widget. Before the work, on the calling thread, it
 * sets the static RocketClearWidget.isCleaning flag and broadcasts the rocket update action to the
 * app's own package. In the background, it reads total memory and the used part. Afterwards, it
 * commits the used fraction and the used byte count to the cleanup preferences.
 */
package com.t.kkwidget;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.jalraro.util.EffectUtils;

public final class MemoryCleanTask extends AsyncTask<Integer, Integer, Integer> {

    public float progress;

    public final RocketClearWidget widget;
    
    public long totalMemory = 0L;
    
    public long remainMemory = 0L;
    
    public MemoryCleanTask(RocketClearWidget paramRocketClearWidget)
    {
        this.widget = paramRocketClearWidget;
    }
    
    @Override
    public final Integer doInBackground(Integer... paramArrayOfIntegers)
    {
        this.totalMemory = EffectUtils.getTotalMemory();
        // remainMemory holds the used amount, total minus available, not the free amount.
        this.remainMemory = this.totalMemory - EffectUtils.getAvailableMemory(this.widget.context);
        return Integer.valueOf(0);
    }
    
    @Override
    public final void onPreExecute()
    {
        SharedPreferences localSharedPreferences = this.widget.context.getSharedPreferences("cleanup_widget_pref", 0);
        localSharedPreferences.getFloat("progress", 0.0F);
        localSharedPreferences.getLong("RemainMemorySize", 0L);
        RocketClearWidget.isCleaning = true;
        Intent localIntent = new Intent("com.t.launcher.ACTION_KK_BOOST_CLEAR_ROCKET_UPDATA");
        localIntent.setPackage(this.widget.context.getPackageName());
        this.widget.context.sendBroadcast(localIntent);
        super.onPreExecute();
    }
    
    @Override
    public final void onPostExecute(Integer paramInteger)
    {
        super.onPostExecute(paramInteger);
        SharedPreferences localSharedPreferences = this.widget.context.getSharedPreferences("cleanup_widget_pref", 0);
        // Example: 4 GiB total with 1 GiB available gives 3 GiB used and progress 0.75. A total of
        // zero makes the float division non-finite.
        this.progress = (float)this.remainMemory / this.totalMemory;
        localSharedPreferences.edit().putFloat("progress", this.progress).commit();
        localSharedPreferences.edit().putLong("RemainMemorySize", this.remainMemory).commit();
    }
}
