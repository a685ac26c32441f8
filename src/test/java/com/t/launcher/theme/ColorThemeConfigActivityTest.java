package com.t.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.t.launcher.cool.R;
import com.welrovan.AppInfo;
import com.welrovan.ItemInfo;
import com.welrovan.Launcher;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import start.Start;

/**
 * Colour themes (job 15): on the colour theme's screen the user picks an effect and confirms; the
 * effect is kept, the colour theme becomes the icon theme, and the launcher's icons take the effect;
 * a back picked there colours the backs of the launcher's app icons.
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

    /**
     * A back picked with random colours: the running launcher's app icons, in the drawer and on
     * the dock, stand on backs of the preset colours, and so do those of the launcher started again.
     */
    @Test
    @Config(shadows = Start.ResolvingLauncherApps.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedBackColoursTheLaunchersAppIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName phone = new ComponentName("com.example.phone", "com.example.phone.Main");
        LauncherModelTest.installApp(app, phone, "Phone");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(phone, dial);
        Launcher launcher = LauncherModelTest.startLauncher();

        ColorThemeConfigActivity screen = Robolectric.buildActivity(ColorThemeConfigActivity.class).setup().visible().get();
        ListView rows = screen.getListView();
        // Random colours, then the fifth row, the back: a circle.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        rows.performItemClick(rows.getChildAt(4), 4, 4);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView backs = ShadowAlertDialog.getLatestAlertDialog().getListView();
        backs.performItemClick(backs.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.findViewById(R.id.button_ok).performClick();
        LauncherModelTest.settle();

        assertColouredBack(((AppInfo) launcher.appsPagedView.allAppItems.get(0)).iconBitmap);
        assertColouredBack(((ItemInfo) launcher.hotseat.getCurrentCellLayout().getShortcutsAndWidgets().getChildAt(0).getTag()).icon);
        launcher = LauncherModelTest.startLauncher();
        assertColouredBack(((AppInfo) launcher.appsPagedView.allAppItems.get(0)).iconBitmap);
    }

    /** Near the top edge, outside the icon drawn on it, the back shows in one of the preset colours. */
    private static void assertColouredBack(Bitmap icon) {
        int shown = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 25);
        assertTrue(Integer.toHexString(shown), Arrays.stream(ColorThemeConfigActivity.PRESET_COLORS).anyMatch(c -> c == shown));
    }

    /** The applied theme is kept in memory too: a new process starts without it. */
    @After
    public void forgetTheTheme() {
        LauncherPrefs.themePackageName = "";
    }
}
