/*
 * Screen that lists installed apps so the user can choose which ones show badges. It copies the
 * loaded app list and removes every app whose package is one of three fixed names or whose
 * package;class; string matches one of three stored preference values. It then sorts what remains.
 * BadgeAppAdapter reads a MultiTypeHandler whose primary list holds one header item followed by
 * one item per app, each pointing by index into the secondary app list. Previously chosen apps
 * come from a semicolon-separated preference string.
 */
package com.t.launcher.setting;

import app.dialog.ClickDispatcher;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.AppComparator;
import com.welrovan.AppInfo;
import com.t.launcher.cool.R;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.dialog3.BadgeAppAdapter;
import app.dialog3.AdapterItem;

import launcher.prefs.LauncherPrefs;

import app.util2.MultiTypeHandler;

public class MoreAppsCountActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public BadgeAppAdapter adapter;
    public Context context;
    /**
     * Raw list of AppInfo; adapter items refer to it by position, so its order must not change
     * after the items are built.
     */
    public ArrayList appList;
    /**
     * Keys parsed from the saved badge-app string.
     */
    public final ArrayList selectedKeys = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_more_apps_show_badge);
        context = getApplicationContext();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle(R.string.pref_more_apps_count_title);

        toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 27));

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ((ViewGroup) toolbar.getParent()).getLayoutParams();
        params.topMargin = LauncherConfig.getStatusBarHeight(this);
        ((ViewGroup) toolbar.getParent()).setLayoutParams(params);

        recyclerView = (RecyclerView) findViewById(R.id.more_badge_apps_list);

        // A shallow clone, so removing entries below leaves the model's own list untouched.
        appList = (ArrayList) ((ArrayList) LauncherAppState.getInstance(this).model.loaderInfo.data).clone();
        Iterator iterator = appList.iterator();

        while (iterator.hasNext()) {
            ComponentName componentName = ((AppInfo) iterator.next()).componentName;
            // Entries with no component are never removed.
            if (componentName != null) {
                String packageName = componentName.getPackageName();
                // Built as package;class; with a trailing separator, e.g.
                // "com.example;com.example.Main;", to match the stored count strings exactly.
                String componentString = componentName.getPackageName() + ";" + componentName.getClassName() + ";";

                // Any single match removes the app; otherwise the loop continues and keeps it. The
                // three preference strings are read again for each app.
                if (!"com.fsck.k9".equals(packageName)
                        && !"com.whatsapp".equals(packageName)
                        && !"com.android.email".equals(packageName)
                        && !componentString.equals(LauncherPrefs.getDefaultUnreadSmsCountString(context))
                        && !componentString.equals(LauncherPrefs.getDefaultMissedCallCountString(context))
                        && !componentString.equals(LauncherPrefs.getNotificationPref(context, "pref_more_unread_gmail_count_string"))) {
                    continue;
                }
                iterator.remove();
            }
        }

        // Empty or null strings are skipped; "a;b" yields the keys a and b.
        String arrString = LauncherPrefs.getShowBadgeApps(context);
        if (!TextUtils.isEmpty(arrString)) {
            String[] arr = arrString.split(";");
            for (int i = 0; i < arr.length; i++) {
                selectedKeys.add(arr[i]);
            }
        }
        // Sorted before the items are created, because each item stores a fixed position into
        // appList.
        Collections.sort(appList, new AppComparator(MoreAppsCountActivity.this));
        BadgeAppAdapter badgeAdapter = new BadgeAppAdapter();
        badgeAdapter.badgeAppPackages = new ArrayList<>();
        badgeAdapter.context = context;
        badgeAdapter.appInfos = appList;
        MultiTypeHandler itemHandler = new MultiTypeHandler(16, false);
        ArrayList items = new ArrayList<>();
        itemHandler.primary = items;
        itemHandler.secondary = appList;
        // 一个标题项,随后每个应用一项
        AdapterItem header = new AdapterItem();
        header.viewType = 1000;
        items.add(header);
        for (int i = 0; i < ((List) itemHandler.secondary).size(); i++) {
            AdapterItem item = new AdapterItem();
            item.viewType = 1001;
            // Example: three apps give items [header, 0, 1, 2], four entries in all.
            item.position = i;
            items.add(item);
        }
        badgeAdapter.model = itemHandler;
        // The header's checked state comes from its own preference and defaults to false.
        badgeAdapter.headerChecked = PreferenceManager.getDefaultSharedPreferences(badgeAdapter.context)
                .getBoolean("pref_badge_common_apps_state", false);
        // The same saved string is parsed again into the adapter's own list, which starts empty
        // above.
        String badgeApps = LauncherPrefs.getShowBadgeApps(badgeAdapter.context);
        if (!TextUtils.isEmpty(badgeApps)) {
            String[] keys = badgeApps.split(";");
            for (int i = 0; i < keys.length; i++) {
                badgeAdapter.badgeAppPackages.add(keys[i]);
            }
        }
        adapter = badgeAdapter;

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

}
