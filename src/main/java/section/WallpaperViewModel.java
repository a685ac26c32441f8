package section;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.wallpaper.util.WallpaperColorWrap;

/**
 * The picker's shared state: the colours of the current home wallpaper (set when the preview has
 * extracted them) and the session id, bumped each time the picker becomes active again.
 */
public final class WallpaperViewModel extends ViewModel {
    private final MutableLiveData<WallpaperColorWrap> wallpaperColors = new MutableLiveData<>();
    public final MutableLiveData<Integer> sessionId = new MutableLiveData<>(0);

    public LiveData<WallpaperColorWrap> colorOptions() {
        return wallpaperColors;
    }

    public void setWallpaperColors(WallpaperColorWrap colors) {
        wallpaperColors.setValue(colors);
    }
}
