package statusbar;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Lets a screen's content reach under the status bar, which then shows the screen's own colour. */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static void setupStatusBar(Window window) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setupSystemBars(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
