/*
 * Builds a sidebar panel of battery, RAM, storage and network rows, choosing a horizontal or
 * vertical layout from the static verticalLayout flag and adjusting rows and backgrounds by
 * FeatureFlags. The constructor reads storage through StatFs and memory through EffectUtils once
 * and writes their text. Battery figures come through a DispatchReceiver registered for battery
 * broadcasts while the view is attached. Attaching registers that receiver and sets padding;
 * detaching unregisters it, clears attached and drops pending updateTask posts from the
 * main-thread handler. The static flags must be set before construction, since the constructor
 * reads them.
 */
package app.sidebar2;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.t.launcher.cool.R;
import com.welrovan.FeatureFlags;
import com.welrovan.graphics.RoundedPathDrawable;

import app.jalraro.util.EffectUtils;
import app.widget.DispatchReceiver;

import java.text.DecimalFormat;

public final class BatteryInfoView extends ConstraintLayout {
    public long lastUpdateTime = 0;
    public final TextView batteryText;
    public final TextView batteryAvailText;
    public final TextView ramAvailText;
    public final TextView ramTotalText;
    public final TextView storageAvailText;
    public final TextView storageTotalText;
    public final TextView networkSpeedText;
    public DispatchReceiver batteryInfoReceiver;
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public long storageTotal;
    public long storageAvail;
    public final View storageContainer;
    public final View ramContainer;
    public final View batteryContainer;
    public final View networkContainer;
    public boolean attached;
    /**
     * Bound to the main looper, so anything posted runs on the UI thread, where these views may be
     * touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TaskRunnable updateTask = new TaskRunnable(this, 1);
    public long lastUpdateDelay;
    /**
     * Read by the constructor to pick the layout and by onAttachedToWindow for padding, so set it
     * before creating the view.
     */
    public static boolean verticalLayout;
    /**
     * When set, the battery row offers the battery manager instead of the charging state.
     */
    public static boolean managerMode;

