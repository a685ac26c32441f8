/*
 * One receiver type serves many registrations: each instance is built with a target object and a
 * kind number, both fixed for its lifetime, and onReceive switches on kind to run the handler that
 * casts target to the type it expects. Each handler reads the incoming intent's action and extras,
 * or system services, and pushes the result into its target: icons, seek bars, switches, battery
 * listeners, widgets, a live-wallpaper player, launcher tabs and home-screen items. A kind paired
 * with a target of another type fails with a ClassCastException at the cast, so the code that
 * registers an instance must match the two. Beyond the target, the branches touch only the static
 * fields Launcher.returnToToolbox and PreviewSurfaceBase.previewViews.
 */
package app.receivers;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.android.customization.model.mode.DarkModeSectionController;
import com.android.customization.picker.mode.DarkModeSectionView;
import com.android.wallpaper.module.FileUtils;
import com.bumptech.glide.e_2;
import com.collection.dalnorio.edit.EditActivity;
import com.welrovan.gardelia.VideoPreviewActivity;
import com.welrovan.gardelia.service.GardeLiaService;
import com.welrovan.gardelia.view.DownloadProgressButton;
import com.welrovan.BubbleTextView;
import com.welrovan.ClingDismissThread;
import com.welrovan.IconUtils;
import com.welrovan.ItemInfo;
import com.welrovan.Launcher;
import com.welrovan.LauncherConfig;
import com.welrovan.LauncherModel;
import com.welrovan.widget.DropDownItem;
import com.t.launcher.util.HelpActivity;
import com.t.launcher.cool.R;
import com.t.launcher.locker.ActionDispatcher;
import com.t.launcher.theme.ColorThemeConfigActivity;
import com.t.prime.PrimeCloseAdActivity;
import com.t.switchwidget.util.RingtoneSeekBar;
import com.t.toolbox.SystemToolsActivity;

import app.corner.RoundCornerManager;

import app.freestyle.FreeStyleWidget;

import app.launcher.controller.AnimatorHolder;
import app.launcher.controller.ProgressListener;
import app.launcher.controller.PuzzleUtils;

import app.wallpaper4.PreviewSurfaceBase;

import app.wallpaper5.GardeLiaEngine;
import app.sidebar2.FavoriteAppsView;
import launcher.prefs.LauncherPrefs;

import util.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import keys.ConfigHolder;

import corners.CornerState;

import launcher.apps.PackageAppListProvider;
import launcher.apps.UserHandleWrapper;

import launcher.apps.AppListProvider;

import rounded.corners.roundcorner.MainActivity;

// ============================================================================
// Shared BroadcastReceiver: the `kind` constant selects which onReceive branch
// runs, and the `target` field holds the object that branch works on.
// ============================================================================

public final class DispatchReceiver extends BroadcastReceiver {
    /**
     * Values 0 to 14 and 16 to 18 each have their own branch; any other value falls to the default
     * branch, which treats target as a PrimeCloseAdActivity.
     */
    public final int kind;
    /**
     * Held as Object and cast inside each branch, so its type is only checked when a broadcast
     * arrives, not at construction.
     */
    public final Object target;

