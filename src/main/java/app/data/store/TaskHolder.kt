/*
 * Routes many unrelated callback interfaces through one class: each instance carries an integer
 * kind, fixed at construction, and an untyped payload. Multi-branch callbacks pick their branch
 * from kind, and every method casts payload to the one type it expects, so a holder only works
 * with the callbacks matching how it was built; any other call throws ClassCastException. The
 * stream methods treat payload as an InputStream and build on each other: readUInt16 and the
 * stream checks rely on readUInt8 throwing at end of data. The companion lazily keeps two shared
 * holders, one wrapping the groups database and one wrapping the sort database, which the query
 * and replace methods then use.
 */
package app.data.store

import app.launcher.util.AdRewardAction
import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.UserManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.corner.RoundCornerManager
import app.iconedit2.IconShapeSection
import app.iconedit2.IconStrokeAdapter
import bitmapres.ByteReader
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import bitmapres.EndOfStreamException
import com.android.billingclient.api.u_2
import com.android.billingclient.api.v
import com.android.customization.model.color.DeferredBooleanSetter
import com.android.customization.model.shadow.IconShadowOption
import com.android.wallpaper.module.o_2
import com.android.wallpaper.module.SetWallpaperCallback
import com.bumptech.glide.d_2
import com.da.config.AdMobBean
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.welrovan.theme.store.ThemePreviewActivity
import com.midelor.photoframe.CropPhotoActivity
import com.midelor.photoframe.NewCropPhotoActivity
import com.material.widget.Switch
import com.material.widget.SwitchCheckedListener
import com.welrovan.BackgroundTask2
import com.welrovan.GroupsDatabaseHelper
import com.t.launcher.setting.pref.CheckBoxPreference
import app.data.DrawerDbHelper
import app.data.DrawerEntry
import app.widget.ActionClickListener
import frame.photo.FrameClickListener
import frame.photo.PhotoFrameView
import app.launcher.controller.AnimatorHolder
import app.wallpaper4.CustomizationSection
import gallery.GalleryController
import app.util2.MultiTypeHandler
import app.media.picker.ImagePickerCallback
import app.wallpaper.ListCallback
import app.wallpaper.LoadCallback
import loading.LoadState
import loading.LoadTracker
import loading.ResultItem
import loading.ResultListener
import picker.PickerCallback
import app.colorscheme.ProviderUris
import prefs.Preferences
import app.billing.PurchaseLauncher
import tasks.SwitchRunnable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

