/*
 * Shows a test dialog on each click, choosing the builder by mode: 0 gives a Material dialog and
 * any other value a plain AppCompat AlertDialog, each with a fixed title and message.
 */
package app.dialog3

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.t.launcher.setting.TestActivity

class TestDialogClickListener(val activity:TestActivity,val mode:Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                MaterialAlertDialogBuilder(activity)
                .setTitle("测试")
                .setMessage("This is test MD message!!")
                .show()
            };
            else -> AlertDialog.Builder(activity).setTitle("测试")
            .setMessage("This is test message!!")
            .show()
        }
    }

}
