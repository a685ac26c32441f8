package app.tasks;

import android.app.Activity;
import android.view.View;

/**
 * One click listener for many screens; kind picks what a click does and what target is. Kind 0 is
 * an editor's toolbar back arrow. The other kinds come with the screens that set them.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DispatchingClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((Activity) this.target).onBackPressed();
                return;
            default:
                return;
        }
    }
}
