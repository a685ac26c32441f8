/*
 * Wraps one icon load so it can run on an executor: call() passes the stored item and listener to
 * the loader's loadIcon and returns its result. All three fields are fixed at construction.
 */
package app.launcher.util;

import java.util.concurrent.Callable;

import app.launcher.Task;
import app.wallpaper4.ResourceLoader;
import com.welrovan.graphics.IconLoader;

public final class CallableTask implements Callable {
    public final IconLoader loader;
    public final ResourceLoader item;
    public final Task listener;

    public CallableTask(IconLoader loader, ResourceLoader item, Task listener) {
        this.loader = loader;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        int i = IconLoader.flags;
        return this.loader.loadIcon(this.item, this.listener);
    }
}
