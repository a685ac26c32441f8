/*
 * Context wrapper whose variant field picks its behaviour. Variant 0 gets a dark Material overlay
 * theme. Every other variant keeps the base theme. Variant 1 also opens databases with localized
 * collators turned off.
 */
package com.t.launcher.widget.flip;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.t.launcher.cool.R;

public final class ThemedContextWrapper extends ContextWrapper {

    public final int variant;

    public ThemedContextWrapper(Context base, int variant) {
        super(base);
        this.variant = variant;
    }

    @Override
    public Resources.Theme getTheme() {
        if (variant != 0) {
            return super.getTheme();
        }
        // A new Theme is built and styled on every call instead of cached, so each caller gets its
        // own instance.
        Resources.Theme theme = getResources().newTheme();
        theme.applyStyle(R.style.ThemeOverlay_MaterialComponents_Dark, true);
        return theme;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        if (variant == 1) {
            // MODE_NO_LOCALIZED_COLLATORS is ORed in, so any mode bits the caller passed are kept.
            return super.openOrCreateDatabase(name, mode | MODE_NO_LOCALIZED_COLLATORS, factory,
                    errorHandler);
        }
        return super.openOrCreateDatabase(name, mode, factory, errorHandler);
    }
}
