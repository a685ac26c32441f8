package themeutil

import model.ThemeInfo

/** A screen that previews a theme on the apps' icons. */
interface AppearancePreFragment {
    /** The theme's icon pack (an iconpack.ThemeIconPack), or null when it has none. */
    fun getIconPack(): Any?

    fun getThemeData(): ThemeInfo
}
