/*
 * Shows an overlay that, on attach, animates its progress circle toward the stored progress, dims
 * its own background and scales its container to full size. A change in window visibility starts a
 * sweep with a different listener. The view removes itself through removeFromParent, which click
 * listeners call.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.t.kkwidget.ClearAdCircle;
import com.welrovan.BoundsListener;
import com.welrovan.LauncherAnimatorListener;

public final class AdView extends LinearLayout implements BoundsListener {
    public TextView titleView;
    public String label;
    public View iconView;
    public float progress;
    public ViewGroup container;
    public View closeButton;
    public ClearAdCircle circle;

    public AdView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        // The sweep runs from the circle's current value down to 0 and then up to the stored
        // progress.
        ClearAdCircle adCircle = circle;
        float prog = progress;
        if (adCircle != null) {
            float current = adCircle.progress;
            adCircle.targetAngle = prog;
            adCircle.sweepAnimator.setFloatValues(current, 0.0f, prog);
        }
        // The sweep starts only with a circle present and non-zero progress, and its listener
        // receives this view.
        if (circle != null && prog != 0.0) {
            circle.startSweep(new LauncherAnimatorListener(this, 12));
        }
        // Alpha 0xDE is about 87% opaque black behind the content.
        setBackgroundColor(0xDE000000);
        // container must be assigned before the view is attached, or this dereference throws.
        container.animate().scaleX(1.0f).scaleY(1.0f).setDuration(450L).start();
        super.onAttachedToWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        ClearAdCircle adCircle = circle;
        if (adCircle != null) {
            // This runs on every visibility change, whether the window becomes visible or hidden.
            adCircle.startSweep(new com.welrovan.gardelia.view.IndexedAnimatorListener(3));
        }
    }

    @Override
    public void onBoundsChanged(Rect clip) {
    }

    public void removeFromParent() {
        // If the view is not attached to a parent, nothing happens.
        ViewGroup overlay = (ViewGroup) getParent();
        if (overlay != null) {
            overlay.removeView(this);
        }
    }
}
