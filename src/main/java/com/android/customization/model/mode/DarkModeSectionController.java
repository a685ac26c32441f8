/*
 * Runs the dark mode section of the customization picker. The constructor registers the controller
 * with the given Lifecycle. Each start and each stop then queues a DarkModeReceiverTask, with
 * argument 1 on start and 0 on stop, on one static single-thread executor. createView inflates the
 * section view and hands it a DelegatingCallback, and release detaches the observer and drops the
 * context. The section is available only when a non-null context holds the MODIFY_DAY_NIGHT_MODE
 * permission.
 */
package com.android.customization.model.mode;

import app.tasks.DelegatingCallback;
import app.receivers.DispatchReceiver;
import app.wallpaper2.CustomizationItem;
import app.theme2.DarkModeReceiverTask;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;

import androidx.annotation.MainThread;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.customization.picker.mode.DarkModeSectionView;
import com.android.wallpaper.picker.SectionView;
import com.t.launcher.cool.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A controller that manages the dark mode UI.
 */
public class DarkModeSectionController implements CustomizationItem, LifecycleObserver {

    public final PowerManager powerManager;
    public final Lifecycle lifecycle;
    public Context context;
    public DarkModeSectionView sectionView;
    /**
     * Static, so every controller shares one worker thread. Queued start and stop tasks run one at
     * a time, in the order they were submitted, and never overlap.
     */
    public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public final DispatchReceiver clickListener = new DispatchReceiver(this, 8);

    public DarkModeSectionController(FragmentActivity activity,
            Lifecycle lifecycle) {
        this.context = activity;
        this.lifecycle = lifecycle;
        powerManager = activity.getSystemService(PowerManager.class);
        // Registering here makes onStart and onStop fire as the lifecycle reaches those states,
        // with no separate setup call; release undoes this.
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @MainThread
    public void onStart() {
        backgroundExecutor.submit(new DarkModeReceiverTask(this, 1));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @MainThread
    public void onStop() {
        backgroundExecutor.submit(new DarkModeReceiverTask(this, 0));
    }

    /**
     * Can be called to indicate that a given Context should no longer be referenced; if any non-Application context
     * was previously bound, it should be forgotten.
     */
    @Override
    public final void release() {
        lifecycle.removeObserver(this);
        context = null;
    }

    @Override
    public final boolean isAvailable(Context context) {
        // A null context reports the section as unavailable instead of reaching the permission
        // check.
        if (context == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, "android.permission.MODIFY_DAY_NIGHT_MODE")
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public final SectionView createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the caller must attach the returned view.
        sectionView = (DarkModeSectionView) inflater.inflate(R.layout.dark_mode_section_view, null);
        sectionView.listener = new DelegatingCallback(this, 20);
        PowerManager pm = context.getSystemService(PowerManager.class);
        // Power save state is read once, when the view is built: if power save is on at that
        // moment, the section starts disabled.
        sectionView.setEnabled(!pm.isPowerSaveMode());
        return sectionView;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public final void onDestroy() {
    }
}
