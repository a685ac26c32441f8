/*
 * Edits one drawer group: the id, name and keep-apps flag arrive as intent extras and fill the
 * title, the name field and the checkbox. onCreate wires the Done, Cancel and keep-apps row to
 * ActionClickListener, attaches a ModeAdapter to the app list and then starts a BackgroundTask.
 * ItemClick toggles an app's component name in selectedApps, and onDestroy empties and drops the
 * lists. Resume and pause are reported to MobclickAgent.
 */
package com.welrovan;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.t.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import app.data.store.TaskHolder;
import app.emoji.tasks.BackgroundTask;

public class AppsDrawerGroupSelectAppsActivity extends BaseCompatActivity {

    public LauncherModel mModel;
    public EditText nameEdit;
    public CheckBox keepAppsCheck;
    public ListView appList;
    public ModeAdapter appsAdapter;
    public String groupId;
    public TaskHolder pendingTask;
    /**
     * Raw lists. selectedApps holds component names, as ItemClick shows, and onCreate does not
     * assign either list; while selectedApps is null, taps change nothing.
     */
    public ArrayList originalApps;
    public ArrayList selectedApps;
    public Drawable icon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_group_select_apps);
        groupId = getIntent().getStringExtra("extra_group_id");
        final String name = getIntent().getStringExtra("extra_group_name");
        // Defaults to 1 when the extra is absent, so a missing flag shows the keep-apps box
        // checked; any other value, for example 0, leaves it unchecked.
        int k = getIntent().getIntExtra("extra_group_is_keepapps", 1);
        nameEdit = findViewById(R.id.group_edit);
        View group = findViewById(R.id.group_iskeepapps);
        keepAppsCheck = findViewById(R.id.group_checkbox);
        appList = findViewById(R.id.group_applist);
        LauncherAppState coolLauncherApp = LauncherAppState.getInstance(this);
        mModel = coolLauncherApp.model;
        icon = coolLauncherApp.iconCache.getDefaultIcon();
        setTitle(name);
        nameEdit.setText(name);
        keepAppsCheck.setChecked(k == 1);
        LinearLayout buttons = findViewById(R.id.button_layout);
        buttons.setVisibility(View.VISIBLE);
        Button doneButton = findViewById(R.id.done);
        Button cancelButton = findViewById(R.id.cancel);
        // The int given to each ActionClickListener selects its action: 1 for Done, 2 for Cancel
        // and 0 for the keep-apps row.
        doneButton.setOnClickListener(new ActionClickListener(this, 1));
        cancelButton.setOnClickListener(new ActionClickListener(this, 2));
        group.setOnClickListener(new ActionClickListener(this, 0));
        appsAdapter = new ModeAdapter(this);
        appList.setAdapter(appsAdapter);
        // Started last, after appList has its adapter, so whatever the task produces can be shown
        // through appsAdapter.
        new BackgroundTask(this, 1).execute();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Emptied before the reference is dropped, so no other holder of the same list keeps the
        // app entries.
        if (originalApps != null) {
            originalApps.clear();
        }
        originalApps = null;
        icon = null;
        pendingTask = null;
        if (selectedApps != null) {
            selectedApps.clear();
        }
        selectedApps = null;
    }

    // Toggles the tapped app's selection and its check mark.
    public void ItemClick(View view) {
        AppInfo appInfo = (AppInfo) view.getTag();
        CheckBox mark = view.findViewById(R.id.mark);
        if (selectedApps != null) {
            // Keyed by component name, and an add happens only when the name is absent, so each
            // app appears at most once; a second tap removes it and clears the mark.
            if (selectedApps.contains(appInfo.componentName)) {
                selectedApps.remove(appInfo.componentName);
                mark.setChecked(false);
            } else {
                selectedApps.add(appInfo.componentName);
                mark.setChecked(true);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each onResume here is paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
