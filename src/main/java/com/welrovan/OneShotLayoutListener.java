package com.welrovan;

import android.view.ViewTreeObserver;

public final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Runnable task;
    public final AppsCustomizeTabHost tabHost;

    public OneShotLayoutListener(ActionRunnable actionRunnable, AppsCustomizeTabHost host) {
        this.task = actionRunnable;
        this.tabHost = host;
    }

    /**
     * Callback method to be invoked when the global layout state or the visibility of views
     * within the view tree changes
     */
	@Override
	public final void onGlobalLayout() {
		try {
			this.task.run();
			// The listener is removed only after the task returns. If the task throws, the
			// listener stays registered and the task runs again on the next layout.
			this.tabHost.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		} catch (Exception exception) {
			try {
				exception.getMessage();
			} catch (Exception ignored) {
			}
		}
	}
}
