/*
 * Keeps the activity's date header in step with the pager: each selected page writes the date at
 * that index of CollectionData.dates into dateText.
 */
package app.widget5;

import androidx.viewpager2.widget.ViewPager2;

import collection.CollectionData;

import com.collection.dalnorio.CollectionActivity;

public final class CollectionPageListener extends ViewPager2.OnPageChangeCallback {
    public final CollectionActivity activity;

    public CollectionPageListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        activity.dateText.setText((CharSequence) CollectionData.dates.get(position));
    }
}
