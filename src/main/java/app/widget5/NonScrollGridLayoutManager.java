/*
 * Builds a grid layout manager that reports it cannot scroll vertically, whatever flag value it is
 * given.
 */
package app.widget5;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class NonScrollGridLayoutManager extends GridLayoutManager {
    public final int flag;

    /**
     * The arguments are reordered before being passed up: context, spanCount, orientation,
     * reverseLayout.
     */
    public NonScrollGridLayoutManager(int spanCount, int orientation, int flag, Context context, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.flag = flag;
    }

    @Override
    public final boolean canScrollVertically() {
        // Both branches return false, so the stored flag has no effect on the result.
        switch (flag){
            case 0:
                return false;
            default:
                return false;
        }
    }
}
