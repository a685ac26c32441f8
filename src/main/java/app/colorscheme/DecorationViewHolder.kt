package app.colorscheme

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * Measures how much a shape has to grow or shrink so that its drawn part fills the icon box:
 * the box size over the larger side of the opaque area, between 0.5 and 2.
 */
class DecorationViewHolder(val size: Int) {

    fun measure(drawable: Drawable): Float {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, size, size)
        drawable.draw(Canvas(bitmap))
        val pixels = IntArray(size * size)
        bitmap.getPixels(pixels, 0, size, 0, 0, size, size)
        var left = size; var top = size; var right = -1; var bottom = -1
        for (y in 0 until size) {
            for (x in 0 until size) {
                if (pixels[y * size + x] ushr 24 != 0) {
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
        }
        if (right < 0) return 1f
        val side = maxOf(right - left + 1, bottom - top + 1)
        return (size.toFloat() / side).coerceIn(0.5f, 2f)
    }

    companion object {
        @JvmStatic
        fun create(context: Context): DecorationViewHolder = DecorationViewHolder(100)
    }
}
