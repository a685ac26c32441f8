package com.collection.dalnorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.collection.dalnorio.edit.EditActivity;
import com.collection.dalnorio.widgets.LargeWidget;
import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import contentserver.ContentServer;

/** An empty widget placed on the home screen opens the list of its size; a chosen one opens the editor for it. */
@RunWith(RobolectricTestRunner.class)
public class SelectWidgetActivityTest {

    /** Places an empty large widget and taps it, as the user does: the intent it starts. */
    static Intent tapEmptyLargeWidget(Application app, int[] id) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        id[0] = widgets.createWidget(LargeWidget.class, R.layout.widget_default_large);
        widgets.getViewFor(id[0]).findViewById(R.id.widget_container).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappedEmptyWidgetListsItsSizeAndTheChoiceOpensTheEditorForIt() throws Exception {
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        int[] id = new int[1];
        Intent select = tapEmptyLargeWidget(app, id);
        assertEquals(SelectWidgetActivity.class.getName(), select.getComponent().getClassName());

        SelectWidgetActivity activity = Robolectric.buildActivity(SelectWidgetActivity.class, select).setup().visible().get();
        assertEquals("Large", activity.titleView.getText().toString());
        // Its back arrow shows beside the title.
        assertTrue(activity.backButton.isShown() && activity.backButton.getWidth() > 0 && activity.backButton.getHeight() > 0);
        MainActivityTest.awaitText(activity.recyclerView, "Calendar6");
        // Each row's preview comes in from the server's preview pack (before the chooser closes).
        for (int row = 0; row < activity.recyclerView.getChildCount(); row++) {
            android.widget.ImageView preview = activity.recyclerView.getChildAt(row).findViewById(R.id.iv_widget);
            for (int i = 0; i < 800 && preview.getDrawable() == null; i++) {
                Thread.sleep(25);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertNotNull(preview.getDrawable());
        }
        // Only the 4x2 widgets are listed.
        for (com.dalnorio.lib.base.bean.WidgetCfgBean widget : activity.widgets) {
            assertEquals("4x2", widget.getSpan());
        }
        ((android.view.View) MainActivityTest.find(activity.recyclerView, "Calendar6").getParent()).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Calendar6", editor.getStringExtra("CATEGORY"));
        assertEquals("4x2", editor.getStringExtra("widget_size"));
        assertEquals(id[0], editor.getIntExtra("widget_id", 0));
        assertTrue(activity.isFinishing());
        // Opened again, a tap on its back arrow closes it.
        SelectWidgetActivity again = Robolectric.buildActivity(SelectWidgetActivity.class, select).create().get();
        again.backButton.performClick();
        assertTrue(again.isFinishing());
    }
}
