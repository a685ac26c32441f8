/*
 * Tests the unlock pattern and the hidden apps it guards. Patterns are entered through draw, which
 * turns cell numbers into touch events on a laid-out LockPatternView. The main flow chooses a
 * pattern from the security settings, passes each started activity's result back by hand, and then
 * unlocks the hidden apps screen with the same pattern. Other tests cover a wrong unlock, a
 * confirmation that differs from the first choice, hiding an app while the launcher runs, and the
 * hidden apps screen's buttons tapped through tapWord. Purchases recorded by a test are cleared
 * after it.
 */
package com.t.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClientImpl;
import com.t.launcher.cool.R;
import com.t.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.prime.PrimeActivity;
import com.welrovan.HideAppsShowActivity;
import android.content.ComponentName;
import androidx.recyclerview.widget.RecyclerView;
import com.welrovan.AppInfo;
import com.welrovan.EditModeTest;
import com.welrovan.InstallShortcutReceiver;
import com.welrovan.ItemInfo;
import com.welrovan.Launcher;
import com.welrovan.LauncherModelTest;
import com.welrovan.select.activities.ChoseAppsActivity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.android.controller.ActivityController;

import launcher.prefs.LauncherPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A pattern chosen from the security settings is kept; locked hidden apps then show only after it is drawn again. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLockPatternTest {

    @After
    public void forgetPurchases() {
        // Clears any recorded prime purchase, so it does not unlock premium features in the next
        // test.
        BillingClientImpl.clearPurchases();
    }

    @Test
    public void chosenPatternGuardsHiddenApps() {
        Application app = RuntimeEnvironment.getApplication();
        // Hidden apps are premium: a prime purchase the store reports unlocks them.
        BillingClientImpl.recordPurchase("cool_r_prime_one_time_pay", "inapp");
        // The prime screen is built and the main looper idled before any settings screen opens, so
        // the work it posted has run first.
        Robolectric.buildActivity(PrimeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Settings > Security and privacy: with no pattern yet, a notice leads to choosing one.
        SettingsActivity start = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        start.getFragmentManager().executePendingTransactions();
        PreferenceFragment main = (PreferenceFragment) start.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        main.findPreference("pref_common_security_and_privacy").performClick(main.getPreferenceScreen());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The notice's positive button started the pattern chooser for a result; that intent is
        // popped here to build ChooseLockPattern.
        ShadowActivity.IntentForResult chooseIntent = shadowOf(start).getNextStartedActivityForResult();
        ChooseLockPattern choose = Robolectric.buildActivity(ChooseLockPattern.class, chooseIntent.intent).setup().visible().get();
        // Drawn twice: the first pass is the choice and the second is its confirmation. Cells 0,
        // 1, 2 and 5 are the top row and then the middle of the right column.
        draw(choose.lockPatternView, 0, 1, 2, 5);
        draw(choose.lockPatternView, 0, 1, 2, 5);
        // The footer's right button saves the confirmed pattern and closes the chooser.
        choose.footerRightButton.performClick();
        // The pattern is stored as one digit per cell, each one more than the cell's index, so
        // cells 0, 1, 2 and 5 become "1236".
        assertEquals("1236", LauncherPrefs.getChangeUnlockPattern(app));
        assertTrue(choose.isFinishing());
        // The pattern kept, the security screen opens; there hidden apps are locked.
        shadowOf(start).receiveResult(chooseIntent.intent, shadowOf(choose).getResultCode(), null);
        Intent security = shadowOf(start).getNextStartedActivity();
        assertEquals(CommonSecurityAndPrivacyPrefActivity.class.getName(), security.getComponent().getClassName());
        CommonSecurityAndPrivacyPrefActivity securityScreen = Robolectric.buildActivity(CommonSecurityAndPrivacyPrefActivity.class, security).setup().get();
        securityScreen.getFragmentManager().executePendingTransactions();
        PreferenceFragment privacy = (PreferenceFragment) securityScreen.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        // Turns on the lock for hidden apps.
        privacy.findPreference("pref_common_lock_hidden_app").performClick(privacy.getPreferenceScreen());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("fragment_title", "Draw")).setup().get();
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment drawer = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        drawer.findPreference("pref_hide_apps").performClick(drawer.getPreferenceScreen());
        // With the lock on, opening hidden apps first asks for the pattern, started for a result
        // with request code 1101.
        ShadowActivity.IntentForResult unlockIntent = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1101, unlockIntent.requestCode);

        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class, unlockIntent.intent)
                .setup().visible().get();
        // The same four cells as the stored pattern; a match finishes the unlock screen with
        // RESULT_OK.
        draw(unlock.patternView, 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        // Passing the OK result back makes the settings screen start the hidden apps screen.
        shadowOf(settings).receiveResult(unlockIntent.intent, Activity.RESULT_OK, null);
        Intent hiddenApps = shadowOf(settings).getNextStartedActivity();
        assertEquals(HideAppsShowActivity.class.getName(), hiddenApps.getComponent().getClassName());
        // The hidden apps screen built from that intent must stay open.
        assertFalse(Robolectric.buildActivity(HideAppsShowActivity.class, hiddenApps).setup().get().isFinishing());
    }

    @Test
    public void appHiddenLeavesTheRunningDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherModelTest.installApp(app, new ComponentName("com.example.maps", "com.example.maps.Main"), "Maps");
        LauncherModelTest.installApp(app, new ComponentName("com.example.mail", "com.example.mail.Main"), "Mail");
        Launcher launcher = EditModeTest.start();
        // Maps has an icon on the home screen too.
        launcher.sendBroadcast(new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, app.getPackageManager().getLaunchIntentForPackage("com.example.maps"))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Maps"));
        EditModeTest.settle();
        // Matches any view whose tag is an item from the maps package, so it finds the home icon
        // wherever it was placed.
        java.util.function.Predicate<android.view.View> mapsIcon = v -> v.getTag() instanceof ItemInfo
                && "com.example.maps".equals(((ItemInfo) v.getTag()).getPackageName());
        assertNotNull(EditModeTest.find(launcher.workspace, mapsIcon));

        // The hidden apps screen (opened once the pattern is drawn): its edit button picks the apps to hide.
        ActivityController<HideAppsShowActivity> hide = Robolectric.buildActivity(HideAppsShowActivity.class).setup();
        // The edit button starts the app picker for a result.
        hide.get().findViewById(R.id.hide_app_edit_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(hide.get()).getNextStartedActivityForResult();
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class, pick.intent).setup().get();
        RecyclerView rows = picker.findViewById(R.id.chose_apps_list);
        // Measuring and laying out the list at 1080 by 1920 makes the RecyclerView create its row
        // views; before this, it has no children to click.
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        // Treats row view i as showing app i, which holds while every row fits in the laid-out
        // area from the top; only the maps row is clicked.
        for (int i = 0; i < picker.apps.size(); i++) {
            if (picker.apps.get(i).componentName.getPackageName().equals("com.example.maps")) {
                rows.getChildAt(i).performClick();
            }
        }
        picker.findViewById(R.id.chose_apps_ok).performClick();
        // Delivers the picker's result code and intent to the hidden apps screen as its activity
        // result.
        shadowOf(hide.get()).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The hidden apps screen is paused, stopped and destroyed, as when the user leaves it,
        // before the launcher is checked.
        hide.pause().stop().destroy();
        EditModeTest.settle();

        List<String> drawer = new ArrayList<>();
        for (Object item : launcher.appsPagedView.allAppItems) {
            drawer.add(((AppInfo) item).componentName.getPackageName());
        }
        // Only mail is left in the running launcher's drawer list.
        assertEquals(List.of("com.example.mail"), drawer);
        // Its home icon went with it: the pages loaded again.
        assertNull(EditModeTest.find(launcher.workspace, mapsIcon));
        // Read with a default of true, so the check passes only if the flag was written as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_hide_apps_launcher_is_restart", true));
    }

    /** The hidden apps screen's two buttons each show a word; a finger on it does what it says. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void hiddenAppsButtonsSayWhatTheyDo() {
        Application app = RuntimeEnvironment.getApplication();
        BillingClientImpl.recordPurchase("cool_r_prime_one_time_pay", "inapp");
        Robolectric.buildActivity(PrimeActivity.class).setup();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("fragment_title", "Draw")).setup().get();
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment drawer = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        drawer.findPreference("pref_hide_apps").performClick(drawer.getPreferenceScreen());
        // The hidden apps screen is built straight from the intent the settings started; no
        // pattern is drawn in this test.
        HideAppsShowActivity hide = Robolectric.buildActivity(HideAppsShowActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().visible().get();

        // "Select apps" must start the app picker for a result.
        tapWord(hide, "Select apps");
        assertEquals(ChoseAppsActivity.class.getName(), shadowOf(hide).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // "Notifications" must show a dialog titled with hide_apps_notify_dialog_title.
        tapWord(hide, "Notifications");
        assertEquals(app.getString(R.string.hide_apps_notify_dialog_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    /** A finger's down and up through the window on the shown text. */
    private static void tapWord(Activity activity, String word) {
        // Touches go to the decor view in window coordinates, so the text's position is taken with
        // getLocationInWindow.
        View decor = activity.getWindow().getDecorView();
        View text = EditModeTest.find(decor, v -> v instanceof TextView && v.isShown() && word.equals(((TextView) v).getText().toString()));
        int[] at = new int[2];
        text.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        // Both events land at the horizontal middle of the text and 8 pixels above its bottom
        // edge; the up event comes 50 ms after the down event.
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + text.getWidth() / 2f, at[1] + text.getHeight() - 8, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0] + text.getWidth() / 2f, at[1] + text.getHeight() - 8, 0));
        // Runs the main-thread work that the click posted, such as starting an activity or showing
        // a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wrongPatternIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // Stores "1236" directly under the pattern key, as choosing cells 0, 1, 2 and 5 would.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_common_change_unlock_pattern", "1236").commit();
        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class,
                new Intent(app, UnlockPatternActivity.class).putExtra("extra_requestcode_tag", 1101)).setup().visible().get();
        // Cells 0, 3, 6 and 7, down the left column and then the bottom middle, differ from the
        // stored pattern.
        draw(unlock.patternView, 0, 3, 6, 7);
        // A wrong pattern leaves the screen open and shows the unlock_false_toast text.
        assertFalse(unlock.isFinishing());
        assertEquals(app.getString(R.string.unlock_false_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmationThatDiffersIsNotKept() {
        Application app = RuntimeEnvironment.getApplication();
        ChooseLockPattern choose = Robolectric.buildActivity(ChooseLockPattern.class,
                new Intent(app, ChooseLockPattern.class).putExtra("extra_requestcode_tag", 1102)).setup().visible().get();
        // Three cells are too few: the stage becomes ChoiceTooShort and nothing is taken as the
        // choice.
        draw(choose.lockPatternView, 0, 1, 2);
        assertEquals(DisplayStage.ChoiceTooShort, choose.uiStage);
        // A valid four-cell choice, followed by a confirmation with different cells.
        draw(choose.lockPatternView, 0, 1, 2, 5);
        draw(choose.lockPatternView, 0, 3, 6, 7);
        assertEquals(DisplayStage.ConfirmWrong, choose.uiStage);
        assertFalse(choose.footerRightButton.isEnabled());
        // Nothing was saved, so the pattern read back is still empty.
        assertEquals("", LauncherPrefs.getChangeUnlockPattern(app));
    }

    /** Drags a finger over the given cells (0 to 8, row by row) of the pattern pad. */
    private static void draw(LockPatternView view, int... cells) {
        // Each cell is a third of the area inside the padding; for example, a 300-pixel-wide view
        // with no padding gives 100-pixel cells. The view must be laid out, as visible() does;
        // otherwise its width is 0 and every point lands at the padding corner.
        float width = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float height = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length; i++) {
            // The column is the index mod 3 and the row is the index div 3, each hit at its
            // centre: in that 300-pixel view, cell 5 is column 2, row 1, so x = 250 and y = 150.
            x = view.getPaddingLeft() + width * (cells[i] % 3 + 0.5f);
            y = view.getPaddingTop() + height * (cells[i] / 3 + 0.5f);
            // The first point is ACTION_DOWN and the rest are ACTION_MOVE; every event shares one
            // timestamp.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // ACTION_UP at the last point ends the gesture; with no cells given, only this event is
        // sent, at (0, 0).
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }
}
