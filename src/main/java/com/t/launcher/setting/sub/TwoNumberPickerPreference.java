/*
 * Stores a pair of bounded integers as one "first x second" string, edited in a dialog with two
 * NumberPickers. Ranges come from two int arrays and the default pair from an optional third, each
 * named by a styled attribute. setValues clamps both numbers into range, persists the formatted
 * string and shows it as the summary. Initial, restored and saved values all travel as that string
 * and are parsed back by setValueFromString. The pickers load firstValue and secondValue when the
 * dialog view binds, and they are read back only when the dialog closes with a positive result.
 */
package com.t.launcher.setting.sub;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.t.launcher.cool.R;

public class TwoNumberPickerPreference extends DialogPreference {

    public final int defaultFirst;
    public final int defaultSecond;

    public final int minFirst;
    public final int maxFirst;

    public final int minSecond;
    public final int maxSecond;

    public final String firstTitle;
    public final String secondTitle;

    public NumberPicker firstPicker;
    public NumberPicker secondPicker;

    public int firstValue;
    public int secondValue;

    public TwoNumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.two_number_picker_preference_layout);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoNumberPickerPreference, 0, 0);
        // Attributes 3 and 4 name int arrays whose first two elements are min and max, so each
        // needs at least two elements; {1, 10} gives a range of 1 to 10.
        int id = a.getResourceId(3, 0);
        int[] ints = a.getResources().getIntArray(id);
        minFirst = ints[0];
        maxFirst = ints[1];
        id = a.getResourceId(4, 0);
        ints = a.getResources().getIntArray(id);
        minSecond = ints[0];
        maxSecond = ints[1];
        // -1 marks an absent default attribute, in which case the default pair falls back to the
        // two minimums.
        id = a.getResourceId(0, -1);
        if (id != -1) {
            ints = a.getResources().getIntArray(id);
            defaultFirst = ints[0];
            defaultSecond = ints[1];
        } else {
            defaultFirst = minFirst;
            defaultSecond = minSecond;
        }
        firstTitle = a.getString(1);
        secondTitle = a.getString(2);
        a.recycle();
    }

    /**
     * For example, 4 and 5 give "4 x 5"; setValueFromString splits on the same " x " separator.
     */
    public static String formatValue(int first, int second) {
        return first + " x " + second;
    }

    /**
     * Out-of-range numbers snap to the nearer bound; with a range of 2 to 6, 0 becomes 2 and 9
     * becomes 6.
     */
    public final void setValues(int first, int second) {
        if (first < minFirst) {
            first = minFirst;
        } else if (first > maxFirst) {
            first = maxFirst;
        }
        if (second < minSecond) {
            second = minSecond;
        } else if (second > maxSecond) {
            second = maxSecond;
        }

        firstValue = first;
        secondValue = second;

        final String val = formatValue(firstValue, secondValue);
        // The pair is persisted on every call, including the initial load and instance restore.
        persistString(val);
        setSummary(val);
    }

    public final void setValueFromString(String val) {
        int[] newVal = null;
        // Splits at the first " x "; both parts must be plain decimal integers or parseInt throws
        // NumberFormatException, so "3 x 7" gives 3 and 7.
        int pos = val.indexOf(" x ");
        if (pos != -1) {
            newVal = new int[2];
            newVal[0] = Integer.parseInt(val.substring(0, pos));
            newVal[1] = Integer.parseInt(val.substring(pos + 3));
        }
        setValues(newVal[0], newVal[1]);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent preference rebuilds its pair from storage, so only a non-persistent one
        // saves the formatted pair.
        if (isPersistent()) {
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.savedValue = formatValue(firstValue, secondValue);
        return myState;
    }

    @Override
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // Pickers are looked up again on every bind and start from the last stored pair, which is
        // already within their min and max.
        firstPicker = view.findViewById(R.id.picker1);
        // Wrapping lets scrolling past the max return to the min.
        firstPicker.setWrapSelectorWheel(true);
        firstPicker.setMinValue(minFirst);
        firstPicker.setMaxValue(maxFirst);
        firstPicker.setValue(firstValue);

        secondPicker = view.findViewById(R.id.picker2);
        secondPicker.setWrapSelectorWheel(true);
        secondPicker.setMinValue(minSecond);
        secondPicker.setMaxValue(maxSecond);
        secondPicker.setValue(secondValue);

        TextView txt = view.findViewById(R.id.title1);
        txt.setText(firstTitle);
        txt = view.findViewById(R.id.title2);
        txt.setText(secondTitle);
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        // The change listener receives an int[2] holding the picker values, while what gets
        // persisted is the clamped, formatted string.
        if (positiveResult) {
            int[] newVal = new int[2];
            newVal[0] = firstPicker.getValue();
            newVal[1] = secondPicker.getValue();

            if (callChangeListener(newVal)) {
                setValues(newVal[0], newVal[1]);
            }
        }
    }

    @Override
    public final Object onGetDefaultValue(TypedArray a, int index) {
        // The default comes from the default pair, not from the attribute at the given index.
        return defaultFirst + " x " + defaultSecond;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Only an exact SavedState is unpacked and its string parsed; any other state goes
        // straight to the superclass.
        if (state != null && state.getClass().equals(SavedState.class)) {
            SavedState myState = (SavedState) state;
            super.onRestoreInstanceState(myState.getSuperState());
            setValueFromString(myState.savedValue);

        } else {
            super.onRestoreInstanceState(state);
        }

    }

    @Override
    public final void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // The formatted default pair serves as the fallback when nothing is persisted and as the
        // value when nothing is restored.
        final String value = formatValue(defaultFirst, defaultSecond);
        if (restoreValue) {
            setValueFromString(getPersistedString(value));
        } else {
            setValueFromString(value);
        }
    }

    /**
     * Writes the pair's string after the super state; TwoNumberPickerSavedStateCreator reads them
     * back in that order.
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

        public static final Parcelable.Creator<SavedState> CREATOR = new TwoNumberPickerSavedStateCreator();
    }
}
