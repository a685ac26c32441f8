package app.wallpaper4;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the previewed image marks the preview as handled and hides the lock screen preview
 * while the finger is down, so the image can be seen whole.
 */
public final class PreviewTouchListener implements View.OnTouchListener {
    public final PreviewFragment fragment;

    public PreviewTouchListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        fragment.handled = true;
        if (fragment.lockScreenPreviewer != null && fragment.lockScreenPreviewer.container != null) {
            int action = event.getActionMasked();
            boolean down = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
            fragment.lockScreenPreviewer.container.setVisibility(down ? View.INVISIBLE : View.VISIBLE);
        }
        // The image view handles the pan and zoom itself.
        return false;
    }
}
