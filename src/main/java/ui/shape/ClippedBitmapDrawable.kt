/*
 * Draws a bitmap clipped to the rounded corners of a Material shape. Each draw rebuilds a path
 * from the model's four corner sizes and clips the canvas to it, then scales the bitmap into the
 * bounds. Nothing is drawn until bitmap is set.
 */
package ui.shape

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class ClippedBitmapDrawable(
    shapeAppearanceModel: ShapeAppearanceModel
) : MaterialShapeDrawable(shapeAppearanceModel) {

    @JvmField
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    @JvmField
    val clipPath: Path = Path()

    @JvmField
    var bitmap: Bitmap? = null

    override fun draw(canvas: Canvas) {
        val bitmap = this.bitmap ?: return

        val topLeft = shapeAppearanceModel.topLeftCornerSize.getCornerSize(boundsAsRectF)
        val topRight = shapeAppearanceModel.topRightCornerSize.getCornerSize(boundsAsRectF)
        val bottomLeft = shapeAppearanceModel.bottomLeftCornerSize.getCornerSize(boundsAsRectF)
        val bottomRight = shapeAppearanceModel.bottomRightCornerSize.getCornerSize(boundsAsRectF)

        val height = bounds.height()
        val width = bounds.width()

        // Saving here and restoring to this count limits the clip to this draw call.
        val count = canvas.save()

        with(clipPath) {
            this.reset()
            // Each corner is a quadratic curve whose control point is the corner itself. For
            // example, with 100x100 bounds and a top-left size of 20, the curve runs from (20,0)
            // to (0,20).
            moveTo(topLeft, 0f)
            quadTo(0f, 0f, 0f, topLeft)
            lineTo(0f, height - bottomLeft)
            quadTo(0f, height.toFloat(), bottomLeft, height.toFloat())
            lineTo(width - bottomRight, height.toFloat())
            quadTo(width.toFloat(), height.toFloat(), width.toFloat(), height - bottomRight)
            lineTo(width.toFloat(), topRight)
            quadTo(width.toFloat(), 0f, width - topRight, 0f)
            lineTo(topLeft, 0f)
            close()
            canvas.clipPath(this)
            canvas.drawBitmap(bitmap, null, bounds, paint)
        }
        canvas.restoreToCount(count)
    }
}
