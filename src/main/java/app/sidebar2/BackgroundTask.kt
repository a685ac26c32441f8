/*
 * Runs one of many unrelated jobs, chosen by an integer type, against a single target object that
 * each job casts to the class it needs. Most jobs are short: refreshing views or adapters,
 * rebuilding the recent-app list from a database, counting down a latch, driving ad objects,
 * syncing a content-provider flag into preferences, or forwarding a download progress listener.
 * Case 20 loops, drawing frames until its preview stops. Case 17 runs blurWallpaper, which builds
 * a screen-sized blurred wallpaper on LauncherState while holding its lock. It then hands the
 * result to the UI through an update runnable and stores the bitmap through a separate task.
 */
package app.sidebar2

import android.app.Activity
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.text.TextUtils
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.AppHelpers
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.billingclient.api.c_2
import com.android.customization.model.iconback.IconBackOption
import com.bumptech.glide.e_2
import com.da.config.AdMobBean
import com.ironsource.a7_2
import com.ironsource.kc
import com.ironsource.kc_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.mediationsdk.utils.ErrorBuilder
import com.ironsource.o9_2
import com.ironsource.xb
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.AppsCustomizeTabHost
import com.t.launcher.cool.R
import com.t.slidingmenu.SidebarDigitClockDateView
import com.dalnorio.lib.calendar.CalendarWidget4x2View
import prefs.Preferences
import app.corner.RoundCornerManager
import app.billing.PurchaseQuery
import app.calendar.widget.ClockWidgetView
import app.calendar.widget.WeatherCardView
import app.calendar.widget.WeatherWidgetView
import app.data.store.TaskHolder
import app.dispatch3.TaskRunnable
import app.iconedit2.IconShapeSection
import app.image.LongPressTouchHandler
import app.launcher.LauncherHelper
import app.calteza.CalteZaAdapter
import app.util2.MultiTypeHandler
import app.wallpaper4.LivePreviewFragment
import app.wallpaper4.PreviewStarter
import app.wallpaper4.RestoreItemListener
import app.wallpaper4.SidebarPreFragmentRef
import recent.RecentItem
import recent.RecentItemStore
import util.DimenUtils
import sysevents.ObserverItem
import app.blur.LauncherState
import loader.AssetLoader
import progress.ProgressRegistry
import progress.ProgressSource
import app.colorscheme.ViewBundles
import java.io.File
import java.io.FileInputStream
import java.text.ParseException
import java.util.concurrent.CountDownLatch

/**
 * Pairs a target object with a job number, and the caller must keep them matched: a wrong pair
 * fails the cast in run with a ClassCastException. A type with no case of its own falls to the
 * else branch, which treats the object as a ProgressSource.
 */
class BackgroundTask(val `object`: Any, val type: Int) : Runnable {

