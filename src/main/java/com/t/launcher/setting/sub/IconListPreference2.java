/*
 * A dialog preference that stores one string chosen from parallel entries and entryValues arrays,
 * with optional per-entry icons, summaries and prime flags read from IconListPreference styled
 * attributes. setSelectedValue persists the value and shows the matching entry as the summary, and
 * it is used for the initial value, a positive dialog close and instance-state restore. showDialog
 * builds its own Material dialog, whose row listener stores the tapped index, reports a positive
 * button and dismisses the dialog. Registering this preference as the dismiss listener then routes
 * that dismissal into onDialogClosed, which applies entryValues at that index. onBindView adds a
 * preview of the persisted value's icon in the row's widget frame.
 */
package com.t.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.ModeAdapter;
import com.t.launcher.cool.R;
import app.jalraro.util.EffectUtils;
import app.sidebar.MultiListAdapter;
import launcher.prefs.LauncherPrefs;

public class IconListPreference2 extends DialogPreference {

    /**
     * Holds the per-entry preview drawables, or null when the icon attribute is absent; an element
     * whose resource id is 0 becomes a null slot.
     */
    public final Drawable[] icons;
    /**
     * entries holds the display labels and entryValues the persisted strings, matched by index;
     * both must be non-null before either dialog path runs, or it throws IllegalStateException.
     */
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public final CharSequence[] summaries;

    /**
     * Index of the chosen row: recomputed from selectedValue when a dialog opens and overwritten
     * by the click listener before onDialogClosed reads it.
     */
    public int selectedIndex;
    public String selectedValue;

    public View boundView;

    /**
     * Is Prime Feature Active
     */
    public boolean primeEnabled = true;
    /**
     * Per-entry flags; an entry counts as prime only when its flag equals "isPrime".
     */
    public final CharSequence[] primeFlags;
    /**
     * Is Prime List Present
     */
    public boolean hasPrimeEntry = false;

    public IconListPreference2(Context context) {
        this(context, null);
    }

    public IconListPreference2(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The indices below are positions in R.styleable.IconListPreference: 0 sets primeEnabled,
        // 1 entries, 2 the icon array, 3 primeFlags, 4 summaries and 5 entryValues.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconListPreference, 0, 0);

        entries = a.getTextArray(1);
        summaries = a.getTextArray(4);
        entryValues = a.getTextArray(5);

        TypedValue value = new TypedValue();
        // getValue yields the icon array's resource id. The array is opened as a TypedArray so
        // each element's drawable resource can be loaded, and that TypedArray is recycled once all
        // drawables are made.
        if (a.getValue(2, value)) {
            final Resources res = a.getResources();
            TypedArray iconArray = res.obtainTypedArray(value.resourceId);
            final int N = iconArray.length();
            Drawable[] icons = new Drawable[N];
            for (int i = 0; i < N; i++) {
                int id = iconArray.getResourceId(i, 0);
                if (id != 0) {
                    icons[i] = res.getDrawable(id);
                } else {
                    icons[i] = null;
                }
            }
            this.icons = icons;
            iconArray.recycle();
        } else {
            this.icons = null;
        }

        primeFlags = a.getTextArray(3);
        primeEnabled = a.getBoolean(0, true);

        boolean hasPrimeEntry = false;
        // hasPrimeEntry becomes true only when d_2.T returns false for this context and at least
        // one flag equals "isPrime"; the loop stops at the first match.
        if (!com.bumptech.glide.d_2.T(getContext()) && primeFlags != null) {
            for (int i = 0; i < primeFlags.length; i++) {
                CharSequence item = primeFlags[i];
                if (item != null && item.equals("isPrime")) {
                    hasPrimeEntry = true;
                    break;
                }
            }
        }
        this.hasPrimeEntry = hasPrimeEntry;

        // The styled attributes are recycled only after every read above, as TypedArray requires.
        a.recycle();

        float density = getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Finds the index of the given value in the entryValues array.
     *
     * @param value the value for which to search
     * @return the index of the value in entryValues, or -1 if not found
     */
    public final int indexOfValue(String value) {
        if (value != null && entryValues != null) {
            // Searches from the last element backward, so a duplicated value returns its higher
            // index; for example, values {a, b, a} searched for "a" give 2.
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final void setSelectedValue(String value) {
        selectedValue = value;
        // The value is persisted before it is looked up, so an unmatched value is still stored but
        // leaves the summary with its previous text.
        persistString(value);

        int index = indexOfValue(selectedValue);
        if (index >= 0) {
            setSummary(entries[index]);
        }
    }

    @Override
    public final void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        String value;
        // On restore, the current selectedValue serves as the fallback when nothing is stored;
        // otherwise the declared default is cast to String, since onGetDefaultValue reads it as
        // one.
        if (restoreValue) {
            value = getPersistedString(selectedValue);
        } else {
            value = (String) defaultValue;
        }
        setSelectedValue(value);
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);

        boundView = view;

        if (view != null) {
            final ImageView iconView = new ImageView(getContext());
            final int iconSize = getContext().getResources().getDimensionPixelOffset(R.dimen.icon_list_preference_preview_width);
            final ViewGroup.LayoutParams iconLa = new ViewGroup.LayoutParams(iconSize, iconSize);
            final LinearLayout frame = (LinearLayout) boundView.findViewById(android.R.id.widget_frame);
            if (frame != null) {
                frame.setVisibility(View.VISIBLE);
                int paddingEnd = 0;
                frame.setPadding(frame.getPaddingLeft(), frame.getPaddingTop(), paddingEnd, frame.getPaddingBottom());
                int count = frame.getChildCount();
                // The same row view can be bound again, so earlier previews are removed before the
                // new one is added; without this the icons would pile up.
                if (count > 0) {
                    frame.removeViews(0, count);
                }
                frame.addView(iconView, iconLa);
                frame.setMinimumWidth(0);

                // Reads the persisted string straight from SharedPreferences; a missing key gives
                // null, then index -1, and the preview stays empty.
                final int valueIndex = indexOfValue(getSharedPreferences().getString(getKey(), null));
                // Both bounds are checked, so an index outside the icon array shows no icon; for
                // example, index 4 with 3 icons leaves the preview blank.
                if (icons != null && icons.length > valueIndex) {
                    if (valueIndex >= 0) {
                        iconView.setImageDrawable(icons[valueIndex]);
                    }
                }
            }
        }
    }

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        if (entries == null || entryValues == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }

        // The index is recomputed from the stored value so the matching row starts checked; -1
        // leaves no row checked.
        selectedIndex = indexOfValue(selectedValue);

        final MultiListAdapter adapter = new MultiListAdapter(this, 6);
        builder.setSingleChoiceItems(adapter, selectedIndex, new IconPreferenceClickListener(this, 1));
        // The positive button is removed, so choosing a row through the mode 1 click listener is
        // what selects and closes the dialog.
        builder.setPositiveButton(null, null);
    }

