/*
 * Shows a preview of one theme and lets the user apply it, using a ThemeInfo passed in the
 * launching intent. A theme counts as downloaded when its folder under the theme-play directory
 * exists: setupContent and loadThemes check that folder to choose between the download state and
 * the Apply state. A broadcast receiver reruns both methods when a download finishes. applyTheme
 * saves the choice to preferences, sends two package-local broadcasts and sets the theme's
 * wallpaper on an IO coroutine. The shared loadedThemes list and the coroutine scope last until
 * onDestroy, which cancels the scope and clears the list.
 */
package com.welrovan.theme.store

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil

import model.ThemeInfo
import app.tasks.DelegatingCallback
import appicon.AppIconItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welrovan.lib.theme.KKStoreTabHostActivity
import com.welrovan.ClickAction
import com.t.launcher.cool.R
import databinding.ThemePreviewBinding
import app.jalraro.util.EffectUtils
import handler.LoadCompletionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.data.store.TaskHolder
import app.service.PrefsStore
import app.holder.ApplyWallpaperTask
import preview.CheckThemeTask
import preview.LoadThemesTask
import app.holder.ThemePreviewAdapter
import app.holder.ThemePreviewClickListener
import app.sidebar2.BackgroundTask
import themeutil.AppearancePreFragment
import themeutil.AppsPage
import themeutil.DefaultThemeUtil
import themeutil.PreviewTransformation
import util.DimenUtils
import java.io.File
import kotlin.coroutines.CoroutineContext

class ThemePreviewActivity : AppCompatActivity(), CoroutineScope, AppearancePreFragment {

    lateinit var binding: ThemePreviewBinding
    lateinit var bean: ThemeInfo
    /**
     * Folder that stands for a downloaded theme; its existence switches the UI from the download
     * state to the Apply state.
     */
    lateinit var fileRoot: File
    lateinit var dm: DisplayMetrics
    lateinit var adapter: ThemePreviewAdapter
    lateinit var themeUtil: AppsPage

    /**
     * Coroutines started through this activity as a CoroutineScope run on the main dispatcher
     * unless given another, and all of them are cancelled together in onDestroy.
     */
    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    lateinit var receiver: BroadcastReceiver

    companion object {
        /**
         * One list per process, not per activity. loadThemes compares its size with 12, and
         * onDestroy clears it.
         */
        @JvmField
        val loadedThemes = ArrayList<AppIconItem>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DimenUtils.setupWindow(window)
        DimenUtils.setupSystemBars(window)

        binding = DataBindingUtil.setContentView(this, R.layout.theme_preview_layout)
        // The cast throws if the launching intent has no ThemeInfo under this key, so the activity
        // cannot start without one.
        bean = intent.getSerializableExtra("theme_data") as ThemeInfo
        // Must be set before setupContent and loadThemes run, because both read it.
        fileRoot = File(KKStoreTabHostActivity.getThemePlayDir(), bean.name)
        dm = resources.displayMetrics

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = ""
            binding.toolbar.navigationIcon?.let {
                androidx.core.graphics.drawable.DrawableCompat.setTintList(
                    it,
                    ColorStateList.valueOf(Color.WHITE)
                )
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, TaskHolder(this, 2))

        binding.themeName.text = bean.name

        (binding.themeName.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
            (dm.widthPixels * 0.9 / 4 + dm.widthPixels * 0.1).toInt()

        binding.extraButton.setOnClickListener(ClickAction(3))
        binding.extraButton.visibility = View.GONE

        binding.applyButton.setOnClickListener(ThemePreviewClickListener(this, 0))

        // loadThemes sets this visibility again based on whether fileRoot exists, so this value
        // only holds until then.
        binding.secondaryButton.visibility = if (bean.isFileTheme) View.VISIBLE else View.GONE
        binding.secondaryButton.setOnClickListener(ThemePreviewClickListener(this, 1))

        binding.downloadProgress.listener = DelegatingCallback(this, 19)

        setupContent()

        // Only file themes that are not on disk yet show the progress and loading views; any other
        // theme goes straight to the Apply state.
        if (bean.isFileTheme && !fileRoot.exists()) {
            binding.loadingView.visibility = View.VISIBLE
            binding.downloadProgress.visibility = View.VISIBLE
            binding.applyButton.visibility = View.GONE

            Glide.with(this)
                .load(bean.previewUrl)
                .apply(
                    RequestOptions.bitmapTransform(
                        PreviewTransformation(this, Glide.get(this).bitmapPool, 24, 32)
                    )
                )
                .into(binding.previewImage)

            binding.downloadProgress.postDelayed(BackgroundTask(this, 12), 1000)
        } else {
            binding.downloadProgress.visibility = View.GONE
            binding.applyButton.visibility = View.VISIBLE
        }

        // Runs after setupContent, so the adapter and the preview list are ready before theme
        // loading starts.
        loadThemes()

        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Once the download has created fileRoot, setupContent hides the progress views
                // and shows Apply.
                setupContent()
                loadThemes()
            }
        }

