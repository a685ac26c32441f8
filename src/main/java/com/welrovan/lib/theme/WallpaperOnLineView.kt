/*
 * Shows wallpapers from config files in FileUtils.dir in a grid, and clicking one opens
 * WallpaperCropperActivity. loadWallpapers refills the wallpapers list in place. initAdapter
 * builds the adapter over that same list only while needsReload is true. refreshAdapter reloads
 * the list and notifies the existing adapter.
 */
package com.welrovan.lib.theme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView

import androidx.databinding.DataBindingUtil
import androidx.window.layout.FoldingFeature

import app.theme.WallpaperAdapter

import com.android.wallpaper.module.o_2
import com.bumptech.glide.e_2
import com.bumptech.glide.f
import com.t.launcher.cool.R

import model.WallpaperItem

import databinding.PlayWallpaperOnlineBinding

import app.jalraro.util.EffectUtils

import util.FileUtils

import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.util.Locale

open class WallpaperOnLineView @JvmOverloads constructor(private val context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : TabView(context, attrs, defStyleAttr), AdapterView.OnItemClickListener {
    var adapter: WallpaperAdapter? = null
    /**
     * The adapter holds this same list instance, so clearing or refilling it changes what the grid
     * shows.
     */
    val wallpapers = ArrayList<WallpaperItem>()
    /**
     * Starts true so the first initAdapter call builds the adapter; it is cleared afterwards, so
     * it must be set true again to force a rebuild.
     */
    var needsReload = true
    val binding: PlayWallpaperOnlineBinding

    init {
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.play_wallpaper_online_view, this, true)
        binding.gridView.onItemClickListener = this
    }

    /**
     * The list is cleared first. If wallpaper_cfg is missing or empty, the method returns with the
     * list empty and emptyView left as it was.
     */
    fun loadWallpapers() {
        wallpapers.clear()
        var configFile = FileUtils.dir
        var `is`: FileInputStream? = null
        try {
            // A missing file makes FileInputStream throw; is then stays null and cfg stays empty.
            configFile = FileUtils.dir + "wallpaper_cfg"
            `is` = FileInputStream(configFile)
        } catch (ex: Exception) {
        }

        var cfg = ""
        if (`is` != null) {
            try {
                val reader = BufferedReader(InputStreamReader(`is`, "UTF-8"))
                val builder = StringBuffer()
                while (true) {
                    val readLine = reader.readLine() ?: break
                    // readLine drops line terminators, so the lines are joined with nothing
                    // between them.
                    builder.append(readLine)
                }
                cfg = builder.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                e_2.closeInput(`is`)
            }
        }
        if (TextUtils.isEmpty(cfg)) {
            return
        }

        // Samsung entries are added first and are kept whether or not the device counts as
        // foldable.
        if (useSamsungConfig) {
            val samsung = FileUtils.readText(FileUtils.dir + "samsung_wallpaper_cfg.txt")
            if (!TextUtils.isEmpty(samsung)) {
                wallpapers.addAll(FileUtils.parseConfig(samsung))
            }
        }

        // Foldable devices get their own wallpaper list; the checks stop at the first match
        var isFold = false
        // Reflection is used because these classes and methods only exist on some vendor builds;
        // any failure just leaves isFold false.
        try {
            val cls = Class.forName("android.util.FtDeviceInfo")
            val type = cls.getMethod("getDeviceType").invoke(cls)
            if ("foldable" == type) {
                isFold = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (!isFold) {
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                val method = clazz.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                method.isAccessible = true
                val muiltdisplay_type = method.invoke(clazz, "persist.sys.muiltdisplay_type", 0)
                if (MULTIDISPLAY_TYPE_FOLD == muiltdisplay_type as Int) {
                    isFold = true
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        if (!isFold) {
            try {
                val clazz = Class.forName("com.oplus.content.OplusFeatureConfigManager")
                val manager = clazz.getMethod("getInstance").invoke(clazz)
                val hasResult = clazz.getDeclaredMethod("hasFeature", String::class.java).invoke(manager, "oplus.hardware.type.fold")
                if (hasResult is Boolean && hasResult) {
                    isFold = true
                }
            } catch (t: Throwable) {
                // ignored
            }
        }
        if (!isFold) {
            try {
                val device = Build.MODEL.lowercase(Locale.getDefault())
                if (TextUtils.equals(Build.BRAND, "samsung")) {
                    // The brand must equal "samsung" exactly, and the model is matched by
                    // substring in lower case.
                    if (device.contains("f956") || device.contains("f946") || device.contains("f936") || device.contains("f926")) {
                        isFold = true
                    } else if (device.contains("f916")) {
                        isFold = true
                    }
                }
            } catch (e: Throwable) {
                // ignored
            }
        }

        if (!isFold) {
            val feature = EffectUtils.foldingFeature
            // A window FoldingFeature in FLAT state, meaning an unfolded device, also counts as
            // foldable.
            if (feature != null && feature.state == FoldingFeature.State.FLAT) {
                isFold = true
            }
        }

        // On foldables the fold list replaces the main config. If the fold file is empty and
        // useSamsungConfig is false, the list ends empty and emptyView is shown.
        if (isFold) {
            val samsung = FileUtils.readText(FileUtils.dir + "fold_wallpaper_cfg.txt")
            if (!TextUtils.isEmpty(samsung)) {
                wallpapers.addAll(FileUtils.parseConfig(samsung))
            }
        } else {
            val config = FileUtils.parseConfig(cfg)
            wallpapers.addAll(config)
        }

        binding.emptyView.visibility = if (f.isNullOrEmpty(wallpapers)) View.VISIBLE else View.GONE
    }

    fun initAdapter() {
        // Without this guard, each call would discard the adapter and reload the files.
        if (!needsReload) return
        // The old adapter holds the same wallpapers list, so it is released before the list is
        // loaded again.
        this.adapter?.let{
            it.inflater = null
            for (item in it.items!!) {
                item.first = null
                item.second = null
                item.third = null
            }
            it.items!!.clear()
            it.items = null
        }
        loadWallpapers()
        adapter = WallpaperAdapter().apply{
            this.context = this@WallpaperOnLineView.context
            items = wallpapers
            val column = this@WallpaperOnLineView.context.resources.getInteger(R.integer.theme_gire_wallpaper_column)
            // With o_2.screenWidth = 1080, o_2.density = 3 and 3 columns:
            // (1080 - 10 * 4 * 3) / 3 = 320, so itemHeight is 256.
            val picWidth = ((o_2.screenWidth - 10 * (column + 1) * o_2.density) / column).toInt()
            itemHeight = ((picWidth * 0.8f).toInt())
            inflater = this@WallpaperOnLineView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        }
        binding.gridView.adapter = adapter
        needsReload = false
    }

    /**
     * Because the adapter's items are the wallpapers list, notifying is enough to show the
     * reloaded data; with no adapter yet, only the list is refilled.
     */
    fun refreshAdapter() {
        loadWallpapers()
        adapter?.notifyDataSetChanged()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val intent = Intent(context, WallpaperCropperActivity::class.java)
        // The tapped view's tag must be Serializable or null, or the cast throws; the context must
        // be an Activity.
        intent.putExtra("wallpaper_data", view.tag as Serializable?)
        (context as Activity).startActivityForResult(intent, 1)
    }

    companion object {
        /**
         * The value of persist.sys.muiltdisplay_type that marks a foldable.
         */
        const val MULTIDISPLAY_TYPE_FOLD = 2

        @JvmField
        var useSamsungConfig = false
    }
}
