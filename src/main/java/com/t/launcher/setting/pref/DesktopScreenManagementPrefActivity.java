package com.t.launcher.setting.pref;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.t.launcher.cool.R;
import com.t.launcher.setting.fragment.DesktopPreFragment;

import launcher.prefs.LauncherPrefs;

/**
 * The desktop settings opened from the home screen's edit mode.
 */
public class DesktopScreenManagementPrefActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(TextUtils.equals("dark", LauncherPrefs.getColorMode(this))
                ? R.style.SettingsDarkTheme : R.style.SettingsTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_dialog_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.pref_desktop_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new DesktopPreFragment(), "SETTINGS_FRAGMENT").commit();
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
