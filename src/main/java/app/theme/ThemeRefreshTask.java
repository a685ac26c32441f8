/*
 * Loads the installed view's themes on whatever thread runs it and posts a ThemeListUpdater to the
 * view to swap them in. Mode 0 always posts; any other mode posts only when f.H returns true for
 * the loaded list.
 */
package app.theme;

import com.welrovan.lib.theme.ThemeInstalledView;

import java.util.ArrayList;

public final class ThemeRefreshTask implements Runnable {
    public final int mode;
    public final ThemeInstalledView view;

    public ThemeRefreshTask(ThemeInstalledView themeInstalledView, int mode) {
        this.mode = mode;
        this.view = themeInstalledView;
    }

    private final void postThemeListUpdate() {
        int i2 = ThemeInstalledView.sInitToken;
        ThemeInstalledView themeInstalledView = this.view;
        ArrayList loadedThemes = themeInstalledView.loadThemes();
        ArrayList themes = themeInstalledView.themes;
        // The lock on themes covers only the post call; the list itself is changed later, when the
        // posted runnable runs.
        synchronized (themes) {
            themeInstalledView.post(new ThemeListUpdater(themeInstalledView, loadedThemes, 0));
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                postThemeListUpdate();
                break;
            default:
                int i2 = ThemeInstalledView.sInitToken;
                ThemeInstalledView themeInstalledView = this.view;
                ArrayList loadedThemes = themeInstalledView.loadThemes();
                if (com.bumptech.glide.f.H(loadedThemes)) {
                    ArrayList themes = themeInstalledView.themes;
                    synchronized (themes) {
                        themeInstalledView.post(new ThemeListUpdater(themeInstalledView, loadedThemes, 1));
                    }
                }
                break;
        }
    }
}
