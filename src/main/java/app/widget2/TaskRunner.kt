/*
 * Runs one deferred job, chosen by an integer type, with its inputs carried in three untyped slots
 * that each branch casts to the classes it needs. Callers use the four-argument constructor, or
 * the three-argument one, which always yields the disk-log job, and then call run, submit it to an
 * executor or post it to a handler. Most branches do blocking work such as weather parsing, bitmap
 * scaling, content-provider calls or file I/O on the running thread. They then post only the
 * result back through a main-looper Handler, the launcher's UI thread or a view. Failures are
 * reported through a listener or a nested type-16 log runner, or they are swallowed, while a slot
 * of the wrong class fails with a ClassCastException from run.
 */
package app.widget2

import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import grid.ColorSchemeSelector
import capture.CaptureResult
import colorlisteners.ApplyListener
import app.wallpaper.ListCallback
import clock.ClockProvider
import com.android.customization.model.color.BitmapLoader
import com.android.customization.model.color.ColorOption
import com.android.customization.model.color.ColorSectionController
import com.android.customization.model.color.DeferredBooleanSetter
import com.android.customization.model.color.NoneColorOption
import com.android.wallpaper.model.LiveWallpaperInfo
import com.android.wallpaper.module.o_2
import com.android.wallpaper.module.ScaledBitmapCallback
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.o9_2
import com.welrovan.BubbleTextView
import com.welrovan.ItemInfo
import com.welrovan.Launcher
import com.welrovan.LauncherItemRef
import com.welrovan.LauncherModel
import com.weather.widget.WeatherInfo
import deviceutils.DeviceInfo
import deviceutils.ListTask
import dispatch.CallbackDispatcher
import launchertasks.IconUpdateTask
import app.loader2.LauncherResolver
import widgets.WidgetsModel
import livewallpaper.LiveWallpaperRepository
import app.dispatch3.TaskRunnable
import providers.ProviderHandle
import app.data.store.TaskHolder
import themeprovider.ThemeProviderController
import com.welrovan.LauncherConfig
import app.dialog3.TabBackgroundDrawable
import themeutils.ThemePreferences
import viewcapture.ViewCaptureTask
import frame.photo.PhotoFrameView
import wallpaper.holder.HolderCallback
import wallpaperloader.BitmapConsumer
import wallpaperloader.BitmapDelivery
import wallpaperloader.WallpaperDrawableLoader
import app.tasks.DelegatingCallback
import wallpapertasks.WallpaperResultTask
import logging.DiskBasedLogger
import colorscheme.BatteryInfoView
import wallpaperutils.RotatingWallpaperFiles
import app.calendar.widget.WeatherCardView
import app.calendar.widget.WeatherWidgetView
import app.widget3.WidgetPreviewView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Runnable that performs one of several background or UI tasks, selected by [type].
 */
class TaskRunner : Runnable {
    /**
     * The role of each slot depends on type: for example, in type 16 target is the Context,
     * argument the message and payload the tag.
     */
    val target: Any?
    val argument: Any?
    val payload: Any?
    val type: Int

    /**
     * Shortcut for the disk-log job: type is fixed at 16 and the tag and message go into payload
     * and argument, the slots writeLogEntry reads them from.
     */
    constructor(context: Context?, tag: String?, message: String?) {
        type = 16
        target = context
        payload = tag
        argument = message
    }

    /**
     * General form: theObject, renderedView and otherArg are stored in target, argument and
     * payload, and type selects which run branch casts and uses them.
     */
    constructor(theObject: Any?, renderedView: Any?, type: Int, otherArg: Any?) {
        target = theObject
        argument = renderedView
        payload = otherArg
        this.type = type
    }

