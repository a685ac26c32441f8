package app.actionbar;

/**
 * The actions of the wallpaper preview's bottom action bar (the keys of BottomActionBar's button
 * and content maps).
 */
public enum BottomAction {
    EDIT
}
