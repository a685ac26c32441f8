/*
 * Renders a themed app icon bitmap by combining a shape path with one or more source bitmaps,
 * using the shared canvas from getCanvas() under a lock. renderIcon first measures the path once
 * per cache entry, then takes one of two routes. With no colorized layers, analyzeIcon classifies
 * the single bitmap and it is either shrunk onto the shape or enlarged and clipped to it. With
 * colorized layers, a shape mask, the selected shadow layers and per-layer tints are built as
 * separate bitmaps and stacked in a fixed pass order. createShader supplies gradient fills for
 * both routes and createShadowBitmap builds the custom shadow layer.
 */
package app.colorscheme

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import app.iconshape.DensityHelper
import util.DimenUtils
import com.android.customization.model.color.ColorCustomOption
import com.android.customization.model.shadow.IconShadowOption
import com.android.customization.model.stroke.IconStrokeOption
import java.nio.ByteBuffer
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Returns a new bitmap the size of defaultMono. The path is in a 100×100 unit space and is scaled
 * to those bounds. In multi-layer mode fgColor needs at least as many entries as colorizedMonos,
 * because each layer index is looked up in it.
 */
fun renderIcon(context: Context, defaultMono: Bitmap, colorizedMonos: ArrayList<Bitmap>, iconShapeHelper: DensityHelper, fgColor: ArrayList<ColorCustomOption.ColorCustomInfo>, colorInfo: ColorCustomOption.ColorCustomInfo, path: Path, strokeOption: IconStrokeOption?, shadowOption: IconShadowOption): Bitmap {

    val iconPack = DecorationViewHolder.create(context)
    
    // Prepare Vector scaling via cache
    val drawableCache = ThemeIconRenderer.drawableCache
    // The cache is keyed by the Path instance, and a new entry starts unmeasured (baseScale -1),
    // so the shape is measured below on its first render.
    val cacheState = drawableCache[path] ?: run {
        // A fresh entry starts with baseScale -1 so the measuring block below runs for it once.
        val newState = ExtendedPagerAdapt()
        newState.baseScale = -1f
        drawableCache[path] = newState
        newState
    }

    if (cacheState.baseScale < 0f) {
        val canvas = getCanvas()
        synchronized(canvas) {
            // The shape is drawn unscaled into a 100×100 bitmap, matching the path's unit space,
            // so measure sees it at its native size.
            val measureBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            canvas.setBitmap(measureBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
            canvas.drawPath(path, paint)
            cacheState.baseScale = iconPack.measure(BitmapDrawable(context.resources, measureBitmap))
        }
    }

    // An empty list selects single-image mode, which returns from inside its lock; every other
    // case falls through to the multi-layer code.
    if (colorizedMonos.isEmpty()) {
        // --- SINGLE-IMAGE MODE ---
        val bounds = Rect(0, 0, defaultMono.width, defaultMono.height)
        // metrics holds [shape class, fill scale, round flag]; see analyzeIcon for how each is
        // derived.
        val metrics = analyzeIcon(defaultMono)
        
        // When enabled, try to crop the actual icon out of its background
        val processedMono: Bitmap

        if (DimenUtils.enabled) {
            val cropped = DensityHelper.cropToIcon(defaultMono)
            if (cropped != null) {
                processedMono = cropped
                // A cropped bitmap already fills its bounds, so the fill scale is forced to 1,
                // which also skips the scaling step in the else branch below.
                metrics[1] = 1f
            } else {
                processedMono = defaultMono
            }
        } else {
            processedMono = defaultMono
        }
        
        val canvas = getCanvas()
        synchronized(canvas) {
            // Prepare Renderer
            val first = BitmapDrawable(context.resources, processedMono)
            first.bounds = bounds

            // Built only once per cache entry, from this call's bounds and colorInfo. Later calls
            // reuse the drawables and only reset their bounds.
            if (cacheState.outerDrawable == null) {
                 val bmpOut = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
                 canvas.setBitmap(bmpOut)
                 val matrix = android.graphics.Matrix()
                 // Maps the 100-unit path onto the bitmap, e.g. 192×192 bounds gives a scale of
                 // 1.92 on each axis, before baseScale is applied about the centre.
                 matrix.setScale(bounds.width() / 100f, bounds.height() / 100f)
                 matrix.postScale(cacheState.baseScale, cacheState.baseScale, (bounds.width() / 2).toFloat(), (bounds.height() / 2).toFloat())
                 val scaledPath = Path(); path.transform(matrix, scaledPath)
                 val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
                 val shader = createShader(colorInfo, bounds)
                 if (shader == null) paint.color = colorInfo.colors[0] else paint.shader = shader
                 canvas.drawPath(scaledPath, paint)
                 cacheState.outerDrawable = BitmapDrawable(bmpOut)
                 val bmpIn = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
                 canvas.setBitmap(bmpIn)
                 // Slightly smaller inner shape for separation
                 val separationScale = 0.95f
                 // postScale composes with the existing matrix, so the inner shape is 95% of the
                 // already scaled outer shape. The gap between them becomes the visible stroke
                 // ring.
                 matrix.postScale(separationScale, separationScale, (bounds.width() / 2).toFloat(), (bounds.height() / 2).toFloat())
                 path.transform(matrix, scaledPath)
                 canvas.drawPath(scaledPath, paint)
                 // The shader is cleared only after the inner fill, so both outer and inner
                 // bitmaps carry the same fill.
                 paint.shader = null
                 cacheState.innerDrawable = BitmapDrawable(bmpIn)
            }

            val iconPackOuter = cacheState.outerDrawable
            val iconPackInner = cacheState.innerDrawable

            var out = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
            // analyzeIcon sets metrics[0] to 1 or -1, or leaves 0 for a recycled bitmap. So this
            // branch covers every icon not classed as filling a shape.
            if (metrics[0] < 0.83f) {
                canvas.setBitmap(out)
                // A non-filling icon is drawn at 75% about the centre so the shape drawn behind it
                // shows a margin.
                canvas.save(); canvas.scale(0.75f, 0.75f, (bounds.width() / 2).toFloat(), (bounds.height() / 2).toFloat()); first.draw(canvas); canvas.restore()
                if (strokeOption != null && strokeOption.isStroked) {
                    iconPackInner?.let {
                        it.bounds = bounds
                        // The cached drawables are shared between calls, so each use sets its
                        // xfermode first. DST_OVER paints the shape only behind pixels already in
                        // out.
                        it.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                        it.draw(getCanvas())
                    }
                    iconPackOuter?.let {
                        it.bounds = bounds
                        it.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                        // SRC_IN recolours the outer shape to the stroke colour. Drawn behind the
                        // inner shape, only the outer ring shows in that colour.
                        it.paint.colorFilter = PorterDuffColorFilter(strokeOption.strokeColor, PorterDuff.Mode.SRC_IN)
                        it.draw(getCanvas())
                        it.paint.colorFilter = null
                    }
                } else {
                    iconPackOuter?.let { it.bounds = bounds; it.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER); it.draw(canvas) }
                }
            } else {
                // For a filling icon, metrics[1] enlarges it so its own edge is pushed past the
                // shape. For example, a midline opaque run of 80 of 100 pixels gives 1.25, before
                // the cache scale is applied.
                val industrialScale = metrics[1]
                canvas.setBitmap(out)
                canvas.save()
                if (industrialScale != 1f) {
                    canvas.scale(industrialScale * cacheState.scale(), industrialScale * cacheState.scale(), (bounds.width() / 2).toFloat(), (bounds.height() / 2).toFloat())
                }
                first.draw(canvas)
                canvas.restore()
                if (strokeOption != null && strokeOption.isStroked) {
                    iconPackInner?.let {
                        it.bounds = bounds
                        // DST_IN keeps the icon only where the inner shape has alpha, clipping it
                        // to the shape before the stroke ring goes behind it.
                        it.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                        it.draw(getCanvas())
                        it.paint.colorFilter = null
                    }
                    iconPackOuter?.let {
                        it.bounds = bounds
                        it.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                        it.paint.colorFilter = PorterDuffColorFilter(strokeOption.strokeColor, PorterDuff.Mode.SRC_IN)
                        it.draw(getCanvas())
                        it.paint.colorFilter = null
                    }
                } else {
                    // Without a stroke the icon is clipped straight to the outer shape.
                    iconPackOuter?.let { it.bounds = bounds; it.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN); it.draw(getCanvas()); it.paint.colorFilter = null }
                }
            }
            return out
        }
    }

    // --- STANDARD MULTI-MODE ---
    return synchronized(getCanvas()) {
    // The whole multi-layer composition runs under the canvas lock, and its block value, bFinal,
    // is the result.
    val bounds = Rect(0, 0, defaultMono.width, defaultMono.height)
    // bMask is the shape filled white at cache scale. It feeds the shadows and the final clip in
    // pass 5.
    val bMask = Bitmap.createBitmap(defaultMono.width, defaultMono.height, Bitmap.Config.ARGB_8888)
    getCanvas().setBitmap(bMask)
    val matrix = android.graphics.Matrix()
    matrix.setScale(bounds.width() / 100f, bounds.height() / 100f)
    if (cacheState.scale() != 1f) {
        matrix.postScale(cacheState.scale(), cacheState.scale(), (bounds.width() / 2).toFloat(), (bounds.height() / 2).toFloat())
    }
    val scaledPath = Path(); path.transform(matrix, scaledPath)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG); paint.color = Color.WHITE
    getCanvas().drawPath(scaledPath, paint)

    var blurBmp: Bitmap? = null
    // The blur shadow is the mask's alpha drawn with a NORMAL blur in the option's colour, at the
    // offset given by the option's angle and opacity values.
    if (shadowOption.blurShadow.selected) {
        blurBmp = Bitmap.createBitmap(defaultMono.width, defaultMono.height, Bitmap.Config.ARGB_8888)
        getCanvas().setBitmap(blurBmp)
        val blurPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        blurPaint.maskFilter = BlurMaskFilter(shadowOption.blurShadow.radius.toFloat(), BlurMaskFilter.Blur.NORMAL)
        blurPaint.color = shadowOption.blurShadow.color
        getCanvas().drawBitmap(bMask.extractAlpha(), shadowOption.blurShadow.angle.toFloat(), shadowOption.blurShadow.opacity.toFloat(), blurPaint)
        blurPaint.maskFilter = null
    }

    var loshadowBmp: Bitmap? = null
    if (shadowOption.longShadow.selected) {
        val eP = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        val cmp = Bitmap.createBitmap(bMask.width, bMask.height, Bitmap.Config.ARGB_8888)
        getCanvas().setBitmap(cmp)
        // Black everywhere, then DST_OUT with the mask removes the shape, leaving alpha only
        // outside it.
        getCanvas().drawColor(Color.BLACK)
        eP.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        getCanvas().drawBitmap(bMask, 0f, 0f, eP); eP.xfermode = null
        val emb = cmp.extractAlpha()
        val sdw = Bitmap.createBitmap(bMask.width, bMask.height, Bitmap.Config.ARGB_8888)
        getCanvas().setBitmap(sdw)
        eP.maskFilter = BlurMaskFilter(shadowOption.longShadow.radius.toFloat(), BlurMaskFilter.Blur.SOLID)
        eP.color = shadowOption.longShadow.color
        // A SOLID blur keeps the outside area opaque and adds a soft fringe that reaches into the
        // shape at the given offset.
        getCanvas().drawBitmap(emb, shadowOption.longShadow.angle.toFloat(), shadowOption.longShadow.opacity.toFloat(), eP)
        eP.maskFilter = null
        loshadowBmp = Bitmap.createBitmap(bMask.width, bMask.height, Bitmap.Config.ARGB_8888)
        getCanvas().setBitmap(loshadowBmp)
        // SRC_IN on top of the mask keeps that fringe only inside the shape, so the long shadow
        // never spills past the outline.
        getCanvas().drawBitmap(bMask, 0f, 0f, null); eP.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        getCanvas().drawBitmap(sdw, 0f, 0f, eP); eP.xfermode = null
    }

    // bColor stacks every colorized layer. bAlpha is a black silhouette with the combined alpha of
    // those layers.
    val bColor = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
    val bAlpha = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
    getCanvas().setBitmap(bColor)
    val colorPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    for (cMono in colorizedMonos) getCanvas().drawBitmap(cMono, 0f, 0f, colorPaint)
    getCanvas().setBitmap(bAlpha); getCanvas().drawColor(Color.BLACK)
    colorPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    getCanvas().drawBitmap(bColor, 0f, 0f, colorPaint); getCanvas().drawPaint(colorPaint); colorPaint.xfermode = null

    // The drop shadow uses the combined layers' alpha only, and gets its colour from the paint in
    // pass 2.
    var irOut: Bitmap? = if (shadowOption.outShadow.selected) bColor.extractAlpha() else null
    var customShadowBmp: Bitmap?
    if (shadowOption.customShadow.selected) customShadowBmp = createShadowBitmap(bColor, shadowOption.customShadow.angle, shadowOption.customShadow.radius, shadowOption.customShadow.opacity) else { customShadowBmp = null }

    var irIn: Bitmap? = null
    // The inner shadow repeats the long-shadow method on the layers instead of the shape. It takes
    // the area outside the layers, blurs it at an offset, then keeps it only where bAlpha is
    // opaque.
    if (shadowOption.inShadow.selected) {
        val up = Bitmap.createBitmap(bAlpha.width, bAlpha.height, Bitmap.Config.ARGB_8888)
        getCanvas().setBitmap(up); getCanvas().drawColor(Color.BLACK); colorPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        for (cMono in colorizedMonos) getCanvas().drawBitmap(cMono, 0f, 0f, colorPaint)
        val emb = up.extractAlpha()
        val cls = Bitmap.createBitmap(defaultMono.width, defaultMono.height, Bitmap.Config.ARGB_8888)
        getCanvas().setBitmap(cls); colorPaint.xfermode = null
        colorPaint.maskFilter = BlurMaskFilter(shadowOption.inShadow.radius.toFloat(), BlurMaskFilter.Blur.NORMAL)
        colorPaint.color = shadowOption.inShadow.color
        getCanvas().drawBitmap(emb, shadowOption.inShadow.angle.toFloat(), shadowOption.inShadow.opacity.toFloat(), colorPaint)
        colorPaint.maskFilter = null
        irIn = Bitmap.createBitmap(defaultMono.width, defaultMono.height, Bitmap.Config.ARGB_8888)
        getCanvas().setBitmap(irIn); getCanvas().drawBitmap(bAlpha, 0f, 0f, null)
        colorPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        getCanvas().drawBitmap(cls, 0f, 0f, colorPaint); colorPaint.xfermode = null
    }

    val bFinal = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
    // JVM monitors are reentrant, so taking the lock again from this thread inside the outer
    // synchronized block does not block.
    synchronized(getCanvas()) {
        getCanvas().setBitmap(bFinal)
        if (blurBmp != null) getCanvas().drawBitmap(blurBmp, 0f, 0f, null)
        
        // Pass 1: Base Color / Stroke Fill
        val drawMatrix = android.graphics.Matrix()
        drawMatrix.setScale(bounds.width() / 100f, bounds.height() / 100f)
        drawMatrix.postScale(cacheState.scale(), cacheState.scale(), (bounds.width() / 2).toFloat(), (bounds.height() / 2).toFloat())
        
        val dP = Path(); path.transform(drawMatrix, dP)
        val baseP = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        
        // When stroked, the full shape is first drawn at half alpha in the stroke or accent
        // colour, then the fill is drawn over it at 95%. This leaves a translucent ring.
        if (strokeOption != null && strokeOption.isStroked) {
             val itemColor = if (strokeOption.themeAccent) colorInfo.colors[0] else strokeOption.strokeColor
             baseP.color = itemColor
             baseP.alpha = 128
             getCanvas().drawPath(dP, baseP)
             baseP.alpha = 255
             
             val innerShader = createShader(colorInfo, bounds)
             if (innerShader == null) baseP.color = colorInfo.colors[0] else baseP.shader = innerShader
             // After reset the matrix scales only by 0.95 about the centre, and dP is transformed
             // in place because it is already at bitmap size.
             drawMatrix.reset()
             val interiorScale = 0.95f
             drawMatrix.postScale(interiorScale, interiorScale, (bounds.width()/2).toFloat(), (bounds.height()/2).toFloat())
             dP.transform(drawMatrix)
        } else {
             val orbShader = createShader(colorInfo, bounds)
             if (orbShader == null) baseP.color = colorInfo.colors[0] else baseP.shader = orbShader
        }
        getCanvas().drawPath(dP, baseP)

        // Pass 2: Drop Shadow
        if (irOut != null) {
             baseP.shader = null; baseP.maskFilter = BlurMaskFilter(shadowOption.outShadow.radius.toFloat(), BlurMaskFilter.Blur.NORMAL)
             // The canvas density is set to the bitmap's density so drawBitmap does not rescale
             // the shadow, then it is restored afterwards.
             baseP.color = shadowOption.outShadow.color; val dsty = getCanvas().density; getCanvas().density = irOut.density
             getCanvas().drawBitmap(irOut, shadowOption.outShadow.angle.toFloat(), shadowOption.outShadow.opacity.toFloat(), baseP); baseP.alpha = 255; getCanvas().density = dsty
        }

        // Pass 3: Long Shadow
        if (loshadowBmp != null) getCanvas().drawBitmap(loshadowBmp!!, 0f, 0f, baseP)

        // Pass 4: Custom Shadow (SRC_ATOP)
        if (customShadowBmp != null) {
            // SRC_ATOP draws the custom shadow only over pixels already painted, so it cannot
            // extend past the layers below it.
            baseP.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
            getCanvas().drawBitmap(customShadowBmp!!, 0f, 0f, baseP)
            baseP.xfermode = null
        }

        // Pass 5: Content Tint / Stencil
        baseP.shader = null; baseP.alpha = 255
        // Each layer is tinted with its own entry in fgColor, at the same index.
        for (loop in 0 until colorizedMonos.size) {
            baseP.shader = null
            val loopColor = createShader(fgColor[loop], bounds)
            // For a solid colour, SRC_IN replaces the layer's colour and keeps its alpha. For a
            // gradient, ComposeShader with DST_IN keeps the gradient only where the layer bitmap
            // has alpha, and it is painted over the bounds.
            if (loopColor == null) { baseP.color = fgColor[loop].colors[0]; baseP.colorFilter = PorterDuffColorFilter(fgColor[loop].colors[0], PorterDuff.Mode.SRC_IN); getCanvas().drawBitmap(colorizedMonos[loop], null, bounds, baseP); baseP.colorFilter = null }
            else { baseP.shader = ComposeShader(loopColor, BitmapShader(colorizedMonos[loop], Shader.TileMode.CLAMP, Shader.TileMode.CLAMP), PorterDuff.Mode.DST_IN); getCanvas().drawRect(bounds, baseP) }
        }
        // DST_IN with the mask clips everything drawn so far to the shape outline.
        baseP.shader = null; baseP.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        getCanvas().drawBitmap(bMask, null, bounds, baseP); baseP.xfermode = null
        // The inner shadow is added after the clip. It is already confined to the layers' opaque
        // area.
        if (irIn != null) getCanvas().drawBitmap(irIn, 0f, 0f, baseP)
    }
    bFinal
    }
}

