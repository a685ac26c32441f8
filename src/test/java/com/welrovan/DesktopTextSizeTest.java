/*
 * Sets a text-size scale through a settings screen's seek-bar dialog, then starts the launcher and
 * checks the label size of an app's icon on the home screen and in the drawer. Each test opens
 * SettingsActivity on one settings screen, clicks the size preference, moves the dialog's seek bar
 * and confirms. It then idles the main looper so the choice is saved before the launcher starts
 * and reads it.
 */
package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.t.launcher.cool.R;
import com.t.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The desktop and drawer text sizes chosen in the settings size the home screen's and the drawer's icon labels. */
@RunWith(RobolectricTestRunner.class)
public class DesktopTextSizeTest {

    @Test
    public void desktopTextSizeScalesTheHomeScreenLabels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("fragment_title", "Desktop")).setup().get();
        // Commits the settings fragment now, so findFragmentByTag can return it.
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment desktop = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        desktop.findPreference("pref_desktop_text_size").performClick(desktop.getPreferenceScreen());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar)).setProgress(125);
        // Confirms the dialog at progress 125, which scales labels by 125/100: 12 sp × 1.25 = 15
        // sp is expected below, converted to pixels with the display metrics.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        // The launcher as it starts again (the more settings restart it) with an app's icon.
        LauncherModelTest.installApp(app, "com.example.maps", "Maps");
        Launcher launcher = LauncherModelTest.startLauncher();
        // The install-shortcut broadcast places a Maps shortcut on a workspace page, and settling
        // binds it before the search.
        launcher.sendBroadcast(new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, app.getPackageManager().getLaunchIntentForPackage("com.example.maps"))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Maps"));
        LauncherModelTest.settle();

        BubbleTextView icon = null;
        // Every page is searched, and the last Maps label found is kept.
        for (int p = 0; p < launcher.workspace.getChildCount(); p++) {
            CellLayout page = (CellLayout) launcher.workspace.getChildAt(p);
            for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
                View child = page.getShortcutsAndWidgets().getChildAt(i);
                if (child instanceof BubbleTextView && "Maps".contentEquals(((BubbleTextView) child).getText())) {
                    icon = (BubbleTextView) child;
                }
            }
        }
        assertNotNull("Maps icon on a workspace page", icon);
        // Both sides are in pixels, and the match allows 0.01 of difference.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12 * 1.25f,
                app.getResources().getDisplayMetrics()), icon.getTextSize(), 0.01f);
    }

    @Test
    public void drawerTextSizeScalesTheDrawerLabels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("fragment_title", "Draw")).setup().get();
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment drawer = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        // The row and its dialog name no other screen (the desktop's share their title).
        assertEquals("Text size", drawer.findPreference("pref_drawer_text_size").getTitle().toString());
        drawer.findPreference("pref_drawer_text_size").performClick(drawer.getPreferenceScreen());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Text size", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar)).setProgress(50);
        // Progress 50 halves the drawer labels: 12 sp × 0.5 = 6 sp is expected below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        LauncherModelTest.installApp(app, "com.example.maps", "Maps");
        Launcher launcher = LauncherModelTest.startLauncher();
        // Opens the drawer and lays it out, so its icons exist at their final size before they are
        // collected.
        launcher.showAllApps(true, true);
        AppsDrawerGroupsActivityTest.layOut(launcher);
        java.util.List<View> icons = new java.util.ArrayList<>();
        AppsCustomizePagedViewTest.collect(launcher.appsPagedView, PagedViewIcon.class, icons);
        // Only Maps is installed, so exactly one drawer icon exists.
        assertEquals(1, icons.size());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12 * 0.5f,
                app.getResources().getDisplayMetrics()), ((PagedViewIcon) icons.get(0)).getTextSize(), 0.01f);
    }
}
