/*
 * Runs one of many unrelated small UI and background jobs, chosen by the integer kind given at
 * construction and applied to a target object that run casts to the type that kind expects.
 * Several kinds keep themselves going by rescheduling. Kind 1 reposts its view's update task each
 * second while the view is attached, and kind 4 every 10 ms while particles remain. Kinds 12, 13
 * and 14 schedule drawable frames about every 16 ms while running. Kind 24 reposts this same
 * instance every 20 ms. Kind 0 starts the kind 1 loop by posting the sidebar controller's
 * updateTask, the field that kind 1 reposts, and kind 7 blocks its thread forever.
 */
package app.sidebar2;

import android.animation.TimeInterpolator;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.SystemClock;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.photos.views.TiledImageView;
import com.collection.dalnorio.edit.EditActivity;
import com.collection.dalnorio.widgets.FloatingWindowService;
import com.collection.dalnorio.widgets.UpdateService;
import com.example.search.SearchActivity;
import com.example.search.view.RippleView;
import com.lib.jalraro.fingerslideanim.FingerSlideAnimView;
import com.t.blurfilter.TeachingView;
import com.welrovan.Launcher;
import com.welrovan.LauncherApplication;
import com.t.launcher.cool.R;
import com.t.launcher.guide.LauncherGuideActivity;
import com.t.launcher.locker.ActionDispatcher;
import com.t.launcher.theme.IconThemeApplyActivity;
import com.t.slidingmenu.BaseActivity;
import com.t.slidingmenu.BaseContainer;
import com.t.switchwidget.util.DraggableGridView;

import app.widget5.WidgetRegistry;

import app.jalraro.util.EffectUtils;

import app.click.TaggedHolder;
import app.search.TopSitesCallback;
import app.search.adapter.WebsiteHolder;
import app.util3.EventTimer;
import app.launcher.LauncherHelper;
import app.iconedit2.IconShapeSettings;
import app.calendar.widget.ProgressWidgetView;
import app.colorscheme.ProviderUris;
import app.widget6.FloatingEventReceiver;
import app.widget6.BatteryReceiver;
import app.teaching.TeachingAnimationTask;
import app.dispatch3.EditWidgetConfig;
import app.refs.ReferenceCleaner;
import app.refs.TrackedReference;
import app.switchwidget.GridWobbleHelper;
import app.tiles.Tile;
import app.tiles.TileRenderer;
import app.ripple.StateTransitionDrawable;
import app.ripple.FadeInDrawable;
import app.ripple.RippleAnimDrawable;
import app.blur.BlurDrawable;
import app.blur.BlurListener;
import app.blur.LauncherState;
import app.common.BackgroundExecutor;
import util.DimenUtils;
import shadow.ShadowOptionSaver;
import ui.quickaction.QuickActionPopup;
import launcher.prefs.LauncherPrefs;

import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Logger;

/**
 * Both fields are final, so an instance always runs the same kind against the same target; kind 24
 * reposts this very object rather than creating a new one.
 */
public final class TaskRunnable implements Runnable {
   /**
    * Selects the branch of run; a value with no case, such as 15 or 17, falls to default and does
    * nothing.
    */
   public final int taskKind;

   /**
    * Cast inside run to the type the chosen kind needs; a target of another type makes run throw
    * ClassCastException at that cast.
    */
   public final Object target;


