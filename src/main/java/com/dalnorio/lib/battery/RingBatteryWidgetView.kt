/*
 * Shows the battery level as a ring and a percentage inside a launcher widget view. The layout is
 * inflated into the base class container. updateBattery turns a battery-changed intent into a
 * newly drawn ring bitmap and an "N%" label. It runs once in init from the sticky battery
 * broadcast, and again from a receiver that is registered while the view is attached to a window.
 * The theme and wallpaper hooks only swap base colors and background visibility, and onMeasure and
 * onLayout keep the container square and centered.
 */
package com.dalnorio.lib.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.d_2
import com.t.launcher.cool.R

import app.drawable.RoundedDrawable
import app.widgetbase.ContentWidgetBase

class RingBatteryWidgetView(context: Context) :
    ContentWidgetBase(context) {

    constructor(context: Context, attrs: AttributeSet?) : this(context)
    
    companion object {
        // Used when the intent has no EXTRA_LEVEL, so the ring is drawn empty and the label reads
        // 0%.
        private val defaultValue = 0
    }
    
    private val ringImage: ImageView
    private val percentText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.lib_ring_battery_layout, container, true)
        primaryColor = -14606047
        secondaryColor = -14606047
        findViewById<ImageView>(R.id.lib_widget_background)
        percentText = findViewById<TextView>(R.id.ring_battery_percent_tv)
        // Both views must be assigned before updateBattery runs at the end of init, because it
        // writes to both.
        ringImage = findViewById<ImageView>(R.id.ring_battery_percent)
        findViewById<View?>(R.id.lib_cell_circle_battery_root)?.setPadding(0, 0, 0, 0)
        val background = findViewById<View>(R.id.lib_widget_background)
        // The background view starts cleared and hidden; applyWallpaper makes it visible and
        // applyDarkTheme hides it again.
        background.background = null
        background.visibility = INVISIBLE
        initContainer()

        val currentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Registering with a null receiver only returns the current sticky battery broadcast, or
        // null, without subscribing, so a real level shows at once; a null intent leaves both
        // views untouched.
        val intent = ContextCompat.registerReceiver(context.applicationContext, null, currentFilter, ContextCompat.RECEIVER_EXPORTED)
        updateBattery(intent)
    }

    override fun getWidgetName(): String {
        return context.resources.getString(R.string.lib_ring_battery)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // Registering for this sticky action also delivers the latest battery state to
            // onReceive right away, so the ring refreshes on every attach.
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
            // Unregistering a receiver that is not registered, for example after registration
            // failed on attach, throws; the catch keeps that from escaping detach.
            context.unregisterReceiver(receiver)
        } catch (e: Throwable) {
            d_2.logError(e)
        }
    }

    override fun applyDarkTheme() {
        super.applyDarkTheme()
        primaryColor = -14606047
        secondaryColor = -14606047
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

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateBattery(intent)
        }
    }

    private fun updateBattery(intent: Intent?) {
        intent?.run {
            val level = getIntExtra(BatteryManager.EXTRA_LEVEL, defaultValue)
            
            val widgetSize = context.resources.getDimension(R.dimen.dp_150)
            val viewSize = context.resources.getDimensionPixelSize(R.dimen.dp_150)
            // 创建Bitmap
            val bitmap = Bitmap.createBitmap(widgetSize.toInt(), widgetSize.toInt(), Bitmap.Config.ARGB_8888)
            // A new bitmap is drawn on every update. The oval is inset by dp_10 on each side and
            // the stroke is also dp_10 wide, so the stroke, centered on the oval, reaches half its
            // width past the oval and still stays inside the bitmap.
            val canvas = Canvas(bitmap)
            // 最外层范围
            val oval = RectF(
                context.resources.getDimension(R.dimen.dp_10),
                context.resources.getDimension(R.dimen.dp_10),
                widgetSize - context.resources.getDimension(R.dimen.dp_10),
                widgetSize - context.resources.getDimension(R.dimen.dp_10)
            )
            val startColor = -724961 // 起始颜色
            val endColor = -14624777 // 结束颜色
            val colors = intArrayOf(startColor, endColor)
            // 根据电量计算比例
            val sweepAngle = level.toFloat() / 100 * 322
            // The filled arc covers level/100 of the 322° track, so level 50 gives 161°. The
            // gradient stops are the arc's start and end as fractions of a turn, 19/360 ≈ 0.053
            // and (161+19)/360 = 0.5, so the full color range always spans only the filled part.
            val offset = 19f // 与起始角度一致
            // 调整渐变分布
            val positions = floatArrayOf(
                offset / 360,
                (sweepAngle + offset) / 360
            )
            // 起始角度，并留出缺口
            val startAngle = 19f
            // The track runs from 19° to 341°, which leaves a 38° gap. After the 90° rotation
            // below, angle 0 points straight down, so the gap is centered at the bottom.
            val sweep = 322f // 显示角度
            // 旋转整个画布使起点在左侧,这个角度才是根据起始角度按照顺时针方向的角度
            canvas.rotate(90f, (widgetSize/2), (widgetSize/2))
            //绘制背景
            val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                strokeWidth = context.resources.getDimension(R.dimen.dp_10)
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                color = 16777215 // 使用白色
                // Alpha is set after color, so it replaces the color's alpha channel; 51 of 255 is
                // 20% opacity for the unfilled track.
                alpha = 51 // 使用半透明效果
            }
            // 绘制背景圆环
            canvas.drawArc(oval, startAngle, sweep, false, backgroundPaint)
            // 进度画笔
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                strokeWidth = context.resources.getDimension(R.dimen.dp_10)
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                // The gradient is drawn on the rotated canvas, so its zero angle is also at the
                // bottom, which is why its stops use the same 19° offset as the arc.
                shader = SweepGradient(
                    (widgetSize / 2),
                    (widgetSize / 2),
                    colors,
                    positions,
                )
            }
            // 绘制进度圆环
            canvas.drawArc(oval, startAngle, sweepAngle, false, paint)
            ringImage.setImageBitmap(bitmap)
            percentText.text = "${level}%"
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Centers the container in the width left after horizontalInset() and the height left
        // after verticalInset(), then adds padding. For example, width 300, inset 20 and container
        // 200 give (280-200)/2 = 40. A container larger than the space clamps to 0.
        val horizontalPadding = horizontalInset()
        val availableWidth = measuredWidth - horizontalPadding
        val parentVerticalPadding = verticalInset()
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
        // After the base measurement, the container is measured again as an exact square of its
        // smaller side, so 200×160 becomes 160×160; this view's own size is left as the base set
        // it.
        val minSize = container.measuredWidth.coerceAtMost(container.measuredHeight)
        container.measure(
            MeasureSpec.makeMeasureSpec(
                minSize,
                MeasureSpec.EXACTLY
            ), MeasureSpec.makeMeasureSpec(minSize, MeasureSpec.EXACTLY)
        )
    }
}
