/*
 * A FrameLayout that shows a percentage and reruns updateTask whenever it is attached, becomes
 * visible or gets a time callback. The constructor sets up only the base view, so the TextViews,
 * backgroundView, handler, updateTask and clickIntent stay null until outside code assigns them.
 * The lifecycle methods skip posting while handler or updateTask is null. While attached, the view
 * is also kept in ConfigHolder's listeners list.
 */
package app.calendar.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.t.launcher.cool.R;

import sysevents.DateListener;
import sysevents.ReceiverRegistry;
import app.drawable.RoundedDrawable;
import keys.ConfigHolder;
import app.launcher.controller.ProgressListener;
import app.sidebar2.TaskRunnable;

import java.util.ArrayList;

public final class ProgressWidgetView extends FrameLayout implements ProgressListener, DateListener {

    public TextView titleText;
    public TextView percentText;
    public TextView labelText;
    public TextView dateText;
    public TextView timeText;

    public View backgroundView;

    public Handler handler;
    public TaskRunnable updateTask;
    public Intent clickIntent;

    public ProgressWidgetView(Context context) {
        super(context);
    }

    @Override
    public void setProgress(int value) {
        // Shows the value followed by a percent sign, so 42 becomes "42%". percentText must be
        // assigned before the first call.
        percentText.setText(value + "%");
    }

    @Override
    public void removeSecondUpdate() {
    }

    /**
     * Wraps the bitmap in a RoundedDrawable with 16dp corners and sets it as the background of
     * backgroundView, which must be assigned first.
     */
    public final void applyBackground(final Bitmap bitmap) {
        final Context context = this.getContext();
        final ShapeAppearanceModel.Builder rounded = ShapeAppearanceModel.builder();
        final int cornerSize = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
        final ShapeAppearanceModel rounded2 = rounded.setAllCornerSizes(cornerSize).build();
        final RoundedDrawable drawable = new RoundedDrawable(rounded2);

        drawable.bitmap = bitmap;
        this.backgroundView.setBackground(drawable);
    }

    @Override
    public void onAttachedToWindow() {
        if (handler != null && updateTask != null) {
            handler.post(updateTask);
        }
        ReceiverRegistry.register(getContext(), this);
        super.onAttachedToWindow();
        // The contains check stops repeated attaches from adding this view twice, so the single
        // remove on detach takes it out completely.
        final ArrayList listeners = (ArrayList) ConfigHolder.getInstance(getContext()).listeners;
        if (!listeners.contains(this)) {
            listeners.add(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        ReceiverRegistry.unregister(this);
        if (handler != null && updateTask != null) {
            handler.removeCallbacks(updateTask);
        }
        super.onDetachedFromWindow();
        final ArrayList listeners = (ArrayList) ConfigHolder.getInstance(getContext()).listeners;
        listeners.remove(this);
    }

    @Override
    public void onDateChange() {
    }

    @Override
    public void onTimeTick() {
        this.onTimeChange();
    }

    @Override
    public void onTimeChange() {
        // Without an update task, a time change does nothing.
        if (updateTask == null) {
            return;
        }
        if (handler != null) {
            handler.post(updateTask);
        }
    }

    @Override
    public void onWindowVisibilityChanged(final int visibility) {
        final boolean isTicking = (updateTask != null) && (handler != null);
        // As in the clock view, only VISIBLE and GONE are handled; INVISIBLE changes nothing.
        if (visibility == VISIBLE) {
            if (isTicking) {
                handler.post(updateTask);
                ReceiverRegistry.register(getContext(), this);
            }
        } else if (View.GONE == visibility) {
            if (isTicking) {
                ReceiverRegistry.unregister(this);
                handler.removeCallbacks(updateTask);
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

}
