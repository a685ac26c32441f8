package com.welrovan.lib.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.service.PrefsStore;
import com.t.launcher.cool.R;
import com.welrovan.AppInfo;
import com.welrovan.Launcher;
import com.welrovan.LauncherModelTest;
import com.welrovan.theme.store.ThemePreviewActivity;
import com.welrovan.lib.theme.config.ThemeConfigService;

import contentserver.ContentServer;
import launcher.prefs.LauncherPrefs;
import model.ThemeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * The theme store (job 15): the screen asks the config service for the store's list, the online
 * tab shows the themes of that list, and a tap on a theme that is not installed asks before
 * downloading it; a downloaded theme is listed as installed, and applying it (from its menu, or
 * from its preview when the store is opened for previews) keeps it for the launcher's icons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTabActivityTest {

    /** A new process: the store finds its folders in this application's storage again. */
    @Before
    @After
    public void newProcess() {
        KKStoreTabHostActivity.storageRoot = null;
        LauncherPrefs.themePackageName = "";
    }

    @Test
    public void onlineTabListsTheStoreThemesAndAsksBeforeDownloadingOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As the launcher opens the store.
        Robolectric.buildActivity(KKStoreTabHostActivity.class).setup();
        GridView grid = openOnlineTab(app);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((ThemeInfo) grid.getAdapter().getItem(i)).name);
        }
        assertEquals(Set.of("Ocean", "Forest"), names);

        grid.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.download_theme_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void storeOpenedForPreviewAppliesADownloadedThemeToTheLaunchersIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        Robolectric.buildActivity(KKStoreTabHostActivity.class,
                new Intent(app, KKStoreTabHostActivity.class).putExtra("show_dialog_key", true)).setup();
        GridView grid = openOnlineTab(app);
        // The theme as its download left it: its folder with one icon of the launcher's own theme.
        File folder = new File(KKStoreTabHostActivity.getThemePlayDir(), "Ocean");
        folder.mkdirs();
        Bitmap settingsIcon = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        settingsIcon.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(folder, "l_theme_settings.png"))) {
            settingsIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LauncherModelTest.installApp(app, new ComponentName("com.android.settings", "com.android.settings.Settings"), "Settings");
        int ocean = 0;
        while (!"Ocean".equals(((ThemeInfo) grid.getAdapter().getItem(ocean)).name)) {
            ocean++;
        }

        grid.performItemClick(null, ocean, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), open.getComponent().getClassName());
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, open).setup().visible().get();
        assertEquals("Ocean", preview.binding.themeName.getText().toString());
        preview.binding.applyButton.performClick();
        shadowOf(((Handler) PrefsStore.getInstance(app).handler).getLooper()).idle();

        assertEquals("com.t.launcher.theme.ocean", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("pref_theme_package_name", null));
        assertEquals("Ocean", PreferenceManager.getDefaultSharedPreferences(app).getString("theme_file_name", null));

        // The launcher, started again, draws the app's icon from the theme.
        Launcher launcher = LauncherModelTest.startLauncher();
        Bitmap shown = ((AppInfo) launcher.appsPagedView.allAppItems.get(0)).iconBitmap;
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void installedTabListsADownloadedThemeAndAppliesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        Robolectric.buildActivity(KKStoreTabHostActivity.class).setup();
        openOnlineTab(app);
        // The theme's file, as its download left it; the store is opened again.
        new File(KKStoreTabHostActivity.getThemePlayDir()).mkdirs();
        new File(KKStoreTabHostActivity.getThemePlayDir(), "e.ocean").createNewFile();
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().visible().get();
        GridView installed = store.installedView.gridView;
        for (int i = 0; i < 100 && installed.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, installed.getAdapter().getCount());
        assertEquals("Ocean", ((ThemeInfo) installed.getAdapter().getItem(0)).name);

        installed.performItemClick(null, 0, 0);
        ListView options = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(app.getString(R.string.theme_apply), options.getAdapter().getItem(0));
        options.performItemClick(null, 0, 0);
        shadowOf(((Handler) PrefsStore.getInstance(app).handler).getLooper()).idle();

        assertEquals("com.t.launcher.theme.ocean", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("pref_theme_package_name", null));
    }

    /** The theme screen asks the config service for the store's list; the online tab shows it. */
    private static GridView openOnlineTab(Application app) throws Exception {
        ContentServer.start();
        ThemeTabActivity activity = Robolectric.buildActivity(ThemeTabActivity.class).setup().visible().get();
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(ThemeConfigService.class.getName(), request.getComponent().getClassName());
        ThemeConfigService service = Robolectric.buildService(ThemeConfigService.class, request).create().get();
        assertTrue(service.fetch(request.getIntExtra("extra_theme_version", 0), false));
        activity.tabIndicator.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        return activity.onlineView.gridView;
    }
}
