/*
 * Applies settings picked in a widget editor to a ClockWidgetView stored in holder, through the
 * WidgetListener callbacks. Most active callbacks read the new value, find drawables, colors or
 * views through holder, and set them at once; nothing else is kept between calls. Two selectors
 * drive the choices: the style field gates onTitleChanged and onClassChanged, while
 * onHeightChanged and onValueChanged branch on holder.widgetType. Drawables named at run time are
 * found with Resources.getIdentifier; the others come from arrays of resource ids or color strings
 * indexed by the incoming value. holder must be assigned before any callback that reads it runs.
 */
package app.clock

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.widget.ImageViewCompat
import app.calendar.widget.ClockWidgetView
import app.dispatch3.EditWidgetConfig
import app.jalraro.util.ArrayUtils
import app.widget7.WidgetListener
import com.android.wallpaper.module.FileUtils
import com.collection.dalnorio.customview.FontColorSectionView
import com.t.launcher.cool.R
import com.dalnorio.lib.base.bean.WidgetCfgBean
import java.util.Calendar

/**
 * Several WidgetListener callbacks have empty bodies, so those editor events change nothing on the
 * clock.
 */
class ClockFaceView : FrameLayout, WidgetListener {
    /**
     * Declared lateinit, so reading it in onTitleChanged, onClassChanged, onHeightChanged or
     * onValueChanged before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var holder: ClockWidgetView
    /**
     * Read by onTitleChanged, where 15 picks a fallback background, and by onClassChanged, where
     * values above 2 enable borders and 7 or 8 pick the medium variant. At the default 0, border
     * changes are ignored.
     */
    var style = 0

    /**
     * Only the Context constructor exists. The layout inflater needs one that also takes an
     * AttributeSet, so this view is created in code.
     */
    constructor(context: Context) : super(context)

    /**
     * Picks the dial background from a title string. "bg_def" leaves it untouched, "bg_photo" and
     * "bg_transparent" pass null, a listed "bg_N" name loads that drawable, and "bg_none" depends
     * on style. Names outside the list change nothing.
     */
    override fun onTitleChanged(str_title: String) {
        if (str_title != "bg_def") {
            val isDefault = str_title == "bg_def"
            val dialBg = holder
            if (!isDefault) {
                when {
                    str_title == "bg_photo" -> {
                        dialBg.applyDialBackground(null as Bitmap?)
                    }
                    str_title == "bg_transparent" -> {
                        dialBg.applyDialBackground(null as Bitmap?)
                    }
                    // Every title other than "bg_none" stops at this branch, even one missing from
                    // the list below. So the style == 15 and else branches are reached only for
                    // "bg_none".
                    str_title != "bg_none" -> {
                        // only the bundled background drawables are accepted
                        if (ArrayUtils.asList(
                                arrayOf(
                                    "bg_none", "bg_1", "bg_2", "bg_3", "bg_4", "bg_5", "bg_6", "bg_7", "bg_8", "bg_9",
                                    "bg_10", "bg_11", "bg_12", "bg_13", "bg_14", "bg_15", "bg_16", "bg_17", "bg_18",
                                    "bg_19", "bg_20", "bg_21", "bg_22", "bg_23", "bg_24", "bg_25", "bg_26", "bg_27",
                                    "bg_28", "bg_29"
                                )
                            ).contains(str_title)
                        ) {
                            val resources = context.resources
                            // getIdentifier resolves the name to a drawable id in this package and
                            // returns 0 when none exists, so each listed name needs a matching
                            // drawable resource.
                            val resId = resources.getIdentifier(str_title, "drawable", context.packageName)
                            // toBitmap converts the drawable to a Bitmap, by default at its
                            // intrinsic width and height.
                            dialBg.applyDialBackground(resources.getDrawable(resId, null).toBitmap())
                        }
                    }
                    // Example: title "bg_none" with style 15 shows bg_2. With any other style it
                    // falls to the else branch and passes null.
                    style == 15 -> {
                        val i = context.resources.getIdentifier("bg_2", "drawable", context.packageName)
                        dialBg.applyDialBackground(
                            context.resources.getDrawable(
                                i,
                                null
                            ).toBitmap()
                        )
                    }
                    else -> {
                        dialBg.applyDialBackground(null as Bitmap?)

                    }
                }
            }
        }
    }

