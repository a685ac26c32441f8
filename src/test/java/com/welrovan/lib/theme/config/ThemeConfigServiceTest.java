package com.welrovan.lib.theme.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import contentserver.ContentServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The theme store's online list comes from the content server and is kept with its version; a
 * version already kept is not fetched again unless forced.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeConfigServiceTest {

    @Test
    public void fetchesAndKeepsOnlineThemesOnlyWhenNewer() throws Exception {
        ContentServer.start();
        ThemeConfigService service = Robolectric.buildService(ThemeConfigService.class).create().get();

        assertTrue(service.fetch(ThemeConfigService.defaultVersion, false));
        JSONObject config = new JSONObject(ThemeConfigService.getConfigJson());
        assertEquals("Ocean", config.getJSONArray("data").getJSONObject(0).getString("theme_name_en"));
        int kept = PreferenceManager.getDefaultSharedPreferences(service).getInt("extra_theme_version", 0);
        assertEquals(config.getInt("version"), kept);

        assertFalse(service.fetch(kept, false));
        assertTrue(service.fetch(kept, true));
    }
}
