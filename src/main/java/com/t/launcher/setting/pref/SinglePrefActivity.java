package com.t.launcher.setting.pref;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.t.launcher.cool.R;

import launcher.prefs.LauncherPrefs;

/**
 * A settings screen of its own: the settings theme of the colour mode, a toolbar with the title and
 * up, and one preference fragment.
 */
public abstract class SinglePrefActivity extends AppCompatActivity {
    private final int titleId;

    protected SinglePrefActivity(int titleId) {
        this.titleId = titleId;
    }

    /** The screen's preference fragment. */
    protected abstract Fragment createFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(TextUtils.equals("dark", LauncherPrefs.getColorMode(this))
                ? R.style.SettingsDarkTheme : R.style.SettingsTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_dialog_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(titleId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, createFragment(), "SETTINGS_FRAGMENT").commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