    public BatteryInfoView(FragmentActivity activity) {
        super(activity);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout;
        if (verticalLayout) {
            layout = inflater.inflate(R.layout.sidebar_system_state_info_layout_vertical, this, false);
        } else {
            layout = inflater.inflate(R.layout.sidebar_system_state_info_layout, this, false);
        }
        // Inflated with attachToRoot false and then added, so the inflated layout becomes a child
        // of this ConstraintLayout.
        addView(layout);

        storageContainer = layout.findViewById(R.id.storage_container);
        ramContainer = layout.findViewById(R.id.ram_container);
        batteryContainer = layout.findViewById(R.id.battery_container);
        networkContainer = layout.findViewById(R.id.network_container);

        if (verticalLayout) {
            // In the vertical layout the RAM row stays hidden unless widget mode shows it again
            // below, and the network row hides in compact or widget mode.
            ramContainer.setVisibility(GONE);
            if (FeatureFlags.compactMode || FeatureFlags.widgetMode){
                networkContainer.setVisibility(GONE);
            }
            if (FeatureFlags.widgetMode){
              ramContainer.setVisibility(VISIBLE);
            }
            ImageView icon = findViewById(R.id.image1);
            // Icons are looked up on this view and may be absent, hence the null checks; each gets
            // a fixed opaque tint.
            if (icon != null) icon.setColorFilter(0xFFF8B922);
            icon = findViewById(R.id.image);
            if (icon != null) icon.setColorFilter(0xFF00BA67);
        }

        batteryText = layout.findViewById(R.id.battery);
        ramTotalText = layout.findViewById(R.id.ram_total);
        ramAvailText = layout.findViewById(R.id.ram_avail);
        storageAvailText = layout.findViewById(R.id.storage_avail);
        storageTotalText = layout.findViewById(R.id.storage_total);
        networkSpeedText = layout.findViewById(R.id.network_speed_avail);
        batteryAvailText = layout.findViewById(R.id.battery_avail);

        // In the non-widget branch, this drawable is the storage container's background and the
        // other containers get their own instances.
        RoundedPathDrawable backgroundDrawable = new RoundedPathDrawable();
        // invalidateSelf follows each change so the drawable redraws with the new paint and
        // radius.
        backgroundDrawable.paint.setColor(0xffffffff);
        backgroundDrawable.invalidateSelf();
        backgroundDrawable.cornerRadius = getResources().getDimension(R.dimen.sidebar_cleaner_round_shape);
        backgroundDrawable.invalidateSelf();

        if (FeatureFlags.widgetMode){
            // Widget mode swaps in the widget corner radius, and the row containers then get no
            // background from this code.
            backgroundDrawable.cornerRadius = getResources().getDimension(R.dimen.widget_background_corner);
            backgroundDrawable.invalidateSelf();
            // in widget mode the whole layout gets one rounded background
            layout.setBackground(backgroundDrawable);
        } else {
            storageContainer.setBackground(backgroundDrawable);
            // A Drawable keeps one set of bounds and one callback, so each container gets its own
            // instance instead of sharing backgroundDrawable.
            ramContainer.setBackground(newContainerBackground());
            batteryContainer.setBackground(newContainerBackground());
            networkContainer.setBackground(newContainerBackground());
        }

        // Only the battery and storage rows get click listeners.
        batteryContainer.setOnClickListener(new ShortcutClickListener(this, 0));
        storageContainer.setOnClickListener(new ShortcutClickListener(this, 1));

        String externalPath = Environment.getExternalStorageDirectory().getPath();
        try {
            StatFs statFs = new StatFs(externalPath);
            // totalBlocks holds the blocks available to apps and totalSizeBlocks the volume's full
            // block count; each is multiplied by the block size to get bytes.
            long totalBlocks = statFs.getAvailableBlocksLong();
            long totalSizeBlocks = statFs.getBlockCountLong();
            long blockSizeBlocks = statFs.getBlockSizeLong();
            storageTotal = totalSizeBlocks * blockSizeBlocks;
            storageAvail = totalBlocks * blockSizeBlocks;
            // Sizes use decimal gigabytes: 62,500,000 blocks of 4,096 bytes give 256,000,000,000
            // bytes, shown as "256 GB", while free space keeps one decimal; String.format follows
            // the default locale, so the separator may be a comma.
            String storageTotalText = String.format("%.0f GB", (storageTotal / 1000.0f / 1000 / 1000));
            String storageAvailText = String.format("%.1f GB", (storageAvail / 1000.0f / 1000 / 1000));
            if (verticalLayout) {
                storageContainer.invalidate();
                // These local Strings shadow the TextView fields of the same names, so the fields
                // are reached through this. The vertical layout puts used (total minus free) and
                // free on one line and blanks the total row.
                this.storageAvailText.setText("used: " + String.format(" %.1fGB", ((storageTotal - storageAvail) / 1000.0f / 1000 / 1000))
                        + "    Free: " + storageAvailText);
                this.storageTotalText.setText("");
            } else {
                storageTotalText = getContext().getResources().getString(R.string.storage_total, storageTotalText);
                storageAvailText = getContext().getResources().getString(R.string.storage_free, storageAvailText);
                this.storageAvailText.setText(storageAvailText);
                this.storageTotalText.setText(storageTotalText);
            }
        } catch (Exception e) {
            // Any exception from StatFs or the formatting leaves both rows showing a placeholder
            // through the same string resources.
            this.storageAvailText.setText(getContext().getResources().getString(R.string.storage_free, "NuN"));
            this.storageTotalText.setText(getContext().getResources().getString(R.string.storage_total, "NuN"));
        }

        long ramAvail = EffectUtils.getAvailableMemory(getContext());
        long ramTotal = EffectUtils.getTotalMemory();
        String ramTotalText = String.format("%.1fGB", (ramTotal / 1000.0f / 1000 / 1000));
        // Holds memory in use, total minus available: 8,000,000,000 total and 3,000,000,000
        // available give "5.0GB".
        String ramAvailText = String.format("%.1fGB", ((ramTotal - ramAvail) / 1000.0f / 1000 / 1000));

        ramAvailText = getContext().getResources().getString(R.string.ram_used, ramAvailText);
        this.ramAvailText.setText(ramAvailText);
        // The RAM figures are computed once, here at construction.
        this.ramTotalText.setText(ramTotalText);
    }


    private RoundedPathDrawable newContainerBackground() {
        RoundedPathDrawable drawable = new RoundedPathDrawable();
        drawable.paint.setColor(0xffffffff);
        drawable.cornerRadius = getResources().getDimension(R.dimen.sidebar_cleaner_round_shape);
        drawable.invalidateSelf();
        return drawable;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            // A fresh receiver per attach pairs with the unregister on detach; battery changes are
            // a sticky broadcast, so the current state is delivered soon after registering.
            batteryInfoReceiver = new DispatchReceiver(this, 24);
            ContextCompat.registerReceiver(getContext(), batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception ignored) {
        }

        if (verticalLayout) {
            // 11dp converted to pixels for the screen density; widget mode pads all four sides,
            // otherwise the top padding is 0.
            int padding = FeatureFlags.pxFromDp(11, getResources().getDisplayMetrics());

            if (FeatureFlags.widgetMode){
              setPadding(padding, padding, padding, padding);
            } else {
              setPadding(padding, 0, padding, padding);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        try {
            getContext().unregisterReceiver(batteryInfoReceiver);
            attached = false;
            // Dropping queued updateTask runs keeps the handler from updating this view after it
            // leaves the window.
            handler.removeCallbacks(updateTask);
        } catch (Exception ignored) {
        }

        super.onDetachedFromWindow();
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
