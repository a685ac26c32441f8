/*
 * One LiveData observer shared by several screens, where kind decides how the emitted value and
 * the target are cast and what is done. Kind 0 rebuilds a wallpaper section's preview, kind 1
 * refreshes a widget view, and kind 2 reacts to an ApplyState. Every other kind copies a list into
 * a ShapeView. The casts must match the kind chosen at construction, or a ClassCastException is
 * thrown when a value arrives.
 */
package app.wallpaper2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.dispatch3.EditWidgetConfig
import app.pinyin.ShortcutInfo2
import app.wallpaper4.ReceiverCallback
import app.wallpaper4.ValueReceiver
import app.wallpaper4.ValueSourceFragment
import com.android.wallpaper.model.WallpaperSectionController
import com.android.wallpaper.picker.BasePreviewActivity
import com.android.wallpaper.util.WallpaperColorWrap
import com.collection.dalnorio.widgets.WidgetWrapView
import com.midelor.freestyle.util.ShapeView
import com.t.launcher.cool.R

/**
 * target is untyped so one class can serve all branches; it is cast inside each branch.
 */
class ObserverDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                val changed = value as Boolean
                val sectionController = target as WallpaperSectionController
                val rootView = sectionController.sectionView
                val previewAdapter = sectionController.previewAdapter
                val colors = sectionController.viewModel.colorOptions().value as WallpaperColorWrap?
                val rootViewParent = rootView.parent as ViewGroup
                // The index is kept so the view goes back into the same slot among its siblings
                // after the refresh.
                val rootViewIndex = rootViewParent.indexOfChild(rootView)
                rootViewParent.removeView(rootView)
                if (previewAdapter != null) {
                    previewAdapter.wallpaperData = null
                    if (previewAdapter.ready) {
                        // colors is asserted non-null here, so a ready adapter requires
                        // colorOptions to hold a value by this time.
                        previewAdapter.colors = colors!!.wallpaperColors;
                        previewAdapter.transparency = true
                        previewAdapter.refresh()
                    }
                }
                rootViewParent.addView(rootView, rootViewIndex)
            }
            1 -> {
                val editWidgetConfig = value as EditWidgetConfig
                // Reading the static field makes sure the class is initialized.
                WidgetWrapView.classInit
                val widgetWrapView = target as WidgetWrapView
                val widgetConfig = widgetWrapView.config
                // Only the view showing the emitted config refreshes, compared with
                // EditWidgetConfig's equals; views for other configs ignore it.
                if (editWidgetConfig == widgetConfig) {
                    widgetWrapView.refresh()
                }
            }
            2 -> {
                val value = value as ApplyState
                ValueReceiver.INTERPOLATOR
                val valueReceiver = target as ValueReceiver
                // Only ordinals 2 and 3 act; any other state is ignored.
                when (value.ordinal) {
                    2 -> {
                        // Runs ReceiverCallback with kind 1 on the main thread after 300 ms.
                        Handler(Looper.getMainLooper()).postDelayed(
                            ReceiverCallback(
                                valueReceiver,
                                1
                            ), 300
                        )
                    }
                    3 -> {
                        val destination = valueReceiver.settings.destination
                        val valueSourceFragment = ValueSourceFragment()
                        val arguments = Bundle()
                        arguments.putInt(
                            "message",
                            R.string.set_wallpaper_error_message
                        )
                        arguments.putInt("destination", destination)
                        valueSourceFragment.arguments = arguments
                        valueSourceFragment.setTargetFragment(
                            valueReceiver,
                            1
                        )
                        // Showing a dialog after the activity's state is saved can throw. So when
                        // the activity is not resumed, the dialog is stored in pendingDialog
                        // instead of shown.
                        if ((valueReceiver.requireActivity() as BasePreviewActivity).isActivityResumed) {
                            valueSourceFragment.show(
                                valueReceiver.requireFragmentManager(),
                                "set_wallpaper_error_dialog"
                            )
                        } else {
                            valueReceiver.pendingDialog = valueSourceFragment
                        }
                    }
                }
            }
            else -> {
                value as ArrayList<*>;
                // Reading the static field makes sure the class is initialized.
                ShapeView.classInit
                (target as ShapeView).items = ArrayList(value)
                if (target.items.size > 0) {
                    (target.items[0] as ShortcutInfo2).icon.width;
                    (target.items[0] as ShortcutInfo2).icon.width;
                }
            }
        }
    }
};
