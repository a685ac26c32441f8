/*
 * Shows a quote with an emoji or background image, choosing one of several layouts from a JSON
 * theme stored per card id. updateView reads the theme through AppUtils and parses it into a
 * SmileQuoteBean, or builds a default bean from the cell span. It then inflates the matching
 * layout into the container and records that layout's root, text view and image views in
 * widgetRefs. onMeasure reads widgetRefs to size the root exactly and to search for a text size
 * that fits, so it works on whichever layout updateView recorded last. Construction and every page
 * change both run updateView.
 */
package com.welrovan.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextPaint
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.getSize
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.databinding.QuoteBindingBase
import app.databinding.QuoteImageTextBinding
import app.databinding.QuoteTextBinding
import app.databinding.QuoteThreeEmojiBinding
import app.databinding.WeatherBindingBase
import app.launcher.controller.AnimatorHolder
import app.util.AppUtils
import com.google.gson.Gson
import com.welrovan.CellLayout
import com.t.launcher.cool.R
import java.util.Objects

@SuppressLint("ViewConstructor")
class SmileQuoteView(context: Context, var cardId: Int) : BaseWidgetView(context) {
    private var laidOut = false
    /**
     * Scratch paint used only by onMeasure to try text sizes; it is assigned in init after
     * updateView, which never reads it.
     */
    private val paint: TextPaint
    var bean: SmileQuoteBean? = null
    var iconIndex = 0
    /**
     * Holds the current layout's root, quote text view and image views; updateView repoints them
     * on each inflate and onMeasure reads them. imageViews is created here, so later code can
     * clear it and add to it directly.
     */
    val widgetRefs = AnimatorHolder(5, false).apply { imageViews = ArrayList() }
    override fun getTitle(): String {
        return ""
    }

    override fun initViews() {
        super.initViews()
        container.startColor = 0
        container.endColor = 0
    }

    override fun onPageChanged(cardId: Int) {
        this.cardId = cardId
        updateView()
    }

