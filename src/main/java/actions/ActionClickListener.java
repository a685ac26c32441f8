/*
 * Only kind 3 acts on a tap: it finds the item at position in the folder adapter's sorted list and
 * starts it through the Launcher that owns the adapter's layout.
 */
package actions;

import android.view.View;

import com.welrovan.FolderIconAdapter;
import com.welrovan.ItemInfo;
import com.welrovan.Launcher;

/**
 * Kind 3: a tap on a cell of an expanded folder (FolderIconAdapter) starts the app of that cell,
 * sortedItems[position].
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object target;

    public ActionClickListener(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Any other kind ignores the tap, so target is cast only for kind 3.
        if (kind != 3) {
            return;
        }
        FolderIconAdapter adapter = (FolderIconAdapter) target;
        // A position outside the current list, such as 5 in a list of 3, drops the tap instead of
        // throwing.
        if (position < 0 || position >= adapter.sortedItems.size()) {
            return;
        }
        ItemInfo item = (ItemInfo) adapter.sortedItems.get(position);
        // The layout's activity context must be a Launcher, or this cast throws.
        Launcher launcher = (Launcher) adapter.layout.activityContext;
        launcher.startActivitySafely(v, item.intent, item);
    }
}
