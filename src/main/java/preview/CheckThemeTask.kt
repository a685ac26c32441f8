package preview

import app.holder.ThemeIconLoader
import com.welrovan.theme.store.ThemePreviewActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Themes the preview's app icons with the loaded theme's icon pack; true when there was a pack
 * to apply (without one the apps keep their own icons).
 */
class CheckThemeTask(val activity: ThemePreviewActivity, completion: Any?) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        if (activity.getIconPack() == null) {
            return false
        }
        ThemeIconLoader(activity).load()
        return true
    }
}
