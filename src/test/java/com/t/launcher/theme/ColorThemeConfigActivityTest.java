package com.t.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.t.launcher.cool.R;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherModelTest;

import effects.StripeEffect;
import launcher.prefs.LauncherPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Colour themes (job 15): on the colour theme's screen the user picks an effect and confirms; the
 * effect is kept, the colour theme becomes the icon theme, and the launcher's icons take the effect.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorThemeConfigActivityTest {

    @Test
    public void chosenEffectIsKeptAndTheLauncherUsesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ColorThemeConfigActivity screen = Robolectric.buildActivity(ColorThemeConfigActivity.class).setup().visible().get();
        ListView rows = screen.getListView();
        // The rows: random colours, colour, effect, icon size.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        // The user taps a choice once the list has drawn; the choice closes it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView effects = ShadowAlertDialog.getLatestAlertDialog().getListView();
        effects.performItemClick(effects.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.findViewById(R.id.button_ok).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_color_theme_filter", null));
        assertEquals("com.t.launcher.colortheme", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("pref_theme_package_name", null));
        assertTrue(screen.isFinishing());

        LauncherModelTest.startLauncher();
        assertTrue(((LauncherAppState) LauncherAppState.loader.extra).iconCache.iconPackLoader.colorEffect instanceof StripeEffect);
    }

    /** The applied theme is kept in memory too: a new process starts without it. */
    @After
    public void forgetTheTheme() {
        LauncherPrefs.themePackageName = "";
    }
}
