package outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.collection.dalnorio.views.RoundImageView;

/**
 * Outline of a view with rounded corners. kind 1: a RoundImageView, rounded by its cornerRadius;
 * other kinds: the view's bounds.
 */
public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final View view;

    public RoundOutlineProvider(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void getOutline(View v, Outline outline) {
        if (kind == 1) {
            outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), ((RoundImageView) view).cornerRadius);
        } else {
            outline.setRect(0, 0, v.getWidth(), v.getHeight());
        }
    }
}