    override fun run() {
        when (type) {
            0 -> {
                // argument is a one-element array used as an out-parameter: arr[0] receives the
                // parsed weather, and on any exception it keeps whatever it held before.
                val widgetCode = payload as String?
                val arr = argument as Array<WeatherInfo?>
                val mInt = target as ClockWeatherView
                try {
                    val spf = o_2.parseWeather(widgetCode, mInt.weather)
                    arr[0] = spf
                } catch (e: Exception) {
                }
            }
            1 -> {
                val mInt = target as BitmapLoader
                val selection = argument as ArrayList<*>
                val sz = selection.size
                val ctx = mInt.context
                val listener = payload as ApplyListener?
                val success: Boolean
                var needSet: Boolean
                // A lone NoneColorOption means no custom colors, so the color provider is switched
                // off and no configuration is written to the content provider.
                if (sz == 1 && selection[0] is NoneColorOption) {
                    if (mInt.previewMode) {
                        success = ThemeProviderController.getInstance(ctx).setProviderEnabled(false)
                    } else {
                        // Outside preview the disable is queued on the controller's executor and
                        // success is reported at once, so the listener's success here only means
                        // the task was submitted.
                        val dCtl = ThemeProviderController.getInstance(ctx)
                        val dProviderSetter = DeferredBooleanSetter(5, dCtl, false)
                        val executor = dCtl.executor as ExecutorService
                        executor.submit(dProviderSetter)
                        success = true
                    }

                    if (listener != null) {
                        if (success) {
                            listener.onSuccess()
                        } else {
                            listener.onFailure()
                        }
                    }
                } else {
                    // needSet is true when the provider is not yet enabled; preview reads the
                    // controller's live state, while normal mode reads the stored color-provider
                    // preference.
                    needSet = if (mInt.previewMode) {
                        !ThemeProviderController.getInstance(ctx).isProviderEnabled()
                    } else {
                        val spm = (ThemeProviderController.getInstance(ctx).preferences as ThemePreferences)
                            .isColorProviderEnabled()
                        !spm
                    }
                    if (needSet) {
                        if (mInt.previewMode) {
                            ThemeProviderController.getInstance(ctx).setProviderEnabled(true)
                        } else {
                            val dCtl = ThemeProviderController.getInstance(ctx)
                            val dProviderSetter = DeferredBooleanSetter(5, dCtl, true)
                            val executor = dCtl.executor as ExecutorService
                            executor.submit(dProviderSetter)
                        }
                    }
                    // One JSON object per selected option, in selection order; an option whose
                    // JSON building throws JSONException is printed and left out, so multi can
                    // hold fewer entries than selection.
                    val multi = JSONArray()
                    for (k in selection.indices) {
                        val option = selection[k] as ColorOption
                        try {
                            val bulk = JSONObject()
                            val json = option.getJsonPackages(true)
                            val mList = BitmapLoader.OVERLAY_KEYS as HashSet<*>
                            var entry: Any?
                            val mIterator = mList.iterator()
                            while (mIterator.hasNext()) {
                                entry = mIterator.next()
                                bulk.remove(entry as String)
                            }
                            var value: Any?
                            val keys = json.keys()
                            for (key in keys) {
                                value = json[key]
                                bulk.put(key, value)
                            }
                            bulk.put("android.theme.customization.color_source", option.source)
                            bulk.put("android.theme.customization.color_index", option.index.toString())
                            bulk.put("android.theme.customization.theme_style", option.style.toString())
                            // Example: an option with source "preset" and index 3 gets
                            // color_source "preset", color_index "3" and no color_both key; any
                            // other source gets color_both "1".
                            if ("preset" == option.source) {
                                bulk.remove("android.theme.customization.color_both")
                            } else {
                                bulk.put("android.theme.customization.color_both", "1")
                            }
                            bulk.toString(2)
                            multi.put(bulk)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    // The configuration is only written, and the listener only called, when the
                    // controller has a provider client whose payload is a ProviderInfo; otherwise
                    // this branch ends without a callback.
                    val providerHandle: TaskHolder? =
                        ThemeProviderController.getInstance(ctx).providerClient as TaskHolder?
                    if (providerHandle != null) {
                        val pi = (providerHandle.payload as ProviderInfo?)
                        if (pi != null) {
                            val value = ContentValues()
                            val config = multi.toString()
                            value.put("string_value", config)

                            // Preview and applied configurations use separate keys, so writing a
                            // preview leaves the color_cfg value untouched.
                            val key: String = if (mInt.previewMode) {
                                "color_cfg_preview"
                            } else {
                                "color_cfg"
                            }
                            val uri = providerHandle.buildProviderUri(key)
                            val updatedRows = mInt.contentResolver.update(uri, value, null, null)
                            // Exactly one updated row counts as success, and only then are the
                            // loader's pendingOverlays cleared; 0 or several rows report failure
                            // and keep them.
                            if (updatedRows == 1) {
                                mInt.pendingOverlays.clear()
                                listener!!.onSuccess()
                            } else {
                                listener!!.onFailure()
                            }
                        }
                    }
                }
            }
            2 -> {
                val mInt = target as ColorSectionController
                val renderedView = mInt.customOptions
                val ctx = argument as ColorSchemeSelector?
                val listener = payload as ColorSchemeSelector?
                val runnable = CallbackDispatcher(mInt, ctx, 2, listener)
                val loaded = renderedView!!.size
                val currentRealtime = SystemClock.elapsedRealtime()
                // Throttle: a request within 500 ms of the last accepted one is dropped. Example:
                // lastTimestamp 10000 and now 10300 gives 300 < 500, so it is skipped; at 10600 it
                // passes and the timestamp is reset.
                if (currentRealtime - mInt.lastTimestamp >= 500L) {
                    mInt.lastTimestamp = SystemClock.elapsedRealtime()
                    val colorManager = mInt.colorManager
                    // Hands the custom options to a type-1 runner on the loader's executor, with
                    // the two selectors wrapped in a CallbackDispatcher as its listener.
                    BitmapLoader.executor.submit(TaskRunner(colorManager, renderedView, 1, runnable))
                }
            }
            3 -> {
                val originalBitmap = target as Bitmap
                val rect = argument as Rect
                val listener = payload as ScaledBitmapCallback?
                try {
                    val width = rect.width()
                    val height = rect.height()
                    // Scaling to the rect's size runs on this thread; the scaled bitmap or the
                    // OutOfMemoryError is posted to the main looper as WallpaperResultTask kind 10
                    // or 11 for the callback.
                    val bitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true)
                    Handler(Looper.getMainLooper())
                        .post(WallpaperResultTask(10, listener, bitmap))
                } catch (e: OutOfMemoryError) {
                    Handler(Looper.getMainLooper())
                        .post(WallpaperResultTask(11, listener, e))
                }
            }
            4 -> {
                val context1 = argument as Context
                val context = context1.applicationContext
                val storageContext = context.createDeviceProtectedStorageContext()
                // A wallpaper file still in the default files dir is first moved to
                // device-protected storage, so the lookup in storageContext below finds it; a
                // failed move is written to the disk log by a synchronous type-16 runner, and
                // processing continues.
                if (context1.getFileStreamPath("rotating_wallpaper.jpg").exists()) {
                    try {
                        RotatingWallpaperFiles.moveToDeviceProtectedStorage(context, storageContext)
                    } catch (e: Exception) {
                        TaskRunner(
                            context,
                            "RotationWallpaperUpdateReceiver",
                            "Failed to move rotating wallpaper file to device protected storage: " + e.message
                        ).run()
                    }
                }
                val file = storageContext.getFileStreamPath("rotating_wallpaper.jpg")
                if (file.exists()) {
                    try {
                        val injector = o_2.getInjector()
                        val preferences = injector.getPreferences(context)
                        val shared = preferences.sharedPrefs as SharedPreferences
                        // Only presentation mode 2 applies the file; with the default 1 or any
                        // other value the file is left in place.
                        if (shared.getInt("wallpaper_presentation_mode", 1) == 2) {
                            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                            val console = app.databinding.WallpaperSetterContext(context)
                            val collectionId = preferences.getHomeAttributions()
                            val shared2 = preferences.sharedPrefs as SharedPreferences
                            val id = shared2.getString("home_wallpaper_action_label", null)
                            var labelRes = 0
                            // Label and icon are stored as resource names and resolved against the
                            // preferences' package; a missing preference leaves 0, and
                            // getIdentifier also returns 0 for an unknown name.
                            if (id != null) {
                                val mContext = preferences.context as Context
                                labelRes = mContext.resources.getIdentifier(id, "string", mContext.packageName);
                            }
                            val shared3 = preferences.sharedPrefs as SharedPreferences
                            val actionIconId = shared3.getString("home_wallpaper_action_icon", null)
                            var iconRes = actionIconId?.run {
                                val mContext = preferences.context as Context
                                mContext.resources.getIdentifier(actionIconId, "drawable", mContext.packageName)
                            } ?: 0

                            console.setStaticWallpaper(
                                bitmap, collectionId, labelRes, iconRes,
                                (preferences.sharedPrefs as SharedPreferences)
                                    .getString("home_wallpaper_action_url", null),
                                (preferences.sharedPrefs as SharedPreferences)
                                    .getString("home_wallpaper_collection_id", null)
                            )

                            // Deleted only after setStaticWallpaper returns, so a thrown failure
                            // keeps the file for a later run.
                            file.delete()
                        }
                    } catch (e: Exception) {
                        TaskRunner(
                            context,
                            "RotationWallpaperUpdateReceiver",
                            "Unable to set static wallpaper"
                        ).run()
                    }
                }
                // Both try blocks above catch Exception, so the broadcast's PendingResult is
                // finished on every path that gets past the initial casts.
                val pendingResult = payload as BroadcastReceiver.PendingResult
                pendingResult.finish()
            }
            5 -> {
                val info: ItemInfo = argument as ItemInfo
                val view = payload as BubbleTextView?
                val launcher = target as Launcher
                try {
                    val pack: Int
                    val itemType = info.itemType
                    // Icon kind for createIconDrawable: itemType 2 with subType 1 uses 4, itemType
                    // 2 with subType 2 uses 8, and every other combination uses 2.
                    if (itemType == 2 && info.subType == 1) {
                        pack = 4
                    } else if (itemType != 2 || info.subType != 2) {
                        pack = 2
                    } else {
                        pack = 8
                    }

                    val packs = LauncherConfig.createIconDrawable(pack, launcher, null)
                    val spf = TabBackgroundDrawable.drawableToBitmap(packs)
                    // Drawing and bitmap conversion stay on this thread and only the view update
                    // runs on the UI thread; any exception is swallowed and the view keeps its
                    // current icon.
                    launcher.runOnUiThread(IconUpdateTask(launcher, info, spf, view, 1))
                } catch (e: Exception) {
                }
            }
            6 -> {
                val model = (target as LauncherModel).callbacksRef.get() as LauncherItemRef?
                val updateReceiver = argument as LauncherItemRef?
                if (updateReceiver === model && model != null) {
                    val launcher = updateReceiver as Launcher
                    val binding = launcher.waitUntilResume(launcher.pendingBindRunnable, true)
                    val keypad = payload as WidgetsModel?
                    if (binding) {
                        launcher.pendingWidgets = keypad
                    } else {
                        val numpad = launcher.widgetsView
                        if (numpad != null && keypad != null) {
                            numpad.bindWidgets(keypad)
                            launcher.pendingWidgets = null
                        }
                    }
                }
            }
            7 -> {
                val imagePath = payload as String?
                val arr = argument as Array<WeatherInfo?>
                val mInt = target as WidgetPreviewView
                try {
                    val spf = o_2.parseWeather(imagePath, mInt.weatherCache)
                    arr[0] = spf
                } catch (e: Exception) {
                }
            }
            8 -> {
                val bitmap = payload as Bitmap
                val rect = argument as PointF
                val currentLocation = rect.x.toInt()
                val height = rect.y.toInt()
                val windowManager = target as WallpaperManager
                windowManager.suggestDesiredDimensions(currentLocation, height)
                var byteArrayInputStream: ByteArrayInputStream? = null
                var byteArrayOutputStream: ByteArrayOutputStream? = null
                try {
                    byteArrayOutputStream = ByteArrayOutputStream()
                    // The bitmap is re-encoded in memory as a JPEG at quality 100 and fed to the
                    // wallpaper manager as a stream, through the compat helpers when
                    // DeviceInfo.useCompatWallpaperApi is set.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
                    val byteArray = byteArrayOutputStream.toByteArray()
                    byteArrayInputStream = ByteArrayInputStream(byteArray)
                    if (DeviceInfo.useCompatWallpaperApi) {
                        com.google.android.gms.internal.ads.WallpaperCompat.setStream(windowManager, byteArrayInputStream)
                        com.google.android.gms.internal.ads.WallpaperCompat.forgetLoadedWallpaper(windowManager, byteArrayInputStream)
                    } else {
                        windowManager.setStream(byteArrayInputStream)
                    }
                    windowManager.suggestDesiredDimensions(rect.x.toInt(), rect.y.toInt())
                } catch (e: Exception) {
                    Log.e("TaskRunner", "Unable to set wallpaper stream", e)
                } finally {
                    // Either stream can still be null here if an exception was thrown before it
                    // was created.
                    com.bumptech.glide.e_2.closeInput(byteArrayInputStream)
                    com.bumptech.glide.e_2.closeOutput(byteArrayOutputStream)
                }
            }
            9 -> {
                val mInt = target as LauncherResolver
                SystemClock.uptimeMillis()
                // Items are bound only when getCallbacksIfCurrent yields a non-null launcher for
                // the given reference.
                val mLauncher = mInt.getCallbacksIfCurrent(argument as LauncherItemRef?)
                if (mLauncher != null) {
                    val ml = payload as ArrayList<*>?
                    (mLauncher as Launcher).bindItems(ml)
                }
            }
            10 -> {
                val mInt = target as o9_2
                val mRenderedView = argument as AdapterNativeAdData
                val mListener = payload as AdapterNativeAdViewBinder
                // Forwards the ad data and view binder to the target's G method unchanged.
                mInt.G(mRenderedView, mListener)
            }
            11 -> {
                val mInt = target as WallpaperDrawableLoader
                val size = mInt.getScreenSize()
                val rect = argument as Rect
                // The horizontal alignment is the left margin divided by the total horizontal
                // margin. Example: screen width 1080 and rect left 60, right 1000 give margins 60
                // and 80, so xo = 60 / 140 ≈ 0.43; zero total margin is forced to 0.5 instead of
                // dividing by zero.
                var hr = rect.left + (size.x - rect.right)
                val xo: Float
                val yo: Float

                if (hr == 0) {
                    xo = 0.5f
                } else {
                    xo = rect.left.toFloat() / (rect.left + (size.x - rect.right))
                }
                hr = rect.top + (size.y - rect.bottom)
                if (hr == 0) {
                    yo = 0.5f
                } else {
                    yo = rect.top.toFloat() / (rect.top + (size.y - rect.bottom))
                }
                // When the version check passes, the built-in wallpaper is requested at the rect's
                // size, unscaled and aligned by xo and yo; otherwise the current wallpaper
                // drawable is used. Either result is cast to BitmapDrawable before delivery.
                val bitmapManager = if (com.bumptech.glide.e_2.isAtLeastOreo()) {
                    WallpaperManager.getInstance(mInt.context).getBuiltInDrawable(
                        rect.width(),
                        rect.height(),
                        false,
                        xo,
                        yo
                    )
                } else {
                    WallpaperManager.getInstance(mInt.context).drawable
                }
                BitmapDelivery.deliver(payload as BitmapConsumer?, (bitmapManager as BitmapDrawable).bitmap)
            }
            12 -> {
                val mInt = target as ClockProvider
                val rect = argument as List<*>
                // Options are stored before notifying, so onLoaded receives the list the provider
                // now holds; an empty list gets onError(null) instead, and with a null listener
                // the options are only stored.
                mInt.options = rect
                val listener = payload as ListCallback?
                if (listener != null) {
                    if (!rect.isEmpty()) {
                        if (listener != null) {
                            listener.onLoaded(mInt.options)
                        }
                    } else {
                        listener!!.onError(null)
                    }
                }
            }
            13 -> {
                val widgetCode = payload as String?
                val arr = argument as Array<WeatherInfo?>
                val mInt = target as WeatherWidgetView
                try {
                    val spf = o_2.parseWeather(widgetCode, mInt.currentWeather)
                    arr[0] = spf
                } catch (e: Exception) {
                }
            }
            14 -> {
                val widgetCode = payload as String?
                val arr = argument as Array<WeatherInfo?>
                val mInt = target as WeatherCardView
                try {
                    val spf = o_2.parseWeather(widgetCode, mInt.currentWeather)
                    arr[0] = spf
                } catch (e: Exception) {
                }
            }
            15 -> {
                loadLiveWallpapers()
            }
            16 -> {
                writeLogEntry()
            }
            17 -> {
                val windowInsets = target as BatteryInfoView
                val uri = windowInsets.buildUri("preview")
                // The provider call blocks this thread; only the returned Bundle, which may be
                // null, is posted to the main looper as TaskRunnable kind 18 for the callback.
                val pathRemainder = windowInsets.context.contentResolver.call(
                    uri,
                    "get_preview",
                    null,
                    argument as Bundle?
                )
                val task = TaskRunnable(18, payload as DelegatingCallback?, pathRemainder)
                Handler(Looper.getMainLooper()).post(task)
            }
            else -> {
                // Any type outside 0..17 captures a view into a bitmap on the main thread, waits
                // here for it, saves it and then notifies the photo frame.
                val mInt = target as PhotoFrameView
                val mView = argument as View?
                val mList = payload as ArrayList<*>?

                val latch = com.bumptech.glide.manager.MainThreadLatch(1)
                val mWallpaperSize = CaptureResult()
                // The capture is queued on the main looper while this thread blocks below, so this
                // branch must run off the main thread, or it would wait on a task queued behind
                // itself.
                Handler(Looper.getMainLooper()).post(ViewCaptureTask(mView, mWallpaperSize, latch))
                val mExecutor = latch.lock as ProviderHandle
                // Spin until the handle is claimed, then wait for the capture posted above to finish.
                while (true) {
                    val wallpaperIndex = mExecutor.state as AtomicReference<Any?>
                    do {
                        // Winning the CAS from null to the handle claims it; a failed CAS means
                        // state is non-null, which ends the inner loop and sends the outer loop
                        // round to try again.
                        if (wallpaperIndex.compareAndSet(null, mExecutor)) {
                            // likes records that the handle was already released before waiting,
                            // so neither the release after the block nor the one in the Throwable
                            // handler runs again.
                            var likes = false
                            try {
                                // If the capture already finished, there is no wait; otherwise
                                // waiting is flagged and the handle released inside the latch's
                                // monitor before wait(), so the handle is not held during the
                                // wait.
                                if (!latch.done) {
                                    latch.waiting = true
                                    synchronized(latch) {
                                        var error: Exception? = null
                                        try {
                                            (latch.lock as ProviderHandle).release()
                                        } catch (e4: Exception) {
                                            error = e4
                                        }
                                        if (error == null) {
                                            try {
                                                (latch as java.lang.Object).wait()
                                                likes = true
                                            } catch (e4: Exception) {
                                                error = e4
                                                likes = true
                                            } catch (e4: Throwable) {
                                                likes = true
                                                throw e4
                                            }
                                        }
                                        error?.printStackTrace()
                                    }
                                }
                            } catch (e5: Throwable) {
                                if (!likes) {
                                    (latch.lock as ProviderHandle).release()
                                }
                                throw e5
                            }
                            if (!likes) {
                                (latch.lock as ProviderHandle).release()
                            }

                            // The bitmap is read only after the wait, from the CaptureResult that
                            // was handed to the posted capture task.
                            val size = mWallpaperSize.bitmap
                            val wantTransparent = size.width
                            val wantExclude = size.height

                            // The bitmap is saved to the cache and the returned path is stored on
                            // the frame before the list task is posted.
                            val mgr = com.bumptech.glide.d_2.saveToCache(mInt.context, size)
                            mInt.framePath = mgr

                            // Posted to the view so the list task runs on its thread after the
                            // frame's picture path has been set.
                            mInt.post(ListTask(mList, 1))
                            // Returning here is the only way out of the capture loop.
                            return
                        }
                    } while (wallpaperIndex.get() == null)
                }
            }
        }
    }

    /**
     * Appends one line of the form "<date>/E <tag>: <msg>" to logs.txt in the app's files dir; a
     * null tag or message is written as the text null.
     */
    private fun writeLogEntry() {
        val screenContext = target as Context
        val tag = payload as String?
        val msg = argument as String?

        val logFile = File(screenContext.filesDir, "logs.txt")
        val msgFormat = DiskBasedLogger.DATE_FORMAT
        val cal = Calendar.getInstance().time
        val logLine = msgFormat.format(cal) + "/E " + tag + ": " + msg + "\n"
        // Holding DiskBasedLogger.LOCK keeps lines from writers that lock the same object from
        // interleaving; 32768 is Context.MODE_APPEND, so earlier entries are kept.
        synchronized(DiskBasedLogger.LOCK) {
            var surfaceIfFontIllegalState: FileOutputStream? = null
            try {
                surfaceIfFontIllegalState = screenContext.openFileOutput(logFile.name, 32768)
                surfaceIfFontIllegalState.use { it.write(logLine.toByteArray(StandardCharsets.UTF_8)) }
            } catch (surfaceIfFontCorrupted: IOException) {
                Log.e(
                    "DiskBasedLogger",
                    "Unable to close output stream for disk-based log buffer",
                    surfaceIfFontCorrupted
                )
            }
        }
    }

    /**
     * Loads live wallpapers matching the repository's filter, replaces the repository's shared
     * list with them and notifies the callback on the main thread.
     */
    private fun loadLiveWallpapers() {
        val mInt = target as LiveWallpaperRepository
        val context = argument as Context
        val listener = payload as HolderCallback?
        val handler = mInt.wallpapers
        // Loading happens outside the lock, so the lock is held only for the clear-and-add, and
        // readers that lock mInt.lock see either the whole old set or the whole new one.
        val loaded = LiveWallpaperInfo.getAll(context, mInt.filter)
        synchronized(mInt.lock) {
            handler.clear()
            handler.addAll(loaded)
        }
        // The callback is posted to the main looper with the repository's list object itself.
        Handler(Looper.getMainLooper()).post(TaskRunnable(13, listener, handler))
    }
}
