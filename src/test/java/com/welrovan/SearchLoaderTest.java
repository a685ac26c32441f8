package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import search.SearchIndex;
import search.SearchTokenizer;

/**
 * The drawer's app search: an app is found by the start of any word of its (pinyin) name, typed
 * as letters or as keypad digits, and is gone once its package is taken out of the index.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchLoaderTest {

    private ArrayList search(Context context, String query) {
        SearchLoader loader = new SearchLoader(context);
        loader.context = context;
        loader.query = query;
        return (ArrayList) loader.loadInBackground();
    }

    @Test
    public void findsAppsByLettersAndKeypadDigits() {
        Context context = RuntimeEnvironment.getApplication();
        SearchIndex index = SearchIndex.getInstance(context);
        for (String token : SearchTokenizer.tokenize("Wei Xin")) {
            index.insert("WeChat", "com.tencent.mm", token);
        }
        for (String token : SearchTokenizer.tokenize("Calculator")) {
            index.insert("Calculator", "com.android.calculator2", token);
        }

        assertEquals(Arrays.asList("com.tencent.mm"), search(context, "weix"));
        assertEquals(Arrays.asList("com.tencent.mm"), search(context, "XIN"));
        // 9-3-4 types "wei" on a phone keypad; 2-2 starts "calculator".
        assertEquals(Arrays.asList("com.tencent.mm"), search(context, "934"));
        assertEquals(Arrays.asList("com.android.calculator2"), search(context, "22"));
        assertTrue(search(context, "ei").isEmpty());
        assertTrue(search(context, "").isEmpty());

        index.delete("com.tencent.mm");
        assertTrue(search(context, "weix").isEmpty());
        assertEquals(Arrays.asList("com.android.calculator2"), search(context, "calc"));
    }

    @Test
    public void keypadDigitsInTheDrawerSearchsT9FieldFindAnAppThatATapStarts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A new process: the index is opened again, on this run's database.
        ReflectionHelpers.setStaticField(SearchIndex.class, "instance", null);
        LauncherModelTest.installApp(context, "com.example.maps", "Maps");
        LauncherModelTest.installApp(context, "com.example.mail", "Mail");
        Launcher launcher = LauncherModelTest.startLauncher();
        launcher.showAllApps(true, true);
        launcher.appsCustomizeTabHost.findViewById(R.id.search_button_apps_custom).performClick();
        TNineAppSearch t9 = launcher.searchView.findViewById(R.id.t9_app_search);
        assertTrue(t9.isShown());

        // 6-2-7 types "map" on a phone keypad; Mail (6-2-4) is not found.
        t9.queryEdit.setText("627");
        for (int i = 0; i < 2000 && t9.adapter.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, t9.adapter.getCount());
        AppsDrawerGroupsActivityTest.layOut(launcher);
        t9.appGrid.performItemClick(t9.appGrid.getChildAt(0), 0, 0);
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }
}
