/*
 * Holds a dialog with a one-shot pendingListener that DialogClickListener runs or clears. A static
 * flag records that a close button dismissed a dialog.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class AlertDialog2 extends Dialog {
    public TextView messageView;
    public View contentView;
    public View.OnClickListener pendingListener;
    public int layoutId;
    /**
     * Static, so once set it applies to all instances until reset elsewhere.
     */
    public static boolean userDismissed;

    public AlertDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing the listener after a back-press dismissal means no later click can run it.
        pendingListener = null;
    }
}
