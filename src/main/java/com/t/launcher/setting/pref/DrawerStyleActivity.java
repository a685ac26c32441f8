/*
 * Hosts the drawer style settings screen in a dialog-styled layout whose theme and background
 * follow the stored color mode, where "dark" selects the dark variants. The fragment is created on
 * first launch and looked up by tag after recreation, a back-stack listener is attached to the
 * platform fragment manager, and Umeng analytics is told when the screen pauses and resumes.
 */
package com.t.launcher.setting.pref;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.t.launcher.cool.R;
import com.t.launcher.setting.fragment.DrawerStylePreFragment;
import com.umeng.analytics.MobclickAgent;

import launcher.prefs.LauncherPrefs;

import app.data.store.BackStackListener;

public class DrawerStyleActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public DrawerStylePreFragment settingsFragment = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme has to be applied before setContentView so the inflated views pick up its
        // attributes.
        setTheme(TextUtils.equals("dark", LauncherPrefs.getColorMode(this)) ?
                R.style.drawer_sort_dark_theme : R.style.drawer_sort_theme);
        setContentView(R.layout.settings_dialog_layout);
        toolbar = findViewById(R.id.toolbar);
        View divider = findViewById(R.id.toolbar_divider);
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);

        // After recreation the fragment manager has already restored the fragment, so adding a new
        // one would duplicate it; the tag lookup reuses the restored instance.
        if (savedInstanceState == null) {
            settingsFragment = new DrawerStylePreFragment(0);
            getFragmentManager().beginTransaction().add(R.id.fragment_container, settingsFragment, "SETTINGS_FRAGMENT").commit();
        } else {
            settingsFragment = (DrawerStylePreFragment) getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        }
        getFragmentManager().addOnBackStackChangedListener(new BackStackListener(this, 2));

        RelativeLayout relativeLayout = findViewById(R.id.settings_dialog_bg);
        // Only dark mode overrides the background; otherwise the layout's own background stays.
        if (TextUtils.equals("dark", LauncherPrefs.getColorMode(this))) {
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.dark_mode_background));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the onResume call so the analytics session covers only the time this screen
        // is visible.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
