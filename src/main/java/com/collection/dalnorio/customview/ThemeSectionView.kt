/*
 * Builds the theme picker for one widget type. It inflates its layout into itself, then fills a
 * list of local preview drawable ids chosen by the exact type string. It passes that list and
 * itself to ThemePreviewAdapter, which takes over binding.listView. The adapter reads type again
 * to pick its grid, and it shows frameBeans after the local ids. List order is both the display
 * order and the position each tap reports.
 */
package com.collection.dalnorio.customview

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.binding.ThemeListBinding
import app.launcher.ThemeCallback
import com.t.launcher.cool.R
import com.dalnorio.lib.framewidget.FrameWidgetBean
import java.util.Collections

/**
 * type must match one of the strings below exactly, including case, to get dedicated previews.
 */
class ThemeSectionView(appCompatActivity: FragmentActivity, val type: String) : SectionView(appCompatActivity, null) {
    /**
     * Starts empty. The adapter places these entries after the local previews and loads their
     * images remotely. For Frame15 and Frame16, these are the only items.
     */
    val frameBeans = ArrayList<FrameWidgetBean>()
    var callback: ThemeCallback? = null
    init {
        // Attached to this view, so the inflated layout becomes its child and binding.listView is
        // the list the adapter takes over.
        val binding = DataBindingUtil.inflate<ThemeListBinding>(LayoutInflater.from(appCompatActivity), R.layout.new_edititem_theme, this, true)
        // Typed Any to match the adapter's frameItems. Only Int resource ids are added here, and
        // the adapter binds them as local images.
        val list: ArrayList<Any> = ArrayList()
        if (type == "Frame1") {
            // Frame1 gets 17 previews across frame groups 1 to 5. 3_3 is added before 3_2, so that
            // is the order shown.
            Collections.addAll(list, R.mipmap.new_theme_frame_1_1, R.mipmap.new_theme_frame_1_2, R.mipmap.new_theme_frame_1_3, R.mipmap.new_theme_frame_1_4)
            Collections.addAll(list, R.mipmap.new_theme_frame_2_1, R.mipmap.new_theme_frame_2_2, R.mipmap.new_theme_frame_2_3, R.mipmap.new_theme_frame_2_4)
            Collections.addAll(list, R.mipmap.new_theme_frame_3_1, R.mipmap.new_theme_frame_3_3, R.mipmap.new_theme_frame_3_2, R.mipmap.new_theme_frame_4_1)
            Collections.addAll(list, R.mipmap.new_theme_frame_4_2, R.mipmap.new_theme_frame_5_1, R.mipmap.new_theme_frame_5_2, R.mipmap.new_theme_frame_5_3)
            list.add(R.mipmap.new_theme_frame_5_4)
        } else if (type == "Frame6") {
            // Frame6 gets 14 previews, including the two 7_1 and 7_2 previews that Frame7 also
            // lists.
            list.add(R.mipmap.new_theme_frame_6_1)
            list.add(R.mipmap.new_theme_frame_6_2)
            list.add(R.mipmap.new_theme_frame_7_1)
            list.add(R.mipmap.new_theme_frame_7_2)
            Collections.addAll(list, R.mipmap.new_theme_frame_8_1, R.mipmap.new_theme_frame_8_2, R.mipmap.new_theme_frame_8_3, R.mipmap.new_theme_frame_8_4)
            Collections.addAll(list, R.mipmap.new_theme_frame_9_1, R.mipmap.new_theme_frame_9_2, R.mipmap.new_theme_frame_9_3, R.mipmap.new_theme_frame_10_1)
            list.add(R.mipmap.new_theme_frame_10_2)
            list.add(R.mipmap.new_theme_frame_10_3)
        } else if (type == "Frame7") {
            list.add(R.mipmap.new_theme_frame_7_1)
            list.add(R.mipmap.new_theme_frame_7_2)
            list.add(R.mipmap.new_theme_frame_7_3)
        } else if (type == "Frame11") {
            // Six previews, with 11_4 ahead of 11_3.
            Collections.addAll(list, R.mipmap.new_theme_frame_11_1, R.mipmap.new_theme_frame_11_2, R.mipmap.new_theme_frame_11_4, R.mipmap.new_theme_frame_11_3)
            list.add(R.mipmap.new_theme_frame_11_5)
            list.add(R.mipmap.new_theme_frame_11_6)
        } else if (type == "Frame12") {
            list.add(R.mipmap.new_theme_frame_12_1)
            list.add(R.mipmap.new_theme_frame_13_1)
            list.add(R.mipmap.new_theme_frame_14_1)
        } else if (type == "Frame15") {
            // No local previews
        } else if (type == "Frame16") {
            // No local previews
        } else if (type == "Frame17") {
            // Four previews from groups 17 to 20. If Frame17 is in EditWidgetConfig.FRAME_STYLES,
            // its number is above 16, so the adapter uses two columns.
            Collections.addAll(list, R.mipmap.new_theme_frame_17_1, R.mipmap.new_theme_frame_18_1, R.mipmap.new_theme_frame_19_1, R.mipmap.new_theme_frame_20_1)
        } else if (type == "Clock1") {
            // Clock1 and Clock2 share the same five previews.
            Collections.addAll(list, R.mipmap.theme_clock_1_1, R.mipmap.theme_clock_1_2, R.mipmap.theme_clock_1_3, R.mipmap.theme_clock_1_4)
            list.add(R.mipmap.theme_clock_1_5)
        } else if (type == "Clock2") {
            Collections.addAll(list, R.mipmap.theme_clock_1_1, R.mipmap.theme_clock_1_2, R.mipmap.theme_clock_1_3, R.mipmap.theme_clock_1_4)
            list.add(R.mipmap.theme_clock_1_5)
        } else if (type == "Clock3") {
            // Clock3 and Clock7 share one pair of previews, as do Clock4 and Clock8, so each of
            // those pairs shows identical pickers.
            list.add(R.mipmap.theme_clock_3_1)
            list.add(R.mipmap.theme_clock_3_2)
        } else if (type == "Clock4") {
            list.add(R.mipmap.theme_clock_4_1)
            list.add(R.mipmap.theme_clock_4_2)
        } else if (type == "Clock5") {
            list.add(R.mipmap.theme_clock_5_1)
            list.add(R.mipmap.theme_clock_5_2)
        } else if (type == "Clock6") {
            list.add(R.mipmap.theme_clock_6_1)
            list.add(R.mipmap.theme_clock_6_2)
        } else if (type == "Clock7") {
            list.add(R.mipmap.theme_clock_3_1)
            list.add(R.mipmap.theme_clock_3_2)
        } else if (type == "Clock8") {
            list.add(R.mipmap.theme_clock_4_1)
            list.add(R.mipmap.theme_clock_4_2)
        } else if (type == "Clock9") {
            // Clock9, Clock10 and Clock14 show the same two clock_7 previews. Clock13 adds two
            // more, and Clock16 lists them in reverse, so its position 0 is a different image.
            list.add(R.mipmap.theme_clock_7_1)
            list.add(R.mipmap.theme_clock_7_2)
        } else if (type == "Clock10") {
            list.add(R.mipmap.theme_clock_7_1)
            list.add(R.mipmap.theme_clock_7_2)
        } else if (type == "Clock13") {
            list.add(R.mipmap.theme_clock_7_1)
            list.add(R.mipmap.theme_clock_7_2)
            list.add(R.mipmap.theme_clock_9_3)
            list.add(R.mipmap.theme_clock_9_4)
        } else if (type == "Clock14") {
            list.add(R.mipmap.theme_clock_7_1)
            list.add(R.mipmap.theme_clock_7_2)
        } else if (type == "Clock15") {
            list.add(R.mipmap.theme_clock_13_1)
            list.add(R.mipmap.theme_clock_13_2)
            list.add(R.mipmap.theme_clock_13_3)
        } else if (type == "Clock16") {
            list.add(R.mipmap.theme_clock_7_2)
            list.add(R.mipmap.theme_clock_7_1)
        } else if (type == "Clock18") {
            list.add(R.mipmap.theme_clock_16_1)
            list.add(R.mipmap.theme_clock_16_2)
            list.add(R.mipmap.theme_clock_16_3)
        } else if (type == "CountDown1") {
            list.add(R.mipmap.theme_count_down_1_1)
            list.add(R.mipmap.theme_count_down_1_2)
            list.add(R.mipmap.theme_count_down_1_3)
        } else if (type == "CountDown2") {
            list.add(R.mipmap.theme_count_down_2_1)
            list.add(R.mipmap.theme_count_down_2_2)
        } else if (type == "CountDown3") {
            list.add(R.mipmap.theme_count_down_3_1)
            list.add(R.mipmap.theme_count_down_3_2)
        } else if (type == "CountDown5") {
            // The same two previews as CountDown2.
            list.add(R.mipmap.theme_count_down_2_1)
            list.add(R.mipmap.theme_count_down_2_2)
        } else if (type == "CountDown6") {
            list.add(R.mipmap.theme_count_down_6_1)
            list.add(R.mipmap.theme_count_down_6_2)
        } else if (type == "Weather1") {
            // Weather1 mixes a countdown preview with a generic thumbnail, and Weather6 has just
            // one item.
            list.add(R.mipmap.theme_count_down_1_1)
            list.add(R.mipmap.thumbnail_2)
        } else if (type == "Weather4") {
            list.add(R.mipmap.theme_weather_4_1)
            list.add(R.mipmap.theme_weather_4_2)
            list.add(R.mipmap.theme_weather_4_3)
        } else if (type == "Weather5") {
            list.add(R.mipmap.theme_weather_5_1)
            list.add(R.mipmap.theme_weather_5_2)
            list.add(R.mipmap.theme_weather_5_3)
        } else if (type == "Weather6") {
            list.add(R.mipmap.theme_count_down_1_1)
        } else if (type == "Calendar2") {
            list.add(R.mipmap.theme_calendar_2_1)
            list.add(R.mipmap.theme_calendar_2_2)
        } else if (type == "Calendar5") {
            list.add(R.mipmap.theme_calendar_5_1)
            list.add(R.mipmap.theme_calendar_5_2)
        } else if (type == "Calendar6") {
            // Calendar6 starts with the generic thumbnail_1 before its own two previews.
            list.add(R.mipmap.thumbnail_1)
            list.add(R.mipmap.theme_calendar_6_1)
            list.add(R.mipmap.theme_calendar_6_2)
        } else if (type == "RollPhoto") {
            // Five previews. The adapter draws RollPhoto thumbnails rounded and, when this type is
            // a frame style, lays them out in two columns.
            Collections.addAll(list, R.mipmap.theme_roll_photo_1, R.mipmap.theme_roll_photo_2, R.mipmap.theme_roll_photo_3, R.mipmap.theme_roll_photo_4)
            list.add(R.mipmap.theme_roll_photo_5)
        } else {
            // Any other type, including unlisted ones such as Clock11 or Weather2, gets two
            // generic thumbnails.
            list.add(R.mipmap.thumbnail_1)
            list.add(R.mipmap.thumbnail_2)
        }
        // The adapter is not kept here. Its constructor sets itself as the RecyclerView's adapter,
        // which holds the reference, and it receives the list only once the list is fully built.
        ThemePreviewAdapter(this, binding.listView, list)
    }
}
