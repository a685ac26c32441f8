/*
 * Data-binding class for a layout with twenty-one mapped views, built on BaseWidgetBinding. It has
 * no bindable variables, so a single dirty flag under the instance lock is its whole state:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, hasPendingBindings
 * reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.t.launcher.cool.R;

public final class FavoriteAppsBinding extends BaseWidgetBinding {

    /**
     * Static map from the layout view IDs to indices 1 through 21, filled in the static block on
     * class load.
     */
    public static final SparseIntArray viewIdToIndex;

    public long dirtyFlags;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.favorite_app_layout1, 1);
        viewIdToIndex.put(R.id.favorite_app_img1, 2);
        viewIdToIndex.put(R.id.favorite_app_layout2, 3);
        viewIdToIndex.put(R.id.favorite_app_img2, 4);
        viewIdToIndex.put(R.id.favorite_app_layout3, 5);
        viewIdToIndex.put(R.id.favorite_app_img3, 6);
        viewIdToIndex.put(R.id.favorite_app_layout4, 7);
        viewIdToIndex.put(R.id.favorite_app_img4, 8);
        viewIdToIndex.put(R.id.favorite_app_layout5, 9);
        viewIdToIndex.put(R.id.favorite_app_img5, 10);
        viewIdToIndex.put(R.id.favorite_app_second_row, 11);
        viewIdToIndex.put(R.id.favorite_app_layout6, 12);
        viewIdToIndex.put(R.id.favorite_app_img6, 13);
        viewIdToIndex.put(R.id.favorite_app_layout7, 14);
        viewIdToIndex.put(R.id.favorite_app_img7, 15);
        viewIdToIndex.put(R.id.favorite_app_layout8, 16);
        viewIdToIndex.put(R.id.favorite_app_img8, 17);
        viewIdToIndex.put(R.id.favorite_app_layout9, 18);
        viewIdToIndex.put(R.id.favorite_app_img9, 19);
        viewIdToIndex.put(R.id.favorite_app_layout10, 20);
        viewIdToIndex.put(R.id.favorite_app_img10, 21);
    }

    /**
     * The count argument is passed to BaseWidgetBinding unchanged; this class does not read it.
     */
    public FavoriteAppsBinding(Object component, View view, int count) {
        super(component, view, count);
    }

    /**
     * With nothing to bind, only the flag is reset.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Value 1 is the only non-zero state the flag takes here.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Reports every field change as not handled, since nothing is observed.
     */
    @Override
    public final boolean onFieldChange(int id, Object key, int value) {
        return false;
    }

    /**
     * Accepts any variable id and discards the value.
     */
    @Override
    public final boolean setVariable(int id, Object value) {
        return true;
    }
}
