/*
 * Turns an app icon into a themed bitmap by collecting foreground layers and handing them, with
 * colors and a shape outline, to renderIcon. The layers come from drawableMap, which lists
 * drawable resource names or a calendar marker for each component. In the calendar case, today's
 * date is drawn into new bitmaps on one shared static canvas. colorOptions, drawableMap and
 * shadowOption must be set before createIconBitmap runs. Calls on one renderer take turns on the
 * instance lock, and calendar drawing takes turns on the canvas.
 */
package app.colorscheme

import android.content.ComponentName
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View.MeasureSpec
import android.widget.TextView

import androidx.palette.graphics.Palette

import com.android.customization.model.color.ColorCustomOption
import com.android.customization.model.shadow.IconShadowOption
import com.android.customization.model.stroke.IconStrokeOption
import com.t.launcher.cool.R
import app.iconshape.AdaptiveIconShape
import app.iconshape.DensityHelper
import util.DimenUtils
import textutil.StringSplitter
import android.graphics.Path
import android.graphics.drawable.LayerDrawable
import androidx.core.graphics.ColorUtils
import kotlin.random.Random

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Objects

/**
 * Renders themed icon bitmaps from an app icon and the drawable layers configured
 * for its component in [drawableMap].
 */
class ThemeIconRenderer {
    lateinit var context: Context
    /**
     * An entry is picked at random and cast to AdaptiveIconShape for each icon, so the list must
     * be non-empty and hold only shapes.
     */
    lateinit var colorOptions: ArrayList<Any>
    var strokeOption: IconStrokeOption? = null
    /**
     * Passed on with a non-null assertion, so it must be assigned before createIconBitmap;
     * strokeOption may stay null.
     */
    var shadowOption: IconShadowOption? = null
    /**
     * Maps a component's toString form, or null, to drawable names in this package. A first name
     * that matches the calendar marker selects the calendar bitmaps instead.
     */
    lateinit var drawableMap: HashMap<String?, List<String>>

    companion object {
        // One canvas for all renderers, pointed at a new bitmap before each draw, which is why
        // createCalendarBitmaps holds its lock while drawing.
        val canvas: Canvas
        val drawableCache: HashMap<Path, ExtendedPagerAdapt>

        init {
            drawableCache = HashMap<Path, ExtendedPagerAdapt>()

            Rect()
            Rect()
            canvas = Canvas()
            // Clears no flags and adds anti-aliasing and bitmap filtering to every draw through
            // this canvas.
            canvas.setDrawFilter(
                PaintFlagsDrawFilter(
                    0,
                    Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                )
            )
        }

        /**
         * Draws the day-of-month and the weekday calendar layouts into two square bitmaps.
         */
        fun createCalendarBitmaps(context: Context): ArrayList<Bitmap> {
            val arrayList = ArrayList<Bitmap>()

            synchronized(canvas) {
                try {
                    // 100 dp in pixels from the system density: at density 2.75 this is 275, so
                    // both bitmaps are 275 by 275.
                    val size =
                        (100f * Resources.getSystem().getDisplayMetrics().density).toInt()

                    val dayBitmap =
                        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                    val dayView = LayoutInflater.from(context).inflate(R.layout.calendar_theme_adapter_1_layout, null)
                    val dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

                    val dayText = dayView.findViewById<TextView>(R.id.day_month)
                    if (dayText != null) {
                        dayText.text = "$dayOfMonth"
                    }
                    canvas.setBitmap(dayBitmap)
                    // Exact specs force the inflated layout to the bitmap's size; a view that was
                    // never measured has zero size and draws nothing.
                    dayView.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY))
                    dayView.layout(0, 0, dayView.measuredWidth, dayView.measuredHeight)
                    dayView.draw(canvas)

                    arrayList.add(dayBitmap)

                    val weekBitmap =
                        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                    val weekView = LayoutInflater.from(context).inflate(R.layout.calendar_theme_adapter_2_layout, null)

                    canvas.setBitmap(weekBitmap)
                    // EEE gives the short weekday name in the default locale.
                    val weekday = SimpleDateFormat("EEE", Locale.getDefault()).format(Date())
                    val weekText = weekView.findViewById<TextView>(R.id.day_week)
                    weekText?.setText(weekday)
                    weekView.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY))
                    weekView.layout(0, 0, weekView.measuredWidth, weekView.measuredHeight)
                    weekView.draw(canvas)

