/*
 * Mode 0 unregisters the controller's receiver from its context; other modes register it for the
 * power-save-mode change broadcast.
 */
package app.theme2;

import android.content.IntentFilter;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.android.customization.model.mode.DarkModeSectionController;

import app.receivers.DispatchReceiver;

public final class DarkModeReceiverTask implements Runnable {
	public final int mode;
	public final DarkModeSectionController bgDataModel;
	
	public DarkModeReceiverTask(DarkModeSectionController bgDataModel, int mode) {
		this.mode = mode; this.bgDataModel = bgDataModel;
	}
	
    @Override
    public void run() {
    	switch (mode) {
		case 0:
    		// Unregistering needs both a context and a receiver; if either is null, nothing
    		// happens.
    		if (bgDataModel.context != null) {
                DispatchReceiver dispatchReceiver = bgDataModel.clickListener;
                if (dispatchReceiver != null) {
                    bgDataModel.context.unregisterReceiver(dispatchReceiver);
                }
            }
			break;
		default:
    		// Registration happens only while a context is set and the lifecycle is at least
    		// STARTED, so a task that runs after the owner has stopped registers nothing.
    		if (bgDataModel.context != null && bgDataModel.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
    			IntentFilter filter = new IntentFilter("android.os.action.POWER_SAVE_MODE_CHANGED");
                ContextCompat.registerReceiver(bgDataModel.context, bgDataModel.clickListener, filter, 4);
    		}
    		break;
    	};
    }
}
