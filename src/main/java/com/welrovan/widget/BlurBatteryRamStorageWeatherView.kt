/*
 * Displays a card with battery percentage, free RAM, free storage and the week of the year, and
 * fits its boxes and text to the space it is given. initViews inflates the layout and keeps
 * weatherRoot, and onAttachedToWindow binds it. Until the first attach, binding is null and both
 * setProgress and onMeasure do nothing. Attaching also adds the view once to the ConfigHolder
 * listeners list, and setProgress redraws the battery each time it is called. RAM, storage and
 * week values are read only on attach and are not refreshed afterwards.
 */
package com.welrovan.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.os.Environment
import android.os.StatFs
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.d_2
import com.welrovan.ClickAction
import com.welrovan.FeatureFlags
import com.t.launcher.cool.R
import app.launcher.controller.ProgressListener
import app.databinding.BatteryRamStorageBinding
import keys.ConfigHolder
import app.jalraro.util.EffectUtils

import java.util.Calendar

/**
 * Shows battery, free RAM, free storage and week number. While attached it sits in the shared
 * ConfigHolder listeners list, and it is removed on detach.
 */
class BlurBatteryRamStorageWeatherView : BaseWidgetView, ProgressListener {
    /**
     * Bound again from weatherRoot on every attach; null before the first attach, which turns
     * setProgress and onMeasure into no-ops.
     */
    var binding: BatteryRamStorageBinding? = null
    var weatherRoot: View? = null
    /**
     * Free bytes on external storage, computed on attach as available blocks times block size;
     * stays 0 if StatFs throws.
     */
    var availableStorage: Long = 0

    override fun getTitle(): String = ""

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    constructor(context: Context) : super(context)

    override fun onPageChanged(index: Int) {}

    override fun initViews() {
        super.initViews()
        container.let {
            it.startColor = 0
            it.endColor = 0
        }
        LayoutInflater.from(context).inflate(R.layout.blur_battery_ram_storage_weather_view, this, true)
        weatherRoot = findViewById<View>(R.id.weather_root)
        weatherRoot?.setOnClickListener(ClickAction(1))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Requires initViews to have set weatherRoot, since the !! throws otherwise. Binding here,
        // before setProgress below, is what lets that call reach the views.
        binding = DataBindingUtil.bind(weatherRoot!!)
        val widgets = ConfigHolder.getInstance(context).listeners
        // The contains check keeps a view that is attached again from being added to the list
        // twice.
        if (!widgets.contains(this)) {
            widgets.add(this)
        }
        val batteryLevel = ConfigHolder.getInstance(context).level
        val batteryScale = ConfigHolder.getInstance(context).scale
        setProgress(batteryLevel)
        val availableMemory = EffectUtils.getAvailableMemory(context)
        val totalMemory = EffectUtils.getTotalMemory()
        String.format("%.1f GB", (totalMemory / 1000.0f) / 1000.0f / 1000.0f)
        // The expression reduces to availableMemory divided by 1000 three times, so 3,500,000,000
        // gives "3.5 GB Free".
        val memText = String.format(
            "%.1f GB",
            (totalMemory - (totalMemory - availableMemory)) / 1000.0f / 1000.0f / 1000.0f
        ) + " Free"
        binding?.memoryText?.text = memText
        val extStoragePath = Environment.getExternalStorageDirectory().path
        try {
            val statFs = StatFs(extStoragePath)
            val availableBlocks = statFs.availableBlocks.toLong()
            val totalBlocksLong = statFs.blockCountLong * statFs.blockSizeLong
            // Example: 1,000,000 available blocks of 4096 bytes give 4,096,000,000 bytes, shown as
            // "4.1 GB Free" because the divisor is 1000, not 1024.
            availableStorage = availableBlocks * statFs.blockSizeLong
            String.format("%.0f GB", (totalBlocksLong / 1000.0f) / 1000.0f / 1000.0f)
            val storageText = String.format("%.1f GB", (availableStorage / 1000.0f) / 1000.0f / 1000.0f) + " Free"
            binding?.storageText?.text = storageText
        } catch (th: Throwable) {
            d_2.logError(th)
        }
        binding?.let {
            it.memoryButton.setOnClickListener(WidgetClickListener(this, 0))
            it.storageButton.setOnClickListener(WidgetClickListener(this, 1))
            (it.percentText.parent as View).setOnClickListener(WidgetClickListener(this, 2))
            it.weekText.text = "Week " + Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)
            (it.weekLabel.parent as View).setOnClickListener(WidgetClickListener(this, 3))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ConfigHolder.getInstance(context).listeners.remove(this)
    }

