package app.tasks;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import app.dispatch3.PermissionClickListener;
import com.collection.dalnorio.edit.EditActivity;
import permission.PermissionUtils;

/**
 * One click listener for many screens; kind picks what a click does and what target is. Kind 0 is
 * an editor's toolbar back arrow; kind 10 the customization picker's themed icons section; kind 13
 * is EditActivity's save button. The other kinds come with
 * the screens that set them.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DispatchingClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((Activity) this.target).onBackPressed();
                return;
            case 10:
                // The themed icons section: a tap anywhere on it turns its switch.
                ((com.android.customization.picker.themedicon.ThemedIconSectionView) this.target).mThemedIconToggle.toggle();
                return;
            case 13: {
                // A widget already placed (widgetId set: one being edited or an empty one chosen
                // for) is saved to it; a new one is pinned to the home screen (the pin broadcast
                // then saves it), or the permission screen opens first (its result, request 100,
                // pins).
                EditActivity activity = (EditActivity) this.target;
                if (activity.widgetId > 0) {
                    if (activity.currentItem == null && activity.dynamicFragment != null) {
                        activity.currentItem = activity.dynamicFragment.config;
                    }
                    activity.saveWidgetData();
                    activity.finish();
                } else if (PermissionUtils.checkPermission(activity) == PackageManager.PERMISSION_GRANTED) {
                    activity.requestPinWidget(activity.getWidgetSize());
                } else {
                    new PermissionClickListener(activity, 1).onClick(view);
                }
                return;
            }
            default:
                return;
        }
    }
}
