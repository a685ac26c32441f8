/*
 * Provides shared helpers for other launcher tests and uses them to follow apps from install to
 * drawer, search index, home screen and removal. The helpers fake an app install that both the
 * package manager and LauncherApps report, start a launcher from a clean process-like state, pump
 * the main looper until the loader thread has finished, and count matching favorites rows and
 * home-screen views. A test installs apps first, then starts the launcher, then sends package
 * broadcasts through broadcast(). broadcast() settles before it returns, so each assertion sees
 * the loader's finished work.
 */
package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import compat.AppsProvider;
import search.SearchIndex;

/**
 * The launcher loads the default home items from LauncherProvider's database and the installed
 * apps into its drawer, and keeps the drawer as apps are installed and removed.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {

    /** An app with one launcher activity, as the package manager and LauncherApps list it. */
    static void installApp(Context context, String pkg, String label) {
        // The activity is named pkg + ".Main"; for example, com.example.maps gives
        // com.example.maps/com.example.maps.Main. The shortcut intents in the tests below rebuild
        // the same name.
        installApp(context, new ComponentName(pkg, pkg + ".Main"), label);
    }

    public static void installApp(Context context, ComponentName component, String label) {
        installApp(context, component, label, 0L);
    }

    /**
     * The app is registered with the shadow package manager, its activity gets a MAIN/LAUNCHER
     * filter, and LauncherApps is separately given a LauncherActivityInfo. That way the app shows
     * up whether it is looked up through the package manager or through LauncherApps.
     */
    static void installApp(Context context, ComponentName component, String label, long firstInstallTime) {
        String pkg = component.getPackageName();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = firstInstallTime;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        ActivityInfo activity = shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, main);
        // The (Context, LauncherActivityInfoInternal) constructor is hidden from apps, so
        // reflection builds the object. It wraps the activity, an incremental state that is not
        // incremental with progress 1, and the current user.
        LauncherActivityInfo launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(activity,
                        new IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle())));
        // The activity is filed under the current user, the same handle used for the internal info
        // above.
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launcherInfo);
    }

    /**
     * The main thread runs until the loader thread has no work left (the loader waits for the main
     * thread to go idle, so the main thread never blocks on it).
     */
    public static void settle() throws InterruptedException {
        ShadowLooper loader = shadowOf(LauncherModel.loaderThread.getLooper());
        int idleRounds = 0;
        // The loop is capped at 3000 rounds of 10 ms, about 30 seconds. It ends early once five
        // rounds in a row find both loopers idle, because a single idle reading could fall in the
        // gap while the loader hands work to the main thread.
        for (int i = 0; i < 3000 && idleRounds < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets the loader thread run on its own, while the main looper only advances
            // when idled by hand.
            Thread.sleep(10);
            // The run of idle rounds restarts at zero whenever either looper still has work.
            idleRounds = loader.isIdle() && shadowOf(Looper.getMainLooper()).isIdle() ? idleRounds + 1 : 0;
        }
    }

    public static Launcher startLauncher() throws InterruptedException {
        // Each test is a new process: the one LauncherAppState and the apps service are made again,
        // and a loader left by an earlier test (waiting for its own main thread) stops.
        LauncherAppState previous = (LauncherAppState) LauncherAppState.loader.extra;
        // A loader left by an earlier test is stopped before its state is dropped, so it does not
        // keep running against the new process state.
        if (previous != null) {
            previous.model.stopLoader();
        }
        // Clearing the stored instance makes the next Launcher build a fresh LauncherAppState.
        LauncherAppState.loader.extra = null;
        AppsProvider.reset(null);
        // Android creates the manifest's content providers as the process starts (Robolectric on
        // first use), so the loader finds LauncherProvider.
        Robolectric.setupContentProvider(LauncherProvider.class, "com.t.launcher.settings");
        // setup() drives the activity through create, start and resume, and settle() then waits
        // for the first load to finish.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        return launcher;
    }

    static void broadcast(Context context, String action, String pkg, boolean replacing) throws InterruptedException {
        // Package broadcasts carry the package as a package: URI, for example
        // package:com.example.notes. EXTRA_REPLACING marks an update rather than a new install or
        // a full removal.
        context.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
        settle();
    }

    /**
     * The lists are raw, so each element is cast to AppInfo. List order is kept, which lets the
     * assertions check the drawer's order.
     */
    static List<String> packages(ArrayList apps) {
        List<String> packages = new ArrayList<>();
        for (Object app : apps) {
            packages.add(((AppInfo) app).componentName.getPackageName());
        }
        return packages;
    }

    @Test
    public void loadsHomeItemsAndKeepsDrawerThroughInstallAndRemove() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installApp(app, "com.example.maps", "Maps");
        installApp(app, "com.example.mail", "Mail");
        Launcher launcher = startLauncher();

        // R.xml.default_workspace: the theme, settings and tools shortcuts and the folder.
        List<String> titles = new ArrayList<>();
        for (Object item : (ArrayList) launcher.model.dataCache.workspaceItems) {
            titles.add(String.valueOf(((ItemInfo2) item).title));
        }
        // containsAll is used rather than equality so that further default items do not fail the
        // test, and the titles are printed if it fails.
        assertTrue(titles.toString(), titles.containsAll(List.of("Themes", "Launcher settings", "Tools")));
        assertTrue(launcher.workspace.getChildCount() > 0);
        // Mail comes before Maps although Maps was installed first, so the drawer is not in
        // install order; both label order and package order give this result.
        assertEquals(List.of("com.example.mail", "com.example.maps"), packages(launcher.appsPagedView.allAppItems));

        // The app is installed in the shadows before the ADDED broadcast, so lookups made while
        // handling the broadcast find it.
        installApp(app, "com.example.notes", "Notes");
        broadcast(app, Intent.ACTION_PACKAGE_ADDED, "com.example.notes", false);
        assertEquals(List.of("com.example.mail", "com.example.maps", "com.example.notes"),
                packages(launcher.appsPagedView.allAppItems));
        ArrayList<String> found = new ArrayList<>();
        // The add path also fills the search index, so the prefix "note" finds the new package.
        SearchIndex.getInstance(app).search("note", found);
        assertEquals(List.of("com.example.notes"), found);

        // The package is deleted before REMOVED is sent, so lookups during removal no longer see
        // it.
        shadowOf(app.getPackageManager()).deletePackage("com.example.mail");
        broadcast(app, Intent.ACTION_PACKAGE_REMOVED, "com.example.mail", false);
        assertEquals(List.of("com.example.maps", "com.example.notes"), packages(launcher.appsPagedView.allAppItems));
        // The model's own list is copied and sorted because its order is not part of the check;
        // only its contents must match the drawer.
        assertEquals(List.of("com.example.maps", "com.example.notes"),
                packages(new ArrayList<>((ArrayList) launcher.model.loaderInfo.data)).stream().sorted().toList());
    }

    /** The home items (rows of LauncherProvider's favorites) that start pkg. */
    static int favorites(Context context, String pkg) {
        int count = 0;
        try (android.database.Cursor rows = context.getContentResolver().query(Favorites.CONTENT_URI, null, null, null, null)) {
            while (rows.moveToNext()) {
                String intent = rows.getString(rows.getColumnIndexOrThrow("intent"));
                // The trailing slash keeps prefixes apart. "component=com.example.notes/" does not
                // match an intent naming com.example.notes.pro/..., and rows with a null intent
                // count zero.
                count += intent != null && intent.contains("component=" + pkg + "/") ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void removedPackageLeavesHomeScreenAndDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installApp(app, "com.example.notes", "Notes");
        Launcher launcher = startLauncher();
        // A shortcut to the app on the home screen (an INSTALL_SHORTCUT request).
        launcher.sendBroadcast(new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, AppInfo.makeLaunchIntent(new ComponentName("com.example.notes", "com.example.notes.Main")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Notes"));
        // The receiver's work is asynchronous, so the test settles before counting the row and the
        // view.
        settle();
        assertEquals(1, favorites(app, "com.example.notes"));
        assertEquals(1, homeViews(launcher, "com.example.notes"));

        shadowOf(app.getPackageManager()).deletePackage("com.example.notes");
        broadcast(app, Intent.ACTION_PACKAGE_REMOVED, "com.example.notes", false);
        assertEquals(0, favorites(app, "com.example.notes"));
        assertEquals(0, homeViews(launcher, "com.example.notes"));
        // Notes was the only installed app, so the drawer must be empty once it is removed.
        assertTrue(packages(launcher.appsPagedView.allAppItems).isEmpty());
    }

    @Test
    public void hidingAnAppKeepsTheShortcutOfAnAppWhoseNameBeginsItsName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installApp(app, "com.example.notes", "Notes");
        installApp(app, "com.example.notes.pro", "Notes Pro");
        Launcher launcher = startLauncher();
        for (String pkg : List.of("com.example.notes", "com.example.notes.pro")) {
            launcher.sendBroadcast(new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, AppInfo.makeLaunchIntent(new ComponentName(pkg, pkg + ".Main")))
                    .putExtra(Intent.EXTRA_SHORTCUT_NAME, pkg));
            settle();
        }
        // Two shortcuts exist, yet the count for com.example.notes is 1, which confirms the slash
        // in favorites() keeps notes.pro out.
        assertEquals(1, favorites(app, "com.example.notes"));

        // HideAppsShowActivity passes the picked packages as "a;b;".
        LauncherModel.hideAppsByPackage(launcher, "com.example.notes.pro;");
        settle();
        // Hiding notes.pro removes its row while the row for notes, whose package name begins
        // notes.pro's, is left alone.
        assertEquals(0, favorites(app, "com.example.notes.pro"));
        assertEquals(1, favorites(app, "com.example.notes"));
    }

    /** The home screen's views whose item starts pkg. */
    static int homeViews(Launcher launcher, String pkg) {
        int count = 0;
        for (int page = 0; page < launcher.workspace.getChildCount(); page++) {
            ViewGroup cells = ((CellLayout) launcher.workspace.getChildAt(page)).getShortcutsAndWidgets();
            for (int i = 0; i < cells.getChildCount(); i++) {
                Object tag = cells.getChildAt(i).getTag();
                // Views whose tag is not an ItemInfo, or whose intent has no component, are
                // skipped. Packages are compared exactly, not by substring as in favorites().
                if (tag instanceof ItemInfo && ((ItemInfo) tag).intent != null && ((ItemInfo) tag).intent.getComponent() != null
                        && pkg.equals(((ItemInfo) tag).intent.getComponent().getPackageName())) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void updateInPlaceKeepsAppOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installApp(app, "com.example.mail", "Mail");
        Launcher launcher = startLauncher();

        // An update is a removal and an add, both marked replacing: the app stays, once.
        broadcast(app, Intent.ACTION_PACKAGE_REMOVED, "com.example.mail", true);
        broadcast(app, Intent.ACTION_PACKAGE_ADDED, "com.example.mail", true);
        // Both the drawer and the model list hold exactly one entry after the replacing removal
        // and add, so the add did not duplicate the app.
        assertEquals(List.of("com.example.mail"), packages(launcher.appsPagedView.allAppItems));
        assertEquals(List.of("com.example.mail"), packages((ArrayList) launcher.model.loaderInfo.data));
    }
}
