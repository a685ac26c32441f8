/*
 * Dialog button listener that closes the dialog for every kind. Kind 2 also increments the static
 * Launcher.dialogClickCount.
 */
package app.theme;

import android.content.DialogInterface;

import com.welrovan.lib.theme.ThemeOnlineView;
import com.welrovan.EditModePagedView;
import com.welrovan.Launcher;
import com.t.launcher.setting.fragment.NotificationPreFragment;
import com.t.launcher.setting.pref.CheckBoxPreference;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){switch (kind){
        case 0:
            int i = ThemeOnlineView.NONE;
            dialog.dismiss();
        break;
        case 1:
            i = EditModePagedView.DEFAULT_PAGE_INDEX;
            dialog.dismiss();
        break;
        case 2:
            // The counter is static and is not reset here, so it accumulates across dialogs for
            // the life of the process.
            Launcher.dialogClickCount++;
            dialog.dismiss();
        break;
        case 3:
            CheckBoxPreference checkBoxPreference = NotificationPreFragment.missedCallPreference;
            dialog.dismiss();
        break;
        case 4:
            checkBoxPreference = NotificationPreFragment.missedCallPreference;
            dialog.dismiss();
        break;
        case 5:
            dialog.dismiss();
            break;
        default:
            dialog.dismiss();}
    }
}
