package com.android.colorpicker;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.t.launcher.cool.R;

import java.util.List;

/**
 * A click listener of the kind given (an app class under this name, not the colour picker's):
 * kind 7, the sidebar cleaner's button, stops the apps running in the background and tells how
 * much memory that freed; kind 4 (the backdrop of the default-launcher prompt) takes the tap so
 * it does not reach the home screen.
 */
public final class CleanupClickListener implements View.OnClickListener {
    public final int kind;

    public CleanupClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 7) {
            return;
        }
        Context context = view.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long before = availableMemory(am);
        stopBackgroundApps(context);
        long freed = Math.max(0, availableMemory(am) - before);
        Toast.makeText(context, context.getString(R.string.sidebar_cleaned, freed / (1024 * 1024)), Toast.LENGTH_SHORT).show();
    }

    /** Stops the other apps running in the background (the sidebar's and the boost widget's clean). */
    public static void stopBackgroundApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                        || process.pkgList == null) {
                    continue;
                }
                for (String packageName : process.pkgList) {
                    if (!packageName.equals(context.getPackageName())) {
                        am.killBackgroundProcesses(packageName);
                    }
                }
            }
        }
    }

    private static long availableMemory(ActivityManager am) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }
}
