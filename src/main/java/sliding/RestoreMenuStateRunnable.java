package sliding;

import app.launcher.LauncherHelper;

import com.t.slidingmenu.lib.SlidingMenu;

/**
 * Puts the sliding menu (LauncherHelper.primary) back the way it was saved: open or showing the
 * content. Posted after the menu is attached to the window.
 */
public final class RestoreMenuStateRunnable implements Runnable {
    public final LauncherHelper helper;
    public final boolean open;
    public final boolean secondary;

    public RestoreMenuStateRunnable(LauncherHelper helper, boolean open, boolean secondary) {
        this.helper = helper;
        this.open = open;
        this.secondary = secondary;
    }

    @Override
    public void run() {
        SlidingMenu menu = (SlidingMenu) helper.primary;
        if (open) {
            menu.showMenu();
        } else {
            menu.showContent();
        }
    }
}
