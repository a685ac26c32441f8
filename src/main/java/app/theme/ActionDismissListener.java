/*
 * Runs cleanup when a dialog closes, chosen by the kind fixed at construction. Kind 0 drops the
 * online theme view's pending theme and refreshes it, kind 1 detaches the launcher's edit-info
 * dialog, kind 2 reports DialogAction.DELETE, and any other kind resets a boolean flag.
 */
package app.theme;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.welrovan.lib.theme.ThemeOnlineView;
import com.welrovan.EditInfoDialog;
import com.welrovan.Launcher;

import action.DialogAction;
import app.wallpaper4.LivePreviewFragment;
import app.widget.DispatchReceiver;

public final class ActionDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public ActionDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {switch (kind){
        case 0: {
            DispatchReceiver dispatchReceiver = (DispatchReceiver)target;
            dispatchReceiver.getClass();
            dialogInterface.dismiss();
            ThemeOnlineView themeOnlineView = (ThemeOnlineView) dispatchReceiver.target;
            themeOnlineView.pendingTheme = null;
            themeOnlineView.refresh();
            break;
        }
        case 1: {
            // target is an EditInfoDialog, but the cleanup acts on whichever dialog the launcher
            // currently holds. It clears that dialog's icon bitmap before dropping the reference.
            Launcher launcher = ((EditInfoDialog)target).launcher;
            EditInfoDialog editInfoDialog = launcher.editInfoDialog;
            if (editInfoDialog != null) {
                ImageView iconView = editInfoDialog.iconView;
                if (iconView != null) {
                    iconView.setImageBitmap(null);
                }

                launcher.editInfoDialog = null;
            }

            break;
        }
        case 2: {
            final LivePreviewFragment backgroundSectionView = (LivePreviewFragment)target;
            backgroundSectionView.actionCallback.onAction(DialogAction.DELETE);
            break;
        }
        // target must be a boolean array with at least one element, and its first element is set
        // to false.
        default: {
            ((boolean[]) target)[0] = false;
        }}
    }
}
