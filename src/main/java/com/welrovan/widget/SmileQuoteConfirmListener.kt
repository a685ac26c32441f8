/*
 * Applies the edit-quote dialog's choices to a smile quote widget when its button is pressed. It
 * builds a SmileQuoteBean from the chosen text and icon and updates the widget's text view and
 * first icon directly. It then saves the bean as JSON under the widget id, stores it on the view
 * and dismisses the dialog.
 */
package com.welrovan.widget

import android.content.DialogInterface
import android.content.res.Resources
import android.util.TypedValue
import app.util.AppUtils
import com.google.gson.Gson
import com.welrovan.Launcher
import app.databinding.EditQuoteBinding as QuoteWidgetParts

class SmileQuoteConfirmListener(private val inputHolder: QuoteWidgetParts, private val widgetView: SmileQuoteView, private val adapter: QuoteEditAdapter, private val ivAdapter: SmileIconAdapter, private val widgetId: Int, private val context: Launcher, private val preQuote: String) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        val bean = SmileQuoteBean()
        // preQuote remains the quote when the preset branch has no selection, that is when the
        // index is below 0.
        bean.quote = preQuote
        bean.smileIcon = ivAdapter.selectedPosition
        val oldBean = widgetView.bean
        // The widget keeps its existing type, or gets "quote_4x2_2" when the view has no bean yet.
        val type: kotlin.String = oldBean?.type ?: "quote_4x2_2"
        bean.type = type
        // Custom text takes precedence over the preset list whenever the custom radio button is
        // checked.
        if (inputHolder.customRadio.isChecked) {
            widgetView.widgetRefs.textView?.text = inputHolder.quoteEditText.text
            bean.quote = inputHolder.quoteEditText.text.toString()
        } else {
            val index = adapter.selectedIndex
            if (index >= 0) {
                widgetView.widgetRefs.textView?.text = SmileQuoteView.QUOTES[index]

                bean.quote = SmileQuoteView.QUOTES[adapter.selectedIndex]
            }
        }
        widgetView.iconIndex = bean.smileIcon
        // The size is 18 times density in pixels, truncated to an int. Density 2.0 passes 36f.
        widgetView.widgetRefs.textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, (18 * Resources.getSystem().displayMetrics.density).toInt().toFloat())
        // Setting both maxLines and lines to 3 fixes the text at exactly three lines tall.
        widgetView.widgetRefs.textView?.setMaxLines(3)
        widgetView.widgetRefs.textView?.setLines(3)
        // 只更新第一个图标
        val iconViews = widgetView.widgetRefs.iconViews
        if (iconViews.isNotEmpty()) {

            iconViews[0].setImageResource(SmileQuoteView.ICON_RES[ivAdapter.selectedPosition])
        }
        widgetView.invalidate()
        val json = Gson().toJson(bean)
        AppUtils.setWeatherWidgetTheme(context, widgetId, json)
        widgetView.bean = bean
        di.dismiss()
    }
}
