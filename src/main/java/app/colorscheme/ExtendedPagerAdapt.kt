package app.colorscheme

import android.graphics.drawable.BitmapDrawable

/**
 * What IconRenderer keeps per shape path: the scale that fits the shape to an icon (negative
 * until measured) and the outer and inner plates drawn with it.
 */
class ExtendedPagerAdapt {
    @JvmField
    var baseScale = -1f
    @JvmField
    var outerDrawable: BitmapDrawable? = null
    @JvmField
    var innerDrawable: BitmapDrawable? = null

    /** The fitting scale, 1 while it is not measured. */
    fun scale(): Float = if (baseScale > 0f) baseScale else 1f
}
