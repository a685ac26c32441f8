package app.corner;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps the premium screen's content clear of the status and navigation bars, and at least as
 * tall as the screen (height, in pixels) less those bars.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final int height;
    public final Activity activity;

    public InsetsListener(int height, Activity activity) {
        this.height = height;
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int top = insets.getSystemWindowInsetTop();
        int bottom = insets.getSystemWindowInsetBottom();
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), bottom);
        view.setMinimumHeight(height);
        return insets;
    }
}
