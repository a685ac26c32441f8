package app.launcher;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.ClockInflaterFactory;
import com.t.launcher.cool.R;

/**
 * Callbacks of the wallpaper screens, told apart by kind; first and second hold what each kind
 * needs. Kind 2: the current wallpaper info has been read for a WallpaperEffectCache (first,
 * which DecorationViewHolder fills) on behalf of the factory that asked (second). Kind 8: a
 * preview image of a ThemeSection (first) has loaded into its view (second), so the preview's
 * spinner goes.
 */
public final class PrefClickListener implements ClockInflaterFactory, Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PrefClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Kind 2: hands the info on to the factory that asked. */
    @Override
    public void onInfoLoaded(WallpaperInfo homeInfo, WallpaperInfo lockInfo) {
        ((ClockInflaterFactory) second).onInfoLoaded(homeInfo, lockInfo);
    }

    /** Kind 8: the image is in its view. */
    @Override
    public void run() {
        if (kind != 8) {
            return;
        }
        // The spinner sits in the section's preview layout, beside the image view.
        View rootView = ((View) second).getRootView();
        ContentLoadingProgressBar spinner = rootView.findViewById(R.id.wallpaper_preview_spinner);
        if (spinner != null) {
            spinner.hide();
        }
    }
}
