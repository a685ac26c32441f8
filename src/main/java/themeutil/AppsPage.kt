package themeutil

/** Loads a theme for a preview and keeps its icon pack. */
abstract class AppsPage {
    /** The loaded theme's icon pack (an iconpack.ThemeIconPack), null before loading or when it has none. */
    @JvmField
    var iconPack: Any? = null
}
