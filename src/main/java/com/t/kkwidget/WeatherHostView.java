/*
 * A widget host view whose behaviour is fixed by its construction mode. Mode 0 accepts only
 * "weather" drops and passes the first value of an items update to the clock view as a text
 * colour, while every other mode ignores items updates. Mode 1, on attach, gives the clock view a
 * DelegatingCallback, but only inside a Launcher workspace cell. Drops in other modes, and
 * attaching outside mode 1, fall back to LauncherKKWidgetHostView.
 */
package com.t.kkwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import photoframe.AppConstants;
import app.tasks.DelegatingCallback;

import com.welrovan.CellLayout;
import com.welrovan.Launcher;
import com.welrovan.LauncherKKWidgetHostView;
import com.welrovan.ShortcutAndWidgetContainer;
import com.welrovan.Workspace;

import java.util.ArrayList;

public final class WeatherHostView extends LauncherKKWidgetHostView {
    /**
     * Mode 0 casts this view to SamsungWeatherClockView and mode 1 casts it to AppConstants, so
     * whoever sets it must match the mode.
     */
    public ViewGroup clockView;
    public final int mode;

    @Override
    public boolean acceptsDrop(final String s) {
        switch (this.mode) {
            case 0: {
                return TextUtils.equals((CharSequence)s, (CharSequence)"weather");
            }
            default: {
                return super.acceptsDrop(s);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        switch (this.mode) {
            case 1: {
                super.onAttachedToWindow();
                // Checks for a Launcher context, then for a container, cell layout and workspace
                // as parent, grandparent and great-grandparent. Any mismatch or a null clockView
                // leaves the callback unset.
                if (!(this.getContext() instanceof Launcher) || !(this.getParent() instanceof ShortcutAndWidgetContainer) || !(this.getParent().getParent() instanceof CellLayout) || !(this.getParent().getParent().getParent() instanceof Workspace) || this.clockView == null) {
                    return;
                }
                final AppConstants appConstants = (AppConstants)this.clockView;
                final DelegatingCallback callback = new DelegatingCallback(this, 12);
                if (appConstants != null) {
                    appConstants.callback = callback;
                }
                return;
            }
            default: {
                super.onAttachedToWindow();
                return;
            }
        }
    }

    @Override
    public void onItemsUpdated(final ArrayList list) {
        switch (this.mode) {
            case 0: {
                final SamsungWeatherClockView samsungWeatherClockView = (SamsungWeatherClockView)this.clockView;
                if (samsungWeatherClockView != null) {
                    // A zero first value is replaced with -1 before it is applied; any nonzero
                    // value is applied as it is.
                    if (com.bumptech.glide.f.H(list)) {
                        samsungWeatherClockView.applyTextColor((int)list.get(0) != 0 ? ((int)list.get(0)) : -1);
                    }
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    public WeatherHostView(final Context context, final int mode) {
        super(context);
        this.mode = mode;
    }
}
