package com.t.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.t.launcher.cool.R;
import com.welrovan.AppInfo;
import com.welrovan.Launcher;
import com.welrovan.LauncherModelTest;

import launcher.prefs.LauncherPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Icon themes (job 15): an icon-theme package asks the launcher to apply it; the launcher asks the
 * user, and on confirm keeps the theme's package and name; the launcher's icons come from it.
 */
@RunWith(RobolectricTestRunner.class)
public class IconThemeApplyActivityTest {

    @Test
    public void confirmedIconThemeIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        Intent ask = new Intent(app, IconThemeApplyActivity.class)
                .putExtra("com.t.launcher.theme.EXTRA_PKG", "com.example.roundicons")
                .putExtra("com.t.launcher.theme.EXTRA_NAME", "Round Icons");
        IconThemeApplyActivity screen = Robolectric.buildActivity(IconThemeApplyActivity.class, ask).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.icon_theme_apply_dialog_msg, "Round Icons"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("com.example.roundicons", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("pref_theme_package_name", null));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void confirmedBuiltInThemeGivesTheLauncherItsIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherModelTest.installApp(app, new ComponentName("com.android.settings", "com.android.settings.Settings"), "Settings");
        Intent ask = new Intent(app, IconThemeApplyActivity.class)
                .putExtra("com.t.launcher.theme.EXTRA_PKG", "com.t.launcher.androidL")
                .putExtra("com.t.launcher.theme.EXTRA_NAME", "Android L");
        Robolectric.buildActivity(IconThemeApplyActivity.class, ask).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Launcher launcher = LauncherModelTest.startLauncher();
        AppInfo settings = (AppInfo) launcher.appsPagedView.allAppItems.get(0);
        Bitmap themed = BitmapFactory.decodeResource(app.getResources(), R.drawable.l_theme_settings);
        assertEquals(themed.getPixel(themed.getWidth() / 2, themed.getHeight() / 2),
                settings.iconBitmap.getPixel(settings.iconBitmap.getWidth() / 2, settings.iconBitmap.getHeight() / 2));
    }

    /** The applied theme is kept in memory too: a new process starts without it. */
    @After
    public void forgetTheTheme() {
        LauncherPrefs.themePackageName = "";
    }
}
