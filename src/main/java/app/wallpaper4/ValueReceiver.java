package app.wallpaper4;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.fragment.app.DialogFragment;

import com.android.wallpaper.model.WallpaperInfo;

import app.colorscheme.ContentHolder;

/**
 * Base of the wallpaper previews: the wallpaper shown, where it is to be set (state/settings:
 * 0 home, 1 lock, 2 both) and the colour panel. A set-wallpaper error dialog that could not be
 * shown while the activity was paused waits in pendingDialog; its "try again" comes back through
 * onValueChanged with the destination.
 */
public abstract class ValueReceiver extends ToolbarFragment implements ValueHost {
    public static final Interpolator INTERPOLATOR = new DecelerateInterpolator();

    public WallpaperInfo wallpaper;
    public final Destination state = new Destination();
    public final Destination settings = state;
    public final ContentHolder contentHolder = new ContentHolder();
    /** Set once the user acted on the preview (back no longer just closes it). */
    public boolean handled;
    /** When set, back closes the preview even while the colour panel shows. */
    public boolean skipCollapse;
    public DialogFragment pendingDialog;

    @Override
    public void onValueChanged(int which) {
        setWallpaper(which);
    }

    /** Sets the previewed wallpaper on the destination (0 home, 1 lock, 2 both). */
    public abstract void setWallpaper(int destination);

    @Override
    public void onResume() {
        super.onResume();
        if (pendingDialog != null && getParentFragmentManager() != null) {
            pendingDialog.show(getParentFragmentManager(), "set_wallpaper_error_dialog");
            pendingDialog = null;
        }
    }

    /** The destination chosen for the wallpaper. */
    public static final class Destination {
        public int which;
        public int destination;
    }
}
