/*
 * Receives image picker results on behalf of a PhotoSwitchListener. Single picks are ignored. A
 * picked list is passed, together with the owner's context, to a TaskRunnable run through
 * BackgroundExecutor when the guard on the list holds.
 */
package com.collection.dalnorio.customview;

import com.collection.widgetbox.customview.PhotoSwitchListener;

import android.content.Context;
import android.net.Uri;

import tasks.BackgroundExecutor;
import app.media.picker.ImagePickerCallback;
import app.tasks.TaskRunnable;

import java.util.List;

public final class PhotoPickListener implements ImagePickerCallback {
    public final PhotoSwitchListener owner;

    public PhotoPickListener(PhotoSwitchListener photoSwitchListener) {
        this.owner = photoSwitchListener;
    }

    @Override
    public final void onUriPicked(Uri uri) {
    }

    @Override
    public final void onUrisPicked(List list) {
        // When the guard fails, nothing is scheduled and the picks are dropped.
        if (com.bumptech.glide.f.H(list)) {
            Context context = this.owner.context;
            BackgroundExecutor.execute(new TaskRunnable(12, list, context));
        }
    }
}
