/*
 * A listener records the popup's callback arguments while the test adds two items, clicks the
 * second and dismisses the popup, checking the reported view, code and tag each time.
 */
package com.welrovan.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A widget's quick menu: each item reports its action code with the menu's tag; closing the menu
 * without a pick reports code 100.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickActionPopupTest {

    @Test
    public void pickedItemReportsItsCodeAndClosingReportsHundred() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        // An array because the lambda can only capture effectively final locals; the slots hold
        // view, action code and tag.
        final Object[] got = new Object[3];
        QuickActionPopup popup = new QuickActionPopup(activity, "widget-7", new Rect(0, 0, 10, 10), anchor,
                (view, actionCode, object) -> {
                    got[0] = view;
                    got[1] = actionCode;
                    got[2] = object;
                });
        popup.addItem(3, R.drawable.time_widget_bluetooth, R.string.flip_widget_add_widgets);
        popup.addItem(4, R.drawable.time_widget_bluetooth, R.string.calendar_no_events_today);
        assertEquals(2, popup.tracks.getChildCount());

        // Rows follow add order, so index 1 is the item added with code 4.
        TextView second = popup.tracks.getChildAt(1).findViewById(R.id.deep_shortcut);
        assertEquals("No events today", second.getText().toString());
        second.performClick();
        assertSame(anchor, got[0]);
        assertEquals(4, got[1]);
        assertEquals("widget-7", got[2]);

        // Dismissing without a pick overwrites the earlier code 4 with 100.
        popup.dismiss(false);
        assertEquals(100, got[1]);
    }
}
