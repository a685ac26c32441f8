/*
 * Builds and caches the colour options. Each wallpaper's distinct non-zero seeds become
 * ColorSeedTile options, numbered in one run from home to lock, followed by one ColorPresetOption
 * per entry of PRESETS. Each option's overlays name its seed, source and index, and
 * ColorOption.isActive compares that source and index with the applied config.
 */
package com.android.customization.model.color

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.launcher.ColorPreview
import app.wallpaper.ListCallback
import com.android.wallpaper.util.WallpaperColorWrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import palette.ColorPalette
import scheme.ColorScheme

/**
 * Builds the colour section's options: one wallpaper option per seed colour of the home (and lock)
 * wallpaper, then the preset colours. Results are handed to the callback on the main thread; the
 * last list is kept and reused unless a reload is asked for or the colours changed.
 */
class ColorProvider(val context: Context, val packageName: String) {
    @JvmField
    var seedColors: WallpaperColorWrap? = null

    @JvmField
    var lockColors: WallpaperColorWrap? = null

    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private var cached: List<ColorOption>? = null

    fun fetchOptions(
        reload: Boolean,
        colorsChanged: Boolean,
        home: WallpaperColorWrap?,
        lock: WallpaperColorWrap?,
        callback: ListCallback
    ) {
        var options = cached
        // A first call always builds; after that only reload or colorsChanged rebuilds, even if
        // home or lock differ from the last call.
        if (options == null || reload || colorsChanged) {
            val list = ArrayList<ColorOption>()
            // Shared by home and lock: with three home seeds the lock options start at 3, and that
            // number becomes color_index.
            var index = 0
            for ((source, wrap) in listOf("home_wallpaper" to home, "lock_wallpaper" to lock)) {
                if (wrap == null) continue
                // linkedSetOf drops repeated seeds but keeps their order, so a primary equal to
                // the tertiary gives two options, not three.
                for (seed in linkedSetOf(wrap.primary, wrap.secondary, wrap.tertiary)) {
                    if (seed == 0) continue
                    // index++ runs before index == 1 is read, so only the first option added is
                    // default: it gets index 0 and leaves index at 1.
                    list.add(seedOption(seed, source, index++, index == 1))
                }
            }
            // Presets number from 0 on their own; the source "preset" keeps them apart from
            // wallpaper options with the same index.
            PRESETS.forEachIndexed { i, seed ->
                val palette = ColorPalette(seed, false, ColorScheme.TONAL_SPOT)
                val option = ColorPresetOption("Preset", overlays(seed, "preset", i), false, ColorScheme.TONAL_SPOT, i,
                    intArrayOf(palette.accent1[3], palette.accent2[3], palette.accent3[3], palette.neutral1[3]))
                option.mLightColorScheme = palette
                list.add(option)
            }
            options = list
            cached = list
        }
        val result = options
        // Posted even for a cached list, so the callback always runs later on the main thread,
        // never inside this call.
        Handler(Looper.getMainLooper()).post { callback.onLoaded(result) }
    }

    private fun seedOption(seed: Int, source: String, index: Int, isDefault: Boolean): ColorOption {
        val palette = ColorPalette(seed, true, ColorScheme.TONAL_SPOT)
        val preview = ColorPreview()
        preview.colors = intArrayOf(palette.accent1[3], palette.accent2[3], palette.accent3[3], palette.neutral1[3])
        val option = ColorSeedTile(overlays(seed, source, index), isDefault, source, ColorScheme.TONAL_SPOT, index, preview)
        option.mLightColorScheme = palette
        return option
    }

    private fun overlays(seed: Int, source: String, index: Int): HashMap<Any?, Any?> {
        val map = HashMap<Any?, Any?>()
        // Only the RGB bits are kept: 0xFF1E88E5 becomes "1E88E5", always six hex digits.
        map["android.theme.customization.system_palette"] = String.format("%06X", seed and 0xFFFFFF)
        map["android.theme.customization.accent_color"] = String.format("%06X", seed and 0xFFFFFF)
        map["android.theme.customization.color_source"] = source
        map["android.theme.customization.color_index"] = index.toString()
        return map
    }

    companion object {
        /** Seeds of the preset colours, the order they are offered in. */
        val PRESETS = intArrayOf(-0xbbcca, -0xde690d, -0xb350b0, -0x6800, -0x63d850, -0xff6978)
    }
}
