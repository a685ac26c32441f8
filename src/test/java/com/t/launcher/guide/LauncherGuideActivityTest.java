/*
 * Walks LauncherGuideActivity through its four pages by their bound views. Each next button hides
 * one page's root and shows the next page. The welcome page's shape buttons act as a single choice
 * that is written to the prefs store, and the options page's done button finishes the activity.
 * The shape check has to run the store's own looper before the value is read back.
 */
package com.t.launcher.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.view.View;

import app.service.PrefsStore;

import launcher.prefs.LauncherPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide's pages follow each other by their next buttons; a shape tapped is kept; done closes it. */
@RunWith(RobolectricTestRunner.class)
public class LauncherGuideActivityTest {

    @Test
    public void nextButtonsWalkThePagesAndDoneCloses() {
        PrefsStore.instance = null; // the store of an earlier test's application
        // visible() attaches the window, so the clicks and visibility changes act on views that
        // have been laid out.
        LauncherGuideActivity guide = Robolectric.buildActivity(LauncherGuideActivity.class).setup().visible().get();
        guide.firstPageBinding.nextButton.performClick();
        assertEquals(View.VISIBLE, guide.pageBinding.getRoot().getVisibility());
        guide.pageBinding.nextButton.performClick();
        assertEquals(View.VISIBLE, guide.welcomeBinding.getRoot().getVisibility());
        guide.welcomeBinding.shapeTeardrop.performClick();
        // Selecting teardrop must leave circle unselected, because the shapes behave as one
        // choice.
        assertTrue(guide.welcomeBinding.shapeTeardrop.isSelected());
        assertFalse(guide.welcomeBinding.shapeCircle.isSelected());
        // The store commits on its own thread.
        shadowOf(((Handler) PrefsStore.getInstance(guide).handler).getLooper()).idle();
        assertEquals("teardrop", LauncherPrefs.getIconShape(guide));
        guide.welcomeBinding.nextButton.performClick();
        assertEquals(View.GONE, guide.welcomeBinding.getRoot().getVisibility());
        assertEquals(View.VISIBLE, guide.optionsBinding.getRoot().getVisibility());
        guide.optionsBinding.recommendedWallpaperOption.performClick();
        // Tapping the option row also checks its box.
        assertTrue(guide.optionsBinding.recommendedWallpaperCheck.isChecked());
        guide.optionsBinding.doneButton.performClick();
        assertTrue(guide.isFinishing());
    }
}
