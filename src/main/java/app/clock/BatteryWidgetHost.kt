/*
 * Hosts one battery widget view inside a FrameLayout and turns widget-editor callbacks into
 * changes on that view. The constructor picks the view from a title string, and every later
 * callback works on that same instance. Background names are resolved to drawables, rounded and
 * applied. Border names set or clear the bitmap in the view's lib_widget_border image. The height
 * callback is reused as an index into the font colour palette, and the value callback switches the
 * theme for the two view types that support it. The other callbacks have empty bodies.
 */
package app.clock

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import app.util.AppUtils
import app.dispatch3.EditWidgetConfig
import app.widget7.WidgetListener
import com.android.wallpaper.module.o_2
import com.collection.dalnorio.customview.FontColorSectionView
import com.google.android.material.shape.ShapeAppearanceModel
import com.t.launcher.cool.R
import com.dalnorio.lib.base.bean.WidgetCfgBean
import com.dalnorio.lib.battery.Capsule1BatteryWidgetView
import com.dalnorio.lib.battery.CapsuleBatteryWidgetView
import com.dalnorio.lib.battery.CellBatteryWidgetView
import com.dalnorio.lib.battery.HeartBatteryWidgetView
import com.dalnorio.lib.battery.RingBatteryWidgetView
import com.dalnorio.lib.battery.SimpleCircleBatteryWidgetView
import app.drawable.RoundedDrawable
import app.widgetbase.ContentWidgetBase

class BatteryWidgetHost(context: Context, widgetTitle: String) : FrameLayout(context), WidgetListener {

    /**
     * Assigned once in init from the title, then shared by every callback and by getBaseWidget.
     */
    private lateinit var baseWidget: ContentWidgetBase

    init {
        // 根据传入的widgetTitle初始化不同的小部件
        when (widgetTitle) {
            "Battery_1" -> baseWidget = CapsuleBatteryWidgetView(context)
            "Battery_2" -> baseWidget = SimpleCircleBatteryWidgetView(context)
            "Battery_3" -> baseWidget = HeartBatteryWidgetView(context)
            "Battery_4" -> baseWidget = RingBatteryWidgetView(context)
            "Battery_5" -> baseWidget = Capsule1BatteryWidgetView(context)
            "Battery_6" -> baseWidget = CellBatteryWidgetView(context)
        }
        // The chosen battery view becomes this layout's only child.
        addView(baseWidget)
    }


    override fun onTitleChanged(widgetTitle: String) {
        // bg_gif and bg_transparent clear the background, bg_1 to bg_35 name drawable resources,
        // and any other title leaves the widget unchanged.
        when (widgetTitle) {
            "bg_gif","bg_transparent" -> {
                baseWidget.clearBackground()
            }

            "bg_1", "bg_2", "bg_3", "bg_4", "bg_5",
            "bg_6", "bg_7", "bg_8", "bg_9", "bg_10",
            "bg_11", "bg_12", "bg_13", "bg_14", "bg_15",
            "bg_16", "bg_17", "bg_18", "bg_19", "bg_20",
            "bg_21", "bg_22", "bg_23", "bg_24", "bg_25",
            "bg_26", "bg_27", "bg_28", "bg_29", "bg_30",
            "bg_31", "bg_32", "bg_33", "bg_34", "bg_35" -> {

                // The resource is found by the title's own name, so "bg_7" resolves to the
                // drawable named bg_7 in this app's package.
                val mToast =
                    context.resources.getIdentifier(
                        widgetTitle,
                        "drawable",
                        context.packageName
                    )
                var mDrawable: Drawable? =
                    context.resources.getDrawable(mToast, null)
                // A bitmap is needed because RoundedDrawable draws the image through its bitmap
                // property under the shape model.
                var bt = mDrawable!!.toBitmap()
                // All four corners get the dp_20 dimension, read as whole pixels and then widened
                // to float.
                val cornerSize =
                    ShapeAppearanceModel.builder()
                        .setAllCornerSizes(context.resources.getDimensionPixelSize(R.dimen.dp_20).toFloat())
                        .build()
                val bg = RoundedDrawable(cornerSize)
                bg.bitmap = bt

                baseWidget.applyBackground(bg)

            }


        }
    }

    override fun onSubtitleChanged(subtitle: String?) {
    }

    override fun onRefresh() {
    }

    override fun onPackageChanged(packageName: String?) {
        // The package name is passed to o_2 as received; this host keeps no copy of it.
        o_2.onPackageChanged(packageName)

    }

