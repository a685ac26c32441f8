/*
 * Handles the uninstall confirmation buttons. OK deletes the theme's unpacked folder and zip,
 * broadcasts that the installed themes changed, and closes the preview. Any other action only
 * dismisses the dialog.
 */
package app.holder

import android.content.DialogInterface
import android.content.Intent
import com.welrovan.theme.store.ThemePreviewActivity
import app.jalraro.util.EffectUtils
import java.io.File

class UninstallDialogListener(
    val activity: ThemePreviewActivity,
    val actionType: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (actionType) {
            0 -> {
                val themePackageName = activity.bean.packageName
                // Names of 22 characters or fewer are skipped. The remaining names drop their
                // first 19 characters; for example, a 25-character name leaves a 6-character
                // suffix, which is used as the file name under themePath.
                if (themePackageName.length > 22) {
                    val packageName = themePackageName.substring(19)
                    val dir = File("${activity.bean.themePath}$packageName")
                    val zip = File("${activity.bean.themePath}$packageName.zip")
                    // If neither file exists, nothing is deleted, no broadcast is sent, and the
                    // activity stays open.
                    if (dir.exists() || zip.exists()) {
                        EffectUtils.deleteQuietly(dir.path)
                        EffectUtils.deleteQuietly(zip.path)
                        Intent().apply {
                            action = "action_installed_theme"
                            // setPackage limits delivery of the broadcast to this app's own
                            // receivers.
                            setPackage(activity.packageName)
                            activity.sendBroadcast(this)
                        }
                        activity.finish()
                    }
                }
            }
            else -> di.dismiss()
        }
    }
}
