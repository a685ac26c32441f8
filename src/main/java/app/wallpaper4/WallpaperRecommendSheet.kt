/*
 * Shows a WallpaperRecommendSectionView, supplied from outside, in a bottom sheet with a light dim
 * behind it.
 */
package app.wallpaper4

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.wallpaper.picker.WallpaperRecommendSectionView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A wallpaper recommend Bottom sheet dialog.
 */
class WallpaperRecommendSheet : BottomSheetDialogFragment() {

    /**
     * The custom view which contains wallpaper recommend views.
     */
    var sectionView: WallpaperRecommendSectionView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            // A dim amount of 0.1 shades the content behind the sheet only slightly.
            window?.setDimAmount(0.1f)
        }
        return dialog
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // sectionView must be assigned before the view is created. It is first removed from any
        // current parent, because a view can have only one parent.
        return sectionView!!.apply {
            (parent as ViewGroup?)?.removeView(this)
            setBackgroundColor(Color.WHITE)
        }
    }
}
