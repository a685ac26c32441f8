/*
 * Covers two paths from the gesture settings into AppChooserActivity for the swipe-up gesture. The
 * settings screen named by the "gueture" extra is opened and its swipe-up preference clicked, and
 * the intent that click records is used to build the chooser, so the chooser starts as it would
 * from the real screen. One test picks a launcher action from the action list and reads the stored
 * gesture value back. The other picks an app shortcut and answers it with a result that has no
 * intent, then checks that the chooser still closes.
 */
package com.t.launcher.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.t.launcher.cool.R;
import com.t.launcher.setting.pref.SettingsActivity;

import launcher.prefs.LauncherPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A gesture in the settings is given a launcher action from the chooser. */
@RunWith(RobolectricTestRunner.class)
public class AppChooserActivityTest {

    @Test
    public void swipeUpGetsTheChosenAction() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("fragment_title", "gueture")).setup().get();
        // Commits the fragment transaction queued during setup, so the fragment can be found by
        // its tag on the next line.
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment gestures = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        gestures.findPreference("pref_guesture_swipe_up").performClick(gestures.getPreferenceScreen());
        // Pops the intent that the preference click recorded; the chooser is built from it instead
        // of from a hand-made intent.
        Intent started = shadowOf(settings).getNextStartedActivity();

        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, started).setup().get();
        ListView actions = chooser.findViewById(R.id.kk_shortcuts_list);
        // Walks the adapter's items until one is titled with the shortcut_settings string; the
        // loop has no bound of its own and stops only on a match.
        int position = 0;
        while (!app.getString(R.string.shortcut_settings).equals(
                AppChooserActivity.getKKShortcutsAdapter(chooser).getInfos().get(position).title.toString())) {
            position++;
        }
        // The list's first row is "default"; the actions follow it.
        actions.performItemClick(null, position + 1, actions.getAdapter().getItemId(position + 1));

        // The swipe-up value read back through LauncherPrefs must be 3 for the chosen action.
        assertEquals(3, LauncherPrefs.getSwipeUpGesture(app));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aShortcutAnsweredWithoutAnIntentClosesTheChooser() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("fragment_title", "gueture")).setup().get();
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment gestures = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        gestures.findPreference("pref_guesture_swipe_up").performClick(gestures.getPreferenceScreen());
        Intent started = shadowOf(settings).getNextStartedActivity();

        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, started).setup().get();
        ListView shortcuts = chooser.findViewById(R.id.shortcuts_list);
        // Clicks the first row of the shortcuts list, which starts the shortcut app for a result.
        shortcuts.performItemClick(null, 0, shortcuts.getAdapter().getItemId(0));
        // The intent that row started for a result, so the reply below is routed back to the
        // chooser.
        Intent shortcut = shadowOf(chooser).getNextStartedActivityForResult().intent;
        // The shortcut app says OK but sends a name only.
        shadowOf(chooser).receiveResult(shortcut, Activity.RESULT_OK,
                new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Mail"));

        // The chooser must close even though the result carries no shortcut intent to store.
        assertTrue(chooser.isFinishing());
    }
}
