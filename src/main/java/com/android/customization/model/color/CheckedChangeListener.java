/*
 * Routes one checked-change callback to one of several unrelated screens. The constructor stores a
 * target object and an integer kind, and onCheckedChanged switches on kind to cast the target and
 * apply the new state. Kinds 0 to 6 each handle one screen: color section, permission toggle, edit
 * dialog, switch-widget ordering, round corners, edit activity and RGB light. Any other kind is
 * handled as the icon-shape settings screen. Most branches store the new state in a preference or
 * content provider, then refresh views, start or stop a service, or broadcast an update. The
 * target must have the type its kind expects, or the cast throws ClassCastException.
 */
package com.android.customization.model.color;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.collection.dalnorio.MainActivity;
import com.collection.dalnorio.billing.PrimeProActivity;
import com.collection.dalnorio.customview.PermissionView;
import com.collection.dalnorio.edit.EditActivity;
import com.collection.dalnorio.widgets.FloatingWindowService;
import com.solririo.iconshape.activity.IconShapeSettingActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lib.liveeffect.rgbLight.RGBLightSettingActivity;
import com.welrovan.EditInfoDialog;
import com.t.launcher.cool.R;
import com.t.switchwidget.SettingSwitchActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import rounded.corners.roundcorner.Views.RoundCornerView;

