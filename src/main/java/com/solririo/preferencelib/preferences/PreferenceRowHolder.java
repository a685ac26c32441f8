package com.solririo.preferencelib.preferences;

import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of a SummaryListMDPreference dialog.
 */
public final class PreferenceRowHolder {
    public TextView title;
    public TextView summary;
    public ImageView icon;
    public CheckedTextView checkbox;
}