    /**
     * Nothing is validated here; a null or mismatched target only shows up when the first
     * broadcast for this kind is handled.
     */
    public DispatchReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(android.content.Context context, Intent intent) {
        // Each case ends in its own return, so no branch falls through into the next one.
        switch (kind) {
            case 0: {
                // A null intent or any action other than the Wi-Fi state change leaves the icon as
                // it is. The state is read back from WifiManager, not from the intent's extras, so
                // the icon follows the state current at delivery.
                if (intent == null || !WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    return;
                }
                final ConnectivityToggle state = (ConnectivityToggle) target;
                int wifiState = ((WifiManager) state.service).getWifiState();
                // Only WIFI_STATE_ENABLED counts as on; enabling, disabling and unknown states all
                // pick index 0, the off icon.
                boolean enabled = wifiState == WifiManager.WIFI_STATE_ENABLED;
                int index = enabled ? 1 : 0;
                ImageView icon;
                int resId;
                // iconResIds must hold at least two ids: the off icon at index 0 and the on icon
                // at index 1.
                switch (index) {
                    case 0:
                        icon = state.iconView;
                        resId = state.iconResIds[0];
                        break;
                    case 1:
                        icon = state.iconView;
                        resId = state.iconResIds[1];
                        break;
                    default:
                        return;
                }
                icon.setImageResource(resId);
                return;
            }

            case 1: {
                // Apart from the null check, the intent is not read; any broadcast resyncs the bar
                // with the ring stream's current volume.
                if (intent == null) {
                    return;
                }
                RingtoneSeekBar seekBar = (RingtoneSeekBar) target;
                int ringerMode = seekBar.audioManager.getRingerMode();
                // Ringer modes 0, 1 and 2 (silent, vibrate and normal in AudioManager) all set the
                // progress; any other value leaves the bar unchanged.
                switch (ringerMode) {
                    case 0:
                    case 1:
                    case 2:
                        seekBar.seekBar.setProgress(seekBar.audioManager.getStreamVolume(AudioManager.STREAM_RING));
                        return;
                    default:
                        return;
                }
            }

            case 2: {
                if (intent.getAction() == null) {
                    return;
                }
                String action = intent.getAction();
                MainActivity activity = (MainActivity) target;
                // The action is prefixed with the activity's own package name, so only broadcasts
                // built with that prefix match. The switch is set from the stored preference, not
                // from an extra, and shows off when the key is absent.
                if (action.equals(activity.getPackageName() + ".action_enable_corner")) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    activity.cornerSwitch.setChecked(preferences.getBoolean("pref_enable_corner", false));
                    return;
                }
                return;
            }

            case 3: {
                String action = intent.getAction();
                // Three actions are matched exactly; TextUtils.equals accepts a null action, which
                // matches none of them and ends the branch.
                boolean pinRequested = TextUtils.equals(action, "REQUEST_PIN_WIDGET_ACTION");
                if (pinRequested) {
                    EditActivity editActivity = (EditActivity) target;
                    // An absent appWidgetId extra yields -1, and only ids above zero take the
                    // success path, so 0 is treated like a missing id.
                    editActivity.widgetId = intent.getIntExtra("appWidgetId", -1);
                    if (editActivity.widgetId > 0) {
                        // When no item was chosen yet, the dynamic fragment's config is used as
                        // the item, so saveWidgetData has an item to save.
                        if (editActivity.currentItem == null && editActivity.dynamicFragment != null) {
                            editActivity.currentItem = editActivity.dynamicFragment.config;
                        }
                        editActivity.saveWidgetData();
                        e_2
                                        .J(editActivity, R.string.save_widget_suc, 0).show();
                        editActivity.finish();
                    } else {
                        e_2.J(editActivity, R.string.save_tip, 1).show();
                        editActivity.finish();
                    }
                    // This runs after either outcome: a ClingDismissThread is started and finish
                    // is called again, so the activity finishes whichever path was taken.
                    ClingDismissThread thread = new ClingDismissThread(editActivity, 4);
                    thread.start();
                    editActivity.finish();
                    return;
                }
                if (TextUtils.equals(action, "past_year_today_photos")) {
                    EditActivity editActivity = (EditActivity) target;
                    // The photo list is saved first and then rebroadcast as roll_photos_changed,
                    // limited to this app's package by setPackage. The selected pictures are read
                    // back after the save, and isSelectPhotos is passed on as false when absent.
                    ArrayList<String> extra = intent.getStringArrayListExtra("past_year_today_photos");
                    PuzzleUtils.savePastYearTodayPhotos(editActivity, extra);
                    Intent i = new Intent("roll_photos_changed");
                    i.setPackage(editActivity.getPackageName());
                    i.putStringArrayListExtra("roll_photos_past_year", extra);
                    ArrayList<String> selected = PuzzleUtils.getSelectedPictures(editActivity);
                    i.putStringArrayListExtra("roll_photos_selected", selected);
                    i.putExtra("isSelectPhotos", intent.getBooleanExtra("isSelectPhotos", false));
                    editActivity.sendBroadcast(i);
                    return;
                }
                if (TextUtils.equals(action, "finish")) {
                    EditActivity editActivity = (EditActivity) target;
                    editActivity.finish();
                    return;
                }
                return;
            }

            case 4: {
                // Every broadcast, whatever its action, is stored as the latest battery intent
                // before updateBatteryText runs, so the text always reflects the intent just
                // received.
                SystemToolsActivity activity = (SystemToolsActivity) target;
                activity.mBatteryStatusIntent = intent;
                activity.updateBatteryText();
                return;
            }

            case 5: {
                String action = intent.getAction();
                final AnimatorHolder holder = (AnimatorHolder) target;
                // On screen off the corner state is switched on only if it is off now and
                // pref_enable_corner (default false) is set. This branch never switches it off,
                // and other actions are ignored. The holder's dispatcher must carry a CornerState
                // as its target.
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    ActionDispatcher dispatcher = (ActionDispatcher) holder.dispatcher;
                    CornerState cornerState = (CornerState) dispatcher.target;
                    boolean enable = !cornerState.enabled && PreferenceManager.getDefaultSharedPreferences(cornerState.context).getBoolean("pref_enable_corner", false);
                    if (enable) {
                        cornerState.enabled = true;
                    }
                    return;
                }
                return;
            }

