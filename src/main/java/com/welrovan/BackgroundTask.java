/*
 * Runs one of several one-off background jobs, chosen by the mode given to the constructor. Modes
 * 0 and 4 kill the current process, mode 1 raises Launcher.sPostedFlag, mode 3 initializes
 * UMConfigure, mode 7 hands a ContextTask to BackgroundExecutor, and mode 8 copies data from the
 * old storage location to the new one. Any mode not listed in the switch shuts down the disk
 * logger's handler thread.
 */
package com.welrovan;

import android.app.Application;
import android.os.Process;
import android.util.Log;

import app.util3.EventTimer;

import com.t.slidingmenu.lib.SlidingMenu;

import com.umeng.commonsdk.UMConfigure;

import app.media.picker.PhotoPickerHelper;

import logging.DiskBasedLogger;

import registry.Registry;

import tasks.BackgroundExecutor;
import sysevents.ContextTask;

import app.launcher.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class BackgroundTask implements Runnable {
    /**
     * Fixed per instance; the same class serves unrelated jobs, so this value alone decides what
     * run does.
     */
    public final int mode;

    public BackgroundTask(int mode) {
        this.mode = mode;
    }

    private void noOp() {}

    private void emptyStep() {}

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Process.killProcess(Process.myPid());
                break;
            case 1:
                Launcher.sPostedFlag = true;
                break;
            case 2:
                break;
            case 3:
                HashMap timers = EventTimer.startTimes;
                UMConfigure.init(LauncherApplication.instance, 1, null);
                break;
            case 4:
                Process.killProcess(Process.myPid());
                break;
            case 5:
                int i = SlidingMenu.g;
                break;
            case 7:
                Application application = com.android.billingclient.api.i0.l;
                ArrayList entries = Registry.entries;
                // Hands the application object, wrapped in a ContextTask with code 5, to
                // BackgroundExecutor.
                BackgroundExecutor.execute(new ContextTask(application, 5));
                break;
            case 6:
                break;
            case 8:
                // Move theme and launcher data from the old storage location to the new one.
                String path = LauncherApplication.getOldStoragePath();
                String oldFolder = PhotoPickerHelper.concatTwo(path, "/.ThemePlay/");
                String newFolder = LauncherApplication.getStoragePath() + "/.ThemePlay/";
                File oldDir = new File(oldFolder);
                File newDir = new File(newFolder);
                try {
                    // A failed theme copy is swallowed, so the launcher directory below is still
                    // migrated.
                    FileUtils.copyRecursively(oldDir, newDir);
                } catch (Exception ignore) {}

                StringBuilder builder = PhotoPickerHelper.newBuilderFrom(path);
                String separator = File.separator;
                // Builds the old launcher path from the old storage path, the file separator and
                // "/launcher_t".
                String oldLauncher = androidx.fragment.app.AppHelpers.appendTexts(builder, separator, "/launcher_t", separator);
                String newLauncher = FileUtils.getLauncherDir();
                File oldLauncherDir = new File(oldLauncher);
                File newLauncherDir = new File(newLauncher);
                try {
                    FileUtils.copyRecursively(oldLauncherDir, newLauncherDir);
                    // The delete shares the try with the copy, so the old directory is removed
                    // only when the copy finished without throwing; the old theme folder is copied
                    // but not deleted.
                    FileUtils.deleteRecursively(oldLauncher);
                } catch (Exception ignore) {}

                break;
            default:
                Thread handlerThread = DiskBasedLogger.handlerThread;
                // Only a live thread is stopped, so running this again after shutdown does
                // nothing, since both fields are null by then.
                if (handlerThread != null && handlerThread.isAlive()) {
                    if (!DiskBasedLogger.handlerThread.quitSafely()) {
                        Log.e("DiskBasedLogger", "Unable to quit disk-based logger HandlerThread");
                    }
                    // Both static references are cleared even when quitSafely reports failure,
                    // after the error is logged.
                    DiskBasedLogger.handlerThread = null;
                    DiskBasedLogger.handler = null;
                }
                break;
        }
    }
}
