package androidx.core.view.accessibility;

import android.content.Context;

/**
 * An app class under a library's package (not an AndroidX class): the launcher preview's display
 * context when wallpaper colours are given (PreviewRunnable). of wraps the context; its caller keeps
 * drawing with its own context, so nothing else is read from it.
 */
public final class PreviewDisplayContext {
    public final Context context;

    private PreviewDisplayContext(Context context) {
        this.context = context;
    }

    public static PreviewDisplayContext of(Context context) {
        return new PreviewDisplayContext(context);
    }
}
