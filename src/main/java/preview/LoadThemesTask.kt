/*
 * Builds the preview's app list off the main thread, then works in a fixed order: the shared list
 * is swapped first, the theme is loaded, CheckThemeTask themes the icons in the same scope, and
 * only then does the grid redraw.
 */
package preview

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import app.holder.AdapterRefresher
import appicon.AppIconItem
import com.welrovan.theme.store.ThemePreviewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import themeutil.DefaultThemeUtil

/**
 * Fills ThemePreviewActivity.loadedThemes with the first twelve launchable apps and their icons,
 * loads the previewed theme and themes those icons, then redraws the preview grid on the main
 * thread.
 */
class LoadThemesTask(val activity: ThemePreviewActivity, completion: Any?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val pm = activity.packageManager
        val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val size = activity.resources.getDimensionPixelSize(android.R.dimen.app_icon_size)
        val items = ArrayList<AppIconItem>()
        for (info in pm.queryIntentActivities(launcherIntent, 0)) {
            // The cap is checked before each app, so at most twelve are kept, in the order
            // queryIntentActivities returns them.
            if (items.size >= 12) break
            val drawable = info.loadIcon(pm)
            // Each icon is drawn into a square bitmap of the system app-icon size, whatever the
            // drawable's own size.
            val icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, size, size)
            drawable.draw(Canvas(icon))
            items.add(AppIconItem(info.loadLabel(pm), info.activityInfo.componentName, icon))
        }
        // Clear and addAll run under the list's own lock, so a reader that also locks it sees
        // either the old apps or all the new ones.
        synchronized(ThemePreviewActivity.loadedThemes) {
            ThemePreviewActivity.loadedThemes.clear()
            ThemePreviewActivity.loadedThemes.addAll(items)
        }
        val bean = activity.bean
        val util = activity.themeUtil as DefaultThemeUtil
        // A file theme is looked up by its name, any other by its package; a null key becomes an
        // empty string.
        util.loadTheme(activity, (if (bean.isFileTheme) bean.name else bean.packageName) ?: "")
        CheckThemeTask(activity, null).invoke(scope)
        withContext(Dispatchers.Main) { AdapterRefresher(activity).refresh() }
    }
}
