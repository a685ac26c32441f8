/*
 * Shows a confirmation screen for a pin request that another app sends to the launcher, and
 * installs the shortcut when the user confirms. onCreate takes the request from the launching
 * intent and finishes at once when there is none. For shortcut requests it fills a live preview
 * cell from the request's ShortcutInfo. Confirming queues the shortcut in the launcher's install
 * queue, flushes it when possible, accepts the request and closes; cancelling just closes. Request
 * methods are called by name through the compat wrapper.
 */
package com.t.launcher.dragndrop;

import app.launcher.LauncherHelper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.LauncherApps.PinItemRequest;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.core.os.BuildCompat;

import com.welrovan.FeatureFlags;
import com.welrovan.InstallShortcutReceiver;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherItemRef;
import com.welrovan.PendingInstallShortcutInfo;
import com.welrovan.ShortcutTag;
import com.t.launcher.compat.PinItemRequestCompat;
import com.t.launcher.cool.R;
import com.welrovan.widget.LivePreviewWidgetCell;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.Reference;

import widgets.PinShortcutTask;

import shortcuts.ShortcutInfoCompat;

import launcher.apps.UserHandleWrapper;

/**
 * Activity to present shortcuts pinned by an external app.
 */
@TargetApi(Build.VERSION_CODES.N_MR1)
public class AddItemActivity extends Activity {

    /**
     * Set once in onCreate; the click handlers call through it without a null check, so they rely
     * on onCreate having found a request.
     */
    public PinItemRequestCompat pinItemRequest;
    public LauncherAppState launcherAppState;
    public LivePreviewWidgetCell widgetCell;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        boolean pinItemRequestFlag = FeatureFlags.PIN_ITEM_REQUEST;
        PinItemRequestCompat request = null;
        // The pin request extra exists only from Android O on; on older versions request stays
        // null and the activity closes below.
        if (BuildCompat.isAtLeastO()) {
            Parcelable extra = intent.getParcelableExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST);
            if (extra != null) {
                request = new PinItemRequestCompat(extra);
            }
        }
        pinItemRequest = request;

        if (pinItemRequest == null) {
            finish();
            return;
        }

        setTitle(R.string.action_add_to_workspace);

        launcherAppState = LauncherAppState.getInstance(this);
        setContentView(R.layout.add_item_confirmation_activity);

        widgetCell = (LivePreviewWidgetCell) findViewById(R.id.widget_cell);

        // 获取当前请求固定快捷方式的类别
        int type = (Integer) pinItemRequest.invoke("getRequestType");

        if (type == PinItemRequest.REQUEST_TYPE_SHORTCUT) {
            PinItemRequestCompat pinItemRequest1 = this.pinItemRequest;
            ShortcutInfo shortcutInfo = (ShortcutInfo) pinItemRequest1.invoke("getShortcutInfo");
            String pkg = shortcutInfo.getPackage();
            // The preview item is keyed by the shortcut's package with the fixed class name
            // "pinned-shortcut", and carries the user the shortcut belongs to.
            ComponentName componentName2 = new ComponentName(pkg, "pinned-shortcut");
            UserHandleWrapper userHandleWrapper = UserHandleWrapper.of(
                    ((ShortcutInfo) pinItemRequest1.invoke("getShortcutInfo")).getUserHandle());

            LauncherHelper helper = new LauncherHelper();
            helper.host = componentName2;
            helper.primary = userHandleWrapper;
            helper.secondary = (ShortcutInfo) pinItemRequest1.invoke("getShortcutInfo");
            helper.listener = this;

            // The same helper backs both the task given to the preview cell and the tag set on its
            // image.
            PinShortcutTask linearUIGridListener1 = new PinShortcutTask(helper);

            ShortcutTag shortcutTag = new ShortcutTag(helper);
            widgetCell.previewImage.setTag(shortcutTag);
            LauncherAppState launcherAppState = this.launcherAppState;
            widgetCell.applyFromItem(linearUIGridListener1, launcherAppState.previewLoader);
            widgetCell.refreshPreview();
        }
    }

    /**
     * The shortcut was pinned by the user.
     * Installs the shortcut
     */
    public void onPlaceAutomaticallyClick(View v) {

        int type = (Integer) pinItemRequest.invoke("getRequestType");
        if (type == PinItemRequest.REQUEST_TYPE_SHORTCUT) {
            {
                boolean firstPin = false;

                ShortcutInfoCompat infoWrapper = new ShortcutInfoCompat((ShortcutInfo) pinItemRequest.invoke("getShortcutInfo"));
                Object lock = InstallShortcutReceiver.lock;
                PendingInstallShortcutInfo pendingInfo = new PendingInstallShortcutInfo(infoWrapper, this);

                // A missing callbacks reference and a cleared one both count as a first pin, which
                // keeps the queued entry in preferences instead of flushing it here.
                Reference callbacksRef = LauncherAppState.getInstance(this).model.callbacksRef;
                LauncherItemRef callbacks = callbacksRef != null ? (LauncherItemRef) callbacksRef.get() : null;
                if (callbacks == null) {
                    firstPin = true;
                }

                // The pending entry is stored in the private preference file named here before any
                // flush, so it stays queued when flushing is skipped.
                InstallShortcutReceiver.queuePendingShortcutInfo(this.getSharedPreferences("com.t.launcher.prefs", Context.MODE_PRIVATE), pendingInfo);
                // Install right away only while the launcher is running and the queue is not held back
                if (!InstallShortcutReceiver.installQueueDisabled && !firstPin) {
                    InstallShortcutReceiver.flushInstallQueue(this);
                }
                // The request is accepted only after the shortcut is queued, then the screen
                // closes.
                PinItemRequestCompat pinItemRequest1 = this.pinItemRequest;
                ((Boolean) pinItemRequest1.invoke("accept")).booleanValue();
                finish();
            }
        }
    }

    public void onCancelClick(View v) {
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Reports the pause and resume of this screen to the Umeng analytics agent so it can track
        // the session.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
