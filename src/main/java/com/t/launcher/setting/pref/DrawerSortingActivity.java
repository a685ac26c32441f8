package com.t.launcher.setting.pref;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.click.ActionClickListener;
import app.data.store.SortingAdapter;
import launcher.prefs.LauncherPrefs;

/**
 * The drawer's sort chooser, opened from the drawer's menu. Each row (SortingAdapter) picks one
 * sort order (sortOrder[position]; position 3 is the custom order, which opens its editor); the
 * switch turns the A-Z bar on or off.
 */
public class DrawerSortingActivity extends AppCompatActivity {
    public final int[] sortOrder = {0, 1, 2, 3};
    public SortingAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(TextUtils.equals("dark", LauncherPrefs.getColorMode(this))
                ? R.style.drawer_sort_dark_theme : R.style.drawer_sort_theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_sorting_activity);
        adapter = new SortingAdapter();
        adapter.context = this;
        adapter.activity = this;
        adapter.items = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pref_apps_sort_entries)));
        ListView list = findViewById(R.id.sort_list);
        list.setAdapter(adapter);
        CompoundButton quickBar = findViewById(R.id.quick_az_bar_switch);
        quickBar.setChecked(PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("pref_drawer_enable_quick_A_Z_bar", true));
        // The row flips the switch and stores the new state (ActionClickListener 24).
        findViewById(R.id.quick_az_bar_row).setOnClickListener(new ActionClickListener(24, (Object) this, (Object) quickBar));
    }
}
