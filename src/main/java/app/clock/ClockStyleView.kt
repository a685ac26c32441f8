/*
 * Hosts a WeatherWidgetView built from the given layout and passes WidgetListener edit callbacks
 * on to it as restyling. A background key restyles its icon bitmap. A colour index recolours its
 * text views by layout type. An index picks a background image for the current layout type. Most
 * other callbacks do nothing: package changes go to FileUtils, and onRefresh repeats the refresh
 * from construction.
 */
package app.clock

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.android.wallpaper.module.FileUtils
import com.collection.dalnorio.customview.FontColorSectionView
import com.t.launcher.cool.R
import com.dalnorio.lib.base.bean.WidgetCfgBean
import app.dispatch3.EditWidgetConfig
import app.launcher.controller.BitmapUtils
import app.calendar.widget.WeatherWidgetView
import app.widget7.WidgetListener
import java.text.ParseException

class ClockStyleView(context: Context, layout:Int) : FrameLayout(context), WidgetListener {
    val clockView:WeatherWidgetView
    init {
        // clockView is created once here and added as the only child, and every callback below
        // reaches it through this field. The immediate refresh(true) gives the preview content
        // before any edit callback arrives.
        clockView=WeatherWidgetView(context,layout);
        this.addView(clockView)
        clockView.refresh(true);
    }
    override fun onConfigLoaded(data: WidgetCfgBean) {
    }

    override fun onClassChanged(name: String) {
    }

    override fun onUrlChanged(url: String) {
    }

    override fun onWidthChanged(width: Int) {
    }

    /**
     * The value is used as a background key. "bg_transparent" clears the bitmap by passing null,
     * "bg_photo" uses the fixed digital clock background, and bg_1 to bg_35 are looked up by name.
     * Any other string matches no branch and changes nothing.
     */
    override fun onTitleChanged(value: String) {
        when(value){
            "bg_transparent"->{
                clockView.applyIconBitmap(null);
            }
            "bg_photo"->{
                val d=this.resources.getDrawable(R.drawable.os_digital_clock_bg);
                clockView.applyIconBitmap(d.toBitmap());
            }
            "bg_1","bg_2","bg_3","bg_4","bg_5","bg_6","bg_7","bg_8","bg_9","bg_10",
            "bg_11","bg_12","bg_13","bg_14","bg_15","bg_16","bg_17","bg_18","bg_19","bg_20",
            "bg_21","bg_22","bg_23","bg_24","bg_25","bg_26","bg_27","bg_28","bg_29",
            "bg_30","bg_31","bg_32","bg_33","bg_34","bg_35"->{
                // The key is the name of the drawable resource to use
                val resId = context.resources.getIdentifier(value, "drawable", context.packageName)
                // getIdentifier returns 0 when no drawable has that name, and getDrawable then
                // throws, so each listed key needs a drawable of the same name in this package.
                val d=context.resources.getDrawable(resId,null);
                clockView.applyIconBitmap(d.toBitmap());
            }
        }
    }

    override fun onIconChanged(value: String) {
    }

