/*
 * Shows installed themes in a grid and, once the installed list loads, appends the launcher's
 * built-in themes to it. setupAdapter binds a ThemePreviewProvider over the inherited themes to
 * gridView. onInstalledLoaded adds entries to result and records each one in the inherited
 * positions. Which built-ins appear depends first on FeatureFlags.useWallpaperAdapterThemes, then
 * on the pref_theme_tab_init_type setting, and hideRoundedSquareTheme can drop one entry. Each
 * entry's applied state comes from selectIfCurrent, which is called after its package name is set.
 */
package com.t.launcher.theme

import android.content.Context
import android.preference.PreferenceManager
import android.util.AttributeSet
import com.welrovan.lib.theme.ThemeInstalledView
import com.welrovan.FeatureFlags
import com.t.launcher.cool.R
import app.iconpack.ThemePreviewProvider
import model.ThemeInfo

class MineThemeInstallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ThemeInstalledView(context, attrs, defStyleAttr) {
    /**
     * Each call builds a new ThemePreviewProvider over the current themes and replaces the grid's
     * adapter.
     */
    override fun setupAdapter() {
        adapter = ThemePreviewProvider(context, themes)
        gridView.adapter = adapter
    }

    /**
     * Mutates result in place by appending built-in entries. Each package name is also put into
     * positions with the position it was given.
     */
    override fun onInstalledLoaded(result: ArrayList<ThemeInfo>) {
        // One variable is reused for every entry. Each object is added to result before tinfo is
        // reassigned, so the list keeps all of them.
        var tinfo: ThemeInfo

        // With the flag on, exactly three entries are added at positions 1 to 3 and the method
        // returns, so pref_theme_tab_init_type is never read.
        if (FeatureFlags.useWallpaperAdapterThemes) {
            tinfo = ThemeInfo().apply {
                // The format argument fills the placeholder in the android_l_theme string.
                name = String.format(context.getString(R.string.android_l_theme), "Vi vo")
                packageName = "com.t.launcher.androidL"
                // Inside apply, packageName and this belong to the new ThemeInfo, so packageName
                // must be assigned before this call.
                isApplied = selectIfCurrent(packageName, this)
                // These positions are fixed, whatever number of installed themes result already
                // holds.
                position = 1
                // Every built-in entry gets an empty summary.
                summary = ""
            }
            result.add(tinfo)
            // positions gets the same number as the entry, keyed by package name.
            positions.put(tinfo.packageName, 1)
            tinfo = ThemeInfo().apply {
                name = context.getString(R.string.android_wallpaper_adapter_theme)
                // In this list the wallpaper adapter theme holds slot 2, where the other lists put
                // the N theme.
                packageName = "com.welrovan.theme.wallpaper_adapter"
                isApplied = selectIfCurrent(packageName, this)
                position = 2
                summary = ""
            }
            result.add(tinfo)
            positions.put(tinfo.packageName, 2)
            tinfo = ThemeInfo().apply {
                name = context.getString(R.string.native_theme)
                packageName = "native"
                isApplied = selectIfCurrent(packageName, this)
                position = 3
                summary = ""
            }
            result.add(tinfo)
            positions.put(tinfo.packageName, 3)
            return
        }

        // A missing setting reads as 0. Values 0, 1 and 3 append the same list, 2 appends a
        // different one, and any other value appends nothing.
        val v = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_theme_tab_init_type", 0)
        when(v) {
            // Six entries at positions 1 to 6: L, N, native, S10, square and rounded square.
            0, 1 -> {
                tinfo = ThemeInfo().apply {
                    name = String.format(context.getString(R.string.android_l_theme), "Vi vo")
                    packageName = "com.t.launcher.androidL"
                    isApplied = selectIfCurrent(packageName, this)
                    position = 1
                    summary = ""
                }
                result.add(tinfo)
                positions.put(tinfo.packageName, 1)
                tinfo = ThemeInfo().apply {
                    name = context.getString(R.string.android_n_theme)
                    packageName = "com.t.launcher.androidN_1"
                    isApplied = selectIfCurrent(packageName, this)
                    position = 2
                    summary = ""
                }
                result.add(tinfo)
                positions.put(tinfo.packageName, 2)
                tinfo = ThemeInfo().apply {
                    name = context.getString(R.string.native_theme)
                    packageName = "native"
                    isApplied = selectIfCurrent(packageName, this)
                    position = 3
                    summary = ""
                }
                result.add(tinfo)
                positions.put(tinfo.packageName, 3)
                tinfo = ThemeInfo().apply {
                    name = context.getString(R.string.android_S10_theme)
                    packageName = "com.t.launcher.androidS10"
                    isApplied = selectIfCurrent(packageName, this)
                    position = 4
                    summary = ""
                }
                result.add(tinfo)
                positions.put(tinfo.packageName, 4)
                tinfo = ThemeInfo().apply {
                    name = context.getString(R.string.android_square_theme)
                    packageName = "com.t.launcher.squre"
                    isApplied = selectIfCurrent(packageName, this)
                    position = 5
                    summary = ""
                }
                result.add(tinfo)
                positions.put(tinfo.packageName, 5)
                // With hideRoundedSquareTheme set, this branch stops at five entries, the last at
                // position 5.
                if (!FeatureFlags.hideRoundedSquareTheme) {
                    tinfo = ThemeInfo().apply {
                        name = context.getString(R.string.android_rounded_square)
                        packageName = "com.t.launcher.rounded.squre"
                        isApplied = selectIfCurrent(packageName, this)
                        position = 6
                        summary = ""
                    }
                    result.add(tinfo)
                    positions.put(tinfo.packageName, 6)
                }
            }
            // Each position here is result.size read before the add, so the numbers follow the
            // installed entries. With two themes already in result, the five entries get 2 to 6.
            // With an empty result they start at 0, unlike the 1-based branches.
            2 -> {
                tinfo = ThemeInfo().apply {
                    // This branch has no L or S10 entry and starts with the S8 unity theme, which
                    // uses the same format argument.
                    name = String.format(context.getString(R.string.android_S8_theme_unity), "Vi vo")
                    packageName = "com.t.launcher.androidS8.unity"
                    isApplied = selectIfCurrent(packageName, this)
                    position = result.size
                    summary = ""
                }
                result.add(tinfo)
                // positions takes tinfo.position because the number is computed, so the map and
                // the entry agree.
                positions.put(tinfo.packageName, tinfo.position)
                tinfo = ThemeInfo().apply {
                    name = context.getString(R.string.android_n_theme)
                    packageName = "com.t.launcher.androidN_1"
                    isApplied = selectIfCurrent(packageName, this)
                    position = result.size
                    summary = ""
                }
                result.add(tinfo)
                positions.put(tinfo.packageName, tinfo.position)
                tinfo = ThemeInfo().apply {
                    name = context.getString(R.string.native_theme)
                    packageName = "native"
                    isApplied = selectIfCurrent(packageName, this)
                    position = result.size
                    summary = ""
                }
                result.add(tinfo)
                positions.put(tinfo.packageName, tinfo.position)
                tinfo = ThemeInfo().apply {
                    name = context.getString(R.string.android_square_theme)
                    packageName = "com.t.launcher.squre"
                    isApplied = selectIfCurrent(packageName, this)
                    position = result.size
                    summary = ""
                }
                result.add(tinfo)
                positions.put(tinfo.packageName, tinfo.position)
                // Unlike the 0, 1 and 3 branches, rounded square is added here regardless of
                // hideRoundedSquareTheme.
                tinfo = ThemeInfo().apply {
                    name = context.getString(R.string.android_rounded_square)
                    packageName = "com.t.launcher.rounded.squre"
                    isApplied = selectIfCurrent(packageName, this)
                    position = result.size
                    summary = ""
                }
                result.add(tinfo)
                positions.put(tinfo.packageName, tinfo.position)
            }
            // This is the same list, with the same positions and flag check, as the 0 and 1
            // branch.
            3 -> {
                tinfo = ThemeInfo().apply {
                    name = String.format(context.getString(R.string.android_l_theme), "Vi vo")
                    packageName = "com.t.launcher.androidL"
                    isApplied = selectIfCurrent(packageName, this)
                    position = 1
                    summary = ""
                }
                result.add(tinfo)
                positions.put(tinfo.packageName, 1)
                tinfo = ThemeInfo().apply {
                    name = context.getString(R.string.android_n_theme)
                    packageName = "com.t.launcher.androidN_1"
                    isApplied = selectIfCurrent(packageName, this)
                    position = 2
                    summary = ""
                }
                result.add(tinfo)
                positions.put(tinfo.packageName, 2)
                tinfo = ThemeInfo().apply {
                    name = context.getString(R.string.native_theme)
                    packageName = "native"
                    isApplied = selectIfCurrent(packageName, this)
                    position = 3
                    summary = ""
                }
                result.add(tinfo)
                positions.put(tinfo.packageName, 3)
                tinfo = ThemeInfo().apply {
                    name = context.getString(R.string.android_S10_theme)
                    packageName = "com.t.launcher.androidS10"
                    isApplied = selectIfCurrent(packageName, this)
                    position = 4
                    summary = ""
                }
                result.add(tinfo)
                positions.put(tinfo.packageName, 4)
                tinfo = ThemeInfo().apply {
                    name = context.getString(R.string.android_square_theme)
                    packageName = "com.t.launcher.squre"
                    isApplied = selectIfCurrent(packageName, this)
                    position = 5
                    summary = ""
                }
                result.add(tinfo)
                positions.put(tinfo.packageName, 5)
                if (!FeatureFlags.hideRoundedSquareTheme) {
                    tinfo = ThemeInfo().apply {
                        name = context.getString(R.string.android_rounded_square)
                        packageName = "com.t.launcher.rounded.squre"
                        isApplied = selectIfCurrent(packageName, this)
                        position = 6
                        summary = ""
                    }
                    result.add(tinfo)
                    positions.put(tinfo.packageName, 6)
                }
            }
        }
    }
}
