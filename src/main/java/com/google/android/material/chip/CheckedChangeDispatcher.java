package com.google.android.material.chip;

import com.welrovan.widget.QuoteEditAdapter;
import android.widget.CompoundButton;

import java.util.concurrent.ExecutorService;

import app.launcher.LauncherHelper;
import app.sidebar2.BackgroundTask;
import com.android.customization.model.color.DeferredBooleanSetter;

import com.android.customization.picker.themedicon.ThemedIconSectionView;

/**
 * The app's checked-change listeners, parked in this package (not a Material class). Kind 2: the
 * themed icon switch marks its section active or not and turns the launcher's themed icons on or
 * off. A kind joins here once the class it acts on
 * is in the build.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public CheckedChangeDispatcher(Object target, int kind) {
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
            case 2: {
                // The launcher is told (icon_themed) on the picker's thread for it, and the
                // picker's own copy of the setting is then read back from the launcher.
                ThemedIconSectionView section = (ThemedIconSectionView) target;
                section.setActivated(isChecked);
                LauncherHelper helper = LauncherHelper.getInstance(section.getContext());
                ((ExecutorService) helper.host).execute(new DeferredBooleanSetter(6, helper, isChecked));
                ((ExecutorService) helper.host).execute(new BackgroundTask(helper, 25));
                return;
            }
            default:
                return;
        }
    }
}
