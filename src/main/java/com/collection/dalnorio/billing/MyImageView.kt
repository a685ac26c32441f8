/*
 * Image view that draws its image clipped to a rounded rectangle, inset from every edge by
 * strokeWidth. Both constructors set the same values. onDraw rebuilds the clip path on each draw
 * from the current size.
 */
package com.collection.dalnorio.billing

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class MyImageView : AppCompatImageView {
    
    val cornerRadius: Float
    
    val strokeWidth: Float
    
    val clipPath: Path
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // A fixed value in pixels, not scaled by density.
        this.cornerRadius = 25.0f
        val strokePaint = Paint()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = Resources.getSystem().displayMetrics.density * 2.0f
        strokePaint.color = -1973791
        // One density-independent pixel converted with the system's display density, so density 3
        // gives 3 px.
        this.strokeWidth = 1.0f * Resources.getSystem().displayMetrics.density
        this.clipPath = Path()
    }
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.cornerRadius = 25.0f
        val strokePaint = Paint()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = Resources.getSystem().displayMetrics.density * 2.0f
        strokePaint.color = -1973791
        this.strokeWidth = 1.0f * Resources.getSystem().displayMetrics.density
        this.clipPath = Path()
    }
    
    override fun onDraw(canvas: Canvas) {
        // The path is reset first so that rounded rects from earlier draws don't pile up in the
        // same path.
        this.clipPath.reset()
        val viewWidth = this.width
        val viewHeight = this.height
        val leftRight = this.strokeWidth
        val topBottom = this.strokeWidth
        val rightBound = viewWidth.toFloat() - leftRight
        val bottomBound = viewHeight.toFloat() - topBottom
        // For example, a 300x200 view with strokeWidth 3 gives (3, 3, 297, 197).
        val rectF = RectF(leftRight, topBottom, rightBound, bottomBound)
        this.clipPath.addRoundRect(rectF, this.cornerRadius, this.cornerRadius, android.graphics.Path.Direction.CW)
        // The save/restore pair keeps the clip limited to the superclass drawing.
        canvas.save()
        canvas.clipPath(this.clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
