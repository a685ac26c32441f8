package preview;

import android.content.Context;
import android.content.Intent;

import com.android.wallpaper.model.WallpaperInfo;

/** Makes the intent that opens a wallpaper's preview screen. */
public interface PreviewIntentFactory {
    Intent newIntent(Context context, WallpaperInfo wallpaper);
}
