package app.loader2;

import java.util.ArrayList;

import com.welrovan.Launcher;
import com.welrovan.LauncherItemRef;

/**
 * A bind step of the loader, run on the main thread for the launcher it was made for (nothing
 * when the loader has stopped or another launcher took over). Kind 0 hands over the apps of the
 * drawer, kind 1 the ordered desktop pages.
 */
public final class HandleKeyListener implements Runnable {
    public final LauncherResolver loader;
    public final LauncherItemRef callbacks;
    public final ArrayList list;
    public final int kind;

    public HandleKeyListener(LauncherResolver loader, LauncherItemRef callbacks, ArrayList list, int kind) {
        this.loader = loader;
        this.callbacks = callbacks;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void run() {
        Launcher launcher = (Launcher) loader.getCallbacksIfCurrent(callbacks);
        if (launcher == null) {
            return;
        }
        if (kind == 0) {
            launcher.bindAllApplications(list);
        } else {
            launcher.bindScreens(list);
        }
    }
}
