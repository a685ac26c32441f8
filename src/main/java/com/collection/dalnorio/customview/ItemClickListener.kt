/*
 * Handles a tap on one row of the editor's pickers and picks its behaviour by kind: 0 decoration,
 * 1 font color, 2 island color, 3 shape, 4 theme preview, and any other value treats target as a
 * ClockThemeAdapter. Each branch casts target and owner to the types that kind expects, so a
 * mismatched pair throws ClassCastException at click time. Depending on kind, a branch records the
 * new selection on the owning view or activity, saves it through SharedPreferences or the edit
 * model's LiveData, sends an app-local broadcast, and asks an adapter to rebind the changed rows.
 */
package com.collection.dalnorio.customview

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import app.dispatch3.EditWidgetConfig
import com.t.kkwidget.clock.ClockSettingActivity
import com.t.kkwidget.clock.ClockThemeAdapter
import com.t.kkwidget.clock.ClockThemeItem
import app.util.AppUtils
import app.widget.config.SectionBinder
import app.viewmodel.SectionViewModel

/**
 * target is the picker view or a ClockThemeAdapter, owner is its adapter or a ClockThemeItem,
 * position is the tapped row, and kind selects the branch in onClick.
 */
class ItemClickListener(
    val target: Any,
    val position: Int,
    val owner: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * This is the shape picker's form; the view becomes target, the adapter becomes owner, and
     * kind is fixed at 3.
     */
    constructor(shapeView: ShapeView, shapeAdapter: ShapeAdapter, position: Int) : this(shapeView, position, shapeAdapter, 3)

    override fun onClick(v: View?) {

        when (kind) {
            1 -> {       // this is from FontColorSectionView
                target as FontColorSectionView
                val adapter = owner as FontColorAdapter
                val oldSelectedIndex = target.selectedIndex
                target!!.selectedIndex = position
                // Push the new color index to the edit model
                val cb = target.listener
                if (cb != null) {
                    val widgetConfig : EditWidgetConfig = cb.primary as EditWidgetConfig
                    // The color index goes into photoIndex of the shared EditWidgetConfig, and
                    // setting the LiveData value right away notifies observers of the edit model.
                    widgetConfig.photoIndex = position
                    widgetConfig.rounded = true
                    val binder: SectionBinder = cb.secondary as SectionBinder
                    val editWidgetConfigModel: SectionViewModel =
                        binder.viewModel!!
                    editWidgetConfigModel.configLiveData().value = widgetConfig
                }
                // The old row is rebound to hide its check and the new row to show it; tapping the
                // same swatch twice rebinds the same row both times.
                adapter.notifyItemChanged(oldSelectedIndex)
                adapter.notifyItemChanged(target.selectedIndex)
                val selectedIndex = target.selectedIndex
                val returnButton = target.returnButton
                if (selectedIndex == 0 && selectedIndex == -1) {
                    returnButton!!.visibility = View.INVISIBLE
                } else {
                    returnButton!!.visibility = View.VISIBLE
                }
                returnButton!!.visibility = View.GONE

            }
            2 -> {      // its from the IslandColorView
                target as IslandColorView
                val adapter = owner as IslandColorAdapter
                val oldSelectedIndex = target.selectedIndex
                target.selectedIndex = position
                // Rebinding the new row is what makes IslandColorAdapter save the color and send
                // the ColorValue broadcast, since nothing is persisted here.
                adapter.notifyItemChanged(oldSelectedIndex)
                adapter.notifyItemChanged(target.selectedIndex)
            }

            3 -> {      // it comes from the ShapeView
                target as ShapeView

                val adapter = owner as ShapeAdapter

                val oldSelectedIndex = target.selectedPosition

                // A negative selectedPosition means nothing was selected, so there is no old row
                // to refresh.
                if (oldSelectedIndex > -1) {
                    adapter.notifyItemChanged(oldSelectedIndex)
                }

                target.selectedPosition = position
                adapter.notifyItemChanged(position)

                // Broadcast the message to change shape

                val broadcastIntent = Intent("ShapeValue")

                // Persist the selected position
               val editor = target.prefsEditor
                // The raw row index is kept under "selected_position", apart from the resolved
                // shape id stored under "shape".
                editor.putInt("selected_position", position).commit()

                // Update the shape id due to change in shape selection
                if (position == 0) {
                    val defaultShapeId = 0
                    editor.putInt("shape", defaultShapeId).commit()
                    broadcastIntent.putExtra("shape", defaultShapeId)
                } else {
                    val adjustedPosition = position - 1
                    val shapeId = ShapeView.shapeResIds.get(adjustedPosition)
                    editor.putInt("shape", shapeId).commit()
                    broadcastIntent.putExtra("shape", ShapeView.shapeResIds.get(adjustedPosition))
                }

                // Set the package name for the broadcast
                broadcastIntent.setPackage(target.context!!.packageName)

                // Broadcast the Intent
                target.context!!.sendBroadcast(broadcastIntent)
            }

            0 -> {
                // This is from the decoration
                val decorationView = target as DecorationView?
                val adapter = owner as DecorationAdapter
                // The row index is saved under "decoration" and a resolved id under
                // "decorationId". Row 0 gives 0, and any other row reads decorationResIds at that
                // same index; for example, row 2 gives decorationResIds[2].
                decorationView!!.selectedPosition = position
                val broadcastIntent = Intent("DecorationValue")
                val editor = decorationView.prefsEditor
                editor.putInt("decoration", position).commit()
                broadcastIntent.putExtra("decoration", position)
                if (position == 0) {
                    val decorationId = 0
                    editor.putInt("decorationId", decorationId).commit()
                    broadcastIntent.putExtra("decorationId", decorationId)
                } else {
                    val decorationId = DecorationView.decorationResIds.get(position)
                    editor.putInt("decorationId", decorationId).commit()
                    broadcastIntent.putExtra("decorationId", DecorationView.decorationResIds.get(position))
                }
                broadcastIntent.setPackage(decorationView.getContext().getPackageName())
                decorationView.getContext().sendBroadcast(broadcastIntent)
                // The whole list is rebound because this branch does not keep the old selected
                // row.
                adapter.notifyDataSetChanged()
            }

            4 -> {      // this comes from ThemeSectionView

                target as ThemeSectionView
                val adapter = owner as ThemePreviewAdapter
                val cb = target.callback
                if (cb != null) {
                    val frameId : Any
                    // Rows below frameItems.size use the Int 0, and later rows index frameBeans
                    // from zero; for example, with 3 frame items, row 5 reads frameBeans[2], and a
                    // null entry there throws at !!.
                    if (position < adapter.frameItems.size) {
                       frameId = 0
                    } else {
                       frameId = target.frameBeans[position - adapter.frameItems.size]!!
                    }
                    val binder: SectionBinder = cb.binder as SectionBinder
                    val widgetConfig : EditWidgetConfig = cb.config as EditWidgetConfig
                    widgetConfig.modified = true
                    widgetConfig.cropMode = position
                    // The Int 0 leaves preview null, while a frame bean becomes the preview.
                    if (frameId !is Int) {
                        widgetConfig.preview = frameId
                    } else {
                         widgetConfig.preview = null
                    }
                    // The photo path is reset for every type except "CountDown6", and background
                    // and photoIndex are always reset, which replaces any color index set by kind
                    // 1.
                    if (!widgetConfig.type.equals("CountDown6"))
                    {
                        widgetConfig.photoPath = "photo_path_def"
                    }
                    widgetConfig.background = "bg_def"
                    widgetConfig.photoIndex = -1;

                    // postValue hands the update to the main thread asynchronously, unlike the
                    // immediate set used in kind 1.
                    binder.viewModel!!.configLiveData().postValue(widgetConfig)
                }
            }

            else -> {   // this comes from ClockThemeAdapter
                target as ClockThemeAdapter
                val activity: ClockSettingActivity = target.activity
                // Tapping the theme that is already selected does nothing.
                if (position != activity.selectedIndex) {
                    val widgetId = activity.itemId
                    owner as ClockThemeItem
                    val theme = owner.title
                    // A positive widget id saves the theme for that widget through AppUtils;
                    // otherwise, the theme becomes the default in the app's default
                    // SharedPreferences.
                    if (widgetId > 0) {
                        AppUtils.setWidgetClockTheme(activity, widgetId, theme)
                    } else {
                        val prefs = PreferenceManager.getDefaultSharedPreferences(
                            activity
                        )
                        prefs.edit()
                            .putString("pref_widget_clock_theme_key", theme).commit()
                    }
                    owner.selected = true
                    activity.themeChanged = true
                    val oldIndex = activity.selectedIndex
                    // An oldIndex of -1 means there was no earlier selection, so no item gets
                    // unselected.
                    if (oldIndex != -1) {
                        val oldTheme = activity.themeItems[oldIndex] as ClockThemeItem
                        oldTheme.selected = false
                    }
                    activity.selectedIndex = position
                    target.notifyItemChanged(oldIndex)
                    target.notifyItemChanged(activity.selectedIndex)
                }
            }
        }
    }
}
