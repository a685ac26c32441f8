package com.t.launcher.setting.sub;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;

/**
 * Dialog preference that picks one string from entryValues. The stored entry shows as the summary
 * and its icon in the row's widget frame; the dialog lists entries with their icons, summaries and
 * prime badges (IconListAdapter) and commits the tapped row (PreferenceClickListener).
 */
public class IconListPreference extends DialogPreference {

    public Drawable[] icons;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public CharSequence[] summaries;

    public int selectedIndex;
    public String selectedValue;

    /**
     * Is Prime Feature Active
     */
    public boolean primeEnabled = true;
    public CharSequence[] primeFlags;
    /**
     * Is Prime List Present
     */
    public boolean hasPrimeEntry = false;

    public IconListPreference(Context context) {
        this(context, null);
    }

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute indexes: 0 prime-enabled flag, 1 entries, 2 icon array, 3 prime flags,
        // 4 summaries, 5 entry values.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconListPreference, 0, 0);
        entries = a.getTextArray(1);
        summaries = a.getTextArray(4);
        entryValues = a.getTextArray(5);
        TypedValue value = new TypedValue();
        if (a.getValue(2, value)) {
            Resources res = a.getResources();
            TypedArray iconArray = res.obtainTypedArray(value.resourceId);
            icons = new Drawable[iconArray.length()];
            for (int i = 0; i < icons.length; i++) {
                int id = iconArray.getResourceId(i, 0);
                icons[i] = id != 0 ? res.getDrawable(id) : null;
            }
            iconArray.recycle();
        }
        primeFlags = a.getTextArray(3);
        primeEnabled = a.getBoolean(0, true);
        if (!com.bumptech.glide.d_2.T(getContext()) && primeFlags != null) {
            for (CharSequence item : primeFlags) {
                if (item != null && item.equals("isPrime")) {
                    hasPrimeEntry = true;
                    break;
                }
            }
        }
        a.recycle();
    }

    /**
     * The index of value in entryValues, or -1.
     */
    public final int indexOfValue(String value) {
        if (value != null && entryValues != null) {
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Persists value and shows its entry as the summary.
     */
    public final void setSelectedValue(String value) {
        selectedValue = value;
        persistString(value);
        int index = indexOfValue(value);
        if (index >= 0 && entries != null) {
            setSummary(entries[index]);
        }
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        setSelectedValue(restoreValue ? getPersistedString(selectedValue) : (String) defaultValue);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        LinearLayout frame = view.findViewById(android.R.id.widget_frame);
        if (frame == null) {
            return;
        }
        ImageView iconView = new ImageView(getContext());
        int iconSize = getContext().getResources().getDimensionPixelOffset(R.dimen.icon_list_preference_preview_width);
        frame.setVisibility(View.VISIBLE);
        frame.removeAllViews();
        frame.addView(iconView, new ViewGroup.LayoutParams(iconSize, iconSize));
        int valueIndex = indexOfValue(getSharedPreferences().getString(getKey(), selectedValue));
        if (icons != null && valueIndex >= 0 && valueIndex < icons.length) {
            iconView.setImageDrawable(icons[valueIndex]);
        }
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

    @Override
    public void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // selectedIndex is set by the click listener just before the positive close.
        if (positiveResult && selectedIndex >= 0 && entryValues != null) {
            String value = entryValues[selectedIndex].toString();
            if (callChangeListener(value)) {
                setSelectedValue(value);
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        if (isPersistent()) {
            return superState;
        }
        SavedState myState = new SavedState(superState);
        myState.savedValue = selectedValue;
        return myState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state != null && state.getClass().equals(SavedState.class)) {
            SavedState myState = (SavedState) state;
            super.onRestoreInstanceState(myState.getSuperState());
            setSelectedValue(myState.savedValue);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Carries selectedValue across recreation for non-persistent instances; read back by
     * IconListSavedStateCreator.
     */
    public static class SavedState extends BaseSavedState {
        public String savedValue;

        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(savedValue);
        }

        public static final Creator<SavedState> CREATOR = new IconListSavedStateCreator();
    }
}
