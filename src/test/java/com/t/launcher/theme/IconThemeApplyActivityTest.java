/*
 * Runs IconThemeApplyActivity with a package extra and an optional name extra, confirms its
 * dialog, and checks what follows. The first test checks that the package is stored under
 * pref_theme_package_name and that the activity finishes with RESULT_OK. The other two start the
 * launcher afterwards and compare the centre pixel of the first drawer icon with the theme's own
 * drawable. One uses a theme whose icons are resources of this app. The other uses a real APK that
 * aapt builds at test time and that is registered with Robolectric's package manager.
 */
package com.t.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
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
import org.robolectric.shadows.ShadowPackageManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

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
        // setup() drives create, start and resume, so the confirm dialog is already showing when
        // the next line fetches it.
        IconThemeApplyActivity screen = Robolectric.buildActivity(IconThemeApplyActivity.class, ask).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message must be the formatted string with the EXTRA_NAME value substituted, here
        // "Round Icons".
        assertEquals(app.getString(R.string.icon_theme_apply_dialog_msg, "Round Icons"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper, so the saved preference and the finish
        // are in place before the asserts.
        ShadowLooper.idleMainLooper();

        assertEquals("com.example.roundicons", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("pref_theme_package_name", null));
        assertTrue(screen.isFinishing());
        // The shadow reports the code the activity passed to setResult.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void confirmedBuiltInThemeGivesTheLauncherItsIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The drawer entry read at index 0 below is this Settings app, which the theme maps to its
        // own icon.
        LauncherModelTest.installApp(app, new ComponentName("com.android.settings", "com.android.settings.Settings"), "Settings");
        Intent ask = new Intent(app, IconThemeApplyActivity.class)
                .putExtra("com.t.launcher.theme.EXTRA_PKG", "com.t.launcher.androidL")
                .putExtra("com.t.launcher.theme.EXTRA_NAME", "Android L");
        Robolectric.buildActivity(IconThemeApplyActivity.class, ask).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Launcher launcher = LauncherModelTest.startLauncher();
        AppInfo settings = (AppInfo) launcher.appsPagedView.allAppItems.get(0);
        // The expected icon is decoded from the theme's drawable, and only the centre pixel is
        // compared; for a 48x48 bitmap that is (24, 24).
        Bitmap themed = BitmapFactory.decodeResource(app.getResources(), R.drawable.l_theme_settings);
        assertEquals(themed.getPixel(themed.getWidth() / 2, themed.getHeight() / 2),
                settings.iconBitmap.getPixel(settings.iconBitmap.getWidth() / 2, settings.iconBitmap.getHeight() / 2));
    }

    /**
     * An installed icon pack asks the launcher to apply it; the launcher reads the pack's
     * appfilter from the pack's own package and takes the mapped app's icon from it.
     */
    @Test
    public void confirmedInstalledIconPackGivesTheLauncherItsIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pack = "com.example.iconpack";
        PackageInfo info = new PackageInfo();
        info.packageName = pack;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pack;
        // The chained assignment points both sourceDir and publicSourceDir at the APK that aapt
        // just built.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = buildIconPack(pack).getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        // Robolectric's package manager holds no resources for another package: it is given the
        // ones that Android loads from the pack's APK (its sourceDir), as createPackageContext does.
        ShadowPackageManager.resources.put(pack, app.createPackageContext(pack, 0).getResources());
        LauncherModelTest.installApp(app, new ComponentName("com.android.settings", "com.android.settings.Settings"), "Settings");

        // Only the package extra is passed here; no display name goes with it.
        Intent ask = new Intent(app, IconThemeApplyActivity.class).putExtra("com.t.launcher.theme.EXTRA_PKG", pack);
        Robolectric.buildActivity(IconThemeApplyActivity.class, ask).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Launcher launcher = LauncherModelTest.startLauncher();
        Bitmap shown = ((AppInfo) launcher.appsPagedView.allAppItems.get(0)).iconBitmap;
        // Opaque green is the colour buildIconPack paints over the whole icon, so this pixel
        // matches only if the launcher took Settings' icon from the pack through its appfilter.
        assertEquals(0xFF00FF00, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /** An icon pack's APK as aapt packs it: its appfilter and one green icon for Settings. */
    public static File buildIconPack(String pack) throws Exception {
        // aapt reads a manifest at the root plus a res tree, so the drawable and xml folders are
        // made inside a fresh temp directory.
        File dir = Files.createTempDirectory("iconpack").toFile();
        new File(dir, "res/xml").mkdirs();
        new File(dir, "res/drawable").mkdirs();
        Files.writeString(new File(dir, "AndroidManifest.xml").toPath(),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pack + "\"/>");
        // The appfilter maps Settings' ComponentInfo string to the drawable named "settings",
        // which is the settings.png written below.
        Files.writeString(new File(dir, "res/xml/appfilter.xml").toPath(), "<resources><item component="
                + "\"ComponentInfo{com.android.settings/com.android.settings.Settings}\" drawable=\"settings\"/></resources>");
        BufferedImage green = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        // Every one of the 48x48 pixels is set, so any pixel the launcher samples is green.
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) green.setRGB(x, y, 0xFF00FF00);
        ImageIO.write(green, "png", new File(dir, "res/drawable/settings.png"));
        File apk = new File(dir, "pack.apk");
        // aapt needs -f to overwrite, -M for the manifest, -S for the resources, -I for the
        // framework resources it links against and -F for the output APK; inheritIO sends its
        // output to the test console.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", dir + "/AndroidManifest.xml", "-S", dir + "/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        // A non-zero exit fails the test here, before any missing APK can surface as a less clear
        // error.
        assertEquals(0, aapt.waitFor());
        return apk;
    }

    /** The applied theme is kept in memory too: a new process starts without it. */
    @After
    public void forgetTheTheme() {
        LauncherPrefs.themePackageName = "";
    }
}
