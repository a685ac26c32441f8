/*
 * Delivers one boolean to one of several targets when run, chosen by kind. Most kinds set a state
 * value on a section's listener or callback, one shows or hides the soft keyboard, and one
 * switches a theme provider on or off. Any other kind writes the themed-icon flag to the
 * launcher's content provider. Because the class is a Runnable, the change can be posted to run on
 * another thread or handler.
 */
package com.android.customization.model.color;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.view.View;

import com.android.customization.model.shadow.IconShadowSectionController;
import com.google.android.material.internal.ViewUtils;

import app.data.store.TaskHolder;
import app.iconedit2.IconShapeSection;
import app.iconedit2.IconStrokeAdapter;
import app.launcher.LauncherHelper;
import prefs.Preferences;
import themeprovider.ThemeProviderController;
import app.ui.TaggedDispatcher;

public final class DeferredBooleanSetter implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean value;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // The target is a TaggedDispatcher whose target is a kind-0 CheckedChangeListener,
            // whose target in turn is a ColorSectionController.
            case 0:
                ((ColorSectionController) ((CheckedChangeListener) ((TaggedDispatcher) this.target).target).target).callback.getState().setValue(this.value);
                return;
            case 1:
                ViewUtils.showKeyboard((View) this.target, this.value);
                return;
            case 2:
                ((IconShapeSection) ((TaskHolder) this.target).payload).listener.getState().setValue(this.value);
                return;
            case 3:
                ((IconStrokeAdapter) ((TaskHolder) this.target).payload).state.listener.getState().setValue(this.value);
                return;
            case 4:
                ((IconShadowSectionController) this.target).callback.getState().setValue(this.value);
                return;
            case 5:
                // The colour-theme provider on or off (TaskRunner kind 1, on the provider's thread).
                ((ThemeProviderController) this.target).setProviderEnabled(this.value);
                return;
            // Expects a LauncherHelper whose primary is a ContentResolver, whose secondary is a
            // TaskHolder and whose listener is a Preferences.
            default:
                LauncherHelper launcherHelper = (LauncherHelper) this.target;
                launcherHelper.getClass();
                ContentValues contentValues = new ContentValues();
                boolean enabled = this.value;
                contentValues.put("boolean_value", Boolean.valueOf(enabled));
                // Mirror the setting locally only when the provider accepted it.
                if (((ContentResolver) launcherHelper.primary).update(((TaskHolder) launcherHelper.secondary).buildProviderUri("icon_themed"), contentValues, null, null) == 1) {
                    ((SharedPreferences) ((Preferences) launcherHelper.listener).sharedPrefs).edit().putBoolean("themepicker_themed_icon_enabled", enabled).apply();
                    return;
                }
                return;
        }
    }

    /**
     * Arguments come as kind, target, value; the target's type must match kind, or run throws
     * ClassCastException.
     */
    public DeferredBooleanSetter(int kind, Object target, boolean value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
