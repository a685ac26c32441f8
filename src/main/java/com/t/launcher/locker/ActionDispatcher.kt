/*
 * Routes many unrelated callbacks through one class: each overridden listener or helper method
 * either switches on the mode fixed at construction or casts target straight to the single type it
 * expects. The caller therefore has to pair the mode, the target and the method that gets invoked,
 * because a mismatched target fails with a ClassCastException on the first cast. The
 * single-argument constructor seeds target through initialTarget, while the two-argument one
 * leaves it null for the caller to set. Only addNode rewrites target after construction; every
 * other method reads it and changes the objects reachable from it, such as views, lists and
 * activity state.
 */
package com.t.launcher.locker

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.Toast

import app.image.BitmapCallback
import asset.BitmapLoader
import app.image.ImageSource
import app.image.SizedImageSource
import billing.PurchaseRequest
import app.corner.RoundCornerManager
import com.android.billingclient.api.c_2
import com.android.billingclient.api.g_2
import com.android.billingclient.api.h
import com.android.billingclient.api.u_2
import com.android.billingclient.api.v
import com.welrovan.select.activities.SelectAppsActivity
import com.lib.liveeffect.rgbLight.RGBLightSettingActivity
import com.midelor.colorpicker.ColorChangedListener
import com.midelor.photoframe.CropPhotoActivity
import com.midelor.photoframe.NewCropPhotoActivity
import com.welrovan.AppsCustomizeTabHost
import com.welrovan.BackgroundTask2
import com.t.launcher.cool.R
import com.welrovan.widget.BlurFrameWeatherView
import com.t.slidingmenu.lib.CustomViewAbove
import com.t.slidingmenu.lib.SlidingMenu
import connection.ConnectionCall
import connection.ConnectionEvents
import connection.ConnectionEventsFactory
import connection.ConnectionListener
import connection.ConnectionPool
import decoder.ImageCallback
import encoding.DataEncoder
import encoding.EncodeOptions
import app.gallery.ui.ImageClickListener
import app.util2.MultiTypeHandler
import app.launcher.controller.DispatchHolder
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import nodes.LinkedNode
import app.widget.config.PhotoSectionProvider
import app.media.picker.ImagePickerCallback
import pool.LoadResult
import pool.PoolListener
import recent.RecentItemStore
import app.sidebar2.SidebarListFragment
import app.sidebar2.SlidingMenuCleaner
import app.sidebar2.SidebarRefreshTask
import app.click.BackgroundTask
import app.dispatch3.EditWidgetConfig

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/** Shared callback object; [mode] selects which role it plays and what [target] holds. */
class ActionDispatcher(
    @JvmField var target: Any?,
    val mode: Int
) : PatternListener,
    ImagePickerCallback,
    ImageCallback,
    v,
    PoolListener,
    ConnectionEventsFactory,
    ColorChangedListener,
    DataEncoder,
    BitmapCallback {

    /**
     * Mode 28 starts with an empty LinkedHashSet, mode 26 with Glide's cache of 500 URLs, and every
     * other mode with a new ValueAnimator.
     */
    constructor(mode: Int) : this(initialTarget(mode), mode)

    /**
     * The flag is never read; target starts as null here, whereas the single-argument constructor
     * seeds it.
     */
    constructor(mode: Int, flag: Boolean) : this(null, mode)

    /**
     * The key is ignored in every mode.
     */
    override fun refresh(key: String?) {
        when (mode) {
            // Mode 6 posts the refresh only while the fragment is attached and its activity is not
            // finishing, so a closing screen gets no UI work.
            6 -> {
                val context = (target as SidebarListFragment).activity
                if (context != null && !context.isFinishing) {
                    context.runOnUiThread(SidebarRefreshTask(this, 0))
                }
            }
            else -> {
                // In other modes each registered tab host drops its pending tab-switch runnable
                // and reposts it 300 ms later, so a burst of refresh calls collapses into one run
                // 300 ms after the last call.
                for (item in (target as RecentItemStore).callbacks as ArrayList<*>) {
                    val host = item as AppsCustomizeTabHost
                    val runnable = host.tabSwitchRunnable
                    host.removeCallbacks(runnable)
                    host.postDelayed(runnable, 300L)
                }
            }
        }
    }

    /**
     * Mode 10 forwards the result and list to the extra listener first, and only then updates the
     * cached lists; any other mode treats target as a PurchaseRequest.
     */
    override fun f(result: h, purchases: ArrayList<*>?) {
        when (mode) {
            10 -> {
                val backgroundTask2 = target as BackgroundTask2
                (backgroundTask2.extra as v).f(result, purchases)
                if (com.bumptech.glide.f.H(purchases)) {
                    // Whether the lists are updated depends on com.bumptech.glide.f.H over
                    // purchases. Argument "inapp" refills showMethod and "subs" refills
                    // hideMethod, and any other argument leaves both lists untouched.
                    if (TextUtils.equals(backgroundTask2.argument as String?, "inapp")) {
                        val roundCornerManager = backgroundTask2.target as RoundCornerManager
                        val inAppList = roundCornerManager.showMethod as ArrayList<Any?>
                        // Clearing and refilling under the list's own lock means readers that lock
                        // the same list see either the old contents or the new ones, never a
                        // half-filled list.
                        synchronized(inAppList) {
                            inAppList.clear()
                            inAppList.addAll(purchases!!)
                        }
                    } else if (TextUtils.equals(backgroundTask2.argument as String?, "subs")) {
                        val roundCornerManager2 = backgroundTask2.target as RoundCornerManager
                        val subsList = roundCornerManager2.hideMethod as ArrayList<Any?>
                        synchronized(subsList) {
                            subsList.clear()
                            subsList.addAll(purchases!!)
                        }
                    }
                }
            }
            else -> {
                // The purchase flow is launched only when the result code is 0, the list is
                // non-empty and the first entry's b() matches productId; entries after the first
                // are never examined.
                val code = result.a
                val purchaseRequest = target as PurchaseRequest
                if (code == 0 && purchases != null && purchases.size > 0) {
                    val purchase = purchases[0] as u_2
                    if (TextUtils.equals(purchaseRequest.productId, purchase.b())) {
                        val builder = g_2.a()
                        builder.setSkuDetails(purchase)
                        val params = builder.build()
                        val manager = purchaseRequest.manager
                        // Returns silently only when the launch call reports code 0.
                        if ((manager.handle as c_2).d(manager.layoutParams as Activity, params).a == 0) {
                            return
                        }
                    }
                }
                // Every other outcome ends here: a nonzero result, a null or empty list, a product
                // mismatch or a failed launch all send the failure broadcast.
                val context = purchaseRequest.manager.layoutParams as Activity
                // setPackage limits delivery to receivers inside this app's own package.
                val intent = Intent(".SEND_PURCHASE_FAIL_INTENT")
                    .setPackage(context.packageName)
                context.sendBroadcast(intent)
            }
        }
    }

    /**
     * A null uri does nothing in every mode.
     */
    override fun onUriPicked(uri: Uri?) {
        when (mode) {
            1 -> {
                if (uri != null) {
                    val blurFrameWeatherView = target as BlurFrameWeatherView
                    val intent = Intent(blurFrameWeatherView.context, NewCropPhotoActivity::class.java)
                    val arrayList = ArrayList<Uri>()
                    arrayList.add(uri)
                    intent.putExtra("is_select_images_uri", arrayList)
                    intent.putExtra("mask_res_id", R.drawable.weather_framge_mask)
                    intent.putExtra("extra_change_photo", false)
                    // The view is stored in the static BlurFrameWeatherView.instance before the
                    // crop screen is started for a result.
                    BlurFrameWeatherView.instance = blurFrameWeatherView
                    (blurFrameWeatherView.context as Activity).startActivityForResult(intent, 25116)
                }
            }
            3 -> {
                if (uri != null) {
                    // Mode 3 hands the crop activity an empty string list together with the single
                    // picked uri, then invalidates the frame panel so it redraws with the new
                    // image.
                    val charSequence = ArrayList<String>()
                    val arrayList2 = ArrayList<Uri>()
                    arrayList2.add(uri)
                    val cropPhotoActivity = target as CropPhotoActivity
                    cropPhotoActivity.updateImages(charSequence, arrayList2)
                    cropPhotoActivity.framePanel.invalidate()
                }
            }
            else -> {
                if (uri != null) {
                    val arrayList3 = ArrayList<Uri>()
                    arrayList3.add(uri)
                    val multiTypeHandler = target as MultiTypeHandler
                    // The remaining modes start a fresh CropPhotoActivity with plain
                    // startActivity, so no result comes back to this object.
                    val intent3 = Intent(
                        (multiTypeHandler.secondary as PhotoSectionProvider).context,
                        CropPhotoActivity::class.java
                    )
                    // The frame type and crop mode are both read from the EditWidgetConfig held in
                    // primary.
                    intent3.putExtra("type_frame", (multiTypeHandler.primary as EditWidgetConfig).type)
                    intent3.putExtra("theme_frame", (multiTypeHandler.primary as EditWidgetConfig).cropMode)
                    intent3.putExtra("is_select_images_uri", arrayList3)
                    (multiTypeHandler.secondary as PhotoSectionProvider).context.startActivity(intent3)
                }
            }
        }
    }

    /**
     * The call key is ignored, so every call receives the same events object.
     */
    override fun create(key: ConnectionCall?): ConnectionEvents = target as ConnectionEvents

    override fun onPatternDetected(pattern: ArrayList<*>?) {
        val unlockPatternActivity = target as UnlockPatternActivity
        // The drawn pattern is converted to a string and compared with the stored lockKey.
        if (ChooseLockPattern.patternToString(pattern as List<AppearancePreFragment>) == unlockPatternActivity.lockKey) {
            val lockPatternView = unlockPatternActivity.patternView
            // On a match the view's input is enabled again and the drawn pattern is cleared before
            // the activity closes.
            lockPatternView.inputEnabled = true
            lockPatternView.setEnabled(true)
            unlockPatternActivity.patternView.clearPattern()
            // Mode 1103 launches the target app instead of setting a result; modes 1101, 1102 and
            // 1104 to 1106 set result -1 (Activity.RESULT_OK), and any other mode just finishes.
            when (unlockPatternActivity.mode) {
                1101 -> unlockPatternActivity.setResult(-1)
                1102 -> unlockPatternActivity.setResult(-1)
                1103 -> unlockPatternActivity.launchTargetApp()
                1104 -> unlockPatternActivity.setResult(-1)
                1105 -> unlockPatternActivity.setResult(-1)
                1106 -> unlockPatternActivity.setResult(-1)
            }
            unlockPatternActivity.finish()
        } else {
            // On a mismatch the activity stays open; display mode 3 is applied and a toast is
            // shown, but input is not re-enabled here.
            unlockPatternActivity.patternView.setDisplayMode(3)
            Toast.makeText(
                unlockPatternActivity,
                unlockPatternActivity.getString(R.string.unlock_false_toast),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onUrisPicked(uris: MutableList<Any?>?) {
        when (mode) {
        }
    }

    override fun onPatternStart() {
    }

    /**
     * target serves as the head of a singly linked list chained through next. Returns true only
     * when the list was empty before the node was pushed to the front; a node already in the list,
     * checked by identity, leaves the list unchanged and returns false.
     */
    fun addNode(node: LinkedNode): Boolean {
        var current = target as LinkedNode?
        while (current != null) {
            // For example, on an empty list adding A returns true and the list is A; adding B
            // returns false and the list becomes B then A; adding A again returns false with no
            // change.
            if (current === node) return false
            current = current.next
        }
        val head = target as LinkedNode?
        val wasEmpty = head == null
        node.next = head
        target = node
        return wasEmpty
    }

    /**
     * This locks on the dispatcher itself, not on the set, and needs a target that is a
     * LinkedHashSet, as mode 28 seeds. Removing a callback that is absent or null leaves the set
     * unchanged.
     */
    @Synchronized
    fun removeListener(callback: ConnectionListener?) {
        (target as LinkedHashSet<ConnectionListener?>).remove(callback)
    }

    /**
     * Cancels the pending cancelRunnable as soon as the user starts over, so it cannot fire
     * against the new attempt.
     */
    override fun onPatternCleared() {
        val unlockPatternActivity = target as UnlockPatternActivity
        unlockPatternActivity.patternView.removeCallbacks(unlockPatternActivity.cancelRunnable)
    }

    /**
     * The empty synchronized block returns only once any thread holding the pool's monitor has
     * released it.
     */
    fun awaitIdle() {
        synchronized(target as ConnectionPool) { }
    }

    /**
     * Height and width come straight from the region decoder, so they describe the full source
     * image, not any decoded region.
     */
    override fun getHeight(): Int = (target as BitmapRegionDecoder).height

    override fun getWidth(): Int = (target as BitmapRegionDecoder).width

    /**
     * Shows the chosen color on the clicked swatch, writes it into the activity's color array at
     * that swatch's position, then pushes the whole array to the light view.
     */
    override fun onColorChanged(color: Int) {
        val imageClickListener = target as ImageClickListener
        (imageClickListener.data as ImageView).setImageDrawable(ColorDrawable(color))
        val rgbLightSettingActivity = imageClickListener.target as RGBLightSettingActivity
        val colors = rgbLightSettingActivity.colors
        val position = imageClickListener.position
        colors[position] = color
        // Slot 0 is mirrored into the last slot, which keeps the first and last entries equal. For
        // example, with 5 colors, choosing a color at position 0 writes it to both colors[0] and
        // colors[4].
        if (position == 0) {
            colors[colors.size - 1] = color
        }
        rgbLightSettingActivity.binding.lightView()
            .setColors((imageClickListener.target as RGBLightSettingActivity).colors)
    }

    /**
     * Mode 8 does nothing. Otherwise the handler is created lazily on the calling thread's Looper,
     * and showRunnable is removed and reposted 200 ms out, so repeated calls show the menu once,
     * 200 ms after the last call.
     */
    fun scheduleMenuShow() {
        when (mode) {
            8 -> {
            }
            else -> {
                val slidingMenu = target as SlidingMenu
                if (slidingMenu.menuHandler == null) {
                    slidingMenu.menuHandler = Handler()
                }
                slidingMenu.menuHandler.removeCallbacks(slidingMenu.showRunnable)
                slidingMenu.menuHandler.postDelayed(slidingMenu.showRunnable, 200L)
            }
        }
    }

    /**
     * Mode 8 enables the behind view's children for states 0 and 2, disables them for state 1, and
     * changes nothing for other states or when there is no behind view.
     */
    fun setMenuState(state: Int) {
        when (mode) {
            8 -> {
                val customViewBehind = (target as CustomViewAbove).viewBehind
                if (customViewBehind == null) return
                if (state == 0 || state == 2) {
                    customViewBehind.childrenEnabled = true
                    return
                }
                if (state == 1) {
                    customViewBehind.childrenEnabled = false
                    return
                }
            }
            else -> {
                val slidingMenu = target as SlidingMenu
                // The remaining modes act only on state 0 with a closed listener set; when the
                // activity has a sidebar fragment, wallpaperColorListener is posted on the sliding
                // menu 600 ms later.
                if (state == 0) {
                    val mCleaner = slidingMenu.closedListener as SlidingMenuCleaner?
                    if (mCleaner != null) {
                        val mContext = mCleaner.activity
                        if (mContext.sideBarFragment != null) {
                            mContext.applicationContext
                            (mContext.slidingHelper.primary as SlidingMenu)
                                .postDelayed(mContext.wallpaperColorListener, 600L)
                        }
                        return
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the static app list is null or the title is empty.
     */
    fun updateCount() {
        val allApps = SelectAppsActivity.allApps ?: return
        val selectAppsActivity = target as SelectAppsActivity
        if (TextUtils.isEmpty(selectAppsActivity.titleText)) return
        var count = 0
        // Counts the entries flagged pending and shows the count against the total. For example,
        // title "Apps" with 3 of 10 pending reads "Apps (3/10)".
        for (i in 0 until allApps.size) {
            if (allApps.get(i).pending) {
                count++
            }
        }
        selectAppsActivity.titleView
            .setText(selectAppsActivity.titleText + " (" + count + "/" + allApps.size + ")")
    }

    override fun decodeRegion(rect: Rect?, options: BitmapFactory.Options?): Bitmap? =
        (target as BitmapRegionDecoder).decodeRegion(rect, options)

    /**
     * A null bitmap is logged with the source uri and reported as null to the holder, so the
     * waiting callback still gets an answer.
     */
    override fun onBitmapDecoded(bitmap: Bitmap?) {
        val dispatchHolder = target as DispatchHolder
        if (bitmap == null) {
            Log.e(
                "ContentUriAsset", "There was an error decoding the asset's full bitmap with " +
                        "content URI: " + (dispatchHolder.source as SizedImageSource).uri
            )
            BitmapLoader.postResult(dispatchHolder.holder as BitmapCallback, null)
            return
        }
        // A decoded bitmap is handed with the holder and the target Rect to a BackgroundTask on
        // ImageSource.executor, so the follow-up work runs off the calling thread.
        ImageSource.executor.execute(
            BackgroundTask(
                this,
                dispatchHolder.holder as BitmapCallback,
                bitmap,
                dispatchHolder.target as Rect,
                5
            )
        )
    }

    /**
     * Copies the whole input stream into the file, using a buffer borrowed from the pool, and
     * returns true only when every read chunk has been written and the output has been closed. The
     * input stream is never closed here.
     */
    override fun encodeStream(data: Any?, file: File?, options: EncodeOptions?): Boolean {
        val input = data as InputStream
        val arrayPool = target as LoadResult
        val buffer = arrayPool.acquire(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            // Only the count returned by each read is written, because a chunk can fill only part
            // of the buffer. For example, 150000 bytes might arrive as 65536, 65536 and 18928
            // bytes before read returns -1.
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                outputStream.write(buffer, 0, read)
            }
            outputStream.close()
            success = true
        } catch (exception: IOException) {
            Log.isLoggable("StreamEncoder", 3)
        } finally {
            // The finally block closes the output again on every path and always returns the
            // buffer to the pool, including when the copy fails.
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (exception: IOException) {
                }
            }
            arrayPool.release(buffer)
        }
        return success
    }

    private companion object {
        /**
         * Runs before the primary constructor, so the object it creates becomes the initial
         * target.
         */
        private fun initialTarget(mode: Int): Any? {
            return when (mode) {
                28 -> LinkedHashSet<ConnectionListener?>()
                26 -> ModelCache<GlideUrl, GlideUrl>(500L)
                else -> ValueAnimator()
            }
        }
    }
}
