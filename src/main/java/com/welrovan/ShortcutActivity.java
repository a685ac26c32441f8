/*
 * Lists launcher action shortcuts to choose from. onCreate builds its own ListView, fills
 * shortcuts with twelve ShortcutIntentFactory entries that each pair an icon, a label string and a
 * key, shows the list through MultiListAdapter and hands item taps to ItemClickHandler. onResume
 * and onPause report the activity's visible period to MobclickAgent.
 */
package com.welrovan;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ListView;

import app.sidebar.MultiListAdapter;
import com.t.launcher.cool.R;
import com.t.launcher.setting.pref.SettingsActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ShortcutActivity extends ListActivity {
    public ArrayList shortcuts;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        // ListActivity looks up its list by android.R.id.list when content is set, so without this
        // id setContentView throws.
        listView.setId(android.R.id.list);
        setContentView(listView);
        com.bumptech.glide.d_2.T(this);

        this.shortcuts = new ArrayList();
        // There are twelve entries in all; the first eleven use the same constructor, taking icon,
        // label and key in that order.
        this.shortcuts.add(new ShortcutIntentFactory(this, (int) R.drawable.all_apps_button_icon, (int) R.string.shortcut_appdrawer, "kk_launcher_custompageview"));
        this.shortcuts.add(new ShortcutIntentFactory(this, (int) R.drawable.action_system_setting, (int) R.string.shortcut_system_settings, "kk_launcher_system_settings"));
        this.shortcuts.add(new ShortcutIntentFactory(this, (int) R.drawable.action_edit_mode, (int) R.string.shortcut_edit_mode, "kk_launcher_edit_mode"));
        this.shortcuts.add(new ShortcutIntentFactory(this, (int) R.drawable.action_toggle_notification_bar, (int) R.string.shortcut_toggle_notificationbar, "kk_launcher_toggle_notificationbar"));
        this.shortcuts.add(new ShortcutIntentFactory(this, (int) R.drawable.action_expand_notification_bar, (int) R.string.shortcut_expand_notificationbar, "kk_launcher_expand_otificationbar"));
        this.shortcuts.add(new ShortcutIntentFactory(this, (int) R.drawable.action_recent_apps, (int) R.string.shortcut_recent_apps, "kk_launcher_recent_apps"));
        this.shortcuts.add(new ShortcutIntentFactory(this, (int) R.drawable.action_default_screen, (int) R.string.shortcut_default_page, "kk_launcher_default_page"));
        this.shortcuts.add(new ShortcutIntentFactory(this, (int) R.drawable.action_search, (int) R.string.shortcut_search, "kk_launcher_search"));
        this.shortcuts.add(new ShortcutIntentFactory(this, (int) R.drawable.action_voice, (int) R.string.shortcut_voice, "kk_launcher_voice"));
        this.shortcuts.add(new ShortcutIntentFactory(this, (int) R.drawable.action_menu, (int) R.string.shortcut_kk_menu, "kk_menu"));
        this.shortcuts.add(new ShortcutIntentFactory(this, (int) R.drawable.action_gesture, (int) R.string.setting_guesture_and_buttons, "kk_gestures"));
        // Unlike the others, this entry names SettingsActivity as its target and passes the label
        // id last.
        this.shortcuts.add(new ShortcutIntentFactory(this, SettingsActivity.class, (int) R.drawable.action_kk_setting, "kk_setting", (int) R.string.shortcut_settings));
        setListAdapter(new MultiListAdapter(this, 3));
        getListView().setOnItemClickListener(new ItemClickHandler(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Matches the onResume call so that each resume is closed by a pause in the analytics
        // session.
        MobclickAgent.onPause(this);
    }
}
