/*
 * Splits memory into three budgets: a fixed array size, plus a bitmap pool and a memory cache
 * sized from the screen and the MemoryConfig multipliers. The last two share a cap, which is a
 * fraction of the app's memory class minus the array budget, and are scaled down in proportion
 * when they would exceed it.
 */
package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

public final class MemorySizeCalculator {


    public final int bitmapPoolSize;
    public final int memoryCacheSize;
    public final int arrayPoolSize;

    public MemorySizeCalculator(MemoryConfig memoryConfig) {

        Context context = memoryConfig.context;
        int maxSize;
        ActivityManager activityManager = memoryConfig.activityManager;
        int ramSize = activityManager.isLowRamDevice() ? 2097152 : 4194304;
        this.arrayPoolSize = ramSize;
        int memoryClassBytes = activityManager.getMemoryClass() * 1048576;
        // getMemoryClass is in MB. For example, class 256 gives 268435456 bytes, and 40% of that
        // rounds to 107374182; low-RAM devices use 33% instead.
        memoryClassBytes = Math.round((float) memoryClassBytes * (activityManager.isLowRamDevice() ? 0.33F : 0.4F));
        DisplayMetrics displayMetrics = (DisplayMetrics) memoryConfig.screenInfo.target;
        // One full screen at 4 bytes a pixel, e.g. 1080 x 2340 gives 10108800.
        float f = (float) (displayMetrics.widthPixels * displayMetrics.heightPixels * 4);
        int arrayPoolSize = Math.round(memoryConfig.arrayPoolMultiplier * f);
        int bitmapPoolSize = Math.round(f * memoryConfig.bitmapPoolMultiplier);
        maxSize = memoryClassBytes - ramSize;
        // With multipliers 2 and 1 that screen gives 20217600 + 10108800, under 107374182 -
        // 4194304, so both sizes are kept as computed.
        if (bitmapPoolSize + arrayPoolSize <= maxSize) {
            this.bitmapPoolSize = bitmapPoolSize;
            this.memoryCacheSize = arrayPoolSize;
        } else {
            // Otherwise the cap is divided in the ratio of the multipliers, e.g. a cap of 30000000
            // with 2 and 1 gives 20000000 for the bitmap pool and 10000000 for the memory cache.
            f = (float) maxSize / (memoryConfig.arrayPoolMultiplier + memoryConfig.bitmapPoolMultiplier);
            this.bitmapPoolSize = Math.round(memoryConfig.bitmapPoolMultiplier * f);
            this.memoryCacheSize = Math.round(f * memoryConfig.arrayPoolMultiplier);
        }

        if (Log.isLoggable("MemorySizeCalculator", 3)) {
            maxSize = this.bitmapPoolSize;
            Formatter.formatFileSize(context, (long) maxSize);
            Formatter.formatFileSize(context, (long) this.memoryCacheSize);
            Formatter.formatFileSize(context, ramSize);
            Formatter.formatFileSize(context, memoryClassBytes);
            activityManager.getMemoryClass();
            activityManager.isLowRamDevice();
        }
    }
}
