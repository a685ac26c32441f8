package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.click.EffectFactory;
import app.click.JalraRoRenderer;
import app.service.PrefsStore;
import app.wave.WaveRenderer;

import com.t.launcher.cool.R;
import com.t.launcher.jalraro.JalraRoContainerView;
import com.t.launcher.views.EffectContainerView;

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

    /**
     * The wave, a live effect that follows the finger, picked in edit mode's effect view gets a tap on
     * the home screen, whose shortcut still opens its screen; a swipe still turns the page.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theWaveOnTheHomeScreenFollowsATapWhileIconsOpenAndPagesTurn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: the settings store an earlier test's application made goes with it.
        PrefsStore.instance = null;
        Launcher launcher = LauncherModelTest.startLauncher();
        launcher.workspace.getChildAt(0).performLongClick();
        launcher.findViewById(R.id.edit_mode_effect_button).performClick();
        EffectContainerView effects = launcher.findViewById(R.id.effect_container_view);
        effects.tab3.performClick();
        LauncherModelTest.settle();
        // "wave", the sixth of the live effects
        ((JalraRoContainerView) effects.pagerAdapter.pageViews.get(1)).findViewHolderForAdapterPosition(5).itemView.performClick();
        shadowOf(((android.os.Handler) PrefsStore.getInstance(app).handler).getLooper()).idle();
        launcher.onBackPressed();
        LauncherModelTest.settle();
        // A frame of the GL thread takes up the chosen effect.
        JalraRoRenderer renderer = launcher.effectGLSurfaceView.renderer;
        renderer.onDrawFrame(null);
        WaveRenderer wave = (WaveRenderer) ((EffectFactory) renderer.activeEffects.get(0)).effect;
        launcher.workspace.computeScroll();

        Rect tools = new Rect();
        EditModeTest.find(launcher.workspace.getScreenWithId(1L), v -> v instanceof BubbleTextView
                && "Tools".equals(((BubbleTextView) v).getText().toString())).getGlobalVisibleRect(tools);
        touch(launcher, MotionEvent.ACTION_DOWN, tools.centerX(), tools.centerY());
        assertTrue(wave.touching);
        assertEquals(tools.centerX(), wave.touchX, 1f);
        touch(launcher, MotionEvent.ACTION_UP, tools.centerX(), tools.centerY());
        assertEquals("com.t.toolbox.SystemToolsActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        int page = launcher.workspace.getCurrentPage();
        for (int x = 330; x > 0; x -= 60) {
            touch(launcher, x == 330 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, tools.centerY());
        }
        touch(launcher, MotionEvent.ACTION_UP, 10, tools.centerY());
        assertEquals(page + 1, launcher.workspace.getNextPage());
    }

    /** A finger on the launcher's window, as Android hands it the touch. */
    private static void touch(Launcher launcher, int action, int x, int y) {
        long now = android.os.SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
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

    /** A new install's dock holds the App drawer shortcut (res/xml/dw_phone_hotseat), whose tap opens the drawer, also after a restart. */
    @Test
    public void theDocksAppDrawerShortcutOpensTheDrawerAlsoAfterARestart() throws Exception {
        for (int start = 0; start < 2; start++) {
            Launcher launcher = LauncherModelTest.startLauncher();
            EditModeTest.find(launcher.hotseat, v -> v instanceof BubbleTextView
                    && "App drawer".equals(((BubbleTextView) v).getText().toString())).performClick();
            assertTrue(launcher.isAllAppsVisible());
        }
    }

    /** Back closes the open folder, then the drawer; on the home screen the launcher stays. */
    @Test
    public void backClosesTheOpenFolderAndTheDrawerAndTheHomeScreenStays() throws Exception {
        Launcher launcher = LauncherModelTest.startLauncher();
        FolderTest.makeFolder(launcher).performClick();
        launcher.onBackPressed();
        assertEquals(null, launcher.workspace.getOpenFolder());
        DragAndDropTest.openDrawer(launcher);
        launcher.onBackPressed();
        assertTrue(launcher.isWorkspaceVisible());
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());
    }
}
