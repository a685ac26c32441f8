/*
 * Supplies the nine rows, labeled 0 to 8, of a widget's collection view. The row whose position is
 * stored in default shared preferences for this widget id is white and the rest are black. Each
 * row carries a fill-in intent with its position and the widget id.
 */
package app.widget6

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.t.launcher.cool.R

class NumberWidgetFactory(val context: Context, intent: Intent) :
    RemoteViewsService.RemoteViewsFactory {

    /**
     * This is -1 when the intent has no widget id, and the preference key then becomes "test-1".
     */
    val appWidgetId: Int = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
    var highlightedPosition = -1

    override fun onCreate() {}

    override fun onDataSetChanged() {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        // The key is "test" plus the id, such as "test42" for widget 42. The default of -1 matches
        // no position, so no row is highlighted.
        highlightedPosition = sharedPref.getInt("test$appWidgetId", -1)
    }

    override fun onDestroy() {}

    override fun getLoadingView(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.widget_loading)
    }

    override fun getViewAt(position: Int): RemoteViews {
        return RemoteViews(context.packageName, R.layout.widget_item).apply {
            setTextViewText(R.id.widget_tv, "$position")
            setTextColor(
                R.id.widget_tv,
                if (position == highlightedPosition) {
                    Color.WHITE
                } else {
                    Color.BLACK
                }
            )
            val extras = Bundle().apply {
                putInt("position", position)
                putInt("customWidgetId", appWidgetId)
            }
            val fillInIntent = Intent().apply {
                putExtras(extras)
            }
            // Per the RemoteViews API, these extras take effect only when merged into a pending
            // intent template on the collection view.
            setOnClickFillInIntent(R.id.widget_tv, fillInIntent)
        }
    }

    override fun getCount() = 9

    override fun getViewTypeCount() = 1

    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds() = true
}
