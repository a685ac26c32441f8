/*
 * Drives the user guide under Robolectric. The settings screens turn the guide on and finish, and
 * a newly built launcher then shows the guide view. The main looper is advanced by fixed
 * millisecond amounts so that each scheduled teaching step runs in turn. Two tests commit
 * pref_user_guide before the launcher starts instead of going through settings. The launcher's
 * static teaching flags outlive a test, so leaveTheGuide clears them after each one.
 */
package app.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.t.blurfilter.TeachingView;
import com.t.launcher.cool.R;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.launcher.util.HelpActivity;
import com.welrovan.Launcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PrefsCommitTask;

import java.time.Duration;

/**
 * About > User guide shows the guide on the home screen; Play runs the teaching steps; Close hides
 * it; Help shows the help page. The swipe-up step raises the drawer with the hand.
 */
@RunWith(RobolectricTestRunner.class)
public class TeachingAnimationTest {

    @Test
    public void userGuidePlaysItsStepsOnTheHomeScreen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // shown runs pending fragment transactions first, because a click on a preference only
        // schedules the fragment swap.
        PreferenceFragment main = shown(settings);
        main.findPreference("about").performClick(main.getPreferenceScreen());
        PreferenceFragment about = shown(settings);
        about.findPreference("pref_user_guide").performClick(about.getPreferenceScreen());
        // The guide entry only finishes settings; the guide itself appears in the next launcher
        // that is built.
        assertTrue(settings.isFinishing());

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        TeachingView guide = (TeachingView) launcher.guideView;
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(launcher.getString(R.string.desktop_user_guide), title(guide));

        guide.button.performClick();
        // idleFor(0) runs only the tasks already due, so the first step's title is set without
        // moving the clock.
        idleFor(0);
        assertEquals(launcher.getString(R.string.user_guide_editmode), title(guide));
        // 9600 ms covers the edit-mode step's delays, after which the drawer step's title is
        // shown.
        idleFor(9600);
        assertEquals(launcher.getString(R.string.user_guide_drawer), title(guide));
        // The hand swipes up to the drawer, which then opens.
        idleFor(2600 + 2000);
        // State 2 is the launcher with the drawer open, and by then the hand is hidden.
        assertEquals(2, launcher.state);
        assertEquals(View.GONE, guide.handImage.getVisibility());
        // The workspace again, then the guide's panel as it started.
        idleFor(2000 + 2000);
        // State 1 is the workspace, and the guide is back to its opening title with its play
        // button shown.
        assertEquals(1, launcher.state);
        assertEquals(launcher.getString(R.string.desktop_user_guide), title(guide));
        assertEquals(View.VISIBLE, guide.button.getVisibility());

        guide.findViewById(R.id.teaching_close).performClick();
        assertEquals(View.GONE, guide.getVisibility());
    }

    @Test
    public void helpFromTheGuideShowsTheHelpPage() {
        // With pref_user_guide already committed, the launcher shows the guide at start without a
        // visit to settings.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_user_guide", true).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.guideView.findViewById(R.id.teaching_help).performClick();
        Intent help = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

        WebView page = Robolectric.buildActivity(HelpActivity.class, help).setup().get().findViewById(R.id.webview);
        assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void eachSwipeTickRaisesTheDrawerWithTheHand() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_user_guide", true).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        TeachingView guide = (TeachingView) launcher.guideView;
        DisplayMetrics metrics = launcher.getResources().getDisplayMetrics();
        // The hand's start is 80 dp, converted to pixels with the screen density.
        float start = 80 * metrics.density;
        // The hand halfway from its start to a fifth of the screen higher: the drawer is halfway up.
        guide.handImage.setTranslationY(start - (start + metrics.heightPixels / 5) / 2);
        // A single run of the task is one swipe tick, called directly rather than through the
        // looper.
        new PrefsCommitTask(guide, metrics, false, 5).run();

        assertEquals(View.VISIBLE, launcher.appsCustomizeTabHost.getVisibility());
        assertEquals(metrics.heightPixels / 2f, launcher.appsCustomizeTabHost.getTranslationY(), 1f);
    }

    @After
    public void leaveTheGuide() {
        // Clearing the static flags keeps the next test's launcher from starting partway through
        // the guide.
        Launcher.isTeaching = Launcher.WETASK = Launcher.showGuide = false;
    }

    private static String title(TeachingView guide) {
        return ((TextView) guide.findViewById(R.id.teaching_title)).getText().toString();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static PreferenceFragment shown(SettingsActivity activity) {
        activity.getFragmentManager().executePendingTransactions();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
    }
}
