/*
 * Bottom sheet for picking a quote template for a widget that is already placed in a CellLayout.
 * The caller must set composeWidgetView, itemInfo and cellLayout before the sheet is shown. While
 * the sheet is open, taps on QuoteTemplateAdapter tiles move or resize that view directly. The
 * view's final cell and spans are written into itemInfo and saved through LauncherModel only when
 * the sheet is dismissed.
 */
package com.welrovan.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tasks.TaskRunnable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welrovan.CellLayout
import com.welrovan.ItemInfo2 as ItemInfo
import com.welrovan.LauncherModel
import com.t.launcher.cool.R

class SmileQuoteDialogFragment : BottomSheetDialogFragment() {
    lateinit var composeWidgetView: SmileQuoteView
    lateinit var itemInfo: ItemInfo
    lateinit var cellLayout: CellLayout
    /**
     * previewDrawables and quoteTypes pair up by index. The last entry of each is the 2x2 "quote"
     * type, and the first four are wide types.
     */
    val previewDrawables = arrayOf(
        R.drawable.smile_quote_bg_preview_4x2_1,
        R.drawable.smile_quote_bg_preview_4x2_2,
        R.drawable.smile_quote_bg_preview_4x2_3,
        R.drawable.smile_quote_bg_preview_4x2_4,
        R.drawable.smile_quote_widget_prview
    )
    val quoteTypes = arrayOf(
        "quote_4x2_1",
        "quote_4x2_2",
        "quote_4x2_3",
        "quote_4x2_4",
        "quote"
    )

    override fun getTheme(): Int {
        return R.style.Theme_Material3_Light_BottomSheetDialog
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?
    ): View {
        val inflate = layoutInflater.inflate(R.layout.smile_quote_req_dialog_layout, viewGroup, false)
        val rv = inflate.findViewById<RecyclerView>(R.id.rv)
        // 8 is View.GONE, so the progress indicator is hidden at once.
        inflate.findViewById<View>(R.id.progress).visibility = 8
        rv.setLayoutManager(GridLayoutManager(context, 2, RecyclerView.VERTICAL, false))
        // A delay of 0 runs the TaskRunnable on a later pass of the main looper, after
        // onCreateView has returned, rather than inside it.
        inflate.postDelayed(
            TaskRunnable(
                19,
                rv,
                this
            ), 0
        )
        rv.adapter = QuoteTemplateAdapter(this)
        return inflate
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // The layout params hold wherever the template taps left the view. The cast requires the
        // view to still carry CellLayout params.
        val layoutParams = composeWidgetView.getLayoutParams() as CellLayout.LayoutParams
        itemInfo.cellX = layoutParams.cellX
        itemInfo.cellY = layoutParams.cellY
        itemInfo.spanX = layoutParams.spanX
        itemInfo.spanY = layoutParams.spanY
        LauncherModel.saveItemCells(requireContext(), this.itemInfo)
    }
}
