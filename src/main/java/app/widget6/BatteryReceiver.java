/*
 * Updates the floating window service's battery views from battery broadcasts. When the charging
 * state changes, it shows the battery panel in the info overlay. On every broadcast it refreshes
 * the percentage text. The charging field holds the last state shown, so repeated broadcasts with
 * the same status only update the percentage. All view and window work goes through the fields of
 * the FloatingWindowService passed in, plus the layout params used to attach its info overlay.
 */
package app.widget6;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.WindowManager;

import app.sidebar2.TaskRunnable;
import app.media.picker.PhotoPickerHelper;
import com.collection.dalnorio.widgets.FloatingWindowService;

public final class BatteryReceiver extends BroadcastReceiver {

    public final FloatingWindowService windowService;
    public final WindowManager.LayoutParams layoutParams;

    /**
     * Last charging state shown. It starts false, so a first broadcast while charging counts as a
     * change. It is only updated when switch3Enabled is true, so with that switch off every
     * charging broadcast still differs from it.
     */
    public boolean charging = false;

    public BatteryReceiver(FloatingWindowService windowService, WindowManager.LayoutParams layoutParams) {
        this.windowService = windowService;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Get the charging status from the intent extras
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Full counts as charging, so a full battery on the charger reads "charging". Discharging,
        // not charging, unknown, or a missing extra (-1) all read as not charging.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        if (isCharging != charging) {
            if (this.windowService.switch3Enabled){
                this.windowService.musicLayout.setVisibility(View.GONE);
                this.windowService.messagesLayout.setVisibility(View.GONE);
                this.windowService.batteryLayout.setVisibility(View.VISIBLE);
                this.windowService.batteryStatus.setText(isCharging ? "charging" : "not charging");
                charging = isCharging;
                // At most one of musicView or rootView is removed, musicView first, before
                // infoView takes its place. The attached checks keep the window manager from
                // removing a view it does not hold or adding one twice.
                if (this.windowService.musicView != null && this.windowService.musicView.isAttachedToWindow()) {
                    this.windowService.windowManager.removeView(this.windowService.musicView);
                }else if (this.windowService.rootView != null && this.windowService.rootView.isAttachedToWindow()){
                    this.windowService.windowManager.removeView(this.windowService.rootView);
                }
                if (this.windowService.infoView != null && !this.windowService.infoView.isAttachedToWindow()) {
                    this.windowService.windowManager.addView(this.windowService.infoView, layoutParams);
                    FloatingWindowService.updateViewSize(this.windowService, this.windowService.infoView);
                }
                // Posts a TaskRunnable of kind 23 to the service handler, to run five seconds
                // after the panel is shown.
                this.windowService.handler.postDelayed(new TaskRunnable(this,23), 5000); // 5 seconds
            }
        }

        // Get the battery level and scale from the intent extras
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        // The percentage is level scaled to 100 with truncating integer division: level 45 of
        // scale 100 gives 45, and level 2 of scale 3 gives 66.
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

// Calculate the battery percentage
        int batteryPercentage = (level * 100 / scale);

// Update the text view with the battery percentage
        String batteryPercentageText = PhotoPickerHelper.concatIntString(batteryPercentage,"%");
        this.windowService.batteryText.setText(batteryPercentageText);
    }

}
