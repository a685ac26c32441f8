package section;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.wallpaper.util.WallpaperColorWrap;

/**
 * The picker's shared state: the colours of the current home wallpaper (set when the preview has
 * extracted them) and, under sessionId, the second colours that ColorSectionController watches
 * with ColorObserver kind 1, which takes each value as a WallpaperColorWrap.
 */
public final class WallpaperViewModel extends ViewModel {
    private final MutableLiveData<WallpaperColorWrap> wallpaperColors = new MutableLiveData<>();
    public final MutableLiveData<WallpaperColorWrap> sessionId = new MutableLiveData<>();

    public LiveData<WallpaperColorWrap> colorOptions() {
        return wallpaperColors;
    }

    public void setWallpaperColors(WallpaperColorWrap colors) {
        wallpaperColors.setValue(colors);
    }
}
