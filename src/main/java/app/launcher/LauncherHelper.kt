/*
 * Bundles several unrelated jobs in one class whose four untyped slots (host, primary, secondary,
 * listener) are filled by whichever constructor built the instance: a singleton for themed-icon
 * preferences, a rate-limited call dispatcher, a launch-statistics recorder, a sliding-menu
 * attacher, fingerprint crypto objects, wallpaper result forwarding, item collection and
 * filtering, and a quick-action handler for launcher items. Every method casts the slots to the
 * types its own constructor stored, so calling a method on an instance built by a different
 * constructor throws ClassCastException or NullPointerException. For the dispatcher, calls flow
 * enqueue, then promoteCalls, then the executor, then finished, which promotes again. For the
 * sliding menu, createSlidingMenu must run before attachToActivity, handleBackKey and saveState.
 * For launch stats, the Launcher constructor loads counts that recordLaunch then updates and
 * rewrites.
 */
package app.launcher

import app.ui.TaggedDispatcher
import android.app.Activity
import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.fingerprint.FingerprintManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.anim.AnimationHolder
import app.anim.FadeAnimation
import animation.FadeAnimationHolderListener
import com.android.colorpicker.ColorPickerPreference
import com.android.wallpaper.model.WallpaperInfo
import com.android.wallpaper.module.o_2
import com.android.wallpaper.module.SetWallpaperCallback
import com.android.wallpaper.module.WallpaperSetter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.teldarel.edit.lib.IconEditActivity
import com.welrovan.editlib.EditInfoActivity
import com.lib.request.Request
import com.midelor.freestyle.FreeStyleSettingActivity
import com.t.kkwidget.WeatherWidgetView
import com.t.kkwidget.clock.ClockSettingActivity
import com.t.kkwidget.freestyle.FreeStyleWrapView
import com.welrovan.AppInfo
import com.welrovan.CellLayout
import com.welrovan.DragState
import com.welrovan.DropTarget
import com.welrovan.FastBitmapDrawable
import com.welrovan.Folder
import com.welrovan.FolderColorListener
import com.welrovan.FolderIcon
import com.welrovan.FolderInfo
import com.welrovan.HotseatCellLayout
import com.welrovan.ItemCollector
import com.welrovan.ItemInfo2 as ItemInfo
import com.welrovan.ItemOptionsDialog
import com.welrovan.Launcher
import com.welrovan.LauncherAppWidgetHostView
import com.welrovan.AppWidgetInfo as LauncherAppWidgetInfo
import com.welrovan.LauncherKKWidgetHostView
import com.welrovan.LauncherModel
import com.welrovan.PendingAddItemInfo
import com.welrovan.ItemInfo as ShortcutInfo
import app.iconpack.IconPackLoader
import com.welrovan.Utilities
import com.welrovan.WidgetHostThread
import com.welrovan.Workspace
import com.t.launcher.cool.R
import com.t.launcher.folder.FolderExpandBgBean
import com.t.launcher.setting.SearchStyleActivity
import com.welrovan.widget.DecorationAttacher
import com.welrovan.widget.FlipWidgetView
import com.welrovan.widget.PreDrawDecorationInstaller
import com.welrovan.widget.KkWidgetBgAdapter
import com.welrovan.widget.OnActionSelectedListener
import com.welrovan.widget.QuickActionPopup
import com.welrovan.widget.SmileQuoteConfirmListener
import com.welrovan.widget.QuoteEditAdapter
import com.welrovan.widget.QuoteTextWatcher
import com.welrovan.widget.SmileIconAdapter
import com.welrovan.widget.SmileQuoteView
import com.welrovan.widget.VivoWeatherClockView
import com.welrovan.widget.WidgetBgAdapter
import com.welrovan.widget.WidgetBgBean
import com.welrovan.widget.WidgetListCallback
import com.welrovan.widget.WidgetListCallback2
import com.welrovan.widget.SmileQuoteDialogFragment
import com.t.slidingmenu.lib.SlidingMenu
import app.databinding.EditQuoteBinding
import app.folder.ui.FolderExpandAdapter
import app.folder.ui.FolderExpandCallback
import freestyle.FreeStyleState
import calendar.model.DateCategory
import calendar.DateIndexer
import net.AsyncCall
import net.RealCall
import app.util.AppUtils
import app.data.store.TaskHolder
import launcher.prefs.LauncherPrefs
import sliding.RestoreMenuStateRunnable
import prefs.Preferences
import app.jalraro.util.EffectUtils
import okhttp3.internal.threadFactory

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InterruptedIOException
import java.lang.reflect.Type
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.util.ArrayDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import javax.crypto.KeyGenerator

/**
 * Multi-purpose helper whose four slots ([host], [primary], [secondary], [listener]) hold
 * different objects depending on the constructor that created it.
 */
class LauncherHelper : SeekBarChangeListener, SetWallpaperCallback, ItemCollector, OnActionSelectedListener {

    /**
     * Holds the process-wide instance used for themed-icon preferences and the routine that
     * creates the fingerprint key from an instance built by the TaggedDispatcher constructor.
     */
    companion object {
        @JvmStatic
        fun createFingerprintKey(helper: LauncherHelper) {
            // Expects the crypto layout, with secondary as the KeyGenerator and primary as the
            // KeyStore; if either lookup failed in that constructor, the !! throws
            // NullPointerException, which reaches the else branch below and is rethrown unchanged.
            val generator = helper.secondary as KeyGenerator?
            try {
                val store = helper.primary as KeyStore?
                store!!.load(null)
                // Alias, purposes, CBC mode and PKCS7 padding match the "AES/CBC/PKCS7Padding"
                // cipher created in the constructor, so that cipher can later be initialised with
                // this key; requiring user authentication makes the key usable only after the user
                // authenticates.
                generator!!.init(
                    KeyGenParameterSpec.Builder(
                        "crypto_object_fingerprint_key",
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7
                        )
                        .build())
                // The generated key is not returned; it stays in the keystore under the alias
                // given above.
                generator.generateKey()
            } catch (throwable: Throwable) {
                // The four checked keystore and generator failures are wrapped in
                // RuntimeException, and anything else, including the NullPointerException from a
                // missing keystore or generator, is rethrown as is.
                when (throwable)  {
                    is NoSuchAlgorithmException,
                    is InvalidAlgorithmParameterException,
                    is CertificateException,
                    is IOException -> throw RuntimeException(throwable)
                    else -> throw throwable
                }
            }
        }

        /**
         * Null until the first getInstance call, which is the only place shown that assigns it;
         * later calls reuse the same object.
         */
        @JvmField
        var instance: LauncherHelper? = null

        @JvmStatic
        fun getInstance(context: Context?): LauncherHelper {
            // Only the first call builds the instance, so the context is needed, and must be
            // non-null, only then; later calls ignore their argument.
            if (instance == null) {
                // The application context is taken so the singleton holds no reference to an
                // activity passed in.
                val applicationContext = context!!.applicationContext
                val resolver = applicationContext.contentResolver
                applicationContext.getString(R.string.themed_icon_metadata_key)
                // In this layout host is a single-thread executor, primary the ContentResolver,
                // secondary a TaskHolder and listener the Preferences object; setThemedIconPreview
                // and isThemedIconEnabled depend on exactly these types.
                instance = LauncherHelper().apply {
                    host = Executors.newSingleThreadExecutor()
                    primary = resolver
                    secondary = TaskHolder(applicationContext, 20)
                    listener = o_2.getInjector().i(applicationContext) as Preferences
                }
            }
            return instance!!
        }
    }

