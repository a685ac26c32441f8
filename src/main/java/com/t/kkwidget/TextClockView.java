/*
 * Shows the time as digit images with a colon, plus a date text, all inflated from the view's own
 * layout. Updates run through one DispatchRunnable, posted on attach, on each time change or tick
 * reported through ReceiverRegistry, and whenever the window becomes visible. Hiding the window
 * with GONE unregisters the receiver and cancels any pending post. onItemsUpdated either tints the
 * digits and date with a dropped colour or clears the tint.
 */
package com.t.kkwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.click.ActionClickListener;
import com.welrovan.LauncherKKWidgetHostView;
import com.t.launcher.cool.R;
import sysevents.DateListener;
import sysevents.ReceiverRegistry;
import app.dispatch.DispatchRunnable;

import java.util.ArrayList;

public class TextClockView extends LauncherKKWidgetHostView implements DateListener {
    /**
     * Index i holds the image for digit i, so a lookup needs a value from 0 to 9; for example, 7
     * maps to number_7.
     */
    public static final int[] DIGIT_DRAWABLES = new int[]{R.drawable.number_0, R.drawable.number_1, R.drawable.number_2, R.drawable.number_3, R.drawable.number_4, R.drawable.number_5, R.drawable.number_6, R.drawable.number_7, R.drawable.number_8, R.drawable.number_9};
    /**
     * A single shared instance, so removeCallbacks cancels exactly the posts made with it.
     */
    public final DispatchRunnable updateRunnable = new DispatchRunnable(this, 17);
    public View digitalParent;
    public ImageView  clockColon, minuteDigit, minuteTens, hourDigit, hourTens;
    public TextView digitalDate;
    public Intent intent;

    public TextClockView(Context context, AttributeSet attrs) {
        // The three-argument constructor only calls super(context), so all view setup happens here
        // after it returns.
        this(context, attrs, 0);

        // Inflating with this as the root adds the layout's views as children, and the
        // findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.text_clock_widget, this);
        this.digitalParent = findViewById(R.id.digital_parent);
        this.hourTens = (ImageView) this.findViewById(R.id.hour_tens);
        this.hourDigit = (ImageView) this.findViewById(R.id.hour_digit);
        this.minuteTens = (ImageView) this.findViewById(R.id.minute_tens);
        this.minuteDigit = (ImageView) this.findViewById(R.id.minute_digit);
        this.clockColon = (ImageView) this.findViewById(R.id.clock_colon);
        this.digitalDate = (TextView) this.findViewById(R.id.digital_date);
        digitalParent.setOnClickListener(new ActionClickListener(5, this, context));

    }

    public TextClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context);
    }

    @Override
    public final boolean acceptsDrop(String fullName) {
        return TextUtils.equals(fullName, "clock");
    }

    @Override
    public final void onItemsUpdated(ArrayList arrayList) {
        // Entry 0 is read as an Integer colour. A zero value is fully transparent, so it takes the
        // reset branch instead of tinting everything invisible.
        if (com.bumptech.glide.f.H(arrayList) && (Integer) arrayList.get(0) != 0) {
            this.hourTens.setColorFilter((Integer) arrayList.get(0), PorterDuff.Mode.SRC_IN);
            this.hourDigit.setColorFilter((Integer) arrayList.get(0), PorterDuff.Mode.SRC_IN);
            this.minuteTens.setColorFilter((Integer) arrayList.get(0), PorterDuff.Mode.SRC_IN);
            this.minuteDigit.setColorFilter((Integer) arrayList.get(0), PorterDuff.Mode.SRC_IN);
            this.clockColon.setColorFilter((Integer) arrayList.get(0), PorterDuff.Mode.SRC_IN);
            this.digitalDate.setTextColor((Integer) arrayList.get(0));
        } else {
            this.hourTens.clearColorFilter();
            this.hourDigit.clearColorFilter();
            this.minuteTens.clearColorFilter();
            this.minuteDigit.clearColorFilter();
            this.clockColon.clearColorFilter();
            // −1 is 0xFFFFFFFF, opaque white.
            this.digitalDate.setTextColor(-1);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        post(this.updateRunnable);
        ReceiverRegistry.register(this.getContext(), this);
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        removeCallbacks(this.updateRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onTimeChange() {
        post(this.updateRunnable);
    }

    @Override
    public final void onTimeTick() {
        // A tick is handled the same way as a time change.
        this.onTimeChange();
    }

    @Override
    public final void onDateChange() {
    }

    @Override
    public final void removeSecondUpdate() {

    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        DispatchRunnable dispatchRunnable = this.updateRunnable;
        if (visibility == View.VISIBLE) {
            this.post(dispatchRunnable);
            ReceiverRegistry.register(this.getContext(), this);
        } else if (8 == visibility) {
            ReceiverRegistry.unregister(this);
            this.removeCallbacks(dispatchRunnable);
        }
        super.onWindowVisibilityChanged(visibility);
    }
}
