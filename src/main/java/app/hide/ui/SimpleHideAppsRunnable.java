/*
 * A deferred task for a SimpleHideAppsView. Action 0 marks the data ready and then refreshes the
 * page with -1 and false. Any other action only turns animation on.
 */
package app.hide.ui;

import com.t.launcher.hide.SimpleHideAppsView;

public final class SimpleHideAppsRunnable implements Runnable {
    public final int action;
    public final SimpleHideAppsView view;

    public SimpleHideAppsRunnable(SimpleHideAppsView view, int action) {
        this.action = action;
        this.view = view;
    }

    public final void run() {
        SimpleHideAppsView appsView = this.view;
        switch (action) {
            case 0:
                // The ready flag is set before the refresh, so the refresh sees the data as
                // available.
                appsView.isDataReady = true;
                appsView.refreshPage(-1, false);
                return;
            default:
                appsView.animationEnabled = true;
        }
    }
}