    override fun onSubtitleChanged(value: String?) {
    }
    /**
     * value is an index into FontColorSectionView.colors. -1 leaves every view untouched, and any
     * other value must be within the array's bounds. Which views take the colour depends on
     * layoutType: for example, layout 4 recolours the city, degree and high/low text but not the
     * description.
     */
    override fun onHeightChanged(value: Int) {
        if(value>-1) {
            val colors = FontColorSectionView.colors
            val color=colors[value];
            val layoutType = clockView.layoutType
            val city_tv = clockView.cityText;
            city_tv.setTextColor(color);
            // Layout 6 keeps its degree text colour and redraws the forecast chart further down
            // instead.
            if (layoutType != 6) {
                clockView.degreeText.setTextColor(color);
            }
            val description_tv = clockView.descriptionText;
            val mHighLowTw = clockView.highLowText;
            if (layoutType == 4) {
                mHighLowTw.setTextColor(color)
            }
            if (layoutType == 5) {
                clockView.textColor = color;
                description_tv.setTextColor(color)
                mHighLowTw.setTextColor(color)
                // The forecast list items read clockView.textColor, so the adapter is notified
                // after that field is set in order to redraw them in the new colour.
                clockView.forecastAdapter.notifyDataSetChanged()
            }
            if (layoutType == 6) {
                clockView.textColor = color;
                description_tv.setTextColor(color)
                try {
                    // The chart is a bitmap drawn after textColor is set, so it is rebuilt here. A
                    // ParseException from building it is rethrown unchecked.
                    clockView.curveImage.setImageBitmap(clockView.createForecastChart())
                } catch (e: ParseException) {
                    throw RuntimeException(e)
                }
            }
        }
    }
    /**
     * index picks the background variant for the current layout type. For layouts 1 to 3, 0
     * selects one variant and any other value selects the other. For layouts 4 and 5 it indexes a
     * three-item list, so it must be 0, 1 or 2.
     */
    override fun onValueChanged(index: Int, value: Any?) {
        val layoutType = clockView.layoutType
        val city_tv = clockView.cityText;
        val description_tv = clockView.descriptionText;
        val bg_img_tv = clockView.backgroundImage
        val mContext = clockView.context
        val degree_tv = clockView.degreeText
        if (layoutType == 1) {
            if (index ==0) {
                // forecastIndex holds a drawable resource id, which the next step loads and rounds
                // with the dp_20 dimension.
                clockView.forecastIndex=R.drawable.bg_def;
            }else{
                clockView.forecastIndex=R.drawable.bg_1;
            }
            // The cast requires the resource to load as a BitmapDrawable; any other drawable type
            // throws ClassCastException.
            val image2 = BitmapUtils.createRoundedImage( R.dimen.dp_20,mContext, (ResourcesCompat.getDrawable(clockView.resources, clockView.forecastIndex, null) as BitmapDrawable).bitmap)
            bg_img_tv.setImageDrawable(image2)
            degree_tv.setTextColor(Color.WHITE)
            city_tv.setTextColor(Color.WHITE)
        }

        if (layoutType == 2) {
            if (index ==0) {
                clockView.forecastIndex=R.drawable.bg_2;
                // Layout 2 pairs bg_2 with black degree text and bg_1 with white, the same pairing
                // layout 3 uses below.
                degree_tv.setTextColor(Color.BLACK)
            }else{
                clockView.forecastIndex=R.drawable.bg_1;
                degree_tv.setTextColor(Color.WHITE)
            }
            var bg_img_2: Bitmap =(ResourcesCompat.getDrawable(clockView.resources, clockView.forecastIndex, null) as BitmapDrawable).bitmap;
            clockView.backgroundSvg.setImageBitmap(bg_img_2)
        }

        if (layoutType == 3) {
            if (index ==0) {
                clockView.forecastDrawable=BitmapUtils.createRoundedImage( R.dimen.dp_16,mContext, (ResourcesCompat.getDrawable(clockView.resources, R.drawable.bg_2, null) as BitmapDrawable).bitmap)
                degree_tv.setTextColor(Color.BLACK)
                city_tv.setTextColor(Color.BLACK)
            }else{
                clockView.forecastDrawable=BitmapUtils.createRoundedImage( R.dimen.dp_16,mContext, (ResourcesCompat.getDrawable(clockView.resources, R.drawable.bg_1, null) as BitmapDrawable).bitmap)
                degree_tv.setTextColor(Color.WHITE)
                city_tv.setTextColor(Color.WHITE)
            }
            bg_img_tv.setImageDrawable(clockView.forecastDrawable)
        }
        // "Set location" takes the card's text colour, as on the placed widget.
        if (layoutType == 2 || layoutType == 3) {
            // This runs after the branches above, so it copies the colour they just set: for
            // example, black for layout 2 with index 0.
            clockView.findViewById<TextView>(R.id.set_location_tv).setTextColor(degree_tv.currentTextColor)
        }
        // The list is built on every call whatever the layout; with layout 4, index 1 shows
        // bg_weather_4_2.
        val listBG4 = intArrayOf(R.drawable.bg_weather_4_1, R.drawable.bg_weather_4_2, R.drawable.bg_weather_4_3)
        if (layoutType == 4) {
            clockView.textColor = Color.WHITE;
            bg_img_tv.setImageResource(listBG4[index])
        }

        val listBG5 = intArrayOf(R.drawable.bg_weather_5_1, R.drawable.bg_weather_5_2, R.drawable.bg_weather_5_3)
        if (layoutType == 5) {
            clockView.textColor = Color.WHITE;

            val image5 = BitmapUtils.createRoundedImage( R.dimen.dp_20,mContext, (ResourcesCompat.getDrawable(clockView.resources, listBG5[index], null) as BitmapDrawable).bitmap)
            bg_img_tv.setImageDrawable(image5)
            // Every layout 5 text view takes textColor, which was set to white just above.
            city_tv.setTextColor(clockView.textColor)
            degree_tv.setTextColor(clockView.textColor);
            description_tv.setTextColor(clockView.textColor);
            clockView.highLowText.setTextColor(clockView.textColor)
            clockView.forecastAdapter.notifyDataSetChanged()
        }

        if (layoutType == 6) {
            clockView.textColor = Color.WHITE;
            description_tv.setTextColor(Color.WHITE)
            city_tv.setTextColor(clockView.textColor)

            // Layout 6 shows a placeholder bitmap from WeatherWidgetView rather than a resource
            // background, then redraws its chart with textColor set to white.
            bg_img_tv.setImageBitmap(WeatherWidgetView.createPlaceholderBitmap(mContext));
            try {
                clockView.curveImage.setImageBitmap(clockView.createForecastChart())
            } catch (e: ParseException) {
                throw RuntimeException(e)
            }
        }
    }
    override fun onItemSelected(value: EditWidgetConfig) {
    }
    override fun onPackageChanged(value: String?) {
        // Only forwards the package name; clockView is not touched.
        FileUtils.handlePackageName(value)
    }
    override fun onRefresh() {
        // The same refresh(true) call made at construction.
        clockView.refresh(true)
    }
}
