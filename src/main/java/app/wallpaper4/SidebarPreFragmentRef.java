package app.wallpaper4;

/** Counts one of the picker's section loads down when it finishes (BackgroundTask kind 19). */
public final class SidebarPreFragmentRef {
    public final CustomizationSection fragment;

    public SidebarPreFragmentRef(CustomizationSection fragment) {
        this.fragment = fragment;
    }
}