            case 6: {
                String action = intent.getAction();
                boolean batteryChanged = TextUtils.equals(action, Intent.ACTION_BATTERY_CHANGED);
                if (!batteryChanged) {
                    return;
                }
                // Missing level or status extras give 0. The level is stored on the holder before
                // the listeners run, so each listener gets the same value through holder.level.
                int level = intent.getIntExtra("level", 0);
                ConfigHolder holder = (ConfigHolder) target;
                holder.level = level;
                holder.status = intent.getIntExtra("status", 0);
                // Walking from the last index down lets a listener remove itself during setProgress
                // without shifting the ones still to be called. With an empty list i starts at -1
                // and nothing runs.
                int i = ((ArrayList) holder.listeners).size() - 1;
                for (; i >= 0; i--) {
                    ((ProgressListener) ((ArrayList) holder.listeners)
                            .get(i)).setProgress(holder.level);
                }
                return;
            }

            case 7: {
                ColorThemeConfigActivity activity = (ColorThemeConfigActivity) target;
                RoundCornerManager billingHelper = activity.billingHelper;
                return;
            }

            case 8: {
                String action = intent.getAction();
                // The power-save action is matched as a literal string; any other action leaves
                // the dark-mode view untouched.
                boolean powerSaveChanged = TextUtils.equals(action, "android.os.action.POWER_SAVE_MODE_CHANGED");
                if (!powerSaveChanged) {
                    return;
                }
                DarkModeSectionController controller = (DarkModeSectionController) target;
                DarkModeSectionView view = controller.sectionView;
                // The section view may not exist yet. When it does, it is enabled exactly when
                // PowerManager reports power save mode off at delivery time.
                if (view != null) {
                    view.setEnabled(!controller.powerManager.isPowerSaveMode());
                }
                return;
            }

