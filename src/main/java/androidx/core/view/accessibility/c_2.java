package androidx.core.view.accessibility;

import android.content.Context;

/**
 * An app class under a library's package (not an AndroidX class): the launcher preview's display
 * context when wallpaper colours are given (PreviewRunnable). t wraps the context; its caller keeps
 * drawing with its own context, so nothing else is read from it.
 */
public final class c_2 {
    public final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 t(Context context) {
        return new c_2(context);
    }
}