    /**
     * Leaves all four slots null; getInstance fills them right after construction.
     */
    constructor()

    /**
     * Type 12 sets up the dispatcher layout: primary is the ready queue, secondary the running
     * queue, and listener a third deque that getQueuedCallCount counts; host stays null until
     * getExecutorService creates the pool. Any other value sets up the animation layout read by
     * addAnimationListener, with host as the holder list and listener bound to this instance.
     */
    constructor(type: Int) {
        when(type){
            12 -> {
                primary = ArrayDeque<Any?>()
                secondary = ArrayDeque<Any?>()
                listener = ArrayDeque<Any?>()
            }
            else -> {
                host = ArrayList<Any?>()
                primary = null
                listener = FadeAnimationHolderListener(this, 0)
            }
        }
    }

    /**
     * Sliding-menu layout: only host is set here; createSlidingMenu fills primary, and
     * attachToActivity also needs listener and secondary to be Views, which callers must assign to
     * these public fields beforehand.
     */
    constructor(activity: Activity?){
        host = activity
    }

    /**
     * Meaning depends on the constructor: an activity, launcher, executor, item, set, date indexer
     * or crypto object.
     */
    @JvmField
    var host: Any? = null
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var listener: Any? = null

    /**
     * Launch-statistics layout: secondary and listener are parallel lists, where index i pairs an
     * intent string with its launch count, and primary is the open event-log stream; both lists
     * start with room for 100 entries and grow as needed.
     */
    constructor(launcher: Launcher?){
        host = launcher
        secondary = ArrayList<String?>(100)
        listener = ArrayList<Int>(100)
        var inn :DataInputStream? = null
        try{
            // stats.log holds an int version, an int entry count N, then N pairs of a UTF string
            // and an int; only version 1 is read, so any other version leaves both lists empty.
            inn = DataInputStream(launcher!!.openFileInput("stats.log"))
            val version = inn.readInt()
            if(version == 1){
                val N = inn.readInt()
                for(i in 0 until N){
                    val name = inn.readUTF()
                    // Both fields of a pair are read before either is added, so a file truncated
                    // mid-pair still leaves the two lists the same length; pairs read before the
                    // failure are kept.
                    val count = inn.readInt()
                    (secondary as ArrayList<Any?>).add(name)
                    (listener as ArrayList<Any?>).add(count)
                }
            }
        }catch (e: FileNotFoundException){

        }catch (e: IOException){

        }finally {
            // Closing happens whether reading succeeded, hit a missing file or failed midway; a
            // close failure is ignored.
            try{
                inn?.close()
            }catch (e: IOException){

            }
        }

        try{
            // The stream stays open in primary for the lifetime of this instance and recordLaunch
            // appends one record per launch; two ints of 1 are written each time the stream is
            // opened.
            val out = DataOutputStream((host as Launcher).openFileOutput("launches.log", 32768))
            primary = out
            out.writeInt(1)
            out.writeInt(1)
        }catch (e: FileNotFoundException){
            // On any failure primary is null, and recordLaunch then skips the event log while
            // still updating the counts.
            Log.e("Launcher3/Stats", "unable to create stats log: $e")
            primary = null
        }catch (e: IOException){
            Log.e("Launcher3/Stats", "unable to write to stats log: $e")
            primary = null
        }
    }

    /**
     * Wallpaper-result layout: listener is the WallpaperSetter, host the WallpaperInfo, primary
     * the activity and secondary an optional further callback; onSuccess and onError cast primary
     * to Activity, so it must be an Activity or null.
     */
    constructor(wallpaperHandler: Any?, wallpaper: Any?, activity: KeyEvent.Callback?, callback: Any?){
        listener = wallpaperHandler
        host = wallpaper
        primary = activity
        secondary = callback
    }

