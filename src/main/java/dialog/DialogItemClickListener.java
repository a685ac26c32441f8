package dialog;

import android.content.DialogInterface;

import com.t.launcher.setting.sub.IconListPreference;

/**
 * Kind 14: an item tapped in an icon list preference's dialog is the new choice; the preference
 * takes it as if confirmed, and the dialog closes.
 */
public final class DialogItemClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 14) {
            IconListPreference preference = (IconListPreference) target;
            preference.selectedIndex = which;
            // The dialog is not the preference's own, so the preference is closed as confirmed here.
            preference.onDialogClosed(true);
            dialog.dismiss();
        }
    }
}
