/*
 * Supplies the rows of a single-choice list dialog built from an IconListPreference. Each row
 * shows the entry's icon, title, an optional summary, a radio button, and a badge whose visibility
 * depends on the preference's prime flags. The adapter only reads the preference's arrays and
 * flags, so they must be filled before the dialog asks for rows. The same position indexes
 * entries, icons, summaries and primeFlags in parallel. Rows are inflated from one layout with the
 * dialog builder's context and are reused when the list passes back a recycled view. Mode 0 and
 * every other mode differ only in how the icon is set and how the badge is chosen.
 */
package com.t.launcher.setting.sub;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;

public final class IconListAdapter extends BaseAdapter {
    public final MaterialAlertDialogBuilder builder;
    public final IconListPreference preference;
    /**
     * Selects the row-binding branch in getView: 0 uses the first set of rules and any other value
     * uses the second; count, item and id are the same in every mode.
     */
    public final int mode;

    public IconListAdapter(IconListPreference preference, MaterialAlertDialogBuilder builder, int mode) {

        this.mode = mode;
        this.preference = preference;
        this.builder = builder;
    }

    /**
     * The row count is the entries length in every mode; getView indexes summaries and primeFlags
     * at each position without a length check, so when present they need at least this many
     * elements.
     */
    @Override
    public int getCount() {

        switch (mode) {
            case 0:
                return preference.entries.length;
            default:
                return preference.entries.length;
        }
    }

    @Override
    public Object getItem(int position) {
        switch (mode) {
            case 0:
                return preference.entries[position];
            default:
                return preference.entries[position];
        }

    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay attached to an entry if the entries
        // array changes.
        switch (mode) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View row;

        switch (mode) {
            case 0:

                // The row is inflated with attachToRoot false because the list attaches it itself;
                // a recycled convertView already has this layout and is simply refilled below.
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(builder.getContext());
                    row = inflater.inflate(R.layout.summary_listview_row, parent, false);
                } else {
                    row = convertView;
                }

                final ImageView icon = row.findViewById(R.id.iconId);
                final TextView title = row.findViewById(R.id.titleId);
                final TextView summary = row.findViewById(R.id.summaryId);
                final RadioButton button = row.findViewById(R.id.checkboxId);
                final ImageView primeAnnotation = row.findViewById(R.id.list_prime);

                // Binding runs only when the row contains a title view; otherwise the row is
                // returned as it was inflated or recycled.
                if (title != null) {

                    // With no icon array the icon view is hidden; a null drawable at this position
                    // clears the icon background instead.
                    if (preference.icons == null) {
                        icon.setVisibility(View.GONE);
                    } else {
                        Drawable id = preference.icons[position];
                        icon.setBackgroundDrawable(id == null ? null : id);
                    }
                    CharSequence positionText = preference.entries[position];
                    title.setText(positionText);

                    if (preference.summaries == null) {
                        summary.setVisibility(View.GONE);
                    } else {
                        summary.setVisibility(View.VISIBLE);
                        CharSequence summaryText = preference.summaries[position];
                        summary.setText(summaryText);
                    }

                    // Prime badge visibility
                    if (preference.hasPrimeEntry) {
                        // Mode 0 badge rules: with no prime entry the badge is GONE, and with no
                        // flag array it is INVISIBLE. An "isPrime" row shows the badge only when
                        // primeEnabled is set. Other rows are INVISIBLE when primeEnabled is set
                        // and GONE otherwise, and INVISIBLE keeps the badge's space so those rows
                        // lay out like badged ones.
                        if (preference.primeFlags != null) {
                            final CharSequence reference = preference.primeFlags[position];
                            // Only a flag equal to "isPrime" marks a row as prime; a null flag
                            // counts as non-prime.
                            if (reference != null && reference.equals("isPrime")) {
                                if (preference.primeEnabled) {
                                    primeAnnotation.setVisibility(View.VISIBLE);
                                } else {
                                    primeAnnotation.setVisibility(View.GONE);
                                }
                            } else {
                                if (!preference.primeEnabled) {
                                    primeAnnotation.setVisibility(View.GONE);
                                } else {
                                    primeAnnotation.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            primeAnnotation.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        primeAnnotation.setVisibility(View.GONE);
                    }
                    // Checks the radio button for the selected row and unchecks it everywhere
                    // else, which matters because a recycled row keeps its old checked state.
                    button.setChecked(preference.selectedIndex == position);
                }
                break;
            default:
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(builder.getContext());
                    row = inflater.inflate(R.layout.summary_listview_row, parent, false);
                } else {
                    row = convertView;
                }

                final ImageView icon1 = row.findViewById(R.id.iconId);
                final TextView title1 = row.findViewById(R.id.titleId);
                final TextView summary1 = row.findViewById(R.id.summaryId);
                final RadioButton button1 = row.findViewById(R.id.checkboxId);
                final ImageView primeAnnotation1 = row.findViewById(R.id.list_prime);
                if (title1 != null) {

                    if (preference.icons == null) {
                        icon1.setVisibility(View.GONE);
                    } else {
                        Drawable id = null;
                        // Here the icon array may be shorter than entries; rows past its end get a
                        // null drawable, which clears the image.
                        if (preference.icons.length > position) {
                            id = preference.icons[position];
                        }
                        icon1.setImageDrawable(id);
                    }
                    CharSequence positionText = preference.entries[position];
                    title1.setText(positionText);

                    if (preference.summaries == null) {
                        summary1.setVisibility(View.GONE);
                    } else {
                        summary1.setVisibility(View.VISIBLE);
                        CharSequence summaryText = preference.summaries[position];
                        summary1.setText(summaryText);
                    }


                    // Prime badge visibility, hidden for the custom sort style
                    if (preference.hasPrimeEntry) {
                        // In this mode the badge is VISIBLE only when all of these hold:
                        // hasPrimeEntry is set, primeFlags exists, the row's flag is "isPrime",
                        // primeEnabled is set, and the title is not the custom sort string. Every
                        // other case is GONE, so unlike mode 0 no row reserves badge space.
                        if (preference.primeFlags != null) {
                            final CharSequence reference = preference.primeFlags[position];
                            if (reference != null && reference.equals("isPrime")) {
                                if (preference.primeEnabled) {
                                    // Compares the title text just taken from entries with the
                                    // sort_style_custom string resource; an entry with exactly
                                    // that text never shows the badge.
                                    if (!title1.getText().equals(preference.getContext().getResources().getString(R.string.sort_style_custom))) {
                                        primeAnnotation1.setVisibility(View.VISIBLE);
                                    } else {
                                        primeAnnotation1.setVisibility(View.GONE);
                                    }
                                } else {
                                    primeAnnotation1.setVisibility(View.GONE);
                                }
                            } else {
                                primeAnnotation1.setVisibility(View.GONE);
                            }
                        } else {
                            primeAnnotation1.setVisibility(View.GONE);
                        }
                    } else {
                        primeAnnotation1.setVisibility(View.GONE);
                    }
                    button1.setChecked(preference.selectedIndex == position);
                }
                break;

        }
        // Every branch assigns row once, either freshly inflated or recycled, before it is
        // returned.
        return row;
    }

}
