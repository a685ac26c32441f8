package com.welrovan.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.t.kkwidget.NiceClockWidgetView;
import com.t.kkwidget.freestyle.FreeStyleWrapView;
import com.welrovan.Launcher;
import com.welrovan.WidgetHelperTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.service.PrefsStore;
import tasks.BackgroundExecutor;
import com.t.launcher.widget.flip.FlipWidgetConfigBottomSheet;
import com.t.launcher.widget.flip.ItemViewHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlipWidgetViewTest {

    /** The flip widget's settings sheet, opened from its empty page, adds a clock page to it. */
    @Test
    public void aClockAddedInTheSettingsSheetBecomesAPage() throws Exception {
        PrefsStore.instance = null; // the store of an earlier test's application
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        // As the launcher binds a 2x2 flip widget stored on its first page.
        FlipWidgetView flip = (FlipWidgetView) WidgetHelperTest.placeOnFirstPage(launcher, 8099, 7, 2, 2);
        ShadowLooper.idleMainLooper();

        ((View) flip.pageViews.get(flip.pageViews.size() - 1)).performClick();
        ShadowLooper.idleMainLooper();
        // The sheet loads the widget list on the background thread.
        BackgroundExecutor.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        Fragment sheet = launcher.getSupportFragmentManager().findFragmentByTag("FlipWidgetFrame");
        assertNotNull(sheet);
        FlipWidgetConfigBottomSheet.getBinding((FlipWidgetConfigBottomSheet) sheet).emptyWidgetText.performClick();
        ShadowLooper.idleMainLooper();
        // The first free clock of the sheet's widget list.
        View clock = WidgetHelperTest.findFree(sheet.getView());
        assertNotNull(clock);
        clock.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(flip.pageViews.get(0) instanceof NiceClockWidgetView);
    }

    /** A free style widget kept as a page of the flip widget shows one face. */
    @Test
    public void aFreeStylePageShowsOneFace() {
        PrefsStore.instance = null;
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        FlipWidgetView.saveWidgetConfig(7, launcher, new ArrayList<>(Arrays.asList(8091)), new ArrayList<>(Arrays.asList(12)));
        FlipWidgetView flip = (FlipWidgetView) WidgetHelperTest.placeOnFirstPage(launcher, 8099, 7, 2, 2);
        ShadowLooper.idleMainLooper();

        assertEquals(1, ((FreeStyleWrapView) flip.pageViews.get(0)).getChildCount());
    }

    /** Behind a page whose app is gone, the clock row's delete takes the clock off the flip widget. */
    @Test
    public void deletingARowBehindAPageWhoseAppIsGoneDeletesThatRow() throws Exception {
        PrefsStore.instance = null;
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        // Slot 0: an app's widget whose app is no longer installed; slot 1: a clock.
        FlipWidgetView.saveWidgetConfig(7, launcher, new ArrayList<>(Arrays.asList(0, 8102)), new ArrayList<>(Arrays.asList(99, 5)));
        FlipWidgetView flip = (FlipWidgetView) WidgetHelperTest.placeOnFirstPage(launcher, 8099, 7, 2, 2);
        ShadowLooper.idleMainLooper();
        flip.showConfigSheet();
        ShadowLooper.idleMainLooper();
        BackgroundExecutor.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        FlipWidgetConfigBottomSheet sheet = (FlipWidgetConfigBottomSheet) launcher.getSupportFragmentManager().findFragmentByTag("FlipWidgetFrame");

        View delete = ((ItemViewHolder) FlipWidgetConfigBottomSheet.getBinding(sheet).widgetsRecycler
                .findViewHolderForAdapterPosition(0)).itemBinding.previewImage;
        int[] at = new int[2];
        delete.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            delete.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + delete.getWidth() / 2f, at[1] + delete.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper();

        ArrayList types = new ArrayList();
        FlipWidgetView.loadWidgetConfig(7, launcher, types, new ArrayList());
        assertEquals(Arrays.asList(0), types);
    }
}
