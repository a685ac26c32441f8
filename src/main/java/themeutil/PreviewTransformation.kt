/*
 * Provides a Glide bitmap transformation that turns a decoded image into a smaller, blurred copy.
 * transform scales the image down by sampling, reads its pixels into an int array, runs boxBlur on
 * that array in place and writes the result back into the small bitmap it returns. The cache key,
 * equals and hashCode all depend only on radius and sampling, so two instances with the same pair
 * count as the same transformation for caching.
 */
package themeutil

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs a theme's preview image behind its download progress: the image is shrunk by
 * [sampling], box-blurred by [radius] pixels of the shrunk image and stretched back by the view.
 */
class PreviewTransformation(
    val context: Context,
    val pool: BitmapPool,
    val radius: Int,
    val sampling: Int
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // With sampling 4, a 1000 x 600 image becomes 250 x 150. maxOf keeps each side at least 1,
        // because a sampling larger than a side would give 0, which createScaledBitmap rejects.
        val width = maxOf(1, toTransform.width / sampling)
        val height = maxOf(1, toTransform.height / sampling)
        // The copy is a mutable ARGB_8888 bitmap, which setPixels needs, so the writes land in a
        // new bitmap and not in toTransform.
        val small = Bitmap.createScaledBitmap(toTransform, width, height, true).copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        // Clamping keeps i + r from overflowing when radius is huge; at that size the clipped
        // window already spans a whole line.
        boxBlur(pixels, width, height, minOf(radius, maxOf(width, height)))
        small.setPixels(pixels, 0, width, 0, 0, width, height)
        return small
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // radius and sampling go into the key so that results made with different settings are
        // cached apart.
        messageDigest.update("PreviewTransformation$radius/$sampling".toByteArray())
    }

    override fun equals(other: Any?) =
        other is PreviewTransformation && other.radius == radius && other.sampling == sampling

    /**
     * Uses the same two fields as equals; for example, radius 25 and sampling 4 give 779.
     */
    override fun hashCode() = radius * 31 + sampling

    companion object {
        /** One horizontal and one vertical pass of a box of 2 * r + 1 pixels, each channel alone. */
        @JvmStatic
        fun boxBlur(pixels: IntArray, width: Int, height: Int, r: Int) {
            // A radius of 0 or less leaves the pixels unchanged.
            if (r <= 0) return
            val out = IntArray(pixels.size)
            for (pass in 0..1) {
                // Pass 0 blurs rows from pixels into out, and pass 1 blurs columns from out back
                // into pixels, so the result ends in the caller's array.
                val src = if (pass == 0) pixels else out
                val dst = if (pass == 0) out else pixels
                val lines = if (pass == 0) height else width
                val length = if (pass == 0) width else height
                for (line in 0 until lines) {
                    for (i in 0 until length) {
                        var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
                        // The window is clipped at the line ends: with r 3, i 0 spans k 0..3 (n
                        // 4), while an inner pixel averages 7.
                        for (k in maxOf(0, i - r)..minOf(length - 1, i + r)) {
                            val p = if (pass == 0) src[line * width + k] else src[k * width + line]
                            // ushr keeps alpha unsigned (0..255), and the other channels are
                            // masked after the shift.
                            a += p ushr 24; red += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff; n++
                        }
                        // Integer division truncates, so red values 10 and 11 average to 10.
                        val value = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
                        if (pass == 0) dst[line * width + i] = value else dst[i * width + line] = value
                    }
                }
            }
        }
    }
}