/**
 * Builds a shadow that trails away from src in the direction set by angle in degrees. Its length
 * follows radius and its strength follows opacity. The result is src-sized and sits in src's
 * orientation.
 */
fun createShadowBitmap(src: Bitmap, angle: Int, radius: Int, opacity: Int): Bitmap {
    val canvas = getCanvas()
    return synchronized(canvas) {
        // Extra width leaves room for the smear to run past the rotated source. ALPHA_8 stores one
        // byte per pixel, which the byte scan below relies on.
        val smearBitmap = Bitmap.createBitmap((src.width * 1.5).toInt(), src.height, Bitmap.Config.ALPHA_8)
        canvas.setBitmap(smearBitmap); canvas.density = src.density; canvas.save()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        canvas.rotate(-angle.toFloat(), (src.width / 2).toFloat(), (src.height / 2).toFloat())
        canvas.drawBitmap(src, 0f, 0f, paint); canvas.restore()
        // The alpha bytes are copied into data through the wrapping buffer, so writes through buf
        // change data.
        val data = ByteArray(smearBitmap.width * smearBitmap.height); val buf = ByteBuffer.wrap(data); buf.rewind(); smearBitmap.copyPixelsToBuffer(buf)
        val fill = ByteArray(smearBitmap.width) { 0xFF.toByte() }
        var xMin = smearBitmap.width; var off = 0
        // Make every row opaque from its first visible pixel to the right edge; stop scanning on any error
        rows@ for (y in 0 until smearBitmap.height) {
            var index = off
            for (x in 0 until smearBitmap.width) {
                // A pixel counts as visible above alpha 40. For example, with width 150 and a
                // first hit at x 30, the put fills the 119 bytes for x 31 to 149, so the row stays
                // opaque to the right edge. xMin tracks the left-most hit across all rows.
                try { if ((data[index].toInt() and 0xFF) > 40) { xMin = min(xMin, x); buf.position(index + 1); buf.put(fill, 0, smearBitmap.width - x - 1); break }; index++ } catch (e: Exception) { break@rows }
            }
            off += smearBitmap.width
        }
        try { buf.rewind(); smearBitmap.copyPixelsFromBuffer(buf) } catch (e: Exception) { e.printStackTrace() }
        val grad = Bitmap.createBitmap((src.width * 1.5).toInt(), src.height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(grad)
        // The fade starts at xMin and runs (radius + 50) / 192 of the source width. For example, a
        // width of 192 and radius 14 give 64 px. opacity is shifted into the alpha byte, so 128
        // gives black at alpha 128, fading to transparent.
        val gradPaint = LinearGradient(xMin.toFloat(), 0f, (xMin + ((radius + 50) * 1f / 192 * src.width).toInt()).toFloat(), 0f, intArrayOf(opacity shl 24, Color.TRANSPARENT), null, Shader.TileMode.CLAMP)
        paint.xfermode = null; paint.shader = gradPaint; canvas.drawRect(0f, 0f, smearBitmap.width.toFloat(), smearBitmap.width.toFloat(), paint); paint.shader = null
        val final = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val rotation = android.graphics.Matrix(); rotation.postRotate(angle.toFloat(), (src.width / 2).toFloat(), (src.height / 2).toFloat())
        // Rotating by +angle undoes the earlier -angle rotation, bringing the smear back into
        // src's orientation.
        canvas.setBitmap(final); paint.xfermode = null; canvas.drawBitmap(smearBitmap, rotation, paint)
        // The same rotation aligns both layers. DST_IN keeps the smear only where the gradient has
        // alpha.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN); canvas.drawBitmap(grad, rotation, paint)
        final
    }
}

/**
 * All drawing in this file goes through this accessor and is done while synchronized on the object
 * it returns.
 */
fun getCanvas(): Canvas = ThemeIconRenderer.canvas

/**
 * Returns null for any type other than the two gradient types, and callers then fill with
 * colors[0].
 */
fun createShader(color: ColorCustomOption.ColorCustomInfo, bounds: Rect): Shader? {
    // The gradient runs from top to bottom of the bounds, then is rotated by color.angle about the
    // centre.
    if (color.type == "line_gradient") {
        val shader = LinearGradient(0f, 0f, 0f, bounds.height().toFloat(), color.colors, color.positions, Shader.TileMode.CLAMP)
        val localMatrix = android.graphics.Matrix()
        shader.getLocalMatrix(localMatrix)
        localMatrix.postRotate(color.angle, bounds.width() / 2f, bounds.height() / 2f)
        shader.setLocalMatrix(localMatrix)
        return shader
    } else if (color.type == "radial_gradient") {
        // The offsets and radial are fractions of the bounds. The radius is floored at 0.1 because
        // RadialGradient rejects a radius that is not positive. For example, a width of 192 and
        // radial 0.5 give 48.
        return RadialGradient(
                color.xOffset * bounds.width(),
                color.yOffset * bounds.height(),
                max(0.1f, color.radial * bounds.width() / 2),
                color.colors,
                null,
                Shader.TileMode.CLAMP)
    }
    // With no shader, the callers use the first colour as a solid fill.
    return null
}

/**
 * Returns [shape class, fill scale, round flag]. All three stay 0 for a recycled bitmap. Pixels
 * are read along the vertical line and the diagonals using indices up to width - 1, so getPixel
 * needs the height to be at least the width.
 */
fun analyzeIcon(bitmap: Bitmap): FloatArray {
    val foundMetrics = floatArrayOf(0f, 0f, 0f)
    if (bitmap.isRecycled) return foundMetrics
    // hL and vL count pixels with alpha of at least 200 on the horizontal and vertical midlines.
    // dfR counts transparent pixels down from the top centre. dfL and dfLN record diagonal
    // distances to the last transparent pixel from the top-left and bottom-left corners.
    val h = bitmap.height; val w = bitmap.width; var hL = 0; var vL = 0; var fM = false; var fL = false; var fLN = false; var dfR = 0.0; var dfL = 0.0; var dfLN = 0.0
    for (x in 0 until w) {
        val hP = bitmap.getPixel(x, h / 2); if (hP != Color.TRANSPARENT && Color.alpha(hP) >= 200) hL++
        val vP = bitmap.getPixel(w / 2, x); if (vP != Color.TRANSPARENT && Color.alpha(vP) >= 200) vL++
        if (x < w / 2) { if (!fM && Color.alpha(vP) == 0) dfR += 1.0 else fM = true }
        // For x below half the width, the main diagonal and anti-diagonal are probed. Each probe
        // stops updating once it reaches a non-transparent pixel.
        val dP = bitmap.getPixel(x, x)
        if (x < w / 2) {
            // Dividing by cos(π/4) multiplies by √2, turning the x position into a distance along
            // the diagonal.
            if (!fL && Color.alpha(dP) == 0) dfL = x / Math.cos(PI / 4) else fL = true
            if (!fLN && Color.alpha(bitmap.getPixel(x, h - x - 1)) == 0) dfLN = x / Math.cos(PI / 4) else fLN = true
        }
    }
    // mW / 2 is the distance from the centre to a corner, so pD is the distance from the centre to
    // the first opaque pixel along the diagonal.
    val mW = w / Math.cos(PI / 4)
    val pD = mW / 2 - dfL
    // The bitmap is flagged round when the centre-to-edge distances straight up and along both
    // diagonals agree within 5 px. For example, a circle of radius 50 in width 100 gives about 50
    // for all three, while a full square gives 50 against about 70.7.
    if (abs(w / 2 - dfR - (mW / 2 - dfL)) < 5 && abs(w / 2 - dfR - (mW / 2 - dfLN)) < 5) foundMetrics[2] = 1f else foundMetrics[2] = -1f
    
    val wR = hL * 1f / w; val hR = vL * 1f / h
    // Both midlines are equally covered in each case. The icon counts as filling when it also
    // reaches further on the diagonal than the axis and covers more than 66%. A round icon counts
    // as filling above 45%.
    if (abs(wR - hR) < 0.01f && (pD - (w / 2 - dfR).toInt()).toInt() > 4 && min(wR, hR) > 0.66f) foundMetrics[0] = 1f
    else if (foundMetrics[2] > 0 && abs(wR - hR) < 0.01f && min(wR, hR) > 0.45f) foundMetrics[0] = 1f
    else foundMetrics[0] = -1f
    
    // The fill scale is the height over the shorter opaque run, e.g. 100/80 = 1.25. A run of 0
    // gives Infinity. Round icons get 0.2 more.
    foundMetrics[1] = 1f / (min(vL, hL) * 1f / h)
    if (foundMetrics[2] == 1f) foundMetrics[1] += 0.2f
    return foundMetrics
}
