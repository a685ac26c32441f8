/*
 * Shows a cell-style battery inside a ContentWidgetBase by inflating its layout into the base's
 * contentView and keeping its views as fields. A CellBatteryReceiver built with this view writes
 * into levelText and percentImage. That receiver listens for ACTION_BATTERY_CHANGED only between
 * attach and detach, so the display changes only while the view is in a window. Measuring forces
 * contentView into a square sized by its smaller measured side, and layout centers that square
 * inside the padding.
 */
package com.dalnorio.lib.battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.d_2
import com.t.launcher.cool.R
import app.widgetbase.ContentWidgetBase

class CellBatteryWidgetView(context: Context) : ContentWidgetBase(context) {
    companion object {
        /**
         * The receiver uses this as the level when the broadcast has no level extra.
         */
        const val DEFAULT_VALUE = 0
    }

    val levelText: TextView
    val percentImage: ImageView
    val percentBackground: ImageView
    val percentShadow: ImageView
    val backgroundImage: ImageView
    /**
     * This is created last in init, after every view it writes to has been found.
     */
    val batteryReceiver: CellBatteryReceiver

    init {
        LayoutInflater.from(context).inflate(R.layout.lib_cell_battery_layout, contentView, true)
        backgroundColor = 0xE9EEF2
        defaultBackgroundColor = backgroundColor
        levelText = findViewById<TextView>(R.id.lib_cell_battery_level)
        percentImage = findViewById<ImageView>(R.id.lib_cell_battery_percent)
        percentBackground = findViewById<ImageView>(R.id.lib_cell_battery_percent_background)
        percentShadow = findViewById<ImageView>(R.id.lib_cell_battery_percent_shadow)
        backgroundImage = findViewById<ImageView>(R.id.lib_widget_background)
        // The safe call makes this a no-op if the inflated layout has no view with this id.
        findViewById<View>(R.id.lib_capsule_battery_root)?.setPadding(0, 0, 0, 0)

        initContent()
        batteryReceiver = CellBatteryReceiver(this)
    }


    /**
     * The attributes are ignored; this constructor builds the view exactly as the one-argument
     * constructor does.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context)

    override fun getTitle(): String {
        return resources.getString(R.string.lib_capsule_battery)
    }

    override fun refresh() {
        super.refresh()
    }

    override fun setLevelTextColor(color: Int) {
        levelText.setTextColor(color)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Worked example: measuredWidth 300, horizontal padding 20 and a child 200 wide give l =
        // (280 - 200) / 2 = 40. A negative result is clamped to 0, so an oversized child is pinned
        // to the top-left padding corner instead of being shifted out.
        val contentWidth: Int = measuredWidth - horizontalPadding()
        val child: View = contentView
        var l: Int = (contentWidth - child.measuredWidth) / 2
        l = if (l < 0) 0 else l
        val contentHeight: Int = measuredHeight - verticalPadding()
        var t: Int = (contentHeight - child.measuredHeight) / 2
        t = if (t < 0) 0 else t
        child.layout(
            l + paddingLeft,
            t + paddingTop,
            l + paddingLeft + child.measuredWidth,
            t + paddingTop + child.measuredHeight
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var childWidth: Int = contentView.measuredWidth
        val childHeight: Int = contentView.measuredHeight
        // This takes the smaller side. A 300x200 measurement becomes 200, and the child is then
        // remeasured at exactly 200x200.
        childWidth = if (childWidth > childHeight) childHeight else childWidth
        contentView.measure(
            MeasureSpec.makeMeasureSpec(
                childWidth,
                MeasureSpec.EXACTLY
            ), MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering here also delivers the
            // current battery state right away. The view is therefore filled in on each attach.
            ContextCompat.registerReceiver(
                context,
                batteryReceiver,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                ContextCompat.RECEIVER_EXPORTED
            )
        } catch (e: Throwable) {
            // A failed registration is logged and swallowed. The view then stays as it is instead
            // of crashing.
            d_2.logError(e)
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // Unregistering a receiver that is not registered throws, for example after a failed
            // register. That case is logged and ignored.
            context.unregisterReceiver(batteryReceiver)
        } catch (e: Throwable) {
            d_2.logError(e)
        }
    }

}
