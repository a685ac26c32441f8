package sysevents;

/** Something that redraws when the wallpaper changes (see ObserverRegistry). */
public interface ObserverItem {
    void onWallpaperChange();
}
