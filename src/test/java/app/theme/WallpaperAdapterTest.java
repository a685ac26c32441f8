/*
 * Builds a WallpaperAdapter with no arguments and sets its context, inflater, tile height and item
 * list directly. It then checks the count, the tile returned for one position, and the count once
 * the list is gone.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.Arrays;

import model.WallpaperItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The online wallpapers grid: one tile per wallpaper of the list, each tile as tall as asked and
 * tagged with its wallpaper (a tap on it opens that wallpaper in the cropper).
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperAdapterTest {

    @Test
    public void showsOneTaggedTilePerWallpaper() {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperItem sea = new WallpaperItem();
        sea.image = "https://cdn.example/wallpaper/sea_thumb.jpg";
        WallpaperItem hill = new WallpaperItem();
        hill.image = "https://cdn.example/wallpaper/hill_thumb.jpg";
        WallpaperAdapter adapter = new WallpaperAdapter();
        adapter.context = context;
        adapter.inflater = LayoutInflater.from(context);
        adapter.itemHeight = 256;
        adapter.items = new ArrayList<>(Arrays.asList(sea, hill));

        assertEquals(2, adapter.getCount());
        // Position 1 with no view to recycle makes the adapter inflate a new tile, which must
        // carry the second item, hill, as its tag and the tile height asked for.
        View tile = adapter.getView(1, null, new FrameLayout(context));
        assertSame(hill, tile.getTag());
        assertEquals(256, tile.getLayoutParams().height);
        assertNotNull(tile.findViewById(R.id.wallpaperitem));

        // A null list counts as empty, so the count is 0 and nothing throws.
        adapter.items = null;
        assertEquals(0, adapter.getCount());
    }
}
