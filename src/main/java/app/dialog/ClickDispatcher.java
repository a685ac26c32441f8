package app.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Click listener shared by many screens. kind decides what target is and what a click does:
 * <ul>
 * <li>3, 12, 15, 16, 26, 27: target is the screen (an Activity) whose "got it", cancel, back or
 * toolbar navigation button was clicked; the screen closes.</li>
 * <li>17: target is a view (the sidebar's clean button); clicking the memory bar clicks it.</li>
 * </ul>
 * The other kinds the callers pass (1, 5, 7, 9, 11, 13, 18, 20, 21) act on screens and views that
 * are not in the build yet and are added with them; until then their clicks do nothing.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 3:
            case 12:
            case 15:
            case 16:
            case 26:
            case 27:
                ((Activity) target).finish();
                break;
            case 17:
                ((View) target).performClick();
                break;
            default:
                break;
        }
    }
}
