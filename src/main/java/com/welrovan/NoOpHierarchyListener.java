/*
 * Listener for a view group's hierarchy changes that does nothing when children are added or
 * removed.
 */
package com.welrovan;

import android.view.View;
import android.view.ViewGroup;

public final class NoOpHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