    @Override
    public void showDialog(final Bundle state) {
        if (entries == null || entryValues == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }

        // The dialog is built here instead of through super.showDialog, so recording the positive
        // result is left to the row click listener.
        final MaterialAlertDialogBuilder mBuilder = new MaterialAlertDialogBuilder(getContext(), EffectUtils.getMaterialDialogTheme(getContext()));
        selectedIndex = indexOfValue(selectedValue);
        final ModeAdapter adapter = new ModeAdapter(this, mBuilder);
        // This registration is what turns dismissal into an onDialogClosed call with the button
        // the listener reported.
        mBuilder.setOnDismissListener(this);

        final String mode = LauncherPrefs.getColorMode(getContext());
        final boolean isDarkMode = TextUtils.equals("dark", mode);
        int positiveColor = isDarkMode ? Color.parseColor("#222222") : Color.parseColor("#e1e1e1");
        int negativeColor = isDarkMode ? Color.parseColor("#E6E6E6") : Color.parseColor("#212121");
        // Row taps go to IconPreferenceClickListener in mode 0; the cancel button has no listener
        // and only closes the dialog.
        mBuilder.setTitle(getDialogTitle())
                .setMessage(getDialogMessage())
                .setAdapter(adapter, new IconPreferenceClickListener(this, 0))
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        // Requires a positive close and a valid index; selectedIndex stays -1 when the dialog
        // opened with no matching value and no row was tapped.
        if (positiveResult && selectedIndex >= 0 && entryValues != null) {
            String value = entryValues[selectedIndex].toString();
            // A change listener may veto the value; only an accepted value is persisted and shown
            // as the summary.
            if (callChangeListener(value)) {
                if (value != null)
                    setSelectedValue(value);
            }
        }
    }

    @Override
    public final Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent preference rebuilds its value from storage, so only a non-persistent one
        // adds the selected value to the saved state.
        if (isPersistent()) {
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.savedValue = selectedValue;
        return myState;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // The exact class must match, not just a subclass; any other state goes straight to the
        // superclass.
        if (state != null && state.getClass().equals(SavedState.class)) {
            SavedState myState = (SavedState) state;
            super.onRestoreInstanceState(myState.getSuperState());
            // The value is restored through setSelectedValue, so the summary is refreshed as well.
            setSelectedValue(myState.savedValue);

        } else {
            super.onRestoreInstanceState(state);
        }

    }

    /**
     * Carries the selected value through instance-state saving; writeToParcel writes the super
     * state and then the string, and IconListPreference2SavedStateCreator reads them back in that
     * order.
     */
    public static class SavedState extends BaseSavedState {

        public String savedValue;

        public SavedState(Parcel source) {
            super(source);
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);

            dest.writeString(savedValue);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Creator<SavedState> CREATOR = new IconListPreference2SavedStateCreator();
    }
}
