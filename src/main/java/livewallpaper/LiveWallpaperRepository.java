package livewallpaper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The live wallpapers installed on the phone (wallpapers, read again by TaskRunner type 15 under
 * lock), less those of the packages in filter.
 */
public final class LiveWallpaperRepository {
    public final ArrayList wallpapers = new ArrayList();
    public final Set<String> filter = new HashSet<>();
    public final Object lock = new Object();
}
