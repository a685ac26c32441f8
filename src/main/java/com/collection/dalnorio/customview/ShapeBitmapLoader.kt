/*
 * Renders each shape drawable as an inverse mask, in which the fixed paint color fills everything
 * outside the shape and the shape itself stays transparent. It runs on a worker thread, appends
 * its results to the shared list in shapeResIds order, and then posts a task back to the view.
 */
package com.collection.dalnorio.customview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

class ShapeBitmapLoader(val view: ShapeView) : () -> Unit {

    override fun invoke() {
        val canvas = Canvas()
        val mask = Paint().apply {
            color = -103573
        }
        val options = BitmapFactory.decodeResource(view.resources, ShapeView.shapeResIds[0], null)

        // Every shape is drawn into the bounds of the first drawable, through one canvas that is
        // retargeted for each bitmap.
        val outline = RectF(0.0f, 0.0f, options.width.toFloat(), options.height.toFloat())
        for (resource in ShapeView.shapeResIds) {
            val shapeBitmap = BitmapFactory.decodeResource(view.resources, resource, null)
            val dst = Bitmap.createBitmap(shapeBitmap.width, shapeBitmap.height, Bitmap.Config.ARGB_8888)
            canvas.setBitmap(dst)
            canvas.drawBitmap(shapeBitmap, null, outline, mask)
            // SRC_OUT keeps the rectangle only where the drawn shape left the bitmap transparent.
            mask.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
            canvas.drawRect(outline, mask)
            // Reset so that the next shape is drawn normally.
            mask.xfermode = null
            ShapeView.shapeBitmaps.add(dst)
        }
        view.post(androidx.lifecycle.PostedTask(view, 12))
    }
}
