/*
 * Runs one short deferred action, chosen by the integer kind given at construction, against a
 * target object with a payload argument. The single run method switches on kind, casts both
 * objects to the types that case expects and performs that one step. The steps cover drag-and-drop
 * cleanup, icon pulse animations, drawer and theme settings, billing callbacks, widget binding,
 * launcher menu clicks, weather text updates and page-removal animations. Kind 2 reposts the same
 * instance to finish its work in a second pass. Kind 20 passes a fresh copy of itself to the
 * launcher, and kind 25 hands itself to an animation end listener.
 */
package app.dispatch2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.c0_2;
import com.android.billingclient.api.e0_2;
import com.android.billingclient.api.i0;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.v;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.ThemeInstalledView;
import com.welrovan.lib.theme.config.ThemeConfigService;
import com.material.widget.DelayedClickHelper;
import com.t.kkwidget.ClockAnimRunnable;
import com.t.kkwidget.SamsungWeatherClockView;
import com.welrovan.AnimationUpdateListener;
import com.welrovan.AnimatorEndListener;
import com.welrovan.AppsGridPage;
import com.welrovan.AppsListView;
import com.welrovan.DeleteDropTarget;
import com.welrovan.DragState;
import com.welrovan.DrawListener;
import com.welrovan.FirstDrawListener;
import com.welrovan.FolderIcon;
import com.welrovan.ItemInfo;
import com.welrovan.Launcher;
import launcher.prefs.LauncherPrefs;
import com.welrovan.PagedView;
import com.welrovan.RunnableEndListener;
import com.t.launcher.cool.R;
import com.t.launcher.locker.DotState;
import com.t.launcher.locker.LockPatternView;
import com.t.launcher.setting.fragment.AboutPreFragment;
import com.t.launcher.setting.fragment.DrawerPreFragment;
import com.t.launcher.setting.fragment.DrawerPreferenceChangeListener;
import com.t.launcher.setting.pref.DesktopScreenManagementPrefActivity;
import com.t.launcher.setting.pref.SettingsActivity;
import com.welrovan.widget.WidgetBinding;
import com.t.prime.PrimeActivity;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WidgetWeatherActivity;

import app.util.AppUtils;
import binder.WidgetBinder;
import fileutil.FileUtils;
import hint.ScrollHintDialog;
import loader.ThumbnailLoadTask;
import loader.WallpaperLoadTask;
import app.corner.RoundCornerManager;
import app.launcher.util.LongSparseMap;
import app.service.PrefsStore;
import model.ThemeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Future;

public final class DispatchRunnable implements Runnable {
   /**
    * Object the action works on. Its type depends on kind: a Launcher for kinds 17, 18, 20 and 21,
    * a PagedView for 24 and 25, and so on. Kind 8 checks it for null before use.
    */
   public final Object target;
   /**
    * Argument for the action, such as the DragState of kind 13 or the widget options Bundle of
    * kind 28. For kinds 3 to 7 it is always the BillingClientImpl.
    */
   public final Object payload;
   /**
    * Selects the case in run. Every value from 0 through 28 has its own case, and any other value
    * falls to the default scroll-hint branch.
    */
   public final int kind;

   /**
    * Takes kind first and target last; the three fields are the whole state of the instance.
    */
   public DispatchRunnable(int kind, Object payload, Object target){
      this.kind = kind;
      this.payload = payload;
      this.target = target;
   }

