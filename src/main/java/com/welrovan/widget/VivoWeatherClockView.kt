/*
 * Shows a clock card in a container sized to a fixed 1:1.815 shape, whose background image can
 * come from a local file found for the theme's name and preview url. initViews inflates the
 * binding into the container. onPageChanged stores the widget id and loads the background through
 * AppUtils, Gson and Request. onMeasure sizes the container and its padding, and fits the bottom
 * text's size to the room left beside the title and subtitle. It then copies that size to the top
 * text and clears laidOut, so the next onLayout moves the top and bottom text apart once.
 */
package com.welrovan.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.getSize
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ClockWidgetBinding
import app.util.AppUtils
import com.google.gson.Gson
import com.lib.request.Request
import com.t.launcher.cool.R

@SuppressLint("ViewConstructor")
class VivoWeatherClockView(context: Context) : BaseWidgetView(context) {
    private var laidOut = false
    var widgetId: Int = 0
    lateinit var binding: ClockWidgetBinding
    override fun getTitle(): String {
        return ""
    }

    override fun initViews() {
        super.initViews()
        container.startColor = 0
        container.endColor = 0
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.vivo_weather_clock_layout,
            container,
            true
        )
    }

    override fun onPageChanged(widget: Int) {
        widgetId = widget
        loadBackground()
    }

    fun loadBackground() {
        // Only positive ids with a non-empty theme are looked up; in every other case the current
        // background stays.
        if (widgetId > 0) {
            val widgetTheme = AppUtils.getWeatherWidgetTheme(widgetId, context)
            if (widgetTheme.isNotEmpty()) {
                // runCatching absorbs parse failures and the inner catch covers file lookup and
                // decoding, so any failure leaves the current background.
                kotlin.runCatching {
                    val bean = Gson().fromJson(widgetTheme, WidgetBgBean::class.java)
                    try {
                        var localFile =
                            Request.findLocalFile(context, bean.name, bean.previewUrl)
                        // A null or missing file also leaves the current image as it is.
                        if (localFile != null && localFile.exists()) {
                            binding.backgroundImage.setImageBitmap(
                                BitmapFactory.decodeFile(
                                    localFile.absolutePath
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // keep the default background
                    }
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (!laidOut) {
            // Applied once per measure pass, after super.onLayout has placed the children: top text moves up 20px
            // and bottom text down 20px, in raw pixels.
            binding.topText.layout(
                binding.topText.left,
                binding.topText.top - 20,
                binding.topText.right,
                binding.topText.bottom - 20
            )
            binding.bottomText.layout(
                binding.bottomText.left,
                binding.bottomText.top + 20,
                binding.bottomText.right,
                binding.bottomText.bottom + 20
            )
            laidOut = true
        }
    }

    override fun onMeasure(width: Int, height: Int) {
        super.onMeasure(width, height)
        // Re-arms the one-time text shift in onLayout for the layout pass that follows this
        // measure.
        laidOut = false
        var useWidth = getSize(width)
        var useHeight = getSize(height)
        val containerWidth = container.measuredWidth
        val containerHeight = container.measuredHeight.toDouble()

        // Example: a 300x800 container has 800 > 636.36, so the base is 300, finalWidth is 362 and
        // finalHeight is 657. A 400x600 container gives a base of 282 (600 / 2.1212), so
        // finalWidth is 340 and finalHeight is 617.
        val finalWidth = ((if (containerHeight > containerWidth * 2.1212) {
            containerWidth
        } else {
            (containerHeight / 2.1212).toInt()
        }) * 1.208f).toInt()
        val finalHeight = (finalWidth * 1.815f).toInt()
        if (finalWidth <= useWidth && finalHeight <= useHeight) {
            useWidth = finalWidth
            useHeight = finalHeight
        } else {
            // The box does not fit the spec here, so the spec box is trimmed to 1:1.815. Example:
            // a 400x600 spec has 600 below 726, so the width becomes 330.
            if (useHeight > useWidth * 1.815f) {
                useHeight = (useWidth * 1.815f).toInt()
            } else {
                useWidth = (useHeight / 1.815f).toInt()
            }
        }
        // Horizontal padding is 11.79% of the width and vertical padding is 5.5% of the height, on
        // each side.
        val paddingValue = (useWidth * 0.1179f).toInt()
        val paddingRatio = 0.055f
        binding.rootLayout.setPadding(
            paddingValue,
            (useHeight * paddingRatio).toInt(),
            paddingValue,
            (useHeight * paddingRatio).toInt()
        )
        // Container height is set to 1.815 times the width, which equals useHeight up to integer
        // rounding.
        container.measure(
            makeMeasureSpec(useWidth, EXACTLY),
            makeMeasureSpec((1.815f * useWidth).toInt(), EXACTLY)
        )
        // The container's params must be FrameLayout.LayoutParams or this cast throws; the gravity
        // centers the container in its parent.
        val layoutParams = container.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER
        var availableHeight = useHeight * 0.89f
        // Title and subtitle heights come from the container.measure call just above, so that call
        // must come first.
        var textSpace = availableHeight - binding.subtitleText.measuredHeight - binding.titleText.measuredHeight
        var perLineHeight = (textSpace) / 2
        if (perLineHeight > 0) {
            // resize the bottom text until it fills the space left by the titles
            var textSize = binding.bottomText.textSize
            // Width is fixed at 76.42% with unbounded height, so measuredHeight reflects wrapping.
            // The text shrinks until its height is at most 1.1 slots or its size reaches 1px, then
            // grows until it reaches a slot, which can overshoot by one step.
            while (binding.bottomText.measuredHeight > perLineHeight * 1.1f && textSize > 1) {
                textSize = textSize.plus(-1)
                binding.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.0f)
                binding.bottomText.measure(
                    makeMeasureSpec((useWidth * 0.7642f).toInt(), EXACTLY),
                    UNSPECIFIED
                )
            }
            while (perLineHeight > binding.bottomText.measuredHeight * 1.0f) {
                textSize = textSize.plus(1)
                binding.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.0f)
                binding.bottomText.measure(
                    makeMeasureSpec((useWidth * 0.7642f).toInt(), EXACTLY),
                    UNSPECIFIED
                )
            }
            // The top text takes the same final size, so both lines match.
            binding.topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.0f)
        }
        // Measured again at the same width, so bottomText's measured size is current even when
        // perLineHeight <= 0 skipped both loops.
        binding.bottomText.measure(
            makeMeasureSpec((useWidth * 0.7642f).toInt(), EXACTLY),
            UNSPECIFIED
        )
    }
}
