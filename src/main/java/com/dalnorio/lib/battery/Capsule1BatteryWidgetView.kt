/*
 * Draws the same battery capsule as a live in-launcher view rather than through RemoteViews. The
 * constructor inflates the layout into contentView, caches the child views and creates the
 * receiver. The receiver is registered on the application context when the view attaches and
 * unregistered there when it detaches. Each ACTION_BATTERY_CHANGED broadcast updates the emoji,
 * charging status text, tinted clipped bar and level number, using the same bands and clip formula
 * as the provider. onMeasure squares the content to the smaller side, and onLayout centres it.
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

class Capsule1BatteryWidgetView : ContentWidgetBase {
    override fun getWidgetName(): String {
        return resources.getString(R.string.lib_capsule_battery)
    }

    private val statusText: TextView
    private val levelText: TextView
    private val extraLevelText: TextView
    private val emojiIcon: ImageView
    private val percentIcon: ImageView
    private val batteryReceiver: BatteryReceiver

    /**
     * extraLevelText only receives a colour here; nothing in this class sets its text.
     */
    override fun setTextColorLevel(textColor: Int) {
        statusText.setTextColor(textColor)
        levelText.setTextColor(textColor)
        extraLevelText.setTextColor(textColor)
    }

    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(R.layout.lib_capsule_1_battery_layout, contentView, true)
        statusText = findViewById(R.id.lib_capsule_battery_level1)
        levelText = findViewById(R.id.lib_capsule_battery_level2)
        extraLevelText = findViewById(R.id.lib_capsule_battery_level3)
        percentIcon = findViewById(R.id.lib_cell_battery_percent)
        val percentBg: ImageView = findViewById(R.id.lib_cell_battery_percent_background)
        emojiIcon = findViewById(R.id.lib_battery_emoji)
        val widgetBg: ImageView = findViewById(R.id.lib_widget_background)

        val rootView = findViewById<View>(R.id.lib_capsule_battery_root)
        // If the layout has no root with this id, the safe call skips the padding reset.
        rootView?.setPadding(0, 0, 0, 0)

        setupContent()
        batteryReceiver = BatteryReceiver(this)
    }

    /**
     * attrs is ignored; construction is identical to the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context)

    override fun refreshContent() {
        super.refreshContent()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Example: a width of 300, horizontalPadding 20 and content width 200 give offsetX 40; a
        // negative offset is clamped so the content starts at the padding edge.
        var offsetX = ((measuredWidth - horizontalPadding) - contentView.measuredWidth) / 2
        if (offsetX < 0) {
            offsetX = 0
        }
        var offsetY = ((measuredHeight - verticalPadding) - contentView.measuredHeight) / 2
        if (offsetY < 0) {
            offsetY = 0
        }
        contentView.layout(
            paddingLeft + offsetX,
            paddingTop + offsetY,
            paddingLeft + offsetX + contentView.measuredWidth,
            paddingTop + offsetY + contentView.measuredHeight
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val content: View = contentView
        // After the base measure, the content is remeasured as a square of its smaller side; for
        // example, 240×180 becomes 180×180.
        var tmpContentMaxWidth = content.measuredWidth
        val tmpContentMaxHeight = content.measuredHeight
        if (tmpContentMaxWidth > tmpContentMaxHeight) {
            tmpContentMaxWidth = tmpContentMaxHeight
        }
        content.measure(
            MeasureSpec.makeMeasureSpec(tmpContentMaxWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(tmpContentMaxWidth, MeasureSpec.EXACTLY)
        )
    }


    /**
     * The application context is used here and again in onDetachedFromWindow, so registration and
     * removal happen on the same object. Any throwable is caught, so attaching never fails because
     * of registration.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            ContextCompat.registerReceiver(
                context.applicationContext,
                batteryReceiver,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                ContextCompat.RECEIVER_EXPORTED
            )
        } catch (t: Throwable) {
            d_2.logError(t)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // unregisterReceiver throws if the receiver is not registered, for example after a failed
        // registration; that throwable is caught here.
        try {
            // unregister on the same context the receiver was registered on
            context.applicationContext.unregisterReceiver(batteryReceiver)
        } catch (t: Throwable) {
            d_2.logError(t)
        }
    }

    /**
     * The receiver keeps a strong reference to the view, and the application context holds the
     * receiver until it is unregistered.
     */
    private class BatteryReceiver(view: Capsule1BatteryWidgetView?) : BroadcastReceiver() {
        var view: Capsule1BatteryWidgetView? = null
            private set

        init {
            this.view = view
        }

        /**
         * If view is null, every safe-call chain below short-circuits before its argument is
         * evaluated, so the view!! calls inside setText are reached only when view is non-null.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)

            var shallColor: Long
            var emojiDrawable: Drawable?
            if (level > 50) {
                shallColor = 0xFF89EAFF //颜色
                emojiDrawable = view?.resources?.getDrawable(R.drawable.lib_capsule_1_battery_emoji_50)
                view?.emojiIcon?.setImageDrawable(emojiDrawable)
            } else if (level > 21) {
                shallColor = 0xFFFDD744
                emojiDrawable =
                    view?.resources?.getDrawable(R.drawable.lib_capsule_1_battery_emoji_21_50)
                view?.emojiIcon?.setImageDrawable(emojiDrawable)
            } else if (level > 11) {
                shallColor = 0xFFFDAA69
                emojiDrawable =
                    view?.resources?.getDrawable(R.drawable.lib_capsule_1_battery_emoji_11_20)
                view?.emojiIcon?.setImageDrawable(emojiDrawable)
            } else {
                shallColor = 0xFFFE7576
                emojiDrawable =
                    view?.resources?.getDrawable(R.drawable.lib_capsule_1_battery_emoji_0_10)
                view?.emojiIcon?.setImageDrawable(emojiDrawable)
            }
            // A missing status counts as not charging; only BATTERY_STATUS_CHARGING shows the
            // charging text, and every other status shows lib_battery_level_status_1.
            val status = intent.getIntExtra(
                    BatteryManager.EXTRA_STATUS,
                    BatteryManager.BATTERY_STATUS_NOT_CHARGING
            )
            view?.statusText?.setText(
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING) view!!.resources.getText(
                            R.string.lib_battery_level_charging
                    ) else view!!.resources
                            .getText(R.string.lib_battery_level_status_1)
            )

            emojiDrawable = view?.resources?.getDrawable(R.drawable.lib_capsule_1_battery_bg)
            emojiDrawable?.colorFilter = PorterDuffColorFilter(shallColor.toInt(), PorterDuff.Mode.SRC_IN)
            val clipDrawable: ClipDrawable? =
                    ClipDrawable(emojiDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL).apply {
                        // Example: level 10 gives 756 + 1218 = 1974, so about a fifth of the
                        // tinted image shows.
                        setLevel((level * 100 * 0.756f + 10000 * 0.1218f).toInt())
                    }
            view?.percentIcon?.setImageDrawable(clipDrawable)
            view?.levelText?.setText(level.toString())
        }
    }


}
