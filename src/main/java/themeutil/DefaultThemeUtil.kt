package themeutil

import android.content.Context
import iconpack.ThemeIconPack

/**
 * Loads the theme that the preview shows: an installed theme package by its package name; a
 * theme file (found by name) carries no icon pack of its own.
 */
class DefaultThemeUtil(val context: Context) : AppsPage() {

    fun loadTheme(context: Context, key: String) {
        iconPack = try {
            ThemeIconPack(context, key)
        } catch (e: Exception) {
            null
        }
    }
}