    /**
     * The first call wraps the image in a ClipDrawable and installs it, so later calls find it
     * already clipped and reuse it.
     */
    override fun setProgress(level: Int) {
        binding?.let {
            val percentString = "$level%"
            it.percentText.text = percentString
            var batteryImage2: Drawable = it.batteryImage.drawable
            if (batteryImage2 !is ClipDrawable) {
                batteryImage2 = ClipDrawable(batteryImage2, 5, 1)
            }
            val clipDrawable = batteryImage2 as ClipDrawable
            // Maps 0–100% onto 20–100% of the fill. Level 50 gives 60, so the clip level is 6000
            // of ClipDrawable's 10000, and level 0 still shows 2000.
            val rectLeft = ((level * 0.8) + 20.0).toInt()
            clipDrawable.level = rectLeft * 100
            // Turns the icon red at 20% or below, and does so only when the flag is on.
            if (FeatureFlags.tintBattery) {
                batteryImage2.setTint(if (level <= 20) Color.RED else -1)
            }
            it.batteryImage.setImageDrawable(batteryImage2)
            clipDrawable.level
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context)

    private val measurePaint = TextPaint()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        binding?.let {
            // The usable width is capped at the container's measured width.
            val width = View.MeasureSpec.getSize(widthMeasureSpec).let { width ->
                val parentContainer = container
                if (width > parentContainer.measuredWidth) parentContainer.measuredWidth else width
            }
            // Height is capped at 48% of the width, so a width of 1000 allows at most 480.
            val height = View.MeasureSpec.getSize(heightMeasureSpec).let { height ->
                val maxHeight = (width * 0.48f).toInt()
                if (height <= maxHeight) height else maxHeight
            }
            val memBox = it.memoryBox
            val batBox = it.batteryBox
            val weekView = it.weekLabel
            // At width 1000, height 480 gives 408 against 400, so the tall layout is used. Height
            // 400 gives 340, so the compact layout is used. The switch point is about 47% of the
            // width.
            val isTooShort = (height * 0.85f) < (width * 0.4f)
            // Compact layout: each of the three boxes takes 40% of the width and drops its fixed
            // ratio.
            if (isTooShort) {
                batBox.layoutParams.let { lp ->
                    lp as ConstraintLayout.LayoutParams
                    lp.matchConstraintPercentWidth = 0.4f
                    lp.dimensionRatio = null
                }
                memBox.layoutParams.let { lp ->
                    lp as ConstraintLayout.LayoutParams
                    lp.matchConstraintPercentWidth = 0.4f
                    lp.dimensionRatio = null
                }
                weekView.parent.let { parent ->
                    val params = (parent as View).layoutParams as ConstraintLayout.LayoutParams
                    params.matchConstraintPercentWidth = 0.4f
                    params.dimensionRatio = null
                }
            } else {
                // Tall layout: the boxes take the full width, with the battery box square and the
                // other two at 3.5:8.5.
                batBox.layoutParams.let { lp ->
                    lp as ConstraintLayout.LayoutParams
                    lp.matchConstraintPercentWidth = 1.0f
                    lp.dimensionRatio = "H,1:1"
                }
                memBox.layoutParams.let { lp ->
                    lp as ConstraintLayout.LayoutParams
                    lp.matchConstraintPercentWidth = 1.0f
                    lp.dimensionRatio = "H,3.5:8.5"
                }
                weekView.parent.let { parent ->
                    val params = (parent as View).layoutParams as ConstraintLayout.LayoutParams
                    params.matchConstraintPercentWidth = 1.0f
                    params.dimensionRatio = "H,3.5:8.5"
                }
            }
            // weatherRoot is measured before the text sizing below, because that sizing reads
            // valueBox.measuredWidth from this pass.
            weatherRoot?.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            measurePaint.let { tp ->
                val metrics = Resources.getSystem().displayMetrics
                var textSize = 44f
                // Widths are measured in pixels using the system display density, while the
                // unscaled size is what gets applied to the views.
                tp.textSize = metrics.density * 44f
                tp.typeface = Typeface.DEFAULT_BOLD
                // Shrink the large text until two digits fit, but not below 30sp
                while (true) {
                    val bigWidth = tp.measureText("00")
                    // The size check runs before each step, so from 30 the size still steps to 28
                    // and then stops; 28 is the smallest size reached.
                    if (bigWidth > it.valueBox.measuredWidth * 0.4f && textSize >= 30.0f) {
                        textSize -= 2.0f
                        tp.textSize = Resources.getSystem().displayMetrics.density * textSize
                    } else {
                        it.memoryButton.setTextSize(1, textSize)
                        var textSizeInt = 10
                        tp.textSize = textSizeInt * Resources.getSystem().displayMetrics.density
                        tp.typeface = Typeface.DEFAULT
                        // The small labels follow the same pattern against 80% of valueBox width,
                        // starting at 10 and possibly reaching 7.
                        while (tp.measureText("Storage: 888 GB Free") > it.valueBox.measuredWidth * 0.8f && textSizeInt >= 8) {
                            textSizeInt--
                            tp.textSize = textSizeInt * Resources.getSystem().displayMetrics.density
                        }
                        it.batteryLabel.setTextSize(1, textSizeInt.toFloat())
                        it.storageText.setTextSize(1, textSizeInt.toFloat())
                        it.weekLabel.setTextSize(1, textSizeInt.toFloat())
                        it.memoryText.setTextSize(1, textSizeInt.toFloat())
                        it.ramLabel.setTextSize(1, textSizeInt.toFloat())
                        // Returning here ends onMeasure; the loop has no other exit.
                        return
                    }
                }
            }
        }
    }
}