                    arrayList.add(weekBitmap)
                } catch (th: Exception) {
                }

            }
            // Any exception is swallowed, so the list may hold two, one or no bitmaps, in
            // day-then-weekday order.
            return arrayList
        }
    }

    /**
     * Builds the themed icon for [name] from the drawable layers configured in [drawableMap],
     * falling back to the icon itself or to the layers of a [LayerDrawable].
     */
    fun createIconBitmap(
        context: Context,
        foreground: BitmapDrawable?,
        name: ComponentName?,
        iconShapeHelper: DensityHelper,
        isThirdPartyFallback: Boolean,
        foregrounds: ArrayList<ColorCustomOption.ColorCustomInfo>,
        background: ArrayList<ColorCustomOption.ColorCustomInfo>,
    ): Bitmap = synchronized(this) {
        // This bitmap is also the fallback layer and is passed to renderIcon.
        val icon = DimenUtils.toBitmap(foreground, context)
        val dominantColor = Palette.from(icon).generate().getDominantColor(-1)

        val defaultBitmaps = ArrayList<Bitmap>()

        // A null name looks up the null key, which HashMap allows. A missing or empty list leaves
        // defaultBitmaps empty for the fallbacks below.
        val list = drawableMap[name?.toString()]
        if (!list.isNullOrEmpty()) {
            // Only the first name decides the calendar case, and then the other names are ignored.
            if (StringSplitter.matches("wp_theme_calendar",list[0])){
                val calendarBitmaps = createCalendarBitmaps(context)
                if(com.bumptech.glide.f.H(calendarBitmaps)){
                    defaultBitmaps.addAll(calendarBitmaps)
                }

            }else{
                list.forEach {
                    try {
                        val resource = context.resources
                        val appName = context.packageName
                        // Names resolve as drawables of this app's own package; an empty or
                        // unknown name gives identifier 0 and a null drawable, which is still
                        // passed to toBitmap.
                        val identifier = if (!TextUtils.isEmpty(it)) {
                            resource.getIdentifier(it, "drawable", appName)
                        } else {
                            0
                        }
                        val drawable = if (identifier == 0) {
                            null
                        } else {
                            resource.getDrawableForDensity(identifier, resource.displayMetrics.densityDpi)
                        }
                        defaultBitmaps.add(DimenUtils.toBitmap(drawable,context))
                    } catch (th: Throwable) {
                        com.bumptech.glide.d_2.logError(th)
                    }
                }
            }
            !defaultBitmaps.isNullOrEmpty()
        }
        // Fallback order: first the configured layers, then the icon itself when
        // isThirdPartyFallback is true, then the layers of a LayerDrawable.
        if (defaultBitmaps.isEmpty() && isThirdPartyFallback) {
            defaultBitmaps.add(icon)
        }

        if (defaultBitmaps.isEmpty() && (foreground as Any?) is LayerDrawable) {
            val baseDrawableState = foreground as Any as LayerDrawable
            val layer2 = baseDrawableState.getDrawable(2) as Drawable?
            if (layer2 != null) {
                val clockHourHandBitmap = DimenUtils.toBitmap(layer2,context)
                clockHourHandBitmap?.let {
                    defaultBitmaps.add(it)
                }
            }

            if (defaultBitmaps.isNullOrEmpty() && baseDrawableState.getDrawable(1) as Drawable? != null) {
                val clockMinuteHandBitmap = DimenUtils.toBitmap(baseDrawableState.getDrawable(1) as Drawable?,context)
                clockMinuteHandBitmap?.let {
                    defaultBitmaps.add(it)
                }
            }
        }

        // With three foreground options and one layer, the third replaces the first when it
        // contrasts enough with the first background color. calculateContrast ranges from 1 to 21,
        // so black against white (21) swaps and two close grays (about 1.2) do not. The caller's
        // list is changed in place, and calculateContrast needs an opaque background.
        if (foregrounds.size == 3 && defaultBitmaps.size == 1) {
            val contrastRatio = ColorUtils.calculateContrast(foregrounds[2].colors[0], background[0].colors[0])
            if (contrastRatio > 2.0) {
                foregrounds[0] = foregrounds[2]
            }
        }

        Objects.toString(colorOptions[0])
        Objects.toString(name)
        // Only the first background option is used.
        val bannerBackgroundILColor = background[0]
        val shapePath = (colorOptions.random(Random.Default) as AdaptiveIconShape).iconPath.getPath()
        renderIcon(context,icon, defaultBitmaps, iconShapeHelper, foregrounds,bannerBackgroundILColor, shapePath, strokeOption, shadowOption!!)
    }

}