            case 9: {
                VideoPreviewActivity activity = (VideoPreviewActivity) target;
                WallpaperManager manager = WallpaperManager.getInstance(activity);
                WallpaperInfo info = manager.getWallpaperInfo();
                boolean ourWallpaper;
                // The wallpaper counts as ours only when a live wallpaper is set and its package
                // equals this app's package. A static wallpaper gives null info and so counts as
                // not ours.
                ourWallpaper = info != null && info.getPackageName().equals(activity.getPackageName());

                // Already ours: the video is shown (and played when a path is known), and the
                // thumbnail becomes INVISIBLE, which keeps its layout space. The button becomes
                // clickable with the set-to-wallpaper label, and invalidate makes it redraw the
                // new text.
                if (ourWallpaper) {
                    if (activity.videoPath != null) {
                        activity.playVideo(activity.videoPath);
                    }
                    activity.videoView.setVisibility(View.VISIBLE);
                    activity.thumbnailView.setVisibility(View.INVISIBLE);
                    activity.downloadButton.setClickable(true);
                    String text = activity.getResources().getString(R.string.set_to_wallpaper);
                    DownloadProgressButton button = activity.downloadButton;
                    button.currentText = text;
                    button.invalidate();

                    // isPlayable is only set to TRUE here, and only once playback has started;
                    // otherwise it keeps its previous value.
                    if (activity.videoView.isPlaying()) {
                        activity.isPlayable = Boolean.TRUE;
                    }
                    return;
                }

                // Not ours yet: the video's path and name are saved before the live wallpaper
                // chooser opens, and then the preview activity finishes.
                com.android.wallpaper.module.o_2.saveVideoPath(activity.self, activity.videoPath);
                com.android.wallpaper.module.o_2.saveVideoName(activity.self, activity.videoName);
                activity.wallpaperService.openLiveWallpaperChooser(activity.self);
                activity.finish();
                return;
            }

            case 10: {
                String action = intent.getAction();
                // Only workspace_update_immediately acts. The view is looked up in the static map
                // shared by all preview surfaces under this surface's key, and nothing is rebound
                // when no entry exists.
                boolean updateNow = "workspace_update_immediately".equals(action);
                if (updateNow) {
                    HashMap views = PreviewSurfaceBase.previewViews;
                    PreviewSurfaceBase surface = (PreviewSurfaceBase) target;
                    View view = (View) views.get(surface.previewKey);
                    if (view != null) {
                        // The view is bound before refresh(false) runs, so the refresh works on
                        // the view just bound.
                        surface.bindPreview(view);
                        surface.refresh(false);
                    }
                    return;
                }
                return;
            }

