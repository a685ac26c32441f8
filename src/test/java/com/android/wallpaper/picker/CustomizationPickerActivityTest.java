package com.android.wallpaper.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.customization.model.color.BitmapLoader;
import com.android.wallpaper.widget.SeparatedTabLayout;

import com.t.launcher.cool.R;
import com.welrovan.AppInfo;
import com.welrovan.Launcher;
import com.welrovan.LauncherModelTest;

import app.iconedit2.IconShapeSettings;
import app.launcher.LauncherHelper;
import app.service.PrefsStore;
import launcher.prefs.LauncherPrefs;
import themeprovider.ThemeProviderController;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The customization picker (jobs 15 and 16): checking an icon shape in its icon shape section
 * hands the shape to the launcher's grid-control provider, which answers it from then on; with
 * themed icons on, the launcher's icons take the shape.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizationPickerActivityTest {

    @Test
    public void checkedIconShapeReachesTheLaunchersProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: the stores an earlier test's application made go with it.
        PrefsStore.instance = null;
        IconShapeSettings.instance = null;
        CustomizationPickerActivity picker = Robolectric.buildActivity(CustomizationPickerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        CheckBox circle = find(picker.getWindow().getDecorView(), "Circle");
        circle.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(circle.isChecked());
        // The settings store behind the provider commits on its own thread.
        String stored = null;
        for (int i = 0; i < 400 && !"circle".equals(stored); i++) {
            Thread.sleep(50);
            stored = storedShape(app);
        }
        assertEquals("circle", stored);
    }

    /** The rounded square checked: the picker opened again shows it alone as chosen, not the square too. */
    @Test
    public void reopenedPickerShowsOnlyTheCheckedShape() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        IconShapeSettings.instance = null;
        CustomizationPickerActivity picker = Robolectric.buildActivity(CustomizationPickerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        find(picker.getWindow().getDecorView(), "Rounded square").performClick();
        for (int i = 0; i < 400 && !"round_square".equals(storedShape(app)); i++) {
            Thread.sleep(50);
        }

        CustomizationPickerActivity again = Robolectric.buildActivity(CustomizationPickerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(find(again.getWindow().getDecorView(), "Rounded square").isChecked());
        assertFalse(find(again.getWindow().getDecorView(), "Square").isChecked());
    }

    /**
     * Themed icons switched on and the hexagon checked: the launcher, in front again, draws its
     * apps' icons in that shape.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkedHexagonShapesTheLaunchersIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
        IconShapeSettings.instance = null;
        LauncherHelper.instance = null;
        LauncherModelTest.installApp(app, new ComponentName("com.example.maps", "com.example.maps.Main"), "Maps");
        Launcher launcher = LauncherModelTest.startLauncher();
        CustomizationPickerActivity picker = Robolectric.buildActivity(CustomizationPickerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // Themed icons on: the launcher's icons take the default shape when it is in front again.
        picker.findViewById(R.id.themed_icon_toggle).performClick();
        for (int i = 0; i < 400 && !"com.welrovan.theme.wallpaper_adapter".equals(LauncherPrefs.getThemePackageNameOrDefault(app)); i++) {
            Thread.sleep(50);
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(launcher);
        LauncherModelTest.settle();
        // Then the hexagon.
        find(picker.getWindow().getDecorView(), "Hexagon").performClick();
        for (int i = 0; i < 400 && !"hexagon".equals(storedShape(app)); i++) {
            Thread.sleep(50);
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(launcher);
        LauncherModelTest.settle();

        Bitmap shown = ((AppInfo) launcher.appsPagedView.allAppItems.get(0)).iconBitmap;
        int side = shown.getWidth();
        assertEquals(0, Color.alpha(shown.getPixel(side / 8, side / 8)));
        assertEquals(255, Color.alpha(shown.getPixel(side / 2, side / 2)));
    }

    /**
     * Default, then a preset colour picked in the colour section: the colour provider is turned on
     * and the colour config reaches the launcher's provider.
     */
    @Test
    public void pickedColourTurnsTheColourProviderOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: the colour loader of an earlier test's application goes with it.
        BitmapLoader.instance = null;
        CustomizationPickerActivity picker = Robolectric.buildActivity(CustomizationPickerActivity.class).setup().get();
        RecyclerView pages = (RecyclerView) ((ViewGroup) picker.findViewById(R.id.color_section_view_pager)).getChildAt(0);
        settle();
        colourPage(pages, 0).getChildAt(0).performClick();
        settle();
        ((SeparatedTabLayout) picker.findViewById(R.id.separated_tabs)).getTabAt(1).view.performClick();
        settle();
        colourPage(pages, 1).getChildAt(0).performClick();
        settle();

        assertTrue(ThemeProviderController.getInstance(app).isProviderEnabled());
        try (Cursor config = app.getContentResolver().query(
                Uri.parse("content://" + app.getPackageName() + ".grid_control/color_cfg"), null, null, null, null)) {
            assertTrue(config.moveToFirst());
            assertTrue(config.getString(0).contains("color_source\":\"preset"));
        }
    }

    private static RecyclerView colourPage(RecyclerView pages, int page) {
        return pages.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.color_page_container);
    }

    /** Lets the colour section's threads (done with what they were given) and the picker's delayed taps (100 ms, 500 ms apart) run. */
    private static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            BitmapLoader.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
            ((java.util.concurrent.ExecutorService) LauncherHelper.instance.host).submit(() -> { }).get(20, TimeUnit.SECONDS);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The theme that themed icons chose is kept in memory too: a new process starts without it. */
    @After
    public void forgetTheTheme() {
        LauncherPrefs.themePackageName = "";
    }

    private static String storedShape(Application app) {
        try (Cursor shape = app.getContentResolver().query(
                Uri.parse("content://" + app.getPackageName() + ".grid_control/icon_shape_name"), null, null, null, null)) {
            assertTrue(shape.moveToFirst());
            return shape.getString(0);
        }
    }

    private static CheckBox find(View view, String text) {
        if (view instanceof CheckBox && text.contentEquals(((CheckBox) view).getText())) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
