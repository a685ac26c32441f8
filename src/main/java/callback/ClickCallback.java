package callback;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.midelor.photoframe.util.MySurfaceView;

/**
 * A callback whose kind picks what it does. Kinds 23 and 24 are the photo panels of
 * CropPhotoActivity and NewCropPhotoActivity: after the user moved or zoomed the photo, they keep
 * it covering the whole frame area, so the crop never shows an empty corner. Kind 27 is the
 * launcher guide's window, drawn under the system bars: its content is padded clear of them.
 */
public final class ClickCallback implements OnApplyWindowInsetsListener {
    public final int kind;

    public ClickCallback(int kind) {
        this.kind = kind;
    }

    /** The photo in the panel was moved or zoomed. */
    public void onPhotoMoved(MySurfaceView panel) {
        switch (kind) {
            case 23:
            case 24:
                panel.coverMask();
                panel.invalidate();
                return;
            default:
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (kind != 27) {
            return insets;
        }
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
