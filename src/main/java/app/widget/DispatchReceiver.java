/*
 * A single BroadcastReceiver class serves many unrelated screens and widgets: each instance pairs
 * a target object with an integer type, and onReceive switches on that type to cast the target and
 * update it from the broadcast. Cases cover photo and battery widgets, theme and wallpaper
 * pickers, clocks, launcher widget placement, dock layout, feedback messages and quick-setting
 * toggle icons. The receiver keeps no state of its own beyond the two final fields, but several
 * cases read or write static state elsewhere, such as the pending widget id in LauncherAppState or
 * the BitmapUtils cache. Whoever registers an instance must pass a target whose class matches the
 * case for its type.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import app.theme.ActionClickListener;
import app.theme.ActionDismissListener;

import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.collection.dalnorio.MainActivity;
import com.collection.widgetbox.MyApplication;
import com.collection.dalnorio.edit.EditActivity;
import com.collection.dalnorio.widgets.LibBatteryWidgets;
import com.collection.dalnorio.widgets.SmallWidget;
import com.example.feedback_client.GetFeedBackService;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.lib.theme.ThemeInstalledView;
import com.welrovan.lib.theme.ThemeOnlineView;
import com.welrovan.lib.theme.ThemeTabActivity;
import com.welrovan.lib.theme.WallpaperLocalView;
import com.welrovan.lib.theme.WallpaperTabActivity;
import com.t.kkwidget.GoogleDigitalClockWidgetView;
import com.t.kkwidget.RocketClearWidget;
import com.t.kkwidget.SearchWidgetView;
import com.t.kkwidget.clock.ClockUpdater;
import com.t.kkwidget.clock.ClockView;
import com.welrovan.CellLayout;
import com.welrovan.EditModePagedView;
import com.welrovan.Hotseat;
import com.t.launcher.cool.R;
import com.t.launcher.dragndrop.BaseActivity;
import com.t.launcher.setting.pref.SettingsActivity;
import com.midelor.launcherguide.HomeReset;
import com.welrovan.ItemTag;
import com.welrovan.widget.WidgetsContainerView;
import com.welrovan.LauncherAppState;
import com.weather.widget.BatteryClockWeather4x2;

import app.widget5.HomeFragment;
import app.widget5.WidgetRegistry;

import app.sidebar2.BatteryInfoView;

import app.switchwidget.SwitchWidgetHostView;

import app.receivers.ConnectivityToggle;
import app.receivers.SystemSettingsToggle;

import app.dispatch3.EditWidgetConfig;

import app.settings.model.ConfigEntry;

import app.widget2.ClockWeatherView;

import app.launcher.LauncherHelper;

import photoframe.AppConstants;

import storage.FileUtils;

import launcher.prefs.LauncherPrefs;

import app.wallpaper4.PickerCallback;

import java.util.ArrayList;

/**
 * Shared broadcast receiver; {@code type} selects which target object the broadcast is routed to.
 */
public final class DispatchReceiver extends BroadcastReceiver {
   /**
    * Selects the switch case in onReceive; any value without its own case, including 8 and values
    * above 28, is handled as a ConnectivityToggle by the default branch.
    */
   public final int type;
   /**
    * Object being updated; each case casts it to one specific class, so a target of the wrong
    * class for the chosen type fails with a ClassCastException when a broadcast arrives.
    */
   public final Object target;

