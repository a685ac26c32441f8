/*
 * Builds a preview frame around one of several widget views and routes WidgetListener callbacks to
 * that child according to kind. The photo constructor sets kind 0 with a RollPhotoView, the quote
 * constructor kind 1 with a WellKnownView, and the style constructor kind 2 with a
 * WidgetPreviewView. The kind-taking constructor builds a ProgressWidgetView for 4, an ImageView
 * layout for 5 and a nested kind-5 preview for any other value. Each callback switches on kind and
 * casts content to the type that kind was built with, so the two must stay paired. Battery
 * receivers for style previews are kept in a list, unregistered when the view leaves its window
 * and registered again when it returns, and the kind-2 branch of onConfigLoaded replaces them on
 * each call.
 */
package app.widget

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.calendar.widget.ProgressWidgetView
import app.dispatch3.EditWidgetConfig
import app.quote.WellKnownView
import app.sidebar2.TaskRunnable
import app.ui.click.ClickDispatcher
import app.widget2.ItemClickAction
import app.widget3.BatteryReceiver
import app.widget3.CalendarAdapter
import app.widget3.ShortcutClickListener
import app.widget3.WidgetPreviewView
import app.widget7.WidgetListener
import com.android.wallpaper.module.o_2
import com.collection.dalnorio.customview.FontColorSectionView
import com.collection.dalnorio.widgets.OSClockWidget
import com.lib.request.Request
import com.welrovan.DialogViewInflater
import com.t.launcher.cool.R
import com.dalnorio.lib.base.bean.WidgetCfgBean

import java.util.Calendar
import java.util.Objects

/**
 * Implements WidgetListener by switching on kind in every callback; kinds 4 and above reach the
 * else branches, which in onTitleChanged and onHeightChanged cast content to ProgressWidgetView,
 * the type kind 4 creates.
 */
class WidgetPreview : FrameLayout, WidgetListener {
    /**
     * Set once by each constructor and never changed, so the casts of content in the callbacks
     * hold for the object's whole lifetime.
     */
    val kind: Int
    /**
     * The child the callbacks act on. For kinds 0, 1, 2 and 4 it is added here as a child view;
     * for kind 5 it is the ImageView inside a layout inflated straight into this frame; for other
     * kinds it is a nested kind-5 WidgetPreview.
     */
    val content: View

    /**
     * Every receiver added through registerBattery since the last clear, kept so the same objects
     * can be unregistered on detach and registered again on attach. Only the kind-2 branch of
     * onConfigLoaded clears it.
     */
    private val batteryReceivers = ArrayList<BroadcastReceiver>()
    /**
     * Context the receivers were registered with. Each registerBattery call sets it, so it is
     * non-null whenever the receiver list is non-empty, which the non-null assertion in
     * onAttachedToWindow relies on.
     */
    private var batteryContext: Context? = null
    /**
     * True from onDetachedFromWindow until the next onAttachedToWindow. While true, new receivers
     * are only recorded and unregisterBattery does nothing. It starts false, so before the first
     * attach receivers are registered as soon as they are added.
     */
    private var batteryPaused = false