    fun updateView() {
        // Theme JSON stored for this card id; parsing it may yield null, which is handled below,
        // or throw, which onFailure handles.
        val widgetTheme = AppUtils.getWeatherWidgetTheme(cardId, context)
        Objects.toString(layoutParams)
        kotlin.runCatching {
            bean = Gson().fromJson(widgetTheme, SmileQuoteBean::class.java)
            // When no bean is parsed, a default quote is used and the layout follows the cell
            // width: spanX 2 picks "quote", while any other span or non-cell params pick
            // "quote_4x2_2".
            if (bean == null) {
                val b = SmileQuoteBean()
                b.quote = "“A person's smile worth millions of dollars.”"
                b.type = if (layoutParams is CellLayout.LayoutParams) {
                    val cl = layoutParams as CellLayout.LayoutParams
                    if (cl.spanX == 2) {
                        "quote"
                    } else "quote_4x2_2"
                } else "quote_4x2_2"
                bean = b
            }
        }.onFailure {
            Log.e("OSBasicWidget", "updateView: $it")
            container.removeAllViews()
            val binding: WeatherBindingBase = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.smile_quote_view_4x2_2,
                container,
                true
            )
            widgetRefs.rootView = binding.rootLayout
            widgetRefs.textView = binding.weatherText
            widgetRefs.imageViews!!.clear()
            widgetRefs.imageViews!!.add(binding.weatherIcon)
        }
        widgetRefs.apply {
            bean?.let {
                container.removeAllViews()
                // An empty type from stored JSON is resolved from the cell span: spanX 4 gives
                // "quote_4x2_2" and any other span gives "quote". Without cell params, an empty
                // type reaches the else arm.
                if (it.type.isEmpty() && layoutParams is CellLayout.LayoutParams) {
                    val cl = layoutParams as CellLayout.LayoutParams
                    it.type = if (cl.spanX == 4) {
                        "quote_4x2_2"
                    } else "quote"
                }
                // Each arm inflates one layout into the cleared container and repoints widgetRefs;
                // only the first entry of imageViews gets the icon below, and "quote_4x2_4" has no
                // entry at all.
                when (it.type) {
                    "quote" -> {
                        val binding: QuoteImageTextBinding = DataBindingUtil.inflate(
                            LayoutInflater.from(this@SmileQuoteView.context),
                            R.layout.smile_quote_view,
                            container,
                            true
                        )
                        rootView = binding.rootLayout
                        textView = binding.quoteText
                        imageViews!!.clear()
                        imageViews!!.add(binding.quoteBg)
                    }

                    "quote_4x2_1" -> {
                        val binding: QuoteBindingBase = DataBindingUtil.inflate(
                            LayoutInflater.from(this@SmileQuoteView.context),
                            R.layout.smile_quote_view_4x2_1,
                            container,
                            true
                        )
                        rootView = binding.rootLayout
                        textView = binding.quoteText
                        imageViews!!.clear()
                        imageViews!!.add(binding.quoteBackground)
                    }

                    "quote_4x2_2" -> {
                        val binding: WeatherBindingBase = DataBindingUtil.inflate(
                            LayoutInflater.from(this@SmileQuoteView.context),
                            R.layout.smile_quote_view_4x2_2,
                            container,
                            true
                        )
                        rootView = binding.rootLayout
                        textView = binding.weatherText
                        imageViews!!.clear()
                        imageViews!!.add(binding.weatherIcon)
                    }

                    "quote_4x2_3" -> {
                        val binding: QuoteThreeEmojiBinding = DataBindingUtil.inflate(
                            LayoutInflater.from(this@SmileQuoteView.context),
                            R.layout.smile_quote_view_4x2_3,
                            container,
                            true
                        )
                        rootView = binding.rootLayout
                        textView = binding.quoteText
                        imageViews!!.clear()
                        // Only emojiOne receives an ICON_RES drawable below; emojiTwo and
                        // emojiThree keep what the layout gives them.
                        imageViews!!.add(binding.emojiOne)
                        imageViews!!.add(binding.emojiTwo)
                        imageViews!!.add(binding.emojiThree)
                    }

                    "quote_4x2_4" -> {
                        val binding: QuoteTextBinding = DataBindingUtil.inflate(
                            LayoutInflater.from(this@SmileQuoteView.context),
                            R.layout.smile_quote_view_4x2_4,
                            container,
                            true
                        )
                        rootView = binding.rootLayout
                        textView = binding.quoteText
                        imageViews!!.clear()
                    }

                    else -> {
                        // Unknown type keys fall back to the same layout as "quote".
                        val binding: QuoteImageTextBinding = DataBindingUtil.inflate(
                            LayoutInflater.from(this@SmileQuoteView.context),
                            R.layout.smile_quote_view,
                            container,
                            true
                        )
                        rootView = binding.rootLayout
                        textView = binding.quoteText
                        imageViews!!.clear()
                        imageViews!!.add(binding.quoteBg)
                    }
                }
                // smileIcon indexes ICON_RES and must be within 0..13, so for example 0 selects
                // smile_weather_emoji_1.
                iconIndex = it.smileIcon
                if (imageViews!!.isNotEmpty()) {
                    (imageViews!!.first() as ImageView).setImageResource(ICON_RES[iconIndex])
                }
                // An empty quote leaves the layout's own text in place.
                if (bean?.quote?.isNotEmpty() == true) {
                    textView?.text = it.quote
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (!laidOut) {
            laidOut = true
        }
    }

    override fun onMeasure(width: Int, height: Int) {
        super.onMeasure(width, height)
        var useWidth = getSize(width)
        var useHeight = getSize(height)
        val containerWidth = container.measuredWidth
        val containerHeight = container.measuredHeight
        // When the container's measured size fits within the spec sizes it is used instead;
        // otherwise the spec sizes stand.
        if (containerWidth <= useWidth && containerHeight <= useHeight) {
            useWidth = containerWidth
            useHeight = containerHeight
        }
        // size is the shorter side. Example: 400x200 gives size 200, so maxTextHeight is 160 and
        // maxLineHeight is 480.
        val size = if (useWidth > useHeight) {
            useHeight
        } else useWidth
        val maxTextHeight = size * 0.8
        val maxLineHeight = 3 * maxTextHeight
        widgetRefs.rootView?.measure(
            makeMeasureSpec(useWidth, EXACTLY),
            makeMeasureSpec(useHeight, EXACTLY)
        )
        // Every pass starts again from 18sp rounded to whole pixels, so the result does not depend
        // on the previous measure.
        paint.textSize = Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                18f,
                context.resources.displayMetrics
            )
        ).toFloat()
        // shrink the text until it fits, then grow it while there is room for four lines
        var measureText = paint.measureText("${widgetRefs.textView?.text}")
        // Shrinks in 2px steps while the one-line text width exceeds 0.8 * maxLineHeight, which is
        // 1.92 * size; with size 200 the limit is 384px.
        while (measureText > 0.8 * maxLineHeight) {
            paint.textSize -= 2f
            measureText = paint.measureText("${widgetRefs.textView?.text}")
        }
        var textHeight = (paint.fontMetrics.descent - paint.fontMetrics.ascent)
        val expectHeight = size * 0.47
        var update = false
        // Grows in 2px steps while four line heights stay under 0.47 * size and the width stays
        // under 2.784 * size. With size 200 that means a line height under 23.5px and a width
        // under 556.8px. Both limits are checked only before each step, so the last step can pass
        // them.
        while (textHeight * 4 < expectHeight && measureText < 4 * maxTextHeight * 0.87) {
            paint.textSize += 2f
            measureText = paint.measureText("${widgetRefs.textView?.text}")
            textHeight = (paint.fontMetrics.descent - paint.fontMetrics.ascent)
            update = true
        }
        // Four lines are forced only when the text grew; a shrunk or unchanged text keeps the
        // view's own line setting.
        if (update) {
            widgetRefs.textView?.setLines(4)
        }
        // Applied in px, because paint.textSize already holds pixels.
        widgetRefs.textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.textSize)
        widgetRefs.textView?.requestLayout()
    }

    companion object {
        val QUOTES = arrayListOf(
            "“A person's smile worth millions of dollars.”",
            "“In a bad mood also can't forget to smile.”",
            "“Be kind to everyone you meet a smile to them.”",
            "“Casual smile, can help build a bridge of communication.”",
            "“Peace begins with a smile.”",
            "“You'll find that life is still worthwhile, if you just smile.”",
            "“Keep smiling, because life is a beautiful thing and there's so much to smile about.”",
            "“Life is a mirror: if you frown at it, it frowns back; if you smile, it returns the greeting.”",
            "“Every time you smile at someone, it is an action of love, a gift to that person, a beautiful thing.”",
            "“The world looks brighter from behind a smile.”",
            "“Alive today? That's a reason to smile—congratulations!”",
            "“Your smile is your logo, your kindness your business card.”",
            "“A genuine smile bridges gaps between souls.”",
            "“Smiling is nature's most timeless beauty treatment.”",
            "“The world brightens when you wear your smile like armor.”",
            "“A smile is the shortest distance between two hearts.”",
            "“Choose happiness—it's the best medicine for the soul.”",
            "“A smile can turn a stranger into a friend in an instant.”",
            "“When words fail, let your smile be your voice.”",
            "“As long as a smile, may resolve all grievances.”"
        )

        /**
         * Drawable ids chosen by SmileQuoteBean.smileIcon; with 14 entries, the valid indices are
         * 0..13.
         */
        val ICON_RES = arrayListOf(
            R.drawable.smile_weather_emoji_1, R.drawable.smile_weather_emoji_2,
            R.drawable.smile_weather_emoji_3,
            R.drawable.smile_weather_emoji_4,
            R.drawable.smile_weather_emoji_5,
            R.drawable.smile_weather_emoji_6,
            R.drawable.smile_weather_emoji_7,
            R.drawable.smile_weather_emoji_8,
            R.drawable.smile_weather_emoji_9,
            R.drawable.smile_weather_emoji_10,
            R.drawable.smile_weather_emoji_11,
            R.drawable.smile_weather_emoji_12,
            R.drawable.smile_weather_emoji_13,
            R.drawable.smile_weather_emoji_14
        )
    }

    /**
     * updateView runs at construction, so a layout and widgetRefs are in place before the first
     * measure.
     */
    init {
        updateView()
        paint = TextPaint()
    }
}
