/*
 * Two-step sidebar refresh run against the SidebarListFragment held in the ActionDispatcher's
 * target. Mode 0 schedules mode 1 on the progress bar 500 ms later and does nothing if there is no
 * progress bar. Mode 1 refreshes the adapter, builds and fetches a Taboola news unit, and removes
 * the progress bar. It then starts loading each BaseContainer and, on the first run only, posts
 * the battery view's update task.
 */
package app.sidebar2;

import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;

import com.t.launcher.cool.R;
import com.t.launcher.locker.ActionDispatcher;
import com.t.slidingmenu.BaseContainer;
import com.t.slidingmenu.TaboolaNewsView;
import app.util3.EventTimer;

import java.util.ArrayList;
import java.util.HashMap;

public final class SidebarRefreshTask implements Runnable {
    public final int mode;
    public final ActionDispatcher owner;

    public SidebarRefreshTask(ActionDispatcher owner, int index) {
        mode = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                SidebarListFragment fragment = (SidebarListFragment) owner.target;
                View progressBar = fragment.progressBar;

                if (progressBar != null) {
                    // Posting through the view runs the second step on the UI thread after 500 ms.
                    progressBar.postDelayed(new SidebarRefreshTask(owner, 1), 500);
                }

                break;
            }

            default: {
                SidebarListFragment fragment = (SidebarListFragment) owner.target;
                BaseAdapter adapter = fragment.adapter;

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                TaboolaNewsView newsView = fragment.newsView;

                // Any failure while building the news unit is printed and skipped, so the rest of
                // the refresh still runs.
                try {
                    newsView.classicUnit = newsView.classicPage.build(newsView.getContext(), "Below Homepage Thumbnails App",
                            "alternating-thumbnails-a", 2, null);
                    newsView.classicUnit.setId(R.id.taboola_view);
                    newsView.classicUnit.setHapticFeedbackEnabled(false);
                    // Added invisible; nothing in this step makes it visible.
                    newsView.classicUnit.setVisibility(View.INVISIBLE);
                    newsView.taboolaParent.addView(newsView.classicUnit);
                    newsView.classicPage.addUnitToPage(newsView.classicUnit, "Below Homepage Thumbnails App",
                            "alternating-thumbnails-a", 2, new TaboolaNewsListener(newsView));
                    newsView.classicUnit.fetchContent();
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                fragment.rootView.removeView(fragment.progressBar);

                ArrayList containers = fragment.containers;

                if (containers != null) {

                    for (View view : (ArrayList<View>) containers) {
                        if (view instanceof BaseContainer) {
                            ((BaseContainer) view).startLoading();
                        }
                    }

                    BatteryInfoView sidebarController = fragment.sidebarController;

                    // The attached flag lets the update task be posted only on the first refresh.
                    // removeCallbacks drops any pending copy first, so the task is queued once.
                    if (sidebarController != null && !sidebarController.attached) {
                        sidebarController.attached = true;
                        Handler handler = sidebarController.handler;
                        TaskRunnable task = sidebarController.updateTask;
                        handler.removeCallbacks(task);
                        handler.post(task);
                    }
                }

                HashMap startTimes = EventTimer.startTimes;
                break;
            }
        }
    }
}
