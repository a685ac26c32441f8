/*
 * Settings section with two switches, whose checked states are restored from the "RollPhotos"
 * preferences. Each switch is handed to a PhotoSwitchListener, kind 0 for the past-year switch and
 * kind 1 for the selected-photos switch, and each listener also receives this view. The two
 * boolean fields hold the restored states. The preferences editor is kept open as a field, and
 * anything written through it is stored only once a caller commits or applies it.
 */
package com.collection.dalnorio.customview;

import com.collection.widgetbox.customview.PhotoSwitchListener;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import app.widget.config.RepeatItemHolder;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.t.launcher.cool.R;

public final class RollPhotosView extends SectionView {

    public final SharedPreferences.Editor prefsEditor;
    public boolean pastYearEnabled;
    public boolean selectedEnabled;

    public RepeatItemHolder viewModel;

    @SuppressLint("CommitPrefEdits")
    public RollPhotosView(FragmentActivity fragmentActivity) {
        super(fragmentActivity, null);
        LayoutInflater.from(fragmentActivity).inflate(R.layout.edititem_roll_photos, this, true);
        SwitchMaterial yearSwitch = findViewById(R.id.past_year);
        SwitchMaterial selectedSwitch = findViewById(R.id.select_photos);

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences photoCache = fragmentActivity.getSharedPreferences("RollPhotos", 0);
        prefsEditor = photoCache.edit();

        // Both flags read false until a value has been stored under these keys.
        pastYearEnabled = photoCache.getBoolean("past_year_enable", false);
        selectedEnabled = photoCache.getBoolean("selected_enable", false);

        // The switches are checked before their listeners are attached, so restoring the saved
        // state does not fire them.
        yearSwitch.setChecked(pastYearEnabled);
        selectedSwitch.setChecked(selectedEnabled);

        yearSwitch.setOnCheckedChangeListener(new PhotoSwitchListener(this, fragmentActivity, 0));

        selectedSwitch.setOnCheckedChangeListener(new PhotoSwitchListener(this, fragmentActivity, 1));
    }
}
