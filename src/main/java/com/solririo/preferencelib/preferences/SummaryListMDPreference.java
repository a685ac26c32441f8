package com.solririo.preferencelib.preferences;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list settings row whose dialog rows (drawn by the list adapter from rowLayout) show an entry,
 * its summary and icon, with the stored one checked.
 */
public class SummaryListMDPreference extends ListPreference {
    public final Context context;
    public int rowLayout = android.R.layout.simple_list_item_single_choice;
    public boolean centerIcon;
    public CharSequence[] entries;
    public CharSequence[] summaries;
    public Drawable[] icons;
    public int selectedIndex = -1;

    public SummaryListMDPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        entries = getEntries();
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        selectedIndex = findIndexOfValue(value);
    }
}
