/*
 * These Robolectric tests cover the theme store. Most tests start the content server, open the
 * theme screen and run the ThemeConfigService request it made with a hand-called fetch, then tap
 * tab 0 to show the online list. The tests check the download-and-ask flow, the preview flow that
 * downloads and applies a theme, applying a theme folder with its wallpaper, built-in icon themes,
 * wallpaper-coloured icons and a truncated zip. Static store state is reset before and after every
 * test. Background downloads, unzips and list loads are awaited with waitFor. The PrefsStore
 * handler's looper is idled so that queued preference writes land before they are read.
 */
package com.welrovan.lib.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.service.PrefsStore;
import com.t.launcher.cool.R;
import com.welrovan.AppInfo;
import com.welrovan.Launcher;
import com.welrovan.LauncherModelTest;
import com.welrovan.theme.store.ThemePreviewActivity;
import com.welrovan.lib.theme.config.ThemeConfigService;

import contentserver.ContentServer;
import download.DownloadTask;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The theme store (job 15): the screen asks the config service for the store's list, the online
 * tab shows the themes of that list, and a tap on a theme that is not installed asks before
 * downloading it (or, when the store is opened for previews, its preview downloads it); a
 * downloaded theme is listed as installed, and applying it gives the launcher its icons and its
 * wallpaper. The installed tab also lists the launcher's built-in icon themes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTabActivityTest {

    /** A new process: the store finds its folders in this application's storage again. */
    @Before
    @After
    public void newProcess() {
        // These statics outlive a test in the same JVM, so they are cleared on both sides of each
        // test to make the store look for its folders and config again.
        KKStoreTabHostActivity.storageRoot = null;
        KKStoreTabHostActivity.dialogShown = false;
        LauncherPrefs.themePackageName = "";
        ThemeConfigService.configFile = null;
    }

    /**
     * In the normal store, tapping a theme that is not installed must ask first. Only the positive
     * button starts the download.
     */
    @Test
    public void onlineTabDownloadsAStoreThemeThatTheInstalledTabThenLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As the launcher opens the store.
        Robolectric.buildActivity(KKStoreTabHostActivity.class).setup();
        GridView grid = openOnlineTab(app);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((ThemeInfo) grid.getAdapter().getItem(i)).name);
        }
        // The server's list holds exactly these two themes, in either order.
        assertEquals(Set.of("Ocean", "Forest"), names);

        // The name is taken before the tap so the wait below can look for that theme.
        String name = ((ThemeInfo) grid.getAdapter().getItem(0)).name;
        grid.performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.download_theme_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Downloaded and unzipped into the theme's folder; the installed tab lists it.
        ThemeInstalledView installed = ((ThemeTabActivity) grid.getContext()).installedView;
        // The grid's context is the ThemeTabActivity, whose installed view is rescanned after the
        // unzip.
        waitFor(() -> names(installed.themes).contains(name));
        // Files inside the theme's own folder show that the zip was both downloaded and unpacked.
        assertTrue(new File(KKStoreTabHostActivity.getThemePlayDir(), name + "/wallpaper.jpg").isFile());
        assertTrue(new File(KKStoreTabHostActivity.getThemePlayDir(), name + "/l_theme_settings.png").isFile());
    }

    @Test
    public void storeOpenedForPreviewAppliesADownloadedThemeToTheLaunchersIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the PrefsStore left by an earlier test before the store is opened.
        PrefsStore.instance = null;
        // With "show_dialog_key" true, the store is opened for previews, so a tap opens the
        // preview instead of asking.
        Robolectric.buildActivity(KKStoreTabHostActivity.class,
                new Intent(app, KKStoreTabHostActivity.class).putExtra("show_dialog_key", true)).setup();
        GridView grid = openOnlineTab(app);
        // Settings is installed so the launcher has an app for which the theme carries an icon,
        // l_theme_settings.png.
        LauncherModelTest.installApp(app, new ComponentName("com.android.settings", "com.android.settings.Settings"), "Settings");
        int ocean = 0;
        while (!"Ocean".equals(((ThemeInfo) grid.getAdapter().getItem(ocean)).name)) {
            ocean++;
        }

        // Tapping the theme opens its preview screen, checked through the started intent.
        grid.performItemClick(null, ocean, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), open.getComponent().getClassName());
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, open).setup().visible().get();
        assertEquals("Ocean", preview.binding.themeName.getText().toString());
        // Not downloaded yet: a second after opening, the preview's download button is tapped.
        assertEquals(View.GONE, preview.binding.applyButton.getVisibility());
        // Moves the main looper's clock one second ahead, which runs the delayed tap on the
        // download button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> preview.binding.applyButton.getVisibility() == View.VISIBLE);
        // Progress at 100 together with a visible apply button shows the download finished.
        assertEquals(100, preview.binding.downloadProgress.progress);
        // The launcher is started before applying, so the check below is on a running launcher
        // that must update without a restart.
        Launcher launcher = LauncherModelTest.startLauncher();
        preview.binding.applyButton.performClick();
        // Preference writes go through PrefsStore's handler on its own looper, which is idled here
        // so the keys below are set.
        shadowOf(((Handler) PrefsStore.getInstance(app).handler).getLooper()).idle();
        LauncherModelTest.settle();

        assertEquals("com.launcher.theme.Ocean", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("pref_theme_package_name", null));
        assertEquals("Ocean", PreferenceManager.getDefaultSharedPreferences(app).getString("theme_file_name", null));

        // The running launcher draws the app's icon from the theme, with no restart.
        Bitmap shown = ((AppInfo) launcher.appsPagedView.allAppItems.get(0)).iconBitmap;
        // The theme's icon file is compared by its top-left pixel against the centre of the icon
        // the launcher shows.
        Bitmap themed = BitmapFactory.decodeFile(new File(preview.fileRoot, "l_theme_settings.png").getPath());
        assertEquals(themed.getPixel(0, 0), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void installedTabAppliesADownloadedThemeWithItsWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        Robolectric.buildActivity(KKStoreTabHostActivity.class).setup();
        // Opening the online tab first lets the store and config service run before the theme
        // folder is written.
        openOnlineTab(app);
        // The theme's folder, as its download left it, with a blue wallpaper; the store is opened again.
        File folder = new File(KKStoreTabHostActivity.getThemePlayDir(), "Ocean");
        folder.mkdirs();
        // JPEG is lossy, so the wallpaper check below tests colour ranges rather than an exact
        // value.
        Bitmap blue = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(folder, "wallpaper.jpg"))) {
            blue.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // A new store screen scans the theme folders again and finds Ocean.
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().visible().get();
        GridView installed = store.installedView.gridView;
        waitFor(() -> names(store.installedView.themes).contains("Ocean"));
        int ocean = names(store.installedView.themes).indexOf("Ocean");

        // The first option of the dialog that opens is "apply", which sets the folder's wallpaper.
        installed.performItemClick(null, ocean, 0);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(app.getString(R.string.theme_apply), options.getAdapter().getItem(0));
        options.performItemClick(null, 0, 0);
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(app));
        waitFor(() -> wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

        Bitmap set = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM);
        int centre = set.getPixel(set.getWidth() / 2, set.getHeight() / 2);
        // With JPEG rounding, the centre only needs to be strongly blue: blue above 200, red and
        // green below 50.
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 50 && Color.green(centre) < 50);
        shadowOf(((Handler) PrefsStore.getInstance(app).handler).getLooper()).idle();
        assertEquals("com.launcher.theme.Ocean", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("pref_theme_package_name", null));
    }

    /** The installed tab lists the launcher's built-in icon themes; one applied gives the launcher its icons. */
    @Test
    public void installedTabListsTheBuiltInIconThemesAndAppliesOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        LauncherModelTest.installApp(app, new ComponentName("com.android.settings", "com.android.settings.Settings"), "Settings");
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().visible().get();
        // The installed list fills in the background, so the test waits until it is not empty.
        waitFor(() -> !store.installedView.themes.isEmpty());
        List<String> packages = new ArrayList<>();
        for (Object theme : store.installedView.themes) {
            packages.add(((ThemeInfo) theme).packageName);
        }
        // The built-in themes "com.t.launcher.androidL" and "native" appear among the installed
        // themes.
        assertTrue(packages.containsAll(List.of("com.t.launcher.androidL", "native")));

        store.installedView.gridView.performItemClick(null, packages.indexOf("com.t.launcher.androidL"), 0);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, 0, 0);
        // Runs main-looper work the apply scheduled within the next 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(((Handler) PrefsStore.getInstance(app).handler).getLooper()).idle();

        // The launcher is started after the apply, so it loads its app icons with the chosen
        // theme.
        Launcher launcher = LauncherModelTest.startLauncher();
        Bitmap shown = ((AppInfo) launcher.appsPagedView.allAppItems.get(0)).iconBitmap;
        Bitmap themed = BitmapFactory.decodeResource(app.getResources(), R.drawable.l_theme_settings);
        assertEquals(themed.getPixel(themed.getWidth() / 2, themed.getHeight() / 2),
                shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /** "Icons that follow the wallpaper", applied from the installed tab, draws the apps it names in the wallpaper's colours. */
    @Test
    public void installedTabAppliesTheIconsThatFollowTheWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        LauncherModelTest.installApp(app, new ComponentName("com.android.settings", "com.android.settings.Settings"), "Settings");
        LauncherModelTest.installApp(app, new ComponentName("com.example.mail", "com.example.mail.Main"), "Mail");
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().visible().get();
        waitFor(() -> !store.installedView.themes.isEmpty());
        List<String> packages = new ArrayList<>();
        for (Object theme : store.installedView.themes) {
            packages.add(((ThemeInfo) theme).packageName);
        }

        // Selects the wallpaper-following theme by its package name and applies it through the
        // dialog's first option.
        store.installedView.gridView.performItemClick(null, packages.indexOf("com.welrovan.theme.wallpaper_adapter"), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(((Handler) PrefsStore.getInstance(app).handler).getLooper()).idle();

        // Settings is one plain shape in a wallpaper colour; Mail, which the theme does not name, keeps its own icon.
        Launcher launcher = LauncherModelTest.startLauncher();
        // Every app not from the Settings package is taken as Mail, the only other app this test
        // installs.
        Bitmap settings = null, mail = null;
        for (Object item : launcher.appsPagedView.allAppItems) {
            AppInfo info = (AppInfo) item;
            if (info.componentName.getPackageName().equals("com.android.settings")) settings = info.iconBitmap;
            else mail = info.iconBitmap;
        }
        // c is the centre and q the quarter point of Settings' width; for example, a 96-pixel
        // width gives c=48 and q=24. A single plain shape gives equal colours at both points,
        // while Mail's own icon differs between them.
        int c = settings.getWidth() / 2, q = settings.getWidth() / 4;
        assertEquals(settings.getPixel(c, c), settings.getPixel(q, q));
        assertTrue(mail.getPixel(c, c) != mail.getPixel(q, q));
    }

    /** A theme file that is not a whole zip (its download cut short) is not reported as installed. */
    @Test
    public void aThemeThatIsNotAWholeZipIsNotReportedInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The built store activity serves only as the download's context.
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class).setup().get();
        // The zip has one entry of 4000 zero bytes. Writing only its first half below cuts off the
        // central directory at the end of the file.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("wallpaper.jpg"));
            out.write(new byte[4000]);
        }
        File source = new File(app.getCacheDir(), "Broken.zip");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(zip.toByteArray(), 0, zip.size() / 2);
        }
        // The task's fields are set directly, and a file: URL makes the download copy the
        // truncated zip from local storage.
        DownloadTask download = new DownloadTask();
        download.context = store;
        download.url = source.toURI().toURL();
        download.targetFile = new File(KKStoreTabHostActivity.getThemePlayDir(), "Broken.zip");
        download.targetFile.getParentFile().mkdirs();
        download.execute();
        // Downloaded, then the unzip's progress dialog is shown and closed again.
        waitFor(() -> download.state == 1 && ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());

        // After a failed unzip, there must be no install toast and no "action_installed_theme"
        // broadcast.
        assertNotEquals(app.getString(R.string.install_theme_toast), ShadowToast.getTextOfLatestToast());
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertNotEquals("action_installed_theme", sent.getAction());
        }
    }

    private static List<String> names(List themes) {
        List<String> names = new ArrayList<>();
        for (Object theme : themes) {
            names.add(((ThemeInfo) theme).name);
        }
        return names;
    }

    /** Gives the downloads, the unzip and the list loads (background threads) up to twenty seconds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times at 50 ms (20 s), idling the main looper so callbacks posted from
        // background threads run. The final assert fails the test if the condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The theme screen asks the config service for the store's list; the online tab shows it. */
    private static GridView openOnlineTab(Application app) throws Exception {
        ContentServer.start();
        ThemeTabActivity activity = Robolectric.buildActivity(ThemeTabActivity.class).setup().visible().get();
        // The theme screen's only started service request should name ThemeConfigService. Its
        // version extra defaults to 0 when absent.
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(ThemeConfigService.class.getName(), request.getComponent().getClassName());
        ThemeConfigService service = Robolectric.buildService(ThemeConfigService.class, request).create().get();
        // fetch must report success, or the online tab would have no list to show.
        assertTrue(service.fetch(request.getIntExtra("extra_theme_version", 0), false));
        // Tab 0 is the online tab; idling lets it bind the fetched list before the grid is
        // returned.
        activity.tabIndicator.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        return activity.onlineView.gridView;
    }
}
