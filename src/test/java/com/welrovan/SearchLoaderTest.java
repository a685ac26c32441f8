package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
