package appicon

import android.content.ComponentName
import android.graphics.Bitmap

/** An app shown in a theme's preview: its own icon and, once the theme is applied to it, the themed one. */
class AppIconItem(
    @JvmField var title: CharSequence?,
    @JvmField var componentName: ComponentName?,
    @JvmField var icon: Bitmap?
) {
    @JvmField
    var themedIcon: Bitmap? = null

    val packageName: String?
        get() = componentName?.packageName
}