    override fun onClassChanged(className: String) {
        // "border_none" removes the border image, and any other class name selects a border
        // drawable.
        if (TextUtils.equals(className, "border_none")){
            baseWidget.findViewById<ImageView?>(R.id.lib_widget_border)?.setImageBitmap(null)
        }else{
            // border drawables are looked up by name with a "small" suffix
            val mToast =
                context.resources.getIdentifier(className + "small", "drawable", context.packageName)
            // For example, a class name "frame" resolves the drawable named "framesmall".
            var mDrawable: Drawable? = context.resources.getDrawable(mToast, null)
            // The bitmap is taken directly from the BitmapDrawable rather than rendered again.
            var bmp = (mDrawable as BitmapDrawable).bitmap
            // If the hosted view has no child with id lib_widget_border, the found view is null
            // and no bitmap is set.
            baseWidget.findViewById<ImageView?>(R.id.lib_widget_border)?.setImageBitmap(bmp)


        }
    }

    override fun onConfigLoaded(clockWidget: WidgetCfgBean?) {
    }

    override fun onUrlChanged(url: String) {
    }

    override fun onWidthChanged(width: Int) {
    }

    override fun onIconChanged(icon: String) {
    }

    override fun onHeightChanged(height: Int) {

        // The height value serves as a palette index, and negative values apply no colour. For
        // example, height 3 applies FontColorSectionView.colors[3] converted through Number.toInt.
        if (height >= 0) {
            val textColor = (FontColorSectionView.colors[height] as Number).toInt()
            baseWidget.applyFontColor(textColor)
        }
    }

    override fun onItemSelected(model: EditWidgetConfig?) {
    }

    override fun onValueChanged(value: Int, valueFloat: Any?) {

        // SimpleCircleBatteryWidgetView takes the raw value and handles the theme itself through
        // applyTheme.
        if (baseWidget is SimpleCircleBatteryWidgetView) {
            (baseWidget as SimpleCircleBatteryWidgetView).applyTheme(value)
        }
        // The cell view has its images and text colour set here, from the parts it exposes.
        if (baseWidget is CellBatteryWidgetView) {
            var levelText = (baseWidget as CellBatteryWidgetView).levelText
            val backgroundImage = (baseWidget as CellBatteryWidgetView).backgroundImage
            val percentShadow = (baseWidget as CellBatteryWidgetView).percentShadow
            val percentBackground = (baseWidget as CellBatteryWidgetView).percentBackground
            // Value 0 selects the white assets with black text, and any other value selects the
            // black assets with white text. The colour is the last expression of the chosen
            // branch.
            var textColor = if (value == 0) {
                percentBackground.setImageResource(R.drawable.lib_cell_battery_none_white)
                percentShadow.setImageResource(R.drawable.lib_cell_battery_surface_white);
                val drawable : Drawable =
                    (baseWidget as CellBatteryWidgetView).resources.getDrawable(R.drawable.lib_cell_battery_bg_white)
                // The background is drawn at 450x450 pixels before getRoundedBitmap rounds it.
                val bitmap = AppUtils.drawableToBitmap(drawable, 450, 450)
                val roundedDrawable: Bitmap =
                    AppUtils.getRoundedBitmap((baseWidget as CellBatteryWidgetView).context, bitmap)
                backgroundImage!!.setImageBitmap(roundedDrawable);
                Color.BLACK
            } else {
                percentBackground.setImageResource(R.drawable.lib_cell_battery_none_black)
                percentShadow.setImageResource(R.drawable.lib_cell_battery_surface_black);
                val drawable : Drawable =
                    (baseWidget as CellBatteryWidgetView).resources.getDrawable(R.drawable.lib_cell_battery_bg_black)
                // This branch uses the same 450x450 draw and rounding as the white branch, only
                // with the black background.
                val bitmap = AppUtils.drawableToBitmap(drawable, 450, 450)
                val roundedDrawable: Bitmap =
                    AppUtils.getRoundedBitmap((baseWidget as CellBatteryWidgetView).context, bitmap)
                backgroundImage!!.setImageBitmap(roundedDrawable);
                Color.WHITE
            }
            // The text colour is set after the images so the percentage contrasts with the
            // background just chosen.
            levelText!!.setTextColor(textColor)
        }
    }

    /**
     * Gives callers direct access to the hosted view that the callbacks above change.
     */
    fun getBaseWidget(): ContentWidgetBase {
        return baseWidget
    }
}