   public TaskRunnable(Object target, int taskKind) {
      this.taskKind = taskKind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.taskKind) {
         case 0: {
            SidebarListFragment fragment = ((BaseActivity)this.target).sideBarFragment;
            // Opens a timing event under this key; the endEvent with the same key at the end of
            // this case closes it, so the inflation and loading below fall inside the measured
            // span.
            EventTimer.beginEvent("anr_enter_sidebar_s_p");
            // loaded is set before the work starts, so later runs skip the progress bar and the
            // background load; a fragment with no context skips it too and can still load on a
            // later run.
            if(!fragment.loaded && fragment.getContext() != null) {
               fragment.loaded = true;
               // Inflated with attachToRoot false so the layout parameters come from rootView,
               // then added explicitly on the next line.
               ProgressBar progressBar = fragment.progressBar = (ProgressBar)LayoutInflater.from(fragment.getContext()).inflate(R.layout.sidebar_loading, fragment.rootView, false);
               fragment.rootView.addView(progressBar);
               com.bumptech.glide.e_2.runInBackground(new androidx.lifecycle.PostedTask(fragment, 29), new ActionDispatcher(fragment, 6));
            }

            ArrayList containers = fragment.containers;
            // With a null containers list, neither container loading nor the speed loop is
            // started.
            if(containers != null) {
               for(View view : (ArrayList<View>)containers) {
                  if(view instanceof BaseContainer) {
                     ((BaseContainer)view).startLoading();
                  }
               }

               BatteryInfoView controller = fragment.sidebarController;
               // attached guards against starting a second update loop; kind 1 keeps reposting
               // only while it stays true.
               if(controller != null && !controller.attached) {
                  controller.attached = true;
                  Handler handler = controller.handler;
                  TaskRunnable updateTask = controller.updateTask;
                  // Removing before posting leaves exactly one pending update, even if one was
                  // already queued.
                  handler.removeCallbacks(updateTask);
                  handler.post(updateTask);
               }
            }

            EventTimer.endEvent(fragment.activity, "anr_enter_sidebar_s_p", true);
            return;
         }
         case 1: {
            BatteryInfoView stateView = (BatteryInfoView)this.target;
            long totalRxBytes = TrafficStats.getTotalRxBytes();
            long now = System.currentTimeMillis();
            // Goes by the code: lastUpdateTime holds the previous byte total and lastUpdateDelay
            // the previous timestamp. A zero in either means there is no earlier sample, so the
            // first run only records a baseline and shows nothing.
            long lastRxBytes = stateView.lastUpdateTime;
            if(lastRxBytes != 0L) {
               long lastTime = stateView.lastUpdateDelay;
               if(lastTime != 0L) {
                  long elapsed = now - lastTime;
                  // A non-positive interval, such as two runs in the same millisecond or a clock
                  // set back, skips the update instead of dividing by zero.
                  if(elapsed > 0L) {
                     // Example: 2,097,152 bytes over 2000 ms gives 1,048,576 B/s, which reaches
                     // the 1048576 threshold and is shown as 1 in the decimal format with M/.
                     // 512,000 bytes over 1000 ms gives 500 with K/.
                     double bytesPerSecond = (totalRxBytes - lastRxBytes) * 1000.0 / elapsed;
                     TextView speedText = stateView.networkSpeedText;
                     NumberFormat format = stateView.decimalFormat;
                     speedText.setText(bytesPerSecond >= 1048576.0 ? format.format(bytesPerSecond / 1048576.0) + "M/"
                           : format.format(bytesPerSecond / 1024.0) + "K/");
                  }
               }
            }

            // The current totals become the baseline for the next run, one second later.
            stateView.lastUpdateTime = totalRxBytes;
            stateView.lastUpdateDelay = now;
            // Once attached is cleared, no repost is made and the loop ends after this run.
            if(stateView.attached) {
               stateView.handler.postDelayed(stateView.updateTask, 1000L);
            }
            return;
         }
         case 2: {
            TaggedHolder holder = (TaggedHolder)this.target;
            String hotWords = null;
            // A null file leaves hotWords null, which TextUtils.isEmpty treats the same as an
            // empty file.
            File file = EffectUtils.getSearchFile((Context)holder.first, "HotWord.txt");
            if(file != null) {
               hotWords = EffectUtils.readFile(file);
            }

            boolean empty = TextUtils.isEmpty(hotWords);
            SearchActivity activity = (SearchActivity)holder.second;
            if(!empty) {
               // 0 is View.VISIBLE and 8 is View.GONE, so the section shows only when the file had
               // content.
               activity.hotWordBinding.contentLayout.setVisibility(0);
               activity.hotWords = com.android.wallpaper.module.o_2.parseHotWords(hotWords);
               activity.showHotWords();
            } else {
               activity.hotWordBinding.contentLayout.setVisibility(8);
            }
            return;
         }
         case 3: {
            TopSitesCallback callback = (TopSitesCallback)this.target;
            String topSites = null;
            // Same flow as kind 2, but for the top-sites file and list.
            File file = EffectUtils.getSearchFile(callback.activity, "TopSites.txt");
            if(file != null) {
               topSites = EffectUtils.readFile(file);
            }

            boolean empty = TextUtils.isEmpty(topSites);
            SearchActivity activity = callback.activity;
            if(!empty) {
               activity.topSitesBinding.topSitesContainer.setVisibility(0);
               activity.topSites = com.android.wallpaper.module.o_2.parseTopSites(topSites);
               // The adapter is given the newly parsed list, then notified so the grid redraws.
               WebsiteHolder adapter = activity.topSitesAdapter;
               adapter.items = activity.topSites;
               adapter.notifyDataSetChanged();
            } else {
               activity.topSitesBinding.topSitesContainer.setVisibility(8);
            }
            return;
         }
         case 4: {
            FingerSlideAnimView animView = (FingerSlideAnimView)this.target;
            // postInvalidate queues a redraw and can be called from any thread.
            animView.postInvalidate();
            // Reschedules the same ticker every 10 ms while particles remain; when none are left
            // the view resets and the loop stops.
            if(animView.particles.size() > 0) {
               animView.postDelayed(animView.ticker, 10L);
            } else {
               animView.reset();
            }
            return;
         }
         case 5: {
            LauncherGuideActivity activity = (LauncherGuideActivity)this.target;
            // Caches each of the eight themed icons for its preview in the welcome layout, in
            // order: browser, clock, contacts, calendar, camera, gallery, messages, phone.
            LauncherGuideActivity.cacheIcon(activity, activity.welcomeBinding.preview1, activity.getResources().getDrawable(R.drawable.l_theme_browser));
            LauncherGuideActivity.cacheIcon(activity, activity.welcomeBinding.preview2, activity.getResources().getDrawable(R.drawable.l_theme_clock));
            LauncherGuideActivity.cacheIcon(activity, activity.welcomeBinding.preview3, activity.getResources().getDrawable(R.drawable.l_theme_contacts));
            LauncherGuideActivity.cacheIcon(activity, activity.welcomeBinding.preview4, activity.getResources().getDrawable(R.drawable.l_theme_calendar));
            LauncherGuideActivity.cacheIcon(activity, activity.welcomeBinding.preview5, activity.getResources().getDrawable(R.drawable.l_theme_camera));
            LauncherGuideActivity.cacheIcon(activity, activity.welcomeBinding.preview6, activity.getResources().getDrawable(R.drawable.l_theme_gallery));
            LauncherGuideActivity.cacheIcon(activity, activity.welcomeBinding.preview7, activity.getResources().getDrawable(R.drawable.l_theme_sms));
            LauncherGuideActivity.cacheIcon(activity, activity.welcomeBinding.preview8, activity.getResources().getDrawable(R.drawable.l_theme_phone));
            return;
         }
         case 6:
            // Priority 10 is the platform's background priority. It is set on the calling thread
            // and stays on that thread after the wrapped task returns.
            android.os.Process.setThreadPriority(10);
            ((Runnable)this.target).run();
            return;
         case 7: {
            // Runs forever on its thread: remove blocks until the garbage collector enqueues a
            // reference, which is cast to TrackedReference and passed to cleanUp, so this case
            // never reaches a return.
            ReferenceCleaner cleaner = (ReferenceCleaner)this.target;

            while(true) {
               try {
                  while(true) {
                     // An InterruptedException breaks only this inner loop; the handler below
                     // clears the flag and the outer loop resumes waiting.
                     cleaner.cleanUp((TrackedReference)((ReferenceQueue)cleaner.referenceQueue).remove());
                  }
               } catch (InterruptedException e) {
                  // Clears the interrupt status, then the outer loop starts waiting again.
                  Thread.interrupted();
               }
            }
         }
         case 8: {
            GridWobbleHelper helper = (GridWobbleHelper)this.target;
            DraggableGridView gridView = helper.gridView;
            int dragState = DraggableGridView.dragState;

            // Clears the animation on children 0 up to size minus 3, so the last two children keep
            // theirs. With 5 items, i runs 0 to 2; with fewer than 3 items, nothing is cleared.
            for(int i = 0; i < gridView.items.size() - 2; ++i) {
               gridView.getChildAt(i).clearAnimation();
            }

            DraggableGridView animatedGridView = helper.gridView;
            // One animation instance is started on every child so they all wobble in step.
            RotateAnimation animation = DraggableGridView.createWobbleAnimation();

            for(int i = 0; i < animatedGridView.items.size(); ++i) {
               animatedGridView.getChildAt(i).startAnimation(animation);
            }

            animatedGridView.notifyAnimationStarted();
            return;
         }
         case 9: {
            // The renderer is reached through the view's e.g fields.
            TileRenderer renderer = ((TiledImageView)this.target).e.g;
            // Marked released before the decoder thread is stopped.
            renderer.released = true;
            Thread decoderThread = renderer.decoderThread;
            // join blocks until the decoder thread has ended. An interrupt of the calling thread
            // while waiting is swallowed, and teardown continues without the thread being
            // confirmed as finished.
            decoderThread.interrupt();

            try {
               decoderThread.join();
            } catch (InterruptedException ignored) {
            }

            // The queue heads are changed only while holding queueLock. The active and upload
            // queues are dropped by nulling their heads, and the recycled queue is emptied tile by
            // tile.
            synchronized(renderer.queueLock) {
               renderer.activeQueue.target = null;
               renderer.uploadQueue.target = null;
               ActionDispatcher recycledQueue = renderer.recycledQueue;
               // The recycled queue is a singly linked list: target is its head and each tile
               // links to the next through nextTile, so each pop moves the head one tile forward.
               Tile tile = (Tile)recycledQueue.target;
               if(tile != null) {
                  recycledQueue.target = tile.nextTile;
               }

               while(tile != null) {
                  tile.release();
                  // A texture is cleared only when the tile has one.
                  if(tile.texture != null) {
                     tile.clearTexture();
                  }

                  ActionDispatcher queue = renderer.recycledQueue;
                  tile = (Tile)queue.target;
                  if(tile != null) {
                     queue.target = tile.nextTile;
                  }
               }
            }

            // Active tiles are released outside the lock, and the map is then cleared so no
            // released tile stays reachable from it.
            int size = renderer.activeTiles.size();

            for(int i = 0; i < size; ++i) {
               Tile tile = (Tile)renderer.activeTiles.valueAt(i);
               tile.release();
               if(tile.texture != null) {
                  tile.clearTexture();
               }
            }

            renderer.activeTiles.clear();
            // Resets the tile range to an empty rectangle.
            renderer.tileRange.set(0, 0, 0, 0);

            // Drains the shared static pool, discarding every pooled tile until acquire returns
            // null.
            while(TileRenderer.tilePool.acquire() != null) {
            }
            return;
         }
         case 10:
            ((QuickActionPopup)this.target).popupWindow.dismiss();
            return;
         case 11:
            ((RippleView)this.target).invalidate();
            return;
         case 12: {
            StateTransitionDrawable drawable = (StateTransitionDrawable)this.target;
            // Progress is elapsed time over duration, clamped to 1. Example: 50 ms into a 200 ms
            // transition gives 0.25, and any time at or past 200 ms gives exactly 1.
            float progress = Math.min(1.0F, (float)(SystemClock.uptimeMillis() - drawable.startTime) / drawable.duration);
            // Exactly 1 is reached through the clamp; the last frame applies the raw value 1
            // rather than an interpolated one, and then stops the animation.
            if(progress == 1.0F) {
               drawable.applyProgress(1.0F, drawable.targetState);
               drawable.running = false;
            } else {
               int targetState = drawable.targetState;
               drawable.applyProgress(drawable.interpolator.getInterpolation(progress), targetState);
            }

            if(drawable.running) {
               // Scheduling 16 ms ahead gives about 60 frames per second while running stays true.
               long nextFrame = SystemClock.uptimeMillis() + 16L;
               drawable.scheduleSelf(drawable.updater, nextFrame);
            }
            return;
         }
         case 13: {
            FadeInDrawable drawable = (FadeInDrawable)this.target;
            // The progress is stored on the drawable for its drawing, and reaching 1 ends the
            // animation.
            if((drawable.progress = Math.min(1.0F, (float)(SystemClock.uptimeMillis() - drawable.startTime) / drawable.duration)) == 1.0F) {
               drawable.running = false;
            }

            if(drawable.running) {
               long nextFrame = SystemClock.uptimeMillis() + 16L;
               drawable.scheduleSelf(drawable.updater, nextFrame);
            }

            // Invalidated on every run, including the last one, so the finished state is drawn.
            drawable.invalidateSelf();
            return;
         }
         case 14: {
            RippleAnimDrawable ripple = (RippleAnimDrawable)this.target;
            // States -1 and 0 run the combined background fade and ripple. State 1 runs the ripple
            // alone. Any other state does nothing here and does not reschedule, which ends the
            // loop.
            int state = ripple.state;
            TaskRunnable animationTask = ripple.animationTask;
            if(state != -1 && state != 0) {
               if(state == 1) {
                  float progress = Math.min(1.0F, (float)(SystemClock.uptimeMillis() - ripple.stateStartTime) / ripple.rippleDuration);
                  PointF center = ripple.center;
                  // A pendingState of 4 selects the shrinking branch; any other value grows the
                  // ripple.
                  if(ripple.pendingState != 4) {
                     // The radius is the interpolated progress times maxRadius; for example, an
                     // interpolated 0.3 with maxRadius 100 gives 30.
                     ripple.setRipple(center.x, center.y, ripple.inInterpolator.getInterpolation(progress) * ripple.maxRadius);
                     if(progress == 1.0F) {
                        ripple.stateStartTime = SystemClock.uptimeMillis();
                        // When the growth completes, a pendingState of 1 moves to state 2.
                        // Otherwise the radius is reset to 0 and the state becomes 4.
                        if(ripple.pendingState == 1) {
                           ripple.setState(2);
                        } else {
                           ripple.setRipple(center.x, center.y, 0.0F);
                           ripple.setState(4);
                        }
                     }
                  } else {
                     // Uses outInterpolator, and returns to state 0 once the progress reaches 1.
                     ripple.setRipple(center.x, center.y, ripple.outInterpolator.getInterpolation(progress) * ripple.maxRadius);
                     if(progress == 1.0F) {
                        ripple.setState(0);
                     }
                  }

                  // Only schedules the next frame while the drawable reports itself running.
                  if(ripple.isRunning()) {
                     ripple.scheduleSelf(animationTask, SystemClock.uptimeMillis() + 16L);
                  }

                  ripple.invalidateSelf();
               }
            } else {
               int pendingState = ripple.pendingState;
               PointF center = ripple.center;
               int rippleDuration = ripple.rippleDuration;
               int backgroundColor = ripple.backgroundColor;
               int fadeDuration = ripple.fadeDuration;
               if(pendingState != 4) {
                  // Background alpha is scaled from the color's own alpha. Example: alpha 128 with
                  // an interpolated 0.5 gives 0.5 × 128 / 255, about 0.25.
                  float fadeProgress = Math.min(1.0F, (float)(SystemClock.uptimeMillis() - ripple.stateStartTime) / fadeDuration);
                  TimeInterpolator interpolator = ripple.inInterpolator;
                  ripple.backgroundAlpha = interpolator.getInterpolation(fadeProgress) * Color.alpha(backgroundColor) / 255.0F;
                  float rippleProgress = Math.min(1.0F, (float)(SystemClock.uptimeMillis() - ripple.stateStartTime) / rippleDuration);
                  ripple.rippleProgress = interpolator.getInterpolation(rippleProgress);
                  ripple.setRipple(center.x, center.y, interpolator.getInterpolation(rippleProgress) * ripple.maxRadius);
                  // Both clocks share stateStartTime but have separate durations, so the longer of
                  // fadeDuration and rippleDuration decides when the state changes.
                  if(fadeProgress == 1.0F && rippleProgress == 1.0F) {
                     ripple.stateStartTime = SystemClock.uptimeMillis();
                     // A pendingState of 1 moves to state 2; any other value moves to state 4.
                     ripple.setState(ripple.pendingState != 1 ? 4 : 2);
                  }
               } else {
                  float fadeProgress = Math.min(1.0F, (float)(SystemClock.uptimeMillis() - ripple.stateStartTime) / fadeDuration);
                  TimeInterpolator interpolator = ripple.outInterpolator;
                  // Fades the background out: interpolated 0 gives the full color alpha, and
                  // interpolated 1 gives 0.
                  ripple.backgroundAlpha = (1.0F - interpolator.getInterpolation(fadeProgress)) * Color.alpha(backgroundColor) / 255.0F;
                  float rippleProgress = Math.min(1.0F, (float)(SystemClock.uptimeMillis() - ripple.stateStartTime) / rippleDuration);
                  ripple.rippleProgress = 1.0F - interpolator.getInterpolation(rippleProgress);
                  // On exit the radius grows from 1.0 to 1.5 times maxRadius; for example,
                  // maxRadius 100 ends at 150.
                  ripple.setRipple(center.x, center.y, (interpolator.getInterpolation(rippleProgress) * 0.5F + 1.0F) * ripple.maxRadius);
                  if(fadeProgress == 1.0F && rippleProgress == 1.0F) {
                     ripple.setState(0);
                  }
               }

               if(ripple.isRunning()) {
                  ripple.scheduleSelf(animationTask, SystemClock.uptimeMillis() + 16L);
               }

               ripple.invalidateSelf();
            }
            return;
         }
         // Same view class and the same work as kind 11.
         case 16:
            ((com.example.search.view.RippleView)this.target).invalidate();
            return;
         case 18: {
            IconThemeApplyActivity activity = (IconThemeApplyActivity)this.target;
            // The label and package are saved first, so they stay stored even when the wallpaper
            // lookup below fails.
            LauncherPrefs.setThemeAppName(activity, activity.appLabel);
            LauncherPrefs.setThemePackageName(activity, activity.packageName);
            String packageName = activity.packageName;

            try {
               // Flag 2 is CONTEXT_IGNORE_SECURITY. A package that is not installed throws
               // NameNotFoundException, which the catch below absorbs.
               Resources resources = activity.createPackageContext(packageName, 2).getResources();
               // Two-step lookup: the string resource theme_wallpaper holds the name of a drawable
               // in the same package. getIdentifier returns 0 when a name is absent, so a missing
               // step ends quietly.
               int wallpaperNameId = resources.getIdentifier("theme_wallpaper", "string", packageName);
               if(wallpaperNameId > 0) {
                  int wallpaperId = resources.getIdentifier(resources.getString(wallpaperNameId), "drawable", packageName);
                  if(wallpaperId > 0) {
                     LauncherApplication application = LauncherApplication.instance;
                     if(wallpaperId != 0) {
                        // Setting the wallpaper is queued on BackgroundExecutor rather than done
                        // here.
                        BackgroundExecutor.execute(new androidx.profileinstaller.SetWallpaperTask(resources, wallpaperId, application, 1));
                     }
                  }
               }
            } catch (Exception e) {
               // Any failure is only logged; the preferences written above remain.
               e.printStackTrace();
            }
            return;
         }
         case 19: {
            IconShapeSettings settings = (IconShapeSettings)this.target;
            // Runs only when the helper's secondary field is non-null.
            if(LauncherHelper.getInstance(settings.context).secondary != null) {
               // Only the first column of the first row is read.
               Cursor cursor = settings.resolver.query(((ProviderUris)settings.store.payload).uriFor("icon_shape_name"), null, null, null, null);
               if(cursor != null) {
                  if(cursor.getCount() > 0 && cursor.moveToFirst()) {
                     String name = cursor.getString(0);
                     if(!TextUtils.isEmpty(name)) {
                        ContentValues values = new ContentValues();
                        values.put("name", name);
                        // Copies the stored name to the preview URI; a null or empty name writes
                        // nothing.
                        settings.resolver.update(((ProviderUris)settings.store.payload).uriFor("icon_shape_name_preview"), values, null, null);
                     }
                  }

                  // Closed whenever the query returned a cursor, whether or not a row was read.
                  cursor.close();
               }
            }
            return;
         }
         case 20: {
            // Calendar field 12 is MINUTE, 11 is HOUR_OF_DAY and 10 is HOUR, which runs from 0 to
            // 11.
            Calendar calendar = Calendar.getInstance();
            // The default of 12 is kept in 12-hour mode when HOUR is 0, so 00:xx and 12:xx both
            // show 12; 24-hour mode always overwrites it.
            int hour = 12;
            int minute = calendar.get(12);
            ProgressWidgetView widgetView = (ProgressWidgetView)this.target;
            if(DateFormat.is24HourFormat(widgetView.getContext())) {
               hour = Calendar.getInstance().get(11);
            } else {
               int hourOfHalfDay = Calendar.getInstance().get(10);
               if(hourOfHalfDay != 0) {
                  hour = hourOfHalfDay;
               }
            }

            // Always two digits: hour 9 becomes "0" + "9" = "09", and 14 becomes "14"; minutes are
            // padded the same way.
            widgetView.titleText.setText("" + hour / 10 + hour % 10);
            widgetView.timeText.setText("" + minute / 10 + minute % 10);
            // Locale.ENGLISH keeps day and month names the same whatever the device language, for
            // example "Monday" and "March 05".
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
            Date date = new Date(System.currentTimeMillis());
            String dayName = dayFormat.format(date);
            widgetView.dateText.setText(dayName);
            String monthDay = (new SimpleDateFormat("MMMM dd", Locale.ENGLISH)).format(date);
            widgetView.labelText.setText(monthDay);
            return;
         }
         case 21: {
            LauncherState launcherState = (LauncherState)this.target;
            for(BlurListener listener : (ArrayList<BlurListener>)launcherState.listeners) {
               // getWallpaperInfo returns null for a static wallpaper, so the blur is reapplied
               // only when no live wallpaper is set. Each listener is cast to BlurDrawable.
               if(launcherState.wallpaperManager.getWallpaperInfo() == null) {
                  BlurDrawable drawable = (BlurDrawable)listener;
                  // The radius is updated only when blur is supported and a script exists;
                  // otherwise applyBlur runs with the current settings.
                  if(DimenUtils.supportsBlur) {
                     ScriptIntrinsicBlur blurScript = drawable.blurScript;
                     if(blurScript != null) {
                        try {
                           // Any exception from setRadius is dropped so applyBlur and the redraw
                           // still run.
                           blurScript.setRadius(drawable.config.radius);
                        } catch (Exception ignored) {
                        }
                     }
                  }

                  drawable.applyBlur();
                  drawable.invalidateSelf();
               }
            }
            return;
         }
         case 22: {
            FloatingEventReceiver receiver = (FloatingEventReceiver)this.target;
            View infoView = receiver.windowService.infoView;
            // Continues only when the info view or the music view is attached to a window;
            // otherwise it returns and the root view is left alone.
            if(infoView == null || !infoView.isAttachedToWindow()) {
               View musicView = receiver.windowService.musicView;
               if(musicView == null || !musicView.isAttachedToWindow()) {
                  return;
               }
            }

            View rootView = receiver.windowService.rootView;
            // The attachment check matters because WindowManager.removeView throws for a view it
            // does not hold.
            if(rootView != null && rootView.isAttachedToWindow()) {
               FloatingWindowService service = receiver.windowService;
               service.windowManager.removeView(service.rootView);
            }
            return;
         }
         case 23: {
            BatteryReceiver receiver = (BatteryReceiver)this.target;
            // Mode 0 is private; both files read here are app-local preferences.
            SharedPreferences islandPrefs = receiver.windowService.getBaseContext().getSharedPreferences("Island", 0);
            // With a last app recorded, only the music case changes anything: battery and messages
            // are hidden and music is shown.
            if(islandPrefs.getString("lastApp", null) != null) {
               if(islandPrefs.getBoolean("isMusic", false)) {
                  receiver.windowService.batteryLayout.setVisibility(8);
                  receiver.windowService.messagesLayout.setVisibility(8);
                  receiver.windowService.musicLayout.setVisibility(0);
               }
            } else {
               // With no last app, the info view is removed if attached, and the root view is then
               // shown and placed.
               View infoView = receiver.windowService.infoView;
               if(infoView != null && infoView.isAttachedToWindow()) {
                  FloatingWindowService service = receiver.windowService;
                  service.windowManager.removeView(service.infoView);
               }

               FloatingWindowService service = receiver.windowService;
               if(service.rootView != null) {
                  SharedPreferences adjustPrefs = service.getBaseContext().getSharedPreferences("AdjustView", 0);
                  // Size and position are percentages read from AdjustView, defaulting to 50, 50,
                  // 50 and 0 when unsaved.
                  int width = adjustPrefs.getInt("widthValue", 50);
                  int height = adjustPrefs.getInt("heightValue", 50);
                  int x = adjustPrefs.getInt("xValue", 50);
                  int y = adjustPrefs.getInt("yValue", 0);
                  FloatingWindowService layoutService;
                  // addView is called only when the view is not yet attached, since adding an
                  // attached view again throws.
                  if(receiver.windowService.rootView.isAttachedToWindow()) {
                     layoutService = receiver.windowService;
                  } else {
                     FloatingWindowService addingService = receiver.windowService;
                     addingService.windowManager.addView(addingService.rootView, receiver.layoutParams);
                     layoutService = receiver.windowService;
                  }

                  FloatingWindowService.layoutViewByPercent(layoutService, width, height, x, y, layoutService.rootView);
               }
            }
            return;
         }
         case 24: {
            UpdateService service = (UpdateService)this.target;
            // Both lists are cleared and refilled on every run, so they reflect only the ids saved
            // at this moment.
            ArrayList panel5Ids = service.panel5Ids;
            panel5Ids.clear();
            ArrayList panel6Ids = service.panel6Ids;
            panel6Ids.clear();
            // saveWidgetIds runs before the preference is read, so the read below sees what it
            // stored.
            WidgetRegistry.getInstance(service).saveWidgetIds();
            AppWidgetManager.getInstance(service);
            Context baseContext = service.getBaseContext();
            service.getBaseContext();
            // The value is a comma-separated list such as "12,40", giving [12, 40]; an absent
            // value is "" and yields no ids. A non-numeric part throws NumberFormatException,
            // which ends the run before the repost below.
            String savedIds = baseContext.getSharedPreferences("WidgetConfigPreferences", 0).getString("savedWidgetId", "");
            ArrayList<Integer> widgetIds = new ArrayList<>();
            if(!savedIds.isEmpty()) {
               String[] parts = savedIds.split(",");
               for(String part : parts) {
                  widgetIds.add(Integer.valueOf(Integer.parseInt(part)));
               }

               for(int i = 0; i < widgetIds.size(); ++i) {
                  Context itemContext = service.getBaseContext();
                  // The two type checks are independent, so an id with neither type, or with no
                  // saved config, is left out of both lists.
                  EditWidgetConfig config = EditActivity.loadWidgetItem(widgetIds.get(i), itemContext);
                  if(config != null && "X_Panel5".equals(config.type)) {
                     panel5Ids.add(widgetIds.get(i));
                  }

                  if(config != null && "X_Panel6".equals(config.type)) {
                     panel6Ids.add(widgetIds.get(i));
                  }
               }
            }

            // Each index advances one step and wraps; with an array of length 3 the index runs 0,
            // 1, 2, 0.
            if(++service.primaryIndex >= service.primaryValues.length) {
               service.primaryIndex = 0;
            }

            if(++service.secondaryIndex >= service.secondaryValues.length) {
               service.secondaryIndex = 0;
            }

            // Reposts this same instance, so the refresh repeats every 20 ms until it is removed
            // from the handler.
            service.handler.postDelayed(this, 20L);
            return;
         }
         case 25: {
            TeachingView teachingView = ((TeachingAnimationTask)this.target).view;
            Launcher launcher = teachingView.launcher;
            // Acts only while showGuide is set, showing the setting view and button, hiding the
            // playing text, resetting the title and clearing slideAnimStarted; any null view is
            // skipped.
            if(Launcher.showGuide) {
               View settingView = teachingView.settingView;
               if(settingView != null) {
                  settingView.setVisibility(0);
               }

               View button = teachingView.button;
               if(button != null) {
                  button.setVisibility(0);
               }

               View playingText = teachingView.playingText;
               if(playingText != null) {
                  playingText.setVisibility(8);
               }

               TextView titleText = teachingView.titleText;
               if(titleText != null) {
                  titleText.setText(R.string.desktop_user_guide);
               }

               teachingView.slideAnimStarted = false;
            }
            return;
         }
         case 26: {
            ShadowOptionSaver saver = (ShadowOptionSaver)this.target;
            // Same copy as kind 19 but for the icon shadow name, and without the helper check; the
            // cursor is closed whenever it is non-null.
            Cursor cursor = ((Context)saver.settings.target).getContentResolver().query(((ProviderUris)saver.settings.holder).uriFor("icon_shadow_name"), null, null, null, null);
            if(cursor != null) {
               if(cursor.getCount() > 0 && cursor.moveToFirst()) {
                  String name = cursor.getString(0);
                  if(!TextUtils.isEmpty(name)) {
                     ContentValues values = new ContentValues();
                     values.put("name", name);
                     ((Context)saver.settings.target).getContentResolver().update(((ProviderUris)saver.settings.holder).uriFor("icon_shadow_name_preview"), values, null, null);
                  }
               }

               cursor.close();
            }
            return;
         }
         // 27, 28 and the other kinds were the ad SDK's own result tasks (its state handler and
         // billing task, handed the application); nothing in the app creates them.
         default:
            // Any other kind, including 15, 17 and values above 26, ends without doing anything.
            return;
      }
   }
}
