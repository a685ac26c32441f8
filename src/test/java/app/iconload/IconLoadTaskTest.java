/*
 * Drives IconLoadTask by hand on the test thread, calling doInBackground and then onPostExecute,
 * against an icon-picker row inflated from its layout. row builds that view, and refs wraps image
 * views in weak references as the task takes them. The first test gives one icon for two views and
 * checks the binding and the disabling of the spare view. The second adds id "0", which names no
 * drawable, and checks that the task returns null.
 */
package app.iconload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.t.launcher.cool.R;
import com.welrovan.editlib.view.IconSingleListItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A row of the icon picker (an icon pack's drawables, five a row): the row's task decodes each
 * icon id from the pack's resources and binds it; views past the row's icons are disabled. One
 * icon that can't be decoded drops the whole row.
 */
@RunWith(RobolectricTestRunner.class)
public class IconLoadTaskTest {

    private IconSingleListItemView row(Context context) {
        // Inflated with no parent, so the row is not attached to any window.
        return (IconSingleListItemView) LayoutInflater.from(context).inflate(R.layout.lib_single_list_view_item, null);
    }

    private static ArrayList<WeakReference<ImageView>> refs(ImageView... views) {
        ArrayList<WeakReference<ImageView>> list = new ArrayList<>();
        for (ImageView view : views) {
            // The test's own locals keep the views reachable while only weak references are handed
            // to the task.
            list.add(new WeakReference<>(view));
        }
        return list;
    }

    @Test
    public void bindsThePackIconsOfARowAndDisablesTheRest() {
        Context context = RuntimeEnvironment.getApplication();
        IconSingleListItemView row = row(context);
        ImageView first = new ImageView(context);
        ImageView second = new ImageView(context);
        // A listener is set first so the test can see the task remove it from the spare view.
        second.setOnClickListener(v -> { });
        // Icons are drawable resource ids written as strings and resolved in the package whose
        // name is passed to the task.
        String icon = String.valueOf(R.drawable.ic_wallpaper_gallery);
        IconLoadTask task = new IconLoadTask(row, 0, new ArrayList<>(Arrays.asList(icon)),
                refs(first, second), context.getPackageName());

        // Called directly rather than through execute, so both steps run on this thread in order.
        HashMap result = (HashMap) task.doInBackground(new String[0]);
        task.onPostExecute(result);

        assertNotNull(row.resources);
        assertTrue(first.isEnabled());
        assertTrue(first.getDrawable() instanceof BitmapDrawable);
        // The cache maps each icon string to a weak reference that still holds the decoded image.
        assertNotNull(((WeakReference) row.cache.get(icon)).get());
        assertFalse(second.isEnabled());
        assertFalse(second.hasOnClickListeners());
    }

    @Test
    public void anIconThatCannotBeDecodedDropsTheRow() {
        Context context = RuntimeEnvironment.getApplication();
        IconSingleListItemView row = row(context);
        ImageView first = new ImageView(context);
        String icon = String.valueOf(R.drawable.ic_wallpaper_gallery);
        IconLoadTask task = new IconLoadTask(row, 0, new ArrayList<>(Arrays.asList(icon, "0")),
                refs(first), context.getPackageName());

        // One bad id makes the whole result null, even though the first icon decodes.
        assertNull(task.doInBackground(new String[0]));
        // The failed id still gets a cache entry, but it holds nothing.
        assertNull(((WeakReference) row.cache.get("0")).get());
    }
}
