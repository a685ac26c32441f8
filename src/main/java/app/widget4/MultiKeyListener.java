/*
 * Key listener whose mode picks both the target type and the action. Mode 0 hides a
 * DragHandleSettingsView on any key press, and mode 1 handles the first Back press while a
 * SidebarWindow is shown. Any other mode runs a search on Enter. target is cast to the type its
 * mode expects.
 */
package app.widget4;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.example.search.SearchActivity;

public final class MultiKeyListener implements View.OnKeyListener {
    public final int mode;
    public final Object target;

    public MultiKeyListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (this.mode) {
            case 0: {
                // Action 0 is ACTION_DOWN; the matching up events are not consumed.
                if (event.getAction() != 0) {
                    return false;
                }
                ((DragHandleSettingsView) this.target).hide();
                return true;
            }
            case 1: {
                if (keyCode != KeyEvent.KEYCODE_BACK ||
                    event.getAction() != KeyEvent.ACTION_DOWN ||
                    event.getRepeatCount() != 0) {
                    return false;
                }
                SidebarWindow sidebar = (SidebarWindow) this.target;
                if (!sidebar.shown) {
                    return false;
                }
                // Throws NullPointerException if the handle holder is null. Otherwise Back closes
                // the open sidebar through SwitchService's receiver and is consumed.
                sidebar.holder.getClass();
                sidebar.context.sendBroadcast(new Intent("com.t.launcher.toucher.ACTION_HIDE_OVERLAY").setPackage("com.t.launcher.cool"));
                return true;
            }
            default: {
                if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                ((SearchActivity) this.target).performSearch();
                // Returns false after searching, so the Enter press still reaches other key
                // handling.
                return false;
            }
        }
    }
}
