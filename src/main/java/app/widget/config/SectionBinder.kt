/*
 * Builds and wires one editing section of a widget's configuration screen, chosen by type 0 to 6,
 * with every other value treated as a title section. createView stores the view and the view model
 * in public fields, and for some types it reads the preferences file named after the widget
 * number. bind then attaches listeners that carry the same config object, so edits flow back
 * through it.
 */
package app.widget.config

import app.dispatch3.EditWidgetConfig
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.viewmodel.SectionViewModel
import app.util2.MultiTypeHandler
import select.ItemSelectListener
import com.collection.dalnorio.customview.BackgroundSectionView
import com.collection.dalnorio.customview.CropModeSectionView
import com.collection.dalnorio.customview.BorderSectionView
import com.collection.dalnorio.customview.DiffcultGameView
import com.collection.dalnorio.customview.FontColorSectionView
import com.collection.dalnorio.customview.PositionView
import com.collection.dalnorio.customview.RollPhotosView
import com.collection.dalnorio.customview.SectionView
import com.collection.dalnorio.customview.TitleView
import com.weather.widget.WeatherInfo
import com.weather.widget.WidgetWeatherActivity

/**
 * type picks the section kind. createView must run with the same type before bind, because bind
 * casts the sectionView and uses the viewModel set there.
 */
class SectionBinder(val type: Int) : SectionProvider {
    /**
     * bind dereferences this field for types 4 and 5, so it throws there unless createView has
     * run.
     */
    @JvmField
    var viewModel: SectionViewModel? = null
    /**
     * A nullable cast skips binding when this is null, but types 0, 1 and 3 use a non-null cast
     * and throw.
     */
    @JvmField
    var sectionView: SectionView? = null

    override fun bind(widgetConfig: EditWidgetConfig?) {
        when (type) {
            0 -> {
                // widgetConfig!! means a null config throws here, unlike types 1 and 3.
                val backgroundSectionView = sectionView as BackgroundSectionView
                val config = widgetConfig!!.background
                // indexOf yields -1 when the saved background is not in drawableNames.
                backgroundSectionView.selectedIndex = backgroundSectionView.drawableNames.indexOf(config)
                // The choice is written back into the same config object and published through
                // the view model.
                backgroundSectionView.onSelectListener = ItemSelectListener(this, widgetConfig)
            }

            1 -> {
                if (widgetConfig != null) {
                    val borderSectionView = sectionView as BorderSectionView
                    val borderStr = widgetConfig.borderStyle
                    borderSectionView.selectedValue = borderStr
                    borderSectionView.listener = MultiTypeHandler(1, this, widgetConfig)
                }
            }

            // The config may be null here and is passed to the handler as it is.
            2 -> {
                (sectionView as DiffcultGameView?)?.let {
                    it.difficultyListener = MultiTypeHandler(2, this, widgetConfig)
                }
            }

            3 -> {
                if (widgetConfig != null) {
                    val fontColorSectionView = sectionView as FontColorSectionView
                    val photoIndex = widgetConfig.photoIndex
                    fontColorSectionView.selectedIndex = photoIndex
                    fontColorSectionView.listener = MultiTypeHandler(3, this, widgetConfig)
                }
            }

            4 -> {
                // Publishes the config through the shared value before the view is touched.
                viewModel!!.sharedModel().value = widgetConfig
                (sectionView as PositionView?)?.apply {
                    // If no weather info matches the saved city code, the title keeps its current
                    // text.
                    WidgetWeatherActivity.findWeatherInfo(WidgetWeatherActivity.loadCityCode(context), null)?.also { titleText.text = it.cityName }
                    // The city code is read when the view is tapped, and each tap opens a new
                    // dialog.
                    positionLayout.setOnClickListener { v: View ->
                        WeatherAPIReloadDialog(v.context, WeatherInfo.getCityCode(context)).show()
                    }
                }
            }

            5 -> {
                (sectionView as RollPhotosView?)?.apply {
                    // Inside apply, this name binds to a member of the roll photos view if it has
                    // one, and otherwise to the binder's field.
                    viewModel = RepeatItemHolder(widgetConfig)
                }
                // This runs even when the view is null, so the config is still shared.
                viewModel!!.sharedModel().value = widgetConfig
            }

            6 -> {
                (sectionView as CropModeSectionView?)?.apply {
                    when (widgetConfig!!.cropMode) {

                    }
                    callback = { i -> }
                }
            }

            else -> {
                (sectionView as TitleView?)?.let {
                    // Negatives and values above 6 also land here, and the handler gets 7 instead
                    // of the binder's type.
                    it.titleBinding = MultiTypeHandler(7, this, widgetConfig)
                }
            }
        }
    }

    /**
     * Any int of 0 or less skips the preferences reads, and a larger value selects the file
     * widget_data_<int>.
     */
    override fun createView(context: FragmentActivity, sectionViewModel: SectionViewModel, int: Int, layoutConfig: EditWidgetConfig): SectionView {
        when (type) {
            0 -> {
                viewModel = sectionViewModel
                sectionView = BackgroundSectionView(context, null)
                if (int > 0) {
                    context.getSharedPreferences("widget_data_$int", 0).getString("background", "")
                }
                return sectionView!!
            }

            1 -> {
                sectionView = BorderSectionView(context, null)
                viewModel = sectionViewModel
                return sectionView!!
            }

            2 -> {
                sectionView = DiffcultGameView(context, null)
                viewModel = sectionViewModel
                return sectionView!!
            }

            3 -> {
                viewModel = sectionViewModel
                sectionView = FontColorSectionView(context, null)
                return sectionView!!
            }

            4 -> {
                sectionView = PositionView(context, null)
                viewModel = sectionViewModel
                return sectionView!!
            }

            5 -> {
                sectionView = RollPhotosView(context)
                viewModel = sectionViewModel
                return sectionView!!
            }

            6 -> {
                viewModel = sectionViewModel
                // The crop view is the only one built from the layout config, using its type.
                sectionView = CropModeSectionView(context, layoutConfig.type)
                return sectionView!!
            }

            else -> {
                sectionView = TitleView(context, null)
                viewModel = sectionViewModel
                if (int > 0) {
                    // A missing key returns the "" default, so it leaves the edit field as it was
                    // built, the same as a stored empty title.
                    val titileName = context.getSharedPreferences("widget_data_$int", 0).getString("title", "")
                    if (titileName != "") {
                        (sectionView as TitleView).titleEdit.setText(titileName)
                    }
                }
                return sectionView!!
            }
        }
    }
}