   /**
    * Takes target first and kind last. Case 20 uses this form to build a copy of itself with the
    * same launcher and items.
    */
   public DispatchRunnable(Object target, Object payload, boolean targetFirst, int kind){
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Each case casts target and payload to its own types, so a mismatched pair throws
    * ClassCastException only when run is called, not when the instance is built.
    */
   public final void run() {
      switch (this.kind) {
         case 13:{
            // Kind 13 completes a drop onto the delete target, then ends the drag on the search
            // drop bar, then leaves spring-loaded mode, in that order.
            DragState dragState = (DragState)this.payload;
            DeleteDropTarget dropTarget = (DeleteDropTarget)target;
            DeleteDropTarget.completeDrop(dropTarget, dragState);
            dropTarget.searchDropTargetBar.onDragEnd();
            dropTarget.launcher.exitSpringLoadedDragMode();
            break;}
         case 1:{
            // Kinds 1 and 0 tell the picker a load finished only when the task's status equals 2.
            // Any other status leaves the picker untouched.
            if (((ThumbnailLoadTask)this.payload).status == 2) {
               ((WallpaperPickerActivity)target).onLoadStateChanged(true);
            }
            break;}
         case 0:{
            if (((WallpaperLoadTask)this.payload).status == 2) {
               ((WallpaperPickerActivity)target).onLoadStateChanged(true);
            }
            break;}
         case 11:{
            // Kind 11 looks for the grid child whose tag is the payload object itself, compared by
            // identity with ==, not equals, and pulses it.
            AppsGridPage gridPage = (AppsGridPage)target;
            View value = null;
            // With no children the loop never runs, value stays null and nothing is animated.
            int size = gridPage.recyclerView.getChildCount();

            // Without a matching tag the last child is the one animated.
            for(int i = 0; i < size; ++i) {
               value = gridPage.recyclerView.getChildAt(i);
               if (value.getTag() == this.payload) {
                  break;
               }
            }

            if (value != null){
               // Grows the view to 1.5x, then the shrink set scales it back after a 200 ms delay.
               // AnimatorSet.setDuration applies to every child animation, so each phase runs 1000
               // ms, not 500.
               ObjectAnimator growX = ObjectAnimator.ofFloat(value, "scaleX", new float[]{1.0F, 1.5F});
               ObjectAnimator growY = ObjectAnimator.ofFloat(value, "scaleY", new float[]{1.0F, 1.5F});
               growX.setDuration(500L);
               growY.setDuration(500L);
               AnimatorSet grow = new AnimatorSet();
               grow.playTogether(new Animator[]{growX, growY});
               grow.setDuration(1000L);
               ObjectAnimator shrinkX = ObjectAnimator.ofFloat(value, "scaleX", new float[]{1.5F, 1.0F});
               ObjectAnimator shrinkY = ObjectAnimator.ofFloat(value, "scaleY", new float[]{1.5F, 1.0F});
               shrinkX.setDuration(500L);
               shrinkY.setDuration(500L);
               AnimatorSet shrink = new AnimatorSet();
               shrink.playTogether(new Animator[]{shrinkX, shrinkY});
               shrink.setDuration(1000L);
               shrink.setStartDelay(200L);
               // Only grow is started here; shrink is not started directly and is handed to the
               // end listener attached to grow.
               grow.addListener(new AnimatorEndListener(shrink, 0));
               grow.start();
            }
            break;}
         case 12:{
            // Kind 12 applies the same pulse in the list view, searching the children of each row
            // for the tagged view.
            AppsListView appsListView = (AppsListView)target;
            View value = null;
            int rowCount = appsListView.listView.getChildCount();

            for(int row = 0; row < rowCount; ++row) {
               View rowView = appsListView.listView.getChildAt(row);
               boolean found = false;

               // Each row is cast to ViewGroup, so a list child that is not a ViewGroup would
               // throw here.
               for(int i = 0; i < ((ViewGroup)rowView).getChildCount(); ++i) {
                  value = ((ViewGroup)rowView).getChildAt(i);
                  if (value.getTag() == this.payload) {
                     found = true;
                     break;
                  }
               }

               // found ends the outer loop. Without a match, value keeps the last child scanned,
               // so the last item in the last row that has children is the one pulsed.
               if (found) {
                  break;
               }
            }

            if (value != null){
               ObjectAnimator growX = ObjectAnimator.ofFloat(value, "scaleX", new float[]{1.0F, 1.5F});
               ObjectAnimator growY = ObjectAnimator.ofFloat(value, "scaleY", new float[]{1.0F, 1.5F});
               growX.setDuration(500L);
               growY.setDuration(500L);
               AnimatorSet grow = new AnimatorSet();
               grow.playTogether(new Animator[]{growX, growY});
               grow.setDuration(1000L);
               ObjectAnimator shrinkX = ObjectAnimator.ofFloat(value, "scaleX", new float[]{1.5F, 1.0F});
               ObjectAnimator shrinkY = ObjectAnimator.ofFloat(value, "scaleY", new float[]{1.5F, 1.0F});
               shrinkX.setDuration(500L);
               shrinkY.setDuration(500L);
               AnimatorSet shrink = new AnimatorSet();
               shrink.playTogether(new Animator[]{shrinkX, shrinkY});
               shrink.setDuration(1000L);
               shrink.setStartDelay(200L);
               // Same timings as kind 11; only the second argument passed to AnimatorEndListener
               // differs.
               grow.addListener(new AnimatorEndListener(shrink, 1));
               grow.start();
            }
            break;}
         case 27:{
            // Kind 27 reacts to the drawer toggle. The payload is unboxed from Boolean, so a null
            // payload would throw here.
            boolean enabled = (Boolean)this.payload;
            DrawerPreferenceChangeListener listener = (DrawerPreferenceChangeListener)target;
            if (enabled) {
               Context context = listener.pref.mContext;
               // WallpaperManager.getWallpaperInfo returns non-null only while a live wallpaper is
               // set, so this is the live-wallpaper test.
               boolean hasLiveWallpaper = WallpaperManager.getInstance(context).getWallpaperInfo() != null;
               DrawerPreFragment fragment = listener.pref;
               if (hasLiveWallpaper) {
                  // A live wallpaper cannot be blurred, so the blur option is switched back off.
                  Preference blurWallpaperPreference = fragment.iconBackgroundColorPreference;
                  if (blurWallpaperPreference != null) {
                     blurWallpaperPreference.setEnabled(true);
                  }

                  Preference iconBackgroundTransparentPreference = fragment.iconBackgroundTransparentPreference;
                  if (iconBackgroundTransparentPreference != null) {
                     iconBackgroundTransparentPreference.setEnabled(true);
                  }

                  Context fragmentContext = fragment.mContext;
                  Toast.makeText(fragmentContext, fragmentContext.getResources().getString(R.string.blur_wallpaper_bg_tip), Toast.LENGTH_LONG).show();
                  // Unchecks the preference on screen and also stores false under
                  // pref_drawer_blur_wallpaper, so the saved value matches the UI.
                  fragment.blurWallpaperPreference.setChecked(false);

                  com.welrovan.DialogViewInflater.putBoolean(fragment.getContext(), "pref_drawer_blur_wallpaper", false);
               } else {
                  // Only a static wallpaper with the option on disables the two related
                  // preferences; every other path leaves them enabled.
                  Preference blurWallpaperPreference = fragment.iconBackgroundColorPreference;
                  if (blurWallpaperPreference != null) {
                     blurWallpaperPreference.setEnabled(false);
                  }

                  Preference iconBackgroundTransparentPreference = fragment.iconBackgroundTransparentPreference;
                  if (iconBackgroundTransparentPreference != null) {
                     iconBackgroundTransparentPreference.setEnabled(false);
                  }
               }
            } else {
               Preference blurWallpaperPreference = listener.pref.iconBackgroundColorPreference;
               if (blurWallpaperPreference != null) {
                  blurWallpaperPreference.setEnabled(true);
               }

               Preference iconBackgroundTransparentPreference = listener.pref.iconBackgroundTransparentPreference;
               if (iconBackgroundTransparentPreference != null) {
                  iconBackgroundTransparentPreference.setEnabled(true);
               }
            }
            break;}
         case 5:{
            // Kinds 5, 4 and 3 follow one pattern. Each passes the fixed result e0_2.m through
            // c0_2.a with first argument 24 to the client's n, then hands the same result to the
            // target callback. Only the middle number differs (7, 9 or 8), and so does the value
            // given alongside: an empty list, zzai.zzk(), or null.
            BillingClientImpl dI = (BillingClientImpl)this.payload;
            BillingResult result = e0_2.m;
            dI.n(c0_2.a(24, 7, result));
            ArrayList list = new ArrayList<>();
            ((o_2)target).i(result, list);
            break;}
         case 4:{
            BillingClientImpl dI2 = (BillingClientImpl)this.payload;
            BillingResult result = e0_2.m;
            dI2.n(c0_2.a(24, 9, result));
            zzai d = zzai.zzk();
            ((q_2)target).a(result, d);
            break;}
         case 3:{
            BillingClientImpl dI3 = (BillingClientImpl)this.payload;
            BillingResult result = e0_2.m;
            dI3.n(c0_2.a(24, 8, result));
            ((v)target).f(result, null);
            break;}
         case 28:{
            // Kind 28 allocates a new app widget id and stores it on the binding before any bind
            // attempt.
            WidgetBinding binding = (WidgetBinding)target;
            binding.widgetId = binding.launcher.appWidgetHost.allocateAppWidgetId();
            // pendingPlacer is posted to the binding's handler only when bindWidget returns true.
            // On false, nothing else happens here.
            if (WidgetBinder.getInstance(binding.launcher).bindWidget(binding.widgetId, binding.providerInfo.provider, (Bundle)this.payload)) {
               binding.handler.post(binding.pendingPlacer);
            }
            break;}
         case 18:{
            View clicked = (View)this.payload;
            // Kind 18 handles a click in the launcher menu. The first branch compares the cached
            // id, and later branches call getId again, which gives the same value.
            int id = clicked.getId();
            Launcher launcher = (Launcher)target;
            if (id == R.id.menu_app_layout1) {
               launcher.startWallpaperPicker();
            } else if (clicked.getId() == R.id.menu_app_layout2) {
               launcher.showWidgetsView();
            } else if (clicked.getId() == R.id.menu_app_layout3) {
               i0.p = true;
               KKStoreTabHostActivity.launch(launcher, null);
               ThemeConfigService.startService(launcher, false);
            } else if (clicked.getId() == R.id.menu_app_layout4) {
               launcher.startActivity(new Intent(launcher, DesktopScreenManagementPrefActivity.class));
            } else if (clicked.getId() == R.id.menu_app_layout5) {
               AboutPreFragment.startAbout(launcher);
            } else if (clicked.getId() == R.id.menu_app_layout6) {
               com.bumptech.glide.f.openSystemSettings(launcher);
            } else if (clicked.getId() == R.id.menu_app_layout7) {
               SettingsActivity.launchSettings(launcher);
            } else if (clicked.getId() == R.id.menu_app_layout8) {
               // When d_2.T returns true for this launcher, a toast is shown instead of opening
               // PrimeActivity.
               if (com.bumptech.glide.d_2.T(launcher)) {
                  Toast.makeText(launcher, R.string.primed_user, Toast.LENGTH_SHORT).show();
               } else {
                  PrimeActivity.launch(launcher);
               }
            }

            // The menu is closed after every click, including ids that match no branch, but only
            // if menuShowing is true.
            if (launcher.menuShowing) {
               launcher.menuLayout.setVisibility(View.GONE);
               launcher.menuMask.setVisibility(View.GONE);
               launcher.menuShowing = false;
            }
            break;}
         case 2:{
            // Kind 2 applies the payload theme in the installed-themes view.
            ThemeInfo theme = (ThemeInfo)this.payload;
            String themePackage = theme.packageName;
            ThemeInstalledView themeView = (ThemeInstalledView)target;

            // The theme's wallpaper is set first; the theme itself is applied on the next run.
            boolean wallpaperSet = false;
            try {
               // Looks up the theme package's string theme_wallpaper, then a drawable whose name
               // is that string's value; both lookups must give a positive id. Any exception, for
               // example from an uninstalled package, is printed and treated as no wallpaper set.
               Resources resources = themeView.context.createPackageContext(themePackage, 2).getResources();
               int wallpaperNameId = resources.getIdentifier("theme_wallpaper", "string", themePackage);
               if (wallpaperNameId > 0) {
                  int wallpaperId = resources.getIdentifier(resources.getString(wallpaperNameId), "drawable", themePackage);
                  // initialized is true on the reposted second run, which stops the wallpaper
                  // being written twice.
                  if (wallpaperId > 0 && !themeView.initialized) {
                     FileUtils.setWallpaper(themeView.getContext().getApplicationContext(), resources, wallpaperId);
                     wallpaperSet = true;
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            // First pass: sets initialized and reposts this same instance after 500 ms. The second
            // pass skips the wallpaper step, resets initialized and goes on to the switch below.
            if (wallpaperSet) {
               themeView.initialized = true;
               themeView.postDelayed(this, 500L);
               return;
            }

            themeView.initialized = false;
            try {
               String currentPackage = themeView.currentPackage;
               // With no current package nothing is switched, and only the refresh below runs.
               if (currentPackage != null) {
                  // Re-selecting the applied theme sends no broadcast and writes no prefs, but the
                  // isApplied flags are still updated below.
                  if (!currentPackage.equals(theme.packageName)) {
                     Intent intent = new Intent("ACTION_APPLY_THEME");
                     intent.setPackage(themeView.context.getPackageName());
                     intent.putExtra("EXTRA_THEME_PKG", theme.packageName);
                     intent.putExtra("EXTRA_THEME_NAME", theme.name);
                     themeView.context.sendBroadcast(intent);
                     Context context = themeView.context;
                     // Clears theme_file_name, then saves the package under
                     // pref_theme_package_name and the name under theme_name. All three writes use
                     // the file name from PrefsStore.getPrefsName.
                     PrefsStore.getInstance(context).putStringValue(PrefsStore.getPrefsName(context), "theme_file_name", "");
                     String packageName = theme.packageName;
                     PrefsStore.getInstance(context).putStringValue(PrefsStore.getPrefsName(context), "pref_theme_package_name", packageName);
                     String name = theme.name;
                     PrefsStore.getInstance(context).putStringValue(PrefsStore.getPrefsName(context), "theme_name", name);
                  }

                  // positions maps a package name to its index in themes. A package with no entry
                  // defaults to index 1.
                  HashMap positions = themeView.positions;
                  int position;
                  if (positions.get(themeView.currentPackage) != null) {
                     position = (Integer)positions.get(themeView.currentPackage);
                  } else {
                     position = 1;
                  }

                  ArrayList themes = themeView.themes;
                  // Example: with one theme and a stored position of 1, size 1 <= 1, so the index
                  // is out of range and the old entry is found by package name instead. If no name
                  // matches, no flag is cleared.
                  if (themes.size() <= position) {
                     for (int i = 0; i < themes.size(); i++) {
                        if (TextUtils.equals(themeView.currentPackage, ((ThemeInfo)themes.get(i)).packageName)) {
                           ((ThemeInfo)themes.get(i)).isApplied = false;
                           break;
                        }
                     }
                  } else {
                     ((ThemeInfo)themes.get(position)).isApplied = false;
                  }
                  // The new package becomes current and its ThemeInfo is marked applied, after the
                  // old entry was cleared.
                  themeView.currentPackage = theme.packageName;
                  theme.isApplied = true;
               }
            } catch (Exception e) {
               // The list is refreshed even when switching the selection failed.
            }

            // Refreshes on every path that reaches here, including a failed switch; only the
            // repost above returns early.
            themeView.refresh();
            break;}
         case 14:{
            ((ValueAnimator)this.payload).removeUpdateListener((AnimationUpdateListener)target);
            break;}
         case 19:{
            // Kind 19 plays every animator in the target collection together inside the payload
            // set, then starts the set.
            Collection animators = (Collection)target;
            AnimatorSet animatorSet = (AnimatorSet)this.payload;
            animatorSet.playTogether(animators);
            animatorSet.start();
            break;}
         case 15:{
            FolderIcon folderIcon = (FolderIcon)target;
            // Kind 15 ends a folder item's animation: it drops the item from the animating list,
            // shows its view if the folder has one, and redraws the icon.
            ArrayList animatingViews = folderIcon.mAnimatingViews;
            ItemInfo info = (ItemInfo)this.payload;
            animatingViews.remove(info);
            View view = folderIcon.mFolder.findViewForItem(info);
            if (view != null) {
               view.setVisibility(View.VISIBLE);
            }

            folderIcon.invalidate();
            break;}
         case 17:{
            ((Launcher)target).processIntent((Intent)this.payload);
            break;}
         case 20:{
            Launcher launcher = (Launcher)target;
            LongSparseMap items = (LongSparseMap)this.payload;
            // Kind 20 hands waitUntilResume a fresh kind-20 instance with the same launcher and
            // items. When that call returns false, the static pending binds are cleared and
            // replaced by a copy of items.
            if (!launcher.waitUntilResume(new DispatchRunnable(launcher, items, false, 20), false)) {
               Launcher.sPendingBinds.clear();
               Launcher.sPendingBinds = items.copy();
            }
            break;}
         case 7:{
            ((BillingClientImpl)this.payload).n(c0_2.a(24, 3, e0_2.m));
            break;}
         case 6:{
            BillingClientImpl client = (BillingClientImpl)this.payload;
            BillingResult result = (BillingResult)target;
            // Kind 6 forwards the target BillingResult to the listener held in client.d.c, cast to
            // RoundCornerManager. When that is null, it only logs.
            if (client.d.c != null) {
               ((RoundCornerManager)client.d.c).processPurchases(result, null);
            } else {
               zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
            }
            break;}
         case 23:{
            ((DrawListener)target).view.getViewTreeObserver().removeOnDrawListener((ViewTreeObserver.OnDrawListener)this.payload);
            break;}
         case 10:{
            SamsungWeatherClockView clockView = (SamsungWeatherClockView)target;
            WeatherInfo value = null;
            try {
               // Kind 10 parses the payload string into a WeatherInfo. A parse exception is
               // printed and leaves value null, which skips the update.
               value = com.android.wallpaper.module.o_2.parseWeather((String)this.payload, clockView.weatherData);
            } catch (Exception var10) {
               var10.printStackTrace();
            }
            if (value != null){
               // The parsed values are copied into the view's existing weatherData. If that is
               // null, nothing is saved.
               WeatherInfo weather = clockView.weatherData;
               long curTime = AppUtils.currentTimeMillis();
               if (weather != null) {
                  StringBuilder stringBuilder = new StringBuilder();
                  String temUnit;

                  // Only a stored unit of exactly "C" converts to Celsius. Any other stored value,
                  // or none, shows the raw temperature with a °F suffix.
                  if (TextUtils.equals(clockView.prefs.getString("unit", ""), "C")) {
                     // In the Celsius path a null temperature returns from run at once, so nothing
                     // is saved and no animation is posted.
                     if (((String) value.getCurrent().temperature) == null) {
                        return;
                     }

                     stringBuilder.append(WidgetWeatherActivity.toCelsius((String) value.getCurrent().temperature));
                     temUnit = "\u00b0C";
                  } else {
                     stringBuilder.append((String) value.getCurrent().temperature);
                     temUnit = "\u00b0F";
                  }

                  stringBuilder.append(temUnit);
                  int[] icons = WeatherInfo.getIcons();
                  int[] widgetIcons = WeatherInfo.getWidgetIcons();
                  // The condition code is capped at 48 before it indexes both icon arrays; for
                  // example, "52" becomes 48. A non-numeric code throws NumberFormatException.
                  int code = Math.min(48, Integer.parseInt((String) value.getCurrent().code));
                  // The clock is read again only when the earlier reading was 0.
                  long updateTime = curTime == 0L ? AppUtils.currentTimeMillis() : curTime;

                  // The update time and the weather data go through one editor. A
                  // ClockAnimRunnable with argument 1 is then posted to the view.
                  SharedPreferences.Editor editor = clockView.prefs.edit();
                  WidgetWeatherActivity.saveUpdateTime(updateTime, editor);
                  weather.temperatureText = stringBuilder.toString();
                  weather.iconRes = icons[code];
                  weather.conditionCode = code;
                  weather.widgetIconRes = widgetIcons[code];
                  weather.high = value.high;
                  weather.low = value.low;
                  WidgetWeatherActivity.saveWeatherData(weather, editor);
                  clockView.post(new ClockAnimRunnable(clockView, 1));
               }
            }
            break;}
         case 26:{
            LockPatternView lockPatternView = (LockPatternView)target;
            // Kind 26 shrinks the payload dot from the activated size back to the normal dot size
            // over 192 ms.
            lockPatternView.startSizeAnimation(lockPatternView.mDotSizeActivated, lockPatternView.mDotSize, 192L, (DotState)this.payload, null);
            break;}
         case 22:{
            ((ViewGroup)this.payload).removeView((View)target);
            break;}
         case 16:{
            FirstDrawListener drawListener = (FirstDrawListener)target;
            View view = drawListener.launcher.rootView;
            // Kind 16 removes the first-draw listener from the launcher root view, but only when
            // both the view and its observer are non-null.
            if (view != null && view.getViewTreeObserver() != null) {
               drawListener.launcher.rootView.getViewTreeObserver().removeOnDrawListener((ViewTreeObserver.OnDrawListener)this.payload);
            }
            break;}
         // Kind 24 runs the payload step first, then tells the paged view that its remove-view
         // animation has completed.
         case 24:{
            ((Runnable)this.payload).run();
            ((PagedView)target).onRemoveViewAnimationCompleted();
            break;}
         case 9:{
            DelayedClickHelper clickHelper = (DelayedClickHelper)target;
            // Kind 9 clears pending before calling the listener, so a click handled inside onClick
            // can schedule another delayed click. A null listener only clears the flag.
            clickHelper.pending = false;
            View clicked = (View)this.payload;
            View.OnClickListener listener = clickHelper.listener;
            if (listener != null) {
               listener.onClick(clicked);
            }
            break;}
         // Kind 21 passes the payload list straight to bindItems.
         case 21:{
            ((Launcher)target).bindItems((ArrayList)this.payload);
            break;}
         case 25:{
            PagedView pagedView = (PagedView)target;
            View removedView = (View)this.payload;
            // Kind 25 animates the remaining pages after the payload page at index y is removed.
            // The visible range is written into mTempVisiblePagesRange as [first, last].
            int y = pagedView.indexOfChild(removedView);
            pagedView.getVisiblePages(pagedView.mTempVisiblePagesRange);
            int[] range = pagedView.mTempVisiblePagesRange;
            int first = range[0];
            // A single visible page counts as the last page. The gap closes from the left when
            // that holds or when y lies after the first visible page.
            boolean isLastPage = first == range[1];
            boolean slideFromLeft = isLastPage || y > first;

            if (slideFromLeft) {
               // Example: range [2, 3] and y = 3 gives slideFromLeft, a snap to page 2, and a loop
               // over pages 2..2. With y = 2 it slides from the right, over pages 3 to min(3,
               // childCount - 1).
               pagedView.snapToPageImmediately(y - 1);
            }

            // With a single visible page the left slide starts at page 0 and runs up to y - 1.
            int lowerIndex = isLastPage ? 0 : pagedView.mTempVisiblePagesRange[0];
            int upperIndex = Math.min(pagedView.mTempVisiblePagesRange[1], pagedView.getChildCount() - 1);
            if (!slideFromLeft) {
               lowerIndex = y + 1;
            }
            if (slideFromLeft) {
               upperIndex = y - 1;
            }

            // Slide the remaining pages into the gap left by the removed one.
            ArrayList<Animator> pageAnimators = new ArrayList<>();

            for (int k = lowerIndex; k <= upperIndex; k++) {
               View page = pagedView.getChildAt(k);
               int fromX;
               int toX;
               if (slideFromLeft) {
                  // Page k starts shifted by the offset of page k-1 minus its own; e.g. offsets 0
                  // and 1000 give page 1 a start of -1000. Page 0 has no left neighbour and starts
                  // one page width plus spacing to the left.
                  int offset = pagedView.getViewportOffsetX();
                  fromX = k == 0
                        ? pagedView.getChildOffset(k) + offset - pagedView.getPageAt(k).getMeasuredWidth() - pagedView.mPageSpacing
                        : pagedView.getChildOffset(k - 1) + offset;
                  int viewportOffset = pagedView.getViewportOffsetX();
                  toX = pagedView.getChildOffset(k) + viewportOffset;
               } else {
                  // Right slide: page k starts shifted by its own offset minus that of page k-1,
                  // and animates to 0.
                  fromX = pagedView.getChildOffset(k) - pagedView.getChildOffset(k - 1);
                  toX = 0;
               }

               // Alpha is raised to at least 0.01 before the animator takes it to 1, together with
               // translationX to 0.
               page.setAlpha(Math.max(page.getAlpha(), 0.01F));
               page.setTranslationX((float)(fromX - toX));
               AnimatorSet pageAnimator = new AnimatorSet();
               pageAnimator.playTogether(ObjectAnimator.ofFloat(page, "translationX", 0.0F), ObjectAnimator.ofFloat(page, "alpha", 1.0F));
               pageAnimators.add(pageAnimator);
            }

            AnimatorSet removeAnimator = new AnimatorSet();
            removeAnimator.playTogether(pageAnimators);
            // All pages share a 300 ms start delay and mRemoveAnimationDuration. This instance is
            // handed to the end listener as a RunnableEndListener with argument 5.
            removeAnimator.setStartDelay(300L);
            removeAnimator.setDuration(pagedView.mRemoveAnimationDuration);
            removeAnimator.addListener(new RunnableEndListener(this, 5));
            removeAnimator.start();
            // The view is removed right after start, before the delay elapses, so the starting
            // translations set above are already in place when the layout changes.
            pagedView.mDeferringForDelete = false;
            pagedView.removeView(removedView);
            pagedView.onRemoveView(removedView, true);
            break;}
         case 8:{
            Future value = (Future)this.payload;
            // Kind 8 acts only if the payload task is still running. It cancels the task with
            // interrupt, logs, and then runs the target fallback when one was given.
            if (!value.isDone() && !value.isCancelled()) {
               value.cancel(true);
               zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
               Runnable var20 = (Runnable)target;
               if (var20 != null) {
                  var20.run();
               }
            }
            break;}
         // Any kind outside 0 to 28 lands here: it makes the payload scroll view fully opaque and
         // hides the first three hint views of the target dialog.
         default:{
            ((HorizontalScrollView)this.payload).setAlpha(1.0F);
            ScrollHintDialog hintDialog = (ScrollHintDialog)target;
            hintDialog.hintViews[0].setVisibility(View.GONE);
            hintDialog.hintViews[1].setVisibility(View.GONE);
            hintDialog.hintViews[2].setVisibility(View.GONE);
            break;}
      }

   }
}
