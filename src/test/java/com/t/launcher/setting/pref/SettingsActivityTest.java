/*
 * Walks the settings screens the way a user does. Each preference click on the main screen commits
 * a new fragment under the tag "SETTINGS_FRAGMENT", which shown reads after running pending
 * transactions. Clicks that start activities are followed by building those activities from the
 * recorded intents. The checks read stored values back through LauncherPrefs or the default shared
 * preferences, and a few start a launcher to see the stored value in use. Prime purchases are
 * recorded where premium rows are needed and cleared after each test.
 */
package com.t.launcher.setting.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClientImpl;
import com.t.launcher.cool.R;
import com.t.accessibility.NotificationAccessService;
import com.t.launcher.hide.ChoseNotificationAppActivity;
import com.t.launcher.setting.DockBgSettingActivity;
import com.t.launcher.setting.MoreAppsCountActivity;
import com.t.launcher.setting.SearchStyleActivity;
import com.t.launcher.setting.sub.IconListPreference2;
import com.t.prime.PrimeActivity;
import com.welrovan.LauncherModelTest;

import launcher.prefs.LauncherPrefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings open on their main screen; each category opens its screen; a change is stored; premium stays locked. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void lockingTheDesktopIsStoredWhereTheLauncherReadsIt() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment main = shown(activity);
        // Clicking a category replaces the main screen with that category's fragment.
        main.findPreference("desktop").performClick(main.getPreferenceScreen());
        PreferenceFragment desktop = shown(activity);
        // A click on the lock row toggles it, and the new value is written to the preferences.
        desktop.findPreference("pref_desktop_lock_desktop").performClick(desktop.getPreferenceScreen());

        assertTrue(LauncherPrefs.isLockDesktop(activity));
    }

    @Test
    public void drawerStyleChoiceIsStoredWhereTheLauncherReadsIt() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment main = shown(settings);
        main.findPreference("drawer").performClick(main.getPreferenceScreen());
        PreferenceFragment drawer = shown(settings);
        drawer.findPreference("pref_drawer_style").performClick(drawer.getPreferenceScreen());
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(DrawerStyleActivity.class.getName(), started.getComponent().getClassName());

        DrawerStyleActivity activity = Robolectric.buildActivity(DrawerStyleActivity.class, started).setup().get();
        PreferenceFragment style = shown(activity);
        style.findPreference("pref_drawer_slide_orientation").performClick(style.getPreferenceScreen());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second entry of the orientation choices.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The raw stored string and the value the launcher derives from it are checked separately.
        assertEquals("Vertical", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("pref_drawer_slide_orientation", null));
        assertTrue(LauncherPrefs.isDrawerSlideHorizontal(activity));
    }

    @Test
    public void dockBackgroundAndSearchBarStylesAreStoredWhereTheLauncherReadsThem() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment main = shown(settings);
        main.findPreference("dock").performClick(main.getPreferenceScreen());
        PreferenceFragment dock = shown(settings);
        dock.findPreference("pref_dock_background").performClick(dock.getPreferenceScreen());
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(DockBgSettingActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<DockBgSettingActivity> background = Robolectric.buildActivity(DockBgSettingActivity.class, started).setup();
        background.get().findViewById(R.id.shape_round).performClick();
        // The screen is paused and stopped before the value is read back.
        background.pause().stop();

        // Tapping the round shape stores 3 under the dock background key.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(settings).getInt("pref_dock_background_shape", 0));

        // Desktop > Search bar style.
        settings.onBackPressed();
        // Back returned to the main screen, so it is looked up again before the next click.
        main = shown(settings);
        main.findPreference("desktop").performClick(main.getPreferenceScreen());
        PreferenceFragment desktop = shown(settings);
        desktop.findPreference("pref_search_bar_style").performClick(desktop.getPreferenceScreen());
        started = shadowOf(settings).getNextStartedActivity();
        assertEquals(SearchStyleActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SearchStyleActivity> search = Robolectric.buildActivity(SearchStyleActivity.class, started).setup();
        search.get().findViewById(R.id.search_round_bg).performClick();
        // Only paused here; the search bar background value must then read 1.
        search.pause();

        assertEquals(1, LauncherPrefs.getSearchBarBackground(settings));
    }

    /** Settings -> Dock shown and left unchanged: the next start's dock keeps its five slots. */
    @Test
    public void showingTheDockScreenKeepsTheDocksSlots() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment main = shown(settings);
        main.findPreference("dock").performClick(main.getPreferenceScreen());
        // The dock screen is shown and left with nothing changed.
        shown(settings);
        settings.onBackPressed();

        // A launcher started afterwards must still have five dock columns.
        assertEquals(5, LauncherModelTest.startLauncher().hotseat.getCurrentCellLayout().countX);
    }

    /** The folder background entry that names a picture opens the photo picker; the photo picked and cropped, that entry stays chosen. */
    @Test
    public void theFolderBackgroundsPictureEntryOpensThePickerAndStaysChosen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment main = shown(settings);
        main.findPreference("desktop").performClick(main.getPreferenceScreen());
        PreferenceFragment desktop = shown(settings);
        IconListPreference2 background = (IconListPreference2) desktop.findPreference("pref_key_folder_preview_background");
        background.performClick(desktop.getPreferenceScreen());
        // Finds the first entry whose text contains "picture", ignoring case; the loop stops only
        // on a match.
        int picture = 0;
        while (!background.entries[picture].toString().toLowerCase().contains("picture")) {
            picture++;
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, picture, picture);
        shadowOf(Looper.getMainLooper()).idle();

        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        // Choosing that entry starts the system photo picker.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());

        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/1")));
        // Returning a picked uri starts a crop activity for a result.
        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // FolderIcon draws the saved picture for "5".
        assertEquals("5", PreferenceManager.getDefaultSharedPreferences(settings).getString("pref_key_folder_preview_background", null));
        // The summary shows the picture entry's text.
        assertEquals(background.entries[picture], background.getSummary());
    }

    /** A crop app that hands back the cropped picture as a uri only: the picture is saved for the folder background. */
    @Test
    public void aPictureCroppedToAUriOnlyIsSaved() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment main = shown(settings);
        main.findPreference("desktop").performClick(main.getPreferenceScreen());
        PreferenceFragment desktop = shown(settings);
        IconListPreference2 background = (IconListPreference2) desktop.findPreference("pref_key_folder_preview_background");
        background.performClick(desktop.getPreferenceScreen());
        int picture = 0;
        while (!background.entries[picture].toString().toLowerCase().contains("picture")) {
            picture++;
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, picture, picture);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/1")));
        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;

        Uri cropped = Uri.parse("content://media/cropped/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The shadow content resolver answers reads of the cropped uri with an 8-by-8 PNG.
        shadowOf(settings.getContentResolver()).registerInputStream(cropped, new ByteArrayInputStream(png.toByteArray()));
        // The crop result carries only the uri, with no bitmap extra.
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropped));

        // FolderIcon draws the picture saved here for the chosen entry.
        assertTrue(new File(com.bumptech.glide.f.getExternalStoragePath(), "temp.png").length() > 0);
    }

    /** With an app installed and notification access given, the row tapped on the settings' badges screen: what it opens. */
    private static Intent badgesRowOpens(Application app, String pkg, String label, String row) throws Exception {
        // Installs one app and starts the launcher, so the app is known before the badges screen
        // lists apps.
        LauncherModelTest.installApp(app, new ComponentName(pkg, pkg + ".Main"), label);
        LauncherModelTest.startLauncher();
        // The user gave the launcher notification access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationAccessService.class).flattenToString());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment main = shown(settings);
        main.findPreference("counter").performClick(main.getPreferenceScreen());
        PreferenceFragment badges = shown(settings);
        // Clicks the requested row and returns the intent that click started.
        badges.findPreference(row).performClick(badges.getPreferenceScreen());
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void appPickedForBadgesIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = badgesRowOpens(app, "com.example.chat", "Chat", "pref_more_apps_count");
        MoreAppsCountActivity apps = Robolectric.buildActivity(MoreAppsCountActivity.class, started).setup().visible().get();
        // Runs queued main-thread work so the list has bound its rows before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The list's first row is its header; the apps follow.
        apps.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Stored as the package name followed by a semicolon.
        assertEquals("com.example.chat;", LauncherPrefs.getShowBadgeApps(app));
    }

    @Test
    public void appTappedInTheNotificationPickerIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BillingClientImpl.recordPurchase("cool_r_prime_one_time_pay", "inapp");
        Robolectric.buildActivity(PrimeActivity.class).setup();
        Intent started = badgesRowOpens(app, "com.example.sms", "Sms", "pref_more_unread_sms_count");
        ChoseNotificationAppActivity picker = Robolectric.buildActivity(ChoseNotificationAppActivity.class, started)
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Clicks the first app row, then runs the work that click queued.
        picker.appList.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done saves the selection.
        picker.findViewById(R.id.done).performClick();

        // The app's component, then the row's title.
        String saved = LauncherPrefs.getNotificationPref(app, "pref_more_unread_sms_count_string");
        assertTrue(saved, saved.startsWith("com.example.sms;com.example.sms.Main;"));
        // Saving shows the pre_more_notification_save toast.
        assertEquals(app.getString(R.string.pre_more_notification_save), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void darkColourModeChosenByAPrimeUserDarkensTheSettings() {
        BillingClientImpl.recordPurchase("cool_r_prime_one_time_pay", "inapp");
        Robolectric.buildActivity(PrimeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment main = shown(activity);
        main.findPreference("color_mode").performClick(main.getPreferenceScreen());
        PreferenceFragment colour = shown(activity);
        colour.findPreference("pref_color_mode_switch").performClick(colour.getPreferenceScreen());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Runs the work queued by choosing the third entry.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("dark", LauncherPrefs.getColorMode(activity));
        // A newly built settings screen reads the stored mode and uses the dark theme.
        assertTrue(Robolectric.buildActivity(SettingsActivity.class).setup().get().isDarkTheme);
    }

    @Test
    public void aboutShowsTheAppsVersion() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment main = shown(activity);
        main.findPreference("about").performClick(main.getPreferenceScreen());

        // The about screen's version row reads "Version 1.0".
        assertEquals("Version 1.0", shown(activity).findPreference("pref_version").getTitle().toString());
    }

    @After
    public void forgetPurchases() {
        BillingClientImpl.clearPurchases();
    }

    @Test
    public void premiumSettingOpensPrimeForUnpaidUser() {
        // Opens straight on the screen named by "Desktop", with no purchase recorded.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("fragment_title", "Desktop"))
                .setup().get();
        PreferenceFragment desktop = shown(activity);
        desktop.findPreference("pref_desktop_icon_scale").performClick(desktop.getPreferenceScreen());

        // No dialog is shown for the premium row; the prime screen is started instead.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(PrimeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The icon scale stays at 1.0, within 0.001, because nothing was stored.
        assertEquals(1.0f, LauncherPrefs.getDesktopIconScale(activity), 0.001f);
    }

    @Test
    public void everyCategoryOpensItsScreenAndBackReturns() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Every main-screen key; each one must open the fragment class its preference names.
        for (String key : new String[]{"desktop", "drawer", "dock", "folder", "theme", "counter", "gesture",
                "sidebar", "more", "about"}) {
            PreferenceFragment main = shown(activity);
            Preference category = main.findPreference(key);
            category.performClick(main.getPreferenceScreen());
            // The key is the failure message, naming the category that opened the wrong screen.
            assertEquals(key, category.getFragment(), shown(activity).getClass().getName());
            // Back after each category, so the next iteration starts from the main screen.
            activity.onBackPressed();
        }
        // After the last back press, the main screen is shown.
        assertEquals(MainSettingFragmentName, shown(activity).getClass().getName());
    }

    /** A screen opened from the main settings stays shown when the activity is made again (as on a turn), and back still returns. */
    @Test
    public void anOpenedScreenStaysWhenTheSettingsAreMadeAgain() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        PreferenceFragment main = shown(controller.get());
        Preference desktop = main.findPreference("desktop");
        desktop.performClick(main.getPreferenceScreen());
        shown(controller.get());

        // recreate destroys the activity and builds a new one from its saved state.
        controller.recreate();
        // The desktop screen, not the main one, is shown after the rebuild.
        assertEquals(desktop.getFragment(), shown(controller.get()).getClass().getName());
        controller.get().onBackPressed();
        // Back from the restored screen still reaches the main screen.
        assertEquals(MainSettingFragmentName, shown(controller.get()).getClass().getName());
    }

    /**
     * Class name of the main screen's fragment, compared with what shown returns after back
     * presses.
     */
    private static final String MainSettingFragmentName = "com.t.launcher.setting.fragment.MainSettingFragment";

    private static PreferenceFragment shown(Activity activity) {
        // Commits pending transactions first, so the tag lookup finds the fragment shown most
        // recently.
        activity.getFragmentManager().executePendingTransactions();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
    }
}