import app.corner.RoundCornerManager;
import app.data.store.TaskHolder;
import app.dialog.DialogActionListener;
import app.launcher.LauncherHelper;
import app.marquee.MarqueeDrawable;
import app.media.picker.PhotoPickerHelper;
import app.service.PrefsStore;
import app.settings.GoToSettingsListener;
import app.jalraro.util.EffectUtils;
import app.ui.TaggedDispatcher;
import util.DimenUtils;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged; any value outside 0 to 6 falls through to the
     * icon-shape branch.
     */
    public final int kind;
    /**
     * Screen or controller the chosen branch acts on; each branch casts it to the type that branch
     * needs.
     */
    public final Object target;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            // The in-memory flag is set first, then the launcher's content provider is asked to
            // store it. The options cache is cleared and the dispatcher notified only when exactly
            // one row is updated, so a missing provider or a rejected update leaves the cache as
            // it was.
            case 0:
                ColorSectionController colorSectionController = (ColorSectionController) target;
                colorSectionController.applyToAllIcons = isChecked;
                // The dispatcher keeps this listener as its target, so a later callback can reach
                // the color section controller through it.
                TaggedDispatcher taggedDispatcher = new TaggedDispatcher(this, 11);
                BitmapLoader bitmapLoader = colorSectionController.colorManager;
                TaskHolder taskHolder = (TaskHolder) LauncherHelper.getInstance(bitmapLoader.context).secondary;
                // The provider write is skipped when the helper has no task holder or the holder
                // carries no provider info.
                if (taskHolder != null && (ProviderInfo) taskHolder.payload != null) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("boolean_value", Boolean.valueOf(isChecked));
                    Uri uri = taskHolder.buildProviderUri("icon_color_apply_all_icons");
                    if (bitmapLoader.contentResolver.update(uri, contentValues, null, null) == 1) {
                        bitmapLoader.options.clear();
                        taggedDispatcher.onSuccess();
                    }
                }
                return;
            // The floating-window toggle works only once MainActivity is initialized; otherwise
            // the switch is forced back off and PrimeProActivity is opened instead.
            case 1:
                PermissionView permissionView = (PermissionView) target;
                if (MainActivity.initialized) {
                    permissionView.getClass();
                    // The new state is broadcast and committed synchronously before the service is
                    // started or stopped, so receivers and stored state agree whichever path
                    // follows.
                    Intent intent = new Intent("PermissionSwitch");
                    intent.putExtra("aSwitch4", isChecked);
                    permissionView.getContext().sendBroadcast(intent);
                    SharedPreferences.Editor editor = permissionView.editor;
                    editor.putBoolean("aSwitch4", isChecked);
                    editor.commit();
                    if (isChecked) {
                        // The service starts only when both overlay and notification access are
                        // granted; otherwise the switch stays on and the stored value stays true,
                        // but only a toast is shown.
                        if (PermissionView.isOverlayPermissionGranted(permissionView.context) && PermissionView.isNotificationAccessGranted(permissionView.context)) {
                            permissionView.context.startService(new Intent(permissionView.context, (Class<?>) FloatingWindowService.class));
                            return;
                        } else {
                            Toast.makeText(permissionView.context, "Please turn on full access", 0).show();
                            return;
                        }
                    }
                    permissionView.context.stopService(new Intent(permissionView.context, (Class<?>) FloatingWindowService.class));
                    return;
                }
                permissionView.permissionSwitch.setChecked(false);
                permissionView.context.startActivity(new Intent(permissionView.context, (Class<?>) PrimeProActivity.class));
                return;
            case 2:
                ((EditInfoDialog) target).checked = isChecked;
                return;
            // Checking enters sort/edit mode and tints every child row; unchecking saves the
            // order, asks the widget to refresh and removes the tint.
            case 3:
                ((SettingSwitchActivity) target).contentView.sortEnabled = isChecked;
                ((SettingSwitchActivity) target).switchView.editing = isChecked;
                if (isChecked) {
                    for (int i = 0; i < ((SettingSwitchActivity) target).contentView.getChildCount(); i++) {
                        ((SettingSwitchActivity) target).contentView.getChildAt(i).setBackgroundColor(Color.parseColor("#55aaaaaa"));
                    }
                    ((SettingSwitchActivity) target).onView.setVisibility(View.VISIBLE);
                    ((SettingSwitchActivity) target).offView.setVisibility(View.INVISIBLE);
                    return;
                }
                // The order is saved under a key built from the widget id, so each widget instance
                // keeps its own order.
                int widgetId = ((SettingSwitchActivity) target).widgetId;
                ArrayList arrayList = ((SettingSwitchActivity) target).names;
                SharedPreferences sharedPreferences = ((SettingSwitchActivity) target).getSharedPreferences("switch_order", 4);
                // Persist the switch order as a comma separated list.
                StringBuffer stringBuffer = new StringBuffer();
                // Index 0 is read without a size check, so names must hold at least one entry;
                // names [wifi, bt] is stored as "wifi,bt," with a trailing comma.
                stringBuffer.append(((String) arrayList.get(0)) + ",");
                for (int i = 1; i < arrayList.size(); i++) {
                    stringBuffer.append(((String) arrayList.get(i)) + ",");
                }
                sharedPreferences.edit().putString(PhotoPickerHelper.concatIntString(widgetId, ""), stringBuffer.toString()).commit();
                // Setting an explicit package limits delivery of the update broadcast to the
                // receivers in that package.
                Intent updateIntent = new Intent("com.t.switchwidget.ACTION_SWITCH_WIDGET_UPDATE");
                updateIntent.putExtra("WidgetId", ((SettingSwitchActivity) target).widgetId);
                updateIntent.setPackage("com.t.launcher.cool");
                ((SettingSwitchActivity) target).sendBroadcast(updateIntent);
                for (int i = 0; i < ((SettingSwitchActivity) target).contentView.getChildCount(); i++) {
                    ((SettingSwitchActivity) target).contentView.getChildAt(i).setBackgroundColor(Color.parseColor("#00ffffff"));
                }
                ((SettingSwitchActivity) target).onView.setVisibility(View.INVISIBLE);
                ((SettingSwitchActivity) target).offView.setVisibility(View.VISIBLE);
                return;
            // When overlay permission is missing, a dialog points to the settings screen and the
            // corner switch is turned back off. The corners and the stored preference are left
            // untouched in that case.
            case 4:
                int sdkInt = Build.VERSION.SDK_INT;
                rounded.corners.roundcorner.MainActivity cornerActivity = (rounded.corners.roundcorner.MainActivity) target;
                // The first test covers API 25 and up; the second covers one device brand above a
                // system version threshold where that brand's own overlay check fails.
                if (sdkInt >= 25 && !Settings.canDrawOverlays(cornerActivity.getApplicationContext())
                        || TextUtils.equals("Xiaomi", Build.BRAND) && com.bumptech.glide.d_2.getMiuiVersion() > 8
                        && !com.bumptech.glide.d_2.canDrawOverlays(cornerActivity)) {
                    MaterialAlertDialogBuilder builder;
                    DialogInterface.OnClickListener listener;
                    // That brand gets its own message and a DialogActionListener; other devices
                    // get the generic draw-over-apps message and a GoToSettingsListener.
                    if (TextUtils.equals("Xiaomi", Build.BRAND)) {
                        builder = new MaterialAlertDialogBuilder(cornerActivity, EffectUtils.getDialogTheme(cornerActivity)).setMessage(R.string.miui_request_popup_window);
                        listener = new DialogActionListener(this, 4);
                    } else {
                        builder = new MaterialAlertDialogBuilder(cornerActivity, EffectUtils.getDialogTheme(cornerActivity)).setMessage(R.string.request_draw_over_app);
                        listener = new GoToSettingsListener(this, 0);
                    }
                    builder.setPositiveButton(R.string.go_to_set, listener).show();
                    cornerActivity.cornerSwitch.setChecked(false);
                    return;
                }
                // Below API 25 the dialog is only a prompt: the switch is not reset, and the code
                // goes on to show or hide the corners.
                if (sdkInt < 25 && !Settings.canDrawOverlays(cornerActivity)) {
                    new MaterialAlertDialogBuilder(cornerActivity, EffectUtils.getDialogTheme(cornerActivity)).setMessage(R.string.request_draw_over_app).setPositiveButton(R.string.go_to_set, new GoToSettingsListener(this, 1)).show();
                }
                // Turning on shows the corners and also checks cornerToggle, unless
                // DimenUtils.userToggled is already set.
                if (isChecked) {
                    cornerActivity.roundCornerManager.show2();
                    if (!DimenUtils.userToggled) {
                        cornerActivity.cornerToggle.setChecked(true);
                    }
                } else {
                    // Turning off hides the corners through the mechanism that shows them: the
                    // reflected hide method on the toast fallback, or removal of the attached view
                    // from the window manager.
                    RoundCornerManager roundCornerManager = cornerActivity.roundCornerManager;
                    if (roundCornerManager.isShowing) {
                        if (roundCornerManager.useToastFallback) {
                            // Without a hide method the corners stay marked as showing.
                            Method method = (Method) roundCornerManager.hideMethod;
                            if (method != null) {
                                try {
                                    method.invoke(roundCornerManager.toastTn, null);
                                } catch (IllegalAccessException | InvocationTargetException e) {
                                    e.printStackTrace();
                                }
                                roundCornerManager.isShowing = false;
                            }
                        } else if ((WindowManager) roundCornerManager.windowManager != null) {
                            View handle = (RoundCornerView) roundCornerManager.handle;
                            // Only a handle that is still attached is removed; clearing it
                            // afterwards leaves nothing for a later hide to remove.
                            if (handle != null && handle.getParent() != null) {
                                roundCornerManager.isShowing = false;
                                ((WindowManager) roundCornerManager.windowManager).removeView((RoundCornerView) roundCornerManager.handle);
                                roundCornerManager.handle = null;
                            }
                        }
                    }
                }
                // Every path that reaches here stores the new state, even when there was nothing
                // to hide.
                PreferenceManager.getDefaultSharedPreferences(cornerActivity.getApplicationContext()).edit().putBoolean("pref_enable_corner", isChecked).commit();
                return;
            // The private preferences are reloaded before each write, and the flag is saved
            // asynchronously with apply.
            case 5:
                ((EditActivity) target).defaultPrefs = ((EditActivity) target).getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = ((EditActivity) target).defaultPrefs.edit();
                editor.putBoolean("picture_save_checked", isChecked);
                editor.apply();
                return;
            // The marquee path is rebuilt only when the notch flag actually changes, and the
            // settings content is hidden while the light is disabled.
            case 6:
                ((RGBLightSettingActivity) target).enabled = isChecked;
                MarqueeDrawable drawable = ((RGBLightSettingActivity) target).host.getDrawable();
                if (drawable.notchEnabled != isChecked) {
                    drawable.notchEnabled = isChecked;
                    drawable.rebuildPath();
                }
                ((RGBLightSettingActivity) target).contentView.setVisibility(((RGBLightSettingActivity) target).enabled ? View.VISIBLE : View.GONE);
                return;
            // The icon-shape flag is saved first, then the screen is marked for refresh before
            // refresh runs, so refresh sees the new value.
            default:
                IconShapeSettingActivity iconShapeSettingActivity = (IconShapeSettingActivity) target;
                PrefsStore.getInstance(iconShapeSettingActivity).putBooleanValue(PrefsStore.getPrefsName(iconShapeSettingActivity), "use_icon_shape", isChecked);
                ((IconShapeSettingActivity) target).refreshNeeded = true;
                ((IconShapeSettingActivity) target).refresh();
                return;
        }
    }

    /**
     * Arguments come as target then kind, the reverse of DeferredBooleanSetter's constructor.
     */
    public CheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
