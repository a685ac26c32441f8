/*
 * A preference group that can expand and collapse, showing its children inline only while expanded
 * and updating an arrow icon to match. Each click flips the flag and asks the hierarchy to
 * rebuild. After an expand, it finds the row's enclosing ListView and posts a delayed task with
 * that row's position.
 */
package com.t.launcher.setting.pref;

import android.content.Context;
import android.preference.PreferenceGroup;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.t.launcher.cool.R;
import com.welrovan.DelayedTabRunnable;

import java.lang.ref.WeakReference;

public class ExpandablePreferenceGroup extends PreferenceGroup {
    public boolean expanded;
    /**
     * Weak, so a recycled row view can be collected even though this group stays alive.
     */
    public WeakReference viewRef;

    public ExpandablePreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean isOnSameScreenAsChildren() {
        // While this returns false the children are left out of the flattened list, which
        // collapses them.
        return expanded;
    }

    @Override
    public final void onBindView(View view) {
        viewRef = new WeakReference(view);
        super.onBindView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.expander);
        if (imageView != null) {
            imageView.setImageResource(
                    expanded ? R.drawable.ic_action_arrow_up : R.drawable.ic_action_arrow_down);
        }
    }

    @Override
    public final void onClick() {
        super.onClick();
        expanded = !expanded;
        // Triggers a rebuild of the list so the children appear or disappear right away.
        notifyHierarchyChanged();
        if (expanded && viewRef != null) {
            // Walk up the view hierarchy to find the enclosing ListView
            Object viewParent = viewRef.get();
            ListView listView = null;
            while (viewParent != null) {
                if (viewParent instanceof ListView) {
                    listView = (ListView) viewParent;
                    break;
                }
                viewParent = ((View) viewParent).getParent();
            }

            if (listView != null) {
                // getPositionForView returns -1 when the view is no longer in the list, so it is
                // clamped to 0; a row at 5 stays 5.
                int selectedPosition = Math.max(0, listView.getPositionForView((View) viewRef.get()));
                // The 100 ms delay gives the list time to lay out the rebuilt rows before the task
                // runs.
                listView.postDelayed(new DelayedTabRunnable(selectedPosition, 6, listView), 100L);
            }
        }

    }
}
