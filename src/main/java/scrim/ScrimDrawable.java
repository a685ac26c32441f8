package scrim;

import app.blur.BlurDrawable;
import app.blur.LauncherState;

/**
 * The drawer scrim's background: the launcher's blurred wallpaper (a BlurDrawable of the shared
 * state). kind says which screen it backs (ScrimView's drawer scrim passes 6).
 */
public final class ScrimDrawable extends BlurDrawable {
    public final int kind;

    public ScrimDrawable(LauncherState state, float radius, int kind) {
        super(state, radius);
        this.kind = kind;
    }
}
