package com.welrovan;

/**
 * The drawer host's posted work: kind 0 lays the tab strip out at its new width and shows it,
 * kind 1 shows the current tab again (after the app usage the drawer sorts by was read).
 */
public final class SpinnerPopup implements Runnable {
    public final AppsCustomizeTabHost host;
    public final int kind;

    public SpinnerPopup(AppsCustomizeTabHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            host.tabWidget.requestLayout();
            host.tabsContainer.setAlpha(1.0f);
        } else {
            String tag = host.getCurrentTabTag();
            if (tag != null) {
                host.onTabChanged(tag);
            }
        }
    }
}
