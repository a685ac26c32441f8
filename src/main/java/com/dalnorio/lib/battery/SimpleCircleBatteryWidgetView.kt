/*
 * Shows the battery level as a progress ring, a percentage and a charging icon inside a launcher
 * widget view, in one of two color themes. A themeToggle counter shared by all instances gives
 * each new view the opposite theme from the one before. applyTheme sets colors and icon tints,
 * then reads the sticky battery broadcast and calls updateBattery. While the view is attached, a
 * receiver keeps calling updateBattery, which redraws the ring for the current theme and shows or
 * hides the charging icon.
 */
package com.dalnorio.lib.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.util.AppUtils
import com.bumptech.glide.d_2
import com.t.launcher.cool.R

import app.drawable.RoundedDrawable
import app.widgetbase.ContentWidgetBase

class SimpleCircleBatteryWidgetView(context: Context) :
    ContentWidgetBase(context) {

    constructor(context: Context, attrs: AttributeSet?) : this(context)

    private val batteryIcon: ImageView
    private val phoneIcon: ImageView
    private val chargingIcon: ImageView
    private val levelText: TextView
    /**
     * Holds the current theme, 0 or 1. It is declared before init, so its initializer runs first
     * and does not overwrite the value applyTheme sets in init.
     */
    private var theme: Int = 0
    
    companion object {
        /**
         * Shared by all instances and also read by SimpleCircleBatteryWidget. init pre-increments
         * it, so the first view gets 1 % 2 = 1 and the second gets 2 % 2 = 0. After Int overflow
         * the remainder can be -1, which applyTheme treats like 1.
         */
        var themeToggle: Int = 0
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.lib_simple_circle_battery_layout, container, true)
        primaryColor = -436207617
        secondaryColor = -436207617
        levelText = findViewById<TextView>(R.id.lib_simple_circle_battery_level)
        chargingIcon = findViewById<ImageView>(R.id.lib_simple_circle_battery_charging)
        phoneIcon = findViewById<ImageView>(R.id.lib_simple_circle_battery_phone)
        batteryIcon = findViewById<ImageView>(R.id.lib_simple_circle_battery_iv)

        // This lookup is not null-safe, so the layout must contain this id.
        findViewById<View>(R.id.lib_simple_circle_battery_root).setPadding(0, 0, 0, 0)
        val background = findViewById<View>(R.id.lib_widget_background)
        background.background = null
        background.visibility = INVISIBLE
        initContainer()
        // Must come after the views are found and initContainer runs, because applyTheme tints
        // icons, sets the text color and redraws the ring.
        applyTheme(++themeToggle % 2)
    }

    override fun getWidgetName(): String {
        return context.resources.getString(R.string.lib_simple_circle_battery)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // Registering for the sticky battery action also delivers the current state to
            // onReceive at once, so the ring refreshes on every attach.
            ContextCompat.registerReceiver(
                context,
                receiver,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                ContextCompat.RECEIVER_EXPORTED
            )
        } catch (e: Throwable) {
            d_2.logError(e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // Throws if the receiver is not registered, for example after registration failed on
            // attach; the catch keeps detach from failing.
            context.unregisterReceiver(receiver)
        } catch (e: Throwable) {
            d_2.logError(e)
        }
    }

    override fun applyDarkTheme() {
        super.applyDarkTheme()
        // Applies the current theme's icon tints and base colors again; only theme 0 also resets
        // the level text color here.
        if (theme == 0) {
            chargingIcon.setColorFilter(Color.BLACK)
            phoneIcon.setColorFilter(Color.BLACK)
            primaryColor = -218103809
            secondaryColor = -218103809
            levelText.setTextColor(Color.BLACK)
        } else {
            chargingIcon.setColorFilter(Color.WHITE)
            phoneIcon.setColorFilter(Color.WHITE)
            primaryColor = -234881024
            secondaryColor = -234881024
        }
        findViewById<View>(R.id.lib_widget_background).visibility = INVISIBLE
        refreshColors()
    }

    override fun applyWallpaper(drawable: RoundedDrawable?) {
        super.applyWallpaper(drawable)
        primaryColor = 16777215
        secondaryColor = 16777215
        refreshColors()
        findViewById<View>(R.id.lib_widget_background).visibility = VISIBLE
    }

    override fun applyTextColor(color: Int) {
        levelText?.setTextColor(color)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateBattery(intent)
        }
    }

    private fun updateBattery(intent: Intent?) {
        intent?.run {
            // A missing level reads as 0. A missing status defaults to
            // BATTERY_STATUS_NOT_CHARGING, so the charging icon is hidden, the opposite of the
            // default in SimpleCircleBatteryWidget.
            val level = getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            // 从intent中获取充电状态
            val status = getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_NOT_CHARGING)
            //设置电量整体进度条
            val createProgressCircle =
                AppUtils.createProgressCircle(context, level, theme)
            val drawable = BitmapDrawable(
                createProgressCircle
            )
            // The ring bitmap is built with this.theme, so every update after applyTheme uses the
            // new theme.
            batteryIcon.setImageDrawable(drawable)
            //设置电量百分比
            levelText.text = level.toString() + "%"
            // 根据充电状态判断是否显示充电图标
            val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
            // 设置充电图标可见性
            chargingIcon.visibility = if (isCharging) View.VISIBLE else View.GONE
        }
    }

    fun applyTheme(theme: Int) {
        this.theme = theme
        // The cached background is cleared and the background view hidden before the colors
        // change. Theme 0 gives black text and icons with base color -218103809, and any other
        // value gives white with -234881024.
        cachedBackground = null
        findViewById<View>(R.id.lib_widget_background).visibility = INVISIBLE
        val text: TextView
        val textColorId: Int
        val bgColorId: Int
        if (theme == 0) {
            text = levelText
            textColorId = Color.BLACK
            chargingIcon.setColorFilter(Color.BLACK)
            phoneIcon.setColorFilter(Color.BLACK)
            bgColorId = -218103809
            primaryColor = bgColorId
        } else {
            text = levelText
            textColorId = Color.WHITE
            chargingIcon.setColorFilter(Color.WHITE)
            phoneIcon.setColorFilter(Color.WHITE)
            bgColorId = -234881024
            primaryColor = bgColorId
        }
        secondaryColor = bgColorId
        text.setTextColor(textColorId)
        refreshColors()

        val currentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val intent = ContextCompat.registerReceiver(
            context.applicationContext,
            null,
            currentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
        // A null receiver only fetches the current sticky broadcast, so the ring is redrawn in the
        // new theme at once; a null intent leaves the views as they were.
        updateBattery(intent)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val horizontalPadding = horizontalInset()
        val availableWidth = measuredWidth - horizontalPadding
        val parentVerticalPadding = verticalInset()
        // Centers the container in the space left after the insets, clamping to 0; for example,
        // width 300, inset 20 and container 200 give (280-200)/2 = 40, which is then offset by
        // paddingLeft.
        var childLeft = (availableWidth - container.measuredWidth) / 2
        if (childLeft < 0) {
            childLeft = 0
        }
        var childTop = (measuredHeight - parentVerticalPadding - container.measuredHeight) / 2
        if (childTop < 0) {
            childTop = 0
        }
        container.layout(
            paddingLeft + childLeft,
            paddingTop + childTop,
            paddingLeft + childLeft + container.measuredWidth,
            paddingTop + childTop + container.measuredHeight
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measures the container again as an exact square of its smaller side, so 200×160 becomes
        // 160×160.
        val minSize = container.measuredWidth.coerceAtMost(container.measuredHeight)
        container.measure(
            MeasureSpec.makeMeasureSpec(
                minSize,
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                minSize,
                MeasureSpec.EXACTLY
            )
        )
    }
}
