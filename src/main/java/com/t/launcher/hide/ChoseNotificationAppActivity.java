/*
 * Lets the user pick one app for a notification setting from a sorted list of launcher apps.
 * Callers go through start, which stores the extra key in a static field that onCreate later reads
 * back, so start must run before the activity is created. onCreate turns the preselected string
 * into "package;class;" keys in the shared selected list, then copies and sorts the model's app
 * list and binds a multi-list adapter. ItemClick replaces the selection and redraws the list,
 * while the done and cancel buttons are handled by separate listeners.
 */
package com.t.launcher.hide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.sidebar.MultiListAdapter;
import app.hide.ui.ChoseNotificationClickListener;

import com.app.draggablegridviewpager.AppItemComparator;
import com.welrovan.BaseCompatActivity;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherModel;
import com.welrovan.AppInfo;
import com.t.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

public class ChoseNotificationAppActivity extends BaseCompatActivity {
    public LinearLayout buttonLayout;
    public LauncherModel launcherModel;
    public Drawable defaultIcon;
    public MultiListAdapter adapter;
    public String selectedData = null;
    /**
     * Static, so all instances share it, and the last call to start decides which extra onCreate
     * reads.
     */
    public static String extraKey;
    public String selectedKey = null;
    /**
     * Holds keys in the componentKey form; ItemClick keeps at most one entry, while onCreate may
     * load several from the saved string.
     */
    public final ArrayList selected = new ArrayList();
    /**
     * Builds "package;class;", so com.a with class com.a.Main gives "com.a;com.a.Main;", the same
     * form onCreate parses out of a saved choice, which lets the two be compared.
     */
    public static String componentKey(AppInfo item) {
        return new StringBuffer().append(item.componentName.getPackageName()).append(";").append(item.componentName.getClassName()).append(";").toString();
    }
    public static void start(Activity source, String select, String key) {
        Intent i = new Intent(source,ChoseNotificationAppActivity.class);
        extraKey = key;
        i.putExtra(key,select);
        // If starting from the given activity throws, it retries once with FLAG_ACTIVITY_NEW_TASK,
        // and a second failure propagates to the caller.
        try {
            source.startActivity(i);
        } catch (Exception e) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            source.startActivity(i);
        }
    }

    @Override
    @SuppressWarnings("all")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applist_activity);
        LauncherAppState app = LauncherAppState.getInstance(this);
        launcherModel = app.model;
        defaultIcon = app.iconCache.getDefaultIcon();
        selectedData = getIntent().getStringExtra(extraKey);
        appList = findViewById(R.id.appList);
        buttonLayout = findViewById(R.id.button_layout);
        final ArrayList selected = this.selected;
        selected.clear();
        // A null or empty extra means nothing is preselected. A saved choice is
        // "package;class;title;", so each key takes the first two of every three fields.
        if (selectedData != null && !selectedData.isEmpty()) {
            String data[] = selectedData.split(";");
            // The i + 1 < e bound keeps data[i + 1] in range, so a trailing lone field is dropped;
            // "a;B;T;" splits into three parts and yields only "a;B;".
            for (int i = 0, e = data.length; i + 1 < e; i += 3) {
                selected.add(new StringBuffer().append(data[i]).append(";").append(data[i + 1]).append(";").toString());
            }
        }
        buttonLayout.setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.done)).setOnClickListener(new ChoseNotificationClickListener(this, 0));
        ((Button) findViewById(R.id.cancel)).setOnClickListener(new ChoseNotificationClickListener(this, 1));
        // The model's list is cloned, which is a shallow copy, so the sort below reorders only
        // this activity's list and not the shared loader data.
        Launcher.prepareAppList(this, apps = (ArrayList) ((ArrayList) launcherModel.loaderInfo.data).clone());
        Collections.sort(apps, new AppItemComparator(this, 6));
        adapter = new MultiListAdapter(this, 9);
        appList.setAdapter(adapter);
    }

    /**
     * A title equal to the set_default string marks the entry that clears the selection instead of
     * choosing an app.
     */
    public final boolean isSetDefault(CharSequence title) {
        return title.equals(getString(R.string.set_default));
    }
    public ArrayList apps;
    public ListView appList;
    public void ItemClick(View v) {
        AppInfo info = (AppInfo) v.getTag();
        final ArrayList selected = this.selected;
        // Clearing first keeps the choice single: tapping an app replaces any earlier one, and
        // tapping the set-default entry leaves the list empty.
        selected.clear();
        if (!isSetDefault(info.title)) {
            selected.add(componentKey(info));
        }
        final BaseAdapter adapter = this.adapter;
        // The adapter is assigned only at the end of onCreate, so this check guards the redraw of
        // the selection marks.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
    @Override
    public final void onStart() {
        super.onStart();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        selectedData = null;
        // Only the cloned list is cleared, so the model's data stays intact.
        apps.clear();apps = null;
        defaultIcon = null;
        selectedKey = null;
    }
    @Override
    public final void onPause() {
        super.onPause();
        // Pauses and resumes the Umeng analytics session in step with the activity lifecycle.
        MobclickAgent.onPause(this);
    }
    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
