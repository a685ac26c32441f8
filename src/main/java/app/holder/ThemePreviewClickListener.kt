/*
 * Routes a button tap on the theme preview. Action 0 applies the theme right away. Any other
 * action asks for confirmation first; only the dialog's OK button carries the delete action (0),
 * while Cancel carries action 1, which just closes it.
 */
package app.holder

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.t.launcher.cool.R
import com.welrovan.theme.store.ThemePreviewActivity
import app.jalraro.util.EffectUtils

class ThemePreviewClickListener(
    val activity: ThemePreviewActivity,
    val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> activity.applyTheme()
            else -> {
                // The dialog style comes from EffectUtils, so it follows the activity's look.
                val defaultTheme = EffectUtils.getMaterialDialogTheme(activity)
                MaterialAlertDialogBuilder(activity, defaultTheme)
                    .setMessage(R.string.theme_uninstall_confirm_msg)
                    .setPositiveButton(
                        android.R.string.ok,
                        UninstallDialogListener(activity, 0)
                    )
                    .setNegativeButton(
                        R.string.cancel,
                        UninstallDialogListener(activity, 1)
                    )
                    .show()
            }
        }
    }
}