    override fun onSubtitleChanged(str_subtitle: String?) {

    }

    override fun onRefresh() {

    }

    override fun onPackageChanged(str_pkg: String?) {
        // Passes the package name, which may be null, straight to FileUtils.handlePackage. This
        // view keeps nothing of it.
        FileUtils.handlePackage(str_pkg)
    }

    /**
     * Sets the border image from a name prefix. The drawable is the prefix plus "small", or plus
     * "medium" when style is 7 or 8, and "border_none" yields a transparent bitmap. Calls made
     * while style is 0, 1 or 2 do nothing.
     */
    override fun onClassChanged(str_class: String) {
        if (style > 2) {
            val dialWidget = holder
            val drawable: Drawable
            val bitmap: Bitmap
            if (str_class != "border_none") {
                // Example: str_class "border_3" with style 5 loads border_3small. With style 8 the
                // medium lookup below replaces it with border_3medium.
                val name: String = str_class + "small"
                val resources = context.resources
                // This id is looked up on every call but used only when style is neither 7 nor 8.
                val i = resources.getIdentifier(name, "drawable", context.packageName)
                drawable = if (style == 7 || style == 8) {
                    val idMedium = context.resources.getIdentifier(
                        str_class + "medium",
                        "drawable",
                        context.packageName
                    )
                    context.resources.getDrawable(idMedium, null)
                } else {
                    context.resources.getDrawable(i, null)
                }
                // The border is passed on as a Bitmap, so vector or shape drawables are rasterized
                // at their intrinsic size here.
                bitmap = drawable.toBitmap()
            } else {
                // an empty bitmap the size of the "none" icon
                drawable = context.resources.getDrawable(R.drawable.icon_none, null)
                val bitmap2 = drawable.toBitmap()
                // Only the size of icon_none is borrowed and its pixels are not copied. The empty
                // border therefore has the same dimensions as a real icon while showing nothing.
                bitmap = Bitmap.createBitmap(
                    bitmap2.width,
                    bitmap2.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // Color 0 has zero alpha, so the new bitmap stays fully transparent.
                canvas.drawColor(0)
            }
            dialWidget.applyBorderBackground(bitmap)
        }
    }

    override fun onConfigLoaded(bean: WidgetCfgBean) {

    }

    override fun onUrlChanged(str_url: String) {

    }

    override fun onWidthChanged(style: Int) {

    }

    override fun onIconChanged(str_url: String) {

    }

    /**
     * color is used as an index into FontColorSectionView.colors, and the entry found recolors the
     * clock numerals or text. A negative index is ignored, and an index past the end of the
     * palette throws.
     */
    override fun onHeightChanged(color: Int) {
        if (color > -1) {
            val intValue = FontColorSectionView.colors[color]

            val scale24 = holder
            val mWidgetType = scale24.widgetType
            // For widget types below 3, 9 to 15, and above 17, only the dialNumbers image is
            // tinted and the method returns. Types 3 to 8, 16 and 17 continue to the text views
            // below.
            if (mWidgetType < 3 || (mWidgetType > 8 && mWidgetType < 16) || mWidgetType > 17) {
                ImageViewCompat.setImageTintList(scale24.dialNumbers, ColorStateList.valueOf(intValue))
                return
            }

            val dayTv = scale24.monthDayText
            val clockTv = scale24.minuteText
            val hourTv = scale24.hourText

            // Example: type 16 or 17 recolors the hour and minute text. Type 5 also recolors the
            // weekday text. Type 12 never gets here and only had the tint above.
            when (mWidgetType) {
                16, 17, 18 -> {
                    hourTv.setTextColor(intValue)
                    clockTv.setTextColor(intValue)
                }
                else -> {
                    hourTv.setTextColor(intValue)
                    scale24.weekDayText.setTextColor(intValue)
                    clockTv?.setTextColor(intValue)
                }
            }
            // The month-day text is recolored for every type that gets past the early return.
            dayTv.setTextColor(intValue)
        }
    }

    override fun onItemSelected(cfg: EditWidgetConfig) {

    }

    /**
     * Restyles the clock for the option chosen in the editor. progress indexes the per-type arrays
     * of colors and resource ids, and value is not read. Each array sets the valid range of
     * progress: 0 to 1 for the two-entry arrays of types 5, 6, 14 and 16, 0 to 3 for type 13, and
     * 0 to 2 for type 15. A larger index throws. Types without a branch, such as 0 and 17, change
     * nothing.
     */
    override fun onValueChanged(progress: Int, value: Any?) {

        val widgetType = holder.widgetType
        val highlightColors = holder.highlightColors
        // The local named foregroundColors holds holder.backgroundColors and tints the dial
        // background in types 1 and 2.
        val foregroundColors = holder.backgroundColors
        val backgrounds = holder.clock3Backgrounds
        val shallowBackgrounds = holder.shallowDeepBackgrounds
        val secondHand = holder.secondHand
        val centerImage = holder.centerImage
        val accentColors = holder.accentColors
        val clockBackgroundUp = holder.clockBackgroundUp
        val dialScale = holder.dialScale
        val minuteText = holder.minuteText
        val dialNumbers = holder.dialNumbers
        val hourText = holder.hourText
        val monthDayText = holder.monthDayText
        val weekDayText = holder.weekDayText
        val hourHand = holder.hourHand
        val minuteHand = holder.minuteHand
        val outlineColors = holder.outlineColors
        val dialBackground = holder.dialBackground
        val tintColors = holder.tintColors
        when (widgetType) {
            1 -> {
                // Type 1 first restores the clock_bg_1 image. It then tints the dial with
                // foregroundColors, the minute hand and numerals with accentColors, and the hour
                // hand with highlightColors, all at the same progress index. The entries are color
                // strings parsed by Color.parseColor, which throws on a malformed string.
                dialBackground.setImageResource(R.drawable.clock_bg_1)
                ImageViewCompat.setImageTintList(dialBackground,
                    ColorStateList.valueOf(Color.parseColor(foregroundColors[progress])))
                ImageViewCompat.setImageTintList(minuteHand,
                    ColorStateList.valueOf(Color.parseColor(accentColors[progress])))
                ImageViewCompat.setImageTintList(dialNumbers,
                    ColorStateList.valueOf(Color.parseColor(accentColors[progress])))
                ImageViewCompat.setImageTintList(hourHand,
                    ColorStateList.valueOf(Color.parseColor(highlightColors[progress])))
            }
            2 -> {
                // Type 2 uses the same tints as type 1 but keeps whatever dial image is already
                // set, and it dims the numerals to half opacity.
                ImageViewCompat.setImageTintList(dialBackground,
                    ColorStateList.valueOf(Color.parseColor(foregroundColors[progress])))
                ImageViewCompat.setImageTintList(minuteHand,
                    ColorStateList.valueOf(Color.parseColor(accentColors[progress])))
                ImageViewCompat.setImageTintList(dialNumbers,
                    ColorStateList.valueOf(Color.parseColor(accentColors[progress])))
                dialNumbers.alpha = 0.5f
                ImageViewCompat.setImageTintList(hourHand,
                    ColorStateList.valueOf(Color.parseColor(highlightColors[progress])))
            }
            3 -> {
                // The cast to BitmapDrawable holds only when the resource is a bitmap image; a
                // vector or shape drawable here throws ClassCastException.
                holder.applyDialBackground((ResourcesCompat.getDrawable(
                    holder.resources,
                    backgrounds[progress],
                    null
                ) as BitmapDrawable).bitmap)
                // All four text views take tintColors[0], which setTextColor treats as an ARGB
                // int.
                hourText.setTextColor(tintColors[0])
                minuteText.setTextColor(tintColors[0])
                weekDayText.setTextColor(tintColors[0])
                monthDayText.setTextColor(tintColors[0])
            }
            4 -> {
                holder.applyDialBackground((ResourcesCompat.getDrawable(
                    holder.resources,
                    shallowBackgrounds[progress],
                    null
                ) as BitmapDrawable).bitmap)
                // progress 0 selects the shallow overlay with tintColors[1], and any other value
                // selects the deep overlay with tintColors[0]. The dial image itself comes from
                // shallowBackgrounds at the same index.
                if (progress == 0) {
                    clockBackgroundUp.setImageResource(R.drawable.clock_three_dime_shalow_4)
                    hourText.setTextColor(tintColors[1])
                    minuteText.setTextColor(tintColors[1])
                    weekDayText.setTextColor(tintColors[1])
                    monthDayText.setTextColor(tintColors[1])
                } else {
                    clockBackgroundUp.setImageResource(R.drawable.clock_three_dime_deep_4)
                    hourText.setTextColor(tintColors[0])
                    minuteText.setTextColor(tintColors[0])
                    weekDayText.setTextColor(tintColors[0])
                    monthDayText.setTextColor(tintColors[0])
                }
            }
            5 -> {
                // The five arrays are parallel. Index 0 gives the _1 set of dial, hands and
                // center, and index 1 gives the _2 set, so the parts always change together.
                val dialIds = intArrayOf(R.drawable.clock_bg_5_1, R.drawable.clock_bg_5_2)
                val minuteIds = intArrayOf(R.drawable.clock_minute_5_1, R.drawable.clock_minute_5_2)
                val hourIds = intArrayOf(R.drawable.clock_hour_5_1, R.drawable.clock_hour_5_2)
                val secondIds = intArrayOf(R.drawable.clock_second_5_1, R.drawable.clock_second_5_2)
                val centerIds = intArrayOf(R.drawable.clock_center_5_1, R.drawable.clock_center_5_2)
                dialBackground.setImageResource(dialIds[progress])
                hourHand.setImageResource(hourIds[progress])
                minuteHand.setImageResource(minuteIds[progress])
                secondHand.setImageResource(secondIds[progress])
                centerImage.setImageResource(centerIds[progress])
            }
            6 -> {
                val arr1 = intArrayOf(R.drawable.clock_bg_6_1, R.drawable.clock_bg_6_2)
                this.holder.applyDialBackground((ResourcesCompat.getDrawable(
                    this.holder.resources,
                    arr1[progress],
                    null
                ) as BitmapDrawable).bitmap)
                // -1 is 0xFFFFFFFF, opaque white, which is used for the date and hour-minute text
                // whatever progress is.
                monthDayText.setTextColor(-1)
                weekDayText.setTextColor(-1)
                holder.hourMinuteClock.setTextColor(-1)
            }
            7 -> {

                val drawable =
                    ResourcesCompat.getDrawable(this.holder.resources, backgrounds[progress], null)
                // The decoded bitmap is copied into a mutable ARGB_8888 bitmap before scaling, so
                // the resource's own bitmap is left as it is.
                val bitmap = (drawable as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, true)
                val matrix = Matrix()
                val targetWidth = holder.resources.getDimensionPixelOffset(R.dimen.dp_300).toFloat()
                val targetHeight = holder.resources.getDimensionPixelOffset(R.dimen.dp_150).toFloat()
                // Width and height are scaled separately, so the image is stretched to fill the
                // target box without keeping its aspect ratio. Example: a 600×300 px bitmap and a
                // 900×450 px target give factors 1.5 and 1.5, while a 600×600 px bitmap would get
                // 1.5 and 0.75.
                matrix.postScale(targetWidth / bitmap.width, targetHeight / bitmap.height)
                // createBitmap applies the matrix with filtering on and returns a new bitmap of
                // about the target size.
                holder.applyDialBackground(
                    Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height,
                        matrix,
                        true
                    )
                )
                // Unlike type 3, minuteText is not recolored here.
                hourText.setTextColor(tintColors[0])
                weekDayText.setTextColor(tintColors[0])

                monthDayText.setTextColor(tintColors[0])
            }
            8 -> {

                val drawable2 = ResourcesCompat.getDrawable(
                    this.holder.resources,
                    shallowBackgrounds[progress],
                    null
                )
                // Uses the same scale-to-box steps as type 7, but the source is
                // shallowBackgrounds.
                val bit = (drawable2 as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, true)
                val matrix2 = Matrix()
                val targetWidth = holder.resources.getDimensionPixelOffset(R.dimen.dp_300).toFloat()
                val targetHeight = holder.resources.getDimensionPixelOffset(R.dimen.dp_150).toFloat()
                matrix2.postScale(targetWidth / bit.width, targetHeight / bit.height)
                holder.applyDialBackground(
                    Bitmap.createBitmap(
                        bit,
                        0,
                        0,
                        bit.width,
                        bit.height,
                        matrix2,
                        true
                    )
                )
                // As in type 4, progress 0 pairs the shallow overlay with tintColors[1], and other
                // values pair the deep overlay with tintColors[0].
                if (progress == 0) {
                    clockBackgroundUp.setImageResource(R.drawable.clock_three_dime_shalow_8)
                    hourText.setTextColor(tintColors[1])
                    minuteText.setTextColor(tintColors[1])
                    weekDayText.setTextColor(tintColors[1])
                    monthDayText.setTextColor(tintColors[1])
                } else {
                    clockBackgroundUp.setImageResource(R.drawable.clock_three_dime_deep_8)
                    hourText.setTextColor(tintColors[0])
                    minuteText.setTextColor(tintColors[0])
                    weekDayText.setTextColor(tintColors[0])
                    monthDayText.setTextColor(tintColors[0])
                }
            }
            9 -> {
                // The bitmap from makeSwatch(progress) becomes the dial background. Then all six
                // image parts, the dial and scale included, get the same outlineColors tint.
                this.holder.applyDialBackground(ClockWidgetView.makeSwatch(progress))
                ImageViewCompat.setImageTintList(dialBackground,
                    ColorStateList.valueOf(Color.parseColor(outlineColors[progress])))
                ImageViewCompat.setImageTintList(minuteHand,
                    ColorStateList.valueOf(Color.parseColor(outlineColors[progress])))
                ImageViewCompat.setImageTintList(dialNumbers,
                    ColorStateList.valueOf(Color.parseColor(outlineColors[progress])))
                ImageViewCompat.setImageTintList(hourHand,
                    ColorStateList.valueOf(Color.parseColor(outlineColors[progress])))
                ImageViewCompat.setImageTintList(centerImage,
                    ColorStateList.valueOf(Color.parseColor(outlineColors[progress])))
                ImageViewCompat.setImageTintList(dialScale,
                    ColorStateList.valueOf(Color.parseColor(outlineColors[progress])))
            }
            10 -> {
                this.holder.applyDialBackground(ClockWidgetView.makeSwatch(progress))
                val dayImg = this.holder.circleImage
                // A new 150×150 px bitmap is drawn on each call. It holds a circle of radius 59
                // centered at (75, 75), which reaches 134 px and leaves a 16 px margin at the far
                // edge.
                val type10Bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)
                val type10Canvas = Canvas(type10Bitmap)
                val type10Paint = Paint()
                type10Paint.isAntiAlias = true
                // progress 1 gives white at alpha 30 of 255. Any other value gives black at alpha
                // 10, a faint shade.
                type10Paint.color =
                    if (progress == 1) Color.argb(30, 255, 255, 255) else Color.argb(
                        10,
                        0,
                        0,
                        0
                    )
                type10Canvas.drawCircle(75.0f, 75.0f, 59.0f, type10Paint)
                dayImg.setImageBitmap(type10Bitmap)
                ImageViewCompat.setImageTintList(dialBackground,
                    ColorStateList.valueOf(Color.parseColor(outlineColors[progress])))
                ImageViewCompat.setImageTintList(minuteHand,
                    ColorStateList.valueOf(Color.parseColor(outlineColors[progress])))
                ImageViewCompat.setImageTintList(dialNumbers,
                    ColorStateList.valueOf(Color.parseColor(outlineColors[progress])))
                ImageViewCompat.setImageTintList(hourHand,
                    ColorStateList.valueOf(Color.parseColor(outlineColors[progress])))
            }
            11 -> {
                // Types 11 and 12 ignore progress. Type 11 always uses swatch 1 with a black tint,
                // and type 12 always uses swatch 3 tinted #393A3E.
                holder.applyDialBackground(ClockWidgetView.makeSwatch(1))
                val color = Color.parseColor("#000000")
                ImageViewCompat.setImageTintList(dialBackground, ColorStateList.valueOf(color))
            }
            12 -> {
                holder.applyDialBackground(ClockWidgetView.makeSwatch(3))
                val parsecolor = Color.parseColor("#393A3E")
                ImageViewCompat.setImageTintList(dialBackground, ColorStateList.valueOf(parsecolor))
            }
            13 -> {
                // progress 0 to 3 indexes all five arrays. Entries repeat across indexes: the hand
                // and center arrays use the _1 image at 0, 2 and 3, and the second-hand array uses
                // _1 at both 0 and 1.
                val minuteImgs14 = intArrayOf(
                    R.drawable.clock_minute_11_1,
                    R.drawable.clock_minute_11_2,
                    R.drawable.clock_minute_11_1,
                    R.drawable.clock_minute_11_1
                )
                val hourImgs = intArrayOf(
                    R.drawable.clock_hour_11_1,
                    R.drawable.clock_hour_11_2,
                    R.drawable.clock_hour_11_1,
                    R.drawable.clock_hour_11_1
                )
                val centers = intArrayOf(
                    R.drawable.clock_center_11_1,
                    R.drawable.clock_center_11_2,
                    R.drawable.clock_center_11_1,
                    R.drawable.clock_center_11_1
                )
                val bgImgs = intArrayOf(
                    R.drawable.clock_bg_11_1, R.drawable.clock_bg_11_2,
                    R.drawable.clock_bg_11_3, R.drawable.clock_bg_11_4
                )
                val requestImgs = intArrayOf(
                    R.drawable.clock_second_11_1,
                    R.drawable.clock_second_11_1,
                    R.drawable.clock_second_11_3,
                    R.drawable.clock_second_11_4
                )
                // The dial image is always clock_bg_11_5, and only its tint from holder.textColors
                // varies with progress. The per-index artwork goes to dialScale instead.
                dialBackground.setImageResource(R.drawable.clock_bg_11_5)
                val type12Color = Color.parseColor(holder.textColors[progress])
                ImageViewCompat.setImageTintList(dialBackground, ColorStateList.valueOf(type12Color))
                dialScale.setImageResource(bgImgs[progress])
                minuteHand.setImageResource(minuteImgs14[progress])
                hourHand.setImageResource(hourImgs[progress])
                secondHand.setImageResource(requestImgs[progress])
                centerImage.setImageResource(centers[progress])
            }
            14 -> {
                val minuteImgs = intArrayOf(
                    R.drawable.clock_minute_12_1, R.drawable.clock_minute_12_2
                )
                val hourImgs = intArrayOf(R.drawable.clock_hour_12_1, R.drawable.clock_hour_12_2)
                // The minute and hour hands switch between the _1 and _2 images, while the dial
                // takes the outlineColors tint at the same index.
                this.holder.applyDialBackground(ClockWidgetView.makeSwatch(progress))
                minuteHand.setImageResource(minuteImgs[progress])
                hourHand.setImageResource(hourImgs[progress])
                val type13Color = Color.parseColor(outlineColors[progress])
                ImageViewCompat.setImageTintList(dialBackground, ColorStateList.valueOf(type13Color))
            }
            15 -> {
                // As in type 11, the dial gets swatch 1 with a black tint whatever progress is.
                this.holder.applyDialBackground(ClockWidgetView.makeSwatch(1))
                ImageViewCompat.setImageTintList(dialBackground,
                    ColorStateList.valueOf(Color.parseColor("#000000")))
                val bgImgs = intArrayOf(
                    R.drawable.clock_scale_24_1, R.drawable.clock_scale_24_2,
                    R.drawable.clock_scale_24_3, R.drawable.clock_scale_24_4,
                    R.drawable.clock_scale_24_5, R.drawable.clock_scale_24_6,
                    R.drawable.clock_scale_24_7, R.drawable.clock_scale_24_8,
                    R.drawable.clock_scale_24_9, R.drawable.clock_scale_24_10,
                    R.drawable.clock_scale_24_11, R.drawable.clock_scale_24_12,
                    R.drawable.clock_scale_24_13, R.drawable.clock_scale_24_14,
                    R.drawable.clock_scale_24_15, R.drawable.clock_scale_24_16,
                    R.drawable.clock_scale_24_17, R.drawable.clock_scale_24_18,
                    R.drawable.clock_scale_24_19, R.drawable.clock_scale_24_20,
                    R.drawable.clock_scale_24_21, R.drawable.clock_scale_24_22,
                    R.drawable.clock_scale_24_23, R.drawable.clock_scale_24_24
                )

                val bgNightImgs = intArrayOf(
                    R.drawable.clock_scale_black_24_1, R.drawable.clock_scale_black_24_2,
                    R.drawable.clock_scale_black_24_3, R.drawable.clock_scale_black_24_4,
                    R.drawable.clock_scale_black_24_5, R.drawable.clock_scale_black_24_6,
                    R.drawable.clock_scale_black_24_7, R.drawable.clock_scale_black_24_8,
                    R.drawable.clock_scale_black_24_9, R.drawable.clock_scale_black_24_10,
                    R.drawable.clock_scale_black_24_11, R.drawable.clock_scale_black_24_12,
                    R.drawable.clock_scale_black_24_13, R.drawable.clock_scale_black_24_14,
                    R.drawable.clock_scale_black_24_15, R.drawable.clock_scale_black_24_16,
                    R.drawable.clock_scale_black_24_17, R.drawable.clock_scale_black_24_18,
                    R.drawable.clock_scale_black_24_19, R.drawable.clock_scale_black_24_20,
                    R.drawable.clock_scale_black_24_21, R.drawable.clock_scale_black_24_22,
                    R.drawable.clock_scale_black_24_23, R.drawable.clock_scale_black_24_24
                )
                // Calendar.getInstance reads the current time in the default time zone, so the
                // hour follows the device clock.
                val calendar = Calendar.getInstance()

                // show the 24-hour scale image matching the current hour
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                // Hours 1 to 23 select image hour - 1, e.g. 14:xx shows clock_scale_24_14. Hour 0
                // selects the 24th image. The image is set only
                // when this runs, not as time passes.
                for (i in 0..23) {
                    // Exactly one i matches any hour from 0 to 23, so one image is set per call.
                    // progress 0 and 1 use the clock_scale_24 set, and other values use the
                    // clock_scale_black_24 set.
                    if (hour == i + 1 || (hour == 0 && i == 23)) {
                        when (progress) {
                            0, 1 -> holder.scale24.setImageResource(bgImgs[i])
                            else -> holder.scale24.setImageResource(bgNightImgs[i])
                        }
                    }
                }
                val clockBGImgs3 = intArrayOf(
                    R.drawable.clock_bg_13_1, R.drawable.clock_bg_13_2,
                    R.drawable.clock_bg_13_3
                )
                // clockBGImgs3 has three entries, which limits progress for type 15 to 0, 1 or 2.
                dialScale.setImageResource(clockBGImgs3[progress])
            }
            16 -> {
                val arr16 = intArrayOf(R.drawable.clock_bg_14_1, R.drawable.clock_bg_14_2)
                val arr161 = intArrayOf(R.drawable.clock_bg_line_14_1, R.drawable.clock_bg_line_14_2)
                this.holder.applyDialBackground(ClockWidgetView.makeSwatch(progress))
                // The dial scale and the line overlay change together, from two parallel two-entry
                // arrays.
                dialScale.setImageResource(arr16[progress])
                holder.lineBackground.setImageResource(arr161[progress])
            }
            // Type 18 only swaps the dial image from holder.clock16Backgrounds. Colors and hands
            // stay as they were.
            18 -> dialBackground.setImageResource(holder.clock16Backgrounds[progress])
        }
    }
}
