/*
 * A widget host view that shows four switch controls in an inflated group and listens for a
 * switch-widget update broadcast. buildSwitchViews reads the switch order for widgetId, inflates
 * the group, and tints its background in black or dark colour mode. It then creates a SwitchItem
 * for each of the first four names, binds each one to its slot, and replaces switchContainer's
 * content with the group. onAttachedToWindow builds the views only when no receiver exists, then
 * registers the receiver. onDetachedFromWindow releases the slots and unregisters and clears the
 * receiver, so the next attach builds again.
 */
package app.switchwidget;

import app.click.ActionClickListener;

import app.widget.DispatchReceiver;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f;
import com.welrovan.LauncherKKWidgetHostView;
import com.t.launcher.cool.R;
import com.t.switchwidget.SwitchViewImageView;

import switches.SwitchItem;

import java.util.ArrayList;

import launcher.prefs.LauncherPrefs;

public final class SwitchWidgetHostView extends LauncherKKWidgetHostView {
    public int widgetId;

    public ViewGroup switchContainer;
    public ArrayList<String> switchItems;
    public DispatchReceiver updateReceiver;


    public final void buildSwitchViews() {
        Context context = getContext();

        // The order must hold at least four names, since the first four are read below.
        switchItems = f.getSwitchOrder(widgetId, context);
        View view = View.inflate(context, R.layout.switchwidget_switchgroup, null);
        // The group's id is set to widgetId so onDetachedFromWindow can find it again with
        // findViewById.
        view.setId(widgetId);

        String mode = LauncherPrefs.getColorMode(context);
        if (mode.equals("black") || mode.equals("dark")) {
            LinearLayout background = (LinearLayout) view.findViewById(R.id.switcher_background);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.switcher_widget_bg, context.getTheme());
            int background_dark = getResources().getColor(R.color.dark_mode_background);
            Drawable tinted = DrawableCompat.wrap(drawable);
            // mutate keeps the tint from spreading to other users of the same drawable resource.
            tinted.mutate();
            DrawableCompat.setTint(tinted, background_dark);
            background.setBackground(drawable);
        }

        // The context must be an Activity, or this cast throws.
        SwitchItem sw1 = e_2.createSwitch((Activity) context, switchItems.get(0));
        SwitchItem sw2 = e_2.createSwitch((Activity) context, switchItems.get(1));
        SwitchItem sw3 = e_2.createSwitch((Activity) context, switchItems.get(2));
        SwitchItem sw4 = e_2.createSwitch((Activity) context, switchItems.get(3));
        SwitchViewImageView position1 = view.findViewById(R.id.position_1);
        SwitchViewImageView position2 = view.findViewById(R.id.position_2);
        SwitchViewImageView position3 = view.findViewById(R.id.position_3);
        SwitchViewImageView position4 = view.findViewById(R.id.position_4);

        // The "more" button is wired to ActionClickListener with action 23 and this view.
        view.findViewById(R.id.more).setOnClickListener(new ActionClickListener(23, this, context));
        // Each slot is released before its new item is assigned and attached to it.
        position1.release();
        position1.switchItem = sw1;
        sw1.attachView(position1);
        position2.release();
        position2.switchItem = sw2;
        sw2.attachView(position2);
        position3.release();
        position3.switchItem = sw3;
        sw3.attachView(position3);
        position4.release();
        position4.switchItem = sw4;
        sw4.attachView(position4);
        ViewGroup container = this.switchContainer;
        // Clearing first makes a rebuild replace the old group rather than add a second one.
        container.removeAllViews();
        container.addView(view);

    }

    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        DispatchReceiver receiver = this.updateReceiver;
        if (receiver == null) {
            // Moved to another cell or page: the detach let go of the switches and the receiver.
            receiver = this.updateReceiver = new DispatchReceiver(this, 25);
            buildSwitchViews();
        }
        Context context = this.getContext();
        // Registration happens on every attach and is paired with the unregister on detach. Flag 4
        // is ContextCompat.RECEIVER_NOT_EXPORTED.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter("com.t.switchwidget.ACTION_SWITCH_WIDGET_UPDATE"), 4);
    }

    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.getContext();

        // This depends on buildSwitchViews having set the group's id to widgetId.
        View view = this.findViewById(this.widgetId);
        SwitchViewImageView position1 = view.findViewById(R.id.position_1);
        SwitchViewImageView position2 = view.findViewById(R.id.position_2);
        SwitchViewImageView position3 = view.findViewById(R.id.position_3);
        SwitchViewImageView position4 = view.findViewById(R.id.position_4);

        position1.release();
        position2.release();
        position3.release();
        position4.release();
        if (this.updateReceiver != null) {
            try {
                // If unregistering throws, the exception is ignored and updateReceiver keeps its
                // value, so the next attach reuses that receiver without rebuilding.
                this.getContext().unregisterReceiver(this.updateReceiver);
                this.updateReceiver = null;
            } catch (Exception ignored) {
            }
        }

    }

    public SwitchWidgetHostView(Context context) {
        super(context);
    }
}