        runCatching {
            // The receiver is not exported, so only broadcasts sent from inside this app reach it.
            // runCatching swallows any failure to register.
            ContextCompat.registerReceiver(
                this,
                receiver,
                IntentFilter("action_theme_download"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels unfinished LoadThemesTask, CheckThemeTask and wallpaper coroutines started from
        // this activity.
        coroutineScope.cancel()
        loadedThemes.clear()
        // runCatching absorbs the exception thrown when the receiver is not registered.
        runCatching {
            unregisterReceiver(receiver)
        }
    }

    fun applyTheme() {
        val pkg = bean.packageName

        PrefsStore.getInstance(this)
            .putStringValue(PrefsStore.getPrefsName(this), "pref_theme_package_name", pkg)
        PrefsStore.getInstance(this).putStringValue(
            PrefsStore.getPrefsName(this),
            "theme_file_name",
            bean.name
        )

        // setPackage limits both broadcasts to this app's own receivers.
        val themeIntent = Intent("action_installed_theme")
        themeIntent.setPackage(packageName)
        sendBroadcast(themeIntent)

        val applyIntent = Intent("ACTION_APPLY_THEME")
        applyIntent.putExtra("EXTRA_THEME_FILE_NAME", bean.name)
        applyIntent.putExtra("EXTRA_THEME_PKG", bean.packageName)
        applyIntent.putExtra("EXTRA_THEME_NAME", bean.name)
        applyIntent.setPackage(packageName)
        sendBroadcast(applyIntent)

        // Trims leading and trailing characters up to and including space, which covers spaces and
        // control characters. The fileRoot built in onCreate uses the untrimmed name.
        val msg = bean.name.trim { it <= ' ' }
        val wallpaper = KKStoreTabHostActivity.getThemePlayDir() + msg + "/wallpaper.jpg"
        // Tries the theme-play copy of the wallpaper first, then the hidden .ThemePlay folder on
        // external storage. If neither file exists, no wallpaper is applied. The toast is shown in
        // every case.
        if (EffectUtils.fileExists(wallpaper)) {
            // The Deferred is not awaited; the work runs on IO and ends if the scope is cancelled.
            async(Dispatchers.IO, block = ApplyWallpaperTask(this, wallpaper, null))
        } else {
            try {
                val fallback = Environment.getExternalStorageDirectory().toString() +
                    "/.ThemePlay/" + msg + "/wallpaper.jpg"
                if (EffectUtils.fileExists(fallback)) {
                    async(Dispatchers.IO, block = ApplyWallpaperTask(this, fallback, null))
                }
            } catch (e: Exception) {}
        }

        Toast.makeText(this, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show()
    }

    fun loadThemes() {
        val app = this
        // A new util is created on every call, so getIconPack reads the one from the latest load.
        themeUtil = DefaultThemeUtil(this)
        // With 5 items loaded, this starts LoadThemesTask to fetch more. With 12 or more, it loads
        // the shown theme directly and runs CheckThemeTask, whose completion goes to
        // LoadCompletionHandler.
        if (loadedThemes.size < 12) {
            app.launch(Dispatchers.IO, block = LoadThemesTask(this, null))
        } else {
            // File themes are keyed by name and others by package name. The !! throws if the
            // chosen key is null.
            val key = if (bean.isFileTheme) bean.name else bean.packageName
            (themeUtil as DefaultThemeUtil).loadTheme(app, key!!)
            app.async(Dispatchers.IO, block = CheckThemeTask(this, null))
                .invokeOnCompletion(LoadCompletionHandler(this, 4))
        }
        binding.secondaryButton.visibility = if (fileRoot.exists()) View.VISIBLE else View.GONE
    }

    fun setupContent() {
        if (fileRoot.exists()) {
            val wallFile = File(fileRoot, "wallpaper.jpg").let {
                // A .jpg wallpaper takes priority over a .png.
                if (it.exists()) it else File(fileRoot, "wallpaper.png")
            }
            if (wallFile.exists()) {
                // decodeFile returns null for an unreadable image, which leaves the preview empty.
                binding.previewImage.setImageBitmap(BitmapFactory.decodeFile(wallFile.path))
            }
            // A theme downloaded from here shows as installed: Apply takes the download's place.
            binding.loadingView.visibility = View.GONE
            binding.downloadProgress.visibility = View.GONE
            binding.applyButton.visibility = View.VISIBLE
        }

        // A new adapter is created on every call, including each one made by the receiver.
        adapter = ThemePreviewAdapter(this, this)
        binding.previewList.adapter = adapter
        binding.previewList.layoutManager = adapter.gridLayoutManager
        // Adds the decoration only once, so repeated calls do not stack extra spacing between
        // items.
        if (binding.previewList.itemDecorationCount == 0) {
            binding.previewList.addItemDecoration(adapter.itemDecoration)
        }
    }

    /** The icon pack of the theme shown, once loadThemes has loaded it (null for none). */
    override fun getIconPack(): Any? = (themeUtil as DefaultThemeUtil).iconPack

    override fun getThemeData(): ThemeInfo = bean

    /**
     * The toolbar's up arrow closes this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) { finish(); true }
        else super.onOptionsItemSelected(item)
}
