/*
 * Shows up to five app shortcuts in fixed slots, each an icon inside a clickable layout.
 * refreshShortcuts clears every slot, then fills as many as the apps list allows. It loads each
 * icon through the launcher's IconCache into a shared AppInfo and falls back to a placeholder when
 * the bitmap is missing or recycled. Clicking a slot launches the app at the same list index and
 * posts message 4097 when a handler is set. The constructor leaves the slot, icon, apps, context
 * and launchInfo fields null, so they must be assigned before use.
 */
package app.sidebar2;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.d_2;
import com.welrovan.AppInfo;
import com.welrovan.IconCache;
import com.welrovan.LauncherAppState;
import com.t.launcher.cool.R;
import compat.AppEntry;

import java.util.ArrayList;

public final class QuickAppsView extends LinearLayout implements View.OnClickListener {
    public View header;
    public Context context;
    public ArrayList apps;
    public LinearLayout firstSlot;
    public LinearLayout secondSlot;
    public LinearLayout thirdSlot;
    public LinearLayout fourthSlot;
    public LinearLayout fifthSlot;
    public ImageView firstIcon;
    public ImageView secondIcon;
    public ImageView thirdIcon;
    public ImageView fourthIcon;
    public ImageView fifthIcon;
    /**
     * Fetched from LauncherAppState on the first icon load and kept afterwards.
     */
    public IconCache launcherBridge;
    /**
     * Reused for every icon lookup: each call overwrites its component name and reads back
     * iconBitmap, so lookups must not overlap.
     */
    public AppInfo launchInfo;
    public Handler handler;

    public static void setIconBackground(ImageView view, Drawable drawable) {
        if (view == null) {
            return;
        }

        view.setBackground(drawable);
    }

    /**
     * Uses the fallback when icon is null, its bitmap is recycled, or reading it throws; a null
     * view does nothing.
     */
    public static void setIconDrawable(ImageView view, BitmapDrawable icon, Drawable fallback) {
        if (view == null) {
            return;
        }

        try {
            if (icon == null
                    || icon.getBitmap().isRecycled()) {
                setIconBackground(view, fallback);
            } else {
                setIconBackground(view, icon);
            }
        } catch (Exception e) {
            setIconBackground(view, fallback);
        }
    }

    public final void notifyChanged() {
        // Without a handler the launch still happens but no message is sent.
        if (handler != null) {
            handler.obtainMessage(4097).sendToTarget();
        }
    }

    /**
     * Returns null for a null entry or when applyIcon leaves no bitmap in launchInfo.
     */
    public final BitmapDrawable loadAppIcon(AppEntry appEntry) {
        if (appEntry == null) {
            return null;
        }

        if (launcherBridge == null) {
            launcherBridge = LauncherAppState.getInstance(getContext()).iconCache;
        }

        ComponentName componentName = appEntry.getComponentName();
        launchInfo.componentName = componentName;
        launcherBridge.applyIcon(launchInfo, appEntry, false);

        if (launchInfo.iconBitmap != null) {
            return new BitmapDrawable(launchInfo.iconBitmap);
        }

        return null;
    }

    public final void refreshShortcuts() {
        setIconBackground(fifthIcon, null);
        setIconBackground(fourthIcon, null);
        setIconBackground(thirdIcon, null);
        setIconBackground(secondIcon, null);
        setIconBackground(firstIcon, null);
        fifthSlot.setClickable(false);
        fourthSlot.setClickable(false);
        thirdSlot.setClickable(false);
        secondSlot.setClickable(false);
        firstSlot.setClickable(false);

        int size = apps.size();
        // Capped at five because there are only five slots: eight apps fill all five, and three
        // apps fill slots one to three.
        int listSize = size > 5 ? 5 : size;
        BitmapDrawable App;

        // Loaded once and shared by every slot that needs a fallback.
        Drawable placeholder = getResources().getDrawable(R.drawable.ic_launcher_info_normal_holo);

        // Slots are filled from the last visible one down to the first.
        switch (listSize) {
            // Cases fall through with no break, so entering at case listSize runs that case and
            // every lower one.
            case 5: {
                fifthSlot.setClickable(true);
                App = loadAppIcon((AppEntry) apps.get(4));
                setIconDrawable(fifthIcon, App, placeholder);
            }

            case 4: {
                fourthSlot.setClickable(true);
                App = loadAppIcon((AppEntry) apps.get(3));
                setIconDrawable(fourthIcon, App, placeholder);
            }

            case 3: {
                thirdSlot.setClickable(true);
                App = loadAppIcon((AppEntry) apps.get(2));
                setIconDrawable(thirdIcon, App, placeholder);
            }

            case 2: {
                secondSlot.setClickable(true);
                App = loadAppIcon((AppEntry) apps.get(1));
                setIconDrawable(secondIcon, App, placeholder);
            }

            case 1: {
                firstSlot.setClickable(true);
                App = loadAppIcon((AppEntry) apps.get(0));
                setIconDrawable(firstIcon, App, placeholder);
            }

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        ComponentName componentName;

        // Each slot maps to the app at the same index. An index past the list's end throws and is
        // swallowed, so nothing launches and no message is posted.
        if (v == firstSlot) {
            try {
                componentName = ((AppEntry) apps.get(0)).getComponentName();
                d_2.launch(context, componentName);
                notifyChanged();
            } catch (Exception ignore) {
            }
        }

        if (v == secondSlot) {
            try {
                componentName = ((AppEntry) apps.get(1)).getComponentName();
                d_2.launch(context, componentName);
                notifyChanged();
            } catch (Exception ignore) {
            }
        }

        if (v == thirdSlot) {
            try {
                componentName = ((AppEntry) apps.get(2)).getComponentName();
                d_2.launch(context, componentName);
                notifyChanged();
            } catch (Exception ignore) {
            }
        }

        if (v == fourthSlot) {
            try {
                componentName = ((AppEntry) apps.get(3)).getComponentName();
                d_2.launch(context, componentName);
                notifyChanged();
            } catch (Exception ignore) {
            }
        }

        if (v == fifthSlot) {
            try {
                componentName = ((AppEntry) apps.get(4)).getComponentName();
                d_2.launch(context, componentName);
                notifyChanged();
            } catch (Exception ignore) {
            }
        }
    }

    public QuickAppsView(Context context) {
        super(context);
    }


}
