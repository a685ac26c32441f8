/*
 * Posted as a runnable, hands one slice of a larger item list to the launcher. It does nothing
 * when getCallbacksIfCurrent gives null for the callbacks it was made with.
 */
package app.loader2;

import java.util.ArrayList;

import com.welrovan.Launcher;
import com.welrovan.LauncherItemRef;

/** Binds count items of the list from start, for the launcher the loader still binds to. */
public final class BindItemsChunkTask implements Runnable {
    public final LauncherResolver loader;
    public final LauncherItemRef callbacks;
    public final ArrayList items;
    public final int start;
    public final int count;

    public BindItemsChunkTask(LauncherResolver loader, LauncherItemRef callbacks, ArrayList items, int start,
            int count) {
        this.loader = loader;
        this.callbacks = callbacks;
        this.items = items;
        this.start = start;
        this.count = count;
    }

    @Override
    public void run() {
        Launcher launcher = (Launcher) loader.getCallbacksIfCurrent(callbacks);
        if (launcher != null) {
            // start + count must not pass the list's size, or subList throws. The new ArrayList
            // copies the slice, so the launcher never holds a view backed by the shared list.
            launcher.bindItems(new ArrayList(items.subList(start, start + count)));
        }
    }
}