   /**
    * Stores the pair without checking it; the type and target class only have to agree when
    * onReceive runs.
    */
   public DispatchReceiver(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Each case either returns or breaks, so no case falls through into the next.
      switch (this.type) {
         case 0: {
            String action = intent.getAction();
            // The bitmap cache is cleared for every broadcast reaching this case, even when the
            // action matches neither branch below.
            BitmapUtils.cache.clear();
            RollPhotoView rollPhotoView = (RollPhotoView) this.target;
            if (TextUtils.equals(action, "roll_photos_changed")) {
               rollPhotoView.extraPhotos = intent.getStringArrayListExtra("roll_photos_past_year");
               rollPhotoView.defaultPhotos = intent.getStringArrayListExtra("roll_photos_selected");
               // isSelectPhotos defaults to false, so a broadcast that omits it turns selection
               // off.
               rollPhotoView.enabled = intent.getBooleanExtra("isSelectPhotos", false);
               // attached (past_year_enable) is overwritten only when the key is present; otherwise the
               // previous value stays.
               if (intent.getExtras().containsKey("past_year_enable")) {
                  rollPhotoView.attached = intent.getBooleanExtra("past_year_enable", false);
               }

               // Refresh runs after all fields are set so the view sees the new lists and flags
               // together.
               rollPhotoView.refreshPhotos();
               // -1 is the default when the extra is missing, so only a theme value of zero or
               // more is applied.
               int themeValue = intent.getIntExtra("theme", -1);
               if (themeValue >= 0) {
                  rollPhotoView.applyTheme(themeValue);
               }
            } else if (TextUtils.equals(action, "switch_change")) {
               rollPhotoView.enabled = intent.getBooleanExtra("isSelectPhotos", false);
               if (intent.getExtras().containsKey("past_year_enable")) {
                  rollPhotoView.attached = intent.getBooleanExtra("past_year_enable", false);
               }

               rollPhotoView.refreshPhotos();
            }
            return;
         }
         case 1: {
            // Defaults of 100 and 1 mean a broadcast without battery extras draws a full circle.
            int level = intent.getIntExtra("level", 100);
            int scale = intent.getIntExtra("scale", 1);
            // A scale of zero is replaced by 1 so the division below cannot divide by zero.
            if (scale == 0) {
               scale = 1;
            }

            // level * 100 / scale is integer division, so the percentage is truncated before it
            // becomes an angle; for level 50 and scale 100 this gives 50, then 50 * 360 / 100 =
            // 180 degrees.
            float angle = level * 100 / scale * 360.0F / 100.0F;
            ClockWeatherView cw = (ClockWeatherView) this.target;
            ImageView batteryImg = (ImageView) cw.findViewById(R.id.power_arc);
            batteryImg.setImageBitmap(ClockWeatherView.createArcBitmap(angle));
            return;
         }
         // Any broadcast for this case reloads the installed theme list, whatever its action.
         case 2:
            ((ThemeInstalledView) this.target).reloadThemes();
            return;
         case 3: {
            String action = intent.getAction();
            ThemeOnlineView themeView = (ThemeOnlineView) this.target;
            if (TextUtils.equals(action, "action_uninstalled_theme")) {
               themeView.refresh();
            } else if (TextUtils.equals(action, "action_theme_download") && themeView.pendingTheme != null) {
               // Both the positive button and the dismiss handler receive this receiver with mode
               // 0, so the follow-up work runs through those listener classes.
               MaterialAlertDialogBuilder popup = (MaterialAlertDialogBuilder) (new MaterialAlertDialogBuilder(themeView.context, R.style.LibTheme_MD_Dialog)).setMessage(themeView.context.getResources().getString(R.string.theme_ready_for_apply, themeView.pendingTheme.name)).setPositiveButton(R.string.theme_apply, new ActionClickListener(this, 0)).setNegativeButton(R.string.cancel, null).setOnDismissListener(new ActionDismissListener(this, 0));
               // The background is checked for null before the corner radius is rounded.
               MaterialShapeDrawable mShapeDrawable = (MaterialShapeDrawable) popup.getBackground();
               if (mShapeDrawable != null) {
                  mShapeDrawable.setCornerSize(themeView.getResources().getDimension(R.dimen.round_corner_20));
               }

               popup.show();
               return;
            }
            return;
         }
         case 4:
            // Only marks the tab as stale; the reload itself is left to the activity.
            intent.getDataString();
            ((ThemeTabActivity) this.target).needsRefresh = true;
            return;
         case 5:
            // A system wallpaper change is handled after a one second delay through a posted task
            // with mode 9.
            if ("android.intent.action.WALLPAPER_CHANGED".equals(intent.getAction())) {
               ((WallpaperLocalView) this.target).postDelayed(new androidx.lifecycle.PostedTask(this, 9), 1000L);
            } else {
               ((WallpaperLocalView) this.target).wallpaperFiles = FileUtils.listWallpaperFiles();
               ((WallpaperLocalView) this.target).adapter.notifyDataSetChanged();
               ((WallpaperLocalView) this.target).activity.unregisterReceiver(((WallpaperLocalView) this.target).receiver);
               ((WallpaperLocalView) this.target).receiver = null;
            }
            return;
         case 6: {
            // The flag is set before the local view reloads so the activity can tell that the
            // wallpaper changed.
            WallpaperTabActivity tabActivity = (WallpaperTabActivity) this.target;
            tabActivity.wallpaperChanged = true;
            tabActivity.localView.reload();
            return;
         }
         case 7: {
            LauncherHelper launcherHelper = (LauncherHelper) this.target;
            // The current network type is read once and compared with each listener's stored
            // value.
            int networkType = launcherHelper.getNetworkType();

            for (int i = 0; i < ((ArrayList) launcherHelper.listener).size(); ++i) {
               CustomizationPickerActivity pickerActivity = ((PickerCallback) ((ArrayList) launcherHelper.listener).get(i)).activity;
               // Only pickers whose stored type differs are refreshed, and the new type is stored
               // first so a repeated broadcast with the same network does not refresh again.
               if (networkType != pickerActivity.networkType) {
                  pickerActivity.networkType = networkType;
                  pickerActivity.pickerState.refreshSections(true);
               }
            }
            return;
         }
         case 9: {
            GoogleDigitalClockWidgetView widgetView = (GoogleDigitalClockWidgetView) this.target;
            // Every broadcast for this case redraws the date, whatever its action.
            widgetView.refreshDate();
            return;
         }
         case 10: {
            String action = intent.getAction();
            // Only the rocket clear update action saves the cleanup state; other actions are
            // ignored.
            if (TextUtils.equals(action, "com.t.launcher.ACTION_KK_BOOST_CLEAR_ROCKET_UPDATA")) {
               ((RocketClearWidget) this.target).saveCleanupState();
            }
            return;
         }
         case 11: {
            SearchWidgetView swv = (SearchWidgetView) this.target;
            // The time update is posted to the view's handler rather than run here, so it executes
            // on that handler's thread.
            swv.handler.post(swv.updateTimeRunnable);
            return;
         }
         case 12: {
            ClockView cw = (ClockView) this.target;
            // Removing the tick updater before posting it again leaves a single pending tick even
            // when broadcasts arrive close together.
            if (cw.handler != null) {
               Handler handler = cw.handler;
               ClockUpdater clockUpdater = cw.tickUpdater;
               handler.removeCallbacks(clockUpdater);
               handler.post(clockUpdater);
            }

            ClockUpdater secondUpdater = cw.secondUpdater;
            if (secondUpdater != null) {
               // The second updater restarts two seconds later, and only if the view has one.
               cw.postDelayed(secondUpdater, 2000L);
            }
            return;
         }
         case 13:
            // Three actions can place the selected widget on the workspace; any other action
            // returns without clearing the selection.
            if (intent != null) {
               String action = intent.getAction();
               int frameFlag = AppConstants.flag;
               if (TextUtils.equals(action, "com.xmodel.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO")) {
                  // The photo frame action carries its id in widget_id and is_drop_widget, while
                  // the free style action below uses appWidgetId and extra_is_drop_widget.
                  int photoId = intent.getIntExtra("widget_id", -1);
                  boolean isDropWid = intent.getBooleanExtra("is_drop_widget", false);
                  // A broadcast for a widget id other than the pending one returns early and
                  // leaves selectedTag in place for the matching broadcast.
                  if (photoId != (int) LauncherAppState.pendingWidgetId.get()) {
                     return;
                  }

                  ItemTag pendingW = ((EditModePagedView) this.target).selectedTag;
                  if (pendingW == null) {
                     return;
                  }

                  int[] defaultCell = null;
                  EditModePagedView epv = (EditModePagedView) this.target;
                  // A dropped widget goes to the workspace's target cell; otherwise a null cell is
                  // passed and the add method picks the position.
                  if (isDropWid) {
                     defaultCell = epv.launcher.workspace.targetCell;
                  }

                  // The photo widget is bound to the launcher only when adding it to the workspace
                  // succeeds.
                  if (epv.addWidgetToWorkspace(pendingW.providerInfoItem, pendingW, defaultCell)) {
                     AppConstants.bindPhotoWidget(photoId, ((EditModePagedView) this.target).launcher);
                  }
               } else if (TextUtils.equals(action, "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                  int photoId = intent.getIntExtra("appWidgetId", -1);
                  boolean isDropWid = intent.getBooleanExtra("extra_is_drop_widget", false);
                  if (photoId != (int) LauncherAppState.pendingWidgetId.get()) {
                     return;
                  }

                  ItemTag pendingW = ((EditModePagedView) this.target).selectedTag;
                  if (pendingW == null) {
                     return;
                  }

                  int[] defaultCell = null;
                  EditModePagedView epv = (EditModePagedView) this.target;
                  if (isDropWid) {
                     defaultCell = epv.launcher.workspace.targetCell;
                  }

                  epv.addWidgetToWorkspace(pendingW.providerInfoItem, pendingW, defaultCell);
               } else {
                  // The clock update action skips the pending id check and places the selected
                  // widget straight away.
                  if (!TextUtils.equals(action, "action_clock_view_update")) {
                     return;
                  }

                  boolean isDropWid = intent.getBooleanExtra("extra_is_drop_widget", false);
                  ItemTag pendingW = ((EditModePagedView) this.target).selectedTag;
                  if (pendingW == null) {
                     return;
                  }

                  int[] defaultCell = null;
                  EditModePagedView epv = (EditModePagedView) this.target;
                  if (isDropWid) {
                     defaultCell = epv.launcher.workspace.targetCell;
                  }

                  epv.addWidgetToWorkspace(pendingW.providerInfoItem, pendingW, defaultCell);
               }

               ((EditModePagedView) this.target).selectedTag = null;
            }
            return;
         case 14:
            // Only the dock reset action resizes the grid; other actions leave the layout
            // unchanged.
            if (TextUtils.equals(intent.getAction(), "com.t.launcher.cool_reset_hotseat_layout_ACTION")) {
               boolean isTransposeEnabled = Hotseat.isTransposeEnabled;
               Hotseat hotseat = (Hotseat) this.target;
               CellLayout cellLayout = hotseat.getCurrentCellLayout();
               if (cellLayout != null) {
                  // The dock is one cell deep: landscape spreads icons along Y and portrait along
                  // X, with the configured icon count on that axis.
                  int countX = 1;
                  int countY = 1;
                  if (hotseat.isLandscape) {
                     countY = LauncherPrefs.getDockIconCountFor(hotseat.getContext(), cellLayout.containerType);
                  } else {
                     countX = LauncherPrefs.getDockIconCountFor(hotseat.getContext(), cellLayout.containerType);
                  }

                  // If the hotseat has no current cell layout, nothing is resized.
                  cellLayout.setGridSize(countX, countY);
               }
            }
            return;
         case 15:
            // Same three-action flow as the edit mode case, but the selection lives in
            // pendingWidget and placement goes through the static addWidget.
            if (intent != null) {
               String action = intent.getAction();
               int frameFlag = AppConstants.flag;
               if (TextUtils.equals(action, "com.xmodel.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO")) {
                  int photoId = intent.getIntExtra("widget_id", -1);
                  boolean isDropWid = intent.getBooleanExtra("is_drop_widget", false);
                  // A mismatched widget id returns before pendingWidget is cleared, so the pending
                  // selection survives.
                  if (photoId != (int) LauncherAppState.pendingWidgetId.get()) {
                     return;
                  }

                  ItemTag pendingW = ((WidgetsContainerView) this.target).pendingWidget;
                  if (pendingW == null) {
                     return;
                  }

                  int[] defaultCell = null;
                  WidgetsContainerView wcv = (WidgetsContainerView) this.target;
                  if (isDropWid) {
                     defaultCell = wcv.launcher.workspace.targetCell;
                  }

                  // Photo binding follows only a successful add, as in the edit mode case.
                  if (WidgetsContainerView.addWidget(wcv, pendingW.providerInfoItem, pendingW, defaultCell)) {
                     AppConstants.bindPhotoWidget(photoId, ((WidgetsContainerView) this.target).launcher);
                  }
               } else if (TextUtils.equals(action, "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                  int photoId = intent.getIntExtra("appWidgetId", -1);
                  boolean isDropWid = intent.getBooleanExtra("extra_is_drop_widget", false);
                  if (photoId != (int) LauncherAppState.pendingWidgetId.get()) {
                     return;
                  }

                  ItemTag pendingW = ((WidgetsContainerView) this.target).pendingWidget;
                  if (pendingW == null) {
                     return;
                  }

                  int[] defaultCell = null;
                  WidgetsContainerView wcv = (WidgetsContainerView) this.target;
                  if (isDropWid) {
                     defaultCell = wcv.launcher.workspace.targetCell;
                  }

                  WidgetsContainerView.addWidget(wcv, pendingW.providerInfoItem, pendingW, defaultCell);
               } else {
                  // The clock update action has no widget id to check and places the pending
                  // widget directly.
                  if (!TextUtils.equals(action, "action_clock_view_update")) {
                     return;
                  }

                  boolean isDrop = intent.getBooleanExtra("extra_is_drop_widget", false);
                  ItemTag pendingW = ((WidgetsContainerView) this.target).pendingWidget;
                  if (pendingW == null) {
                     return;
                  }

                  int[] defaultCell = null;
                  WidgetsContainerView wcv = (WidgetsContainerView) this.target;
                  if (isDrop) {
                     defaultCell = wcv.launcher.workspace.targetCell;
                  }

                  WidgetsContainerView.addWidget(wcv, pendingW.providerInfoItem, pendingW, defaultCell);
               }

               ((WidgetsContainerView) this.target).pendingWidget = null;
            }
            return;
         case 16: {
            String action = intent.getAction();
            if (TextUtils.equals(action, "android.intent.action.BATTERY_CHANGED")) {
               int level = intent.getIntExtra("level", 100);
               // Status 2 is BatteryManager's charging status, and it is also the default, so a
               // broadcast without a status counts as charging.
               boolean isCharging = intent.getIntExtra("status", 2) == 2;
               ((BatteryClockWeather4x2) this.target).updateBattery(level, isCharging);
            }
            return;
         }
         case 17:
            if (intent != null) {
               String action = intent.getAction();
               int frameFlag = AppConstants.flag;
               // Only the frame update event restyles the frame; the entry is looked up by the
               // helper's own widget id.
               if (TextUtils.equals(action, "com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT")) {
                  AppConstants frameHelper = (AppConstants) this.target;
                  com.android.wallpaper.module.PhotoFrameEntry wallpaper = frameHelper.iconStore.getEntry(frameHelper.widgetId);
                  // A widget id with no stored entry leaves the style unchanged.
                  if (wallpaper != null) {
                     frameHelper.updateStyle(wallpaper);
                  }
               }
            }
            return;
         case 18:
            if (intent != null) {
               // When this app is the default launcher, the HomeReset component is disabled (state
               // 2) without killing the app (flag 1); this happens for every non-null intent,
               // whatever its action.
               if (SettingsActivity.isDefaultLauncher(context)) {
                  PackageManager manager = context.getPackageManager();
                  if (manager != null) {
                     manager.setComponentEnabledSetting(new ComponentName(context, HomeReset.class), 2, 1);
                  }
               }

               // The activity finishes only for the launcher broadcast action.
               if (TextUtils.equals(intent.getAction(), "com.t.launcher.cool.broadcast.action_b_launcher")) {
                  ((BaseActivity) this.target).finish();
               }
            }
            return;
         case 19:
            // Only broadcasts marked as coming from the desktop move the pager.
            if (intent.getBooleanExtra("isFromDeskTop", false)) {
               String type = intent.getStringExtra("type");
               if (type != null) {
                  int index = 0;
                  // The checks run in order and the first match wins, so a type containing both
                  // Time and Clock opens page 2, not 3.
                  if (type.contains("WidgetSet")) {
                     index = 1;
                  } else if (type.contains("Time")) {
                     index = 2;
                  } else if (type.contains("Clock")) {
                     index = 3;
                  } else if (type.contains("Date")) {
                     index = 4;
                  } else if (type.contains("CountDown")) {
                     index = 5;
                  } else if (type.contains("Weather")) {
                     index = 6;
                  } else if (!type.contains("Frame") && !type.contains("RollPhoto")) {
                     if (type.contains("X_Panel")) {
                        index = 8;
                     } else if (type.contains("Battery")) {
                        index = 9;
                     } else if (type.contains("HuaRongRoad")) {
                        index = 10;
                     } else if (type.contains("Island")) {
                        index = 11;
                     } else {
                        // A type matching none of the names returns without moving the pager.
                        if (!type.contains("quote")) {
                           return;
                        }

                        index = 12;
                     }
                  } else {
                     index = 7;
                  }

                  ((HomeFragment) this.target).viewPager.setCurrentItem(index, false);
               }
            }
            return;
         case 20: {
            String packageName = intent.getPackage();
            MainActivity activity = (MainActivity) this.target;
            // Finishes only when the broadcast's explicit package equals this app's package; an
            // intent with no package does not match.
            if (TextUtils.equals(packageName, activity.getPackageName())) {
               activity.finish();
            }
            return;
         }
         case 21: {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Only instances of the SmallWidget provider are scanned.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, SmallWidget.class));

            for (int i = 0; i < appWidgetIds.length; ++i) {
               // Ids without a saved config are skipped.
               EditWidgetConfig config = EditActivity.loadWidgetItem(appWidgetIds[i], context);
               if (config != null) {
                  String type = config.type;
                  // Each battery style builds a LibBatteryWidgets for that id; the instance is not
                  // kept, so any update comes from its constructor, and other types are left
                  // alone.
                  switch (type) {
                     case "Battery_1":
                        LibBatteryWidgets battery1widglt = new LibBatteryWidgets(appWidgetIds[i], appWidgetManager, context, config.type);
                        break;
                     case "Battery_2":
                        LibBatteryWidgets battery2widglt = new LibBatteryWidgets(appWidgetIds[i], appWidgetManager, context, config.type);
                        break;
                     case "Battery_3":
                        LibBatteryWidgets battery3widglt = new LibBatteryWidgets(appWidgetIds[i], appWidgetManager, context, config.type);
                        break;
                     case "Battery_4":
                        LibBatteryWidgets battery4widglt = new LibBatteryWidgets(appWidgetIds[i], appWidgetManager, context, config.type);
                        break;
                     case "Battery_5":
                        LibBatteryWidgets battery5widglt = new LibBatteryWidgets(appWidgetIds[i], appWidgetManager, context, config.type);
                        break;
                     case "Battery_6":
                        LibBatteryWidgets battery6widglt = new LibBatteryWidgets(appWidgetIds[i], appWidgetManager, context, config.type);
                  }
               }
            }

            Context baseContext = ((MyApplication) this.target).getBaseContext();
            // After the battery widgets, the registry reloads its widget ids, using the
            // application's base context.
            WidgetRegistry.getInstance(baseContext).reloadWidgetIds();
            return;
         }
         case 22:
            if (TextUtils.equals(intent.getAction(), GetFeedBackService.k)) {
               String data = intent.getStringExtra("data");
               // An empty or missing payload changes nothing.
               if (!TextUtils.isEmpty(data)) {
                  com.example.feedback_client.MainActivity activity = (com.example.feedback_client.MainActivity) this.target;
                  // New messages are inserted at the front of the list, ahead of older ones.
                  activity.feedbackList.addAll(0, com.bumptech.glide.f.parseNewChatMessages(data));
                  if (!activity.feedbackList.isEmpty()) {
                     long l = 0L;

                     // The newest timestamp is taken over the whole list, old and new messages
                     // together; for entries at 100 and 250 it stores 250.
                     for (ConfigEntry entry : (ArrayList<ConfigEntry>) activity.feedbackList) {
                        long timestamp = entry.timestamp;
                        if (l < timestamp) {
                           l = timestamp;
                        }
                     }

                     // commit writes the preference synchronously before the adapter refreshes.
                     activity.editor.putLong("time", l).commit();
                  }

                  activity.adapter.notifyDataSetChanged();
               }
            }
            return;
         case 23:
            // Finishes the activity only on the exit launcher action.
            if (intent != null && TextUtils.equals(intent.getAction(), "com.t.launcher.broadcast.action_exit_launcher")) {
               ((com.t.slidingmenu.BaseActivity) this.target).finish();
            }
            return;
         case 24:
            if (TextUtils.equals(intent.getAction(), "android.intent.action.BATTERY_CHANGED")) {
               BaseBundle bundle = intent.getExtras();
               if (bundle != null) {
                  int level = bundle.getInt("level");
                  int scale = bundle.getInt("scale");
                  intent.getIntExtra("temperature", 0);
                  // Integer percentage of level over scale; level 45 and scale 50 show 90%.
                  int percentage = 100 * level / scale;
                  ((BatteryInfoView) this.target).batteryAvailText.setText((new StringBuilder(String.valueOf(percentage))).append("%").toString());
                  int status = bundle.getInt("status", 1);
                  String statusText = "Unknown";
                  // Status values follow BatteryManager: 1 unknown, 2 charging, 3 discharging, 4
                  // not charging, 5 full.
                  switch (status) {
                     case 1:
                     // For unknown and not charging, the title string is shown and the method
                     // returns before the manager-mode text is applied.
                     case 4:
                        ((BatteryInfoView) this.target).batteryText.setText(R.string.toolbox_battery_title);
                        return;
                     case 2:
                        statusText = context.getResources().getString(R.string.charging);
                        break;
                     case 3:
                        statusText = context.getResources().getString(R.string.discharging);
                        break;
                     case 5:
                        statusText = context.getResources().getString(R.string.battery_full);
                  }

                  // In manager mode the percentage text is replaced with a click prompt and the
                  // status word is not shown; otherwise the status word is inserted into the
                  // battery_info string.
                  if (BatteryInfoView.managerMode) {
                     ((BatteryInfoView) this.target).batteryAvailText.setText((new StringBuilder(String.valueOf(percentage))).append("%").append(", click to manager").toString());
                     ((BatteryInfoView) this.target).batteryText.setText("Battery remain ");
                  } else {
                     ((BatteryInfoView) this.target).batteryText.setText(((BatteryInfoView) this.target).getContext().getResources().getString(R.string.battery_info, statusText));
                  }
               }
            }
            return;
         case 25:
            if (intent != null) {
               // Rebuilds only when both the widget id and the action match; a missing WidgetId
               // extra is read as 0.
               int widgetId = intent.getIntExtra("WidgetId", 0);
               SwitchWidgetHostView switchWidgetHostView = (SwitchWidgetHostView) this.target;
               if (switchWidgetHostView.widgetId == widgetId && TextUtils.equals(intent.getAction(), "com.t.switchwidget.ACTION_SWITCH_WIDGET_UPDATE")) {
                  ((SwitchWidgetHostView) this.target).buildSwitchViews();
                  return;
               }
            }
            return;
         case 26: {
            ConnectivityToggle connectivityToggle = (ConnectivityToggle) this.target;
            boolean connected = false;

            try {
               // Network type 0 is ConnectivityManager's mobile type; any exception, including a
               // missing NetworkInfo, leaves connected false so the off icon is shown.
               NetworkInfo networkInfo = ((ConnectivityManager) connectivityToggle.service).getNetworkInfo(0);
               connected = networkInfo.isConnected();
            } catch (Exception e) {
               e.printStackTrace();
            }

            // Icon index 1 marks connected and index 0 disconnected.
            connectivityToggle.iconView.setImageResource(connectivityToggle.iconResIds[connected ? 1 : 0]);
            break;
         }
         case 27: {
            SystemSettingsToggle systemSettingsToggle = (SystemSettingsToggle) this.target;
            int state = systemSettingsToggle.getCurrentState();
            // Only states 0 and 1 change the icon; any other state keeps the current one.
            switch (state) {
               case 0:
                  systemSettingsToggle.iconView.setImageResource(systemSettingsToggle.iconResIds[0]);
                  return;
               case 1:
                  systemSettingsToggle.iconView.setImageResource(systemSettingsToggle.iconResIds[1]);
                  return;
               default:
                  return;
            }
         }
         case 28: {
            SystemSettingsToggle systemSettingsToggle = (SystemSettingsToggle) this.target;
            boolean enabled = false;
            // With no Bluetooth adapter on the device, the toggle shows the off icon.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
               enabled = adapter.isEnabled();
            }

            systemSettingsToggle.iconView.setImageResource(systemSettingsToggle.iconResIds[enabled ? 1 : 0]);
            break;
         }
         default: {
            ConnectivityToggle connectivityToggle = (ConnectivityToggle) this.target;
            // The current state is used directly as an index into the icon array, so it must lie
            // within the array's bounds.
            int state = connectivityToggle.getCurrentState();
            connectivityToggle.iconView.setImageResource(connectivityToggle.iconResIds[state]);
         }
      }
   }
}
