/*
 * Shows and flips the device-wide automatic sync switch through ContentResolver's master sync
 * setting. It registers no listener, so the icon changes only in bindView and toggle.
 */
package app.receivers;

import android.app.Activity;
import android.content.ContentResolver;
import android.widget.ImageView;

import com.t.switchwidget.SwitchViewImageView;

import switches.SwitchItem;

public final class MasterSyncToggle extends SwitchItem {
    public ImageView iconView;
    public int[] iconResIds;

    @Override
    public final String getTitle() {
        return (String) title;
    }


    @Override
    public final void bindView(SwitchViewImageView view) {
        int index;
        iconView = view;
        if (ContentResolver.getMasterSyncAutomatically()) {
            index = 1;
        } else {
            index = 0;
        }
        view.setImageResource(iconResIds[index]);
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final void toggle() {
        int next;
        if (ContentResolver.getMasterSyncAutomatically()) {
            next = 0;
        } else {
            next = 1;
        }
        ContentResolver.setMasterSyncAutomatically(next==1);
        // iconView is set only by bindView, so toggle must follow a bindView call. Index 1 means
        // sync is on.
        iconView.setImageResource(iconResIds[next]);
        this.lastState = next;
    }


    public MasterSyncToggle(Activity activity) {
        super(activity);
    }
}
