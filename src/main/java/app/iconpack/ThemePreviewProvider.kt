/*
 * Maps a theme package name to the drawable resource ID of its preview image, overriding
 * ThemeListAdapter's lookup hook. Each known name resolves a fixed drawable name through
 * Resources.getIdentifier against this app's own package, so images are found by name at run time
 * rather than through generated constants. Unknown names give 0. getIdentifier also returns 0 when
 * the named drawable is absent, so callers see the same result in both cases.
 */
package app.iconpack

import android.content.Context
import android.content.res.Resources
import app.theme.ThemeListAdapter
import java.util.ArrayList

/**
 * context is kept as a field as well as passed to the superclass, since each lookup needs its
 * resources and package name.
 */
class ThemePreviewProvider(@JvmField val context: Context, appList: ArrayList<Any?>) :
    ThemeListAdapter(context, appList) {
    /**
     * Matching is exact and case-sensitive. For example, "native" yields the ID of
     * theme_preview_native, while "Native" falls to the else branch and yields 0.
     */
    override fun findPreviewDrawable(packageName: String): Int {
        return when (packageName) {
            "native" -> {
                context.resources.getIdentifier(
                    PREVIEW_NATIVE,
                    DRAWABLE,
                    context.packageName
                )
            }
            "com.t.launcher.squre" -> {
                context.resources.getIdentifier(
                    PREVIEW_ANDROID_SQURE,
                    DRAWABLE,
                    context.packageName
                )
            }
            "com.t.launcher.rounded.squre" -> {
                context.resources.getIdentifier(
                    PREVIEW_ANDROID_ROUNDED_SQURE,
                    DRAWABLE,
                    context.packageName
                )
            }
            "com.t.launcher.colortheme" -> {
                context.resources.getIdentifier(
                    PREVIEW_COLOR,
                    DRAWABLE,
                    context.packageName
                )
            }
            "com.t.launcher.androidL" -> {
                context.resources.getIdentifier(
                    PREVIEW_ANDROID_L,
                    DRAWABLE,
                    context.packageName
                )
            }
            "com.t.launcher.androidS8" -> {
                context.resources.getIdentifier(
                    PREVIEW_ANDROID_S8,
                    DRAWABLE,
                    context.packageName
                )
            }
            "com.t.launcher.androidS8.unity" -> {
                // This name reuses the same preview drawable as the branch above it, so both
                // package names show one image.
                context.resources.getIdentifier(PREVIEW_ANDROID_S8, DRAWABLE, context.packageName)
            }
            "com.t.launcher.androidS10" -> {
                context.resources.getIdentifier(
                    PREVIEW_ANDROID_S10,
                    DRAWABLE,
                    context.packageName
                )
            }
            "com.t.launcher.androidN_1" -> {
                context.resources.getIdentifier(
                    PREVIEW_ANDROID_N_1,
                    DRAWABLE,
                    context.packageName
                )
            }
            "com.welrovan.theme.wallpaper_adapter" -> {
                context.resources.getIdentifier(
                    PREVIEW_THEMED_ICON,
                    DRAWABLE,
                    context.packageName
                )
            }
            else -> 0
        }
    }

    companion object {
        /**
         * Resource type passed to every getIdentifier call in findPreviewDrawable.
         */
        private const val DRAWABLE = "drawable"
        private const val PREVIEW_NATIVE = "theme_preview_native"
        private const val PREVIEW_ANDROID_SQURE = "theme_preview_android_squre"
        private const val PREVIEW_ANDROID_ROUNDED_SQURE = "theme_preview_android_rounded_squre"
        private const val PREVIEW_COLOR = "theme_preview_color"
        private const val PREVIEW_ANDROID_L = "theme_preview_android_l"
        /**
         * Shared by two package names in findPreviewDrawable.
         */
        private const val PREVIEW_ANDROID_S8 = "theme_preview_s8"
        private const val PREVIEW_ANDROID_S10 = "theme_preview_android_s10"
        private const val PREVIEW_ANDROID_N_1 = "theme_preview_android_n_1"
        private const val PREVIEW_THEMED_ICON = "theme_preview_themed_icon"
    }
}
