package freestyle;

import android.view.View;

/** The free-style widget view whose settings screen is open (set by the home screen's quick menu). */
public final class FreeStyleState {
    public static View currentView;

    private FreeStyleState() {
    }
}
