/*
 * Sorts four apps with a SortComparator of kind 10 and checks that the apps with pending set come
 * first and each group is ordered by title.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.pinyin.ShortcutInfo2;

/**
 * The app picker's order (kinds 9 and 10): the apps already picked (pending) come first, then
 * every app by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class SortComparatorTest {

    /**
     * Package and class of the component are built from the title, so every entry is distinct;
     * picked becomes the pending flag the comparator reads.
     */
    private static ShortcutInfo2 app(String title, boolean picked) {
        ShortcutInfo2 info = new ShortcutInfo2(title, null, null, null, new ComponentName("p." + title, "p." + title + ".Main"));
        info.pending = picked;
        return info;
    }

    @Test
    public void pickedAppsFirstThenByName() {
        ShortcutInfo2 zoo = app("Zoo", true);
        ShortcutInfo2 bank = app("Bank", false);
        ShortcutInfo2 mail = app("Mail", true);
        ShortcutInfo2 atlas = app("Atlas", false);
        ArrayList<ShortcutInfo2> apps = new ArrayList<>(Arrays.asList(zoo, bank, mail, atlas));

        // From zoo, bank, mail, atlas: pending mail and zoo move to the front, M before Z, then
        // atlas before bank.
        Collections.sort(apps, new SortComparator(10));

        assertEquals(Arrays.asList(mail, zoo, atlas, bank), apps);
    }
}
