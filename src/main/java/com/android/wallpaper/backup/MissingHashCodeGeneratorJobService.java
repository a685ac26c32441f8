package com.android.wallpaper.backup;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import app.click.BackgroundTask;

/**
 * A {@link JobService} that generates and writes hash code info for the current wallpapers.
 */
@SuppressLint("ServiceCast")
public class MissingHashCodeGeneratorJobService extends JobService {
    public static final int DEFAULT_JOB_ID = 0;

    @Override
    public boolean onStartJob(JobParameters params) {
        Context appContext = getApplicationContext();
        WallpaperManager wallpaperManager =
                (WallpaperManager) appContext.getSystemService(Context.WALLPAPER_SERVICE);
        // Do the actual work in a separate thread.
        Thread bmpHashcodeThread = new Thread(new BackgroundTask(this, appContext,
                wallpaperManager, params, 7));
        bmpHashcodeThread.start();
        // true tells the system the work continues on the thread just started. That work must end
        // by calling jobFinished with these params, or the job is held open.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false asks the system not to reschedule the job when it is stopped early.
        return false;
    }
}
