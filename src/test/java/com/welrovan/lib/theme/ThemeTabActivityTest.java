package com.welrovan.lib.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.t.launcher.cool.R;
import com.welrovan.lib.theme.config.ThemeConfigService;

import contentserver.ContentServer;
import model.ThemeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

/**
 * The theme store (job 15): the screen asks the config service for the store's list, the online
 * tab shows the themes of that list, and a tap on a theme that is not installed asks before
 * downloading it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeTabActivityTest {

    @Test
    public void onlineTabListsTheStoreThemesAndAsksBeforeDownloadingOne() throws Exception {
        ContentServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ThemeTabActivity activity = Robolectric.buildActivity(ThemeTabActivity.class).setup().visible().get();

        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(ThemeConfigService.class.getName(), request.getComponent().getClassName());
        ThemeConfigService service = Robolectric.buildService(ThemeConfigService.class, request).create().get();
        assertTrue(service.fetch(request.getIntExtra("extra_theme_version", 0), false));

        activity.tabIndicator.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = activity.onlineView.gridView;
        Set<String> names = new HashSet<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((ThemeInfo) grid.getAdapter().getItem(i)).name);
        }
        assertEquals(Set.of("Ocean", "Forest"), names);

        grid.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.download_theme_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
