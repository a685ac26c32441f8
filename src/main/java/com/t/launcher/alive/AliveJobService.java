/*
 * Runs as a scheduled job that reopens the Launcher activity when the last-alive time stored in
 * default shared preferences is more than two hours old. The relaunch is skipped if the process
 * named in the literal is in the foreground or runs a foreground service, or if music is playing.
 * Otherwise Launcher starts in a new task with an extra marking the job start. Every path returns
 * false from onStartJob, so the job counts as finished once it returns.
 */
package com.t.launcher.alive;

import android.app.ActivityManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import androidx.annotation.RequiresApi;

import com.welrovan.Launcher;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class AliveJobService extends JobService {

    public static final int NO_FLAGS = 0;

    @Override
    public final boolean onStartJob(JobParameters params) {
        Context context = AliveJobService.this;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing value reads as -1, so a time that was never stored passes the two-hour test
        // below.
        final long lastAlive = preferences.getLong(Launcher.PREF_LAST_ALIVE_TIME, -1L);

        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        long current = System.currentTimeMillis();
        // Example: a time stored three hours ago gives 10,800,000 ms, above the 7,200,000 ms
        // limit, so the checks run; one hour ago gives 3,600,000 ms and nothing happens.
        if (current - lastAlive > 2 * DateUtils.HOUR_IN_MILLIS) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                List<ActivityManager.RunningAppProcessInfo> appProcessList = manager.getRunningAppProcesses();
                if (appProcessList != null) {
                    for (int i = 0; i < appProcessList.size(); ++i) {
                        ActivityManager.RunningAppProcessInfo appProcessInfo = appProcessList.get(i);
                        if ("com.t.launcher.cool".equals(appProcessInfo.processName)) {
                            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                    || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE) {
                                // The first matching foreground entry ends the job with no
                                // relaunch; the rest of the list is not read.
                                return false;
                            }
                        }
                    }
                }
            }
            if (mAudioManager != null && !mAudioManager.isMusicActive()){
                Intent i = new Intent(getApplicationContext(), Launcher.class);
                // NEW_TASK is needed because the start comes from a service context, not an
                // activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("extra_jbo_start", true);
                try {
                    // Any failure to start is swallowed, so the job still returns normally.
                    startActivity(i);
                } catch (Exception ignored) {
                }
            }
        }

        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }
}
