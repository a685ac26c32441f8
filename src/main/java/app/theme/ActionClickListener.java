/*
 * Routes a dialog button click to one of twenty behaviours chosen by kind, which is fixed at
 * construction together with target. Each branch casts target to the type it expects, so a
 * mismatched pair fails with ClassCastException on the click. Kinds 0 through 19 have their own
 * branches, and any other value falls to the default confirmation branch. The branches apply an
 * online theme, reset the launcher's edit dialog, open system or app settings screens, write
 * preferences, delete or restore backups, apply a list preference choice, or end the launcher
 * process; most of them dismiss the dialog when done.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.wallpaper.model.WallpaperSectionController;
import com.welrovan.lib.theme.ThemeOnlineView;
import com.welrovan.BackgroundTask;
import com.welrovan.DeviceProfile;
import com.welrovan.EditInfoDialog;
import com.welrovan.EditModePagedView;
import com.welrovan.HideAppsClickListener;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppState;
import com.welrovan.LongClickHandler;
import com.welrovan.DialogViewInflater;
import com.welrovan.Workspace;
import com.t.launcher.cool.R;
import com.t.launcher.locker.ChooseLockPattern;
import com.t.launcher.setting.fragment.DeleteOldBackupListener;
import com.t.launcher.setting.fragment.DesktopPreFragment;
import com.t.launcher.setting.fragment.MorePreFragment;
import com.t.launcher.setting.fragment.NotificationPreFragment;
import com.t.launcher.setting.fragment.PreferenceClickHandler;
import com.t.launcher.setting.fragment.RestoreClickListener;
import com.t.launcher.setting.fragment.AppearancePreFragment;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.launcher.setting.sub.IconListPreference;
import com.t.launcher.theme.IconThemeApplyActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import app.data.FontLoader;
import app.launcher.util.FileUtils;
import app.jalraro.util.EffectUtils;
import app.service.PrefsStore;
import app.tasks.TaskRunnable;
import app.ui.TaggedDispatcher;
import app.util.AppUtils;
import app.wallpaper4.LivePreviewFragment;
import app.wallpaper4.ConfirmDialogFragment;
import app.wallpaper4.ConfirmListener;
import app.wallpaper4.SettingsPrompt;
import app.widget.DispatchReceiver;
import switches.SwitchItem;
import launcher.prefs.LauncherPrefs;
import model.ThemeInfo;
import picker.ConfirmTarget;
import text.StringConcat;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 19 have dedicated cases and anything else reaches
     * default.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on. Its required runtime type differs by kind: for example,
     * DispatchReceiver for 0, Launcher for 4, a Context for 8 and ConfirmDialogFragment for
     * default.
     */
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {switch (kind){
        // Applies the theme the online view holds as pendingTheme. It broadcasts an apply request,
        // records the file name, package and display name in PrefsStore, then searches three
        // places for the theme's wallpaper.
        case 0: {
            DispatchReceiver dispatchReceiver = (DispatchReceiver) target;
            ThemeOnlineView themeView = (ThemeOnlineView) dispatchReceiver.target;
            ThemeInfo themeInfo = themeView.pendingTheme;
            String packageName = themeInfo.packageName;

            // The theme file name is the package name minus its first 19 characters, so a
            // 25-character package name yields its last 6 characters. A name shorter than 19
            // characters throws StringIndexOutOfBoundsException.
            String themeName = packageName.substring(19);
            Intent applyIntent = new Intent("ACTION_APPLY_THEME");
            applyIntent.putExtra("EXTRA_THEME_FILE_NAME", themeName);
            applyIntent.putExtra("EXTRA_THEME_PKG", packageName);
            applyIntent.putExtra("EXTRA_THEME_NAME", themeInfo.name);
            Context context = themeView.context;
            // setPackage limits delivery of the broadcast to receivers in this app's own package.
            applyIntent.setPackage(context.getPackageName());
            context.sendBroadcast(applyIntent);
            PrefsStore.getInstance(context).putStringValue(PrefsStore.getPrefsName(context), "theme_file_name", themeName);
            String themePackageName = themeInfo.packageName;
            PrefsStore.getInstance(context).putStringValue(PrefsStore.getPrefsName(context), "pref_theme_package_name", themePackageName);
            String currentTheme = themeInfo.name;
            PrefsStore.getInstance(context).putStringValue(PrefsStore.getPrefsName(context), "theme_name", currentTheme);
            // nameTemp drops every space, so "Blue Sky" becomes "BlueSky". The first candidate
            // path is built from themePath, this name and /wallpaper.jpg.
            String nameTemp = themeInfo.name.replace(" ", "").trim();
            String test = androidx.fragment.app.AppHelpers.appendTexts(new StringBuilder(), themeInfo.themePath, nameTemp, "/wallpaper.jpg");
            if (EffectUtils.fileExists(test)) {
                com.bumptech.glide.e_2.runInBackground(new TaskRunnable(9, themeView, test), new TaggedDispatcher(themeView, 10));
            } else {
                // The second candidate keeps the original name, spaces included, under themePath.
                test = StringConcat.join(new StringBuilder().append(themeInfo.themePath), themeInfo.name, "/wallpaper.jpg");
                if (EffectUtils.fileExists(test)) {
                    com.bumptech.glide.e_2.runInBackground(new TaskRunnable(9, themeView, test), new TaggedDispatcher(themeView, 10));
                } else {
                    try {
                        // The last candidate is a .Theme folder on external storage under the
                        // spaceless name. Any exception in this branch is swallowed, so the dialog
                        // is still dismissed.
                        test = Environment.getExternalStorageDirectory() + "/.Theme/" + nameTemp + "/wallpaper.jpg";
                        if (EffectUtils.fileExists(test)) {
                            com.bumptech.glide.e_2.runInBackground(new TaskRunnable(9, themeView, test), new TaggedDispatcher(themeView, 10));
                        } else {
                            // No wallpaper was found in any of the three places, so only the
                            // theme_apply toast is shown and no wallpaper task starts.
                            Toast toast = Toast.makeText(context, R.string.theme_apply, Toast.LENGTH_LONG);
                            // The toast handler workaround is applied only on API levels 24 and
                            // 25.
                            if (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) {
                                AppUtils.fixToastHandler(toast);
                            }

                            toast.show();
                        }
                    } catch (Exception e) {
                    }
                }
            }
            dialog.dismiss();
            break;
        }
        // Discards the edits held in the edit-info dialog (custom and resolved icon, title,
        // checked flag). It then detaches the launcher's active edit dialog, clearing that
        // dialog's icon bitmap first. launcher.editInfoDialog may be a different instance from
        // target, and it is left alone when already null.
        case 1: {
            EditInfoDialog editInfoDialog = (EditInfoDialog) target;
            if (editInfoDialog.customIcon != null) {
                editInfoDialog.customIcon = null;
            }

            if (editInfoDialog.resolvedIcon != null) {
                editInfoDialog.resolvedIcon = null;
            }

            editInfoDialog.editedTitle = null;
            editInfoDialog.checked = false;
            Launcher launcher = editInfoDialog.launcher;
            EditInfoDialog activeDialog = launcher.editInfoDialog;
            if (activeDialog != null) {
                ImageView iconImageView = activeDialog.iconView;
                if (iconImageView != null) {
                    iconImageView.setImageBitmap(null);
                }

                launcher.editInfoDialog = null;
            }
            break;
        }
        // Opens the launcher settings from the paged edit view's launcher. Kind 3 does the same
        // from the hide-apps listener's activity but does not dismiss the dialog itself.
        case 2: {
            EditModePagedView pagedView = (EditModePagedView) target;
            SettingsActivity.launchSettings(pagedView.launcher);
            dialog.dismiss();
            break;
        }
        case 3: {
            HideAppsClickListener listener = (HideAppsClickListener) target;
            SettingsActivity.launchSettings(listener.activity);
            break;
        }
        // Writes drawer_open_blank as true and then kills this process.
        case 4: {
            Launcher launcher = (Launcher) target;
            // commit() writes synchronously, so the flag is on disk before killProcess ends the
            // process.
            PreferenceManager.getDefaultSharedPreferences(launcher.getApplicationContext()).edit().putBoolean("drawer_open_blank", true).commit();
            // onKillProcess has to run before killProcess, while the process is still alive.
            MobclickAgent.onKillProcess(launcher.getApplicationContext());
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            dialog.dismiss();
            break;
        }
        // Turns off the persistent search bar and reapplies that setting to the launcher. The
        // preference is written false and read back, the search bar is shown or hidden to match,
        // and the workspace's layout params and padding are recomputed from the DeviceProfile.
        // Only the preference write happens when the launcher has no search bar or no workspace
        // can be found.
        case 5: {
            Launcher launcher = (Launcher) ((LongClickHandler) target).target;
            DialogViewInflater.putBoolean(launcher.getApplicationContext(), "pref_persistent_search_bar", false);
            if (launcher.searchBar != null) {
                boolean persistent = LauncherPrefs.isPersistentSearchBar(launcher.getApplicationContext());
                Workspace workspace;
                // The workspace is cached on the launcher after the first lookup. A failed lookup
                // leaves it null, and the rest of the branch is skipped.
                if (launcher.workspace == null) {
                    workspace = (Workspace) launcher.findViewById(R.id.workspace);
                    launcher.workspace = workspace;
                }

                workspace = launcher.workspace;
                if (workspace != null) {
                    workspace.searchBarVisible = persistent;
                    launcher.searchBarVisible = persistent;
                    if (persistent) {
                        launcher.searchBar.setVisibility(View.VISIBLE);
                    } else {
                        launcher.searchBar.setVisibility(View.GONE);
                    }

                    // The device profile is the target held by the app state's dispatcher, cast to
                    // DeviceProfile.
                    DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(launcher).dispatcher.target;
                    if (launcher.workspace == null) {
                        launcher.workspace = (Workspace) launcher.launcherView.findViewById(R.id.workspace);
                    }

                    View workspaceView = launcher.workspace;
                    if (workspaceView != null) {
                        // getClass() has no effect here beyond throwing NullPointerException if
                        // the profile is null.
                        deviceProfile.getClass();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) workspaceView.getLayoutParams();
                        layoutParams.gravity = 17;
                        // The orientation index is 0 in landscape and 1 otherwise. The same value
                        // is passed to both getPaddingRect and updateLayoutParams.
                        int orientation;
                        if (deviceProfile.isLandscape) {
                            orientation = 0;
                        } else {
                            orientation = 1;
                        }

                        Rect padding = deviceProfile.getPaddingRect(orientation);
                        if (deviceProfile.isLandscape) {
                            orientation = 0;
                        } else {
                            orientation = 1;
                        }

                        deviceProfile.updateLayoutParams(orientation, padding, launcher, layoutParams);
                        // The padding rect from the profile is also applied as the workspace's
                        // view padding, so it agrees with the updated layout params.
                        workspaceView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                    }
                }
            }
            break;
        }
        // Opens the system Settings app. A failure to start it, such as ActivityNotFoundException,
        // is ignored.
        case 6: {
            AppearancePreFragment securityPreFragmentInner = (AppearancePreFragment) target;
            securityPreFragmentInner.getClass();
            Intent intent = new Intent("android.settings.SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                securityPreFragmentInner.getContext().startActivity(intent);
            } catch (Exception e) {
            }
            break;
        }
        // Opens the notification listener access screen from the desktop fragment.
        case 7: {
            int value = DesktopPreFragment.DEFAULT_VALUE;
            DesktopPreFragment desktopPreFragmentInner = (DesktopPreFragment) target;
            Intent listenerIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            listenerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            desktopPreFragmentInner.startActivity(listenerIntent);

            dialog.dismiss();
            break;
        }
        // target must be a Context. The swipe-down gesture preference is set to "1", and the
        // static Workspace.swipeDownChanged flag is raised.
        case 8: {
            int value = DesktopPreFragment.DEFAULT_VALUE;
            Workspace.swipeDownChanged = true;
            PreferenceManager.getDefaultSharedPreferences((Context) target).edit()
                    .putString("pref_guesture_swipe_down", "1").commit();
            dialog.dismiss();
            break;
        }
        // Starts the lock-pattern chooser from the settings activity.
        case 9: {
            Activity settingActivity = (Activity) target;
            ChooseLockPattern.launch(settingActivity);
            dialog.dismiss();
            break;
        }
        // Recursively deletes every backup file listed by the listener's fragment. An empty array
        // deletes nothing and just dismisses the dialog.
        case 10: {
            DeleteOldBackupListener deleteListener = (DeleteOldBackupListener) target;
            int index = 0;
            while (index < deleteListener.fragment.backupFiles.length) {
                FileUtils.deleteRecursively(deleteListener.fragment.backupFiles[index].getPath());
                index = index + 1;
            }
            dialog.dismiss();
            break;
        }
        // Restores the backup the user picked: restoreClickListener.which indexes the fragment's
        // backupFiles, and that file is passed to exportBackup. Any exception, including an index
        // out of range, shows the pref_error toast instead. The dialog is dismissed either way.
        case 11: {
            RestoreClickListener restoreClickListenerInner = (RestoreClickListener) target;
            MorePreFragment morePreFragment = (MorePreFragment) restoreClickListenerInner.owner;
            try {
                EffectUtils.exportBackup(morePreFragment.mContext, morePreFragment.backupFiles[restoreClickListenerInner.which]);
                // new Handler() binds to the calling thread's Looper, the UI thread that delivers
                // dialog clicks, and BackgroundTask(4) runs there one second later.
                new Handler().postDelayed(new BackgroundTask(4), 1000);
            } catch (Exception e) {
                Toast.makeText(morePreFragment.getActivity(), R.string.pref_error, Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
            break;
        }
        // Opens the same notification listener screen as kind 7, launched from the
        // NotificationPreFragment held by the click handler.
        case 12: {
            PreferenceClickHandler preferenceClickHandlerInner = (PreferenceClickHandler) target;
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((NotificationPreFragment) preferenceClickHandlerInner.target).startActivity(intent);
            dialog.dismiss();
            break;
        }
        // Sets the font loader's enabled flag to false and closes the dialog.
        case 13: {
            FontLoader fontLoader = (FontLoader) target;
            fontLoader.enabled = false;
            dialog.dismiss();
            break;
        }
        // Applies the item at index which to the icon list preference, unless the check below
        // stops it.
        case 14: {
            IconListPreference pref = (IconListPreference) target;
            boolean primeCheck = pref.hasPrimeEntry;
            CharSequence[] flags = pref.primeFlags;
            // Only entries flagged "isPrime" while hasPrimeEntry is set go through the check. All
            // other entries, and a null primeFlags, fall through to apply. The preference's
            // context must be an Activity, or the cast throws.
            if (primeCheck) {
                if (flags != null) {
                    // which indexes primeFlags, entryValues and entries, so each of these arrays
                    // needs at least as many items as there are entries.
                    CharSequence flag = flags[which];
                    if (flag != null && flag.equals("isPrime")) {
                        pref.getKey();
                        Objects.toString(pref.entryValues[which]);
                        // a true result means the choice is not applied
                        if (com.bumptech.glide.e_2.d0((Activity) pref.getContext())) {
                            return;
                        }
                    }
                }
            } else if (flags != null && "isPrime".equals(flags[which])) {
                CharSequence[] links = pref.entries;
                if (links != null && !links[which].toString().isEmpty()) {
                    pref.getKey();
                    pref.entries[which].toString();
                    pref.getContext();
                }
            }

            // selectedIndex is set before onClick(null, BUTTON_POSITIVE), so the positive-button
            // handling sees the new choice. onDialogClosed is then called with true, as for a
            // confirmed dialog.
            pref.selectedIndex = which;
            pref.onClick(null, DialogInterface.BUTTON_POSITIVE);
            dialog.dismiss();
            pref.onDialogClosed(true);
            break;
        }
        // Opens the modify-system-settings screen for this package. For example, package "a.b"
        // gives the data "package:a.b". A failed start is ignored.
        case 15: {
            SwitchItem switchItem = (SwitchItem) target;
            switchItem.getClass();
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            // hostActivity must be an Activity, or the cast throws.
            Activity context = (Activity) switchItem.hostActivity;
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
            }
            break;
        }
        // Posts the TaskRunnable only when a package name was chosen, then returns RESULT_OK and
        // finishes the activity in either case. The posted task runs after this click handler
        // returns.
        case 16: {
            IconThemeApplyActivity iconThemeApplyActivity = (IconThemeApplyActivity) target;
            if (iconThemeApplyActivity.packageName != null) {
                new Handler().post(new app.sidebar2.TaskRunnable(iconThemeApplyActivity, 18));
            }

            iconThemeApplyActivity.setResult(Activity.RESULT_OK);
            iconThemeApplyActivity.finish();
            break;
        }
        // Opens this app's details page in system settings, using appContext's package name. The
        // fragment's onActivityResult receives the result.
        case 17: {
            WallpaperSectionController wallpaperSectionController = (WallpaperSectionController) target;
            wallpaperSectionController.getClass();
            Intent applyIntent = new Intent();
            applyIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            applyIntent.setData(Uri.fromParts("package", wallpaperSectionController.appContext.getPackageName(), null));
            // Request code 1 comes back to fragment's onActivityResult.
            wallpaperSectionController.fragment.startActivityForResult(applyIntent, 1);
            break;
        }
        // Makes the same app-details request, but skips it when the fragment has no activity, that
        // is, when it is not attached.
        case 18: {
            SettingsPrompt settingsPrompt = (SettingsPrompt) target;
            Fragment fragment = settingsPrompt.fragment;
            Context activity = fragment.getActivity();
            if (activity != null) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                fragment.startActivityForResult(intent, 1);
            }
            break;
        }
        // Starts the prepared service and clears the loading state. Nothing happens when
        // serviceIntent is null.
        case 19: {
            LivePreviewFragment backgroundSectionView = (LivePreviewFragment) target;
            if (backgroundSectionView.serviceIntent != null) {
                backgroundSectionView.requireContext().startService(backgroundSectionView.serviceIntent);
                backgroundSectionView.setLoading(false);
            }
            break;
        }
        // For every other kind, target is a ConfirmDialogFragment whose target fragment must
        // implement ConfirmListener and ConfirmTarget; onConfirm is called on it. This branch does
        // not dismiss the dialog.
        default:
            ((ConfirmTarget) (ConfirmListener) ((ConfirmDialogFragment) target).getTargetFragment()).onConfirm();
            break;
    }
    }
}
