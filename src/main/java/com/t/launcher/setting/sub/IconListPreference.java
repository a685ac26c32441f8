package com.t.launcher.setting.sub;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;

/**
 * IconListPreference2 with its own dialog: the entries with their icons, summaries and prime
 * badges (IconListAdapter), the tapped row committed by PreferenceClickListener. The stored entry
 * shows as the summary and its icon in the row's widget frame, as in IconListPreference2.
 */
public class IconListPreference extends IconListPreference2 {

    public IconListPreference(Context context) {
        this(context, null);
    }

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showDialog(Bundle state) {
        if (entries == null || entryValues == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        selectedIndex = indexOfValue(selectedValue);
        builder.setOnDismissListener(this);
        builder.setTitle(getDialogTitle())
                .setMessage(getDialogMessage())
                .setAdapter(new IconListAdapter(this, builder, 0), new PreferenceClickListener(this, 0))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * IconListPreference2's saved state under this class's name, rebuilt by
     * IconListSavedStateCreator.
     */
    public static class SavedState extends IconListPreference2.SavedState {
        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Creator<SavedState> CREATOR = new IconListSavedStateCreator();
    }
}
