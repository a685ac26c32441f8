/*
 * Stops background work in the sidebar. It removes the wallpaper colour listener's pending
 * callbacks from the primary sliding menu. It then asks each BaseContainer in the sidebar
 * fragment's containers to stop loading. Finally it marks the sidebar's BatteryInfoView detached
 * and cancels its queued update task.
 */
package app.sidebar2;

import android.view.View;

import com.t.slidingmenu.BaseActivity;
import com.t.slidingmenu.BaseContainer;
import com.t.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Iterator;

public final class SlidingMenuCleaner implements SlidingMenu.OnClosedListener {

    public final BaseActivity activity;

    public SlidingMenuCleaner(BaseActivity activity) {

        this.activity = activity;

    }

    public void cleanup() {

        ((SlidingMenu) activity.slidingHelper.primary).removeCallbacks(activity.wallpaperColorListener);

        SidebarListFragment sideBarFragment = activity.sideBarFragment;

        if (sideBarFragment != null) {

            ArrayList arrayList = sideBarFragment.containers;

            if (arrayList != null) {

                Iterator iterator = arrayList.iterator();

                while (iterator.hasNext()) {

                    View next = (View) iterator.next();

                    // Views that are not BaseContainer are skipped.
                    if (next instanceof BaseContainer) {

                        ((BaseContainer) next).stopLoading();

                    }

                }

				// This check sits inside the containers null check, so a null containers list also
				// leaves the controller untouched.
				BatteryInfoView loSidebarController = sideBarFragment.sidebarController;

				if (loSidebarController != null) {

					// Clearing attached and removing updateTask together stops any already queued
					// update from running.
					loSidebarController.attached = false;
					loSidebarController.handler.removeCallbacks(loSidebarController.updateTask);

				}

			}

        }
    }
}
