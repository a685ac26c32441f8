/*
 * Shows the capsule battery design as a live in-app view that updates itself from battery
 * broadcasts. The constructor inflates the layout into container, caches the text and image views
 * and builds one receiver. onAttachedToWindow registers that receiver and onDetachedFromWindow
 * removes it, so updates arrive only while the view is attached. Each broadcast resets the emoji,
 * shadow, status text, clipped fill and number, using the same tiers and fill formula as
 * CapsuleBatteryWidget. onMeasure and onLayout keep container square and centered inside the
 * padding.
 */
package com.dalnorio.lib.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.d_2
import com.t.launcher.cool.R
import app.widgetbase.ContentWidgetBase

class CapsuleBatteryWidgetView : ContentWidgetBase {
    val level1Text: TextView
    val level2Text: TextView
    val level3Text: TextView
    val percentImage: ImageView
    val shadowImage: ImageView
    val emojiImage: ImageView
    /**
     * Built once in the constructor, so the instance registered on attach is the same one
     * unregistered on detach.
     */
    val receiver: BroadcastReceiver

    constructor(context: Context) : super(context) {
        // The layout becomes a child of container, the view that onMeasure and onLayout size and
        // place.
        LayoutInflater.from(context)
            .inflate(R.layout.lib_capsule_battery_layout, container, true)
        backgroundColor = -1446158
        defaultBackgroundColor = -1446158

        level1Text = findViewById(R.id.lib_capsule_battery_level1)
        level2Text = findViewById(R.id.lib_capsule_battery_level2)
        level3Text = findViewById(R.id.lib_capsule_battery_level3)
        percentImage = findViewById(R.id.lib_cell_battery_percent)
        val percentBackgroundImage = findViewById<ImageView>(R.id.lib_cell_battery_percent_background)
        emojiImage = findViewById(R.id.lib_battery_emoji)
        shadowImage = findViewById(R.id.lib_capsule_battery_shadow)
        val backgroundImage = findViewById<ImageView>(R.id.lib_widget_background)

        val rootView = findViewById<View?>(R.id.lib_capsule_battery_root)
        // Looked up as nullable, so a layout without this id skips the padding reset instead of
        // failing.
        rootView?.setPadding(0, 0, 0, 0)

        // Runs before the receiver even exists, so the views keep their layout values until the
        // first broadcast arrives after attach.
        applyColors()

        receiver = object : BroadcastReceiver() {
            // Runs on each ACTION_BATTERY_CHANGED delivery, including the sticky one sent at
            // registration; a null intent is ignored. Inside this object, resources resolves to
            // the enclosing view's resources, not to the receiver's context.
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null) {
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    val shadowIcon: Drawable
                    val emojiIcon: Drawable
                    val color: Long
                    // Same cut-offs as the widget: above 50, 22 to 50, and 21 or below, where
                    // level 5 or less switches to the _0 emoji. A missing EXTRA_LEVEL counts as 0.
                    when {
                        level > 50 -> {
                            color = 4283359228L
                            emojiIcon =
                                resources.getDrawable(R.drawable.lib_capsule_battery_emoji_50)
                            shadowIcon =
                                resources.getDrawable(R.drawable.lib_capsule_battery_shadow_blue)
                        }

                        level > 21 -> {
                            color = 4294892103L
                            emojiIcon =
                                resources.getDrawable(R.drawable.lib_capsule_battery_emoji_20)
                            shadowIcon =
                                resources.getDrawable(R.drawable.lib_capsule_battery_shadow_yellow)
                        }

                        else -> {
                            color = 4294865000L
                            emojiIcon = if (level > 5) {
                                resources.getDrawable(R.drawable.lib_capsule_battery_emoji_5)
                            } else {
                                resources.getDrawable(R.drawable.lib_capsule_battery_emoji_0)
                            }
                            shadowIcon =
                                resources.getDrawable(R.drawable.lib_capsule_battery_shadow_red)
                        }
                    }

                    // 表情符号
                    emojiImage.setImageDrawable(emojiIcon)
                    // 阴影
                    shadowImage.setImageDrawable(shadowIcon)

                    // 获取电池状态
                    val status =
                        intent.getIntExtra(
                            BatteryManager.EXTRA_STATUS,
                            BatteryManager.BATTERY_STATUS_NOT_CHARGING
                        )
                    // Only BATTERY_STATUS_CHARGING shows the charging text. Full, discharging,
                    // unknown or a missing extra, which reads as NOT_CHARGING, all show the status
                    // text.
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                        level1Text.text = resources.getText(R.string.lib_battery_level_charging)
                    } else {
                        level1Text.text = resources.getText(R.string.lib_battery_level_status)
                    }

                    // 电池电量图像
                    val clipBackgroundPercent =
                        resources.getDrawable(R.drawable.lib_capsule_battery_bg)
                    // The Long's low 32 bits become the ARGB tint, and SRC_IN paints every
                    // non-transparent pixel of the shape with it.
                    clipBackgroundPercent.colorFilter =
                        PorterDuffColorFilter(color.toInt(), PorterDuff.Mode.SRC_IN)
                    val clipDrawablePercent =
                        ClipDrawable(clipBackgroundPercent, Gravity.LEFT, ClipDrawable.HORIZONTAL)
                    // Level 0 maps to about 1218 and 100 to about 8778 of ClipDrawable's 10000, so
                    // a full battery shows roughly 88% of the width from the left. A new drawable
                    // is built for each broadcast and set directly, with no bitmap step.
                    clipDrawablePercent.level =
                        (10000 * 0.12180f + level * 100 * 0.756f).toInt()

                    percentImage.setImageDrawable(clipDrawablePercent)

                    // 设置电池电量
                    level2Text.text =
                        level.toString()
                }
            }
        }
    }

    override fun getWidgetName(): String {
        return resources.getString(R.string.lib_capsule_battery)
    }

    /**
     * Adds nothing to the base; battery data comes only through the receiver.
     */
    override fun refresh() {
        super.refresh()
    }

    /**
     * Colors all three text views. Nothing else in this class changes level3Text.
     */
    override fun setTextColor(color: Int) {
        level1Text.setTextColor(color)
        level2Text.setTextColor(color)
        level3Text.setTextColor(color)
    }

    /**
     * Inflation from XML runs the same setup as the one-argument constructor; attrs are not
     * forwarded.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        var layoutX = 0
        var layoutY = 0
        val childView: View = container

        run {
            // Centers container in the space left after padding and clamps the offset to 0 when
            // the child is larger. With measuredWidth 400, horizontalPadding() 20 and a child 200
            // wide, layoutX is (400 - 20 - 200) / 2 = 90, and the left edge is 90 plus the left
            // padding.
            layoutX = (measuredWidth - horizontalPadding() - childView.getMeasuredWidth()) / 2
            if (layoutX < 0) {
                layoutX = 0
            }
            layoutY = (measuredHeight - verticalPadding() - childView.getMeasuredHeight()) / 2
            if (layoutY < 0) {
                layoutY = 0
            }
        }
        childView.layout(
            layoutX + getPaddingLeft(), layoutY + getPaddingTop(),
            layoutX + getPaddingLeft() + childView.getMeasuredWidth(),
            layoutY + getPaddingTop() + childView.getMeasuredHeight()
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val childView: View = container
        var childWidth: Int = childView.getMeasuredWidth()
        val childHeight: Int = childView.getMeasuredHeight()
        // The square's side is the smaller of the child's measured width and height, so a 300 by
        // 200 child is re-measured at exactly 200 by 200. The size this view set in
        // super.onMeasure stays as it was.
        childWidth = if (childWidth > childHeight) childHeight else childWidth
        val childWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
        val childHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
        childView.measure(
            childWidthMeasureSpec,
            childHeightMeasureSpec
        )
    }

    /**
     * Registering for the sticky ACTION_BATTERY_CHANGED delivers the current state to onReceive
     * right away, so the view fills in without waiting for a change. Failures are passed to d_2.logError
     * and not rethrown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // Registered on the application context, so the unregister in onDetachedFromWindow has
            // to use that same context.
            val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            ContextCompat.registerReceiver(
                context.applicationContext, receiver, filter,
                ContextCompat.RECEIVER_EXPORTED
            )
        } catch (throwable: Throwable) {
            d_2.logError(throwable)
        }
    }

    /**
     * Pairs with the registration in onAttachedToWindow. Errors, such as unregistering a receiver
     * that is not registered, go to d_2.logError instead of propagating.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            context.applicationContext.unregisterReceiver(receiver)
        } catch (throwable: Throwable) {
            d_2.logError(throwable)
        }
    }
}
