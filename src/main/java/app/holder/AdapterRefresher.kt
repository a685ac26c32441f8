/*
 * Tells the preview activity's adapter that its whole data set changed.
 */
package app.holder

import com.welrovan.theme.store.ThemePreviewActivity

class AdapterRefresher(private val activity: ThemePreviewActivity) {

    fun refresh() {
        val adapter = activity.adapter
        adapter.notifyDataSetChanged()
    }
}