    /**
     * Records the receiver and registers it at once unless the view is detached; a receiver added
     * while detached is registered later by onAttachedToWindow. Registration uses
     * RECEIVER_NOT_EXPORTED through ContextCompat.
     */
    private fun registerBattery(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        batteryContext = context
        batteryReceivers.add(receiver)
        if (!batteryPaused) ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Unregisters every recorded receiver but keeps the list, so onAttachedToWindow can register
     * the same objects again. It skips the work while paused, because detaching has already
     * unregistered them and Context.unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    private fun unregisterBattery() {
        if (!batteryPaused) batteryReceivers.forEach { batteryContext?.unregisterReceiver(it) }
    }

    /**
     * Registers the recorded receivers again only when returning from a detach; on the first
     * attach the flag is still false and the receivers were already registered when added.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (batteryPaused) {
            batteryPaused = false
            batteryReceivers.forEach {
                // A fresh BATTERY_CHANGED filter is built here because the filter given to
                // registerBattery is not stored; every caller in this class passes that same
                // action, so each receiver gets the same broadcasts as before the detach.
                ContextCompat.registerReceiver(batteryContext!!, it,
                    IntentFilter("android.intent.action.BATTERY_CHANGED"), ContextCompat.RECEIVER_NOT_EXPORTED)
            }
        }
    }

    /**
     * Unregisters before setting the flag: unregisterBattery does nothing once batteryPaused is
     * true, so swapping the two lines would leave the receivers registered while the view is off
     * screen.
     */
    override fun onDetachedFromWindow() {
        unregisterBattery()
        batteryPaused = true
        super.onDetachedFromWindow()
    }


    /**
     * Only kinds 4 and above act, reading the value as a background name for the
     * ProgressWidgetView; kinds 0 to 3 ignore it.
     */
    override fun onTitleChanged(value: String?) {

        when (this.kind) {
            0 -> {

            }
            1 -> {

            }
            2 -> {

            }
            3 -> {

            }
            else -> {
                val view = content as ProgressWidgetView
                // Both bg_photo and bg_transparent clear the background bitmap by passing null.
                if (value == "bg_photo") {
                    view.applyBackground(null)
                } else if (value == "bg_transparent") {
                    view.applyBackground(null)
                } else if (value == "bg_def") {
                    // bg_def turns the default clock drawable into a bitmap with toBitmap, which
                    // uses the drawable's intrinsic size, and hands that bitmap to the view.
                    val drawable: Drawable = resources.getDrawable(R.drawable.os_digital_clock_bg)

                    val bitmap = drawable.toBitmap()
                    view.applyBackground(bitmap)


                } else {
                    // Other values are honoured only as bg_1 to bg_35, resolved by name to a
                    // drawable in this app's package; for example bg_7 matches when i is 7 and
                    // loads the drawable named bg_7. Null, bg_0, bg_36 or any other string matches
                    // nothing and leaves the background as it was.
                    if (value != null) {
                        for (i in 1..35) {
                            if (value == "bg_$i") {
                                val identifier: Int =
                                    this.context.resources.getIdentifier(value, "drawable", this.context.packageName)
                                val drawable: Drawable = this.context.resources.getDrawable(identifier, null)
                                val bitmap = drawable.toBitmap()
                                view.applyBackground(bitmap)
                                // Stops scanning once the name has matched, since at most one
                                // value of i can equal it.
                                return
                            }
                        }
                    }
                }
            }
        }
    }


    private fun onTimeTick(value: Int) {
    }

    /**
     * Every kind ignores this callback; all of its branches are empty.
     */
    override fun onSubtitleChanged(value: String?) {
        when (this.kind) {
            0 -> {

            }
            1 -> {

            }
            2 -> {

            }
            3 -> {

            }
            else -> {

            }
        }
    }

    /**
     * Only the style previews of kind 2 react, by asking the WidgetPreviewView to refresh its
     * weather; the style constructor makes the same call once when it finishes.
     */
    override fun onRefresh() {
        when (this.kind) {
            0 -> {

            }
            1 -> {

            }
            2 -> {
                (this.content as WidgetPreviewView).refreshWeather()
            }
            3 -> {

            }
            else -> {

            }
        }
    }

    /**
     * Forwards the value to o_2.onPackageChanged whatever the kind; every branch makes the same
     * call, so kind has no effect on this callback.
     */
    override fun onPackageChanged(value: String?) {
        when (this.kind) {
            0 -> {
                o_2.onPackageChanged(value)
            }
            1 -> {
                o_2.onPackageChanged(value)
            }
            2 -> {
                o_2.onPackageChanged(value)
            }
            3 -> {
                o_2.onPackageChanged(value)
            }
            else -> {
                o_2.onPackageChanged(value)
            }
        }
    }

    private fun onDayChanged(value: Int) {
    }

    /**
     * No kind handles this callback; each branch is empty.
     */
    override fun onClassChanged(value: String?) {
        when (this.kind) {
            0 -> {

            }
            1 -> {

            }
            2 -> {

            }
            3 -> {

            }
            else -> {

            }
        }
    }

    private fun onHourChanged(value: Int) {
    }

    private fun onBoundsChanged(value: EditWidgetConfig?) {
    }

    /**
     * Applies a loaded widget configuration. Kind 1 loads a quote preview image, kind 2 rebuilds
     * the style preview's texts, images and battery receivers, and other kinds ignore it. Both
     * active branches dereference value with a non-null assertion, so a null value throws
     * NullPointerException there.
     */
    override fun onConfigLoaded(value: WidgetCfgBean?) {
        when (this.kind) {
            0 -> {

            }
            1 -> {
                Objects.toString(value)
                // For kind 1 the content is a WellKnownView, and its picture view is the target of
                // the preview request.
                val aPW = content as WellKnownView

                // Exact type names choose the 12 dp width, whereas the quote constructor tests
                // whether the preview name contains quote_6_ or quote_12_, so the two rules can
                // treat a name differently. preview_name and preview must both be non-null or the
                // assertions below throw.
                if (TextUtils.equals("quote_6_2x2", value!!.type) || TextUtils.equals(
                        "quote_12_4x2", value.type
                    )
                ) {

                    val preview_name = value.preview_name
                    val preview = value.preview
                    // left_w is 12 dp turned into pixels with the system display density and
                    // truncated toward zero: at density 3.0 it is 36 px, against 60 px for the 20
                    // dp case in the else branch.
                    val left_w = (12 * Resources.getSystem().displayMetrics.density).toInt()
                    Request.loadPreview(aPW.context, aPW.picture, preview_name!!, preview!!, left_w, null)
                } else {
                    val preview_name = value.preview_name
                    val preview = value.preview
                    val left_w = (20 * Resources.getSystem().displayMetrics.density).toInt()
                    Request.loadPreview(aPW.context, aPW.picture, preview_name!!, preview!!, left_w, null)
                }
            }
            2 -> {

                // Named kind here but it is the content view, a WidgetPreviewView. Its styleMode
                // is the layout number fixed in the constructor, while value.type decides which
                // fill-in branch runs further down.
                val kind = content as WidgetPreviewView
                val weekNames = kind.weekNames
                val monthNames = kind.monthNames
                val context = kind.context
                val styleMode = kind.styleMode
                val styleIndex: Int
                // Drops the receivers from any earlier call before this call adds its own. If the
                // view is detached, unregisterBattery does nothing because they are already
                // unregistered, and clearing the list keeps onAttachedToWindow from registering
                // them again.
                unregisterBattery()
                batteryReceivers.clear()

                // Layouts 3 and 10 get their date texts from styleMode before the type switch, so
                // these texts are set even when the type maps to no branch.
                if (styleMode == 3) {

                    val instance: Calendar = Calendar.getInstance()

                    // Calendar fields are read by their java.util.Calendar constant values: 2 is
                    // MONTH counted from 0, 5 DAY_OF_MONTH, 7 DAY_OF_WEEK with 1 for Sunday, and 6
                    // DAY_OF_YEAR.
                    val month = instance.get(2)
                    val day = instance.get(5)
                    val dayOfWeek = instance.get(7)
                    val remainDays = instance.get(6)
                    // The month is shifted to count from 1 for display: on 5 March the text reads
                    // 3-5.
                    val dateStr = "${month + 1}-$day"

                    // getActualMaximum of DAY_OF_YEAR is the length of the current year, so the
                    // result counts days left in the year after today: on day 100 of a 365-day
                    // year it is 265.
                    val daysInMonth = instance.getActualMaximum(6) - remainDays

                    // The grid adapter is built with styleMode, the layout number, not with the
                    // type from the config.
                    val gridView = kind.findViewById<GridView>(R.id.calendar_grid)
                    gridView.adapter = CalendarAdapter(context, styleMode)
                    kind.dateTv = kind.findViewById(R.id.date_tv)
                    kind.weekTv = kind.findViewById(R.id.week_tv)
                    kind.monthTv = kind.findViewById(R.id.month_tv)


                    // weekNames starts at Sunday, matching DAY_OF_WEEK 1, so index dayOfWeek - 1
                    // is today; substring(0, 3) keeps the short form, so Wednesday becomes Wed.
                    kind.weekTv.text = weekNames[dayOfWeek - 1].substring(0, 3)
                    kind.dateTv.text = dateStr
                    // monthNames counts from 0 like Calendar.MONTH, so the raw month indexes it
                    // directly: March is 2 and gives March.
                    kind.monthTv.text = monthNames[month]

                    val filter = IntentFilter("android.intent.action.BATTERY_CHANGED")
                    // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
                    // battery state as soon as it is registered. Receivers from an earlier call
                    // to this method are unregistered first.
                    registerBattery(context, BatteryReceiver(kind, 1), filter)
                    // Splits the count into three digits for three text views, so 265 gives 2, 6
                    // and 5. The count stays below 1000 because a year has at most 366 days, and a
                    // count below 100 shows a leading 0.
                    val number = daysInMonth
                    val hundreds = number / 100
                    val tens = (number / 10) % 10
                    val units = number % 10

                    kind.extraTv2 = kind.findViewById<TextView>(R.id.NewYear_1)
                    kind.extraTv3 = kind.findViewById<TextView>(R.id.NewYear_2)
                    kind.extraTv4 = kind.findViewById<TextView>(R.id.NewYear_3)

                    kind.extraTv2.text = hundreds.toString()
                    kind.extraTv3.text = tens.toString()
                    kind.extraTv4.text = units.toString()

                } else if (styleMode == 10) {

                    // Style 10 shows a month/day text, a year/month/day text, the short weekday
                    // and the days left in the year, computed as for layout 3.
                    val instance = Calendar.getInstance()

                    val year = instance.get(1)
                    val month = instance.get(2)
                    val day = instance.get(5)
                    val dayOfWeek = instance.get(7)
                    val remainDays = instance.get(6)
                    val shortDateStr = (month + 1).toString() + "/" + day
                    val fullDateStr = year.toString() + "/" + (month + 1) + "/" + day
                    val daysLeft = instance.getActualMaximum(6) - remainDays

                    kind.dateTv = kind.findViewById(R.id.date_tv)
                    kind.weekTv = kind.findViewById(R.id.week_tv)


                    kind.weekTv.text = weekNames[dayOfWeek - 1].substring(0, 3)
                    kind.dateTv.text = shortDateStr
                    // dateTv is reassigned to the second date view, so after this branch the field
                    // refers to date_tv2 and no longer to date_tv.
                    kind.dateTv = kind.findViewById(R.id.date_tv2)
                    kind.dateTv.text = fullDateStr
                    val remainingDaysTv = kind.findViewById<TextView>(R.id.remain_days_tv)
                    remainingDaysTv.text = daysLeft.toString()

                    val filter = IntentFilter("android.intent.action.BATTERY_CHANGED")
                    registerBattery(context, BatteryReceiver(kind, 2), filter)
                }

                // The config is stored on the view only when it has a type, and the image loads
                // below read that stored copy. WidgetSet1 to WidgetSet9 map to their own number
                // and WidgetSet10 maps to 0; any other type gives -1, which reaches the empty else
                // branch.
                if (value!!.type != null) {
                    kind.widgetCfg = value
                    when (value.type) {
                        "WidgetSet1" -> styleIndex = 1
                        "WidgetSet2" -> styleIndex = 2
                        "WidgetSet3" -> styleIndex = 3
                        "WidgetSet4" -> styleIndex = 4
                        "WidgetSet5" -> styleIndex = 5
                        "WidgetSet6" -> styleIndex = 6
                        "WidgetSet7" -> styleIndex = 7
                        "WidgetSet8" -> styleIndex = 8
                        "WidgetSet9" -> styleIndex = 9
                        "WidgetSet10" -> styleIndex = 0
                        else -> styleIndex = -1
                    }
                    // Indexes 0 to 3 hand the whole fill-in to WidgetPreviewView methods; 4 to 9
                    // are done inline. The branch follows the type, but the id lookups run against
                    // the layout picked by styleMode, so that layout must contain every id the
                    // branch uses or the lookups return null and the first use throws.
                    when (styleIndex) {
                        0 -> {
                            kind.bindStyleTen()
                        }
                        1 -> {
                            kind.bindStyleOne()
                        }
                        2 -> {
                            kind.bindStyleTwo()
                        }
                        3 -> {
                            kind.bindStyleThree()
                        }
                        4 -> {
                            // Style 4 shows the full date, the days left in the year, a calendar
                            // grid and seven one-letter weekday labels that begin with today.
                            val instance = Calendar.getInstance()

                            val year = instance.get(1)
                            val month = instance.get(2)
                            val day = instance.get(5)
                            val dayOfWeek = instance.get(7)
                            val fullDateStr = year.toString() + "/" + (month + 1) + "/" + day
                            val remainDays = instance.get(6)
                            val daysLeft = instance.getActualMaximum(6) - remainDays

                            val gridView = kind.findViewById<GridView>(R.id.calendar_grid)
                            gridView.adapter = CalendarAdapter(context, styleMode)
                            kind.dateTv = kind.findViewById(R.id.date_tv)
                            kind.dateTv.text = fullDateStr
                            val remainingDaysTv = kind.findViewById<TextView>(R.id.remain_days_tv)
                            remainingDaysTv.text = daysLeft.toString()
                            kind.subtitleTv = kind.findViewById<TextView>(R.id.wk1)
                            kind.extraTv6 = kind.findViewById<TextView>(R.id.wk2)
                            kind.extraTv7 = kind.findViewById<TextView>(R.id.wk3)
                            kind.remainTimesTv = kind.findViewById<TextView>(R.id.wk4)
                            kind.timeDescriptionTv = kind.findViewById<TextView>(R.id.wk5)
                            kind.extraTv8 = kind.findViewById<TextView>(R.id.wk6)
                            kind.extraTv9 = kind.findViewById<TextView>(R.id.wk7)

                            // Rotates the weekday initials so the first label is today and the
                            // rest follow in order: dayOfWeek 4, a Wednesday, gives W T F S S M T
                            // across wk1 to wk7.
                            when (dayOfWeek) {
                                1 -> {
                                    kind.subtitleTv.text = "S"
                                    kind.extraTv6.text = "M"
                                    kind.extraTv7.text = "T"
                                    kind.remainTimesTv.text = "W"
                                    kind.timeDescriptionTv.text = "T"
                                    kind.extraTv8.text = "F"
                                    kind.extraTv9.text = "S"
                                }
                                2 -> {
                                    kind.subtitleTv.text = "M"
                                    kind.extraTv6.text = "T"
                                    kind.extraTv7.text = "W"
                                    kind.remainTimesTv.text = "T"
                                    kind.timeDescriptionTv.text = "F"
                                    kind.extraTv8.text = "S"
                                    kind.extraTv9.text = "S"
                                }
                                3 -> {
                                    kind.subtitleTv.text = "T"
                                    kind.extraTv6.text = "W"
                                    kind.extraTv7.text = "T"
                                    kind.remainTimesTv.text = "F"
                                    kind.timeDescriptionTv.text = "S"
                                    kind.extraTv8.text = "S"
                                    kind.extraTv9.text = "M"
                                }
                                4 -> {
                                    kind.subtitleTv.text = "W"
                                    kind.extraTv6.text = "T"
                                    kind.extraTv7.text = "F"
                                    kind.remainTimesTv.text = "S"
                                    kind.timeDescriptionTv.text = "S"
                                    kind.extraTv8.text = "M"
                                    kind.extraTv9.text = "T"
                                }
                                5 -> {
                                    kind.subtitleTv.text = "T"
                                    kind.extraTv6.text = "F"
                                    kind.extraTv7.text = "S"
                                    kind.remainTimesTv.text = "S"
                                    kind.timeDescriptionTv.text = "M"
                                    kind.extraTv8.text = "T"
                                    kind.extraTv9.text = "W"
                                }
                                6 -> {
                                    kind.subtitleTv.text = "F"
                                    kind.extraTv6.text = "S"
                                    kind.extraTv7.text = "S"
                                    kind.remainTimesTv.text = "M"
                                    kind.timeDescriptionTv.text = "T"
                                    kind.extraTv8.text = "W"
                                    kind.extraTv9.text = "T"
                                }
                                7 -> {
                                    kind.subtitleTv.text = "S"
                                    kind.extraTv6.text = "S"
                                    kind.extraTv7.text = "M"
                                    kind.remainTimesTv.text = "T"
                                    kind.timeDescriptionTv.text = "W"
                                    kind.extraTv8.text = "T"
                                    kind.extraTv9.text = "F"
                                }
                                else -> Unit
                            }

                            // Each call passes the stored config, a file name and a target
                            // ImageView to DialogViewInflater.loadWidgetImage; the file names
                            // differ per style, so a new style needs its own set of calls.
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper.jpg",
                                kind.findViewById<ImageView>(R.id.widget_set_iv_photo)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper_clock_digtal_bg_4.png", kind.findViewById<ImageView>(R.id.clock)
                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_weather_bg_4.png", kind.findViewById<ImageView>(R.id.weather_select)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_location_photo_4.png", kind.findViewById<ImageView>(R.id.location)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper_cloud_test.png",
                                kind.findViewById<ImageView>(R.id.today_iv_1)
                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper_calendar_bg_4.png", kind.findViewById<ImageView>(R.id.calendar_iv)
                            )

                        }
                        5 -> {

                            // Style 5 shows month.day, the full weekday name, the time left until
                            // midnight and a long set of image slots.
                            val instance = Calendar.getInstance()

                            val year = instance.get(1)
                            val month = instance.get(2)
                            val day = instance.get(5)
                            val dayOfWeek = instance.get(7)
                            val fullDateStr = (month + 1).toString() + "." + day
                            // Minutes left in the day are 1440 minus the minutes since midnight,
                            // from HOUR_OF_DAY (11) and MINUTE (12). At 14:35 that is 1440 - 875 =
                            // 565, shown as 9h 25m; at exactly midnight it is 1440, shown as 24h
                            // 0m.
                            val totalMinutesRemaining: Int = 1440 - ((instance.get(11) * 60) + instance.get(12))

                            // 计算小时和分钟部分
                            val hoursRemaining: Int = totalMinutesRemaining / 60
                            val minutesRemaining: Int = totalMinutesRemaining % 60

                            // 构造字符串
                            val remainingTimeStr = "$hoursRemaining" + "h " + minutesRemaining.toString() + "m"

                            kind.dateTv = kind.findViewById(R.id.date_tv)
                            kind.weekTv = kind.findViewById(R.id.week_tv)
                            kind.remainTimesLabel = kind.findViewById(R.id.remain_times_tv)

                            // This style uses the full weekday name without the three-letter cut.
                            kind.weekTv.text = weekNames[dayOfWeek - 1]
                            kind.dateTv.text = fullDateStr
                            kind.remainTimesLabel.text = remainingTimeStr

                            val filter = IntentFilter("android.intent.action.BATTERY_CHANGED")
                            registerBattery(context, BatteryReceiver(kind, 4), filter)


                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper.jpg",
                                kind.findViewById<ImageView>(R.id.widget_set_iv_photo)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper5_1.png",
                                kind.findViewById<ImageView>(R.id.clock_bg)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper_messages_5.png",
                                kind.findViewById<ImageView>(R.id.message)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_settings_5.png", kind.findViewById<ImageView>(R.id.settings)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper_photo_5.png",
                                kind.findViewById<ImageView>(R.id.photo)
                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_calendar_5.png", kind.findViewById<ImageView>(R.id.calendar_iv)
                            )

                            // Twenty numbered teacup images follow, one call each, going to
                            // teacup_1 through teacup_20 with matching file numbers.
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup1.png", kind.findViewById<ImageView>(R.id.teacup_1)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup2.png", kind.findViewById<ImageView>(R.id.teacup_2)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup3.png", kind.findViewById<ImageView>(R.id.teacup_3)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup4.png", kind.findViewById<ImageView>(R.id.teacup_4)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup5.png", kind.findViewById<ImageView>(R.id.teacup_5)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup6.png", kind.findViewById<ImageView>(R.id.teacup_6)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup7.png", kind.findViewById<ImageView>(R.id.teacup_7)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup8.png", kind.findViewById<ImageView>(R.id.teacup_8)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup9.png", kind.findViewById<ImageView>(R.id.teacup_9)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup10.png", kind.findViewById<ImageView>(R.id.teacup_10)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup11.png", kind.findViewById<ImageView>(R.id.teacup_11)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup12.png", kind.findViewById<ImageView>(R.id.teacup_12)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup13.png", kind.findViewById<ImageView>(R.id.teacup_13)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup14.png", kind.findViewById<ImageView>(R.id.teacup_14)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup15.png", kind.findViewById<ImageView>(R.id.teacup_15)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup16.png", kind.findViewById<ImageView>(R.id.teacup_16)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup17.png", kind.findViewById<ImageView>(R.id.teacup_17)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup18.png", kind.findViewById<ImageView>(R.id.teacup_18)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup19.png", kind.findViewById<ImageView>(R.id.teacup_19)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "teacup20.png", kind.findViewById<ImageView>(R.id.teacup_20)

                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper5_3.png", kind.findViewById<ImageView>(R.id.music)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper_music_5.png",
                                kind.findViewById<ImageView>(R.id.music_1)

                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper5_4.png",
                                kind.findViewById<ImageView>(R.id.widget_set_calendar_bg)

                            )
                            // Twelve rabbit images follow, rabbit_0 through rabbit_11, each file
                            // name matching its view id.
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "rabbit_0.png", kind.findViewById<ImageView>(R.id.rabbit_0)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "rabbit_1.png", kind.findViewById<ImageView>(R.id.rabbit_1)

                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "rabbit_2.png", kind.findViewById<ImageView>(R.id.rabbit_2)

                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "rabbit_3.png", kind.findViewById<ImageView>(R.id.rabbit_3)

                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "rabbit_4.png", kind.findViewById<ImageView>(R.id.rabbit_4)

                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "rabbit_5.png", kind.findViewById<ImageView>(R.id.rabbit_5)

                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "rabbit_6.png", kind.findViewById<ImageView>(R.id.rabbit_6)

                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "rabbit_7.png", kind.findViewById<ImageView>(R.id.rabbit_7)

                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "rabbit_8.png", kind.findViewById<ImageView>(R.id.rabbit_8)

                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "rabbit_9.png", kind.findViewById<ImageView>(R.id.rabbit_9)

                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "rabbit_10.png", kind.findViewById<ImageView>(R.id.rabbit_10)

                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "rabbit_11.png", kind.findViewById<ImageView>(R.id.rabbit_11)

                            )

                        }
                        6 -> {
                            // Style 6 shows year/month/day, a calendar grid, free and total
                            // memory, and the battery through its receiver.
                            val instance = Calendar.getInstance()

                            val year = instance.get(1)
                            val month = instance.get(2)
                            val day = instance.get(5)
                            val dateStr = year.toString() + "/" + (month + 1) + "/" + day

                            val gridView = kind.findViewById<GridView>(R.id.calendar_grid)
                            gridView.adapter = CalendarAdapter(context, styleMode)
                            kind.dateTv = kind.findViewById(R.id.date_tv)
                            kind.dateTv.text = dateStr

                            // ActivityManager.getMemoryInfo fills memoryInfo in place; totalMem
                            // and availMem are byte counts.
                            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

                            val memoryInfo = ActivityManager.MemoryInfo()
                            activityManager.getMemoryInfo(memoryInfo)
                            kind.ramTv = kind.findViewById<TextView>(R.id.RAM)
                            kind.extraTv5 = kind.findViewById<TextView>(R.id.RAM_total)

                            val RAM_Total = memoryInfo.totalMem
                            val RAM_Free = memoryInfo.availMem

                            // RAM in GB, rounded to one decimal place
                            val GB_total = RAM_Total.toDouble() / (1024 * 1024 * 1024)
                            // Rounds to one decimal by scaling by 10 before Math.round:
                            // 8,000,000,000 bytes is about 7.45 in units of 1024 cubed, 74.5
                            // rounds to 75, and the text reads 7.5.
                            val GB_total2 = Math.round(GB_total * 10).toDouble() / 10

                            val GB_free = RAM_Free.toDouble() / (1024 * 1024 * 1024)
                            val GB_free2 = Math.round(GB_free * 10).toDouble() / 10

                            // Free memory goes to the RAM view and total memory to RAM_total;
                            // Double.toString always shows a decimal, so an exact 8 reads 8.0.
                            kind.ramTv.text = GB_free2.toString()
                            kind.extraTv5.text = GB_total2.toString()

                            val filter = IntentFilter("android.intent.action.BATTERY_CHANGED")
                            registerBattery(context, BatteryReceiver(kind, 5), filter)

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper.jpg", kind.findViewById<ImageView>(R.id.widget_set_iv_photo)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper_clock_digtal_bg_6.png", kind.findViewById<ImageView>(R.id.clock)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_widget_wallpaper6_1.png", kind.findViewById<ImageView>(R.id.weather_select)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_location_photo_6.png", kind.findViewById<ImageView>(R.id.location)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_cloud_test.png", kind.findViewById<ImageView>(R.id.today_iv_1)
                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_widget_wallpaper6_4.png", kind.findViewById<ImageView>(R.id.calendar_iv)
                            )

                            // Three sunny images fill sunny_0 to sunny_2.
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "sunny_0.png", kind.findViewById<ImageView>(R.id.sunny_0)


                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "sunny_1.png", kind.findViewById<ImageView>(R.id.sunny_1)
                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "sunny_2.png", kind.findViewById<ImageView>(R.id.sunny_2)

                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_widget_wallpaper6_2.png",
                                kind.findViewById<ImageView>(R.id.widget_set_battery_power_bg)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_widget_wallpaper6_3.png", kind.findViewById<ImageView>(R.id.widget_ram_bg)
                            )


                        }
                        // Style 7 shows year/month/day and the full weekday name; here the battery
                        // receiver is registered before the texts are set, the reverse of the
                        // order in the other styles.
                        7 -> {
                            val instance = Calendar.getInstance()

                            val year = instance.get(1)
                            val month = instance.get(2)
                            val day = instance.get(5)
                            val dayOfWeek = instance.get(7)
                            val dateStr = year.toString() + "/" + (month + 1) + "/" + day

                            val filter = IntentFilter("android.intent.action.BATTERY_CHANGED")
                            registerBattery(context, BatteryReceiver(kind, 6), filter)

                            kind.weekTv = kind.findViewById(R.id.week_tv)
                            kind.dateTv = kind.findViewById(R.id.date_tv)

                            kind.dateTv.text = dateStr
                            kind.weekTv.text = weekNames[dayOfWeek - 1]

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper.jpg", kind.findViewById<ImageView>(R.id.widget_set_iv_photo)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_clock_digtal_bg_7.png", kind.findViewById<ImageView>(R.id.clock_bg)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper_phone_7.png", kind.findViewById<ImageView>(R.id.phone)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper_messages_7.png", kind.findViewById<ImageView>(R.id.message)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper_contacts_7.png", kind.findViewById<ImageView>(R.id.contacts)

                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper_browser_7.png", kind.findViewById<ImageView>(R.id.browser)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper_image_flower_7.png", kind.findViewById<ImageView>(R.id.flower)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper_camera_7.png", kind.findViewById<ImageView>(R.id.camera)

                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper_power_bg_7.png",
                                kind.findViewById<ImageView>(R.id.widget_set_battery_power_bg)

                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_settings_7.png", kind.findViewById<ImageView>(R.id.settings)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_calendar_7.png", kind.findViewById<ImageView>(R.id.calendar_iv)
                            )

                        }
                        8 -> {

                            // Style 8 sets year/month/day, the day number, the month name and the
                            // three-letter weekday, and keeps the battery8 image views on the
                            // WidgetPreviewView.
                            val instance = Calendar.getInstance()

                            val year = instance.get(1)
                            val month = instance.get(2)
                            val day = instance.get(5)
                            val dayOfWeek = instance.get(7)
                            val dateStr = year.toString() + "/" + (month + 1) + "/" + day

                            kind.dateTv = kind.findViewById(R.id.date_tv)
                            kind.dayTv = kind.findViewById(R.id.day_tv)
                            kind.weekTv = kind.findViewById(R.id.week_tv)
                            kind.monthTv = kind.findViewById(R.id.month_tv)

                            // set text view
                            kind.dateTv.text = dateStr
                            kind.monthTv.text = monthNames[month]
                            kind.dayTv.text = day.toString()
                            kind.weekTv.text = weekNames[dayOfWeek - 1].substring(0, 3)

                            // Stores battery8_1 to battery8_9 on the view's fields, with
                            // battery8_7 going to pictureSaveIcon and the others to slotIcon6
                            // through slotIcon13 in order.
                            kind.slotIcon6 = kind.findViewById<ImageView>(R.id.battery8_1)
                            kind.slotIcon7 = kind.findViewById<ImageView>(R.id.battery8_2)
                            kind.slotIcon8 = kind.findViewById<ImageView>(R.id.battery8_3)
                            kind.slotIcon9 = kind.findViewById<ImageView>(R.id.battery8_4)
                            kind.slotIcon10 = kind.findViewById<ImageView>(R.id.battery8_5)
                            kind.slotIcon11 = kind.findViewById<ImageView>(R.id.battery8_6)
                            kind.pictureSaveIcon = kind.findViewById<ImageView>(R.id.battery8_7)
                            kind.slotIcon12 = kind.findViewById<ImageView>(R.id.battery8_8)
                            kind.slotIcon13 = kind.findViewById<ImageView>(R.id.battery8_9)
                            kind.findViewById<ImageView>(R.id.battery8_10)

                            val filter = IntentFilter("android.intent.action.BATTERY_CHANGED")
                            registerBattery(context, BatteryReceiver(kind, 7), filter)

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper.jpg", kind.findViewById<ImageView>(R.id.widget_set_iv_photo)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper8_2.png", kind.findViewById<ImageView>(R.id.clock_bg)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_iphone_8.png", kind.findViewById<ImageView>(R.id.phone)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_photo_8.png", kind.findViewById<ImageView>(R.id.photo)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_clock_8.png", kind.findViewById<ImageView>(R.id.clock)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_music_8.png", kind.findViewById<ImageView>(R.id.music)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg,
                                context, "widget_wallpaper8_1.png", kind.findViewById<ImageView>(R.id.widget_left_iv)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper8_7.png", kind.findViewById<ImageView>(R.id.widget_set_battery_power_bg)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper8_4.png", kind.findViewById<ImageView>(R.id.weather_select)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_location_photo_8.png", kind.findViewById<ImageView>(R.id.location)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_cloud_test.png", kind.findViewById<ImageView>(R.id.today_iv_1)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper8_3.png", kind.findViewById<ImageView>(R.id.calendar_iv)
                            )

                        }
                        9 -> {
                            // Style 9 shows month / day with spaces, the three-letter weekday, and
                            // the hours and minutes left until midnight in two separate views.
                            val instance = Calendar.getInstance()

                            val month = instance.get(2)
                            val day = instance.get(5)
                            val dayOfWeek = instance.get(7)
                            val dateStr = "${month + 1} / $day"

                            // Same arithmetic as style 5: at 23:10 the total is 1440 - 1390 = 50,
                            // so the hour view shows 0 and the minute view 50.
                            val totalMinutesRemaining = 1440 - ((instance.get(11) * 60) + instance.get(12))

                            // 计算小时和分钟部分
                            val hoursRemaining = totalMinutesRemaining / 60
                            val minutesRemaining = totalMinutesRemaining % 60

                            kind.hintTv = kind.findViewById(R.id.remain_hour_tv)
                            kind.extraTv1 = kind.findViewById(R.id.remain_minute_tv)
                            kind.dateTv = kind.findViewById(R.id.date_tv)
                            kind.weekTv = kind.findViewById(R.id.week_tv)

                            kind.weekTv.text = weekNames[dayOfWeek - 1].substring(0, 3)
                            kind.dateTv.text = dateStr
                            kind.hintTv.text = hoursRemaining.toString()
                            kind.extraTv1.text = minutesRemaining.toString()

                            val filter = IntentFilter("android.intent.action.BATTERY_CHANGED")
                            registerBattery(context, BatteryReceiver(kind, 0), filter)

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper.jpg", kind.findViewById<ImageView>(R.id.widget_set_iv_photo)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_camera_9.png", kind.findViewById<ImageView>(R.id.camera)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_settings_9.png", kind.findViewById<ImageView>(R.id.settings)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_photo_9.png", kind.findViewById<ImageView>(R.id.photo)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_message_9.png", kind.findViewById<ImageView>(R.id.message)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_music_9.png", kind.findViewById<ImageView>(R.id.music)
                            )

                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_remain_times_9.png", kind.findViewById<ImageView>(R.id.widget_remain_year)
                            )
                            DialogViewInflater.loadWidgetImage(
                                kind.widgetCfg, context,
                                "widget_wallpaper_battery9.png", kind.findViewById<ImageView>(R.id.widget_set_battery_power_bg)
                            )

                        }
                        else -> {

                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Every kind ignores URL changes; all branches are empty.
     */
    override fun onUrlChanged(value: String?) {
        when (this.kind) {
            0 -> {

            }
            1 -> {

            }
            2 -> {

            }
            3 -> {

            }
            else -> {

            }
        }
    }

    /**
     * Only kind 3 reacts. Its content is a nested preview whose own content is the ImageView of
     * the kind-5 layout; a value of 3 or 4 picks one of two preview drawables, and any other value
     * leaves the image unchanged.
     */
    override fun onWidthChanged(value: Int) {
        when (this.kind) {
            0 -> {

            }
            1 -> {

            }
            2 -> {

            }
            3 -> {
                val view = (content as WidgetPreview).content as ImageView
                if (value == 3) {
                    view.setImageResource(R.drawable.huarong_preview)
                }
                if (value == 4) {
                    view.setImageResource(R.drawable.huarong_preview_4)
                }
            }
            else -> {

            }
        }
    }

    /**
     * No kind reacts to icon changes; each branch is empty.
     */
    override fun onIconChanged(value: String?) {
        when (this.kind) {
            0 -> {

            }
            1 -> {

            }
            2 -> {

            }
            3 -> {

            }
            else -> {

            }
        }
    }

    /**
     * Kinds 4 and above read value as an index into FontColorSectionView.colors; -1 means no color
     * was chosen and leaves the text colors alone. Any other value must be a valid index into that
     * array.
     */
    override fun onHeightChanged(value: Int) {
        when (this.kind) {
            0 -> {

            }
            1 -> {

            }
            2 -> {

            }
            3 -> {

            }
            else -> {
                if (value != -1) {
                    val color = (FontColorSectionView.colors[value] as Number).toInt()

                    val view = content as ProgressWidgetView
                    // Battery percent, month and week texts take the full color, while hour and
                    // minute get a dimmed variant, the same treatment the constructor gives them
                    // with white.
                    view.percentText.setTextColor(color)
                    view.labelText.setTextColor(color)
                    // same color with a fixed 0x66 alpha
                    val dimColor = (color and 0xffffff) or 0x66000000
                    // For example 0xFFFF0000 becomes 0x66FF0000: the chosen color's own alpha is
                    // replaced, not scaled.
                    view.titleText.setTextColor(dimColor)
                    view.timeText.setTextColor(dimColor)
                    view.dateText.setTextColor(color)
                }
            }
        }
    }

    /**
     * Item selection is ignored by every kind.
     */
    override fun onItemSelected(value: EditWidgetConfig?) {
        when (this.kind) {
            0 -> {

            }
            1 -> {

            }
            2 -> {

            }
            3 -> {

            }
            else -> {

            }
        }
    }

    private fun onScrollChanged(value: EditWidgetConfig?) {
    }

    private fun onPointerAction(value: EditWidgetConfig?) {
    }


    private fun onGestureEnd(value: EditWidgetConfig?) {
    }

    /**
     * Kind 0 applies value as the RollPhotoView theme, the same setting the photo constructor
     * reads from the widget's preferences; the other kinds do not apply the value.
     */
    override fun onValueChanged(value: Int, aux: Any?) {
        when (this.kind) {
            0 -> {
                (content as RollPhotoView).applyTheme(value)
            }
            1 -> {

            }
            2 -> {

                this.content as WidgetPreviewView
            }
            3 -> {

            }
            else -> {

            }
        }
    }

    private fun onSlotAdded(value: Int, aux: Any?) {
    }

    private fun onConfigSaved(value: WidgetCfgBean?) {
    }

    private fun onSlotRemoved(value: Int, aux: Any?) {
    }

    private fun onConfigReset(value: WidgetCfgBean?) {
    }

    private fun onSlotUpdated(value: Int, aux: Any?) {
    }

    private fun onSourceSet(value: String?) {
    }

    private fun onIconSet(value: String?) {
    }

    private fun onStartView() {

    }

    private fun onPauseView() {

    }

    private fun onResumeView() {

    }

    private fun onStopView() {

    }

    private fun onPhotoSet(value: String?) {
    }

    private fun onPreviewSet(value: String?) {
    }

    private fun onPrefixSet(value: String?) {
    }

    private fun onCaptionSet(value: String?) {
    }

    private fun onSuffixSet(value: String?) {
    }

    private fun onHintTextSet(value: String?) {
    }

    private fun onMinuteChanged(value: Int) {
    }

    private fun onUrlSet(value: String?) {
    }

    private fun onPathSet(value: String?) {
    }

    private fun onTextSet(value: String?) {
    }

    private fun onConfigLoaded2(value: WidgetCfgBean?) {
    }

    private fun onNameSet(value: String?) {
    }

    private fun onKeySet(value: String?) {
    }

    private fun onTitleSet(value: String?) {
    }

    private fun onValueSet(value: String?) {
    }

    private fun onSizeChanged(value: EditWidgetConfig?) {
    }

    private fun onTagSet(value: String?) {
    }

    private fun onStyleSet(value: String?) {
    }

    private fun onLabelSet(value: String?) {
    }

    private fun onStateSet(value: String?) {
    }

    private fun onWeekChanged(value: Int) {
    }

    private fun onModeSet(value: String?) {
    }

    private fun onFlagSet(value: String?) {
    }

    private fun onMonthChanged(value: Int) {
    }

    private fun onYearChanged(value: Int) {
    }

    private fun onRoleSet(value: String?) {
    }

    private fun onTextAlignSet(value: String?) {
    }

    private fun onBatteryChanged(value: Int) {
    }

    private fun onFontNameSet(value: String?) {
    }

    /**
     * Builds by kind: 4 makes a digital clock ProgressWidgetView, 5 inflates a preview layout
     * straight into this frame, and any other kind wraps a nested kind-5 preview. The Byte
     * parameter keeps this signature apart from the (Context, Int) style constructor.
     */
    constructor(context: Context, kind: Int, unused: Byte) : super(context) {
        this.kind = kind

        when (kind) {
            4 -> {
                val viewGroup = ProgressWidgetView(context)
                // Inflates into the new view as its root, then binds six of its children by id.
                LayoutInflater.from(viewGroup.context).inflate(R.layout.widget_ios_digital_clock_layout_preview, viewGroup)

                viewGroup.backgroundView = viewGroup.findViewById(R.id.digital_parent)
                viewGroup.percentText = viewGroup.findViewById(R.id.digital_battery_tv)
                viewGroup.labelText = viewGroup.findViewById(R.id.digital_month)
                viewGroup.dateText = viewGroup.findViewById(R.id.digital_week)
                viewGroup.titleText = viewGroup.findViewById(R.id.digital_hour)
                viewGroup.timeText = viewGroup.findViewById(R.id.digital_minute)

                // Both fonts come from the app's assets; if either file fails to load, the
                // exception is swallowed and the affected views keep the typeface they already
                // had.
                try {
                    val tf = Typeface.createFromAsset(viewGroup.context.assets, "fonts/Debby.otf")
                    viewGroup.dateText.typeface = tf
                    val tf2 = Typeface.createFromAsset(viewGroup.context.assets, "fonts/Aileron-Bold.ttf")
                    viewGroup.titleText.typeface = tf2
                    viewGroup.timeText.typeface = tf2

                } catch (e: Exception) {
                }


                // Hour and minute start as white at alpha 0x66, which is 102 of 255 or 40 percent;
                // onHeightChanged later applies that same alpha to a chosen color.
                viewGroup.titleText.setTextColor(0x66ffffff);
                viewGroup.timeText.setTextColor(0x66ffffff);

                viewGroup.backgroundView.setBackgroundResource(R.drawable.os_digital_clock_bg);
                // Handler() without a Looper argument binds to the constructing thread's Looper,
                // so this constructor must run on a thread that has one, such as the main thread.
                viewGroup.updateTask = TaskRunnable(viewGroup, 20);
                viewGroup.handler = Handler();

                // The clock app intent is looked up once and kept on the view; the ClickDispatcher
                // set next is attached to the background view only.
                viewGroup.clickIntent = OSClockWidget.findClockAppIntent(viewGroup.context);
                viewGroup.backgroundView.setOnClickListener(ClickDispatcher(viewGroup, 2));

                this.content = viewGroup
                addView(this.content)
            }
            5 -> {
                // inflate with attachToRoot true returns this frame, so findViewById searches the
                // new children; the layout is already attached, so this branch does not call
                // addView.
                this.content =
                    LayoutInflater.from(context).inflate(R.layout.huarong_widget_preview, this, true)
                        .findViewById<ImageView>(R.id.layout_center)
            }
            else -> {
                // Any other kind wraps a kind-5 preview as its only child, the nesting
                // onWidthChanged expects for kind 3.
                this.content = WidgetPreview(context, 5, 0.toByte())
                addView(this.content)
            }
        }
    }

    /**
     * Builds the kind-0 photo roll. A widgetId of -1 means no stored widget, so theme 10 set below
     * stays; any other id applies the theme saved for that widget, or 0 if none is saved.
     */
    constructor(
        widgetId: Int, context: Context, extraPhotos: ArrayList<Any>, defaultPhotos: ArrayList<Any>
    ) : super(context) {
        this.kind = 0

        val photoPanel = RollPhotoView(context)
        photoPanel.photos = arrayListOf<Any?>()
        photoPanel.theme = 10
        // The panel's Handler takes a MessageHandler callback bound to the panel and uses the
        // constructing thread's Looper.
        photoPanel.handler = Handler(MessageHandler(photoPanel, 0))
        photoPanel.context = context
        photoPanel.extraPhotos = extraPhotos
        photoPanel.defaultPhotos = defaultPhotos

        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        // Both flags come from the default shared preferences and are false when never set.
        photoPanel.enabled = settings.getBoolean("selected_enable", false)
        photoPanel.attached = settings.getBoolean("past_year_enable", false)

        // Inflated into the panel so the lookups below can find background and recycler_view.
        LayoutInflater.from(context).inflate(R.layout.roll_photos_view_layout, photoPanel, true)

        val bg = photoPanel.findViewById<View>(R.id.background) as ImageView
        photoPanel.backgroundView = bg
        val rv = photoPanel.findViewById<View>(R.id.recycler_view) as RecyclerView
        // Orientation 0 is RecyclerView.HORIZONTAL, so the photos scroll sideways, and false keeps
        // them in normal order.
        val layoutManager = LinearLayoutManager(context, 0, false)
        rv.layoutManager = layoutManager

        // The panel size is the whole display from system metrics, not this view's measured size.
        photoPanel.height = Resources.getSystem().displayMetrics.heightPixels
        photoPanel.width = Resources.getSystem().displayMetrics.widthPixels

        // refreshPhotos must run before the adapter is filled, because the adapter's list is
        // filled from photos once, right here.
        photoPanel.refreshPhotos()

        val photos = photoPanel.photos
        // The adapter gets its own new list, so later changes to photoPanel.photos do not reach it
        // unless the adapter's items are updated as well.
        val adapter = PhotoAdapter()
        adapter.items = arrayListOf<Any?>()
        adapter.context = context
        adapter.items.addAll(photos)
        photoPanel.photoSource = adapter
        rv.adapter = adapter
        rv.addItemDecoration(PhotoItemDecoration(photoPanel))
        this.content = photoPanel
        if (widgetId != -1) {
            // Per-widget preferences file named widget_data_ followed by the id, so widget 12
            // reads widget_data_12.
            val kk = context.getSharedPreferences("widget_data_$widgetId", Context.MODE_PRIVATE)
            (this.content as RollPhotoView).applyTheme(kk.getInt("theme", 0))
        }

        addView(this.content)
    }

    /**
     * Builds the kind-1 quote view. A size of exactly 4x2 picks the large layout and every other
     * size the small one.
     */
    constructor(context: Context, previewName: String, size: String, preview: String?) : super(context) {
        kind = 1
        // 初始化 WellKnownView
        val view = WellKnownView(context)
        view.context = context

        // 根据类型加载布局
        if (TextUtils.equals(size, "4x2")) {
            LayoutInflater.from(context).inflate(R.layout.new_well_known_view_large, view, true)
        } else {
            LayoutInflater.from(context).inflate(R.layout.new_well_known_view_small, view, true)
        }

        // 初始化组件
        val pictureView = view.findViewById<ImageView>(R.id.picture)
        view.picture = pictureView

        // 加载预览图像数据
        if (!TextUtils.isEmpty(preview)) {
            // A null or empty preview means no image request is made. left_w is 12 dp when the
            // preview name contains quote_6_ or quote_12_ and 20 dp otherwise, so quote_12_4x2
            // gets 12 dp while quote_3_2x2 gets 20 dp.
            val leftW = if (previewName.contains("quote_6_") || previewName.contains("quote_12_")) {
                (12 * Resources.getSystem().displayMetrics.density).toInt()
            } else {
                (20 * Resources.getSystem().displayMetrics.density).toInt()
            }
            Request.loadPreview(context, pictureView, previewName, preview!!, leftW, null)
        }

        this.content = view
        addView(content)
    }

    /**
     * Builds the kind-2 style preview for layout types 1 to 10; any other type inflates nothing
     * here, so the id lookups below find nothing and the listeners are skipped.
     */
    constructor(context: Context, type: Int) : super(context) {

        this.kind = 2
        val widget_view = WidgetPreviewView(context)
        widget_view.context = context
        widget_view.styleMode = type

        // Seven entries, one per weekday, all null at this point.
        widget_view.dayIcons = arrayOf<ImageView?>(
            null, null, null, null,
            null, null, null
        )

        // English month names ordered like Calendar.MONTH, with index 0 for January;
        // onConfigLoaded indexes them with the raw month.
        widget_view.monthNames = arrayOf(
            "January", "February", "March", "April",
            "May", "June", "July", "August",
            "September", "October", "November", "December"
        )

        // Weekday names starting at Sunday, so index DAY_OF_WEEK - 1 gives today; onConfigLoaded
        // cuts some of them to three letters.
        widget_view.weekNames = arrayOf(
            "Sunday",
            "Monday",
            "Tuesday",
            "Wednesday",
            "Thursday",
            "Friday",
            "Saturday"
        )

        when (type) {
            1 -> {
                LayoutInflater.from(context).inflate(R.layout.widget_set_1_preview, widget_view, true)
            }
            2 -> {
                LayoutInflater.from(context).inflate(R.layout.widget_set_2_preview, widget_view, true)
            }
            3 -> {
                LayoutInflater.from(context).inflate(R.layout.widget_set_3_preview, widget_view, true)
            }
            4 -> {
                LayoutInflater.from(context).inflate(R.layout.widget_set_4_preview, widget_view, true)
            }
            5 -> {
                LayoutInflater.from(context).inflate(R.layout.widget_set_5_preview, widget_view, true)
            }
            6 -> {
                LayoutInflater.from(context).inflate(R.layout.widget_set_6_preview, widget_view, true)
            }
            7 -> {
                LayoutInflater.from(context).inflate(R.layout.widget_set_7_preview, widget_view, true)
            }
            8 -> {
                LayoutInflater.from(context).inflate(R.layout.widget_set_8_preview, widget_view, true)
            }
            9 -> {
                LayoutInflater.from(context).inflate(R.layout.widget_set_9_preview, widget_view, true)
            }
            10 -> {
                LayoutInflater.from(context).inflate(R.layout.widget_set_10_preview, widget_view, true)
            }
            else -> Unit
        }

        // Holds the photo ImageView, or null when the chosen layout has no widget_set_iv_photo.
        widget_view.saveStateIcon = widget_view.findViewById<ImageView>(R.id.widget_set_iv_photo)

        // Listeners are attached with safe calls, so ids absent from the chosen layout are skipped
        // and each layout wires only the shortcuts it contains.
        widget_view.findViewById<ImageView>(R.id.weather_select)?.setOnClickListener(ItemClickAction(4, widget_view, context))
        // A private preferences file named MyPreferences is kept on the view.
        widget_view.prefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)

        // Each shortcut view gets a ShortcutClickListener with its own number; the listener
        // receives only the view and that number, so the number is what tells one target from
        // another.
        widget_view.findViewById<View>(R.id.widget_power)?.setOnClickListener(ShortcutClickListener(widget_view, 6))
        widget_view.findViewById<View>(R.id.phone)?.setOnClickListener(ShortcutClickListener(widget_view, 9))
        widget_view.findViewById<View>(R.id.contacts)?.setOnClickListener(ShortcutClickListener(widget_view, 10))
        widget_view.findViewById<View>(R.id.message)?.setOnClickListener(ShortcutClickListener(widget_view, 11))
        widget_view.findViewById<View>(R.id.browser)?.setOnClickListener(ShortcutClickListener(widget_view, 0))
        widget_view.findViewById<View>(R.id.camera)?.setOnClickListener(ShortcutClickListener(widget_view, 1))
        widget_view.findViewById<View>(R.id.photo)?.setOnClickListener(ShortcutClickListener(widget_view, 2))
        widget_view.findViewById<View>(R.id.music)?.setOnClickListener(ShortcutClickListener(widget_view, 3))
        widget_view.findViewById<View>(R.id.clock)?.setOnClickListener(ShortcutClickListener(widget_view, 4))
        widget_view.findViewById<View>(R.id.settings)?.setOnClickListener(ShortcutClickListener(widget_view, 5))
        widget_view.findViewById<View>(R.id.calendar_iv)?.setOnClickListener(ShortcutClickListener(widget_view, 7))
        widget_view.findViewById<View>(R.id.map)?.setOnClickListener(ShortcutClickListener(widget_view, 8))

        // The weather refresh runs last, once every lookup and listener above is done and the view
        // is a child of this frame; onRefresh repeats it for kind 2.
        this.content = widget_view
        addView(this.content)

        (this.content as WidgetPreviewView).refreshWeather()
    }
}
