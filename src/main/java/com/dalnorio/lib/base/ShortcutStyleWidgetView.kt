/*
 * Renders a launcher shortcut-style widget as a single full-size TextView whose title carries a
 * compound icon built from one blank alpha bitmap that every instance reuses. All styling comes
 * from the mutable companion values. The constructor reads those values once. onMeasure reads
 * maxTextHeight and horizontalPadding again on every pass. The title is stretched to the view's
 * full size, and its top padding pushes the text block toward the vertical middle.
 */
package com.dalnorio.lib.base

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.t.launcher.cool.R
import widgetview.TextWidgetBase

abstract class ShortcutStyleWidgetView : TextWidgetBase {

    lateinit var titleView: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context) {

        // The layout is inflated unattached and then added explicitly; the cast requires the
        // layout's root to be a TextView.
        titleView = inflater.inflate(
            R.layout.lib_shortcut_widgets, this, false
        ) as TextView
        addView(titleView)

        // titleView is reassigned to whatever child carries lib_widget_title after the inflated
        // view has been added.
        titleView = findViewById(R.id.lib_widget_title)
        // The bitmap is created only once and then reused by every later instance, so changing
        // iconSize afterwards does not resize it.
        if (sharedBitmap == null) {
            sharedBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ALPHA_8)
        }
        val drawable: Drawable = BitmapDrawable(context.resources, sharedBitmap)
        val rect = drawable.bounds
        // This is Kotlin's indexed-set operator, i.e. Rect.set(0, 0, iconSize, iconSize);
        // setCompoundDrawables sizes the icon from these bounds.
        rect[0, 0, iconSize] = iconSize
        // In portrait the icon sits above the text with an iconPadding gap; in landscape it sits
        // to the left with no gap.
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleView.setCompoundDrawables(null, drawable, null, null)
            titleView.compoundDrawablePadding = (iconPadding).toInt()
        } else {
            titleView.setCompoundDrawables(drawable, null, null, null)
            titleView.compoundDrawablePadding = (0)
        }

        titleView.textSize = textSize
        titleView.text = widgetName

        // This pixel-unit call replaces the size set just above; with showText false the size
        // becomes 0 px, so only the icon remains visible.
        titleView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (showText) textSize else 0.0f
        )
        titleView.setTextColor(ColorStateList.valueOf(textColor))

        // -0x50000000 is the ARGB value 0xB0000000, a black shadow with alpha 176; radius 0 and
        // colour 0 remove any shadow.
        if (hasShadow) {
            titleView.setShadowLayer(
                4.0f,
                0f,
                0f,
                -0x50000000
            )
        } else {
            titleView.setShadowLayer(
                0.0f,
                0f,
                0f,
                0
            )
        }
    }


    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        val lp = titleView.layoutParams
        lp.width = width
        lp.height = height
        val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        titleView.measure(widthSpec, heightSpec)
        // Example: height 200 and maxTextHeight 80 give paddingTop (200 - 80) / 2 = 60; a
        // maxTextHeight above 200 is capped at 200, giving 0.
        var idealTextHeight = maxTextHeight
        if (idealTextHeight > height) {
            idealTextHeight = height
        }
        var paddingTop = ((lp.height - idealTextHeight) / 2)
        if (paddingTop < 0) {
            paddingTop = 0
        }
        titleView.setPadding(horizontalPadding / 2, paddingTop, horizontalPadding / 2, 0)
    }

    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * These values are process-wide and shared by every instance, not per view.
     */
    companion object {
        var maxTextHeight: Int = -1
        var defaultSpan: Int = -1

        var iconSize: Int = -1

        var horizontalPadding: Int = 0
        var textSize: Float = 12f

        private var sharedBitmap: Bitmap? = null

        var showText: Boolean = true

        /**
         * -0x1 is 0xFFFFFFFF, opaque white.
         */
        var textColor: Int = -0x1

        var iconPadding: Float = 0f

        var hasShadow: Boolean = false
    }

}
