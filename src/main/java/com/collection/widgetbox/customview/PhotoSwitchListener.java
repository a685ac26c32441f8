/*
 * Handles the two photo switches of a RollPhotosView: type 0 toggles past-year photos, and any
 * other type toggles user-selected photos. Each branch stores the flag on the view, saves it under
 * its own preference key, and marks the config held by the view model. Turning a switch on starts
 * work, either a background task or a multi-photo picker. Turning it off sends a broadcast limited
 * to this package.
 */
package com.collection.widgetbox.customview;

import com.collection.dalnorio.customview.RollPhotosView;
import com.collection.dalnorio.customview.PhotoPickListener;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.welrovan.TaskRunnable;
import app.ui.TaggedDispatcher;
import app.media.picker.PickerCallbacks;
import app.dispatch3.EditWidgetConfig;
import app.widget.config.RepeatItemHolder;

import java.util.ArrayList;

public final class PhotoSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final RollPhotosView photoSettings;
    /**
     * Kept as a Context so it can start the task, send broadcasts and be tested for
     * PickerCallbacks.
     */
    public final Context context;
    public final int type;

    public PhotoSwitchListener(RollPhotosView photoSettings, FragmentActivity activity, int type) {
        this.type = type;
        this.photoSettings = photoSettings;
        this.context = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
       switch (type) {
           case 0:
               RollPhotosView pastYearSettings = photoSettings;
               pastYearSettings.pastYearEnabled = isChecked;
               pastYearSettings.prefsEditor.putBoolean("past_year_enable", isChecked).apply();
               RepeatItemHolder viewModel = pastYearSettings.viewModel;
               boolean activeState = pastYearSettings.pastYearEnabled;
               EditWidgetConfig widgetData = viewModel.item;
               // configured is set on every toggle, on or off, while photoFilterEnabled follows
               // the switch.
               widgetData.configured = true;
               widgetData.photoFilterEnabled = activeState;
               boolean onThisDay = activeState;
               Context context = this.context;
               if (onThisDay) {
                   // The task runs on a new plain Thread with a TaggedDispatcher, tagged 17, that
                   // points back at this listener, so the switch handler returns at once.
                   TaggedDispatcher dispatcher = new TaggedDispatcher(this, 17);
                   new Thread(new TaskRunnable(context, dispatcher)).start();
               } else {
                   // Clear the past-year photos when the switch is turned off
                   Intent broadcastIntent = new Intent("past_year_today_photos");
                   // setPackage keeps the broadcast within this app. The empty list means no
                   // past-year photos, and the selected-photos flag travels with it so receivers
                   // also get the other switch's state.
                   broadcastIntent.setPackage(context.getPackageName());
                   broadcastIntent.putStringArrayListExtra("past_year_today_photos", new ArrayList<>());
                   broadcastIntent.putExtra("isSelectPhotos", pastYearSettings.selectedEnabled);
                   context.sendBroadcast(broadcastIntent);
               }
               break;
           default:
               RollPhotosView selectedPhotosSettings = photoSettings;
               selectedPhotosSettings.selectedEnabled = isChecked;
               selectedPhotosSettings.prefsEditor.putBoolean("selected_enable", isChecked).apply();
               RepeatItemHolder viewModelSelected = selectedPhotosSettings.viewModel;
               boolean selectedActiveState = selectedPhotosSettings.selectedEnabled;
               EditWidgetConfig widgetDataSelected = viewModelSelected.item;
               // loaded is set on every toggle, while autoRefresh follows the switch.
               widgetDataSelected.loaded = true;
               widgetDataSelected.autoRefresh = selectedActiveState;
               boolean pickPhotos = selectedActiveState;
               Context contextSelected = this.context;
               if (pickPhotos) {
                   // If the context does not implement PickerCallbacks, switching on only saves
                   // the state. Otherwise a limit message appears before the multi-picker opens
                   // with a PhotoPickListener that holds this listener.
                   if (contextSelected instanceof PickerCallbacks) {
                       PickerCallbacks photoPicker = (PickerCallbacks) contextSelected;
                       com.bumptech.glide.e_2.K(contextSelected, 1, "Please select up to 10 photos").show();
                       photoPicker.onMultiPickerRequest(new PhotoPickListener(this));
                   }
               } else {
                   // Switching selected photos off sends only the new flag, under a different
                   // action from the past-year branch and with no photo list.
                   Intent selectedPhotosBroadcastIntent = new Intent("switch_change");
                   selectedPhotosBroadcastIntent.setPackage(contextSelected.getPackageName());
                   selectedPhotosBroadcastIntent.putExtra("isSelectPhotos", selectedPhotosSettings.selectedEnabled);
                   contextSelected.sendBroadcast(selectedPhotosBroadcastIntent);
               }
               break;
       }
    }
}
