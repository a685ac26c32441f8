/*
 * Holds the views of a dialog for choosing apps: a title, an app list, a position container,
 * arrows and a switch row. The constructor ties it to the hosting Launcher and its drag layer.
 * After inflation the children are looked up by id and click handlers are attached.
 */
package com.t.launcher.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.material.widget.Switch;
import com.welrovan.DragLayer;
import com.welrovan.Launcher;
import com.t.launcher.cool.R;

import listener.ChooseAppsClickListener;

public class ChooseAppsLayout extends ConstraintLayout {

    public RelativeLayout positionContainer;
    public TextView title;
    public ListView appList;
    public View switchContainer;
    public Switch appSwitch;
    public final DragLayer dragLayer;
    public View topArrow;
    public View bottomArrow;
    // 桌面
    public final Launcher launcher;

    public ChooseAppsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseAppsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be the Launcher activity; inflating this layout under any other context
        // throws ClassCastException.
        this.launcher = (Launcher) context;
        this.dragLayer = launcher.dragLayer;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        title = findViewById(R.id.title);
        topArrow = findViewById(R.id.choose_app_top_arrow);
        bottomArrow = findViewById(R.id.choose_app_bottom_arrow);
        positionContainer = findViewById(R.id.choose_position);
        appList = findViewById(R.id.list);
        switchContainer = findViewById(R.id.choose_switch_container);
        appSwitch = findViewById(R.id.choose_switch);

        // Both handlers share one listener class and differ only by the integer passed: 0 for taps
        // on the layout itself, 1 for the switch row.
        setOnClickListener(new ChooseAppsClickListener(this, 0));
        switchContainer.setOnClickListener(new ChooseAppsClickListener(this, 1));
    }

}
