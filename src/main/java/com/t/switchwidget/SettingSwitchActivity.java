package com.t.switchwidget;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.customization.model.color.CheckedChangeListener;
import com.t.launcher.cool.R;
import com.t.switchwidget.util.DraggableGridView;
import com.welrovan.BaseCompatActivity;

import java.util.ArrayList;

/**
 * The switches widget's settings: its switches in order (contentView) and every switch there is
 * (switchView). The sort switch turns sorting on (drag the cells); turning it off saves the order
 * under the widget id and tells the widget (CheckedChangeListener kind 3).
 */
public class SettingSwitchActivity extends BaseCompatActivity {
    public static final int requestCode = 3001;
    /** Every switch the widget can show, by name; the first four are a new widget's. */
    public static final String[] SWITCH_NAMES = {"wifi", "bluetooth", "data", "sync", "airplane", "rotation",
            "brightness", "ringer", "gps", "timeout"};

    public int widgetId;
    /** The widget's switches in order: the order grid's own list, so a sort is what gets saved. */
    public ArrayList<Object> names;
    public DraggableGridView contentView;
    public DraggableGridView switchView;
    public TextView onView;
    public TextView offView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switchwidget_setting);
        widgetId = getIntent().getIntExtra("WidgetId", -1);
        contentView = findViewById(R.id.switch_order_grid);
        switchView = findViewById(R.id.switch_all_grid);
        onView = findViewById(R.id.switch_sort_on);
        offView = findViewById(R.id.switch_sort_off);
        for (String name : com.bumptech.glide.f.getSwitchOrder(widgetId, this)) {
            contentView.addItem(name, cell(name));
        }
        names = contentView.items;
        for (String name : SWITCH_NAMES) {
            switchView.addItem(name, cell(name));
        }
        CompoundButton sortSwitch = findViewById(R.id.switch_sort);
        sortSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 3));
    }

    private TextView cell(String name) {
        TextView cell = new TextView(this);
        cell.setGravity(Gravity.CENTER);
        cell.setText(name);
        return cell;
    }
}
