package app.launcher;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.t.launcher.cool.R;

/**
 * Gives an image view pressed and focused looks: once, its image becomes a state list whose
 * pressed and focused entries are the image tinted with the highlight colour.
 */
public final class HolographicHelper {
    public final int highlightColor;
    public boolean statesUpdated;

    public HolographicHelper(Context context) {
        highlightColor = ContextCompat.getColor(context, R.color.holo_highlight);
    }

    public void applyTo(ImageView view) {
        if (statesUpdated || view == null) {
            return;
        }
        Drawable image = view.getDrawable();
        if (image == null || image instanceof StateListDrawable || image.getConstantState() == null) {
            return;
        }
        statesUpdated = true;
        Drawable highlighted = image.getConstantState().newDrawable().mutate();
        highlighted.setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, highlighted);
        states.addState(new int[]{android.R.attr.state_focused}, highlighted);
        states.addState(new int[]{}, image);
        view.setImageDrawable(states);
    }
}
