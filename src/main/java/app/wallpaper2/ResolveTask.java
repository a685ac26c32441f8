package app.wallpaper2;

import android.content.Context;

import java.util.concurrent.Callable;

import app.wallpaper4.ResourceLoader;

/**
 * Kind 1 creates a holder's LauncherAppState on the UI thread (ResourceLoader.getDataStore called
 * from another thread) and returns it.
 */
public final class ResolveTask implements Callable {
    public final int kind;
    public final Context context;
    public final ResourceLoader loader;

    public ResolveTask(int kind, Context context, ResourceLoader loader) {
        this.kind = kind;
        this.context = context;
        this.loader = loader;
    }

    @Override
    public Object call() {
        return loader.getDataStore(context);
    }
}
