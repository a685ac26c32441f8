/*
 * Carries the data for one shortcut from either of two sources. The first constructor takes an
 * explicit intent, label and base intent and leaves shortcutInfo null. The second reads the label,
 * launch intent and user handle from a ShortcutInfoCompat, keeps the Context and leaves intent
 * null.
 */
package com.welrovan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import launcher.apps.UserHandleWrapper;

import shortcuts.ShortcutInfoCompat;

public final class ShortcutInfoWrapper {
    public Bitmap icon;
    public Intent.ShortcutIconResource iconResource;
    public final Intent intent;
    public final String label;
    public final Intent baseIntent;
    public final ShortcutInfoCompat shortcutInfo;
    public Context context;
    public UserHandleWrapper userHandle;

    public ShortcutInfoWrapper(Intent intent, String label, Intent baseIntent) {
        this.intent = intent;
        this.label = label;
        this.baseIntent = baseIntent;
        shortcutInfo = null;
    }

    public ShortcutInfoWrapper(ShortcutInfoCompat shortcutInfo, Context context) {
        this.intent = null;
        // Uses the short label, so getShortLabel must not return null here.
        label = shortcutInfo.info.getShortLabel().toString();
        baseIntent = shortcutInfo.makeIntent();
        this.shortcutInfo = shortcutInfo;
        this.context = context;
        userHandle = UserHandleWrapper.of(shortcutInfo.info.getUserHandle());
    }
}
