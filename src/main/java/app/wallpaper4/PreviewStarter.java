package app.wallpaper4;

/** Carries a preview fragment to the size callback that starts its image load. */
public final class PreviewStarter {
    public final PreviewFragment fragment;

    public PreviewStarter(PreviewFragment fragment) {
        this.fragment = fragment;
    }
}