    /**
     * Each of the three lookups is tried on its own; a failure leaves its slot null instead of
     * aborting construction.
     */
    constructor(dispatcher: TaggedDispatcher?){

        var keyStore: KeyStore? = null
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: Throwable) {
            // Ignore
        }
        primary = keyStore
        var keyGen: KeyGenerator? = null
        try {
            keyGen = KeyGenerator.getInstance("AES", "AndroidKeyStore")
        } catch (e: Throwable) {
            // Ignore
        }
        secondary= keyGen
        var cipher: Cipher? = null
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        } catch (e: Throwable) {
            // Ignore
        }
        listener = cipher
        // The CryptoObject is built only when the keystore, generator and cipher were all
        // obtained; otherwise host stays null.
        if (primary != null && secondary != null && listener != null) {
            host = FingerprintManager.CryptoObject(listener as Cipher)
        }

        // The thread is started after all slots are assigned, so under the Java memory model it
        // sees them set.
        com.facebook.ads.internal.dynamicloading.FingerprintCipherThread(this, dispatcher).start()
    }

    /**
     * Needs the animation layout from the integer constructor with a type other than 12, and a
     * non-null animation; each animation reports to the single shared listener and gets its own
     * holder appended in call order.
     */
    fun addAnimationListener(
        ids: IntArray?, animation: FadeAnimation?
    ) {
        val holder = AnimationHolder (
            animation
        )
        animation!!.setAnimationListener(listener as FadeAnimationHolderListener?)
        (host as ArrayList<AnimationHolder>).add(holder)
    }

    /**
     * The id is split by three helper calls into values that the DateIndexer in host turns into an
     * index into the category array in listener; primary maps each category to a set of keys. With
     * no set the id is allowed; with a set it is refused when the set contains either key that the
     * two mappers in secondary derive from the id and the indexer.
     */
    override fun isAllowed(id: Long): Boolean {
       val container = com.bumptech.glide.d_2.yearOf(id)
       val screen = com.bumptech.glide.d_2.monthOf(id)
       val cellPos = com.bumptech.glide.d_2.dayOfMonthOf(id)
       val model = host as DateIndexer
       val column = model.indexOf(container, screen, cellPos)
       val screenPredicate = (listener as Array<DateCategory?>)[column]
       val packSet = (primary as Map<Any?, Any?>)[screenPredicate] as Set<Any?>?
       if (packSet != null) {
           return !(packSet.contains((secondary as KeyMappers).first.map(id, model)) || packSet.contains((secondary as KeyMappers).second.map(id, model)))
       }
       return true
    }

    /**
     * host is the set of component names to match; the result is true only when cn is in it. A
     * non-null container groups the matching item under its folder in the primary map, while a
     * null container looks up the item's view in the listener map and appends it to the secondary
     * list.
     */
    override fun collectItem(container: FolderInfo?, info: ItemInfo?, cn: ComponentName?): Boolean {
        val isInHotseat = container is FolderInfo
        val map = host as HashSet<ComponentName?>
        if (isInHotseat) {
            if (map.contains(cn)) {
                // The list for a folder is created on its first match, so folders without matches
                // get no entry.
                val items = (primary as HashMap<Any?, Any?>).getOrPut(container) { ArrayList<ShortcutInfo?>() } as ArrayList<ShortcutInfo?>
                items.add(info as ShortcutInfo?)
                return true
            }
        } else {
            if (map.contains(cn)) {
                // An item with no entry in the view map adds null to the list, and the method
                // still returns true.
                val hotseat = (listener as HashMap<Any?, View?>)[info]
                (secondary as ArrayList<View?>).add(hotseat)
                return true
            }
        }
        return false
    }

    /**
     * The lock covers only the queue insert; promoteCalls takes the same lock itself, and running
     * it right away lets the new call start when limits allow.
     */
    fun enqueue(call: AsyncCall?) {
        synchronized(this) {
            (primary as ArrayDeque<AsyncCall?>).add(call)
        }
        promoteCalls()
    }

    /**
     * Runs a quick-action code on one launcher item: host is the item, primary its view, listener
     * the Workspace and secondary the DragState used by some codes; codes without a branch do
     * nothing.
     */
    override fun onItemSelected(view: View?, position: Int, dragObject: Any?) {
        var itemInfo = host as ItemInfo?
        val dragSource = dragObject as DragState?
        val packageName = try {
            when (itemInfo) {
                is AppInfo -> itemInfo.componentName.packageName
                is ShortcutInfo -> itemInfo.getPackageName()
                is PendingAddItemInfo -> itemInfo.componentName.packageName
                else -> null
            }
        }catch (e: Exception){
            null
        }
        val itemView = primary as View?
        val own = listener as Workspace
            when (position) {
                // Code 101 opens the system app-details screen for the item's package.
                101 ->
                    if (packageName != null) {
                        val context: Context = own.launcher
                        val intent = Intent()
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        // Uri.fromParts gives the form package:<name>, which is what the
                        // details-settings action expects as data.
                        intent.data = Uri.fromParts("package", packageName, null)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // A failure to start the activity is only printed, so the menu action
                        // never crashes the launcher.
                        try {
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                // Code 102 removes the item's view and, depending on what was dragged, its
                // database record.
                102 -> {
                    // Item type -4 marks the private folder; it is refused while its stored app
                    // list has at least one non-null entry, and the return leaves both the view
                    // and the database untouched. A list holding only nulls falls through to
                    // removal.
                    if (itemInfo is FolderInfo && itemInfo.itemType == -4) {
                        // A private folder that still holds entries can't be removed.
                        val list = com.bumptech.glide.d_2.parseComponents(LauncherPrefs.getPrivateFolderApps(own.launcher))
                        if (!list.isEmpty()) {
                            for (i in 0 until list.size) {
                                if (list[i] != null) {
                                    val launcher = own.launcher
                                    MaterialAlertDialogBuilder(launcher, EffectUtils.getDialogTheme(launcher))
                                        .setTitle(R.string.notice)
                                        .setMessage(R.string.private_folder_unremove_dialog_msg)
                                        .setPositiveButton(R.string.got_it, null)
                                        .show()
                                    return
                                }
                            }
                        }
                    }
                    // The view is detached from its cell layout and from the workspace's record of
                    // the screen that layout occupies; a view with no parent layout skips both
                    // steps.
                    val layout = own.getParentCellLayoutForView(view)
                    if (layout != null) {
                        layout.removeView(view)
                        own.removeViewFromScreen(own.getScreenIndex(layout), view)
                    }
                    if (view is DropTarget) {
                        own.launcher.dragController.removeDropTarget(view)
                    }
                    // For a hotseat, updates are switched off while the hotseat is rebuilt and
                    // switched back on after arrangeHotseat; the stored dock icon count comes from
                    // the grid value for the current orientation and is keyed by the layout's
                    // pageId.
                    if (layout is HotseatCellLayout) {
                        own.hotseatUpdatesEnabled = false
                        own.updateHotseat()
                        val profileId = layout.pageId
                        val context = own.context
                        LauncherPrefs.setDockIconCount(
                            if (own.isLandscape) own.grid.hotseatCountLandscape else own.grid.hotseatCount,
                            profileId, context)
                        own.arrangeHotseat(layout)
                        own.hotseatUpdatesEnabled = true
                    }
                    val launcher = own.launcher
                    // When the item was not given, the drag tag stands in for it; from here on
                    // dragSource must be non-null or !! throws.
                    if (itemInfo == null) {
                        itemInfo = dragSource!!.tag as ItemInfo?
                    }
                    val source = dragSource!!.dragSource
                    // Only shortcuts dragged from the Workspace or a Folder reach the final
                    // deleteItemFromDb. A folder from the Workspace is dropped from
                    // Launcher.folders and the database; a widget from either source loses its
                    // host view and its record. Any other combination returns after removing the
                    // view, leaving the database unchanged.
                    if (!(source is Workspace || source is Folder) || dragSource.tag !is ShortcutInfo) {
                        if (source is Workspace && dragSource.tag is FolderInfo) {
                            val folder = itemInfo as FolderInfo
                            Launcher.folders.remove(folder.id)
                            LauncherModel.deleteFolderFromDb(launcher, folder)
                            return
                        }
                        if (!(source is Workspace || source is Folder) || dragSource.tag !is LauncherAppWidgetInfo) {
                            return
                        }
                        val widget = itemInfo as LauncherAppWidgetInfo
                        widget.hostView = null
                        LauncherModel.deleteItemFromDb(launcher, itemInfo)
                        val widgetInfo = itemInfo as LauncherAppWidgetInfo
                        val widgetHost = launcher.appWidgetHost
                        if (widgetHost != null) {
                            // The widget-host thread is started only when the launcher has an app
                            // widget host.
                            WidgetHostThread(widgetHost, widgetInfo, 1).start()
                        }
                        return
                    }
                    LauncherModel.deleteItemFromDb(launcher, itemInfo)
                }

                // Code 103 asks the system to uninstall the package through a DELETE intent with a
                // package: URI.
                103 ->
                    if (packageName != null) {
                        val context: Context = own.launcher
                        val uri = Uri.parse("package:$packageName")
                        val intent = Intent("android.intent.action.DELETE", uri)
                        try {
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                // Code 104 opens the resize frame for the current page, choosing the frame type by
                // the widget view's class; other views are ignored.
                104 ->
                    if (view is LauncherAppWidgetHostView) {
                        own.launcher.dragLayer.addResizeFrame(view, own.getCurrentCellLayout())
                    } else if (view is LauncherKKWidgetHostView) {
                        own.launcher.dragLayer.addCustomResizeFrame(view, own.getCurrentCellLayout())
                    }

                // Code 107 shows the item options dialog unless the helper check on the launcher
                // returns true; every dialog field is reset before show, and the dialog is stored
                // on the launcher.
                107 -> {
                    val launcher = own.launcher
                    if (com.bumptech.glide.e_2.d0(launcher)){
                        return
                    }
                    val dialog = ItemOptionsDialog()
                    dialog.selection = 0
                    dialog.offset = 0
                    dialog.alertDialog = null
                    dialog.contentView = null
                    dialog.adapter = null
                    dialog.listener = null
                    dialog.dismissed = false
                    dialog.launcher = launcher
                    dialog.itemInfo = itemInfo
                    launcher.getSystemService("layout_inflater") as LayoutInflater
                    launcher.itemOptionsDialog = dialog
                    dialog.show()
                }

                // Code 112 replaces the workspace quick menu with a new popup anchored at the
                // item's icon rectangle, carries over the old menu's colour filter and offers the
                // two folder-expand sizes as codes 113 and 114; the dispatcher routes choices back
                // to this helper.
                112 -> {
                    val order = own.quickMenu.colorFilter
                    val context = own.context
                    val callback = TaggedDispatcher(this, 27)
                    val menu = QuickActionPopup(
                        context,
                        secondary as DragState?,
                        own.iconRect,
                        primary as View?,
                        callback)
                    own.quickMenu = menu
                    menu.colorFilter = order
                    menu.addItem(113, R.drawable.qm_expand_folder_2x2, R.string.quickmenu_expand_folder_2x2)
                    own.quickMenu.addItem(114, R.drawable.qm_expand_folder_3x1, R.string.quickmenu_expand_folder_3x1)
                    own.quickMenu.show()
                }

                // Code 108 opens widget settings: widget type 8091 starts FreeStyleSettingActivity
                // for a result with request code 4002, and other widgets open a config sheet only
                // when their view is a FlipWidgetView. A null drag tag does nothing.
                108 -> {
                   val widget  = dragSource!!.tag as LauncherAppWidgetInfo?
                    if(widget != null && widget.widgetType == 8091){
                        val launcher = own.launcher
                        // The Long item id is narrowed to Int, keeping only its low 32 bits, and
                        // passed as appWidgetId.
                        val id = widget.id.toInt()
                        val setting = Intent(
                                launcher,
                            FreeStyleSettingActivity::class.java)
                        setting.putExtra("appWidgetId", id)
                        setting.putExtra("extra_is_create_setting", false)
                        launcher.startActivityForResult(setting, 4002)
                        if (itemView is FreeStyleWrapView) {
                            FreeStyleState.currentView = itemView.content
                        }
                    } else if(widget!=null) {
                        val widgetView = widget.widgetView
                        if(widgetView is FlipWidgetView){
                            widgetView.showConfigSheet()
                        }
                    }
                }

                // Code 109 opens theme or settings UI by widget type: 8090 opens clock settings,
                // 8094 (only when widget themes are enabled) and 8104 open theme grids, and 8106
                // opens the quote editor.
                109 -> {
                    var dragItem: LauncherAppWidgetInfo? = dragSource!!.tag as LauncherAppWidgetInfo?
                    if (dragItem != null && dragItem.widgetType == 8090){
                        val context: Context = own.launcher
                        val appWidgetId = dragItem.id.toInt()
                        val intent = Intent(context, ClockSettingActivity::class.java)
                        intent.putExtra("extra_start_type", 102)
                        intent.putExtra("extra_is_drop_widget", false)
                        intent.putExtra("extra_item_id", appWidgetId)
                        context.startActivity(intent)
                    }else if(dragItem != null && Utilities.widgetThemesEnabled && (itemInfo as LauncherAppWidgetInfo).widgetType == 8094) {
                        val kk = itemView as WeatherWidgetView
                        val context = own.launcher
                        val dialog = MaterialAlertDialogBuilder(context, EffectUtils.getDialogTheme(context))
                        val content = LayoutInflater.from(context).inflate(R.layout.simple_recyclerview, own, false)
                        dialog.setTitle("Widget themes")
                            .setView(content)
                        dialog.background
                        val rv = content.findViewById<RecyclerView>(R.id.rv)
                        val pb = content.findViewById<View>(R.id.progress)
                        rv.layoutManager =  GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
                        val items = ArrayList<Any>()
                        // The list starts empty; the decoration is attached on a later pass of the
                        // view's queue, and the fetch callback fills the list and hides the
                        // progress view once data arrives.
                        val decorationAttacher = DecorationAttacher(rv, items, 0)
                        own.postDelayed(decorationAttacher, 0)
                        val alert = dialog.show()
                        // The widget's saved theme is read as JSON; unparseable JSON leaves bgBean
                        // null, and the adapter gets that null as the current selection.
                        val json = AppUtils.getWeatherWidgetTheme(kk.widgetId, context)
                        var bgBean: WidgetBgBean? = null
                        try {
                            bgBean = Gson().fromJson(json, WidgetBgBean::class.java)
                        } catch (e: Exception) {
                        }
                        rv.adapter = KkWidgetBgAdapter(context, items, bgBean, kk, alert)
                        val callback = WidgetListCallback2(pb, rv, own, items)
                        val type: Type = TypeToken.get(WidgetBgBean::class.java).type
                        Request.fetchData(context, "https://cdn.example/clock/",
                            "r_weather_clock_widget_bg", "r-weather-bg", callback, type)
                        return
                    }else if(dragItem != null && dragItem.widgetType == 8104){
                        val vw = itemView as VivoWeatherClockView
                        var context = own.launcher
                        val builder = MaterialAlertDialogBuilder(
                                context,
                            R.style.Lib_M3_Dark_Dialog)
                        var content: View = LayoutInflater.from(context).inflate(R.layout.simple_recyclerview,own, false)
                        builder.setTitle("Widget themes").setView(content)
                        var background: Drawable? = builder.background
                        var rv: RecyclerView = content.findViewById(R.id.rv)
                        var pb = content.findViewById<View>(R.id.progress)
                        rv.layoutManager =GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
                        var items = ArrayList<Any>()
                        // The corner radius is changed only when the builder's background is a
                        // MaterialShapeDrawable.
                        if(background is MaterialShapeDrawable){
                            background.setCornerSize(context.resources.getDimension(R.dimen.round_corner_28))
                        }
                        var decorationAttacher = DecorationAttacher(rv, items, 1)
                        own.postDelayed(decorationAttacher, 0)
                        var alert = builder.show()
                        var json = AppUtils.getWeatherWidgetTheme(vw.widgetId, context)
                        var bgBean: WidgetBgBean? = null
                        try {
                            bgBean = Gson().fromJson(json, WidgetBgBean::class.java)
                        } catch (e: Exception) {
                        }
                        rv.adapter= WidgetBgAdapter(context, items, bgBean, vw, alert)
                        val callback = WidgetListCallback(pb, rv, own, items)
                        val type: Type = TypeToken.get(WidgetBgBean::class.java).type
                        Request.fetchData(context, "https://cdn.example/clock/",
                            "vivo_widget_bg", "vivo-weather-bg", callback, type)
                    }else if (dragItem != null && dragItem.widgetType == 8106){
                        var context = own.launcher
                        var smileQuoteView = itemView as SmileQuoteView
                        val id = dragItem.id.toInt()
                        val quoteView = smileQuoteView.widgetRefs.textView as TextView?
                        val quote = quoteView?.text.toString()
                        val builder = MaterialAlertDialogBuilder(context,
                            EffectUtils.getDialogTheme(context))
                        val binding = DataBindingUtil.inflate<EditQuoteBinding>(
                            LayoutInflater.from(builder.context),
                            R.layout.dialog_quote_edit, null,
                            false
                        )
                        builder.setView(binding.root)
                        val edit: android.widget.EditText = binding.quoteEditText
                        edit.requestFocus()
                        val quotes = ArrayList<CharSequence>(SmileQuoteView.QUOTES)
                        // An index of -1 means the current text is custom: it is copied into the
                        // edit box and the custom radio is checked. For example, text equal to
                        // QUOTES[2] gives index 2, an empty edit box and an unchecked radio, and
                        // the adapter preselects row 2.
                        val index = quotes.indexOf(quote)
                        if (index == -1) {
                            edit.setText(quote)
                        }
                        var raId = index == -1
                        val custom: android.widget.RadioButton = binding.customRadio
                        custom.setChecked(raId)
                        val quoteAdapter = QuoteEditAdapter(quotes, index, custom)
                        custom.setOnCheckedChangeListener(com.google.android.material.chip.CheckedChangeDispatcher(quoteAdapter, 1))
                        edit.addTextChangedListener(QuoteTextWatcher(quoteAdapter, binding))
                        val rvQuotes: RecyclerView = binding.quoteRecycler
                        rvQuotes.setAdapter(quoteAdapter)
                        rvQuotes.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))

                        val icons = smileQuoteView.iconIndex
                        val icon = SmileIconAdapter()
                        // The emoji grid starts with the widget's current icon index selected.
                        icon.selectedPosition = icons

                        val rvIcons: RecyclerView = binding.quoteEmojiRecycler
                        rvIcons.adapter = icon
                        rvIcons.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)

                        // 44 dp is converted to pixels with the system density, for example 44 ×
                        // 2.75 = 121 px on a 2.75 density screen; the cast truncates any fraction.
                        val iconSize: Int = (44 * Resources.getSystem().displayMetrics.density).toInt()

                        val doAttach = PreDrawDecorationInstaller(binding, index, iconSize)
                        rvIcons.viewTreeObserver.addOnPreDrawListener(doAttach)

                        builder.setPositiveButton(
                            R.string.ok,
                            SmileQuoteConfirmListener(binding, smileQuoteView, quoteAdapter, icon, id, context, quote)
                        )
                        builder.show()
                    }
                }

                // Codes 105 and 116 edit an item. Item types other than 2 and -4 edit a shortcut's
                // icon and title, or open search styling for widget type 8081; types 2 and -4 are
                // folders whose preview image is handed to the edit dialog.
                105, 116 -> {
                    val itemType = itemInfo!!.itemType
                    if (itemType != 2 && itemType != -4) {
                        if (itemInfo is LauncherAppWidgetInfo && itemInfo.widgetType == 8081) {
                            try {
                                val launcher = own.launcher
                                val intent = Intent(launcher, SearchStyleActivity::class.java)
                                own.launcher.startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return
                        }
                        // The shortcut comes from the drag tag, not the host item; a non-shortcut
                        // tag leaves all three values null and falls through to the plain edit
                        // dialog.
                        val dragInfo = (secondary as DragState).tag
                        val itemInfoApp = dragInfo as ItemInfo?
                        val componentName: ComponentName?
                        var origin: Bitmap?
                        val source: Bitmap?
                        if (itemInfoApp is ShortcutInfo) {
                            componentName = (dragInfo as ShortcutInfo).intent.component
                            origin = itemInfoApp.icon
                            // Lookup order for the replacement icon: the icon cache first, then a
                            // stored icon-pack resource name. getIdentifier with null type and
                            // package resolves only a fully qualified name of the form
                            // package:type/name, and a non-bitmap drawable is ignored.
                            var bm: Bitmap? = own.iconCache.getIconBitmap(componentName, false)
                            if (bm != null) {
                                bm = Utilities.createIconBitmap(own.launcher, bm)
                            }
                            if (bm == null) {
                                val iconName = LauncherModel.getIconResource(own.launcher, itemInfoApp.id)
                                if (!TextUtils.isEmpty(iconName)) {
                                    val resID = own.launcher.resources.getIdentifier(
                                        iconName,
                                        null,
                                        null
                                    )
                                    val resource = IconPackLoader.loadDrawable(own.launcher.resources, resID)
                                    if (resource != null && resource is BitmapDrawable) {
                                        bm = Utilities.createIconBitmap(own.launcher, resource.bitmap)
                                    }
                                }
                            }
                            // source keeps the shortcut's own icon while origin becomes the
                            // replacement when one was found, so the editor receives both the
                            // current and the reset image.
                            source = origin
                            if (bm != null) {
                                origin = bm
                            }
                        } else {
                            componentName = null
                            origin = null
                            source = null
                        }
                        if (source != null) {
                            // Code 116 opens the full icon editor; the source bitmap goes through
                            // a static field, while the origin bitmap and the other values travel
                            // as extras.
                            if (position == 116) {
                                val context: Context = own.launcher
                                val id = itemInfoApp!!.id.toInt()
                                val intent = Intent()
                                intent.component = ComponentName(context, IconEditActivity::class.java)
                                IconEditActivity.sharedIconBitmap = source
                                intent.putExtra("componentName", componentName).putExtra("origin", origin)
                                    .putExtra("id", id).putExtra("full_all_space", true)
                                context.startActivity(intent)
                                return
                            }
                            // Code 105 opens the info editor; its last argument is true when the
                            // shortcut has no component.
                            EditInfoActivity.startEditor(
                                own.launcher,
                                itemInfoApp!!.id,
                                itemInfoApp.title.toString(),
                                source,
                                origin,
                                componentName,
                                true, componentName == null
                            )
                            return
                        }
                        own.launcher.getEditHelper(itemView).showEditDialog(null, itemInfoApp)
                        return
                    }
                    // Folder thumbnail choice: a custom icon wins; otherwise type 2 uses the
                    // preview-style drawable or the FolderIcon preview, type -4 uses the preview
                    // background. Every drawable must be a BitmapDrawable, or a FastBitmapDrawable
                    // for the FolderIcon preview, or the cast throws.
                    val hotseat = itemInfo as FolderInfo
                    var thumb: Bitmap?
                    if (hotseat.hasCustomIcon) {
                        thumb = hotseat.customIcon
                    } else if (itemType == 2) {
                        if (hotseat.usePreviewStyle) {
                            // Stored styles 1 to 5 select fan, 2x2 grid, 2x3 grid, 3x3 grid and
                            // line previews; any other value, including unset, selects the stack
                            // preview.
                            val type: Int = LauncherPrefs.getFolderPreviewStyle(own.launcher)
                            var bk: Drawable?
                            when (type) {
                                1 -> bk = own.launcher.resources.getDrawable(R.drawable.ic_folder_preview_fan)
                                2 -> bk = own.launcher.resources.getDrawable(R.drawable.ic_folder_preview_grid2)
                                3 -> bk = own.launcher.resources.getDrawable(R.drawable.ic_folder_preview_grid2x3)
                                4 -> bk = own.launcher.resources.getDrawable(R.drawable.ic_folder_preview_grid3)
                                5 -> bk = own.launcher.resources.getDrawable(R.drawable.ic_folder_preview_line)
                                else -> bk = own.launcher.resources.getDrawable(R.drawable.ic_folder_preview_stack)
                            }
                            thumb = if (bk != null) (bk as BitmapDrawable).bitmap else null
                            val fordw = (itemView!!.findViewById<View>(R.id.preview_background) as ImageView).drawable
                            if (fordw != null) {
                                val b: Bitmap = (fordw as BitmapDrawable).bitmap
                                // The combined bitmap takes the background's size and config; the
                                // style image is drawn unscaled at the top-left corner over it.
                                val combined = Bitmap.createBitmap(b.width, b.height, b.config)
                                val canvas = Canvas(combined)
                                canvas.drawBitmap(b, Matrix(), null)
                                canvas.drawBitmap(thumb!!, 0f, 0f, null)
                                thumb = combined
                            }
                        } else if (itemView is FolderIcon) {
                            val dw: Drawable? = itemView.getPreviewDrawable(own.launcher)
                            thumb = if (dw != null) (dw as FastBitmapDrawable).bitmap else null
                        } else {
                            thumb = null
                        }
                    } else if (itemType == -4) {
                        var dw: Drawable? = (itemView!!.findViewById<View>(R.id.preview_background) as ImageView).drawable
                        thumb =  if (dw !=null) (dw as BitmapDrawable).bitmap else null
                    } else {
                        thumb = null
                    }

                    // A missing or recycled thumbnail makes the action do nothing.
                    if (thumb != null && !thumb.isRecycled) {
                        own.launcher.getEditHelper(itemView).showEditDialog(thumb, itemInfo)
                    }
                }

                // Code 111 runs the custom action stored for this item id, if any.
                111 -> {
                    val name = LauncherPrefs.getItemAction(own.launcher, itemInfo!!.id)
                    if (!TextUtils.isEmpty(name)) {
                        own.launcher.startItemAction(name, itemView, false)
                    }
                }

                // Code 115 collapses an expanded folder back to one cell: the model and layout
                // spans become 1x1, and the preview background is shown again.
                115 -> {
                    val icon = itemView as FolderIcon
                    val folder = icon.mFolderInfo
                    folder.expanded = false
                    folder.spanY = 1
                    folder.spanX = 1
                    val layoutParams = icon.layoutParams as CellLayout.LayoutParams
                    layoutParams.spanX = folder.spanX
                    layoutParams.spanY = folder.spanY
                    icon.mPreviewBackground.visibility = View.VISIBLE
                    val expandLayout = icon.mExpandLayout
                    // Cell occupancy is updated only when an expanded layout existed; the icon's
                    // old cells are cleared and a single cell at the folder's position is marked
                    // in the current page's cell layout.
                    if (expandLayout != null) {
                        icon.removeView(expandLayout)
                        val workspace = icon.mLauncher.getWorkspace()
                        if (workspace != null) {
                            val layout = workspace.getCurrentCellLayout()
                            val cellX = folder.cellX
                            val cellY = folder.cellY
                            layout.markCellsAsUnoccupiedForView(icon)
                            layout.markCellsForView(cellX, cellY, 1, 1, layout.occupied, true)
                        }
                    }
                    icon.requestLayout()
                    // The new spans and position are written to the database after the layout
                    // request.
                    LauncherModel.saveItemCells(icon.context, folder)
                }

                // Code 117 opens a colour picker without alpha and with hex input, starting at 0;
                // the change listener is set after the dialog is shown, and the chosen colour is
                // applied through FolderColorListener for this folder icon.
                117->{
                    val cfi = itemView as FolderIcon?
                    val pref = ColorPickerPreference(own.launcher)
                    pref.key = "pref_search_bar_color"
                    pref.alphaEnabled = false
                    pref.hexEnabled = true
                    pref.setInitialColor(0)
                    pref.showPickerDialog()
                    pref.onPreferenceChangeListener = FolderColorListener(this, cfi)
                }

                // Code 118 lists folder decorations fetched over the network; the progress view is
                // visible until the callback fills the list, and the adapter applies a choice to
                // the folder icon and closes the dialog.
                118-> kotlin.run {
                    val cfi = itemView as FolderIcon?
                    val context = own.launcher
                    val dialog = MaterialAlertDialogBuilder(context, EffectUtils.getDialogTheme(context))
                    val content = LayoutInflater.from(context)
                        .inflate(R.layout.simple_recyclerview, own, false)
                    dialog.setTitle("Select folder decoration")
                        .setView(content)
                    dialog.background
                    val rv = content.findViewById<RecyclerView>(R.id.rv)
                    val pb = content.findViewById<View>(R.id.progress)
                    pb.setVisibility(View.VISIBLE)
                    rv!!.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
                    val items = ArrayList<String>()
                    val decorationAttacher = DecorationAttacher(rv, items, 3)
                    own.postDelayed(decorationAttacher, 0)
                    val alert = dialog.show()
                    rv.adapter = FolderExpandAdapter(context, cfi!!, items, alert)
                    val callback = FolderExpandCallback(pb, rv, own, items)
                    val type: Type = TypeToken.get(FolderExpandBgBean::class.java).type
                    Request.fetchData(
                        context, "https://cdn.example/folder-expand-bg/",
                        "folder_expand", "cool", callback, type
                    )
                }

                // Code 119 opens the quote widget dialog for type 8106; the cell layout is found
                // from the widget's screen id, and a missing page throws at the !! below.
                119 -> {
                   val widget  = dragSource!!.tag as LauncherAppWidgetInfo?
                    if(widget != null && widget.widgetType == 8106){
                        val cellLayout = own.getChildAt(own.getPageIndexForScreenId(
                                widget.screenId)) as CellLayout?
                        val activity: FragmentActivity = own.launcher
                        val view = itemView as SmileQuoteView?
                        val dialog = SmileQuoteDialogFragment()
                        dialog.composeWidgetView = view!!
                        dialog.itemInfo = widget
                        dialog.cellLayout =  cellLayout!!
                        dialog.show(activity.supportFragmentManager, "widget_dialog")
                        dialog.view
                    }
                }


                // Code 110 opens the store listing for the package in the store app; an empty name
                // returns early, and any start failure is ignored.
                110 ->
                    if (packageName != null) {
                        val launcher = own.launcher
                        try {
                            if (TextUtils.isEmpty(packageName)) {
                                return
                            }
                            val uri = Uri.parse("market://details?id=$packageName")
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            intent.setPackage("com.android.vending")
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            launcher.startActivity(intent)
                        } catch (anfe: Exception) {
                        }
                    }
            }
    }

    @Synchronized
    fun getExecutorService(): ExecutorService {
        if (host as ThreadPoolExecutor? == null) {
            host = ThreadPoolExecutor(
                0, Int.MAX_VALUE, 60, TimeUnit.SECONDS,
                SynchronousQueue(), threadFactory("OkHttp Dispatcher", false)
            )
        }
        return host as ThreadPoolExecutor
    }

    /**
     * Removes a completed call from the running queue and promotes waiting calls into the freed
     * slot; a call that was not running raises AssertionError.
     */
    fun finished(call: AsyncCall?) {
        val runningCallsForCalculatingMaxRequests = secondary as ArrayDeque<AsyncCall?>
        synchronized(this) {
            if (!runningCallsForCalculatingMaxRequests.remove(call)) throw AssertionError("Call wasn't in-flight!")
        }
        promoteCalls()
    }

    /**
     * Returns 1 when an active network is reported connected and 0 otherwise, including when there
     * is no active network; primary must be a ConnectivityManager.
     */
    fun getNetworkType():Int{
        val networkInfo = (primary as ConnectivityManager).activeNetworkInfo
        return if (networkInfo != null && networkInfo.isConnected) 1 else 0
    }

    /**
     * Whether the themed icon preview is enabled.
     */
    fun isThemedIconEnabled(): Boolean {
        // Reads the local copy written by setThemedIconPreview; it is false when never set.
        return ((listener as Preferences).sharedPrefs as SharedPreferences).getBoolean("themepicker_themed_icon_enabled_preview", false)
    }

    /**
     * Inflated without a parent; attachToActivity later reparents the activity content into it.
     */
    fun createSlidingMenu() {
        primary = LayoutInflater.from(host as Activity).inflate(R.layout.slidingmenumain, null) as SlidingMenu
    }

    /**
     * Menu pages 0 and 2 are the open states and 1 is the content, matching saveState; back from
     * an open page animates to page 1 and reports the key as handled.
     */
    fun handleBackKey(keyCode: Int): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val viewAbove = (primary as SlidingMenu).viewAbove
            val current = viewAbove.currentItem
            if (current == 0 || current == 2) {
                viewAbove.setCurrentItemInternal(1, true, false, 0)
                return true
            }
        }
        return false
    }

    /**
     * Attaches the SlidingMenu to the activity's decor view and restores its open state.
     *
     * @param savedInstanceState the saved state, or null.
     */
    fun attachToActivity(savedInstanceState: Bundle?) {
        // Both behind views must be set and the menu must not yet have a parent, or attachment
        // fails with IllegalStateException.
        if (listener as View?== null || secondary as View?  == null) {
            throw IllegalStateException("Both setBehindContentView must be called "
                    + "in onCreate in addition to setContentView.")
        }
        if ((primary as SlidingMenu).parent != null) {
            throw IllegalStateException("This SlidingMenu appears to already be attached")
        }
        val activity = host as Activity
        // The theme's window background resource, or 0 when the theme defines none, is applied to
        // the content view before it is moved out of the decor, so the content keeps the theme
        // background inside the menu.
        val a: TypedArray = activity.theme.obtainStyledAttributes(
            intArrayOf(
                android.R.attr.windowBackground
            )
        )
        val background: Int = a.getResourceId(0, 0)
        a.recycle()
        (primary as SlidingMenu).actionbarOverlay = false
        // attach the SlidingMenu to the content view
        val decor = activity.window.decorView as ViewGroup
        val decorChild = decor.getChildAt(0)
        decorChild.setBackgroundResource(background)
        // The content must leave the decor before setContent adds it to the menu, since a view can
        // have only one parent.
        decor.removeView(decorChild)
        decor.addView((primary as SlidingMenu))
        (primary as SlidingMenu).setContent(decorChild)
        var open = false
        var secondary = false
        // Without saved state the menu starts closed and on the primary side.
        if (savedInstanceState != null) {
            open =
                savedInstanceState.getBoolean("SlidingActivityHelper.open")
            secondary =
                savedInstanceState.getBoolean("SlidingActivityHelper.secondary")
        }
        val open2 = open
        val secondary2 = secondary

        // The restore is posted to the current thread's looper instead of being run inline, so it
        // runs after attachment returns; Handler() needs a Looper on the calling thread.
        Handler().post(RestoreMenuStateRunnable(this, open2, secondary2))
    }

    /**
     * Saves the state of the instance.
     *
     * @param outState the bundle.
     */
    fun saveState(outState: Bundle) {
        // open is true for page 0 or 2 and secondary only for page 2: page 2 gives true/true, page
        // 0 gives true/false, page 1 gives false/false.
        val open: Boolean
        val state: Int = (primary as SlidingMenu).viewAbove.currentItem
        open = state == 0 || state == 2
        outState.putBoolean("SlidingActivityHelper.open", open)
        outState.putBoolean("SlidingActivityHelper.secondary",
            (primary as SlidingMenu).viewAbove.currentItem == 2)
    }

    /**
     * The setter is told first, then the optional callback, if one was passed.
     */
    override fun onError(e: Throwable?) {
        (listener as WallpaperSetter).onWallpaperApplyError(e, primary as Activity?)
        (secondary as SetWallpaperCallback?)?.onError(e)
    }

    override fun onSuccess() {
        (listener as WallpaperSetter).onWallpaperApplied((host as WallpaperInfo?), primary as Activity?)
        (secondary as SetWallpaperCallback?)?.onSuccess()
    }

    /**
     * Under the lock, ready calls move to running in queue order while fewer than 64 calls are
     * running and fewer than 5 non-exempt running calls share the call's host. A call held back by
     * the host limit stays queued while later calls may pass it; the capacity check ends the scan.
     */
    fun promoteCalls() {
        val tmp = ArrayList<AsyncCall>()
        synchronized(this) {
            val it = (primary as ArrayDeque<AsyncCall>).iterator()
            // At most 64 running calls in total and 5 per host.
            while (it.hasNext()) {
                val call = it.next()
                if ((secondary as ArrayDeque<*>).size >= 64) break  // Max capacity.

                // Example: with five non-exempt calls running to host A, the next call to A stays
                // queued, while a call to host B moves if the total is under 64.
                var nr = 0
                val runningCalls = secondary as ArrayDeque<AsyncCall>
                for (runningCall in runningCalls) {
                    if (!runningCall.call.exempt && runningCall.call.request.url.host.equals(
                            call.call.request.url.host
                        )
                    ) {
                        nr++
                    }
                }
                if (nr >= 5) continue

                it.remove()
                tmp.add(call)
                (secondary as ArrayDeque<AsyncCall>).add(call)
            }
            getQueuedCallCount()
        }
        // Calls are handed to the executor outside the lock. A successful execute continues to the
        // next call; on rejection the failure goes to the event listener and the callback, and
        // finished then removes the call and promotes again.
        for (i in 0 until tmp.size) {
            val asyncCall = tmp[i]
            val executorService = getExecutorService()
            val realCall: RealCall = asyncCall.call
            try {
                try {
                    (executorService as ThreadPoolExecutor).execute(asyncCall)
                    continue
                } catch (rejectedExecution: RejectedExecutionException) {
                    val ioException = InterruptedIOException("executor rejected")
                    ioException.initCause(rejectedExecution)
                    realCall.eventListener.callFailed(realCall, ioException)
                    asyncCall.callback.onFailure(ioException)
                }
            } catch (throwable: Throwable) {
                // If failure reporting throws, the call is still taken out of the running queue
                // before the exception propagates.
                finished(asyncCall)
                throw throwable
            }
            finished(asyncCall)
        }
    }

    /**
     * Counts and logs one launch; the intent is copied so clearing sourceBounds does not change
     * the caller's intent, and launches of the same target from different positions map to the
     * same string key.
     */
    fun recordLaunch(intent: Intent, shortcut: ShortcutInfo?) {
        var intent = intent
        intent = Intent(intent)
        intent.sourceBounds = null
        var intentStr :String?
        intentStr = intent.toUri(0)
        // The broadcast is limited to the launcher's package and to receivers holding the given
        // permission; position extras are added only when a shortcut is known.
        val broadcastIntent: Intent = Intent("com.t.launcher.action.LAUNCH").putExtra("intent", intentStr)
        broadcastIntent.setPackage("com.t.launcher.cool")
        if (shortcut != null) {
            broadcastIntent.putExtra("container", shortcut.container)
                .putExtra("screen", shortcut.screenId)
                .putExtra("cellX", shortcut.cellX)
                .putExtra("cellY", shortcut.cellY)
        }
        val launcher = host as Launcher
        launcher.sendBroadcast(broadcastIntent, "com.t.launcher.permission.RECEIVE_LAUNCH_BROADCASTS")

        // A new intent string is appended with count 1, while an existing one has its count raised
        // in place; the third launch of the same intent leaves its count at 3.
        val index= (secondary as ArrayList<String?>).indexOf(intentStr)
        if (index < 0) {
            (secondary as ArrayList<String?>).add(intentStr)
            (listener as ArrayList<Int>).add(1)
        } else {
            val count =(listener as ArrayList<Int>)
            count[index] = (listener as ArrayList<Int>)[index] + 1
        }
        var out: DataOutputStream? = null
        // The whole table is written to a temporary file that is then renamed over stats.log, so a
        // failed write leaves the previous file as it was; setting out to null after close
        // prevents a second close in finally.
        try {
            out = DataOutputStream(
                launcher.openFileOutput(
                    "stats.log.tmp",
                    Context.MODE_PRIVATE
                )
            )
            out.writeInt(1 /* version */)
            val N =(listener as ArrayList<Int>).size
            out.writeInt(N)
            for (i in 0 until N) {
                out.writeUTF((secondary as ArrayList<String>)[i])
                out.writeInt((listener as ArrayList<Int>)[i])
            }
            out.close()
            out = null
            launcher.getFileStreamPath("stats.log.tmp").renameTo(launcher.getFileStreamPath("stats.log"))
        } catch (e: FileNotFoundException) {
            Log.e("Launcher3/Stats", "unable to create stats data: $e")
        } catch (e: IOException) {
            Log.e("Launcher3/Stats", "unable to write to stats data: $e")
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                // no recovery
            }
        }
        // When the event log is open, each launch appends an int marker, a timestamp, four shorts
        // and the intent string, then flushes. writeShort keeps only the low 16 bits, so larger
        // container or screen values are truncated, and launches without a shortcut write zeros.
        if ((primary as DataOutputStream?) != null) {
            try {
                (primary as DataOutputStream).writeInt(4096)
                (primary as DataOutputStream).writeLong(System.currentTimeMillis())
                if (shortcut == null) {
                    (primary as DataOutputStream).writeShort(0)
                    (primary as DataOutputStream).writeShort(0)
                    (primary as DataOutputStream).writeShort(0)
                    (primary as DataOutputStream).writeShort(0)
                } else {
                    (primary as DataOutputStream).writeShort(shortcut.container.toInt())
                    (primary as DataOutputStream).writeShort(shortcut.screenId.toInt())
                    (primary as DataOutputStream).writeShort(shortcut.cellX)
                    (primary as DataOutputStream).writeShort(shortcut.cellY)
                }
                (primary as DataOutputStream).writeUTF(intentStr!!)
                (primary as DataOutputStream).flush()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Adds the sizes of the listener and secondary deques, which in the type 12 layout are the
     * third deque and the running queue; the ready queue in primary is not counted.
     */
    @Synchronized
    fun getQueuedCallCount(): Int {
        return (listener as ArrayDeque<*>).size + (secondary as ArrayDeque<*>).size
    }

    /**
     * Stores whether the themed icon preview is enabled, and mirrors the value into the
     * local preferences when the update succeeds.
     */
    fun setThemedIconPreview(value: Boolean): Boolean {
        // The flag is written through the content provider at the URI built by the TaskHolder;
        // only when exactly one row is updated is the local preference mirrored and true returned,
        // otherwise nothing local changes and false is returned.
        val values = ContentValues()
        values.put("boolean_value", value)
        val themedIconUri = (secondary as TaskHolder).buildProviderUri("icon_themed_preview")
        if ((primary as ContentResolver).update(themedIconUri, values, null, null) == 1) {
            ((listener as Preferences).sharedPrefs as SharedPreferences)
                .edit()
                .putBoolean("themepicker_themed_icon_enabled_preview", value)
                .apply()
            return true
        }
        return false
    }
}
