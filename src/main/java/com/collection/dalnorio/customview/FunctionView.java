/*
 * Restores two feature switches from the "FunctionView" preferences and announces their states
 * with a "SwitchValues" broadcast. Later toggles go to FunctionToggleListener, with index 0 or 1
 * per switch. A third row opens a navigation target through NavigationClickListener with index 2.
 */
package com.collection.dalnorio.customview;

import com.collection.widgetbox.customview.FunctionToggleListener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.t.launcher.cool.R;

public class FunctionView extends SectionView {
    public Boolean switch2Checked = false;
    public Boolean switch3Checked = false;
    public final SharedPreferences.Editor editor;

    public FunctionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.edititem_function, this, true);

        SwitchMaterial switch2 = findViewById(R.id.switch2);
        SwitchMaterial switch3 = findViewById(R.id.switch3);
        LinearLayout photoDownload = findViewById(R.id.ll_date);

        SharedPreferences sharedPreferences = context.getSharedPreferences("FunctionView", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        switch2Checked = sharedPreferences.getBoolean("aSwitch2", false);
        switch3Checked = sharedPreferences.getBoolean("aSwitch3", false);
        // The switches are set before their listeners are attached below, so restoring saved state
        // does not fire a toggle callback.
        switch2.setChecked(switch2Checked);
        switch3.setChecked(switch3Checked);
        // Broadcasts the restored states once during construction, so receivers learn them even if
        // no toggle happens.
        saveAndBroadcastSwitches(switch2Checked, switch3Checked);

        switch2.setOnCheckedChangeListener(new FunctionToggleListener(this, 0));
        switch3.setOnCheckedChangeListener(new FunctionToggleListener(this, 1));
        photoDownload.setOnClickListener(new NavigationClickListener(context,2));
    }

    /**
     * Broadcasts first and commits afterwards. Both keys are rewritten on every call, and commit
     * writes synchronously.
     */
    public final void saveAndBroadcastSwitches(boolean switch2, boolean switch3) {
        Intent intent = new Intent("SwitchValues");
        intent.putExtra("aSwitch2", switch2);
        intent.putExtra("aSwitch3", switch3);
        getContext().sendBroadcast(intent);

        editor.putBoolean("aSwitch2", switch2);
        editor.putBoolean("aSwitch3", switch3);
        editor.commit();
    }
}
