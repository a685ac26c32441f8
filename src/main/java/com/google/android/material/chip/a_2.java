package com.google.android.material.chip;

import com.welrovan.widget.QuoteEditAdapter;
import android.widget.CompoundButton;

import com.android.customization.picker.themedicon.ThemedIconSectionView;

/**
 * The app's checked-change listeners, parked under this name (not a Material class). Kind 2: the
 * themed icon switch marks its section active or not. A kind joins here once the class it acts on
 * is in the build.
 */
public final class a_2 implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 1: {
                QuoteEditAdapter adapter = (QuoteEditAdapter) target;
                if (isChecked && adapter.getSelectedIndex() != -1) {
                    adapter.setSelectedIndex(-1);
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            case 2:
                ((ThemedIconSectionView) target).setActivated(isChecked);
                return;
            default:
                return;
        }
    }
}
