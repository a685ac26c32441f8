/*
 * Label entry also carrying an optional theme bean and a bitmap list.
 */
package app.iconedit

import android.graphics.Bitmap
import com.teldarel.edit.lib.bean.IconEditThemeBean

class ThemeItem(name: String, val theme: IconEditThemeBean?) : LabelItem(name) {
    val bitmaps: ArrayList<Bitmap?>? = null
}
