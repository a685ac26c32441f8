package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.welrovan.DialogViewInflater;
import com.welrovan.LongClickHandler;

/**
 * Buttons of the launcher's confirm dialogs; kind picks the action. Kind 5: removing the search
 * bar was confirmed, so it no longer stays on the home screen.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 5) {
            Context launcher = (Context) ((LongClickHandler) target).target;
            DialogViewInflater.putBoolean(launcher.getApplicationContext(), "pref_persistent_search_bar", false);
        }
        dialog.dismiss();
    }
}
