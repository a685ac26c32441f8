package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.Start;

/**
 * The home screen: the workspace shows its pages with one page-indicator marker each, an
 * installed app's icon saved on the home screen stands on a page, and a tap on it opens the app;
 * the dock's phone icon shows no label (dock labels are off by default).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.ResolvingLauncherApps.class)
public class HomeScreenTest {

    @Test
    public void showsPagesWithIndicatorAndOpensAppOnTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherModelTest.installApp(app, "com.example.maps", "Maps");
        ComponentName phone = new ComponentName("com.example.phone", "com.example.phone.Main");
        LauncherModelTest.installApp(app, phone, "Phone");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(phone, dial);
        Launcher launcher = LauncherModelTest.startLauncher();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.example.maps");
        assertNotNull(launch);
        launcher.sendBroadcast(new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Maps"));
        LauncherModelTest.settle();

        Workspace workspace = launcher.workspace;
        int pages = workspace.getChildCount();
        assertTrue(pages > 0);
        assertEquals(pages, workspace.pageIndicator.getMarkers().size());

        View icon = null;
        for (int p = 0; p < pages && icon == null; p++) {
            CellLayout page = (CellLayout) workspace.getChildAt(p);
            for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
                View child = page.getShortcutsAndWidgets().getChildAt(i);
                if (child instanceof BubbleTextView
                        && "Maps".equals(((BubbleTextView) child).getText().toString())) {
                    icon = child;
                }
            }
        }
        assertNotNull("Maps icon on a workspace page", icon);
        assertEquals(255, Color.alpha(((BubbleTextView) icon).getCurrentTextColor()));
        BubbleTextView dockIcon = (BubbleTextView) launcher.hotseat.getCurrentCellLayout().getShortcutsAndWidgets().getChildAt(0);
        assertEquals(0, Color.alpha(dockIcon.getCurrentTextColor()));

        icon.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(launch.getComponent(), started.getComponent());
    }

    /** The first page's own shortcuts (res/xml/default_workspace) open the theme store, the launcher settings and the toolbox. */
    @Test
    public void theFirstPagesThemesSettingsAndToolsShortcutsOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherModelTest.installApp(app, "com.example.maps", "Maps");
        Launcher launcher = LauncherModelTest.startLauncher();
        CellLayout first = launcher.workspace.getScreenWithId(1L);
        String[][] opens = {{"Themes", "com.welrovan.lib.theme.KKStoreTabHostActivity"},
                {"Launcher settings", "com.t.launcher.setting.pref.SettingsActivity"},
                {"Tools", "com.t.toolbox.SystemToolsActivity"}};
        for (String[] open : opens) {
            EditModeTest.find(first, v -> v instanceof BubbleTextView
                    && open[0].equals(((BubbleTextView) v).getText().toString())).performClick();
            assertEquals(open[1], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // The store's list is asked for, as the launcher menu's theme entry asks for it.
        assertEquals("com.welrovan.lib.theme.config.ThemeConfigService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** The Colorful widget shortcut (LauncherResolver.placeDefaultShortcut) opens the widget gallery. */
    @Test
    public void theColorfulWidgetShortcutOpensTheWidgetGallery() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        EditModeTest.find(launcher.workspace, v -> v instanceof BubbleTextView
                && "Colorful widget".equals(((BubbleTextView) v).getText().toString())).performClick();
        assertEquals("com.collection.dalnorio.MainActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first page's Themes, Launcher settings and Tools each show an icon of their own (not one default icon for two). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFirstPagesOwnShortcutsShowTheirOwnIcons() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        java.util.Set<Integer> centres = new java.util.HashSet<>();
        for (String title : new String[] {"Themes", "Launcher settings", "Tools"}) {
            Bitmap icon = ((ItemInfo) EditModeTest.find(launcher.workspace.getScreenWithId(1L), v -> v instanceof BubbleTextView
                    && title.equals(((BubbleTextView) v).getText().toString())).getTag()).icon;
            centres.add(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        }
        assertEquals(3, centres.size());
    }
}