open class TaskHolder : SwitchCheckedListener, ByteReader, OnApplyWindowInsetsListener, LoadCallback, v, SetWallpaperCallback,
    ListCallback, PickerCallback, ResultListener, OnUserEarnedRewardListener, ResourceTranscoder<Bitmap, BitmapDrawable>, ImagePickerCallback {

    /**
     * Only kind 19 gets a custom text, showing the payload or a placeholder while payload is null;
     * every other kind falls back to the default Object text.
     */
    override fun toString(): String {
        return when (this.kind) {
            19 -> "NotNullProperty(" + (if (this.payload != null) "value=" + this.payload else "value not initialized yet") + ")"
            else -> super.toString()
        }
    }

    /**
     * Every kind takes the empty branch, so this does nothing.
     */
    fun onAction() {
        when (this.kind) {
            else -> {}
        }
    }

    /**
     * A null uri does nothing for any kind. Kinds 24 and 25 open NewCropPhotoActivity and expect a
     * result under request code 24317, so the owner context must be an Activity; any other kind
     * opens CropPhotoActivity with a plain startActivity and no result.
     */
    override fun onUriPicked(uri: Uri?) {
        when (this.kind) {
            24 -> if (uri != null) {
                val uris = ArrayList<Uri>()
                uris.add(uri)
                val frameClickListener = payload as FrameClickListener
                val intent = Intent(frameClickListener.owner.context, NewCropPhotoActivity::class.java)
                intent.putExtra("type_frame", "Frame14")
                intent.putExtra("theme_frame", frameClickListener.owner.layoutMode)
                intent.putExtra("which_photo", frameClickListener.owner.whichImage)
                intent.putExtra("is_select_images_uri", uris)
                // The frame name is the last path segment of download_url with its extension
                // removed, so ".../frames/heart.zip" becomes "heart".
                val frameName =
                    frameClickListener.owner.frameWidgetBean.download_url.substring(frameClickListener.owner.frameWidgetBean.download_url.lastIndexOf("/") + 1, frameClickListener.owner.frameWidgetBean.download_url.lastIndexOf("."))
                // Frame assets are read from <external files dir>/res/frame_widget/<frameName>,
                // for example .../res/frame_widget/heart.
                val frameDir = File(File(frameClickListener.owner.context.getExternalFilesDir(null), "res").absolutePath + "/frame_widget/" + frameName)
                // The mask defaults to frame_mask[0]. The loop replaces it with the mask of each
                // key whose crop entry is the very Uri.EMPTY instance (reference equality), so the
                // last such key in iteration order wins.
                var maskPath = File(frameDir, frameClickListener.owner.frameWidgetBean.frame_mask[0] as String + ".png").absolutePath
                for (key in frameClickListener.owner.frameWidgetBean.frame_item_crop.keys) {
                    if (frameClickListener.owner.frameWidgetBean.frame_item_crop[key] === Uri.EMPTY) {
                        maskPath = File(frameDir, frameClickListener.owner.frameWidgetBean.frame_mask[key as Int] as String + ".png").absolutePath
                    }
                }
                intent.putExtra("mask_file", maskPath)
                // A background file is passed only when the frame has at most one size entry.
                if (frameClickListener.owner.frameWidgetBean.size.size <= 1) {
                    intent.putExtra("back_file", File(frameDir, frameClickListener.owner.frameWidgetBean.frame_back + ".png").absolutePath)
                }
                (frameClickListener.owner.context as Activity).startActivityForResult(intent, 24317)
            }

            // Kind 25 does the same as kind 24 but reaches the frame view through an
            // ActionClickListener target instead of a FrameClickListener owner.
            25 -> if (uri != null) {
                val uris = ArrayList<Uri>()
                uris.add(uri)
                val frameView = (payload as ActionClickListener).target as PhotoFrameView
                val intent = Intent(frameView.context, NewCropPhotoActivity::class.java)
                intent.putExtra("type_frame", "Frame14")
                intent.putExtra("theme_frame", frameView.layoutMode)
                intent.putExtra("which_photo", frameView.whichImage)
                intent.putExtra("is_select_images_uri", uris)
                val frameName = frameView.frameWidgetBean.download_url.substring(
                    frameView.frameWidgetBean.download_url.lastIndexOf("/") + 1,
                    frameView.frameWidgetBean.download_url.lastIndexOf("."))
                val frameDir = File(File(frameView.context.getExternalFilesDir(null), "res").absolutePath + "/frame_widget/" + frameName)
                var maskPath = File(frameDir, frameView.frameWidgetBean.frame_mask[0] as String + ".png").absolutePath
                for (key in frameView.frameWidgetBean.frame_item_crop.keys) {
                    if (frameView.frameWidgetBean.frame_item_crop[key] === Uri.EMPTY) {
                        maskPath = File(frameDir, frameView.frameWidgetBean.frame_mask[key as Int] as String + ".png").absolutePath
                    }
                }
                intent.putExtra("mask_file", maskPath)
                if (frameView.frameWidgetBean.size.size <= 1) {
                    intent.putExtra("back_file", File(frameDir, frameView.frameWidgetBean.frame_back + ".png").absolutePath)
                }
                (frameView.context as Activity).startActivityForResult(intent, 24317)
            }

            else -> if (uri != null) {
                // Fallback for all other kinds: Frame13 with photo slot fixed at 4, and no mask,
                // background or result code.
                val uris = ArrayList<Uri>()
                uris.add(uri)
                val frameClickListener = payload as FrameClickListener
                val intent = Intent(frameClickListener.owner.context, CropPhotoActivity::class.java)
                intent.putExtra("type_frame", "Frame13")
                intent.putExtra("theme_frame", frameClickListener.owner.layoutMode)
                intent.putExtra("which_photo", 4)
                intent.putExtra("is_select_images_uri", uris)
                frameClickListener.owner.context.startActivity(intent)
            }
        }
    }

    override fun onStart() {
    }

    override fun onLoaded(assets: List<*>) {
    }

    override fun onUrisPicked(list: List<Any?>) {
        when (this.kind) {
            else -> {}
        }
    }

    /**
     * Payload must be a GalleryController. Nothing happens when it has no current page.
     */
    override fun onLoadMoreDone() {
        val page = (payload as GalleryController).currentPage()
        if (page != null) {
            // Drop the trailing "loading" row once more items have arrived
            if (page.loadingFooterShown) {
                val adapter = page.adapter
                // The footer is the adapter's last row, so itemCount - 1 addresses it. Clearing
                // the flag afterwards stops a second call from removing a real item.
                adapter.notifyItemRemoved(adapter.itemCount - 1)
                page.loadingFooterShown = false
            }
        }
    }

    /**
     * Only the first option is used. An empty list leaves the current selection and adapter
     * untouched.
     */
    override fun onOptionsLoaded(list: List<*>) {
        if (list.size > 0) {
            val option = list[0] as IconShadowOption?
            val iconShadowSectionController = payload as com.android.customization.model.shadow.IconShadowSectionController
            iconShadowSectionController.selectedOption = option
            Objects.toString(iconShadowSectionController.selectedOption)
            val adapter = iconShadowSectionController.adapter
            if (adapter != null) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Kind 14 expects an AdMobBean and skips silently when its rewardCallback is null. Every other
     * kind, including the kind 15 built by the AdMobBean constructor, calls a() on a nullable
     * AdRewardAction payload.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        when (this.kind) {
            14 -> (payload as AdMobBean).rewardCallback?.onRewarded()
            else -> (payload as AdRewardAction?)?.a()
        }
    }

    /**
     * Kind 6 first forwards the call to the request's extra, then stores the list when f.H(list)
     * is true. Every other kind treats the call as a reply for a single purchase.
     */
    override fun f(h3: com.android.billingclient.api.h, list: ArrayList<*>?) {
        when (this.kind) {
            6 -> {
                val responseCode = h3.a
                val request = payload as BackgroundTask2
                (request.extra as v).f(h3, list)
                // The list replaces showMethod when the request argument is "inapp" and hideMethod
                // when it is "subs"; any other argument changes neither list.
                if (com.bumptech.glide.f.H(list)) {
                    if (TextUtils.equals((request.argument as String?), "inapp")) {
                        // Locking on the target list itself means code that also synchronizes on
                        // that list never sees it between clear and addAll.
                        synchronized((request.target as RoundCornerManager).showMethod as ArrayList<Any?>) {
                            ((request.target as RoundCornerManager).showMethod as ArrayList<Any?>).clear()
                            ((request.target as RoundCornerManager).showMethod as ArrayList<Any?>).addAll(list!!)
                        }
                    } else if (TextUtils.equals((request.argument as String?), "subs")) {
                        synchronized((request.target as RoundCornerManager).hideMethod as ArrayList<Any?>) {
                            ((request.target as RoundCornerManager).hideMethod as ArrayList<Any?>).clear()
                            ((request.target as RoundCornerManager).hideMethod as ArrayList<Any?>).addAll(list!!)
                        }
                    }
                }
            }
            else -> {
                val responseCode = h3.a
                val launcher = payload as PurchaseLauncher
                // Return code 0, a non-empty list whose first item's b() equals the launcher sku,
                // and a zero a from handle.d(...) all end the method. Any other outcome, such as
                // code 0 with an empty list, falls through to the failure broadcast.
                if (responseCode == 0 && list != null && list.size > 0) {
                    val details = list[0] as u_2
                    if (TextUtils.equals(launcher.sku, details.b())) {
                        val builder = com.android.billingclient.api.g_2.a()
                        builder.setProductDetails(details)
                        val params = builder.build()
                        val manager = launcher.billing
                        if ((manager.handle as com.android.billingclient.api.c_2).d(manager.layoutParams as Activity, params).a == 0) {
                            return
                        }
                    }
                }
                (launcher.billing.layoutParams as Activity).sendBroadcast(Intent("com.t.launcher.cool.SEND_PURCHASE_FAIL_INTENT")
                    .setPackage("com.t.launcher.cool"))
            }
        }
    }

    /**
     * Kind 8 marks the tracker as failed, and kind 9 logs only when a throwable is given. Other
     * kinds ignore the error.
     */
    override fun onError(th: Throwable?) {
        when (this.kind) {
            8 -> (payload as LoadTracker).state.value = LoadState.ERROR
            9 -> if (th != null) {
                Log.e("OptionsFecthedListener", "Error loading options", th)
            }

            else -> {}
        }
    }

    /**
     * Kinds 4 and 5 post a DeferredBooleanSetter, with codes 2 and 3, that carries this holder and
     * the current preference flag. Kind 8 marks the tracker as succeeded, and kind 10 reloads the
     * secondary section. Any other kind finishes the section's activity, which must be non-null or
     * the call throws.
     */
    override fun onSuccess() {
        when (this.kind) {
            4 -> {
                val section = payload as IconShapeSection
                if (section.listener != null) {
                    // The flag is read now, and the runnable is posted to the section's view, so it
                    // runs on that view's UI thread. Nothing is posted without a listener.
                    val enabled = (o_2.getInjector().i(section.sectionView.context) as Preferences).isEnabled()
                    section.sectionView.post(DeferredBooleanSetter(2, this, enabled))
                }
            }

            5 -> {
                val adapter = payload as IconStrokeAdapter
                if (adapter.state.listener != null) {
                    // Same steps as kind 4, but the listener and view are reached through the
                    // adapter's shared state.
                    val enabled = (o_2.getInjector().i(adapter.state.sectionView.context) as Preferences).isEnabled()
                    adapter.state.sectionView.post(DeferredBooleanSetter(3, this, enabled))
                }
            }

            8 -> (payload as LoadTracker).state.value = LoadState.SUCCESS
            10 -> ((payload as MultiTypeHandler).secondary as CustomizationSection).reload()
            else -> (payload as CustomizationSection).activity!!.finish()
        }
    }

    /**
     * Both shared holders are created on the first call and returned from then on. Later calls
     * ignore the context they are given.
     */
    companion object {
        @JvmField
        var instance: TaskHolder? = null
        @JvmField
        var sortInstance: TaskHolder? = null

        @JvmStatic
        fun fillValues(contentValues: ContentValues, drawerEntry: DrawerEntry?) {
            if (drawerEntry == null) {
                return
            }
            contentValues.put("_index", Integer.valueOf(drawerEntry.rowId))
            contentValues.put("_componentname", drawerEntry.componentName)
            contentValues.put("_appname", drawerEntry.appName)
        }

        @JvmStatic
        fun getGroupsInstance(context: Context): TaskHolder {
            if (instance == null) {
                val holder = TaskHolder(22)
                // Keeping the application context instead of the caller's lets the cached helper
                // outlive any activity passed in.
                holder.payload = GroupsDatabaseHelper(context.applicationContext, "groups.db", null, 1, 4)
                instance = holder
            }
            return instance as TaskHolder
        }

        @JvmStatic
        fun getSortInstance(context: Context): TaskHolder {
            if (sortInstance == null) {
                val holder = TaskHolder(23)
                // Unlike the groups helper, this one keeps the caller's context as given and has
                // its state set to 1 before it is cached.
                val drawerDbHelper = DrawerDbHelper(context, "sort.db", null, 1)
                drawerDbHelper.state = 1
                holder.payload = drawerDbHelper
                sortInstance = holder
            }
            return sortInstance as TaskHolder
        }
    }

    /**
     * Picks the branch in each multi-branch callback and cannot change after construction.
     */
    @JvmField
    val kind: Int
    /**
     * Its type must match what the callbacks used with this holder cast it to.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Payload starts as null and must be set before any callback that casts it.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Payload must be an AtomicReference; its contents are cleared, not the payload field.
     */
    fun clearReference() {
        (payload as AtomicReference<Any?>).set(null as Any?)
    }

    @Throws(IOException::class)
    override fun readUInt16(): Int {
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    override fun transcode(resource: Resource<Bitmap>, options: Options): Resource<BitmapDrawable>? {
        // Options are not used. Payload must be Resources.
        return LazyBitmapDrawableResource.obtain((this.payload as Resources), resource)
    }

    @Throws(IOException::class)
    override fun skip(byteCount: Long): Long {
        var remaining: Long
        if (byteCount >= 0) {
            var skipped: Long
            remaining = byteCount
            while (remaining > 0) {
                skipped = (payload as InputStream).skip(remaining)
                if (skipped > 0) {
                    remaining -= skipped
                } else if ((payload as InputStream).read() == -1) {
                    break
                } else {
                    remaining--
                }
            }
            return byteCount - remaining
        }
        return 0
    }

    /**
     * Returns the components stored for groupId, in cursor order. unflattenFromString gives null
     * for text it cannot parse, so the list may hold nulls.
     */
    fun getGroupComponents(groupId: String?): ArrayList<ComponentName?> {
        val query: Cursor
        val componentNames = ArrayList<ComponentName?>()
        val projection = arrayOf("_componentname")
        query = (payload as GroupsDatabaseHelper).readableDatabase.query("groups_coms", projection, "_groupId = ?", arrayOf(groupId),
            null as String?, null as String?, null as String?)
        try {
            val index = query.getColumnIndex("_componentname")
            if (query.moveToFirst()) {
                do {
                    componentNames.add(ComponentName.unflattenFromString(query.getString(index)))
                } while (query.moveToNext())
            }
        } catch (e2: Exception) {
        } catch (th: Throwable) {
            try {
                query.close()
            } catch (e3: Exception) {
            }
            throw th
        }
        // Runs after a normal read and after a swallowed Exception, so the cursor is closed on
        // both paths.
        try {
            query.close()
        } catch (e: Exception) {
        }
        return componentNames
    }

    /**
     * Reads every column of every drawer row: _id goes to index and _index goes to rowId,
     * mirroring fillValues. Errors are handled as in getGroupComponents, so a failure returns the
     * entries read so far.
     */
    fun getDrawerItems(): ArrayList<DrawerEntry> {
        val query: Cursor
        val entries = ArrayList<DrawerEntry>()
        query = (payload as DrawerDbHelper).writableDatabase.query("drawer", null as Array<String?>?, null as String?, null as Array<String?>?,
            null as String?, null as String?, null as String?)
        try {
            val index = query.getColumnIndex("_id")
            val index2 = query.getColumnIndex("_index")
            val index3 = query.getColumnIndex("_componentname")
            val index4 = query.getColumnIndex("_appname")
            if (query.moveToFirst()) {
                do {
                    val drawerEntry = DrawerEntry()
                    drawerEntry.index = query.getInt(index)
                    drawerEntry.rowId = query.getInt(index2)
                    drawerEntry.componentName = query.getString(index3)
                    drawerEntry.appName = query.getString(index4)
                    entries.add(drawerEntry)
                } while (query.moveToNext())
            }
        } catch (e2: Exception) {
        } catch (th: Throwable) {
            try {
                query.close()
            } catch (e3: Exception) {
            }
            throw th
        }
        try {
            query.close()
        } catch (e: Exception) {
        }
        return entries
    }

    @Throws(IOException::class)
    override fun readBytes(bytes: ByteArray, length: Int): Int {
        var total = 0
        var read = 0
        while (total < length) {
            read = (payload as InputStream).read(bytes, total, length - total)
            if (read == -1) {
                break
            }
            total += read
        }
        if (total == 0 && read == -1) {
            throw EndOfStreamException()
        }
        return total
    }

    @Throws(IOException::class)
    override fun readUInt8(): Short {
        val read = (payload as InputStream).read()
        if (read != -1) {
            return read.toShort()
        }
        throw EndOfStreamException()
    }

    /**
     * The SwitchRunnable, with code 21, runs later on the handler's thread rather than inside this
     * call.
     */
    fun postRefresh() {
        val animatorHolder = payload as AnimatorHolder
        animatorHolder.uiHandler.post(SwitchRunnable(animatorHolder, 21))
    }

    override fun onResult(item: ResultItem) {
        (payload as GalleryController).deliver(item, true)
    }

    /**
     * The delete and each insert run as separate statements with no transaction, and each failure
     * is swallowed on its own. A failed delete therefore leaves the old rows beside the new ones.
     * Items that are not ComponentName throw outside any try.
     */
    fun replaceGroupComponents(groupId: String?, components: ArrayList<*>) {
        try {
            (payload as GroupsDatabaseHelper).writableDatabase.delete("groups_coms", "_groupId = ?", arrayOf(groupId) as Array<String?>?)
        } catch (e: Exception) {
        }
        var iterator: MutableIterator<*> = components.iterator()
        while (iterator.hasNext()) {
            // The short form is stored and read back by getGroupComponents through
            // unflattenFromString, which accepts it.
            val flattened = (iterator.next() as ComponentName).flattenToShortString()
            try {
                val contentValues = ContentValues()
                contentValues.put("_groupId", groupId)
                contentValues.put("_componentname", flattened)
                (payload as GroupsDatabaseHelper).writableDatabase.insert("groups_coms", null as String?, contentValues)
            } catch (e2: Exception) {
            }
        }
    }

    override fun onCheckedChanged(switchView: Switch?, isChecked: Boolean) {
        val preference = payload as CheckBoxPreference
        val newValue = !preference.isChecked
        // The listener is asked about the toggled stored value. isChecked is applied only when the
        // listener is skipped or accepts the change.
        if (preference.skipListener || CheckBoxPreference.callListener(preference, newValue)) {
            preference.isChecked = isChecked
        }
        // Remembers the most recent switch reporting a change, so later updates reach that view.
        if (switchView !== preference.switchView) {
            preference.switchView = switchView
        }
        // skipListener only covers the one change in progress, so it is cleared on every path.
        preference.skipListener = false
    }

    /**
     * Payload must be the ThemePreviewActivity. The insets are returned unconsumed, so other
     * listeners still receive them.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layoutParams = (this.payload as ThemePreviewActivity).binding.toolbar.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).topMargin = insets.stableInsetTop
        return insets
    }


    /**
     * Sets both fields directly, for callbacks whose payload is built elsewhere.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor(context: Context?, kind: Int) {
        this.kind = kind
        // Kind 2 holds the activity itself (its window insets), kind 18 the UserManager, kind 20
        // the grid-control provider info, and any other kind the grid-control provider's addresses.
        when (kind) {
            2 -> this.payload = context
            18 -> this.payload = context!!.getSystemService(Context.USER_SERVICE) as UserManager?
            20 -> {
                val intent = Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME")
                context!!.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY or PackageManager.GET_META_DATA)
                val authority = context.packageName + ".grid_control"
                val info: ProviderInfo?
                if (TextUtils.isEmpty(authority)) {
                    info = null
                } else {
                    info = context.packageManager.resolveContentProvider(authority, 0)
                }
                this.payload = info
                Objects.toString(info)
                // PERMISSION_GRANTED is 0, so any other result means the provider's read
                // permission is missing, and the payload is cleared to null.
                if (info != null && !TextUtils.isEmpty(info.readPermission) && context.checkSelfPermission(info.readPermission) != 0) {
                    this.payload = null
                }
            }
            else -> {
                ArrayList<Any?>()
                this.payload = ProviderUris(context!!)
            }
        }
    }

    /**
     * The bean is ignored. Kind 15 sends onUserEarnedReward to its fallback branch, which calls
     * a() on the action.
     */
    constructor(bean: AdMobBean?, action: AdRewardAction?) {
        this.kind = 15
        this.payload = action
    }

    fun buildProviderUri(sb: String?): Uri {
        return Uri.Builder().scheme("content").authority((payload as ProviderInfo).authority).appendPath(sb).build()
    }
}
