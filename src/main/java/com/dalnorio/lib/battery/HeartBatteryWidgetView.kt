/*
 * Shows a heart-style battery inside a ContentWidgetBase. It inflates its layout into contentView
 * and keeps the heart image and charging indicator as fields. It draws once during construction
 * from the current sticky battery intent, so it shows a value before any broadcast arrives. After
 * that, a HeartBatteryReceiver registered between attach and detach forwards each broadcast to
 * updateFromIntent, which both paths share. Measuring forces contentView into a square of its
 * smaller side, and layout centers it inside the padding.
 */
package com.dalnorio.lib.battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.d_2
import com.t.launcher.cool.R
import app.widgetbase.ContentWidgetBase

class HeartBatteryWidgetView(context: Context) : ContentWidgetBase(context) {
    companion object {
        /**
         * This is the fallback level when the level extra is missing, and it selects the empty
         * heart image.
         */
        const val DEFAULT_VALUE = 0
    }

    val percentImage: ImageView
    val chargingView: View
    /**
     * This is created after percentImage and chargingView are found, because updateFromIntent
     * writes to both.
     */
    val batteryReceiver: HeartBatteryReceiver

    init {
        LayoutInflater.from(context).inflate(R.layout.lib_heart_battery_layout, contentView, true)
        percentImage = findViewById<ImageView>(R.id.heart_battery_percent)
        chargingView = findViewById<View>(R.id.heart_battery_charging)
        findViewById<View>(R.id.lib_heart_battery_root)?.setPadding(0, 0, 0, 0)

        initContent()
        batteryReceiver = HeartBatteryReceiver(this)

        // The Long ARGB literal is narrowed to Int so the opaque alpha byte is kept in the color.
        backgroundColor = 0xfffed9e2.toInt()
        defaultBackgroundColor = backgroundColor
        // A null receiver registers nothing and returns the current sticky intent, or null if none
        // exists. updateFromIntent then does nothing, and the first attach fills the view instead.
        updateFromIntent(
            ContextCompat.registerReceiver(
                context.applicationContext,
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                ContextCompat.RECEIVER_EXPORTED
            )
        )
    }


    constructor(context: Context, attrs: AttributeSet?) : this(context)

    override fun getTitle(): String {
        return context.resources.getString(R.string.lib_heart_battery)
    }

    /**
     * A null intent leaves both views unchanged. Level bands match HeartBatteryWidget: level 76
     * shows the full image, 75 the next one down, and 10 the empty one.
     */
    fun updateFromIntent(intent: Intent?) {
        intent?.also {
            val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, DEFAULT_VALUE)
            percentImage.setImageDrawable(
                when {
                    level > 75 -> {
                        resources.getDrawable(R.drawable.heart_battery_bg_100)
                    }
                    level > 50 -> {
                        resources.getDrawable(R.drawable.heart_battery_bg_75)
                    }
                    level > 25 -> {
                        resources.getDrawable(R.drawable.heart_battery_bg_50)
                    }
                    level > 10 -> {
                        resources.getDrawable(R.drawable.heart_battery_bg_25)
                    }
                    else -> {
                        resources.getDrawable(R.drawable.heart_battery_bg_0)
                    }
                }
            )

            // Only BATTERY_STATUS_CHARGING makes the indicator visible. A missing status falls
            // back to NOT_CHARGING and hides it.
            chargingView.visibility = if (intent.getIntExtra(
                    BatteryManager.EXTRA_STATUS,
                    BatteryManager.BATTERY_STATUS_NOT_CHARGING
                ) == BatteryManager.BATTERY_STATUS_CHARGING
            ) View.VISIBLE else View.GONE
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val contentWidth = measuredWidth - horizontalPadding()
        val child: View = contentView
        // Worked example: width 260, horizontal padding 0 and a child 200 wide give l = 30. A
        // child wider than the space gives a negative value, which is clamped to 0.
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
        // This uses the smaller of the two measured sides, and the child is then remeasured as an
        // exact square of that size.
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
            // Registering for the sticky battery broadcast also delivers the current state at
            // once, so each attach redraws the view.
            ContextCompat.registerReceiver(
                context,
                batteryReceiver,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                ContextCompat.RECEIVER_EXPORTED
            )
        } catch (e: Throwable) {
            // A registration failure is only logged, and the view keeps whatever it last drew.
            d_2.logError(e)
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // This throws if the receiver was never registered; the error is logged and ignored.
            context.unregisterReceiver(batteryReceiver)
        } catch (e: Throwable) {
            d_2.logError(e)
        }
    }

}
