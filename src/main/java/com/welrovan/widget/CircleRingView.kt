/*
 * Draws a gauge on a TextView: a faint 270-degree track, an opaque arc for percent, centerText
 * along the bottom and the top compound drawable in the middle. The mode attribute picks the data
 * source. Battery mode reads the sticky battery broadcast whenever window visibility changes and
 * listens for updates between attach and detach. Memory mode computes used RAM on visibility
 * changes, and any other mode keeps the defaults of 70 and "75%". TextView's own text drawing is
 * replaced, because onDraw only copies the text color into the paint that draw uses.
 */
package com.welrovan.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.d_2
import com.welrovan.ClickAction
import com.t.launcher.R
import app.jalraro.util.EffectUtils

import java.text.DecimalFormat

class CircleRingView : TextView {
    var batteryReceiver: BroadcastReceiver? = null
    var centerText: String? = null
    var mode: String = "battery"
    var percent: Float = 0f
    private val batteryType = "battery"
    private val memoryType = "memory"
    private val ringBounds = RectF()
    private val ringPaint = Paint(1)
    private val storageType = "storage"

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // Placeholder values shown until a battery or memory reading replaces them.
        percent = 70.0f
        centerText = "75%"
        if (attrs != null) {
            val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CircleRingView)
            // A missing attribute falls back to battery mode, which also gets the click action.
            var string = obtainStyledAttributes.getString(0)
            if (string == null) {
                string = "battery"
            }
            mode = string
            if (mode == "battery") {
                setOnClickListener(ClickAction(2))
            }
            obtainStyledAttributes.recycle()
        }
    }

    fun updateLevel(intent: Intent) {
        // The level extra is used directly as a percentage, with no scale, and a missing extra
        // reads as 100. Level 42 gives an arc of 113.4 degrees.
        val intExtra = intent.getIntExtra("level", 100)
        percent = intExtra.toFloat()
        centerText = "$intExtra%"
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        ringPaint.apply {
            color = paint.color
            alpha = 128
            strokeWidth = 2 * Resources.getSystem().displayMetrics.density
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
        // Faint full track first, then the opaque arc for the current value
        ringPaint.run {
            // Starting at 135 degrees and sweeping 270 leaves a 90-degree gap centered at the
            // bottom.
            canvas.drawArc(ringBounds, 135.0f, 270.0f, false, this)
            setAlpha(255)
            canvas.drawArc(ringBounds, 135.0f, (percent * 270.0f) / 100.0f, false, this)
        }
        val measureText = paint.measureText(centerText)
        val text : String = centerText.toString()
        // The baseline sits fontMetrics.bottom above the bottom edge, so descenders stay inside
        // the view.
        canvas.drawText(
            text, 0, centerText!!.length,
            (measuredWidth - measureText) / 2.0f,
            measuredHeight - paint.fontMetrics.bottom, paint
        )
        // Index 1 of compoundDrawables is the top drawable. It is sized to 40% of the view and
        // centered, so a 200x200 view gives 80x80 at offset 60,60. Save and restore keep the
        // translation from reaching later drawing.
        val drawable = compoundDrawables[1]
        if (drawable != null) {
            drawable.bounds[0, 0, (measuredWidth * 0.4f).toInt()] = (measuredHeight * 0.4f).toInt()
            canvas.save()
            canvas.translate(
                (measuredWidth - drawable.bounds.width()) / 2.0f,
                (measuredHeight - drawable.bounds.height()) / 2.0f
            )
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (mode == batteryType) {
            // A null receiver registers nothing and only returns the current sticky intent, if
            // there is one.
            val registerReceiver = ContextCompat.registerReceiver(
                context,
                null,
                IntentFilter("android.intent.action.BATTERY_CHANGED"),
                4
            )
            if (registerReceiver != null) {
                updateLevel(registerReceiver)
            }
        } else if (mode == memoryType) {
            val totalMemory = EffectUtils.getTotalMemory()
            val availableMemory = EffectUtils.getAvailableMemory(context)
            // The 1024 divisions cancel, leaving the used share: a total of 8 with 2 available
            // gives 75.
            percent = ((totalMemory - availableMemory) / 1024.0f / 1024.0f) / (totalMemory / 1024.0f / 1024.0f) * 100
            centerText =
                DecimalFormat("###0.0GB").format((availableMemory / 1024.0f) / 1024.0f / 1024.0f)
        } else {
            mode == storageType
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mode == batteryType) {
            batteryReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    updateLevel(intent)
                }
            }
            try {
                ContextCompat.registerReceiver(
                    context,
                    batteryReceiver,
                    IntentFilter("android.intent.action.BATTERY_CHANGED"),
                    4
                )
            } catch (th: Throwable) {
                d_2.logError(th)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mode == batteryType) {
            try {
                // If registration failed, the exception from unregistering is caught and logged.
                context.unregisterReceiver(batteryReceiver)
            } catch (th: Throwable) {
                d_2.logError(th)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Skipping super.onDraw stops TextView from drawing its text. super.draw calls this first,
        // so the ring and text pick up the current text color.
        paint.color = currentTextColor
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The ring bounds follow the padding. The stroke is centered on that edge, so half the
        // stroke width lies outside it.
        ringBounds[paddingLeft.toFloat(), paddingTop.toFloat(), (measuredWidth - paddingRight) + 0.0f] =
            (measuredHeight - paddingBottom) + 0.0f
    }

}