    /**
     * Runs on whatever thread executes this Runnable. Case 20 holds that thread in a loop until
     * isDrawing turns false, so it keeps its thread busy for as long as the preview draws.
     */
    override fun run() {
        when (type) {
            0 -> {
                val view = `object` as SidebarDigitClockDateView
                // Skips the refresh while the view is not resumed, so a hidden clock does no work.
                if (view.isResumed) {
                    view.refreshTime()
                }
            }
            1 -> {
                val adapter = `object` as CalteZaAdapter
                adapter.notifyDataSetChanged()
            }
            2 -> {
                val store = `object` as RecentItemStore
                // Reads the whole favorite table. A failed query yields a null cursor, so the list
                // below is cleared and left empty instead of the task aborting.
                val cursor: Cursor? = try {
                    store.dbHelper.readableDatabase.query("favorite", null, null, null, null, null, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // Holding the items lock across the clear and refill means other code synchronized
                // on the same list never sees it half rebuilt.
                synchronized(store.items, {
                    store.items.clear()
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            val idIndex = cursor.getColumnIndex("_id")
                            val componentIndex = cursor
                                    .getColumnIndex("componentname")
                            val packageIndex = cursor.getColumnIndex("package")
                            val installedIndex = cursor.getColumnIndex("installed")
                            val countIndex = cursor.getColumnIndex("count")
                            val lastAccessIndex = cursor.getColumnIndex("lastAccess")
                            val componentName = cursor.getString(componentIndex)
                            // unflattenFromString expects the "package/class" form and returns
                            // null otherwise, so rows with a malformed componentname are dropped.
                            val component = ComponentName.unflattenFromString(componentName)
                            if (component != null) {
                                val item = RecentItem(component)
                                item.id = cursor.getInt(idIndex)
                                item.componentName = ComponentName.unflattenFromString(componentName)
                                item.packageName = cursor.getString(packageIndex)
                                item.count = cursor.getInt(countIndex)
                                item.installed = cursor.getLong(installedIndex)
                                item.lastAccess = cursor.getLong(lastAccessIndex)
                                store.items.add(item)
                            }
                        } while (cursor.moveToNext())
                    }
                    // The cursor is closed inside the lock, and any error while closing is
                    // ignored.
                    if (cursor != null) {
                        try {
                            cursor.close()
                        } catch (e: Exception) {
                        }
                    }
                })
                // Each listener must be an AppsCustomizeTabHost. Removing its pending
                // tabSwitchRunnable before reposting it 300 ms later collapses bursts of reloads
                // into one run: reloads at 0 ms and 100 ms give a single run at 400 ms.
                val iterator = store.listeners.iterator()
                while (iterator.hasNext()) {
                    val tabHost = iterator.next() as AppsCustomizeTabHost
                    val tabSwitchRunnable = tabHost.tabSwitchRunnable
                    tabHost.removeCallbacks(tabSwitchRunnable)
                    tabHost.postDelayed(tabSwitchRunnable, 300L)
                }
            }
            3 -> {
                val observerItem = `object` as ObserverItem
                observerItem.onWallpaperChange()
            }
            4 -> {
                val interstitial = `object` as kc_2
                interstitial.f = true
            }
            5 -> {
                val ad = `object` as a7_2
                ad.onUIReady()
            }
            6 -> {
                val ad = `object` as kc.b
                ad.onUIReady()
            }
            7 -> {
                val ad = `object` as o9_2
                ad.F()
            }
            8 -> {
                val ad = `object` as xb
                // Clears the children of c, then detaches c from the TestSuiteActivity container
                // if a.get() still returns an activity. c is nulled in every case, so a later run
                // finds no view.
                if (ad.c != null) {
                    ad.c!!.removeAllViews()
                }
                val activity = ad.a.get() as TestSuiteActivity?
                if (activity != null) {
                    val container = activity.container
                    if (container != null) {
                        container.removeView(ad.c)
                    }
                }
                ad.c = null
            }
            9 -> {
                // Each run releases one count, and threads blocked in await() proceed once the
                // count reaches zero.
                val latch = `object` as CountDownLatch
                latch.countDown()
            }
            10 -> {
                val helper = `object` as LongPressTouchHandler
                helper.checkLongPress()
            }
            11 -> {
                val ad = `object` as LevelPlayNativeAd
                var res: Unit? = null
                // g guards a one-time setup: only the run that flips it from false to true looks
                // up the manager, registers the ad and builds its Placement. Later runs reuse the
                // manager stored in ad.d.
                if (ad.g!!.compareAndSet(false, true)) {
                    val manager = com.ironsource.mediationsdk.p_2.o().i()
                    ad.d = manager
                    if (manager != null) {
                        manager.a(ad)
                        ad.b = Placement(com.ironsource.mediationsdk.p_2.o().o(ad.a))
                    }
                }
                // A stored manager is asked to load with the placement, and res marks that this
                // happened.
                val manager = ad.d
                if (manager != null) {
                    manager.a(ad.b)
                    res = Unit
                }
                // res stays null only when no manager was found, and then the ad's listener, if
                // any, gets an init-failed error instead of a load.
                if (res == null) {
                    val listener = ad.c
                    if (listener != null) {
                        listener.onAdLoadFailed(ad, ErrorBuilder.buildInitFailedError(
                                "init() has failed",
                                "Native Ad"
                        ))
                    }
                }
            }
            12 -> {
                val activity = `object` as ThemePreviewActivity
                // Clicks the download progress view programmatically, so its own click handler
                // does the work.
                activity.binding.downloadProgress
                        .performClick()
            }
            13 -> {
                val callback = `object` as IconShapeSection
                // The count shown is the number of selected options: one "Default" option shows 0,
                // and two options show 2. Both are formatted against maxCount in the title string.
                var n = callback.selected.size
                // a lone "Default" option does not count as a selection
                if (n == 1 && TextUtils.equals("Default", (callback.selected[0] as IconBackOption).title)) {
                    n = 0
                }
                val title = callback.title
                title.setText(title.getContext().getResources().getString(R.string.icon_shape_section_title_up_to, n, callback.maxCount))
            }
            14 -> {
                val view = `object` as ClockWidgetView
                // getLocationInWindow fills loc with the view's top-left in window coordinates,
                // and adding half the size gives its center. A view at x = -300 with width 200 has
                // its center at -200, so no tick is posted.
                val loc = IntArray(2)
                view.getLocationInWindow(loc)
                loc[0] += view.getWidth() / 2
                loc[1] += view.getHeight() / 2
                // only tick while the view's center is on screen
                if (loc[0] > 0 && loc[0] <= view.screenWidth && loc[1] > 0 && loc[1] <= view.screenHeight) {
                    view.post(view.secondTicker)
                }
            }
            15 -> {
                val view = `object` as WeatherWidgetView
                try {
                    // A ParseException while binding is swallowed, so the widget keeps whatever it
                    // showed before.
                    view.bindWeatherData()
                } catch (e: ParseException) {
                }
            }
            16 -> {
                val view = `object` as WeatherCardView
                // Only layout types 5 and 6 are updated, and both require currentWeather to be
                // non-null. Type 5 shows the raw temperature, while type 6 also fills min, max,
                // description and city.
                val `val` = view.layoutType
                if (`val` == 5) {
                    view.tempText5.setText(view.currentWeather!!.temperature)
                    view.iconImage14.setImageBitmap(view.loadFirstIcon())
                }
                if (`val` == 6) {
                    val temperature = view.currentWeather!!.temperature
                            .replace(Regex("[^0-9-]"), "")
                    view.tempText5.setText(temperature)
                    view.dayText2.setText("Max: " + view.currentWeather!!.high
                            .replace("C", ""))
                    view.dayText1.setText("Min: " + view.currentWeather!!.low
                            .replace("C", ""))
                    view.dayText3.setText(view.currentWeather!!.description)
                    view.dayText4.setText(view.currentWeather!!.city)
                    view.iconImage14.setImageBitmap(view.loadFirstIcon())
                }
            }
            17 -> blurWallpaper()
            18 -> {
                val manager = `object` as RoundCornerManager
                // Builds a PurchaseQuery for the manager and hands it, wrapped in a type-25
                // MultiTypeHandler together with the manager, to h on the manager's handle. That
                // handle must be a c_2.
                val task = PurchaseQuery(manager, 0)
                val client = manager.handle as c_2
                client.h(MultiTypeHandler(
                        25,
                        manager,
                        task
                ))
            }
            19 -> {
                val fragment = (`object` as SidebarPreFragmentRef).fragment
                // pendingLoads counts outstanding loads, and each run decrements it. Only the run
                // that brings it to zero hides the loading indicator: with 3 loads pending, the
                // third run hides it.
                if (fragment.pendingLoads.decrementAndGet() == 0) {
                    fragment.showLoading(false)
                }
            }
            20 -> {
                val preview = (`object` as PreviewStarter).fragment
                // redraw the wallpaper roughly every 20 ms while drawing is enabled
                while (preview.isDrawing) {
                    // The holder and drawable are checked on every pass, so a missing surface or
                    // drawable just skips that frame while the loop keeps sleeping.
                    val surface = preview.surfaceView.holder
                    if (surface != null && preview.wallpaperDrawable != null) {
                        surface.setFormat(PixelFormat.TRANSLUCENT)
                        var canvas: Canvas? = null
                        // lockHardwareCanvas exists from Android 8.0 (API 26) onward. Older
                        // systems use the software canvas.
                        canvas = if (e_2.isAtLeastOreo()) {
                            surface.lockHardwareCanvas()
                        } else {
                            surface.lockCanvas()
                        }
                        // lockCanvas can return null when the surface is not ready, and that frame
                        // is then skipped.
                        if (canvas != null) {
                            preview.wallpaperDrawable!!.draw(canvas)
                            surface.unlockCanvasAndPost(canvas)
                        }
                    }
                    try {
                        // An interrupt is ignored, so only isDrawing turning false ends the loop.
                        // Each pass takes at least 20 ms, which gives at most about 50 frames a
                        // second.
                        Thread.sleep(20)
                    } catch (e: InterruptedException) {
                    }
                }
            }
            21 -> {
                val section = `object` as LivePreviewFragment
                val activity = section.activity
                if (activity != null) {
                    // The preview image loads only when that view exists. Its color argument is
                    // colorInfo.color, or the theme's colorBackground when that is null.
                    if (section.views.previewImage != null) {
                        val colorInfo = section.getColorInfo()
                        val asset = section.wallpaper.resolveWallpaper(activity.applicationContext)
                        val previewImage = section.views.previewImage
                        val color = colorInfo.color
                        asset.loadWithListener(activity, previewImage, if (color != null) color else ViewBundles.resolveColor(activity, android.R.attr.colorBackground), section.loadCallback)
                    }
                    val wallpaper = section.wallpaper
                    val hostActivity = section.activity
                    // A second load through AssetLoader runs only while the host activity is not
                    // finishing, and RestoreItemListener receives its result.
                    if (hostActivity != null && !hostActivity.isFinishing) {
                        AssetLoader.load(hostActivity, wallpaper.resolveWallpaper(hostActivity), RestoreItemListener(section))
                    }
                }
            }
            22 -> {
                val openAd = `object` as AdMobBean
                // Registers the bean as an observer of the whole app process's lifecycle, so it
                // sees the app move between foreground and background.
                ProcessLifecycleOwner.get().lifecycle.addObserver(openAd)
            }
            23 -> {
                val title = `object` as AlertDialog
                // Dismisses only a showing dialog. Any exception is printed and not rethrown.
                try {
                    if (title.isShowing()) {
                        title.dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            24 -> {
                val widget = `object` as CalendarWidget4x2View
                // The adapter may still be null, and then nothing is refreshed.
                if (widget.adapter != null) {
                    widget.adapter!!.notifyDataSetChanged()
                }
            }
            25 -> {
                val helper = `object` as LauncherHelper
                // The helper's generic fields are cast by role here: listener to Preferences,
                // secondary to TaskHolder and primary to ContentResolver.
                val `val` = helper.listener as Preferences
                val uri = ((helper.secondary as TaskHolder).buildProviderUri("icon_themed"))
                // A null cursor from the provider ends the job with no preference change.
                val cursor = (helper.primary as ContentResolver).query(uri, null, null, null, null)
                if (cursor == null) {
                    return
                }
                // use closes the cursor even if reading throws.
                cursor.use({ c ->
                    if (c.moveToNext()) {
                        // Only the first row is read, and a boolean_value of 1 means enabled. The
                        // main key is written only when it differs from isEnabled, while the
                        // preview key is written on every run.
                        val enabled = c.getInt(c.getColumnIndex("boolean_value")) == 1
                        if (`val`.isEnabled() != enabled) {
                            (`val`.sharedPrefs as SharedPreferences).edit()
                                    .putBoolean("themepicker_themed_icon_enabled", enabled)
                                    .apply()
                        }
                        // icon themed enabled 预览版本传递
                        (`val`.sharedPrefs as SharedPreferences).edit()
                                .putBoolean("themepicker_themed_icon_enabled_preview", enabled)
                                .apply()
                    }
                })
            }
            else -> {
                // Looks up the registered listener for this body's url and passes it to
                // AppHelpers.t. An empty url, or a null or empty registry, does nothing.
                val series = (`object` as ProgressSource).body
                series.responseBody.contentLength()
                val value = series.url
                if (!TextUtils.isEmpty(value)) {
                    val listeners = ProgressRegistry.listeners
                    if (listeners != null && listeners.size != 0) {
                        AppHelpers.t(listeners[value])
                    }
                }
            }
        }
    }

    /**
     * Does all bitmap work while holding the state lock and swallows every Throwable, so a failure
     * leaves the previous images in place. One path shows a saved or default image without
     * blurring and returns early. The other scales the wallpaper to the display, blurs it or
     * builds a fallback overlay, stores the result and posts state.updateRunnable.
     */
    private fun blurWallpaper() {
        val state = `object` as LauncherState
        try {
            val context = state.context
            // currentActivity is the context when that is an Activity, otherwise null. It decides
            // whether updates go through runOnUiThread or through state.handler.
            val currentActivity: Activity? = if (context is Activity) {
                context
            } else {
                try {
                    context as Activity
                } catch (e: Exception) {
                    null
                }
            }
            // true while the bundled default wallpaper stands in for the real one
            var usingDefault = false
            // The lock keeps concurrent runs from rebuilding sourceBitmap and blurredBitmap at
            // once. A return inside this block leaves blurWallpaper entirely, skipping the save
            // and the final update below.
            val temp: Bitmap? = synchronized(state) {
                var source = state.sourceBitmap
                if (source == null) {
                    usingDefault = true
                    val wallpaperManager = state.wallpaperManager
                    // WallpaperManager.getWallpaperInfo is non-null only for a live wallpaper, so
                    // hasWallPaper means a live wallpaper is set.
                    val hasWallPaper = wallpaperManager != null && wallpaperManager.wallpaperInfo != null
                    var saved: Bitmap? = null
                    try {
                        val cw = ContextWrapper(state.context)
                        // Reads the file named blur inside the app's private image directory when
                        // it exists. Any failure prints and leaves saved null.
                        val folder = File(cw.getDir("image", Context.MODE_PRIVATE),
                                "blur")
                        if (folder.exists()) {
                            saved = FileInputStream(folder).use {
                                BitmapFactory.decodeStream(it)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // With a live wallpaper, a large screen or a saved image, no blur is computed.
                    // The saved image, or a screen-covering default, is shown as is.
                    if (hasWallPaper || DimenUtils.isLargeScreen || saved != null) {
                        if (saved == null) {
                            val wallpaper = BitmapFactory.decodeResource(state.context.resources, R.drawable.wallpaper_default)
                            saved = wallpaper
                            val wm = state.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            val pixelsWidth: Int
                            val pixelsHeight: Int
                            val display = wm.defaultDisplay
                            if (DimenUtils.useRealMetrics) {
                                display.getRealMetrics(state.displayMetrics)
                            } else {
                                display.getMetrics(state.displayMetrics)
                            }
                            pixelsWidth = state.displayMetrics.widthPixels
                            pixelsHeight = state.displayMetrics.heightPixels
                            var scale1 = 0f
                            var scale2 = 0f
                            // A factor is set only when the display exceeds the bitmap on that
                            // axis, otherwise it stays 0. If the bitmap is larger on both axes, no
                            // scaling happens and the bitmap keeps its own size.
                            if (pixelsWidth > wallpaper.width) {
                                scale1 = pixelsWidth / wallpaper.width.toFloat()
                            }
                            if (pixelsHeight > wallpaper.height) {
                                scale2 = pixelsHeight / wallpaper.height.toFloat()
                            }
                            // scale up to cover the display and center the overflow
                            val scale = Math.max(scale1, scale2)
                            if (scale > 0f) {
                                val newWidth = (wallpaper.width * scale).toInt()
                                val newHeight = (wallpaper.height * scale).toInt()
                                val scaledSource = Bitmap.createScaledBitmap(wallpaper, newWidth, newHeight, false)
                                val bg = Bitmap.createBitmap(pixelsWidth, pixelsHeight, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas()
                                canvas.setBitmap(bg)
                                val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                                if (scale1 > scale2) {
                                    canvas.drawBitmap(scaledSource, 0f, (pixelsHeight - newHeight) * .5f, paint)
                                } else {
                                    canvas.drawBitmap(scaledSource, (pixelsWidth - newWidth) * .5f, 0f, paint)
                                }
                                saved = bg
                            }
                        }
                        // The unblurred image stands in as the blurred one. Any failure posting
                        // the update is ignored before the early return.
                        state.blurredBitmap = saved
                        try {
                            if (currentActivity != null) {
                                currentActivity.runOnUiThread(state.updateRunnable)
                            } else if (state.handler != null) {
                                state.handler!!.post(state.updateRunnable)
                            }
                        } catch (e: Throwable) {
                        }
                        return
                    }
                    // Clamps the radius to 3..25, so 40 becomes 25 and 1 becomes 3. This only
                    // happens on the path that fetches a fresh source.
                    state.blurRadius = Math.max(3, Math.min(state.blurRadius, 25))
                    try {
                        // Any failure, such as a null manager or a drawable that is not a
                        // BitmapDrawable, falls back to the bundled default and leaves
                        // usingDefault true.
                        source = (state.wallpaperManager!!.drawable as BitmapDrawable).bitmap
                        usingDefault = false
                    } catch (e: Exception) {
                        source = BitmapFactory.decodeResource(state.context.resources, R.drawable.wallpaper_default)
                    }
                } else {
                    // A source bitmap that is already present counts as the real wallpaper.
                    usingDefault = false
                }
                // Applies the same cover-and-center scaling as the early path, so a smaller
                // wallpaper ends up exactly the display's size.
                var bitmap: Bitmap = source!!
                val wm = state.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val pixelsWidth: Int
                val pixelsHeight: Int
                val display = wm.defaultDisplay
                if (DimenUtils.useRealMetrics) {
                    display.getRealMetrics(state.displayMetrics)
                } else {
                    display.getMetrics(state.displayMetrics)
                }
                pixelsWidth = state.displayMetrics.widthPixels
                pixelsHeight = state.displayMetrics.heightPixels
                var scale1 = 0f
                var scale2 = 0f
                if (pixelsWidth > bitmap.width) {
                    scale1 = pixelsWidth / bitmap.width.toFloat()
                }
                if (pixelsHeight > bitmap.height) {
                    scale2 = pixelsHeight / bitmap.height.toFloat()
                }
                val scale = Math.max(scale1, scale2)
                if (scale > 0f) {
                    val newWidth = (bitmap.width * scale).toInt()
                    val newHeight = (bitmap.height * scale).toInt()
                    val scaledSource = Bitmap.createScaledBitmap(
                            bitmap, newWidth, newHeight, false)
                    val bg = Bitmap.createBitmap(pixelsWidth, pixelsHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas()
                    canvas.setBitmap(bg)
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                    if (scale1 > scale2) {
                        canvas.drawBitmap(scaledSource, 0f, (pixelsHeight - newHeight) * .5f, paint)
                    } else {
                        canvas.drawBitmap(scaledSource, (pixelsWidth - newWidth) * .5f, 0f, paint)
                    }
                    bitmap = bg
                }
                state.sourceWidth = bitmap.width
                // The update is posted once with blurredBitmap null, before the blur runs, and
                // posted again at the end with the result.
                state.blurredBitmap = null
                if (currentActivity != null) {
                    currentActivity.runOnUiThread(state.updateRunnable)
                } else if (state.handler != null) {
                    state.handler!!.post(state.updateRunnable)
                }
                // applyBlur may return null. The fallback overlay then goes into fallbackBitmap
                // while blurredBitmap stays null, so nothing is saved below.
                state.blurredBitmap = state.applyBlur(bitmap)
                if (state.blurredBitmap == null) {
                    // blurring failed: fill a translucent white overlay instead
                    val width = bitmap.width
                    val height = bitmap.height
                    val bg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
                    state.canvas.setBitmap(bg)
                    // The path traces the full bitmap outline. A null xfermode makes the fill a
                    // plain color draw.
                    state.path.moveTo(0f, 0f)
                    state.path.lineTo(0f, height.toFloat())
                    state.path.lineTo(width.toFloat(), height.toFloat())
                    state.path.lineTo(width.toFloat(), 0f)
                    state.paint.xfermode = null
                    state.paint.color = 0x45ffffff
                    state.canvas.drawPath(state.path, state.paint)
                    state.fallbackBitmap = bg
                }
                state.blurredBitmap
            }
            // keep the result unless it came from the default wallpaper
            if (temp != null && !usingDefault) {
                try {
                    // A type-12 TaskRunnable receives the result. It runs on a new thread when
                    // called off the main thread, and inline on the main thread. sourceBitmap is
                    // then cleared, so the next run reads the wallpaper again.
                    val task = TaskRunnable(12, state.context, temp)
                    if (Thread.currentThread() != Looper.getMainLooper().thread) {
                        Thread(task).start()
                    } else {
                        task.run()
                    }
                    state.sourceBitmap = null
                } catch (e: Throwable) {
                }
            }
            // This final update runs on every path that reaches here, whether or not a bitmap was
            // saved.
            if (currentActivity != null) {
                currentActivity.runOnUiThread(state.updateRunnable)
            } else if (state.handler != null) {
                state.handler!!.post(state.updateRunnable)
            }
        } catch (e: Throwable) {
        }
    }
}
