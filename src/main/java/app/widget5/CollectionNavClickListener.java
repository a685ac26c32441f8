/*
 * Handles the navigation buttons of a CollectionActivity, one listener per button, with the
 * behavior chosen by the action code given at construction. Paging moves the activity's viewPager
 * within the bounds of CollectionData.dates.
 */
package app.widget5;

import android.view.View;

import collection.CollectionData;

import com.collection.dalnorio.CollectionActivity;

public final class CollectionNavClickListener implements View.OnClickListener {
    public final int action;
    public final CollectionActivity activity;

    public CollectionNavClickListener(CollectionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // 0: back, 1: previous page, 2: next page, otherwise: finish
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.onBackPressed();
            break;
            case 1:
                // Stops at the first page instead of stepping to -1.
                if (activity.viewPager.getCurrentItem() > 0) {
                    activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1, true);
                }
                break;
            case 2:
                // The last valid page is dates.size() - 1, so with ten dates a next press on page
                // 9 does nothing.
                if (activity.viewPager.getCurrentItem() < CollectionData.dates.size() - 1) {
                    activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1, true);
                }
                break;
            default:
                String content = (String) CollectionData.contents.get(activity.viewPager.getCurrentItem());
                activity.finish();
                break;
        }
    }
}
