/*
 * Routes a dialog button press to one of several unrelated owners, picked by the action code given
 * to the constructor, and casts target to the type that code expects. Code 0 commits a
 * ColorPickerDialog's current color and 1 clears the launcher's gesture dialog helper. Code 2
 * applies a font list choice, 3 opens the favorite app picker, and 4 opens a settings screen
 * chosen by the number from d_2.getMiuiVersion. Codes 5 and 6 finish activities, and any other
 * value calls a fragment callback. A target of the wrong type makes the cast throw
 * ClassCastException.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.customization.model.color.CheckedChangeListener;
import com.bumptech.glide.d_2;
import com.welrovan.gardelia.GardeLiaActivity;
import com.welrovan.GestureDialogHelper;
import com.welrovan.Launcher;
import com.t.launcher.setting.sub.FontListPreference;
import com.t.launcher.theme.IconThemeApplyActivity;

import app.service.PrefsStore;
import app.sidebar2.FavoriteAppsView;
import app.wallpaper4.CallbackFragment;
import app.wallpaper4.FragmentCallback;

import rounded.corners.roundcorner.MainActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public DialogActionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // The OK button added in ColorPickerDialog.onCreateDialog lands here. It commits
                // the color as it stands, including the slider's alpha, without opening the
                // advanced picker.
                ColorPickerDialog colorPickerDialog = (ColorPickerDialog) target;
                colorPickerDialog.commitColor(colorPickerDialog.selectedColor);
                return;
            case 1:
                GestureDialogHelper helper = (GestureDialogHelper) target;
                Launcher launcher = helper.launcher;
                // Only the launcher's reference is dropped here; nothing else on the helper is
                // changed.
                if (launcher.gestureDialogHelper != null) {
                    launcher.gestureDialogHelper = null;
                }
                return;
            case 2:
                FontListPreference fontPref = (FontListPreference) target;
                // The tapped row index is stored first because onClick is then forwarded with -1,
                // the value of DialogInterface.BUTTON_POSITIVE, so the preference's own handler
                // receives a positive-button press.
                fontPref.selectedIndex = which;
                fontPref.onClick(dialog, -1);
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                // The dialog is dismissed before the picker opens, and show_add_favorite_tips is
                // then stored as false in the preferences named by PrefsStore.getPrefsName.
                FavoriteAppsView favoriteView = (FavoriteAppsView) this.target;
                favoriteView.openAppPicker();
                Context context = favoriteView.context;
                PrefsStore.getInstance(context).putBooleanValue(PrefsStore.getPrefsName(context), "show_add_favorite_tips", false);
                return;
            case 4:
                CheckedChangeListener listener = (CheckedChangeListener) target;
                MainActivity activity = (MainActivity) listener.target;
                // The version value picks the screen. 5 opens the system app-details page for this
                // package; 6 or 7 and 8 or 9 open two different permission editor activities in
                // com.miui.securitycenter; 10 and above open the overlay-permission page; any
                // other value only logs. Every path ends in dialog.dismiss().
                int miuiVersion = d_2.getMiuiVersion();
                if (miuiVersion == 5) {
                    String packageName = activity.getPackageName();
                    Intent action = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri fromParts = Uri.fromParts("package", packageName, null);
                    action.setData(fromParts);
                    action.setFlags(268435456);
                    // startActivity runs only when d_2.hasActivityFor returns true; otherwise only an error is
                    // logged.
                    if (d_2.hasActivityFor(action, activity)) {
                        activity.startActivity(action);
                    } else {
                        Log.e("MiuiUtil", "intent is not available!");
                    }
                } else {
                    if (miuiVersion >= 6 && miuiVersion <= 7) {
                        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                        intent.putExtra("extra_pkgname", activity.getPackageName());
                        intent.setFlags(268435456);
                        if (d_2.hasActivityFor(intent, activity)) {
                            activity.startActivity(intent);
                        } else {
                            Log.e("MiuiUtil", "Intent is not available!");
                        }
                    } else {
                        // Versions 8 and 9 fail both inequality checks and fall through to the
                        // permission editor below. Any other value enters the inner branch, which
                        // dismisses and returns on its own.
                        if (miuiVersion != 8) {
                            if (miuiVersion != 9) {
                                if (miuiVersion >= 10) {
                                    // Unlike the other branches, this intent is started without a
                                    // d_2.hasActivityFor check.
                                    Intent overlayIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
                                    activity.startActivity(overlayIntent);
                                } else {
                                    Log.e("MiuiUtil", "this is a special MIUI rom version, its version code " + miuiVersion);
                                }
                                dialog.dismiss();
                                return;
                            }
                        }
                        Intent permIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        permIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                        permIntent.putExtra("extra_pkgname", activity.getPackageName());
                        permIntent.setFlags(268435456);
                        if (d_2.hasActivityFor(permIntent, activity)) {
                            activity.startActivity(permIntent);
                        } else {
                            // When the named activity is not found, this retries with only the
                            // package set, so any activity in that package that handles the action
                            // can respond.
                            Intent fallbackIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            fallbackIntent.setPackage("com.miui.securitycenter");
                            fallbackIntent.putExtra("extra_pkgname", activity.getPackageName());
                            fallbackIntent.setFlags(268435456);
                            if (d_2.hasActivityFor(fallbackIntent, activity)) {
                                activity.startActivity(fallbackIntent);
                            } else {
                                Log.e("MiuiUtil", "Intent is not available!");
                            }
                        }
                    }
                }
                dialog.dismiss();
                return;
            case 5:
                ((IconThemeApplyActivity) target).finish();
                return;
            case 6:
                dialog.dismiss();
                ((GardeLiaActivity) target).finish();
                return;
            default:
                ((FragmentCallback) ((CallbackFragment) target).getTargetFragment()).onDialogClick();
                return;
        }
    }
}
