package guidebinding;

import com.t.launcher.guide.LauncherGuideActivity;

/**
 * Shows the icon shape previews of the guide once its page is laid out: kind 0 when the window
 * first attaches, kind 1 when the shape page is shown. Both redraw the previews in the stored shape.
 */
public final class GuideRunnable implements Runnable {
    public final LauncherGuideActivity activity;
    public final int kind;

    public GuideRunnable(LauncherGuideActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.refreshLayout();
        }
    }
}
