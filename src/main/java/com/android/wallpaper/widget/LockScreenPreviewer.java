/*
 * Fills a lock-screen overlay with the current time and date once, at construction, and can hide
 * it later; a null container makes both steps do nothing.
 */
package com.android.wallpaper.widget;

import android.view.View;
import android.widget.TextView;

import com.t.launcher.cool.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The lock screen drawn over a wallpaper preview: the time and date in the container. hide()
 * hides it. executor runs its background work.
 */
public final class LockScreenPreviewer {
    /**
     * One thread is shared by every instance, so submitted tasks run one at a time in submission
     * order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final View container;

    public LockScreenPreviewer(View container) {
        this.container = container;
        if (container != null) {
            TextView time = container.findViewById(R.id.lock_time);
            TextView date = container.findViewById(R.id.lock_date);
            // One Date feeds both fields, so the time and the date come from the same instant,
            // formatted in the default locale.
            Date now = new Date();
            if (time != null) {
                time.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(now));
            }
            if (date != null) {
                date.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(now));
            }
        }
    }

    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
