package launchertasks;

import android.graphics.Bitmap;

import com.welrovan.BubbleTextView;
import com.welrovan.ItemInfo;
import com.welrovan.Launcher;
import com.welrovan.LauncherConfig;

/**
 * Shows an item's new icon (made off the main thread) in its desktop view, on the main thread.
 * kind 1 is the icon of a desktop shortcut.
 */
public final class IconUpdateTask implements Runnable {
    public final Launcher launcher;
    public final ItemInfo info;
    public final Bitmap bitmap;
    public final BubbleTextView view;
    public final int kind;

    public IconUpdateTask(Launcher launcher, ItemInfo info, Bitmap bitmap, BubbleTextView view, int kind) {
        this.launcher = launcher;
        this.info = info;
        this.bitmap = bitmap;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (view == null || bitmap == null || view.getTag() != info) {
            return;
        }
        view.setCompoundDrawables(null, LauncherConfig.createIconDrawable(kind, launcher, bitmap), null, null);
        view.invalidate();
    }
}