            case 11: {
                String action = intent.getAction();
                UserHandleWrapper.current();
                // Package added, removed and changed broadcasts name the package in the intent's
                // data URI, while the external-applications broadcasts carry a package-list extra
                // instead, so the two groups take separate paths.
                boolean changed = "android.intent.action.PACKAGE_CHANGED".equals(action);
                PackageAppListProvider provider = (PackageAppListProvider) target;
                if (!changed && !"android.intent.action.PACKAGE_REMOVED".equals(action)
                        && !"android.intent.action.PACKAGE_ADDED".equals(action)) {
                    if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
                        intent.getBooleanExtra("android.intent.extra.REPLACING", !DimenUtils.featureFlag);
                        intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                        Iterator iterator = provider.getCachedList().iterator();
                        if (iterator.hasNext()) {
                            androidx.fragment.app.AppHelpers.t(iterator.next());
                            throw null;
                        }
                    } else if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
                        intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                        intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                        Iterator iterator = provider.getCachedList().iterator();
                        if (iterator.hasNext()) {
                            androidx.fragment.app.AppHelpers.t(iterator.next());
                            throw null;
                        }
                    }
                } else {
                    // The scheme-specific part of the package URI is the package name. A null or
                    // empty name ends the branch without touching the cached list, and REPLACING
                    // reads as false when absent.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                    if (packageName != null && packageName.length() != 0) {
                        if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
                            Iterator iterator = provider.getCachedList().iterator();
                            if (iterator.hasNext()) {
                                androidx.fragment.app.AppHelpers.t(iterator.next());
                                throw null;
                            }
                        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                            // A removal that is part of an update (REPLACING true) leaves the
                            // cached list alone.
                            if (!replacing) {
                                Iterator iterator = provider.getCachedList().iterator();
                                if (iterator.hasNext()) {
                                    androidx.fragment.app.AppHelpers.t(iterator.next());
                                    throw null;
                                }
                            }
                        } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                            Iterator iterator = provider.getCachedList().iterator();
                            if (!replacing) {
                                if (iterator.hasNext()) {
                                    androidx.fragment.app.AppHelpers.t(iterator.next());
                                    throw null;
                                }
                            } else if (iterator.hasNext()) {
                                androidx.fragment.app.AppHelpers.t(iterator.next());
                                throw null;
                            }
                        }
                    }
                }
                return;
            }

            case 12: {
                String action = intent.getAction();
                // The widget-create action is matched literally; any other action ends the branch.
                boolean created = TextUtils.equals(action, "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
                if (created) {
                    FreeStyleWidget widget = (FreeStyleWidget) target;
                    // The appWidgetId extra defaults to this widget's own id, so a create
                    // broadcast without an id binds this widget, while one naming another id is
                    // ignored.
                    int widgetId = intent.getIntExtra("appWidgetId", widget.widgetId);
                    if (widgetId == widget.widgetId) {
                        widget.bindWidget(widget.widgetId);
                    }
                    return;
                }
                return;
            }

            case 13: {
                String action = intent.getAction();
                UserHandleWrapper.current();
                boolean changed = "android.intent.action.PACKAGE_CHANGED".equals(action);
                // Same routing as the PackageAppListProvider branch above, applied to an
                // AppListProvider. The only difference is the default for REPLACING on external
                // availability, which is taken from LauncherConfig.featureFlag instead.
                AppListProvider provider = (AppListProvider) target;
                if (!changed && !"android.intent.action.PACKAGE_REMOVED".equals(action)
                        && !"android.intent.action.PACKAGE_ADDED".equals(action)) {
                    if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
                        intent.getBooleanExtra("android.intent.extra.REPLACING", !LauncherConfig.featureFlag);
                        intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                        Iterator iterator = provider.getCachedList().iterator();
                        if (iterator.hasNext()) {
                            androidx.fragment.app.AppHelpers.t(iterator.next());
                            throw null;
                        }
                    } else if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
                        intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                        intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                        Iterator iterator = provider.getCachedList().iterator();
                        if (iterator.hasNext()) {
                            androidx.fragment.app.AppHelpers.t(iterator.next());
                            throw null;
                        }
                    }
                } else {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                    if (packageName != null && packageName.length() != 0) {
                        if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
                            Iterator iterator = provider.getCachedList().iterator();
                            if (iterator.hasNext()) {
                                androidx.fragment.app.AppHelpers.t(iterator.next());
                                throw null;
                            }
                        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                            if (!replacing) {
                                Iterator iterator = provider.getCachedList().iterator();
                                if (iterator.hasNext()) {
                                    androidx.fragment.app.AppHelpers.t(iterator.next());
                                    throw null;
                                }
                            }
                        } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                            Iterator iterator = provider.getCachedList().iterator();
                            if (!replacing) {
                                if (iterator.hasNext()) {
                                    androidx.fragment.app.AppHelpers.t(iterator.next());
                                    throw null;
                                }
                            } else if (iterator.hasNext()) {
                                androidx.fragment.app.AppHelpers.t(iterator.next());
                                throw null;
                            }
                        }
                    }
                }
                return;
            }

            case 14: {
                GardeLiaService service = (GardeLiaService) target;
                // The click event is reported on every broadcast, before it is known whether a
                // player exists.
                com.bumptech.glide.f.reportEvent(service.getApplicationContext(),
                        "video_wp_click_our_set_wp");
                GardeLiaEngine engine = service.engine;
                // Only an engine that already holds a player is rebuilt; otherwise the branch ends
                // after the report.
                if (engine != null && engine.player != null) {
                    // The old player is stopped and released before the field is replaced, so its
                    // resources are freed before a new MediaPlayer is created. The engine itself
                    // becomes the error listener of the new player.
                    service.engine.player.stop();
                    service.engine.player.release();
                    GardeLiaEngine current = service.engine;
                    current.player = null;
                    GardeLiaService owner = current.service;
                    current.player = new MediaPlayer();
                    current.player.setOnErrorListener(current);

                    String videoPath;
                    try {
                        // A 200 ms pause on the receiving thread comes before the path is read. If
                        // the sleep is interrupted, the path is treated as missing.
                        Thread.sleep(200L);
                        videoPath = owner.self.
                                getSharedPreferences("video_path_name", 4)
                                .getString("video_path", null);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        videoPath = null;
                    }

                    // With no saved path, the new player stays idle with no data source and is not
                    // prepared.
                    if (videoPath != null) {
                        try {
                            current.player.setSurface(current.getSurfaceHolder().getSurface());
                            current.player.setDataSource(videoPath);
                            // The voice preference chooses half volume on both channels or full
                            // mute. The player loops and is prepared synchronously, and the
                            // success event is reported only after prepare returns.
                            boolean hasVoice = PreferenceManager.getDefaultSharedPreferences(owner.self).
                                    getBoolean("wallpaper_has_voice", false);
                            if (hasVoice) {
                                current.player.setVolume(0.5F, 0.5F);
                            } else {
                                current.player.setVolume(0.0F, 0.0F);
                            }
                            current.player.setLooping(true);
                            current.player.prepare();
                            com.bumptech.glide.f.reportEvent(owner.getApplicationContext(),
                                    "video_wp_click_our_set_wp_succ");
                        } catch (Exception e) {
                            // Released and cleared, as GardeLiaEngine does when set-up fails.
                            e.printStackTrace();
                            current.player.release();
                            current.player = null;
                        }
                    }
                }
                return;
            }

            case 16: {
                // The toolbox's buttons: hide apps opens the drawer's hidden-apps entry (prime and
                // lock pattern first) and Back from the picker returns to the toolbox; help opens
                // the launcher's help. The sidebar everywhere's add slot opens the favourite apps
                // picker, whose result (request 51) the launcher keeps. The sliding menu's
                // brightness tile writes the screen brightness.
                Launcher launcher = (Launcher) target;
                // The actions are compared in order; any other action, including a null one, opens
                // HelpActivity.
                if ("com.t.launcher.ACTION_TOOLBOX_HIDE_APPS".equals(intent.getAction())) {
                    // Set before the drawer entry is selected. Being static, the flag is not tied
                    // to this launcher instance.
                    Launcher.returnToToolbox = true;
                    launcher.appsCustomizeTabHost.onWidgetSelected(new DropDownItem(303, null));
                } else if ("com.t.launcher.ACTION_TOUCHER_ADD_FAVORITE_APPS".equals(intent.getAction())) {
                    String favorites = intent.getStringExtra("extra_toucher_add_favorite_apps_strings");
                    // The favourites string is passed to the view twice: as the list parsed by
                    // loadFavoriteApps and raw.
                    new FavoriteAppsView(launcher, com.bumptech.glide.d_2.loadFavoriteApps(launcher, favorites), favorites).openAppPicker();
                } else if ("com.t.launcher.ACTION_TOUCHER_CHANGE_BRIGHTNESS".equals(intent.getAction())) {
                    // The sliding menu's brightness tile.
                    SystemSettingsToggle.writeBrightness(launcher, intent.getIntExtra("extra_change_brightness_progress", 128));
                } else {
                    launcher.startActivity(new Intent(launcher, HelpActivity.class));
                }
                return;
            }

            case 17: {
                // The icon editor's result (EditInfoActivity's "_editinfo_action"): the home screen
                // item it was opened for takes the new title and icon, on screen and in the
                // database.
                Launcher launcher = (Launcher) target;
                // A missing icon_id gives -1. The loop does not stop at the first match, so every
                // workspace item whose id matches is updated.
                long id = intent.getLongExtra("icon_id", -1);
                String title = intent.getStringExtra("icon_title");
                Bitmap icon = intent.getParcelableExtra("icon_bitmap");
                for (Object found : (ArrayList) launcher.model.dataCache.workspaceItems) {
                    if (!(found instanceof ItemInfo) || ((ItemInfo) found).id != id) {
                        continue;
                    }
                    ItemInfo item = (ItemInfo) found;
                    ContentValues values = new ContentValues();
                    // The title is always replaced, even with null when the extra is absent, while
                    // the icon is replaced only when a bitmap was sent. The ContentValues mirror
                    // exactly the fields changed in memory.
                    item.title = title;
                    values.put("title", title);
                    if (icon != null) {
                        item.icon = icon;
                        values.put("iconType", 1);
                        values.put("icon", IconUtils.toBytes(icon));
                    }
                    // The database row is written before the on-screen views are refreshed.
                    LauncherModel.updateItemInDb(launcher, values, item);
                    // Views are found by the item's intent and then filtered by the identity of
                    // their tag, so other shortcuts with the same intent keep their own info.
                    for (View view : launcher.workspace.iconViewsFor(item.intent)) {
                        if (view.getTag() == item) {
                            ((BubbleTextView) view).applyShortcutInfo(item, null);
                        }
                    }
                }
                return;
            }

            case 18: {
                // The drawer's groups changed (LauncherPrefs.setDrawerGroupsEnable): the group tabs,
                // after APPS, WIDGETS and NEWWIDGETS in record order, take the new titles and shown
                // flags, and the drawer builds the groups' pages again.
                Launcher launcher = (Launcher) target;
                // Each record is four semicolon-separated fields; only the second (title) and
                // third (shown flag, where "0" hides) are used. For example, eight fields hold two
                // records: i = 0 sets tab 3 and i = 4 sets tab 4.
                String[] fields = LauncherPrefs.getDrawerGroups(launcher).split(";");
                TabWidget tabs = launcher.appsCustomizeTabHost.getTabWidget();
                // The loop stops at the last complete record or the last tab, whichever comes
                // first. Extra records and a trailing partial record are ignored, and every tab
                // from index 3 on must be a TextView.
                for (int i = 0; i + 3 < fields.length && 3 + i / 4 < tabs.getTabCount(); i += 4) {
                    TextView tab = (TextView) tabs.getChildTabViewAt(3 + i / 4);
                    tab.setText(fields[i + 1]);
                    tab.setVisibility(TextUtils.equals(fields[i + 2], "0") ? View.GONE : View.VISIBLE);
                }
                // Passing the full app list back in rebuilds the drawer pages under the new group
                // settings.
                launcher.appsPagedView.setAppList(launcher.appsPagedView.allAppItems);
                return;
            }

            default: {
                PrimeCloseAdActivity activity = (PrimeCloseAdActivity) target;
                RoundCornerManager manager = activity.billingManager;
                // Without a billing manager nothing happens, not even the failure toast.
                if (manager == null) {
                    return;
                }

                int requestCode;
                // The remove-ads flag is checked first, so when both flags are pending one
                // broadcast consumes only it, and the one-time flag waits for the next delivery.
                // Each flag is cleared before its request, so a repeated broadcast does not send
                // the same request again.
                if (activity.removeAdPending) {
                    activity.removeAdPending = false;
                    requestCode = 18;
                } else {
                    if (!activity.oneTimePending) {
                        // With neither flag pending, no request is made: the failure is told.
                        Toast.makeText(activity, R.string.prime_fail_msg, Toast.LENGTH_LONG).show();
                        return;
                    }
                    activity.oneTimePending = false;
                    requestCode = 1;
                }

                e_2.b0(activity, manager, requestCode);
                return;
            }
        }
    }
}
