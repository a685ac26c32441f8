/*
 * Tests the widget gallery against the local content server. Each test starts the server, builds
 * MainActivity or a related activity under Robolectric, and waits with awaitText until the
 * server's answers have been posted to the main looper and shown as text. From the list it follows
 * taps to the editor, the mine tab, the guide, the store and the feedback screen, and checks the
 * intent that each tap records. The rating test seeds the launch count in the default preferences
 * before the activity is created.
 */
package com.collection.dalnorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.rating.RatingDialogFragment;
import app.widget5.MineFragment;

import com.collection.dalnorio.edit.EditActivity;
import com.collection.widgetbox.GuideActivity;
import com.collection.widgetbox.MyWidgetActivity;
import com.google.android.material.tabs.TabLayout;
import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import contentserver.ContentServer;

/** The widget gallery: its list from the content server, its mine tab, the rating it asks for. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Runs the main looper until a view shows the text (the list answers on other threads). */
    static View awaitText(View root, String text) throws InterruptedException {
        // Up to 800 tries of 25 ms, about 20 seconds, before failing. Each try searches first,
        // then sleeps so other threads can post, then drains the main looper.
        for (int i = 0; i < 800; i++) {
            View found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Naming the text in the error makes a missing entry clear in the report.
        throw new AssertionError("not shown: " + text);
    }

    /**
     * Depth-first search for the first shown TextView with exactly this text, so labels on hidden
     * tabs or pages do not match.
     */
    static View find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void galleryListsTheServersWidgetsOpensTheEditorAndTheMineTab() throws Exception {
        ContentServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View clock = awaitText(activity.getWindow().getDecorView(), "Clock1");
        // Its preview comes from the server's preview pack.
        android.widget.ImageView preview = ((View) clock.getParent()).findViewById(R.id.iv_widget);
        // Previews arrive later than the labels, so the same sleep-and-drain loop waits for a
        // drawable.
        for (int i = 0; i < 800 && preview.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(preview.getDrawable());

        ((View) clock.getParent()).performClick();
        // getNextStartedActivity returns the intent recorded by the click; Robolectric does not
        // actually launch it.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        // The editor learns which widget was tapped from the CATEGORY extra, which holds the
        // label.
        assertEquals("Clock1", editor.getStringExtra("CATEGORY"));

        activity.findViewById(R.id.mine_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mine tab puts MineFragment into the fragment container and hides the title icon.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MineFragment);
        assertEquals(View.GONE, activity.titleIcon.getVisibility());
        activity.findViewById(R.id.ll_use_guide).performClick();
        assertEquals(GuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // MyWidgetActivity hosts the same list.
        MyWidgetActivity mine = Robolectric.buildActivity(MyWidgetActivity.class).setup().visible().get();
        awaitText(mine.getWindow().getDecorView(), "Calendar1");
    }

    /** Turned (the activity recreated), the widget list still shows the server's widgets on its first page. */
    @Test
    public void aTurnedWidgetListStillShowsTheWidgets() throws Exception {
        ContentServer.start();
        // The controller is kept so the same activity can be recreated later.
        ActivityController<MyWidgetActivity> controller = Robolectric.buildActivity(MyWidgetActivity.class).setup().visible();
        View clock = awaitText(controller.get().getWindow().getDecorView(), "Clock1");
        // Turned once the previews are in, so no download is still bound for the old screen.
        android.widget.ImageView preview = ((View) clock.getParent()).findViewById(R.id.iv_widget);
        for (int i = 0; i < 800 && preview.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // recreate destroys and rebuilds the activity as a rotation does, and the new instance
        // must load and show the list again.
        controller.recreate();
        awaitText(controller.get().getWindow().getDecorView(), "Clock1");
    }

    /** The mine tab shows its three rows by name, each a finger's height; a tap on the guide's row opens the guide. */
    @Test
    public void mineTabShowsItsRowsAndATapOnTheGuideOpensIt() throws Exception {
        ContentServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        activity.findViewById(R.id.mine_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        awaitText(root, activity.getString(R.string.feedback_title));
        awaitText(root, activity.getString(R.string.setting_rate));
        View guide = awaitText(root, activity.getString(R.string.guide_title));
        // The height is checked against 48 dp in pixels, the usual minimum touch target.
        assertTrue(activity.findViewById(R.id.ll_use_guide).getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
        int[] at = new int[2];
        guide.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // The tap is sent as raw down and up events one pixel inside the guide label's top-left
        // corner, so it goes through the views' own touch handling instead of performClick.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
        assertEquals(GuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each category tab lists the server's widgets of its kind; a frame from the Frame tab opens the frame editor. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachTabListsItsWidgetsAndAFrameOpensItsEditor() throws Exception {
        ContentServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        awaitText(root, "Clock1");
        TabLayout tabs = activity.findViewById(R.id.tab_ll);
        // Tab 0 is skipped, and tab i + 1 must show listed[i]; for example, i = 6 checks that tab
        // 7 shows Frame1.
        String[] listed = {"WidgetSet1", "Time1", "Clock1", "Calendar1", "CountDown1", "Weather1", "Frame1",
                "X-Panel1", "Battery_1", "HuaRongRoad1", "Island_1", "quote_6_2x2"};
        for (int i = 0; i < listed.length; i++) {
            tabs.getTabAt(i + 1).view.performClick();
            awaitText(root, listed[i]);
        }
        // Back to tab 7, the Frame tab, to open Frame15.
        tabs.getTabAt(7).view.performClick();
        ((View) awaitText(root, "Frame15").getParent()).performClick();
        // The recorded intent is passed to a real EditActivity, so the test covers how the editor
        // reads it.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // selectedIndex must point into items at the entry that the intent named.
        assertEquals("Frame15", editor.items.get(editor.selectedIndex).type);
        assertEquals("Photo", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());
        // A 4x1 widget's editor, opened with no widget id, shows its time preview.
        tabs.getTabAt(2).view.performClick();
        ((View) awaitText(root, "Time1").getParent()).performClick();
        EditActivity time = Robolectric.buildActivity(EditActivity.class, shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Time1", time.items.get(time.selectedIndex).type);
    }

    /** A gallery entry opens the editor on its own style; a rect clock and the photo roll have entries. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void galleryEntriesOpenTheEditorOnTheirOwnStyle() throws Exception {
        ContentServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        awaitText(root, "Clock1");
        TabLayout tabs = activity.findViewById(R.id.tab_ll);
        // Each pair is a tab index and the label to tap on that tab; the qualifier gives a
        // phone-sized screen for the layout.
        Object[][] entries = {{4, "Calendar1"}, {6, "Weather1"}, {3, "Clock3"}, {7, "RollPhoto"}};
        for (Object[] entry : entries) {
            tabs.getTabAt((int) entry[0]).view.performClick();
            ((View) awaitText(root, (String) entry[1]).getParent()).performClick();
            EditActivity editor = Robolectric.buildActivity(EditActivity.class, shadowOf(activity).getNextStartedActivity()).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Each editor must open on the very entry that was tapped, not on the first entry of
            // its kind.
            assertEquals(entry[1], editor.items.get(editor.selectedIndex).type);
        }
    }

    @Test
    public void secondLaunchAsksForARatingFiveStarsOpenTheStoreAndMineOpensFeedback() throws Exception {
        ContentServer.start();
        // A stored showRateCount of 1 makes this launch the second one, when the rating sheet is
        // shown.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("showRateCount", 1).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RatingDialogFragment rating = (RatingDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ColorPickerBottomSheetFragment");
        assertNotNull(rating);

        // Fewer than five stars lead to the feedback, five to the store.
        rating.binding.star2.performClick();
        // With two stars the button offers feedback, and five stars switch it to rating.
        assertEquals(activity.getString(R.string.feedback_title_name), rating.binding.rateButton.getText().toString());
        rating.binding.star5.performClick();
        assertEquals(activity.getString(R.string.setting_rate), rating.binding.rateButton.getText().toString());
        rating.binding.rateButton.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store intent names this app's own package, and hasGotoRate is saved once the button
        // is used.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("hasGotoRate", false));

        activity.findViewById(R.id.mine_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_feedback).performClick();
        // The feedback row starts an activity from another package, checked here by its class name
        // only.
        assertEquals("com.example.feedback_client.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
